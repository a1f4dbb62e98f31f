// Stand-in for Compose UI's AnnotatedString (its text only).
package unnamed;

public final class TranslationText implements CharSequence {
    public final String text;

    public TranslationText(String text) {
        this.text = text;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // Text only; Compose also keeps the spans in the range.
        return new TranslationText(text.substring(start, end));
    }

    @Override
    public String toString() {
        return text;
    }
}
