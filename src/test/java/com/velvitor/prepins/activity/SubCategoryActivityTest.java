/*
 * Launches the subject list with the extras a category tile passes, then waits until all three
 * subjects the server returns are listed. It checks that the title comes from the intent, that the
 * screen also requests the subjects file, and that tapping a subject opens its lessons. The
 * lessons intent must carry the category id, the subject's own id and its title.
 */
package com.velvitor.prepins.activity;

import static com.velvitor.prepins.activity.HomeActivityTest.labels;
import static com.velvitor.prepins.activity.HomeActivityTest.tapRow;
import static com.velvitor.prepins.activity.HomeActivityTest.waitForRequest;
import static com.velvitor.prepins.activity.HomeActivityTest.watchRequests;
import static com.velvitor.prepins.activity.MyProfileActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class SubCategoryActivityTest extends AppTest {

    @Test
    public void listsTheCategorysSubjectsAndOpensTheLessonsOfOne() {
        // Recording starts before launch so requests the screen makes while loading can be awaited
        // afterwards.
        watchRequests();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCategoryActivity.class);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_cat_id), "3");
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_sub_cat_title), "Subjects");
        SubCategoryActivity subjects = launch(SubCategoryActivity.class, intent);
        assertEquals("Subjects", text(subjects, R.id.title_tv));
        RecyclerView list = subjects.findViewById(R.id.sub_category_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(List.of("Maths", "Science", "History"), labels(list));
        // Besides the list itself, the screen requests the subjects file; the test waits until
        // that request has been made.
        waitForRequest("GET /downloadFile/subjects");

        tapRow(list, "History");
        Intent next = nextStarted(subjects);
        assertEquals(LessonsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra(subjects.getString(R.string.intent_cat_id)));
        // History's id in the seeded data is 7, unrelated to its third-row position, so the id
        // must come from the row's data.
        assertEquals("7", next.getStringExtra(subjects.getString(R.string.intent_sub_cat_id)));
        assertEquals("History", next.getStringExtra(subjects.getString(R.string.intent_sub_cat_title)));
    }
}
