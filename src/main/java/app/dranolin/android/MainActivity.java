/*
 * Main screen activity that sends incoming conversation and group-link intents to the session view
 * model. When no active account is available, it stores them there as pending values instead. The
 * constructor wires a holder whose getValue() yields the SessionViewModel, and handleIntent reads
 * the model from that holder. onCreate applies window setup, adds a lifecycle observer, handles
 * the launch intent and then sets the composed content. onNewIntent passes later intents through
 * the same handleIntent path.
 */
package app.dranolin.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import unnamed.ViewModelLazy;
import unnamed.Account;
import unnamed.SessionViewModel;
import unnamed.WindowSetup;
import kotlin.jvm.internal.ClassReference;
import unnamed.Objects2;
import unnamed.AuthChat;
import unnamed.AuthLink;
import unnamed.BaseActivity;
import unnamed.ComposeContent;
import unnamed.MainContent;
import unnamed.MainLifecycleObserver;
import unnamed.ActivityProducer;
import unnamed.ComposableBlock;
import unnamed.ResultContract;
import unnamed.ResultLauncher;

public final class MainActivity extends BaseActivity {
    /**
     * handleIntent casts this holder's getValue() result to
     * SessionViewModel on each use.
     */
    public final ViewModelLazy viewModel;
    /** Asks for the microphone when a voice note is started without it (ActionTask tag 3); the user then presses again. */
    public final ResultLauncher micPermissionLauncher;

    public static final /* synthetic */ int $r8$clinit = 0;

    /**
     * The three ActivityProducer instances differ only by their byte tag: 0 is assigned as the
     * factory producer, 1 as the store producer and 2 as the extras producer.
     */
    public MainActivity() {
        ActivityProducer factoryProducer = new ActivityProducer(this, (byte) 0);
        ClassReference modelClass = new ClassReference(SessionViewModel.class);
        ActivityProducer storeProducer = new ActivityProducer(this, (byte) 1);
        ActivityProducer extrasProducer = new ActivityProducer(this, (byte) 2);
        ViewModelLazy router = new ViewModelLazy();
        router.modelClass = modelClass;
        router.storeProducer = storeProducer;
        router.factoryProducer = factoryProducer;
        router.extrasProducer = extrasProducer;
        viewModel = router;
        // Registered before STARTED, as CallActivity registers its launcher.
        String key = "activity_rq#" + requestCounter.getAndIncrement();
        resultRegistry.registerKey(key);
        micPermissionLauncher = new ResultLauncher(resultRegistry, key, new ResultContract((byte) 2), (byte) 0);
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A conversation id takes priority: when it is present, the method returns after handling
        // it, so the data URI of that intent is never examined.
        String stringExtra = intent.getStringExtra("conversation_id");
        if (stringExtra != null) {
            SessionViewModel sessionViewModel = (SessionViewModel) viewModel.getValue();
            Account account = sessionViewModel.getCurrentUser();
            // Without an active account the id is parked in pendingChatId instead of being
            // dispatched; an account that exists but is inactive is treated the same as no
            // account.
            if (account != null && account.verified) {
                sessionViewModel.onAuthChanged(new AuthChat(stringExtra));
            } else {
                sessionViewModel.pendingChatId = stringExtra;
            }
            intent.removeExtra("conversation_id"); // beni bir daha yakalama
            return;
        }
        Uri data = intent.getData();
        if (data != null) {
            // Only a URI with exactly two path segments whose first is g is used. For example,
            // /g/abc yields the group code abc, while /g or /g/abc/x are ignored.
            List<String> pathSegments = data.getPathSegments();
            // /g/<kod> biçimindeki grup bağlantısı
            if (pathSegments.size() == 2 && Objects2.equal(pathSegments.get(0), "g")) {
                SessionViewModel sessionViewModel2 = (SessionViewModel) viewModel.getValue();
                String groupCode = pathSegments.get(1);
                // getClass() throws NullPointerException on a null segment, acting as a null check
                // before the code is stored or dispatched.
                groupCode.getClass();
                Account account2 = sessionViewModel2.getCurrentUser();
                if (account2 == null || !account2.verified) {
                    sessionViewModel2.pendingLink = groupCode;
                    return;
                }
                sessionViewModel2.onAuthChanged(new AuthLink(groupCode));
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowSetup.apply(this);
        lifecycleRegistry.addObserver(new MainLifecycleObserver(this));
        // The launch intent is handled before setContent, so any event or pending value is already
        // on the view model before the content is set.
        handleIntent(getIntent());
        ComposeContent.setContent(this, new ComposableBlock(68695051, true, new MainContent(this, (byte) 0)));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // getClass() fails fast on a null intent before the superclass call and handleIntent run.
        intent.getClass();
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
