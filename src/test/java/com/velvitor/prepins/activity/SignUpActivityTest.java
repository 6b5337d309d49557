/*
 * Exercises the registration screen in two starting states: after phone sign-in, where open signs
 * the auth layer in with the +91 number and the screen prefills the mobile, and without it, where
 * the mobile is typed. fill sets every other field, including one matching password pair, so each
 * test changes only what it checks. assertError taps sign up and checks one field's error with
 * nothing started. After a successful sign-up the first test logs in directly with the login body
 * to show the chosen password was registered.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.UserDetails;

import org.junit.Test;

public class SignUpActivityTest extends AppTest {

    @Test
    public void signedInPhoneRegistersACustomerAndOpensHome() {
        SignUpActivity signUp = open("9111111111");
        // The prefilled mobile is the signed-in number without its +91 prefix.
        assertEquals("9111111111", text(signUp, R.id.mobile_et));
        fill(signUp, "Asha Rao", "asha@example.com", true);
        tap(signUp, R.id.sign_up_tv);

        Intent next = nextStarted(signUp);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        AppSharedPreference preference = AppSharedPreference.newInstance(signUp);
        UserDetails user = preference.getUserDetails();
        assertEquals("9111111111", user.getMobile());
        assertEquals("Asha Rao", user.getName());
        assertEquals("1", user.getUserType());
        assertEquals("1", preference.getLoginStatus());
        assertEquals(user.getAccess_token(), preference.getAuthToken());
        // The password chosen on the form is accepted by login, with status code 210 in the reply,
        // while a different password is refused, so the typed password is the one the server
        // stored.
        assertTrue(post("user/login", login("9111111111", "asha12")).contains("\"statusCode\":210"));
        assertTrue(post("user/login", login("9111111111", "123456")).contains("Wrong password"));
    }

    @Test
    public void withoutPhoneSignInTheTypedMobileRegisters() {
        SignUpActivity signUp = launch(SignUpActivity.class);
        // With no signed-in phone user the mobile field starts empty.
        assertEquals("", text(signUp, R.id.mobile_et));
        type(signUp, R.id.mobile_et, "9111111111");
        fill(signUp, "Asha Rao", "asha@example.com", true);
        tap(signUp, R.id.sign_up_tv);
        assertEquals(HomeActivity.class.getName(), nextStarted(signUp).getComponent().getClassName());
        assertEquals("9111111111", AppSharedPreference.newInstance(signUp).getUserDetails().getMobile());
    }

    @Test
    public void eachInvalidFieldShowsItsError() {
        // Each step makes the previous field valid again and breaks the next one, so exactly one
        // field is invalid at each tap.
        SignUpActivity signUp = open("9111111111");
        fill(signUp, "Asha Rao", "asha@example.com", true);
        // A five-digit mobile is too short.
        type(signUp, R.id.mobile_et, "91111");
        assertError(signUp, R.id.mobile_et, R.string.invalid_mobile_num);

        type(signUp, R.id.mobile_et, "9111111111");
        // A digit in the name is rejected.
        type(signUp, R.id.full_name_et, "4sha");
        assertError(signUp, R.id.full_name_et, R.string.invalid_first_user_name);

        type(signUp, R.id.full_name_et, "Asha Rao");
        type(signUp, R.id.email_id_et, "asha.example.com");
        assertError(signUp, R.id.email_id_et, R.string.invalid_email_id);

        type(signUp, R.id.email_id_et, "asha@example.com");
        // A five-character password is refused, while the six-character one that fill uses passes.
        type(signUp, R.id.password_et, "asha1");
        assertError(signUp, R.id.password_et, R.string.invalid_password);

        type(signUp, R.id.password_et, "asha12");
        type(signUp, R.id.confirm_password_et, "asha13");
        assertError(signUp, R.id.confirm_password_et, R.string.confirm_pass_not_correct);

        // Every field is valid again but terms are unchecked; that refusal comes as a toast, not a
        // field error.
        fill(signUp, "Asha Rao", "asha@example.com", false);
        tap(signUp, R.id.sign_up_tv);
        assertEquals(signUp.getString(R.string.agree_with_terms_and_conditions), nextToast());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void registeredMobileIsRefusedWithTheServersMessage() {
        // This mobile is already seeded, so the server refuses the registration; its message is
        // shown and the screen stays.
        SignUpActivity signUp = open("9000000002");
        fill(signUp, "Asha Rao", "asha@example.com", true);
        tap(signUp, R.id.sign_up_tv);
        assertEquals("Mobile number is already registered", nextToast());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    /** The screen as phone sign-in leaves it: the Firebase user is the phone number. */
    private SignUpActivity open(String mobile) {
        // The +91 prefix matches the form in which the phone sign-in holds the number, and the
        // screen strips it when prefilling.
        FirebaseAuth.signInForTest("+91" + mobile);
        return launch(SignUpActivity.class);
    }

    private static void fill(SignUpActivity signUp, String name, String email, boolean terms) {
        type(signUp, R.id.full_name_et, name);
        type(signUp, R.id.email_id_et, email);
        type(signUp, R.id.password_et, "asha12");
        type(signUp, R.id.confirm_password_et, "asha12");
        ((CheckBox) signUp.findViewById(R.id.terms_conditions_cb)).setChecked(terms);
    }

    /** Taps Sign up and checks that the field shows the error and nothing is sent. */
    private static void assertError(SignUpActivity signUp, int field, int error) {
        tap(signUp, R.id.sign_up_tv);
        EditText editText = signUp.findViewById(field);
        assertEquals(signUp.getString(error), String.valueOf(editText.getError()));
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    static String login(String mobile, String password) {
        // Built by concatenation, so the values must contain no quotes or backslashes.
        return "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}";
    }

    private static String text(SignUpActivity signUp, int id) {
        return ((EditText) signUp.findViewById(id)).getText().toString();
    }
}
