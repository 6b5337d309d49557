/*
 * Drives the sign-in screen through typed fields and taps, then checks where it navigates and what
 * it stores. The private signIn helper launches the screen, fills the mobile and password and taps
 * sign in, so each test starts from the screen's handling of that one request. register posts a
 * registration directly, which leaves an account whose mobile never went through OTP. Outcomes are
 * read from the next started intent, the latest toast, field errors and the shared preferences the
 * screen writes.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.firebase.auth.PhoneAuthProvider;
import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.database.AppSharedPreference;

import org.junit.Test;

public class SignInActivityTest extends AppTest {

    @Test
    public void rightPasswordOpensHomeWithTheToken() {
        // The seeded student accepts this password, so success must both open home and persist the
        // session.
        SignInActivity signIn = signIn("9000000002", "123456");
        Intent next = nextStarted(signIn);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        AppSharedPreference preference = AppSharedPreference.newInstance(signIn);
        assertEquals("9000000002", preference.getUserDetails().getMobile());
        assertEquals("1", preference.getLoginStatus());
        // The stored auth token must equal the access token inside the stored user details, so the
        // two preference entries stay in step.
        assertEquals(preference.getUserDetails().getAccess_token(), preference.getAuthToken());
        assertNotNull(preference.getAuthToken());
    }

    @Test
    public void invalidFieldsShowTheirErrors() {
        // A nine-digit mobile is rejected on the device and shown as an error on the mobile field.
        SignInActivity signIn = signIn("900000000", "123456");
        assertEquals(signIn.getString(R.string.invalid_mobile_num), error(signIn, R.id.mobile_et));
        type(signIn, R.id.mobile_et, "9000000002");
        // With the mobile now valid, a five-character password is the only fault, so only the
        // password field gets an error.
        type(signIn, R.id.password_et, "12345");
        tap(signIn, R.id.sign_in_tv);
        assertEquals(signIn.getString(R.string.invalid_password), error(signIn, R.id.password_et));
        // No screen may open while either field is invalid.
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // The server's refusal text is shown as it arrives, and no auth token is stored.
        SignInActivity signIn = signIn("9000000002", "654321");
        assertEquals("Wrong password", nextToast());
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertNull(AppSharedPreference.newInstance(signIn).getAuthToken());
    }

    @Test
    public void unverifiedMobileOpensOtpVerify() {
        // The account exists but its mobile was never verified, so sign-in must route to OTP
        // verification carrying the mobile and a screen type.
        register("9111111111");
        SignInActivity signIn = signIn("9111111111", "123456");
        Intent next = nextStarted(signIn);
        assertEquals(OTPVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9111111111", next.getStringExtra(signIn.getString(R.string.intent_mobile_number)));
        assertEquals("2", next.getStringExtra(signIn.getString(R.string.intent_screen_type)));
    }

    @Test
    public void signupWithoutPhoneSignInGoesThroughItAndRegisters() {
        // Follows the whole sign-up path from the sign-in screen: phone entry, an OTP, then the
        // registration form, ending on home.
        SignInActivity signIn = launch(SignInActivity.class);
        tap(signIn, R.id.signup_ll);
        Intent phone = nextStarted(signIn);
        assertEquals(LoginWithPhoneActivity.class.getName(), phone.getComponent().getClassName());
        LoginWithPhoneActivity login = launch(LoginWithPhoneActivity.class, phone);
        type(login, R.id.mobile_et, "9111111111");
        tap(login, R.id.sign_up_tv);
        // The code is read from the codes recorded for the number with its +91 prefix, which is
        // the key the phone screen's request used.
        type(login, R.id.otp_pv, PhoneAuthProvider.sentCodes.get("+919111111111"));
        tap(login, R.id.verify_otp_tv);

        Intent next = nextStarted(login);
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        SignUpActivity signUp = launch(SignUpActivity.class, next);
        type(signUp, R.id.full_name_et, "Asha Rao");
        type(signUp, R.id.email_id_et, "asha@example.com");
        type(signUp, R.id.password_et, "asha12");
        type(signUp, R.id.confirm_password_et, "asha12");
        ((CheckBox) signUp.findViewById(R.id.terms_conditions_cb)).setChecked(true);
        tap(signUp, R.id.sign_up_tv);
        assertEquals(HomeActivity.class.getName(), nextStarted(signUp).getComponent().getClassName());
        assertEquals("9111111111", AppSharedPreference.newInstance(signUp).getUserDetails().getMobile());
    }

    private SignInActivity signIn(String mobile, String password) {
        SignInActivity signIn = launch(SignInActivity.class);
        type(signIn, R.id.mobile_et, mobile);
        type(signIn, R.id.password_et, password);
        tap(signIn, R.id.sign_in_tv);
        return signIn;
    }

    /** Registers a customer, as sign-up does; its mobile stays unverified. */
    private static void register(String mobile) {
        // The body mirrors the sign-up request, but no OTP step follows, so the mobile stays
        // unverified.
        post("user/registration", "{\"name\":\"Asha Rao\",\"email\":\"asha@example.com\",\"mobile\":\"" + mobile
                + "\",\"password\":\"123456\",\"userType\":\"1\"}");
    }

    private static String error(SignInActivity signIn, int id) {
        // String.valueOf turns a missing error into the text "null", so the equality check fails
        // instead of throwing.
        return String.valueOf(((EditText) signIn.findViewById(id)).getError());
    }
}
