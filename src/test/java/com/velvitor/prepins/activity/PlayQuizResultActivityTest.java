/*
 * Checks the result screen after a full attempt made through takeTest, with the student signed in
 * before each test. One test sets the lesson's marks and adds two other students' results, so
 * rank, toppers, marks and the pie chart can be checked. The other tests cover sharing, opening
 * solutions, the per-question list, and the screen when the server has no result. The question and
 * topper helpers flatten a list row into one string, so a whole row is checked by a single assert.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.velvitor.prepins.R;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.StringJoiner;

public class PlayQuizResultActivityTest extends StudentFlow {

    @Before
    public void student() {
        signIn(STUDENT);
    }

    @Test
    public void showsMarksWithTheLessonsMarksPerQuestionAndTheRankAmongAllStudents() {
        // With 2 marks per question and 6 in total, the attempt (1 right, 1 wrong at 1/4, 1
        // skipped) gives 1 × 2 = 2/6 marks, 0.25 × 2 = 0.5/6 negative, 2 - 0.5 = 1.5/6 obtained,
        // and 1.5 / 6 = 25%.
        form("category/updateSubLesson", "id", "9", "marksPerQuestion", "2", "totalMarks", "6.0");
        // Asha and Ravi both score 3/3 and share rank 1, so the student's 0.75 is rank 2, not 3,
        // out of 3 students.
        otherResult("9000000003", "Asha", 3, "00:05:00");
        otherResult("9000000004", "Ravi", 3, "00:06:00");
        PlayQuizResultActivity result = takeTest();
        waitUntil(() -> result.findViewById(R.id.nestedScrollView).getVisibility() == View.VISIBLE);

        assertEquals("2", text(result, R.id.my_rank_tv));
        assertEquals("3", text(result, R.id.total_students_count_tv));
        assertEquals("1", text(result, R.id.right_ques_tv));
        assertEquals("1", text(result, R.id.wrong_ques_tv));
        assertEquals("1", text(result, R.id.not_attempted_ques_tv));
        assertEquals("2/6", text(result, R.id.your_marks_tv));
        assertEquals("0.5/6", text(result, R.id.negative_marks_tv));
        assertEquals("1.5/6", text(result, R.id.obtained_marks_tv));
        assertEquals("25%", text(result, R.id.result_tv));
        assertEquals("2", text(result, R.id.marks_per_ques_tv));
        assertEquals("1/4", text(result, R.id.negative_marking_tv));
        assertEquals("00:10:00", text(result, R.id.total_time_tv));

        View toppers = result.findViewById(R.id.top_performers_rv);
        assertEquals("1 Asha 3/3", topper(toppers, 0));
        assertEquals("1 Ravi 3/3", topper(toppers, 1));
        assertEquals("2 Test Student 0.75/3", topper(toppers, 2));

        List<Entry> slices = ((PieChart) result.findViewById(R.id.percentage_piechart)).getData().getDataSet().getYVals();
        // The slices are in question units, 0.75 and 0.25 and then two counts of 1, not in marks,
        // even with 2 marks per question.
        float[] expected = {0.75f, 0.25f, 1, 1};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], slices.get(i).getVal(), 0.001);
        }
    }

    @Test
    public void shareSendsTheResultAndViewSolutionsOpensThem() {
        PlayQuizResultActivity result = takeTest();
        waitUntil(() -> result.findViewById(R.id.nestedScrollView).getVisibility() == View.VISIBLE);

        tap(result, R.id.share_ll);
        Intent chooser = shadowOf(result).getNextStartedActivity();
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Maths -> Class 6 -> Numbers"));
        // The student is the only result stored here, so the rank is 1/1 and the marks are 0.75 of
        // 3 questions.
        assertTrue(shared, shared.contains("Rank:  1/1"));
        assertTrue(shared, shared.contains("Marks:  0.75/3"));
        assertTrue(shared, shared.contains("Skipped:  1"));

        tap(result, R.id.view_solutions_tv);
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(ViewSolutionsActivity.class.getName(), next.getComponent().getClassName());
        // The solutions title joins the class and the lesson with " : ".
        assertEquals("Class 6 : Numbers", next.getStringExtra(result.getString(R.string.intent_activity_quiz_title)));
    }

    @Test
    public void listsEachQuestionWithItsAnswerAndTheOptionsAsTheStudentLeftThem() {
        PlayQuizResultActivity result = takeTest();
        waitUntil(() -> result.findViewById(R.id.nestedScrollView).getVisibility() == View.VISIBLE);

        View questions = result.findViewById(R.id.result_rv);
        // A right option is marked only on answered questions: the skipped third question shows 6
        // unmarked.
        assertEquals("1/3 What is 2 + 3? Answer: 5 | 4, 5 right, 6, 7", question(result, questions, 0));
        assertEquals("2/3 What is 6 x 7? Answer: 42 | 36 wrong, 42 right, 48, 54", question(result, questions, 1));
        assertEquals("3/3 What is 10 - 4? Answer: 6 | 4, 5, 6, 7", question(result, questions, 2));
    }

    @Test
    public void withoutAResultShowsTheServersMessage() {
        // The lesson is opened but never taken, so the server has no result and the scroll view
        // stays invisible.
        attemptLesson();
        PlayQuizResultActivity result = launch(PlayQuizResultActivity.class);
        assertEquals("No result found", nextToast());
        assertEquals(View.INVISIBLE, result.findViewById(R.id.nestedScrollView).getVisibility());
    }

    private static String text(PlayQuizResultActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    /** Number, question and answer of a result row, then its options, each marked by its colour. */
    private static String question(PlayQuizResultActivity result, View questions, int position) {
        View row = row(questions, position);
        StringJoiner options = new StringJoiner(", ");
        View optionsList = row.findViewById(R.id.play_quiz_ans_rv);
        for (int i = 0; i < ((RecyclerView) optionsList).getAdapter().getItemCount(); i++) {
            TextView option = row(optionsList, i).findViewById(R.id.answer_tv);
            int colour = option.getCurrentTextColor();
            // Black text marks the right option and white marks a wrong pick; any other colour
            // adds nothing.
            options.add(option.getText().toString().trim()
                    + (colour == result.getColor(R.color.colorBlack) ? " right" : colour == result.getColor(R.color.colorWhite) ? " wrong" : ""));
        }
        // The attempted and total fields of a row hold the question's number and the count, for
        // example 1/3.
        return ((TextView) row.findViewById(R.id.attempted_quiz_tv)).getText() + "/" + ((TextView) row.findViewById(R.id.total_quiz_tv)).getText()
                + " " + ((TextView) row.findViewById(R.id.question_tv)).getText() + " " + ((TextView) row.findViewById(R.id.ans_tv)).getText()
                + " | " + options;
    }

    /** Rank, name and obtained questions of a toppers' row. */
    private static String topper(View toppers, int position) {
        View row = row(toppers, position);
        // right_quiz_tv holds obtained over total questions, which can be fractional, as in
        // 0.75/3.
        return ((TextView) row.findViewById(R.id.rank_tv)).getText() + " " + ((TextView) row.findViewById(R.id.name_tv)).getText()
                + " " + ((TextView) row.findViewById(R.id.right_quiz_tv)).getText();
    }
}
