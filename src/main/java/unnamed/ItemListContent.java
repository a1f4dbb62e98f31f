/*
 * Renders one entry of a list or row, picked by kind: 0 draws a participant tile, 1 a selectable
 * row with a check indicator, and any other value a compact chip whose click runs an
 * ItemSelectionAction. invoke receives the item scope, the index into items, the Composer and the
 * change flags. It reads items at that index and emits nodes through the composer in strict start
 * and end pairs. selection is a CallRoom for kind 0 and a SelectionSet otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class ItemListContent implements Function4 {
    /**
     * The first constructor sets 0. The second accepts any byte, and every value except 0 and 1
     * selects the chip layout.
     */
    public final byte kind;
    public final List items;
    public final Object selection;

    /**
     * Fixes kind at 0, so selection always holds the CallRoom that the tile layout casts it to.
     */
    public ItemListContent(List list, CallManager callManager, CallRoom callRoom) {
        this.kind = (byte) 0;
        this.items = list;
        this.selection = callRoom;
    }

    public ItemListContent(List list, SnapshotStateList selectionSet, byte b) {
        this.kind = b;
        this.items = list;
        this.selection = selectionSet;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        byte b = this.kind;
        Object empty = Composer.EMPTY;
        Unit unit = Unit.INSTANCE;
        Object nodeFactory = LayoutNode.CONSTRUCTOR;
        UiModifier modifier = ModifierDefaults.base;
        List list = this.items;
        Object obj5 = this.selection;
        switch (b) {
            case 0: {
                ItemScope itemScope = (ItemScope) obj;
                int intValue = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int intValue2 = ((Number) obj4).intValue();
                int i;
                // The bits under mask 6 describe the scope argument. When the caller left them 0,
                // the composer is asked, and 4 is added if the scope changed or 2 if not.
                if ((intValue2 & 6) == 0) {
                    i = intValue2 | (!composer.changed(itemScope) ? 2 : 4);
                } else {
                    i = intValue2;
                }
                // The bits under mask 48 do the same for the index, adding 32 when it changed and
                // 16 when not. For example, incoming 0 with both arguments unchanged gives 2 | 16
                // = 18.
                int i2 = (intValue2 & 48) == 0 ? i | (composer.changedInt(intValue) ? 32 : 16) : i;
                // shouldExecute receives bit 1 and whether the flags masked with 147 differ from
                // 146. With the 18 above, 18 & 147 = 18, so the second argument is true. When
                // shouldExecute returns false, the whole entry is skipped with skipToGroupEnd.
                if (composer.shouldExecute(i2 & 1, (i2 & 147) != 146)) {
                    // The index must lie inside items, because list.get is called directly.
                    Participant participant = (Participant) list.get(intValue);
                    composer.startReplaceableGroup(-201641692);
                    // The tile is clipped to corners of 24 before its background is added, so the
                    // fill follows the rounded outline.
                    UiModifier clipped = AppHelpers.clipShape(AuthUiKt.fillFraction(DimensionsKt.fillWidth, 0.78f), ShapeKt.roundedCorner(24.0f));
                    Shape rectangle = RectangleShapes.rectangle;
                    UiModifier background = BackgroundKt.background(clipped, 2666130975108366336L, rectangle);
                    MeasurePolicy boxMeasurePolicy = BoxKt.boxMeasurePolicy(AuthStrings.contentAlignment, false);
                    // Every emitted node follows the same order. It takes the key hash and current
                    // locals, materializes the modifier, starts a reusable node and creates it
                    // only while inserting. It then sets the measure policy, locals, key hash and
                    // modifier, and a later end(true) closes the node.
                    int hashCode = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap currentComposerState = composer.currentComposerState();
                    UiModifier materialize = Objects2.materialize(composer, background);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.skipCurrentGroup();
                    }
                    ComposeKt.set(AuthStrings.SetMeasurePolicy, composer, boxMeasurePolicy);
                    ComposeKt.set(AuthStrings.SetCompositionLocalMap, composer, currentComposerState);
                    Integer valueOf = Integer.valueOf(hashCode);
                    ComposeKt.set(AuthStrings.SetCompositeKeyHash, composer, valueOf);
                    ComposeKt.syncNode(composer);
                    ComposeKt.set(AuthStrings.SetModifier, composer, materialize);
                    VideoTrack localCameraTrack = CallManager.getCameraTrack(participant);
                    PropertyStore identity = participant.identity;
                    // A camera track shows live video. Without one, the value at keys[5] is shown
                    // as a large label, or "?" when that value is missing.
                    if (localCameraTrack != null) {
                        composer.startReplaceableGroup(-401125724);
                        VideoTrackKt.VideoTrackView((CallRoom) obj5, localCameraTrack, false, DimensionsKt.fillModifier, composer, 3456);
                    } else {
                        composer.startReplaceableGroup(-401123709);
                        String str = (String) identity.get(Participant.keys[5]);
                        if (str == null) {
                            str = "?";
                        }
                        AuthUiKt.label(str, 72, composer, 48);
                    }
                    // Closes whichever replaceable group the branch above opened, so both branches
                    // leave the group stack balanced.
                    composer.end(false);
                    // The caption reads the same identity value but falls back to an empty string
                    // instead of "?".
                    String str2 = (String) identity.get(Participant.keys[5]);
                    if (str2 == null) {
                        str2 = "";
                    }
                    long sp = TimeKt.sp(13);
                    ColorTokens colorTokens = ColorTokens.onSurface;
                    UiModifier labelModifier = AppHelpers.paddingHV(BackgroundKt.background(AppHelpers.clipShape(AppHelpers.paddingAll(Objects2.clipWith(modifier, AuthStrings.brush), 10.0f), ShapeKt.roundedCorner(10.0f)), 7354404751573778432L, rectangle), 8.0f, 3.0f);
                    TextKt.text(str2, labelModifier, -4294967296L, sp, null, colorTokens, 0L, null, 0L, 0, false, 1, 0, null, composer, 1597824, 24576, 245672);
                    // end(true) closes the box node, then end(false) closes the group opened at
                    // the start of the body.
                    composer.end(true);
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                ItemScope rowScope = (ItemScope) obj;
                int intValue3 = ((Number) obj2).intValue();
                Composer composer2 = (Composer) obj3;
                int intValue4 = ((Number) obj4).intValue();
                SnapshotStateList selection = (SnapshotStateList) obj5;
                int i3;
                if ((intValue4 & 6) == 0) {
                    i3 = intValue4 | (!composer2.changed(rowScope) ? 2 : 4);
                } else {
                    i3 = intValue4;
                }
                int i4 = (intValue4 & 48) == 0 ? i3 | (!composer2.changedInt(intValue3) ? 16 : 32) : i3;
                if (composer2.shouldExecute(i4 & 1, (i4 & 147) != 146)) {
                    User itemData = (User) list.get(intValue3);
                    composer2.startReplaceableGroup(2109362919);
                    // an item counts as selected when an entry with the same id is in the selection
                    boolean isSelected = false;
                    if (selection != null && !selection.isEmpty()) {
                        // Stops at the first entry whose id equals the item's id, so duplicate ids
                        // in the selection give the same result.
                        ListIterator iterator = selection.listIterator();
                        while (iterator.hasNext()) {
                            if (Intrinsics.areEqual(((User) iterator.next()).id, itemData.id)) {
                                isSelected = true;
                                break;
                            }
                        }
                    }
                    // The remembered click action is rebuilt when isSelected, the selection object
                    // or the item changes. It is also built on first composition, when the slot
                    // still holds the empty marker. This way the action never keeps a stale
                    // isSelected.
                    boolean changed = composer2.changedBoolean(isSelected) | composer2.changedInstance(selection) | composer2.changedInstance(itemData);
                    Object rememberedValue = composer2.rememberedValue();
                    if (changed || rememberedValue == empty) {
                        rememberedValue = new DeferredAdd(isSelected, selection, itemData);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    // The click target fills the width, and padding is applied after clickable, so
                    // the padding lies inside the click area.
                    UiModifier padded = AppHelpers.paddingHV(ClickableKt.clickable(DimensionsKt.fillWidth, false, null, (Function0) rememberedValue, 15), 16.0f, 9.0f);
                    Alignment alignment = AuthStrings.alignment;
                    // Children of this node are spaced 12 apart.
                    MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(new SpacedArrangement(12.0f, true, new ArrangementSpacing((byte) 5)), alignment, composer2, 54);
                    int hashCode2 = Long.hashCode(composer2.compositeKeyHash);
                    CompositionLocalMap currentComposerState2 = composer2.currentComposerState();
                    UiModifier materialize2 = Objects2.materialize(composer2, padded);
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(nodeFactory);
                    } else {
                        composer2.skipCurrentGroup();
                    }
                    SetterKey setterKey = AuthStrings.SetMeasurePolicy;
                    ComposeKt.set(setterKey, composer2, columnMeasurePolicy);
                    SetterKey setterKey2 = AuthStrings.SetCompositionLocalMap;
                    ComposeKt.set(setterKey2, composer2, currentComposerState2);
                    Integer valueOf2 = Integer.valueOf(hashCode2);
                    SetterKey setterKey3 = AuthStrings.SetCompositeKeyHash;
                    ComposeKt.set(setterKey3, composer2, valueOf2);
                    ComposeKt.syncNode(composer2);
                    SetterKey setterKey4 = AuthStrings.SetModifier;
                    ComposeKt.set(setterKey4, composer2, materialize2);
                    // Children in order: an avatar of size 46, then a weighted box with the title
                    // and subtitle, then the indicator box.
                    ChatScreensKt.AvatarBadge(itemData.name, itemData.id, 46, false, composer2, 384, 8);
                    MeasurePolicy alignmentPolicy = TransitionKt.rememberAlignment(AnimationSpec.standard, AuthStrings.centerAlignment, composer2, 0);
                    int hashCode3 = Long.hashCode(composer2.compositeKeyHash);
                    CompositionLocalMap currentComposerState3 = composer2.currentComposerState();
                    // Weight 1 with fill set makes the text box take the space left beside the
                    // avatar and the indicator.
                    UiModifier materialize3 = Objects2.materialize(composer2, new WeightModifier(1.0f, true));
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(nodeFactory);
                    } else {
                        composer2.skipCurrentGroup();
                    }
                    ComposeKt.set(setterKey, composer2, alignmentPolicy);
                    ComposeKt.set(setterKey2, composer2, currentComposerState3);
                    CanvasRestore.setCompositeKeyHash(hashCode3, composer2, setterKey3, composer2);
                    ComposeKt.set(setterKey4, composer2, materialize3);
                    long sp2 = TimeKt.sp(16);
                    ColorTokens colorTokens3 = ColorTokens.onSurfaceVariant;
                    TextKt.text(itemData.name, null, -66680801789476864L, sp2, null, colorTokens3, 0L, null, 0L, 0, false, 0, 0, null, composer2, 1597440, 0, 262058);
                    TextKt.text(StringFormatKt.format("@", itemData.username), null, -44073386728488960L, TextUnitKt.getSp(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 24576, 0, 262122);
                    // Closes the weighted text box before the indicator box is built next to it.
                    composer2.end(true);
                    UiModifier sized = DimensionsKt.size(modifier, 24.0f);
                    Shape shapeHolder = ShapeKt.defaultShape;
                    UiModifier clipped2 = AppHelpers.clipShape(sized, shapeHolder);
                    long color;
                    // Selected rows fill the 24-size clipped box with one color. Unselected rows
                    // use 0 there and add a second background with another color on the default
                    // shape.
                    if (isSelected) {
                        color = -57595764842430464L;
                    } else {
                        color = 0L;
                    }
                    UiModifier indicatorModifier = BackgroundKt.background(clipped2, color, RectangleShapes.rectangle).then(!isSelected ? BackgroundKt.background(modifier, -4801614523138048L, shapeHolder) : modifier);
                    MeasurePolicy boxMeasurePolicy2 = BoxKt.boxMeasurePolicy(AuthStrings.contentAlignment, false);
                    int hashCode4 = Long.hashCode(composer2.compositeKeyHash);
                    CompositionLocalMap currentComposerState4 = composer2.currentComposerState();
                    UiModifier materialize4 = Objects2.materialize(composer2, indicatorModifier);
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(nodeFactory);
                    } else {
                        composer2.skipCurrentGroup();
                    }
                    ComposeKt.set(setterKey, composer2, boxMeasurePolicy2);
                    ComposeKt.set(setterKey2, composer2, currentComposerState4);
                    CanvasRestore.setCompositeKeyHash(hashCode4, composer2, setterKey3, composer2);
                    ComposeKt.set(setterKey4, composer2, materialize4);
                    // The unselected branch opens an empty group so that both branches emit the
                    // same group structure before end(false).
                    if (isSelected) {
                        composer2.startReplaceableGroup(928472289);
                        IconsKt.circularIndicator(15, composer2, 54);
                    } else {
                        composer2.startReplaceableGroup(-1282105125);
                    }
                    composer2.end(false);
                    // These close, in order, the indicator box, the row node and the group opened
                    // at the start of the body.
                    composer2.end(true);
                    composer2.end(true);
                    composer2.end(false);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                ItemScope rowScope2 = (ItemScope) obj;
                int intValue5 = ((Number) obj2).intValue();
                Composer composer3 = (Composer) obj3;
                int intValue6 = ((Number) obj4).intValue();
                SnapshotStateList selection2 = (SnapshotStateList) obj5;
                int i5;
                if ((intValue6 & 6) == 0) {
                    i5 = intValue6 | (!composer3.changed(rowScope2) ? 2 : 4);
                } else {
                    i5 = intValue6;
                }
                int i6 = (intValue6 & 48) == 0 ? i5 | (composer3.changedInt(intValue5) ? 32 : 16) : i5;
                if (composer3.shouldExecute(i6 & 1, (i6 & 147) != 146)) {
                    User itemData2 = (User) list.get(intValue5);
                    composer3.startReplaceableGroup(-601314947);
                    // Tints the chip with the color used for the selected indicator at 10 percent
                    // alpha.
                    UiModifier chipBackground = BackgroundKt.background(AppHelpers.clipShape(modifier, ShapeKt.defaultShape), ColorKt.withAlpha(-57595764842430464L, 0.1f), RectangleShapes.rectangle);
                    // The chip's click action depends only on the selection and the item. It is
                    // rebuilt only when either instance changes or nothing has been remembered
                    // yet.
                    boolean changed2 = composer3.changedInstance(selection2) | composer3.changedInstance(itemData2);
                    Object rememberedValue2 = composer3.rememberedValue();
                    if (changed2 || rememberedValue2 == empty) {
                        rememberedValue2 = new ItemSelectionAction(selection2, itemData2, (byte) 1);
                        composer3.updateRememberedValue(rememberedValue2);
                    }
                    // Padding of 4, 4, 10 and 4 comes after the tinted clickable background, so
                    // both the tint and the click area include it.
                    UiModifier padded2 = AppHelpers.paddingEdges(ClickableKt.clickable(chipBackground, false, null, (Function0) rememberedValue2, 15), 4.0f, 4.0f, 10.0f, 4.0f);
                    Alignment alignment2 = AuthStrings.alignment;
                    MeasurePolicy columnMeasurePolicy2 = ColumnKt.columnMeasurePolicy(new SpacedArrangement(6.0f, true, new ArrangementSpacing((byte) 5)), alignment2, composer3, 54);
                    int hashCode5 = Long.hashCode(composer3.compositeKeyHash);
                    CompositionLocalMap currentComposerState5 = composer3.currentComposerState();
                    UiModifier materialize5 = Objects2.materialize(composer3, padded2);
                    composer3.startReusableNode();
                    if (composer3.inserting) {
                        composer3.createNode(nodeFactory);
                    } else {
                        composer3.skipCurrentGroup();
                    }
                    ComposeKt.set(AuthStrings.SetMeasurePolicy, composer3, columnMeasurePolicy2);
                    ComposeKt.set(AuthStrings.SetCompositionLocalMap, composer3, currentComposerState5);
                    Integer valueOf3 = Integer.valueOf(hashCode5);
                    ComposeKt.set(AuthStrings.SetCompositeKeyHash, composer3, valueOf3);
                    ComposeKt.syncNode(composer3);
                    ComposeKt.set(AuthStrings.SetModifier, composer3, materialize5);
                    // Children in order: an avatar of size 26, then the name cut to
                    // its first word, then an icon of size 14.
                    ChatScreensKt.AvatarBadge(itemData2.name, itemData2.id, 26, false, composer3, 384, 8);
                    TextKt.text(kotlin.text.StringsKt.substringBefore(itemData2.name, ' ', itemData2.name), null, -66680801789476864L, TextUnitKt.getSp(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 24576, 0, 262122);
                    IconsKt.icon(-44073386728488960L, 14, composer3, 48, 0);
                    // end(true) closes the chip node and end(false) closes the group opened for
                    // this entry.
                    composer3.end(true);
                    composer3.end(false);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
