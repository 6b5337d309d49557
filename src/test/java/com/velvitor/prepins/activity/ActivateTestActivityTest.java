/*
 * Drives ActivateTestActivity the way manage questions opens it. Each test signs in with "3",
 * creates a lesson "Decimals" with two questions, stores that lesson's data in preferences and
 * launches the screen with a question count of "2". One test fills every setting, including texts
 * written through GeneralInstructionsActivity and returned as an activity result, then checks what
 * the server saved. The other submits step by step, reading each refusal as a field error or a
 * toast, and confirms nothing was saved. Saved state is read back through decimals(), which posts
 * straight to the server.
 */
package com.velvitor.prepins.activity;

import static com.velvitor.prepins.activity.AdminPanelActivityTest.newLesson;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.select;
import static com.velvitor.prepins.activity.AdminPanelActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.SubLessons;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Test settings of a lesson, with its instructions written in GeneralInstructionsActivity. */
public class ActivateTestActivityTest extends AppTest {
    /**
     * Both this rule and the select helper used on three spinners below come from
     * AdminPanelActivityTest.
     */
    @Rule
    public final TestRule spinners = AdminPanelActivityTest.realSpinners();
    private ActivateTestActivity screen;

    /** As manage questions opens it: a new lesson "Decimals" with two questions. */
    @Before
    public void open() {
        // Robolectric's framework clock starts in 1970 while the app reads the real time; the
        // date picker needs both to agree, as on a phone.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 5000);
        // The lesson must exist on the server before decimals() can fetch it, so sign-in and
        // newLesson run first.
        signIn("3", "");
        newLesson("Decimals", "First", "Second");
        // Stored before launch, so the screen starts with the lesson already in preferences, as it
        // would when opened from manage questions.
        AppSharedPreference.newInstance(RuntimeEnvironment.getApplication()).setSubLessons(decimals());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivateTestActivity.class);
        // The count travels as a String extra whose key is a string resource, not a literal; "2"
        // matches the two questions newLesson added.
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.total_quiz), "2");
        screen = launch(ActivateTestActivity.class, intent);
    }

    @Test
    public void activatesTestWithItsSettings() {
        // The english_hindi choice is what is saved as language type "3" below, and activate_rb is
        // what sets testStatus to true.
        tap(screen, R.id.english_hindi_rb);
        tap(screen, R.id.activate_rb);
        pickDate(R.id.from_date_tv, 1);
        pickDate(R.id.to_date_tv, 30);
        select(screen, R.id.marks_per_question_spinner, 1);
        // Total marks update as soon as the marks choice is made, before submit, and are saved as
        // the same text "4.0".
        assertEquals("4.0", text(R.id.total_marks_tv));
        // Spinner positions map to the saved strings asserted below: negative marking at 4 is
        // saved as "1/4", total time at 2 as "20", and test amount at 1 as "10".
        select(screen, R.id.negative_marking_spinner, 4);
        select(screen, R.id.total_time_spinner, 2);
        select(screen, R.id.test_amount_spinner, 1);
        write(R.id.genaral_instructions_tv, 1002, "Answer every question.");
        write(R.id.test_format_tv, 1003, "Multiple choice.");
        // The toast only confirms the reply, so the saved values are checked by fetching the
        // lesson again from the server.
        tap(screen, R.id.submit_updates_tv);
        assertEquals("Test updated successfully", nextToast());

        SubLessons saved = decimals();
        assertTrue(saved.isTestStatus());
        assertEquals("3", saved.getLanguageType());
        // Dates are compared as dd/MM/yyyy text built from today plus the same offsets the pickers
        // were set to.
        assertEquals(date(1), saved.getFromDate());
        assertEquals(date(30), saved.getToDate());
        assertEquals("4.0", saved.getTotalMarks());
        assertEquals("1/4", saved.getNegativeMarking());
        assertEquals("20", saved.getTotalTime());
        assertEquals("10", saved.getTestAmount());
        assertEquals("Answer every question.", saved.getGeneralInstructions());
        assertEquals("Multiple choice.", saved.getTestFormat());
    }

    @Test
    public void missingOrWrongSettingsAreRefused() {
        type(screen, R.id.lesson_name_et, "");
        tap(screen, R.id.submit_updates_tv);
        // An empty name gives an error on the field itself, not a toast.
        assertEquals(screen.getString(R.string.enter_sub_lesson_name), ((EditText) screen.findViewById(R.id.lesson_name_et)).getError());
        type(screen, R.id.lesson_name_et, "Decimals");
        tap(screen, R.id.submit_updates_tv);
        assertEquals(screen.getString(R.string.select_language), nextToast());
        tap(screen, R.id.english_rb);
        tap(screen, R.id.submit_updates_tv);
        assertEquals(screen.getString(R.string.select_from_date), nextToast());
        pickDate(R.id.from_date_tv, 5);
        // A to date three days before the from date (5, then 2) is refused; equal dates (5 and 5)
        // pass that check and stop at the missing instructions.
        pickDate(R.id.to_date_tv, 2);
        tap(screen, R.id.submit_updates_tv);
        assertEquals(screen.getString(R.string.date_diff_msg), nextToast());
        pickDate(R.id.to_date_tv, 5);
        tap(screen, R.id.submit_updates_tv);
        assertEquals(screen.getString(R.string.enter_general_instructions), nextToast());
        // A null from date shows that none of the refused submits reached the server.
        assertEquals(null, decimals().getFromDate());
    }

    private void pickDate(int fieldId, int daysFromToday) {
        // Tapping the field opens a DatePickerDialog. The test sets it to today plus the offset,
        // presses OK as a user would, then idles so the screen's callback runs.
        tap(screen, fieldId);
        Calendar day = day(daysFromToday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens the text screen from the field, writes there and submits; the result comes back. */
    private void write(int fieldId, int requestCode, String text) {
        tap(screen, fieldId);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GeneralInstructionsActivity.class.getName(), next.getComponent().getClassName());
        GeneralInstructionsActivity writer = launch(GeneralInstructionsActivity.class, next);
        // The two leading spaces and one trailing space check that the returned text is trimmed:
        // the field must end up holding the text alone.
        type(writer, R.id.general_instructions_et, "  " + text + " ");
        tap(writer, R.id.submit_ll);
        assertTrue(writer.isFinishing());
        // Robolectric does not pass results between activities by itself, so the writer's result
        // intent is handed to the screen together with the intent it started.
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, shadowOf(writer).getResultIntent());
        assertEquals(text, text(fieldId));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Calendar day(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls the month and year over; for example, 30 days from 15 March is 14
        // April.
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return day;
    }

    private static String date(int daysFromToday) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(day(daysFromToday).getTime());
    }

    private static SubLessons decimals() {
        // Position 1 follows the one seeded lesson, so it is the Decimals lesson that newLesson
        // added; another lesson in the seed data would shift it.
        SubLessons[] lessons = new Gson().fromJson(post("category/getSubLessonList", "catId=3&subCatId=5&lessonId=8"), SubLessons[].class);
        return lessons[1];
    }
}
