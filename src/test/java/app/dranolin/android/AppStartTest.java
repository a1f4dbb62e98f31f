/*
 * Launches MainActivity with no intent, runs posted main-looper work for 300 ms, then expects the
 * three sign-up labels, with the UI dump as each assertion's failure message.
 */
package app.dranolin.android;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import unnamed.UiRecorder;

public class AppStartTest extends AppTestBase {
    @Test
    public void showsSignUpFormWhenNoSessionIsStored() {
        launch(MainActivity.class, null);
        settle(300);
        String screen = UiRecorder.dump();
        assertNotNull(screen, UiRecorder.find("Hesap oluştur"));
        assertNotNull(screen, UiRecorder.find("Kullanıcı adı"));
        assertNotNull(screen, UiRecorder.find("E-posta"));
    }
}
