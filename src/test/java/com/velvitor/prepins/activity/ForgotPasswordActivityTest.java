/*
 * Walks the forgot-password flow across four screens: mobile entry, OTP check, password reset and
 * sign-in. Each screen is launched with the Intent the previous one started, so its extras carry
 * over as in the app. The OTP is read from the test server with sentOtp, the code it recorded as
 * sent to that number. The second test covers the two refusals: a short number gets a field error,
 * and a well-formed but unregistered number gets a toast and opens nothing.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;

import org.junit.Test;

public class ForgotPasswordActivityTest extends AppTest {

    @Test
    public void passwordIsResetThroughTheOtpAndSignsIn() {
        ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class);
        type(forgot, R.id.mobile_et, "9000000002");
        tap(forgot, R.id.verify_number_tv);
        Intent next = nextStarted(forgot);
        assertEquals(OTPVerifyActivity.class.getName(), next.getComponent().getClassName());

        // Launching with the started Intent hands the mobile number and any other extras to the
        // next screen.
        OTPVerifyActivity verify = launch(OTPVerifyActivity.class, next);
        // The code box starts empty before the recorded code is typed.
        assertEquals("", ((TextView) verify.findViewById(R.id.otp_pv)).getText().toString());
        type(verify, R.id.otp_pv, server.sentOtp("9000000002"));
        tap(verify, R.id.verify_otp_tv);
        next = nextStarted(verify);
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());

        ResetPasswordActivity reset = launch(ResetPasswordActivity.class, next);
        type(reset, R.id.password_et, "654321");
        type(reset, R.id.confirm_password_et, "654321");
        tap(reset, R.id.reset_password_tv);
        next = nextStarted(reset);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());

        SignInActivity signIn = launch(SignInActivity.class, next);
        type(signIn, R.id.mobile_et, "9000000002");
        type(signIn, R.id.password_et, "654321");
        tap(signIn, R.id.sign_in_tv);
        assertEquals(HomeActivity.class.getName(), nextStarted(signIn).getComponent().getClassName());
    }

    @Test
    public void invalidOrUnknownMobileGetsNoOtp() {
        ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class);
        // Five digits fail the local length check, so the error is set on the field itself.
        type(forgot, R.id.mobile_et, "91111");
        tap(forgot, R.id.verify_number_tv);
        EditText mobile = forgot.findViewById(R.id.mobile_et);
        assertEquals(forgot.getString(R.string.invalid_mobile_num), String.valueOf(mobile.getError()));

        // Ten digits pass the local check, so this refusal is the one for a number nobody
        // registered.
        type(forgot, R.id.mobile_et, "9111111111");
        tap(forgot, R.id.verify_number_tv);
        assertEquals("Mobile number is not registered", nextToast());
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }
}
