/*
 * Reviews a test taken in setup, where the student answers the first question right, the second
 * wrong and skips the third, then opens solutions from the result screen. The tests step through
 * the questions with next, reading texts and the option colours through marks, or switch the
 * language and end the review.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.velvitor.prepins.R;

import org.junit.Before;
import org.junit.Test;

public class ViewSolutionsActivityTest extends StudentFlow {
    private ViewSolutionsActivity solutions;

    @Before
    public void afterTheTest() {
        signIn(STUDENT);
        PlayQuizResultActivity result = takeTest();
        // The view holding the solutions button turns visible only once the result has loaded.
        waitUntil(() -> result.findViewById(R.id.nestedScrollView).getVisibility() == View.VISIBLE);
        tap(result, R.id.view_solutions_tv);
        solutions = launch(ViewSolutionsActivity.class, shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void marksTheStudentsAnswerAndTheRightOneWithTheExplanation() {
        assertEquals("Class 6 : Numbers", text(R.id.title_tv));
        assertEquals("What is 2 + 3?", text(R.id.question_tv));
        assertEquals("Answer: 5", text(R.id.ans_tv));
        assertEquals("2 + 3 = 5.", text(R.id.explanation_tv));
        // On the first question the chosen option 1 is also the right one, so only it is marked
        // right.
        assertEquals("normal right normal normal", marks());

        tap(solutions, R.id.next_ques_ll);
        assertEquals("What is 6 x 7?", text(R.id.question_tv));
        // The chosen option 0 shows as wrong beside the right option 1.
        assertEquals("wrong right normal normal", marks());

        tap(solutions, R.id.next_ques_ll);
        // The third question was skipped, so no option is coloured even though the answer is
        // shown.
        assertEquals("3", text(R.id.attempted_quiz_tv));
        assertEquals("Answer: 6", text(R.id.ans_tv));
        assertEquals("normal normal normal normal", marks());
    }

    @Test
    public void showsTheSolutionInHindiAndEndsTheReview() {
        // Switching language reloads the question, answer, explanation and end button in Hindi.
        tap(solutions, R.id.language_ll);
        assertEquals("2 + 3 कितना होता है?", text(R.id.question_tv));
        assertEquals("उत्तर: 5", text(R.id.ans_tv));
        assertEquals("2 + 3 = 5 होता है।", text(R.id.explanation_tv));
        assertEquals(solutions.getString(R.string.end_review_hindi), text(R.id.back_to_result_tv));

        tap(solutions, R.id.back_to_result_tv);
        assertTrue(solutions.isFinishing());
    }

    private String text(int id) {
        return ((TextView) solutions.findViewById(id)).getText().toString();
    }

    /** How each option is shown: its text colour tells normal (orange), wrong (white on red) and right (black on green). */
    private String marks() {
        View options = solutions.findViewById(R.id.play_quiz_ans_rv);
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            int colour = ((TextView) row(options, i).findViewById(R.id.answer_tv)).getCurrentTextColor();
            // Colours compare as ARGB ints, so any colour other than opaque black or opaque white
            // counts as normal.
            marks.append(i > 0 ? " " : "").append(colour == 0xFF000000 ? "right" : colour == 0xFFFFFFFF ? "wrong" : "normal");
        }
        return marks.toString();
    }
}
