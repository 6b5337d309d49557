/*
 * Covers the profile editor, which shows the signed-in user, checks name and email on the device
 * and sends the change to the server. A successful save finishes the screen with RESULT_OK and a
 * boolean update flag for the caller. A local error keeps it open, and a server refusal shows the
 * server's message and sets no result. The first test calls signIn again and then reads the stored
 * user details to confirm the new name and email.
 */
package com.velvitor.prepins.activity;

import static com.velvitor.prepins.activity.MyProfileActivityTest.signIn;
import static com.velvitor.prepins.activity.MyProfileActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.UserDetails;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UpdateMyProfileActivityTest extends AppTest {

    @Test
    public void savesNameAndEmailAndReturnsTheUpdateFlag() {
        signIn("9000000002");
        UpdateMyProfileActivity update = launch(UpdateMyProfileActivity.class);
        // The editor opens filled with the signed-in user's name and mobile.
        assertEquals("Test Student", text(update, R.id.name_et));
        assertEquals("9000000002", text(update, R.id.mobile_et));
        type(update, R.id.name_et, "Ravi Kumar");
        type(update, R.id.email_et, "ravi@example.com");
        tap(update, R.id.submit_tv);
        assertEquals("Profile updated successfully", nextToast());
        assertTrue(update.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        assertTrue(shadowOf(update).getResultIntent().getBooleanExtra(update.getString(R.string.intent_update_profile), false));

        signIn("9000000002");
        UserDetails saved = AppSharedPreference.newInstance(RuntimeEnvironment.getApplication()).getUserDetails();
        assertEquals("Ravi Kumar", saved.getName());
        assertEquals("ravi@example.com", saved.getEmail());
    }

    @Test
    public void invalidNameOrEmailShowsItsError() {
        signIn("9000000002");
        UpdateMyProfileActivity update = launch(UpdateMyProfileActivity.class);
        // A digit in the name fails the check; the email is tested after the name is made valid,
        // so each error is seen alone.
        type(update, R.id.name_et, "R2D2");
        tap(update, R.id.submit_tv);
        assertEquals("Enter a valid name", error(update, R.id.name_et));
        type(update, R.id.name_et, "Ravi");
        type(update, R.id.email_et, "ravi.example.com");
        tap(update, R.id.submit_tv);
        assertEquals("Enter a valid e-mail address", error(update, R.id.email_et));
        assertFalse(update.isFinishing());
    }

    @Test
    public void serverRefusalShowsItsMessageAndStays() {
        signIn("9000000002");
        // An unknown token makes the server refuse the update even though the fields are valid.
        AppSharedPreference.newInstance(RuntimeEnvironment.getApplication()).setAuthToken("expired");
        UpdateMyProfileActivity update = launch(UpdateMyProfileActivity.class);
        tap(update, R.id.submit_tv);
        assertEquals("Session expired, please sign in again", nextToast());
        assertFalse(update.isFinishing());
        assertNull(shadowOf(update).getResultIntent());
    }

    private static String error(Activity activity, int id) {
        // Gives null when the field has no error, unlike String.valueOf, which would give "null".
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
