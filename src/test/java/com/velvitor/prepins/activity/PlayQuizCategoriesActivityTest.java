package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.KnowHowQuizModel;

import org.junit.Test;

import java.util.List;

public class PlayQuizCategoriesActivityTest extends StudentFlow {

    @Test
    public void aCategoryOfTheGridOpensItsQuestionsOrSaysThereAreNone() {
        PlayQuizCategoriesActivity categories = launch(PlayQuizCategoriesActivity.class);
        RecyclerView grid = categories.findViewById(R.id.play_quiz_categories_rv);
        assertEquals(4, grid.getAdapter().getItemCount());
        View reasoning = row(grid, 2);
        assertEquals("Reasoning", ((TextView) reasoning.findViewById(R.id.item_tv)).getText().toString());

        reasoning.findViewById(R.id.item_ll).performClick();
        assertTrue(categories.progressDialog.isShowing());
        assertEquals("3", categories.quizType);
        assertEquals(categories.getString(R.string.questions_not_available), nextToast());
        assertFalse(categories.progressDialog.isShowing());
        assertNull(shadowOf(categories).getNextStartedActivity());

        form("knowhow/addQuiz", "quizType", "3", "question", "Which comes next: 2, 4, 6?", "options", "7 { 8 { 9 { 10", "answer", "8");
        reasoning.findViewById(R.id.item_ll).performClick();
        Intent next = nextStarted(categories);
        assertEquals(PlayQuizActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Reasoning", next.getStringExtra(categories.getString(R.string.intent_activity_quiz_title)));
        List<KnowHowQuizModel> questions = AppSharedPreference.newInstance(categories).getQuizList(categories);
        assertEquals(1, questions.size());
        assertEquals("Which comes next: 2, 4, 6?", questions.get(0).getQuestion());
    }
}
