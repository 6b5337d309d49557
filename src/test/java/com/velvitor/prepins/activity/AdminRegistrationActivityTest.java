/*
 * Checks the screen that registers an admin or turns an existing user into one; an intent extra
 * names the mode. Each test starts as the super admin with categories stored. It fills the form by
 * typing, spinner picks and the category popup, then taps sign up. Success must finish the screen
 * with RESULT_OK and a true flag in the result intent, and the server's user list confirms what
 * was stored. The validation test walks the checks in the order the screen applies them, one error
 * per tap, ending with the server's duplicate-mobile reply.
 */
package com.velvitor.prepins.activity;

import static com.velvitor.prepins.activity.AdminPanelActivityTest.loadCategories;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.popup;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.signIn;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.app.TestTakApplication;
import com.velvitor.prepins.model.UserDetails;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdminRegistrationActivityTest extends AppTest {
    @Before
    public void signInSuperAdmin() {
        signIn("3", "");
        loadCategories();
    }

    @Test
    public void registersAdminWithChosenCategoriesAndRights() {
        AdminRegistrationActivity screen = open(R.string.add_admin);
        type(screen, R.id.full_name_et, "Asha Admin");
        type(screen, R.id.email_id_et, "asha@example.com");
        type(screen, R.id.mobile_et, "9000000003");
        type(screen, R.id.password_et, "asha12");
        type(screen, R.id.confirm_password_et, "asha12");
        // Popup positions 0 and 2 are NCERT Test and Subjects, and the label joins the chosen
        // names with ", ".
        chooseCategories(screen, 0, 2);
        assertEquals("NCERT Test, Subjects", ((TextView) screen.findViewById(R.id.select_category_tv)).getText().toString());
        // Position 1 of the rights spinner stores the flag as false, as checked below; the guest
        // test picks 0 and gets true.
        AdminPanelActivityTest.select(screen, R.id.ques_action_permission_to_admin_spinner, 1);
        tap(screen, R.id.terms_conditions_cb);
        tap(screen, R.id.sign_up_tv);

        assertEquals("Registered successfully", nextToast());
        assertReturnedToList(screen);
        UserDetails admin = user("2", "9000000003");
        assertEquals("Asha Admin", admin.getName());
        assertEquals("NCERT Test, Subjects", admin.getAccessibleCategoriesToAdmin());
        assertTrue(admin.isUserActiveStatus());
        assertFalse(admin.isQuesActionPermissionToAdmin());
        // The new admin can log in with the chosen password; the login reply carries statusCode
        // 210.
        assertTrue(post("user/login", SignUpActivityTest.login("9000000003", "asha12")).contains("\"statusCode\":210"));
    }

    @Test
    public void makesGuestAnAdmin() {
        // The seeded guest, read from the server, is set in the application as the user being
        // edited, and the form is filled from it.
        TestTakApplication.getInstance().setUserDetails(user("1", "9000000002"));
        AdminRegistrationActivity screen = open(R.string.edit_guest);
        assertEquals("Test Student", ((EditText) screen.findViewById(R.id.full_name_et)).getText().toString());
        // In this mode the mobile number is locked, and the type spinner starts at position 1 for
        // a guest.
        assertFalse(screen.findViewById(R.id.mobile_et).isEnabled());
        assertEquals(1, screen.user_type_spinner.getSelectedItemPosition());

        // Type position 0 makes the user an admin, so the same mobile is then listed under type
        // "2".
        AdminPanelActivityTest.select(screen, R.id.user_type_spinner, 0);
        AdminPanelActivityTest.select(screen, R.id.ques_action_permission_to_admin_spinner, 0);
        chooseCategories(screen, 2);
        tap(screen, R.id.terms_conditions_cb);
        tap(screen, R.id.sign_up_tv);

        assertEquals("Profile updated successfully", nextToast());
        assertReturnedToList(screen);
        UserDetails admin = user("2", "9000000002");
        assertEquals("Subjects", admin.getAccessibleCategoriesToAdmin());
        assertTrue(admin.isQuesActionPermissionToAdmin());
    }

    @Test
    public void invalidFieldsAndTakenMobileAreRefused() {
        AdminRegistrationActivity screen = open(R.string.add_admin);
        // Each tap stops at the first failing field, in this order: a name with a digit, a
        // five-digit mobile, an email without "@", a missing password, then the unticked terms
        // box.
        type(screen, R.id.full_name_et, "4sha");
        tap(screen, R.id.sign_up_tv);
        assertEquals(screen.getString(R.string.invalid_first_user_name), ((EditText) screen.findViewById(R.id.full_name_et)).getError());
        type(screen, R.id.full_name_et, "Asha Admin");
        type(screen, R.id.mobile_et, "90000");
        tap(screen, R.id.sign_up_tv);
        assertEquals(screen.getString(R.string.invalid_mobile_num), ((EditText) screen.findViewById(R.id.mobile_et)).getError());
        type(screen, R.id.mobile_et, "9000000002");
        type(screen, R.id.email_id_et, "asha.example.com");
        tap(screen, R.id.sign_up_tv);
        assertEquals(screen.getString(R.string.invalid_email_id), ((EditText) screen.findViewById(R.id.email_id_et)).getError());
        type(screen, R.id.email_id_et, "asha@example.com");
        tap(screen, R.id.sign_up_tv);
        assertEquals(screen.getString(R.string.invalid_password), ((EditText) screen.findViewById(R.id.password_et)).getError());
        type(screen, R.id.password_et, "asha12");
        type(screen, R.id.confirm_password_et, "asha12");
        tap(screen, R.id.sign_up_tv);
        assertEquals(screen.getString(R.string.agree_with_terms_and_conditions), nextToast());
        tap(screen, R.id.terms_conditions_cb);
        tap(screen, R.id.sign_up_tv);
        // 9000000002 is the seeded guest's number, so the server refuses it; the screen stays open
        // and no admin with that number is created.
        assertEquals("Mobile number is already registered", nextToast());
        assertFalse(screen.isFinishing());
        assertNull(user("2", "9000000002"));
    }

    /**
     * The extra's value, the add-admin or edit-guest title text, picks the screen's mode.
     */
    private AdminRegistrationActivity open(int title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminRegistrationActivity.class);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_add_edit_admin),
                RuntimeEnvironment.getApplication().getString(title));
        return launch(AdminRegistrationActivity.class, intent);
    }

    /** Ticks the categories at the positions in the popup and applies them. */
    private static void chooseCategories(AdminRegistrationActivity screen, int... positions) {
        tap(screen, R.id.select_category_ll);
        Dialog popup = popup(R.id.category_rv);
        RecyclerView list = popup.findViewById(R.id.category_rv);
        for (int position : positions) {
            // RecyclerView gives view holders only for rows that are laid out, so the list is
            // measured and laid out by hand before each click. The 4000-pixel limit leaves room
            // for every category row.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 4000);
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_ll).performClick();
        }
        // Apply writes the ticked names to the category label; idle lets the posted work finish.
        popup.findViewById(R.id.apply_tv).performClick();
        idle();
    }

    private static void assertReturnedToList(AdminRegistrationActivity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The list screen is handed this boolean extra through receiveResult in
        // AllAdminActivityTest.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra(screen.getString(R.string.intent_admin_registration), false));
    }
}
