// Stand-in for ComposeUiNode's property setters (SetMeasurePolicy, SetModifier, ...): marker keys for ComposeKt.set.
package unnamed;

public final class SetterKey {
}
