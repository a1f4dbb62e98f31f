// Stand-in for Compose UI's SemanticsActions.SetTextSubstitution key.
package unnamed;

public final class TranslationActions {
    public static final SemanticsPropertyKey SET_TEXT = new SemanticsPropertyKey("SetTextSubstitution");
}
