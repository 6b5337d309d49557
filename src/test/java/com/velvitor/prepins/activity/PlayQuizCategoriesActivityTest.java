/*
 * Opens the quiz category grid, checks it has four entries with Reasoning in the third row, and
 * taps that row. The progress dialog shows while the category's questions are requested, quizType
 * becomes "3", and the screen stays open after the dialog closes.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;

import org.junit.Test;

public class PlayQuizCategoriesActivityTest extends StudentFlow {

    @Test
    public void aCategoryOfTheGridAsksForItsQuestions() {
        PlayQuizCategoriesActivity categories = launch(PlayQuizCategoriesActivity.class);
        RecyclerView grid = categories.findViewById(R.id.play_quiz_categories_rv);
        assertEquals(4, grid.getAdapter().getItemCount());
        View reasoning = row(grid, 2);
        assertEquals("Reasoning", ((TextView) reasoning.findViewById(R.id.item_tv)).getText().toString());

        reasoning.findViewById(R.id.item_ll).performClick();
        assertTrue(categories.progressDialog.isShowing());
        // quizType is already set while the request is still pending.
        assertEquals("3", categories.quizType);
        waitUntil(() -> !categories.progressDialog.isShowing());
        assertFalse(categories.isFinishing());
    }
}
