// Stand-in for what Compose UI would draw: one recorded element of the screen (text, field, button, clickable).
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UiNode {
    /** "header", "title", "text", "field", "button", "link", "error", "clickable", "label", "video", "switch", "image", ... */
    public final String kind;
    public String text;
    /** field: the current value; title: the body line */
    public String value;
    public String hint;
    public String error;
    public boolean enabled = true;
    public boolean loading;
    public Function0<?> onClick;
    /** A hold button's release (onClick is its press). */
    public Function0<?> onRelease;
    public Function1<Object, ?> onValueChange;

    public UiNode(String kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    void appendLabel(String s) {
        text = text.isEmpty() ? s : text + " " + s;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(kind).append(": ").append(text);
        if (value != null) b.append(" = \"").append(value).append('"');
        if (hint != null) b.append(" (hint: ").append(hint).append(')');
        if (error != null) b.append(" [error: ").append(error).append(']');
        if (loading) b.append(" [loading]");
        if (!enabled) b.append(" [disabled]");
        return b.toString();
    }
}
