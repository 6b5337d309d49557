/*
 * Drives the admin user search. An admin is signed in and categories are loaded before the screen
 * launches. A completed search clears the field, which search waits on. A found user's row opens
 * AdminRegistrationActivity for editing, and a saved edit empties the list and is passed on when
 * the screen is closed with back. A malformed number, an unregistered number and the super admin
 * are each refused.
 */
package com.velvitor.prepins.activity;

import static com.velvitor.prepins.activity.AdminPanelActivityTest.loadCategories;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.app.TestTakApplication;

import org.junit.Before;
import org.junit.Test;

public class SearchUserActivityTest extends AppTest {
    private SearchUserActivity screen;

    @Before
    public void open() {
        signIn("3", "");
        loadCategories();
        screen = launch(SearchUserActivity.class);
    }

    @Test
    public void foundUserOpensForEditAndResultGoesBackToList() {
        search("9000000002");
        assertEquals("Test Student", ((TextView) row(screen.findViewById(R.id.admin_rv), 0).findViewById(R.id.name_tv)).getText().toString());
        row(screen.findViewById(R.id.admin_rv), 0).findViewById(R.id.edit_admin_ll).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdminRegistrationActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(screen.getString(R.string.edit_guest), edit.getStringExtra(screen.getString(R.string.intent_add_edit_admin)));
        // After the edit screen opens, the application-wide user details still carry an access
        // token.
        assertNotNull(TestTakApplication.getInstance().getUserDetails().getAccess_token());

        // Stands in for the edit screen coming back with RESULT_OK and the saved flag set to true.
        Intent saved = new Intent().putExtra(screen.getString(R.string.intent_admin_registration), true);
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, saved);
        // A saved edit clears the search results.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.admin_rv)).getAdapter().getItemCount());
        // Back through onKeyDown finishes the screen with RESULT_OK and the saved flag, so whoever
        // opened it learns that a user changed.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra(screen.getString(R.string.intent_admin_registration), false));
    }

    @Test
    public void invalidUnknownAndSuperAdminAreRefused() {
        type(screen, R.id.search_user_et, "90000");
        tap(screen, R.id.search_user_ll);
        // Five digits fail the check on the phone itself, with the error set on the field.
        assertEquals(screen.getString(R.string.invalid_mobile_num), ((EditText) screen.findViewById(R.id.search_user_et)).getError());

        type(screen, R.id.search_user_et, "9111111111");
        tap(screen, R.id.search_user_ll);
        assertEquals("Mobile number is not registered", nextToast());

        // The super admin's number is found, but editing that row only shows a toast and opens
        // nothing.
        search("9000000001");
        row(screen.findViewById(R.id.admin_rv), 0).findViewById(R.id.edit_admin_ll).performClick();
        assertEquals(screen.getString(R.string.can_not_change_super_admin), nextToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private void search(String mobile) {
        type(screen, R.id.search_user_et, mobile);
        tap(screen, R.id.search_user_ll);
        // The field emptying is taken as the sign that the search has finished.
        waitUntil(() -> ((EditText) screen.findViewById(R.id.search_user_et)).getText().length() == 0);
    }
}
