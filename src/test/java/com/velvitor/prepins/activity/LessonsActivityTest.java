/*
 * Checks the lessons screen of a subject for a signed-in student: classes with their active
 * lessons nested inside, and attempting a lesson, which stores the sub-lesson and its questions in
 * preferences before opening the instructions. Further tests cover the empty states, a subject
 * with no classes and a lesson with no questions, and the leaderboard link.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.KnowHowQuizModel;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class LessonsActivityTest extends StudentFlow {

    @Before
    public void student() {
        signIn(STUDENT);
    }

    @Test
    public void aLessonOfAClassOpensItsInstructionsWithItsQuestions() {
        // An inactive lesson of the same class is not offered.
        form("category/addSubLesson", "catId", "3", "subCatId", "5", "lessonId", "8", "name", "Fractions");
        LessonsActivity lessons = openClass();
        RecyclerView classes = lessons.findViewById(R.id.lessons_rv);
        assertEquals("Class 6", ((TextView) row(classes, 0).findViewById(R.id.item_tv)).getText().toString());
        RecyclerView lessonRows = row(classes, 0).findViewById(R.id.sub_lesson_rv);
        // Only Numbers is offered; the inactive Fractions lesson added above is left out.
        assertEquals(1, lessonRows.getAdapter().getItemCount());
        assertEquals("Numbers", ((TextView) row(lessonRows, 0).findViewById(R.id.item_tv)).getText().toString());

        row(lessonRows, 0).findViewById(R.id.attempt_test_ll).performClick();
        Intent next = nextStarted(lessons);
        assertEquals(GeneralInstructionsViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3-5-8-9", next.getStringExtra(lessons.getString(R.string.intent_activity_quiz_type)));
        assertEquals("Numbers", next.getStringExtra(lessons.getString(R.string.intent_activity_quiz_title)));
        // Attempting stores sub-lesson 9 and its three questions before the instructions screen
        // starts.
        AppSharedPreference preference = AppSharedPreference.newInstance(lessons);
        assertEquals(9, preference.getSubLessons().getId());
        List<KnowHowQuizModel> questions = preference.getQuizList(lessons);
        assertEquals(3, questions.size());
        assertEquals("What is 2 + 3?", questions.get(0).getQuestion());
    }

    @Test
    public void subjectWithoutClassesShowsNotFound() {
        // Subject 6 has no classes; its title comes from the passed name, before any list loads.
        LessonsActivity lessons = classesOf("6", "Science");
        assertEquals("Science", ((TextView) lessons.findViewById(R.id.title_tv)).getText().toString());
        // The not-found panel shows only once the empty answer has arrived.
        waitUntil(() -> lessons.findViewById(R.id.data_not_found_ll).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) lessons.findViewById(R.id.lessons_rv)).getAdapter().getItemCount());
    }

    @Test
    public void lessonWithoutQuestionsSaysSo() {
        // Deleting quizzes 10, 11 and 12 leaves the lesson with no questions.
        for (String id : new String[]{"10", "11", "12"}) {
            form("knowhow/deleteQuiz", "id", id);
        }
        LessonsActivity lessons = openClass();
        RecyclerView lessonRows = row(lessons.findViewById(R.id.lessons_rv), 0).findViewById(R.id.sub_lesson_rv);
        row(lessonRows, 0).findViewById(R.id.attempt_test_ll).performClick();
        assertEquals(lessons.getString(R.string.questions_not_available), nextToast());
        assertNull(shadowOf(lessons).getNextStartedActivity());
    }

    @Test
    public void leaderboardLinkOpensTheLessonsLeaderboard() {
        LessonsActivity lessons = openClass();
        RecyclerView lessonRows = row(lessons.findViewById(R.id.lessons_rv), 0).findViewById(R.id.sub_lesson_rv);
        row(lessonRows, 0).findViewById(R.id.leader_board_ll).performClick();
        Intent next = nextStarted(lessons);
        assertEquals(LeaderboardActivity.class.getName(), next.getComponent().getClassName());
        // The leaderboard link stores the same sub-lesson 9 as attempting does.
        assertEquals(9, AppSharedPreference.newInstance(lessons).getSubLessons().getId());
    }
}
