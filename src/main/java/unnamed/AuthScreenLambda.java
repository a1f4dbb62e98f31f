/*
 * Lays out one of two account screens from a single callable class: the tag set by the constructor
 * decides whether invoke draws e-mail code verification with a resend countdown or password reset with
 * a new password field. Both branches read code, password, hint and enabled values from the shared
 * MutableState holders and feed them to AuthUiKt widgets. Each callback is the remembered value and
 * rebuilt only when one of its checked inputs reports a change. Any tag other than 0 takes the
 * reset branch.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KFunction;
import kotlinx.coroutines.CoroutineScope;

public final class AuthScreenLambda implements Function3 {
    // 0: e-mail verification screen, 1: password reset screen
    public final byte switchIndex;
    /**
     * Supplies the current user in the verification branch and is captured by every callback in
     * both branches.
     */
    public final SessionViewModel authService;
    public final MutableState codeState;
    public final CoroutineScope navigation;
    public final MutableState passwordState;
    public final MutableState hintState;
    /**
     * Holds a ResendTimer when switchIndex is 0 and an email String when it is 1; invoke casts it
     * according to that tag, so a mismatched pairing would throw ClassCastException.
     */
    public final Object captured;
    public final MutableState enabledState;

    /**
     * Builds the verification variant and stores the timer in captured.
     */
    public AuthScreenLambda(
            SessionViewModel authService,
            MutableState codeState,
            CoroutineScope navigation,
            MutableState passwordState,
            MutableState hintState,
            MutableState enabledState, ResendTimer timer) {
        switchIndex = 0;
        this.authService = authService;
        this.codeState = codeState;
        this.navigation = navigation;
        this.passwordState = passwordState;
        this.hintState = hintState;
        this.enabledState = enabledState;
        captured = timer;
    }

    /**
     * Builds the reset variant and stores the email in captured; its parameter order differs from
     * the other constructor, though both fill the same fields.
     */
    public AuthScreenLambda(SessionViewModel authService, String email, MutableState codeState, MutableState passwordState, CoroutineScope navigation, MutableState hintState, MutableState enabledState) {
        switchIndex = 1;
        captured = email;
        this.codeState = codeState;
        this.passwordState = passwordState;
        this.navigation = navigation;
        this.authService = authService;
        this.hintState = hintState;
        this.enabledState = enabledState;
    }

    /**
     * Ignores p1, treats p2 as the composer and p3 as the int change flags, and returns Unit.INSTANCE
     * from both branches.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Unit result = Unit.INSTANCE;
        UiModifier modifier = ModifierDefaults.base;
        // Compared with what rememberedValue returns, to tell a slot that was never filled apart from a stored
        // callback.
        Object emptyMarker = Composer.EMPTY;
        switch (switchIndex) {
            case 0: {
                ResendTimer timer = (ResendTimer) captured;
                Composer $composer = (Composer) p2;
                int $changed = (int) p3;
                // Passes bit 0 of $changed and whether bits 0 and 4 together differ from 16:
                // $changed of 16 gives false, while 0 or 17 gives true; when shouldExecute returns false,
                // skipToGroupEnd runs instead of the whole layout.
                if ($composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
                    AuthUiKt.header(0, $composer, 0, 1);
                    PaddingKt.spacer($composer, DimensionsKt.height(modifier, 4.0F));
                    Account user = authService.getCurrentUser();
                    String current = (user != null) ? user.email : null;
                    // Falls back to fixed text when there is no user or the user has no email, so
                    // concat is never called on null.
                    String emailValue = (current != null) ? current : "E-posta adresine";
                    AuthUiKt.title("E-postan\u0131 do\u011frula.", emailValue.concat(" 6 haneli bir kod g\u00f6nderdik. Kod 15 dakika ge\u00e7erli."), $composer, 6);
                    PaddingKt.spacer($composer, DimensionsKt.height(modifier, 6.0F));
                    String string = (String) codeState.getValue();
                    String passwordValue = (String) passwordState.getValue();
                    String hintValue = (String) hintState.getValue();
                    // True whenever a hint is present, and passed to the field alongside
                    // hintValue.
                    boolean z = (String) hintState.getValue() != null;
                    // Uses | so that changed and changedInstance run for every input on every pass
                    // instead of stopping at the first change.
                    boolean changed2 = $composer.changed(codeState) | $composer.changedInstance(navigation) | $composer.changedInstance(authService);
                    Object result1 = $composer.rememberedValue();
                    // Reuses the stored callback unless one of its inputs changed or the slot is
                    // still empty; enabledState and passwordState are captured without being
                    // checked.
                    if (changed2 || result1 == emptyMarker) {
                        VerifyCodeCallback obj2 = new VerifyCodeCallback(codeState, passwordState, enabledState, navigation, authService);
                        $composer.updateRememberedValue(obj2);
                        result1 = obj2;
                    }
                    AuthUiKt.textField("Do\u011frulama kodu", string, (Function1) result1, null, "000000", hintValue, z, passwordValue, false, 8, null, $composer, 805330950, 0, 1288);
                    boolean ret = (boolean) enabledState.getValue();
                    // True only at an exact length of 6, so 5 or 7 characters give false; it is
                    // passed to primaryButton next to the enabledState value.
                    boolean changed3 = ((String) codeState.getValue()).length() == 6;
                    boolean changed4 = $composer.changedInstance(navigation);
                    boolean changed5 = changed4 | $composer.changedInstance(authService);
                    boolean changed6 = $composer.changed(codeState);
                    Object result2 = $composer.rememberedValue();
                    if ((changed5 | changed6) || result2 == emptyMarker) {
                        VerifyCallback obj3 = new VerifyCallback(enabledState, navigation, authService, passwordState, codeState);
                        $composer.updateRememberedValue(obj3);
                        result2 = obj3;
                    }
                    AuthUiKt.primaryButton("Do\u011frula", (Function0) result2, ret, changed3, null, $composer, 6, 16);
                    UiModifier Intersection = DimensionsKt.fillMaxWidth;
                    RowMeasurePolicy Result = RowKt.rowMeasurePolicy(VectorSpec.center, AuthStrings.centerVertically, $composer, 48);
                    // Hashes the long compoundKeyHash into an int, which is later set as the node's
                    // composite key hash.
                    int capacity = Long.hashCode($composer.compoundKeyHash);
                    CompositionLocalMap state = $composer.currentCompositionLocalMap();
                    UiModifier productMapping = RememberKt.materialize($composer, Intersection);
                    $composer.startReusableNode();
                    Integer type = capacity;
                    // Chooses between createNode and useNode according to inserting before the four
                    // set calls write the layout values.
                    if ($composer.inserting) {
                        $composer.createNode(LayoutNode.CONSTRUCTOR);
                    } else {
                        $composer.useNode();
                    }
                    ComposeKt.set(AuthStrings.SetMeasurePolicy, $composer, Result);
                    ComposeKt.set(AuthStrings.SetCompositionLocalMap, $composer, state);
                    ComposeKt.set(AuthStrings.SetCompositeKeyHash, $composer, type);
                    ComposeKt.syncNode($composer);
                    ComposeKt.set(AuthStrings.SetModifier, $composer, productMapping);
                    // While seconds remain, the countdown text is shown; at zero, the resend
                    // button replaces it. Each branch opens with its own group key and closes with
                    // end(false), which keeps the two layouts apart.
                    if (timer.remainingSeconds() > 0) {
                        $composer.startReplaceableGroup(-1411954875);
                        // Passes the remaining seconds together with a prefix and a suffix
                        // fragment to build the countdown line.
                        String text = StringFormatKt.concat(timer.remainingSeconds(), "Yeni kodu ", " sn sonra isteyebilirsin");
                        long color = TimeKt.sp(14);
                        TextKt.text(text, AppHelpers.paddingAll(modifier, 12.0F), -44073386728488960L, color, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 24624, 0, 262120);
                        $composer.end(false);
                    } else {
                        $composer.startReplaceableGroup(-1411804711);
                        boolean changed7 = $composer.changedInstance(navigation);
                        boolean changed8 = $composer.changedInstance(authService);
                        Object result3 = $composer.rememberedValue();
                        if ((changed7 | changed8) || result3 == emptyMarker) {
                            // Rebuilt only when navigation or authService changes; the hint,
                            // password and timer values it captures are not checked.
                            ResendCodeCallback obj4 = new ResendCodeCallback(navigation, authService, hintState, passwordState, timer, (byte) 2);
                            $composer.updateRememberedValue(obj4);
                            result3 = obj4;
                        }
                        AuthUiKt.textButton("Kodu yeniden g\u00f6nder", (Function0) result3, 0L, $composer, 6, 4);
                        $composer.end(false);
                    }
                    boolean changed9 = $composer.changedInstance(authService);
                    Object result4 = $composer.rememberedValue();
                    if (changed9 || result4 == emptyMarker) {
                        // Wraps authService's logout method, named by "logout" and the signature
                        // logout()V, as the callback of the account-switch button.
                        LogoutReference Reference = new LogoutReference(0, authService, (Class<?>) SessionViewModel.class, "logout", "logout()V", 0, (byte) 2);
                        $composer.updateRememberedValue(Reference);
                        result4 = Reference;
                    }
                    AuthUiKt.textButton("Farkl\u0131 bir hesapla gir", (Function0) (KFunction) result4, -44073386728488960L, $composer, 6, 0);
                    $composer.end(true);
                } else {
                    $composer.skipToGroupEnd();
                }
                return result;
            }
            default: {
                // Reached for switchIndex 1, the only other value a constructor sets.
                String email = (String) captured;
                Composer $composer = (Composer) p2;
                int $changed = (int) p3;
                if ($composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
                    AuthUiKt.header(0, $composer, 0, 1);
                    PaddingKt.spacer($composer, DimensionsKt.height(modifier, 4.0F));
                    AuthUiKt.title("Yeni parolan\u0131 belirle.", email + " adresine gelen 6 haneli kodu ve yeni parolan\u0131 yaz. Di\u011fer cihazlardaki oturumlar\u0131n kapan\u0131r.", $composer, 6);
                    PaddingKt.spacer($composer, DimensionsKt.height(modifier, 6.0F));
                    String string2 = (String) codeState.getValue();
                    boolean changed10 = $composer.changed(codeState);
                    Object result5 = $composer.rememberedValue();
                    if (changed10 || result5 == emptyMarker) {
                        // Tag 4 pairs this callback with codeState; the password field below uses
                        // tag 5 with passwordState.
                        TextFieldCallback obj5 = new TextFieldCallback(codeState, (byte) 4);
                        $composer.updateRememberedValue(obj5);
                        result5 = obj5;
                    }
                    AuthUiKt.textField("S\u0131f\u0131rlama kodu", string2, (Function1) result5, null, "000000", null, false, null, false, 8, null, $composer, 805330950, 0, 1512);
                    String string3 = (String) passwordState.getValue();
                    boolean changed11 = $composer.changed(passwordState);
                    Object result6 = $composer.rememberedValue();
                    if (changed11 || result6 == emptyMarker) {
                        TextFieldCallback obj6 = new TextFieldCallback(passwordState, (byte) 5);
                        $composer.updateRememberedValue(obj6);
                        result6 = obj6;
                    }
                    AuthUiKt.textField("Yeni parola", string3, (Function1) result6, null, "En az 8 karakter", null, false, null, true, 0, null, $composer, 100687878, 0, 1768);
                    String current = (String) hintState.getValue();
                    // In this branch the hint is shown as a separate message below the fields,
                    // whereas the verification branch passes it into the code field.
                    AuthUiKt.errorMessage(current, $composer, 0);
                    boolean ret = (boolean) enabledState.getValue();
                    // a complete code and a password of at least 8 characters enable the button
                    boolean changed12 = ((String) codeState.getValue()).length() == 6
                            && ((String) passwordState.getValue()).length() >= 8;
                    // The reset callback is rebuilt when navigation, authService, email, codeState
                    // or passwordState changes; hintState and enabledState are captured without
                    // being checked.
                    boolean changed13 = $composer.changedInstance(navigation);
                    boolean changed14 = changed13 | $composer.changedInstance(authService);
                    boolean changed15 = $composer.changed(email);
                    boolean changed16 = $composer.changed(codeState);
                    boolean changed17 = changed14 | changed15 | changed16 | $composer.changed(passwordState);
                    Object result7 = $composer.rememberedValue();
                    if (changed17 || result7 == emptyMarker) {
                        NewPasswordCallback obj7 = new NewPasswordCallback(navigation, enabledState, hintState, authService, email, codeState, passwordState);
                        $composer.updateRememberedValue(obj7);
                        result7 = obj7;
                    }
                    AuthUiKt.primaryButton("Parolay\u0131 de\u011fi\u015ftir", (Function0) result7, ret, changed12, null, $composer, 6, 16);
                    boolean changed18 = $composer.changedInstance(authService);
                    Object result8 = $composer.rememberedValue();
                    if (changed18 || result8 == emptyMarker) {
                        // Depends on authService alone, so the same callback is kept across passes
                        // unless that reference changes.
                        ReturnToLoginCallback obj8 = new ReturnToLoginCallback(authService, (byte) 7);
                        $composer.updateRememberedValue(obj8);
                        result8 = obj8;
                    }
                    AuthUiKt.textButton("Giri\u015fe d\u00f6n", (Function0) result8, -44073386728488960L, $composer, 6, 0);
                } else {
                    $composer.skipToGroupEnd();
                }
                return result;
            }
        }
    }
}
