/*
 * The app's own UI kit (brand header, screen title, outlined field, filled, text and hold buttons,
 * switch row, error line, big label) in one static holder, plus the outlined coroutine
 * launch. Without Compose UI each widget records what it shows on the composer, so a run can print
 * the screen, press the buttons and type into the fields.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class AuthUiKt {
    /** The brand header above every account screen; size is defaulted. */
    public static void header(int size, Composer composer, int changed, int defaults) {
        composer.record("header", "DranoLin");
    }

    public static void logoHeader(int size, Composer composer, int changed, int defaults) {
        header(size, composer, changed, defaults);
    }

    /** Big heading with its explanatory line. */
    public static void title(String heading, String body, Composer composer, int changed) {
        composer.record("title", heading);
        composer.record("text", body);
    }

    public static void screenTitle(String heading, String body, Composer composer, int changed) {
        title(heading, body, composer, changed);
    }

    public static void m(String heading, String body, Composer composer, int changed) {
        title(heading, body, composer, changed);
    }

    /**
     * Outlined text field: the error replaces the hint under the field; keyboardType 6 is e-mail,
     * 8 a number password; a password field hides its text.
     */
    @SuppressWarnings("unchecked")
    public static void textField(String label, String value, Function1 onValueChange, UiModifier modifier, String placeholder,
            String hint, boolean hintPositive, String error, boolean isPassword, int keyboardType, String prefix,
            Composer composer, int changed, int changed1, int defaults) {
        UiNode field = composer.record("field", label);
        field.value = value;
        field.hint = error == null ? hint : null;
        field.error = error;
        field.onValueChange = onValueChange;
    }

    public static void formField(String label, String value, Function1 onValueChange, UiModifier modifier, String placeholder,
            String hint, boolean hintPositive, String error, boolean isPassword, int keyboardType, String prefix,
            Composer composer, int changed, int changed1, int defaults) {
        textField(label, value, onValueChange, modifier, placeholder, hint, hintPositive, error, isPassword, keyboardType, prefix,
                composer, changed, changed1, defaults);
    }

    /** Filled button; shows a spinner while loading and takes clicks only when enabled and not loading. */
    public static void primaryButton(String text, Function0 onClick, boolean loading, boolean enabled, UiModifier modifier,
            Composer composer, int changed, int defaults) {
        UiNode button = composer.record("button", text);
        button.onClick = onClick;
        button.loading = loading;
        button.enabled = enabled && !loading;
    }

    /** Text (link) button; color is defaulted. */
    public static void textButton(String text, Function0 onClick, long color, Composer composer, int changed, int defaults) {
        composer.record("link", text).onClick = onClick;
    }

    public static void linkButton(String text, Function0 onClick, long color, Composer composer, int changed, int defaults) {
        textButton(text, onClick, color, composer, changed, defaults);
    }

    /** Labelled switch row; a click flips it and hands the new value to onCheckedChange. */
    @SuppressWarnings("unchecked")
    public static void switchRow(String label, boolean checked, Function1 onCheckedChange, Composer composer, int changed) {
        UiNode row = composer.record("switch", label);
        row.value = checked ? "açık" : "kapalı";
        row.onClick = () -> onCheckedChange.invoke(!checked);
    }

    /** Button that acts while held: onPress when pressed, onRelease when let go. */
    public static void holdButton(String text, Function0 onPress, Function0 onRelease, Composer composer, int changed) {
        UiNode button = composer.record("button", text);
        button.onClick = onPress;
        button.onRelease = onRelease;
    }

    /** Red error line, shown only when there is an error. */
    public static void errorMessage(String error, Composer composer, int changed) {
        if (error != null) {
            composer.record("error", error);
        }
    }

    /** Large name or initial label (a call tile without video). */
    public static void label(String text, int size, Composer composer, int changed) {
        composer.record("label", text);
    }

    /** aspectRatio(ratio): no layout here. */
    public static UiModifier fillFraction(UiModifier modifier, float ratio) {
        return modifier;
    }

    /** launch$default: context may be null (mask 1), start is DEFAULT (mask 2). */
    @SuppressWarnings("unchecked")
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
