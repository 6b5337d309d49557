/*
 * Exercises OTP verification for a phone number. open builds the launching intent with the mobile
 * number, an initial OTP and a screen type. resend runs the resend countdown out, asks for a new
 * code and reads that code from the test server. The first test verifies with the resent code and
 * checks that home opens and the login state is stored. The second checks that short codes and a
 * wrong six-digit code are refused and leave the screen where it is.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.database.AppSharedPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class OTPVerifyActivityTest extends AppTest {

    @Test
    public void resentCodeSignsInAndOpensHome() {
        OTPVerifyActivity verify = open("9000000002", "2");
        // The pin view starts empty even though the intent carried an OTP, so the screen does not
        // prefill the code.
        assertEquals("", ((TextView) verify.findViewById(R.id.otp_pv)).getText().toString());
        String otp = resend(verify);
        assertEquals(6, otp.length());
        type(verify, R.id.otp_pv, otp);
        tap(verify, R.id.verify_otp_tv);

        Intent next = nextStarted(verify);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        AppSharedPreference preference = AppSharedPreference.newInstance(verify);
        assertEquals("9000000002", preference.getUserDetails().getMobile());
        assertEquals("1", preference.getLoginStatus());
        assertNotNull(preference.getAuthToken());
    }

    @Test
    public void shortOrWrongCodeIsRefused() {
        OTPVerifyActivity verify = open("9000000002", "2");
        type(verify, R.id.otp_pv, "123");
        tap(verify, R.id.verify_otp_tv);
        assertEquals(verify.getString(R.string.enter_valid_otp), nextToast());
        type(verify, R.id.otp_pv, "12345");
        tap(verify, R.id.verify_otp_tv);
        assertEquals(verify.getString(R.string.enter_valid_otp), nextToast());

        String otp = resend(verify);
        // Picks a six-digit code that can never match the sent one: 000000, or 111111 if the
        // server happened to send 000000.
        type(verify, R.id.otp_pv, otp.equals("000000") ? "111111" : "000000");
        tap(verify, R.id.verify_otp_tv);
        assertEquals("Invalid OTP", nextToast());
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    private OTPVerifyActivity open(String mobile, String screenType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTPVerifyActivity.class);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_mobile_number), mobile);
        // A fixed OTP extra; neither test verifies with it, only with the resent code.
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_otp), "654321");
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_screen_type), screenType);
        return launch(OTPVerifyActivity.class, intent);
    }

    /** Waits out the timer, taps Resend OTP and returns the code the SMS carries; the screen leaves it to the user. */
    private static String resend(OTPVerifyActivity verify) {
        // Advances the main looper 61 seconds, beyond the resend countdown, so the Resend OTP tap
        // is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Clears the field before resending; the check after the toast confirms it is still empty
        // once the new code has gone out.
        type(verify, R.id.otp_pv, "");
        tap(verify, R.id.resend_otp_ll);
        assertEquals("OTP sent to your mobile number", nextToast());
        assertEquals("", ((TextView) verify.findViewById(R.id.otp_pv)).getText().toString());
        // The code is looked up on the test server by the activity's own mobileNumber field.
        return server.sentOtp(verify.mobileNumber);
    }
}
