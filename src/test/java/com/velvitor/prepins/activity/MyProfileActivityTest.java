/*
 * Drives the profile screen as a signed-in student. It checks the fields filled in from the
 * server, follows the edit flow through the update screen and back, and checks what logout clears.
 * signIn must run before launch, because it stores the Firebase user, the user details and the
 * token that the profile screen then shows. In the edit test the profile and update screens are
 * separate activity instances, so the update screen's result is handed back to the profile with
 * receiveResult.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.LoginRequest;
import com.velvitor.prepins.model.UserResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import retrofit2.Response;

public class MyProfileActivityTest extends AppTest {

    @Test
    public void showsTheProfileAndRefreshesItAfterASavedEdit() {
        signIn("9000000002");
        MyProfileActivity profile = launch(MyProfileActivity.class);
        // The email is awaited first because the fields fill in only after the profile request
        // returns; the name and mobile checks after it then see loaded values, not the empty
        // layout.
        waitUntil(() -> text(profile, R.id.email_tv).equals("student@example.com"));
        assertEquals("Test Student", text(profile, R.id.name_tv));
        assertEquals("9000000002", text(profile, R.id.mobile_tv));

        tap(profile, R.id.edit_profile_tv);
        // The edit screen is started for a result, and its recorded intent is reused to launch
        // UpdateMyProfileActivity, so any extras the profile put on it reach the update screen.
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(UpdateMyProfileActivity.class.getName(), edit.intent.getComponent().getClassName());
        UpdateMyProfileActivity update = launch(UpdateMyProfileActivity.class, edit.intent);
        type(update, R.id.name_et, "Ravi Kumar");
        tap(update, R.id.submit_tv);
        waitUntil(update::isFinishing);
        // Passes the update screen's result code and intent back to the profile; the wait that
        // follows shows the profile reloads the name once it gets that result.
        shadowOf(profile).receiveResult(edit.intent, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        waitUntil(() -> text(profile, R.id.name_tv).equals("Ravi Kumar"));
    }

    @Test
    public void changePasswordOpensItsScreenAndLogoutSignsOut() {
        signIn("9000000002");
        MyProfileActivity profile = launch(MyProfileActivity.class);
        waitUntil(() -> text(profile, R.id.name_tv).equals("Test Student"));
        tap(profile, R.id.change_password_tv);
        assertEquals(ChangePasswordActivity.class.getName(), nextStarted(profile).getComponent().getClassName());

        tap(profile, R.id.logout_tv);
        assertEquals(LoginWithPhoneActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        // Logout must finish the profile, sign the Firebase user out and clear the stored user
        // details, which are read back as null.
        assertTrue(profile.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(AppSharedPreference.newInstance(profile).getUserDetails());
    }

    /**
     * Package-private and static so other tests in this package can read a TextView's text as a
     * String; a view of another type would fail the cast.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Signs in as the phone sign-in does: the Firebase user, and the user's details and token
     * from user/loginDetails stored.
     */
    static void signIn(String mobile) {
        // The Firebase user carries the +91 prefix, while the login request sends the bare
        // ten-digit number.
        FirebaseAuth.signInForTest("+91" + mobile);
        LoginRequest request = new LoginRequest();
        request.setMobile(mobile);
        // A one-element array lets the anonymous callback hand the response out; onFailure leaves
        // it null, so the wait below keeps waiting if the call fails.
        Response<?>[] reply = new Response<?>[1];
        ApiCall.getInstanceJSON().loginDetails(request, new IApiCallback() {
            @Override
            public void onSuccess(Object tag, Response response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(Object tag) {
            }
        });
        waitUntil(() -> reply[0] != null);
        AppSharedPreference preference = AppSharedPreference.newInstance(RuntimeEnvironment.getApplication());
        preference.setUserDetails(((UserResponse) reply[0].body()).getResults());
        // "1" is the stored login status for a signed-in user, the same value the OTP test expects
        // after verifying.
        preference.setLoginStatus("1");
        // The token comes from the reply's access_token header, not from its body.
        preference.setAuthToken(reply[0].headers().get("access_token"));
    }
}
