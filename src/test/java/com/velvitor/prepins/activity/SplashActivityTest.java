/*
 * Checks the splash screen's routing. It first compares the app version with the one the server
 * reports, then opens phone sign-in, home or sign-up depending on whether an auth user exists and
 * whether the server knows its mobile. signIn prepares both the auth user and the stored user
 * details before splash is launched.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.model.UserDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTest {

    @Test
    public void sameVersionOpensPhoneSignIn() {
        SplashActivity splash = launch(SplashActivity.class);
        Intent next = nextStarted(splash);
        assertEquals(LoginWithPhoneActivity.class.getName(), next.getComponent().getClassName());
        // Splash finishes itself once it has routed, so Back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void otherVersionAsksToUpdateAndNoClosesTheApp() {
        // A version different from the app's makes splash show the update popup instead of
        // routing.
        server.setAppVersion("PrepIns", "2.2.0");
        SplashActivity splash = launch(SplashActivity.class);
        // The popup appears only after the version reply arrives, so the test waits for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.no_tv).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInKnownUserOpensHome() {
        signIn("9000000002");
        Intent next = nextStarted(launch(SplashActivity.class));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInUnknownUserOpensSignUp() {
        // This user is stored on the phone but not registered on the server, so splash sends it to
        // sign-up.
        signIn("9111111111");
        Intent next = nextStarted(launch(SplashActivity.class));
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
    }

    /** As an earlier sign-in on this phone left it: the Firebase user and the stored user. */
    private void signIn(String mobile) {
        FirebaseAuth.signInForTest("+91" + mobile);
        UserDetails user = new UserDetails();
        user.setMobile(mobile);
        user.setUserType("1");
        storeUser(user);
    }
}
