// Stand-in for Compose UI's Alignment constants and ComposeUiNode setter keys.
package unnamed;

public final class AuthStrings {
    /**
     * Each alignment constant here is a bare object with no alignment logic, unlike the Compose
     * values, which position content.
     */
    public static final Alignment centerVertically = new Alignment();
    public static final Alignment alignment = new Alignment();
    public static final Alignment contentAlignment = new Alignment();
    public static final Alignment centerAlignment = new Alignment();
    public static final Alignment brush = new Alignment();

    /**
     * These setter keys are empty markers, unlike ComposeUiNode's setters, which write the
     * property to the node.
     */
    public static final SetterKey SetMeasurePolicy = new SetterKey();
    public static final SetterKey SetCompositionLocalMap = new SetterKey();
    public static final SetterKey SetCompositeKeyHash = new SetterKey();
    public static final SetterKey SetModifier = new SetterKey();
    public static final SetterKey setMeasurePolicy = SetMeasurePolicy;
    public static final SetterKey setLocalMap = SetCompositionLocalMap;
    public static final SetterKey setCompositeKeyHash = SetCompositeKeyHash;
    public static final SetterKey setModifier = SetModifier;
}
