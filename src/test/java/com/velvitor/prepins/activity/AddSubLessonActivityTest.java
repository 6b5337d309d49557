/*
 * Checks the screen that adds a lesson under a class, signed in as a super admin (type "3") with
 * the server's categories already stored. The test waits on the category, subject and class
 * spinners in turn before tapping add. One test adds a named lesson and reads it back from the
 * server. The other shows that when no class is offered the form refuses with a toast.
 */
package com.velvitor.prepins.activity;

import static com.velvitor.prepins.activity.AdminPanelActivityTest.loadCategories;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.select;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.signIn;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.waitForEntries;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** "ADD Lesson": a lesson under a class. */
public class AddSubLessonActivityTest extends AppTest {
    @Rule
    public final TestRule spinners = AdminPanelActivityTest.realSpinners();

    @Test
    public void addsLessonUnderChosenClass() {
        signIn("3", "");
        loadCategories();
        AddSubLessonActivity screen = launch(AddSubLessonActivity.class);
        // The subject spinner is filled before any pick. Waiting for its first entry makes sure
        // the category pick below lands on a loaded screen.
        waitForEntries(screen, R.id.add_sub_category_spinner, 1);
        // After category position 2 the subject spinner shows three entries and the class spinner
        // one. The lesson list below is read under catId 3, subCatId 5, lessonId 8.
        select(screen, R.id.add_category_spinner, 2);
        waitForEntries(screen, R.id.add_sub_category_spinner, 3);
        waitForEntries(screen, R.id.add_class_spinner, 1);

        // With the name empty, the tap only marks the name field with an error.
        tap(screen, R.id.add_lesson_tv);
        assertEquals(screen.getString(R.string.enter_lesson_name), ((EditText) screen.findViewById(R.id.lesson_name_et)).getError());

        type(screen, R.id.lesson_name_et, "Fractions");
        tap(screen, R.id.add_lesson_tv);
        assertEquals("Fractions : Added successfully", nextToast());
        // The lesson list comes straight from the server, so the check does not rest on the screen
        // refreshing.
        assertTrue(post("category/getSubLessonList", "catId=3&subCatId=5&lessonId=8").contains("\"name\":\"Fractions\""));
    }

    @Test
    public void subjectWithoutClassesAsksToSelectThem() {
        signIn("3", "");
        loadCategories();
        AddSubLessonActivity screen = launch(AddSubLessonActivity.class);
        waitForEntries(screen, R.id.add_sub_category_spinner, 1);
        // With no category picked, the class spinner's adapter is set but empty; waiting for zero
        // entries confirms it is set, since waitForEntries also requires a non-null adapter.
        waitForEntries(screen, R.id.add_class_spinner, 0);
        type(screen, R.id.lesson_name_et, "Fractions");
        tap(screen, R.id.add_lesson_tv);
        assertEquals(screen.getString(R.string.please_select_all_categories), nextToast());
    }
}
