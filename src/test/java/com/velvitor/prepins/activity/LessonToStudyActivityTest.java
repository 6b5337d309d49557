/*
 * Checks the study screen that lists a quiz type's questions with their answers. A student sees
 * them read-only; an admin with question permission deletes one through a confirm dialog. open
 * builds the Intent with quiz type "3-5-8-9" and title "Numbers", then waits for the three
 * questions to load.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.model.UserDetails;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LessonToStudyActivityTest extends StudentFlow {

    @Test
    public void showsTheQuestionsOfTheQuizTypeWithTheirAnswers() {
        signIn(STUDENT);
        LessonToStudyActivity study = open();
        RecyclerView questions = study.findViewById(R.id.ques_ans_rv);

        // The title is shown upper-cased.
        assertEquals("NUMBERS", ((TextView) study.findViewById(R.id.title_tv)).getText().toString());
        View second = row(questions, 1);
        // Rows are numbered from 1, so position 1 shows "2).".
        assertEquals("2). What is 6 x 7?", ((TextView) second.findViewById(R.id.question_tv)).getText().toString());
        assertEquals("Answer: 42", ((TextView) second.findViewById(R.id.answer_tv)).getText().toString());
        // A student gets no delete control.
        assertEquals(View.GONE, second.findViewById(R.id.delete_ll).getVisibility());
    }

    @Test
    public void anAdminWithThePermissionDeletesAQuestion() {
        // The admin is stored directly rather than signed in; user type 3 with question permission
        // shows the delete control.
        UserDetails admin = new UserDetails();
        admin.setMobile("9000000001");
        admin.setUserType("3");
        admin.setQuesActionPermissionToAdmin(true);
        storeUser(admin);
        RecyclerView questions = open().findViewById(R.id.ques_ans_rv);

        row(questions, 1).findViewById(R.id.delete_ll).performClick();
        // Confirming the latest dialog sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv).performClick();
        // Deletion finishes asynchronously, so the test waits for the count to drop from 3 to 2.
        waitUntil(() -> questions.getAdapter().getItemCount() == 2);
        assertNotEquals("2). What is 6 x 7?", ((TextView) row(questions, 1).findViewById(R.id.question_tv)).getText().toString());
    }

    private LessonToStudyActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonToStudyActivity.class);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_activity_quiz_type), "3-5-8-9");
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_activity_quiz_title), "Numbers");
        LessonToStudyActivity study = launch(LessonToStudyActivity.class, intent);
        RecyclerView questions = study.findViewById(R.id.ques_ans_rv);
        // Returns only once all three questions are bound, so callers can read rows straight away.
        waitUntil(() -> questions.getAdapter().getItemCount() == 3);
        return study;
    }
}
