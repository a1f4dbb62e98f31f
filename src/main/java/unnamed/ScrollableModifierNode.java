/*
 * Publishes scroll semantics for a container. The constructor stores the state, layout,
 * orientation and two flags, then initNodes builds the axis range and, when showIndicator is set,
 * an indicator node. applySemantics reads those objects and adds the scrollable flag, the drag
 * node, the range under the vertical or horizontal key, the optional indicator, a scroll action
 * and the current layout info.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollableModifierNode extends ModifierNode implements SemanticsModifierNode {
    public final DragNode dragNode;
    public ScrollAxisRange scrollAxisRange;
    public DragNode indicatorNode;
    public ScrollerState scrollerState;
    public ScrollLayout scrollLayout;
    public Orientation orientation;
    public boolean showIndicator;
    public boolean reverseDirection;

    public ScrollableModifierNode(ScrollerState scrollerState, ScrollLayout scrollLayout, Orientation orientation, boolean showIndicator, boolean reverseDirection) {
        this.scrollerState = scrollerState;
        this.scrollLayout = scrollLayout;
        this.orientation = orientation;
        this.showIndicator = showIndicator;
        this.reverseDirection = reverseDirection;
        // Created before initNodes because it is final and does not depend on either flag.
        this.dragNode = new DragNode(this, (byte) 0);
        initNodes();
    }

    @Override
    public final boolean isSelfHeightMeasurable() {
        return false;
    }

    /**
     * Reads reverseDirection and showIndicator at call time, so later changes to those public
     * fields take effect only after this runs again.
     */
    public final void initNodes() {
        this.scrollAxisRange = new ScrollAxisRange(new ScrollLambda(this, (byte) 0), new ScrollLambda(this, (byte) 1), this.reverseDirection);
        this.indicatorNode = this.showIndicator ? new DragNode(this, (byte) 1) : null;
    }

    @Override
    public final void applySemantics(SemanticsPropertyReceiver receiver) {
        KeyInfo[] keyInfoArr = KeyInfos.all;
        receiver.set(TranslationProperties.isScrollable, Boolean.TRUE);
        DragNode dragNode = this.dragNode;
        receiver.set(TranslationProperties.scrollByOffset, dragNode);
        // Any orientation other than Vertical publishes the range under the horizontal key.
        if (this.orientation == Orientation.Vertical) {
            ScrollAxisRange scrollAxisRange = this.scrollAxisRange;
            if (scrollAxisRange != null) {
                receiver.set(TranslationProperties.verticalScrollAxisRange, scrollAxisRange);
            } else {
                // Reached only if scrollAxisRange was set to null from outside, because the
                // constructor always assigns it through initNodes. The name is reported, and throw
                // null ends the call with a NullPointerException.
                Intrinsics.throwUninitializedPropertyAccessException("scrollAxisRange");
                throw null;
            }
        } else {
            ScrollAxisRange scrollAxisRange2 = this.scrollAxisRange;
            if (scrollAxisRange2 != null) {
                receiver.set(TranslationProperties.horizontalScrollAxisRange, scrollAxisRange2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("scrollAxisRange");
                throw null;
            }
        }
        DragNode dragNode2 = this.indicatorNode;
        if (dragNode2 != null) {
            receiver.set(SemanticsProperties.indicator, new PropertyValue(null, dragNode2));
        }
        receiver.set(SemanticsProperties.scrollBy, new PropertyValue(null, new ActionWrapper(new ScrollLambda(this, (byte) 2), (byte) 20)));
        // Layout info is fetched again on every semantics pass instead of being cached.
        LayoutInfo layoutInfo = this.scrollLayout.getLayoutInfo();
        receiver.set(TranslationProperties.layoutInfo, layoutInfo);
    }
}
