/*
 * One Callback0 class that carries four different behaviours, selected by tag. Tag 0 records a
 * derived state's dependencies, tag 1 places a horizontally scrolled text field, tag 2 measures a
 * lazy-list item, and tag 3 places the children of a row. snapshot, derivedState, calculation and
 * i hold different types in each case, and invoke casts them to match the tag.
 */
package unnamed;

import androidx.collection.MutableObjectIntMap;
import androidx.compose.runtime.DerivedState;
import androidx.compose.runtime.internal.IntRef;
import androidx.compose.runtime.snapshots.StateObject;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DerivedStateCalculation implements Function1 
{
	
	public final byte tag;
	public final Object snapshot;
	public final Object derivedState;
	public final Object calculation;
	public final int i;
	
    /**
     * Row placement constructor: the tag is fixed at 3, i holds the cross-axis size, and positions
     * holds each child's main-axis offset.
     */
    public DerivedStateCalculation(Placeable[] placeables, RowMeasurePolicy measurePolicy, int crossAxisSize, int[] positions) {
		this.tag = 3;
		this.snapshot = placeables;
		this.derivedState = measurePolicy;
		this.i = crossAxisSize;
		this.calculation = positions;
    }

    @Override
    public final Object invoke(Object obj) {
		byte tag = this.tag;
		int index = 0;
		TextLayoutResult layoutResult = null;
		Object result = null;
		Unit unit = Unit.INSTANCE;
		Object calculation = this.calculation;
		int i = this.i;
		Object derivedState = this.derivedState;
		Object snapshot = this.snapshot;
		switch (tag) {
			case 0: {
				DerivedState state = (DerivedState) snapshot;
				IntRef nestedLevel = (IntRef) derivedState;
				MutableObjectIntMap dependencies = (MutableObjectIntMap) calculation;
				// A read of the state itself throws. Any other StateObject is stored at
				// min(nesting level minus i, existing value); for example, nestedLevel 5 and i 2
				// give 3, so an existing 1 stays at 1. Reads of other objects are ignored.
				if (obj != state) {
					if (obj instanceof StateObject) {
						int level = nestedLevel.getElement() - i;
						int slot = dependencies.findKeyIndex(obj);
						dependencies.set(obj, Math.min(level, slot >= 0 ? dependencies.values[slot] : Integer.MAX_VALUE));
					}
					result = unit;
				} else {
					Preconditions.throwIllegalState("A derived state calculation cannot read itself");
				}
				return result;
			}

			case 1: {
				ScrollLayoutModifier modifier = (ScrollLayoutModifier) snapshot;
				IntrinsicMeasureScope scope = (MeasureScope) derivedState;
				Placeable placeable = (Placeable) calculation;
				PlacementScope placementScope = (PlacementScope) obj;
				int cursorOffset = modifier.cursorOffset;
				ScrollerPosition scrollerPosition = modifier.scrollerPosition;
				TransformedText transformedText = modifier.transformedText;
				TextLayoutProxy layoutProxy = (TextLayoutProxy) modifier.layoutResultProvider.invoke();
				// With no layout proxy, the cursor rect is computed from a null layout result.
				if (layoutProxy != null) {
					layoutResult = layoutProxy.value;
					result = layoutResult;
				}
				Rect cursorRect = TextFieldScrollKt.getCursorRectInScroller(placementScope, cursorOffset, transformedText, layoutResult, scope.getLayoutDirection() == LayoutDirection.Rtl, placeable.width);
				scrollerPosition.update(Orientation.Horizontal, cursorRect, i, placeable.width);
				// The child is shifted left by the rounded scroll offset; for example, an offset
				// of 12.6 places it at x = -13.
				PlacementScope.placeRelative(placementScope, placeable, Math.round(-scrollerPosition.offset.getFloatValue()), 0);
				return unit;
			}

			case 2: {
				LazyItemMeasurer measurer = (LazyItemMeasurer) snapshot;
				LazyMeasureScope measureScope = (LazyMeasureScope) derivedState;
				ValueHolder holder = (ValueHolder) calculation;
				int intValue = (Integer) obj;
				// Measures the item with the holder's value, i and the int argument passed to
				// invoke.
				measurer.measureItem(measureScope, holder.value, i, intValue);
				return unit;
			}

			default: {
				Placeable[] placeables = (Placeable[]) snapshot;
				RowMeasurePolicy measurePolicy = (RowMeasurePolicy) derivedState;
				int[] positions = (int[]) calculation;
				PlacementScope placementScope = (PlacementScope) obj;
				int length = placeables.length;
				int position = 0;
				// index and position move in step, so positions needs at least one entry per
				// placeable, and the i-th child goes at positions[i].
				while (index < length) {
					Placeable placeable = placeables[index];
					int next = position + 1;
					Object parentData = placeable.getParentData();
					RowColumnParentData data;
					if (parentData instanceof RowColumnParentData) {
						data = (RowColumnParentData) parentData;
					} else {
						data = null;
					}
					CrossAxisAlignment crossAxisAlignment;
					if (data != null) {
						crossAxisAlignment = data.crossAxisAlignment;
					} else {
						crossAxisAlignment = null;
					}
					int crossPosition;
					// A child's own cross-axis alignment wins over the row's vertical alignment.
					if (crossAxisAlignment != null) {
						int height = placeable.height;
						LayoutDirection direction = LayoutDirection.Ltr;
						// The child's own alignment is computed with the direction fixed to Ltr,
						// within the cross-axis size i.
						crossPosition = crossAxisAlignment.alignment.align(height, i, direction);
					} else {
						crossPosition = measurePolicy.verticalAlignment.align(placeable.height, i);
					}
					PlacementScope.place(placementScope, placeable, positions[position], crossPosition);
					index++;
					position = next;
				}
				return unit;
			}
		}
	}

    public DerivedStateCalculation(Object snapshot, Object derivedState, Object calculation, int i, byte tag) {
		this.tag = tag;
		this.snapshot = snapshot;
		this.derivedState = derivedState;
		this.calculation = calculation;
		this.i = i;
    }
}
