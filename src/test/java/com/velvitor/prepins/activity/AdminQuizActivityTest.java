/*
 * Checks the question manager. Picking category, subject, class and lesson loads that lesson's
 * questions into a list with a count, and each row offers edit and delete. Tests that change
 * questions first build an inactive lesson through the server with newLesson. The other test uses
 * the seeded active test, which open walks to. The lesson's activation state and the admin's
 * question-rights flag decide whether delete, edit and the activate button act or only show a
 * toast.
 */
package com.velvitor.prepins.activity;

import static com.velvitor.prepins.activity.AdminPanelActivityTest.loadCategories;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.newLesson;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.popup;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.questions;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.select;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.signIn;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.waitForEntries;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.UserDetails;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

public class AdminQuizActivityTest extends AppTest {
    @Rule
    public final TestRule spinners = AdminPanelActivityTest.realSpinners();

    @Test
    public void listsLessonQuestionsEditsAndDeletes() {
        signIn("3", "");
        // quizType is the lesson's key, "3-5-8-" plus the new id; it is used later to read the
        // questions from the server.
        String quizType = newLesson("Decimals", "First", "Second");
        AdminQuizActivity screen = open();
        // The new lesson sits after the seeded Numbers, at position 1. The count changing to 2
        // shows its questions have loaded, and the label shows it inactive.
        select(screen, R.id.sub_lessons_spinner, 1);
        waitUntil(() -> text(screen, R.id.test_quiz_count_tv).equals("Count: 2"));
        assertEquals("DEACTIVATED", text(screen, R.id.activate_tv));
        // Rows number their questions from 1, as "1). First".
        assertEquals("1). First", ((TextView) row(screen.findViewById(R.id.ques_ans_rv), 0).findViewById(R.id.question_tv)).getText().toString());

        // On an inactive lesson, edit starts AddQuizActivity with the edit action and stores the
        // row's question in shared preferences.
        row(screen.findViewById(R.id.ques_ans_rv), 0).findViewById(R.id.edit_ll).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddQuizActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(screen.getString(R.string.edit_quiz), edit.getStringExtra(screen.getString(R.string.quiz_action_type)));
        assertEquals("First", AppSharedPreference.newInstance(screen).getQuizDetails().getQuestion());

        row(screen.findViewById(R.id.ques_ans_rv), 0).findViewById(R.id.delete_ll).performClick();
        // Delete first asks for confirmation in a popup; the request goes out only on yes.
        popup(R.id.quiz_num_tv).findViewById(R.id.yes_tv).performClick();
        assertEquals("Question deleted successfully", nextToast());
        waitUntil(() -> text(screen, R.id.test_quiz_count_tv).equals("Count: 1"));
        // Only "Second" is left on the server, which shows the first row's question was the one
        // removed.
        assertEquals("Second", questions(quizType).get(0).getQuestion());
    }

    @Test
    public void activeTestLocksItsQuestionsAndActivateOpensItsSettings() {
        signIn("3", "");
        AdminQuizActivity screen = open();
        // The seeded test is active. The delete and edit taps below are therefore stopped with a
        // toast and start no screen.
        assertEquals("ACTIVATED", text(screen, R.id.activate_tv));
        row(screen.findViewById(R.id.ques_ans_rv), 0).findViewById(R.id.delete_ll).performClick();
        assertEquals(screen.getString(R.string.you_can_not_add_more_quis), nextToast());
        row(screen.findViewById(R.id.ques_ans_rv), 0).findViewById(R.id.edit_ll).performClick();
        assertEquals(screen.getString(R.string.you_can_not_add_more_quis), nextToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        tap(screen, R.id.create_online_test_ll);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivateTestActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the question count, 3, as a string. The chosen lesson is stored in
        // preferences, and the list screen finishes as it goes.
        assertEquals("3", next.getStringExtra(screen.getString(R.string.total_quiz)));
        assertEquals("Numbers", AppSharedPreference.newInstance(screen).getSubLessons().getName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adminWithoutRightsCannotDeleteOrActivate() {
        UserDetails admin = signIn("2", "Subjects");
        // signIn already saved the record with rights on, so the flag is cleared and the record
        // stored again.
        admin.setQuesActionPermissionToAdmin(false);
        AppSharedPreference.newInstance(RuntimeEnvironment.getApplication()).setUserDetails(admin);
        // The lesson is created through the server before launch, so the screen's first load
        // includes it.
        newLesson("Decimals", "First");
        loadCategories();
        AdminQuizActivity screen = launch(AdminQuizActivity.class);
        // No category is picked here; the two lesson entries are the seeded Numbers and the new
        // lesson.
        waitForEntries(screen, R.id.sub_lessons_spinner, 2);
        select(screen, R.id.sub_lessons_spinner, 1);
        waitUntil(() -> text(screen, R.id.test_quiz_count_tv).equals("Count: 1"));
        // Without rights, delete is refused even on an inactive lesson, unlike for the super admin
        // above.
        row(screen.findViewById(R.id.ques_ans_rv), 0).findViewById(R.id.delete_ll).performClick();
        assertEquals(screen.getString(R.string.contact_to_super_admin), nextToast());
        tap(screen, R.id.create_online_test_ll);
        assertEquals(screen.getString(R.string.contact_to_super_admin), nextToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Subjects, Maths, Class 6, then Numbers: the seeded active test with 3 questions. */
    private AdminQuizActivity open() {
        loadCategories();
        AdminQuizActivity screen = launch(AdminQuizActivity.class);
        // Waiting for the first subject makes sure the screen has loaded before category position
        // 2 is picked. A count of 3 then marks the seeded test as shown.
        waitForEntries(screen, R.id.sub_cat_spinner, 1);
        select(screen, R.id.category_spinner, 2);
        waitUntil(() -> text(screen, R.id.test_quiz_count_tv).equals("Count: 3"));
        return screen;
    }

    private static String text(AdminQuizActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
