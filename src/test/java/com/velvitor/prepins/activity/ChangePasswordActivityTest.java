/*
 * Drives the change-password screen end to end: each test signs a customer in through the sign-in
 * screen, then submits the change form with a chosen old password and checks what follows. A right
 * old password clears the stored user and opens sign-in, after which the new password works. A
 * wrong old password, or a token the server never issued, gives a toast and starts no screen.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.database.AppSharedPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends AppTest {

    @Test
    public void rightOldPasswordChangesItAndOpensSignIn() {
        signIn("123456");
        ChangePasswordActivity change = change("123456");
        Intent next = nextStarted(change);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertNull(AppSharedPreference.newInstance(change).getUserDetails());

        // Signing in again with "654321" proves the server now holds the new password, since
        // signIn asserts that HomeActivity opens.
        signIn("654321");
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        signIn("123456");
        ChangePasswordActivity change = change("123123");
        assertEquals("Old password is wrong", nextToast());
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void tokenTheServerDidNotIssueIsRefused() {
        signIn("123456");
        // Overwrites the token that sign-in stored, so the change request carries a token the
        // server never handed out.
        AppSharedPreference.newInstance(RuntimeEnvironment.getApplication()).setAuthToken("not-issued");
        ChangePasswordActivity change = change("123456");
        assertEquals("Session expired, please sign in again", nextToast());
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    /** Signs the customer in through the sign-in screen, which stores the user and token, and drops its toast. */
    private void signIn(String password) {
        SignInActivity signIn = launch(SignInActivity.class);
        type(signIn, R.id.mobile_et, "9000000002");
        type(signIn, R.id.password_et, password);
        tap(signIn, R.id.sign_in_tv);
        assertEquals(HomeActivity.class.getName(), nextStarted(signIn).getComponent().getClassName());
        // Clearing the toasts here means a later nextToast reads the change screen's message, not
        // the sign-in one.
        ShadowToast.reset();
    }

    private ChangePasswordActivity change(String oldPassword) {
        ChangePasswordActivity change = launch(ChangePasswordActivity.class);
        type(change, R.id.old_password_et, oldPassword);
        // New and confirm fields always get the same "654321", so only the old password decides
        // each test's outcome.
        type(change, R.id.new_password_et, "654321");
        type(change, R.id.confirm_new_password_et, "654321");
        tap(change, R.id.submit_tv);
        return change;
    }
}
