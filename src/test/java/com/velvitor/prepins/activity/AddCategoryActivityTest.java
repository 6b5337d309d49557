/*
 * Tests AddCategoryActivity after signing in with "3" and loading the category list. A new name
 * with a chosen type is added and appears on the server as the fourth category, while a blank name
 * or one already held is refused and the list stays at three.
 */
package com.velvitor.prepins.activity;

import static com.velvitor.prepins.activity.AdminPanelActivityTest.categories;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.loadCategories;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.select;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.model.AddCategoryData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddCategoryActivityTest extends AppTest {
    private AddCategoryActivity screen;

    @Before
    public void open() {
        signIn("3", "");
        loadCategories();
        screen = launch(AddCategoryActivity.class);
    }

    @Test
    public void addsCategoryOfChosenTypeToStoredList() {
        type(screen, R.id.category_name_et, "Banking Exams");
        // Type spinner position 1 is saved as the description "Subjective Test".
        select(screen, R.id.add_category_type_spinner, 1);
        tap(screen, R.id.add_category_tv);
        assertEquals("Banking Exams : Added successfully", nextToast());
        AddCategoryData added = categories().get(3);
        assertEquals("Banking Exams", added.getName());
        assertEquals("Subjective Test", added.getDescription());
        // The name field is emptied after a successful add, ready for the next entry.
        assertEquals("", ((EditText) screen.findViewById(R.id.category_name_et)).getText().toString());
    }

    @Test
    public void blankOrTakenNameIsRefused() {
        EditText name = screen.findViewById(R.id.category_name_et);
        // Spaces alone count as blank: the error shows on the field and no toast appears.
        type(screen, R.id.category_name_et, "   ");
        tap(screen, R.id.add_category_tv);
        assertEquals(screen.getString(R.string.enter_category_name), name.getError());
        assertNull(ShadowToast.getLatestToast());

        // A name the server already holds, here typed in lower case, is refused by toast, and the
        // stored list keeps its three entries.
        type(screen, R.id.category_name_et, "ncert test");
        tap(screen, R.id.add_category_tv);
        assertEquals("Category already exists", nextToast());
        assertEquals(3, categories().size());
    }
}
