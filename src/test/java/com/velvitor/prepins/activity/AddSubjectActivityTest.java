/*
 * Checks the screen that adds a subject under a category, for a super admin (type "3") and for
 * admins (type "2"). For an admin, the accessible-category text limits what the spinner offers.
 * Each test stores the server's categories by opening the panel, then launches the screen. The
 * first test adds "Polity" and reads it back from the server. The second checks which categories
 * are offered and that a blank name is refused. The third shows that an admin matching no category
 * gets a prompt instead.
 */
package com.velvitor.prepins.activity;

import static com.velvitor.prepins.activity.AdminPanelActivityTest.loadCategories;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.select;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.model.AddCategoryData;

import org.junit.Test;

public class AddSubjectActivityTest extends AppTest {
    @Test
    public void addsSubjectUnderChosenCategory() {
        signIn("3", "");
        loadCategories();
        AddSubjectActivity screen = launch(AddSubjectActivity.class);
        select(screen, R.id.add_category_spinner, 1);
        type(screen, R.id.sub_category_name_et, "Polity");
        tap(screen, R.id.add_sub_category_tv);
        assertEquals("Polity : Added successfully", nextToast());
        // This post sends a JSON body, unlike the form-encoded ones elsewhere; catId 2 is the
        // category picked at position 1 above.
        assertTrue(post("category/getProductListByCatId", "{\"catId\":\"2\"}").contains("\"name\":\"Polity\""));
    }

    @Test
    public void adminPicksAmongItsOwnCategoriesAndNeedsName() {
        // The stored text is matched regardless of case: "ncert test" brings up the entry named
        // "NCERT Test". The spinner then offers exactly these two categories.
        signIn("2", "Subjects, ncert test");
        loadCategories();
        AddSubjectActivity screen = launch(AddSubjectActivity.class);
        Spinner spinner = screen.findViewById(R.id.add_category_spinner);
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("Subjects", ((AddCategoryData) spinner.getAdapter().getItem(0)).getName());
        assertEquals("NCERT Test", ((AddCategoryData) spinner.getAdapter().getItem(1)).getName());

        tap(screen, R.id.add_sub_category_tv);
        EditText name = screen.findViewById(R.id.sub_category_name_et);
        assertEquals(screen.getString(R.string.enter_sub_category_name), name.getError());
    }

    @Test
    public void adminWithNoMatchingCategoryIsAskedToSelectOne() {
        // "Maths" names no category, so the spinner has nothing to pick and the add stops at a
        // toast.
        signIn("2", "Maths");
        loadCategories();
        AddSubjectActivity screen = launch(AddSubjectActivity.class);
        type(screen, R.id.sub_category_name_et, "Polity");
        tap(screen, R.id.add_sub_category_tv);
        assertEquals(screen.getString(R.string.please_select_all_categories), nextToast());
    }
}
