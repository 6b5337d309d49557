/*
 * Tests sign-in by phone: sign_up_tv requests an SMS code through PhoneAuthProvider, whose
 * sentCodes map, keyed by "+91" plus the number, gives the tests the code to type. After
 * verifying, a known number lands on home with the user, login status "1" and token stored, an
 * unknown one lands on sign-up, and an unreachable server shows a failure toast and closes the
 * progress dialog. Other tests cover an invalid number, a short or wrong code, and the resend and
 * back-to-login controls that wait for a timer.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.PhoneAuthProvider;
import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.database.AppSharedPreference;

import org.junit.Test;

import java.time.Duration;

public class LoginWithPhoneActivityTest extends AppTest {

    @Test
    public void knownUserSignsInWithTheSmsCodeAndLandsHome() {
        LoginWithPhoneActivity login = requestCode("9000000002");
        // Requesting a code swaps the sign-in panel for the verify panel.
        assertEquals(View.VISIBLE, login.findViewById(R.id.verify_otp_screen_ll).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.sign_in_screen_ll).getVisibility());

        type(login, R.id.otp_pv, PhoneAuthProvider.sentCodes.get("+919000000002"));
        tap(login, R.id.verify_otp_tv);
        Intent next = nextStarted(login);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        AppSharedPreference preference = AppSharedPreference.newInstance(login);
        assertEquals("9000000002", preference.getUserDetails().getMobile());
        assertEquals("1", preference.getLoginStatus());
        assertNotNull(preference.getAuthToken());
    }

    @Test
    public void unreachableServerIsReportedAndStopsTheWait() {
        LoginWithPhoneActivity login = requestCode("9000000002");
        type(login, R.id.otp_pv, PhoneAuthProvider.sentCodes.get("+919000000002"));
        // The server is stopped only after the code is sent, so the Firebase step still succeeds
        // and only the app server call fails.
        server.stop();
        server = null;
        tap(login, R.id.verify_otp_tv);
        // The Firebase success toast comes first, then the failure message.
        assertEquals("signInWithCredential:success", nextToast());
        assertEquals(login.getString(R.string.failed_try_againg), nextToast());
        assertFalse(login.progressDialog.isShowing());
    }

    @Test
    public void unknownUserLandsOnSignUp() {
        LoginWithPhoneActivity login = requestCode("9111111111");
        type(login, R.id.otp_pv, PhoneAuthProvider.sentCodes.get("+919111111111"));
        tap(login, R.id.verify_otp_tv);
        Intent next = nextStarted(login);
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void invalidNumberAsksForNoCode() {
        LoginWithPhoneActivity login = launch(LoginWithPhoneActivity.class);
        type(login, R.id.mobile_et, "90000");
        tap(login, R.id.sign_up_tv);
        EditText mobile = login.findViewById(R.id.mobile_et);
        assertEquals(login.getString(R.string.invalid_mobile_num), String.valueOf(mobile.getError()));
        // No code was requested for the invalid number.
        assertFalse(PhoneAuthProvider.sentCodes.containsKey("+9190000"));
        assertEquals(View.GONE, login.findViewById(R.id.verify_otp_screen_ll).getVisibility());
    }

    @Test
    public void shortOrWrongCodeStaysOnTheVerifyScreen() {
        LoginWithPhoneActivity login = requestCode("9000000002");
        // Five digits are rejected locally before any credential check.
        type(login, R.id.otp_pv, "12345");
        tap(login, R.id.verify_otp_tv);
        assertEquals(login.getString(R.string.enter_firebase_valid_otp), nextToast());

        String code = PhoneAuthProvider.sentCodes.get("+919000000002");
        // Picks a six-digit code sure to differ from the one sent.
        type(login, R.id.otp_pv, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.verify_otp_tv);
        assertEquals("signInWithCredential:failure", nextToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A wrong code keeps the verify panel open and starts nothing.
        assertEquals(View.VISIBLE, login.findViewById(R.id.verify_otp_screen_ll).getVisibility());
    }

    @Test
    public void resendAndBackToLoginWorkAfterTheTimer() {
        LoginWithPhoneActivity login = requestCode("9000000002");
        View resend = login.findViewById(R.id.resend_otp_ll);
        // While the timer runs, resend is disabled and back-to-login hidden.
        assertFalse(resend.isEnabled());
        assertEquals(View.GONE, login.findViewById(R.id.back_to_login_ll).getVisibility());

        // Advancing past the timer enables resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        // Emptying the map lets the next check prove that resend sent a new code.
        PhoneAuthProvider.sentCodes.clear();
        tap(login, R.id.resend_otp_ll);
        assertNotNull(PhoneAuthProvider.sentCodes.get("+919000000002"));
        // Resending starts the timer again, so resend is disabled once more.
        assertFalse(resend.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        tap(login, R.id.back_to_login_ll);
        assertEquals(View.VISIBLE, login.findViewById(R.id.sign_in_screen_ll).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.verify_otp_screen_ll).getVisibility());
    }

    /** Types the mobile and taps Get OTP, as far as the verify screen. */
    private LoginWithPhoneActivity requestCode(String mobile) {
        LoginWithPhoneActivity login = launch(LoginWithPhoneActivity.class);
        type(login, R.id.mobile_et, mobile);
        tap(login, R.id.sign_up_tv);
        return login;
    }
}
