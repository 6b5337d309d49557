/*
 * Checks the two-page instructions screen shown to a signed-in student before a lesson test. Page
 * one shows the general instructions; the next button shows numbered test facts built from the
 * sub-lesson's marks and time, and a second tap starts PlayQuizActivity with the quiz type and
 * title and finishes the screen. The second test covers the Hindi toggle and the back key, which
 * first steps back a page and only then closes the screen.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.velvitor.prepins.R;

import org.junit.Before;
import org.junit.Test;

public class GeneralInstructionsViewActivityTest extends StudentFlow {

    @Before
    public void student() {
        signIn(STUDENT);
    }

    @Test
    public void showsTheLessonsMarksAndTimeThenStartsTheTest() {
        // Updates sub-lesson 9 on the server before launching, so the screen shows these figures:
        // 2 marks per question, 6 total marks, 15 minutes.
        form("category/updateSubLesson", "id", "9", "marksPerQuestion", "2", "totalMarks", "6.0", "totalTime", "15");
        GeneralInstructionsViewActivity screen = launch(GeneralInstructionsViewActivity.class, attemptLesson());
        assertEquals("Numbers", text(screen, R.id.title_tv));
        assertEquals(screen.getString(R.string.general_instructions_english), text(screen, R.id.text2_tv));
        assertTrue(screen.findViewById(R.id.gi_tv1).isShown());
        assertFalse(screen.findViewById(R.id.tf_tv1).isShown());

        tap(screen, R.id.next_tv);
        assertTrue(screen.findViewById(R.id.tf_tv1).isShown());
        // The figures agree: 3 questions at 2 marks each make the 6 total marks sent above.
        assertEquals("1. The paper consists of 3 questions which is of 6 marks.", text(screen, R.id.tf_tv1));
        assertEquals("2. Each question will carry 2 marks.", text(screen, R.id.tf_tv2));
        assertEquals("3. The duration of the paper is 15 minutes.", text(screen, R.id.tf_tv3));
        assertEquals("4. Negative marking for wrong answers is 1/4", text(screen, R.id.tf_tv4));

        tap(screen, R.id.next_tv);
        Intent next = nextStarted(screen);
        assertEquals(PlayQuizActivity.class.getName(), next.getComponent().getClassName());
        // The quiz type and title extras received from the lesson are passed on to the quiz
        // screen.
        assertEquals("3-5-8-9", next.getStringExtra(screen.getString(R.string.intent_activity_quiz_type)));
        assertEquals("Numbers", next.getStringExtra(screen.getString(R.string.intent_activity_quiz_title)));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hindiAndBackStepThroughTheInstructions() {
        GeneralInstructionsViewActivity screen = launch(GeneralInstructionsViewActivity.class, attemptLesson());
        tap(screen, R.id.language_ll);
        assertEquals(screen.getString(R.string.general_instructions_hindi), text(screen, R.id.text2_tv));
        // This test sends no update form, so the lesson carries 1 mark per question, shown here in
        // Hindi.
        assertEquals("2. प्रत्येक सवाल में 1 अंक होंगे।", text(screen, R.id.tf_tv2));

        tap(screen, R.id.next_tv);
        // The first back press returns to page one and restores the English next label instead of
        // closing.
        screen.onBackPressed();
        assertTrue(screen.findViewById(R.id.gi_tv1).isShown());
        assertEquals(screen.getString(R.string.next_english), text(screen, R.id.next_tv));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    private static String text(GeneralInstructionsViewActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
