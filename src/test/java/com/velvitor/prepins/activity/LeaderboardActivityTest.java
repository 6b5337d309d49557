/*
 * Checks a lesson's leaderboard for a signed-in student, reached through the leaderboard link of
 * the first lesson in the lessons list. Other students' results are posted with otherResult, then
 * the ranking, split into a top-three list and a list of the rest, is read row by row. Further
 * tests cover a lesson with no results, which shows the server's message, and the key handling,
 * where only back is consumed.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;

import org.junit.Before;
import org.junit.Test;

public class LeaderboardActivityTest extends StudentFlow {

    @Before
    public void student() {
        signIn(STUDENT);
    }

    @Test
    public void ranksTheLessonsStudentsByMarksThenTimeWithTheTopThreeApart() {
        // Each result gives marks out of 3 and time taken: more marks rank first, and equal marks
        // sort by shorter time, so Meena (2, 3 min) lists before Ravi (2, 4 min).
        otherResult("9000000003", "Asha", 3, "00:05:00");
        otherResult("9000000004", "Ravi", 2, "00:04:00");
        otherResult("9000000005", "Meena", 2, "00:03:00");
        otherResult("9000000006", "Kiran", 1, "00:02:00");
        LeaderboardActivity board = openLeaderboard();
        waitUntil(() -> board.findViewById(R.id.nestedScrollView).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, board.findViewById(R.id.top3_ll).getVisibility());
        View top3 = board.findViewById(R.id.top3_performers_rv);
        assertEquals(3, ((RecyclerView) top3).getAdapter().getItemCount());
        assertEquals("1 Asha 3/3", student(top3, 0));
        assertEquals("2 Meena 2/3", student(top3, 1));
        // Equal marks share rank 2, and the next student gets rank 3, not 4.
        assertEquals("2 Ravi 2/3", student(top3, 2));
        View others = board.findViewById(R.id.top_performers_rv);
        // Only students after the first three go into the second list.
        assertEquals(1, ((RecyclerView) others).getAdapter().getItemCount());
        assertEquals("3 Kiran 1/3", student(others, 0));

        tap(board, R.id.back_ll);
        assertTrue(board.isFinishing());
    }

    @Test
    public void lessonWithoutResultsShowsTheServersMessage() {
        LeaderboardActivity board = openLeaderboard();
        assertEquals("No result found", nextToast());
        // With no results the content stays invisible behind the toast.
        assertEquals(View.INVISIBLE, board.findViewById(R.id.nestedScrollView).getVisibility());
    }

    @Test
    public void onlyTheBackKeyIsTakenByTheScreen() {
        LeaderboardActivity board = openLeaderboard();
        // Returning false for volume up leaves the key to the system and keeps the screen open.
        assertFalse(board.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(board.isFinishing());
        assertTrue(board.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(board.isFinishing());
    }

    private LeaderboardActivity openLeaderboard() {
        LessonsActivity lessons = openClass();
        // The first class row's nested list; its first lesson is Numbers.
        View lessonRows = row(lessons.findViewById(R.id.lessons_rv), 0).findViewById(R.id.sub_lesson_rv);
        row(lessonRows, 0).findViewById(R.id.leader_board_ll).performClick();
        return launch(LeaderboardActivity.class, nextStarted(lessons));
    }

    /** Rank, name and obtained questions of a row. */
    private static String student(View list, int position) {
        View row = row(list, position);
        // Joins the three texts with spaces, for example "1 Asha 3/3".
        return ((TextView) row.findViewById(R.id.rank_tv)).getText() + " " + ((TextView) row.findViewById(R.id.name_tv)).getText()
                + " " + ((TextView) row.findViewById(R.id.right_quiz_tv)).getText();
    }
}
