/*
 * Checks the admin list. It starts empty, picks up an admin registered on the add screen once that
 * screen's result is delivered, and opens a row for editing or the search screen. Setup signs in
 * the super admin, stores categories and waits for the first load.
 */
package com.velvitor.prepins.activity;

import static com.velvitor.prepins.activity.AdminPanelActivityTest.loadCategories;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.app.TestTakApplication;

import org.junit.Before;
import org.junit.Test;

public class AllAdminActivityTest extends AppTest {
    private AllAdminActivity screen;

    @Before
    public void open() {
        signIn("3", "");
        loadCategories();
        screen = launch(AllAdminActivity.class);
        // The test waits on the label rather than on launch alone, so the first server load is
        // done before any tap.
        waitUntil(() -> text(R.id.admin_count_tv).equals("0"));
    }

    @Test
    public void addedAdminJoinsListAndOpensForEdit() {
        tap(screen, R.id.add_admin_ll);
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(screen.getString(R.string.add_admin), add.getStringExtra(screen.getString(R.string.intent_add_edit_admin)));
        // The add screen runs with the same intent the list started, so it opens in add mode.
        AdminRegistrationActivity registration = launch(AdminRegistrationActivity.class, add);
        type(registration, R.id.full_name_et, "Asha Admin");
        type(registration, R.id.email_id_et, "asha@example.com");
        type(registration, R.id.mobile_et, "9000000003");
        type(registration, R.id.password_et, "asha12");
        type(registration, R.id.confirm_password_et, "asha12");
        tap(registration, R.id.terms_conditions_cb);
        tap(registration, R.id.sign_up_tv);
        // Registration replies asynchronously, and the screen finishes only after the server
        // accepts.
        waitUntil(registration::isFinishing);

        // Robolectric does not pass results between activities itself. The registration's result
        // is delivered to the list by hand, after which the count becomes 1.
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, shadowOf(registration).getResultIntent());
        waitUntil(() -> text(R.id.admin_count_tv).equals("1"));
        assertEquals("Asha Admin", ((TextView) row(screen.findViewById(R.id.admin_rv), 0).findViewById(R.id.name_tv)).getText().toString());

        row(screen.findViewById(R.id.admin_rv), 0).findViewById(R.id.edit_admin_ll).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdminRegistrationActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(screen.getString(R.string.edit_admin), edit.getStringExtra(screen.getString(R.string.intent_add_edit_admin)));
        // Edit places the row's user in the application before starting the registration screen in
        // edit-admin mode.
        assertEquals("9000000003", TestTakApplication.getInstance().getUserDetails().getMobile());

        tap(screen, R.id.search_ll);
        assertEquals(SearchUserActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
