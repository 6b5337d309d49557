/*
 * Tests AddQuizActivity in its add and edit modes, which open() chooses through a string-resource
 * extra on the intent. prepare() signs in with "3", loads categories and creates a lesson
 * "Decimals" with one question, keeping the quiz type that newLesson returns so questions() can
 * read that lesson back from the server. chooseLesson works through the spinners, waiting on each
 * reload and on the question-count label, and addOption adds each option through its popup. The
 * tests then check toasts, field errors and what the server saved.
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
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.KnowHowQuizModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AddQuizActivityTest extends AppTest {
    @Rule
    public final TestRule spinners = AdminPanelActivityTest.realSpinners();
    /**
     * Set in prepare and passed to questions() to read the server's copy of the Decimals lesson.
     */
    private String quizType;

    @Before
    public void prepare() {
        signIn("3", "");
        loadCategories();
        // The question is form-encoded: "+" is a space and %3F is a question mark, so the server
        // stores "Is 0.5 a half?", as the edit test shows.
        quizType = newLesson("Decimals", "Is+0.5+a+half%3F");
    }

    @Test
    public void addsQuestionInBothLanguagesToChosenLesson() {
        AddQuizActivity screen = open(R.string.add_quiz);
        chooseLesson(screen, "3", 1);
        // The count label shows the lesson's questions: 1 before the add and 2 after.
        assertEquals("1", text(screen, R.id.quiz_count_tv));

        type(screen, R.id.enter_ques_et, "What is 0.5 + 0.25?");
        type(screen, R.id.enter_hindi_ques_et, "0.5 + 0.25 कितना है?");
        // Each option goes into both the English and the Hindi lists, so one answer tap can name
        // the same option in both languages.
        for (String option : new String[]{"0.55", "0.75", "1"}) {
            addOption(screen, R.id.add_options_tv, option);
            addOption(screen, R.id.add_options_hindi_tv, option);
        }
        // Tapping the answer view in row 1 marks "0.75"; the saved question holds it as both the
        // English and the Hindi answer.
        row(screen.findViewById(R.id.options_rv), 1).findViewById(R.id.answer_tv).performClick();
        type(screen, R.id.explain_et, "Add the tenths and hundredths.");
        type(screen, R.id.explain_hindi_et, "दशमांश जोड़ें।");
        tap(screen, R.id.submit_quiz_ll);

        assertEquals("Question added successfully", nextToast());
        assertEquals("2", text(screen, R.id.quiz_count_tv));
        assertEquals("", text(screen, R.id.enter_ques_et));
        KnowHowQuizModel added = questions(quizType).get(1);
        // Options are saved as one string joined by " { ", so three options give "0.55 { 0.75 {
        // 1".
        assertEquals("0.55 { 0.75 { 1", added.getOptions());
        assertEquals("0.75", added.getAnswer());
        assertEquals("0.75", added.getAnswerHindi());
        assertEquals("दशमांश जोड़ें।", added.getExplanationHindi());
    }

    @Test
    public void activeLessonMissingFieldsAndSixthOptionAreRefused() {
        AddQuizActivity screen = open(R.string.add_quiz);
        // Lesson 0 is the active seeded lesson, so the first submit is refused before any field is
        // checked.
        chooseLesson(screen, "3", 0);
        tap(screen, R.id.submit_quiz_ll);
        assertEquals(screen.getString(R.string.you_can_not_add_more_quis), nextToast());

        select(screen, R.id.sub_lessons_spinner, 1);
        // Switching to Decimals reloads its count; waiting for "1" makes sure the reload has
        // landed before submitting.
        waitUntil(() -> text(screen, R.id.quiz_count_tv).equals("1"));
        tap(screen, R.id.submit_quiz_ll);
        assertEquals("Enter your question", ((EditText) screen.findViewById(R.id.enter_ques_et)).getError());
        type(screen, R.id.enter_ques_et, "Which is larger?");
        tap(screen, R.id.submit_quiz_ll);
        assertEquals("Add english options", nextToast());
        // Five options are accepted; the sixth tap opens no new popup, which shows as the latest
        // dialog staying the same object.
        for (String option : new String[]{"0.5", "0.05", "0.55", "0.505", "0.555"}) {
            addOption(screen, R.id.add_options_tv, option);
        }
        Dialog last = ShadowDialog.getLatestDialog();
        tap(screen, R.id.add_options_tv);
        assertSame(last, ShadowDialog.getLatestDialog());
        tap(screen, R.id.submit_quiz_ll);
        assertEquals("Select english answer", nextToast());
        // Row 4 holds "0.555", the fifth option; with an answer chosen, the next check is the
        // English explanation.
        row(screen.findViewById(R.id.options_rv), 4).findViewById(R.id.answer_tv).performClick();
        tap(screen, R.id.submit_quiz_ll);
        assertEquals("Please add english explanation", ((EditText) screen.findViewById(R.id.explain_et)).getError());
        // Only the seeded question remains, so none of the refused submits reached the server.
        assertEquals(1, questions(quizType).size());
    }

    @Test
    public void questionFromManageQuestionsIsEditedInPlace() {
        KnowHowQuizModel question = questions(quizType).get(0);
        // Stored in preferences before launching in edit mode; the screen then selects the lesson
        // at position 1 and fills the question from it.
        AppSharedPreference.newInstance(RuntimeEnvironment.getApplication()).setQuizDetails(question);
        AddQuizActivity screen = open(R.string.edit_quiz);
        waitUntil(() -> text(screen, R.id.quiz_count_tv).equals("1"));
        assertEquals(1, screen.sub_lessons_spinner.getSelectedItemPosition());
        assertEquals("Is 0.5 a half?", text(screen, R.id.enter_ques_et));

        type(screen, R.id.enter_ques_et, "Is 0.5 one half?");
        tap(screen, R.id.submit_quiz_ll);
        assertEquals("Question updated successfully", nextToast());
        KnowHowQuizModel edited = questions(quizType).get(0);
        assertEquals(question.getId(), edited.getId());
        assertEquals("Is 0.5 one half?", edited.getQuestion());
        // Only the question text changed; the options and answer keep their seeded values "1 { 2"
        // and "2".
        assertEquals("1 { 2", edited.getOptions());
        assertEquals("2", edited.getAnswer());
    }

    @Test
    public void backupRestoresLastDraft() {
        // The first screen is never closed; what was typed into it is what the second screen
        // restores through the backup button and its yes popup.
        AddQuizActivity first = open(R.string.add_quiz);
        type(first, R.id.enter_ques_et, "A question long enough to back up");
        type(first, R.id.explain_hindi_et, "बैकअप के लिए व्याख्या");

        AddQuizActivity screen = open(R.string.add_quiz);
        tap(screen, R.id.backup_ll);
        popup(R.id.yes_tv).findViewById(R.id.yes_tv).performClick();
        assertEquals("A question long enough to back up", text(screen, R.id.enter_ques_et));
        assertEquals("बैकअप के लिए व्याख्या", text(screen, R.id.explain_hindi_et));
    }

    private AddQuizActivity open(int actionType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddQuizActivity.class);
        // Both the extra's key and its value are string resources, so they must match the app's
        // resources rather than literals.
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.quiz_action_type),
                RuntimeEnvironment.getApplication().getString(actionType));
        return launch(AddQuizActivity.class, intent);
    }

    /** Subjects, Maths, Class 6, then the lesson at the position (0 is the active seeded "Numbers"). */
    private static void chooseLesson(AddQuizActivity screen, String numbersCount, int lesson) {
        // Waiting for the subject spinner first ensures the first category load is done before
        // choosing position 2.
        waitForEntries(screen, R.id.sub_cat_spinner, 1);
        select(screen, R.id.category_spinner, 2);
        waitForEntries(screen, R.id.sub_lessons_spinner, 2);
        // numbersCount is the count shown for the seeded Numbers lesson before any lesson is
        // chosen; callers pass "3".
        waitUntil(() -> text(screen, R.id.quiz_count_tv).equals(numbersCount));
        if (lesson != 0) {
            select(screen, R.id.sub_lessons_spinner, lesson);
            // Waits until the count no longer reads "0", so the chosen lesson's count has loaded
            // before the caller goes on.
            waitUntil(() -> !text(screen, R.id.quiz_count_tv).equals("0"));
        }
    }

    private static void addOption(AddQuizActivity screen, int buttonId, String option) {
        tap(screen, buttonId);
        // popup is given a view id, and the dialog it returns holds the option field and its add
        // button.
        Dialog popup = popup(R.id.enter_option_et);
        ((EditText) popup.findViewById(R.id.enter_option_et)).setText(option);
        popup.findViewById(R.id.add_option_tv).performClick();
        // Idling after the add lets the screen update its option list before the next tap.
        idle();
    }

    private static String text(AddQuizActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
