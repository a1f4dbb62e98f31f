/*
 * Composable body that draws the account sign-up form inside a BoxScope: a header and title, then
 * fields for username, email and password, an error line, a submit button, a row with a link back
 * to login, and a closing terms line. Every field reads its value from a MutableState and its
 * error from the map held in formState, keyed "username", "email" or "password". The username
 * field also shows the pair held in usernameAvailability. Each callback is kept in the composer's
 * remembered slots and is rebuilt only when the states it captures change, so recompositions reuse
 * the same callback objects.
 */
package unnamed;

import java.util.Map;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class SignUpFormContent implements Function3 {
    public final MutableState nameState;
    public final MutableState emailState;
    public final MutableState passwordState;
    public final CoroutineScope focusManager;
    public final SessionViewModel navigator;
    public final MutableState formState;
    public final MutableState usernameAvailability;
    public final MutableState submitError;
    public final MutableState submitting;

    public SignUpFormContent(MutableState nameState, MutableState emailState, MutableState passwordState, CoroutineScope focusManager, SessionViewModel navigator, MutableState formState, MutableState usernameAvailability, MutableState submitError, MutableState submitting) {
        this.nameState = nameState;
        this.emailState = emailState;
        this.passwordState = passwordState;
        this.focusManager = focusManager;
        this.navigator = navigator;
        this.formState = formState;
        this.usernameAvailability = usernameAvailability;
        this.submitError = submitError;
        this.submitting = submitting;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BoxScope boxScope = (BoxScope) obj;
        Composer composer = (Composer) obj2;
        int i = (Integer) obj3;
        // When shouldExecute returns false, the body is skipped through skipToGroupEnd. Its second
        // argument is false only when bit 4 of the change flags is set and bit 0 is clear: i = 16
        // gives false, while 17 and 0 give true.
        if (composer.shouldExecute(i & 1, (i & 17) != 16)) {
            AuthUiKt.logoHeader(0, composer, 0, 1);
            UiModifier modifier = ModifierDefaults.base;
            PaddingKt.spacer(composer, DimensionsKt.height(modifier, 4.0f));
            AuthUiKt.screenTitle("Arkadaşlarına merhaba de.", "Telefon numarası istemiyoruz. Seni kullanıcı adınla bulurlar.", composer, 54);
            PaddingKt.spacer(composer, DimensionsKt.height(modifier, 6.0f));
            MutableState nameState = this.nameState;
            String name = (String) nameState.getValue();
            MutableState formState = this.formState;
            String usernameError = (String) ((Map) formState.getValue()).get("username");
            State usernameAvailability = this.usernameAvailability;
            Pair accepted = null;
            // An unavailable username shows the availability message as the field error.
            if (usernameError == null) {
                Pair availability = (Pair) usernameAvailability.getValue();
                if (availability != null) {
                    if ((Boolean) availability.getFirst()) {
                        availability = null;
                    }
                    if (availability != null) {
                        usernameError = (String) availability.getSecond();
                    } else {
                        usernameError = null;
                    }
                } else {
                    usernameError = null;
                }
            }
            // The hint under the field is the availability message only when the pair says
            // available and its message is not null; every other case falls back to the fixed
            // format rule text.
            Pair availability = (Pair) usernameAvailability.getValue();
            String hint;
            if (availability != null) {
                if ((Boolean) availability.getFirst()) {
                    accepted = availability;
                }
                if (accepted != null) {
                    hint = (String) accepted.getSecond();
                    if (hint == null) {
                        hint = "Harfle başlar; a-z, 0-9 ve _ kullanılabilir.";
                    }
                } else {
                    hint = "Harfle başlar; a-z, 0-9 ve _ kullanılabilir.";
                }
            } else {
                hint = "Harfle başlar; a-z, 0-9 ve _ kullanılabilir.";
            }
            Pair availability2 = (Pair) usernameAvailability.getValue();
            boolean available = availability2 != null && (Boolean) availability2.getFirst();
            boolean nameChanged = composer.changed(nameState);
            Object nameCallback = composer.rememberedValue();
            Object empty = Composer.EMPTY;
            // The pattern used for every field: the composer hands back the remembered callback,
            // which is replaced and stored again only when nameState changed or the slot is still
            // empty. The trailing byte (0, 1, 2) tells FieldCallback which field it serves.
            if (nameChanged || nameCallback == empty) {
                nameCallback = new FieldCallback(nameState, formState, (byte) 0);
                composer.updateRememberedValue(nameCallback);
            }
            AuthUiKt.formField("Kullanıcı adı", name, (Function1) nameCallback, null, "kullaniciadi", hint, available, usernameError, false, 0, "@", composer, 24582, 6, 776);
            MutableState emailState = this.emailState;
            String email = (String) emailState.getValue();
            // The email field reads its error from the same formState map, under the "email" key.
            String emailError = (String) ((Map) formState.getValue()).get("email");
            boolean emailChanged = composer.changed(emailState);
            Object emailCallback = composer.rememberedValue();
            if (emailChanged || emailCallback == empty) {
                emailCallback = new FieldCallback(emailState, formState, (byte) 1);
                composer.updateRememberedValue(emailCallback);
            }
            AuthUiKt.formField("E-posta", email, (Function1) emailCallback, null, "ornek@eposta.com", "Doğrulama kodu bu adrese gelir. Kimse göremez.", false, emailError, false, 6, null, composer, 805527558, 0, 1352);
            MutableState passwordState = this.passwordState;
            String password = (String) passwordState.getValue();
            // The password field takes its error from the "password" key, and its call passes true
            // where the other two fields pass false.
            String passwordError = (String) ((Map) formState.getValue()).get("password");
            boolean passwordChanged = composer.changed(passwordState);
            Object passwordCallback = composer.rememberedValue();
            if (passwordChanged || passwordCallback == empty) {
                passwordCallback = new FieldCallback(passwordState, formState, (byte) 2);
                composer.updateRememberedValue(passwordCallback);
            }
            AuthUiKt.formField("Parola", password, (Function1) passwordCallback, null, "En az 8 karakter", null, false, passwordError, true, 0, null, composer, 100687878, 0, 1640);
            MutableState submitError = this.submitError;
            String errorText = (String) submitError.getValue();
            boolean canSubmit = false;
            AuthUiKt.errorMessage(errorText, composer, 0);
            MutableState submitting = this.submitting;
            boolean loading = (Boolean) submitting.getValue();
            // Submit is enabled only for a username of at least 3 characters, an email containing
            // '@' and a password of at least 8 characters. For example, "ali", "a@b" and
            // "12345678" enable it, while "al" keeps it disabled.
            if (((String) nameState.getValue()).length() >= 3 && kotlin.text.StringsKt.contains((String) emailState.getValue(), '@', false)
                    && ((String) passwordState.getValue()).length() >= 8) {
                canSubmit = true;
            }
            CoroutineScope focusManager = this.focusManager;
            boolean focusChanged = composer.changedInstance(focusManager);
            SessionViewModel navigator = this.navigator;
            // Single | is used rather than ||, so every changed and changedInstance call runs on
            // each pass and the composer sees the same sequence of comparisons each time.
            boolean anyChanged = focusChanged | composer.changedInstance(navigator) | composer.changed(nameState) | composer.changed(emailState) | composer.changed(passwordState);
            Object submitCallback = composer.rememberedValue();
            if (anyChanged || submitCallback == empty) {
                // The submit callback captures the focus callbacks, the navigator, the three
                // inputs and the status states, so it is rebuilt whenever any of the checked
                // inputs change.
                SubmitCallback callback = new SubmitCallback(focusManager, submitting, submitError, navigator, nameState, emailState, passwordState, formState);
                composer.updateRememberedValue(callback);
                submitCallback = callback;
            }
            AuthUiKt.primaryButton("Hesap oluştur", (Function0) submitCallback, loading, canSubmit, null, composer, 6, 16);
            UiModifier fillMaxWidth = DimensionsKt.fillMaxWidth;
            RowMeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(VectorSpec.center, AuthStrings.centerVertically, composer, 54);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.currentCompositionLocalMap();
            UiModifier rowModifier = RememberKt.materialize(composer, fillMaxWidth);
            // Opens a row layout node. A new LayoutNode is created while the composer is
            // inserting, and the existing node is reused otherwise. The properties that follow are
            // then written in a fixed order: measure policy, local map and key hash, then the node
            // is marked updated before the modifier is set.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            ComposeKt.setNodeProperty(AuthStrings.setMeasurePolicy, composer, measurePolicy);
            ComposeKt.setNodeProperty(AuthStrings.setLocalMap, composer, localMap);
            Integer hash = keyHash;
            ComposeKt.setNodeProperty(AuthStrings.setCompositeKeyHash, composer, hash);
            ComposeKt.markNodeUpdated(composer);
            ComposeKt.setNodeProperty(AuthStrings.setModifier, composer, rowModifier);
            TextKt.text("Hesabın var mı?", null, -44073386728488960L, TimeKt.sp(15), null, null, 0L, null, 0L, 0, false,
                    0, 0, null, composer, 24582, 0, 262122);
            boolean navigatorChanged = composer.changedInstance(navigator);
            Object loginCallback = composer.rememberedValue();
            if (navigatorChanged || loginCallback == empty) {
                // Byte 3 picks the action this ReturnToLoginCallback runs with the navigator; it
                // is rebuilt only when the navigator instance changes.
                loginCallback = new ReturnToLoginCallback(navigator, (byte) 3);
                composer.updateRememberedValue(loginCallback);
            }
            AuthUiKt.linkButton("Giriş yap", (Function0) loginCallback, 0L, composer, 6, 4);
            // Closes the row node opened above, so the terms text that follows lies outside the
            // row.
            composer.end(true);
            long fontSize = TimeKt.sp(12);
            long lineHeight = TimeKt.sp(18);
            TextKt.text("Devam ederek Kullanım Koşulları ve KVKK Aydınlatma Metni'ni kabul etmiş olursun.",
                    fillMaxWidth, -44073386728488960L, fontSize, null, null, 0L, new TextAlign(3), lineHeight, 0, false, 0, 0, null, composer, 24630, 48,
                    259048);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
