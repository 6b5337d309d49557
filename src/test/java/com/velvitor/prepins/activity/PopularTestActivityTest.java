/*
 * Checks the test-series list that the categories loaded by home feed into. The first test opens
 * it from home, waits for one category's image download, and taps a row, which opens
 * SubCategoryActivity with that category's id and name. The second test stores categories directly
 * and checks that only active "Test Series" entries are listed.
 */
package com.velvitor.prepins.activity;

import static com.velvitor.prepins.activity.HomeActivityTest.labels;
import static com.velvitor.prepins.activity.HomeActivityTest.tapRow;
import static com.velvitor.prepins.activity.HomeActivityTest.waitForRequest;
import static com.velvitor.prepins.activity.HomeActivityTest.watchRequests;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.AddCategoryData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class PopularTestActivityTest extends AppTest {

    @Test
    public void listsTheTestSeriesHomeStoredAndOpensOne() {
        HomeActivity home = launch(HomeActivity.class);
        // The visible banner shows home has finished loading, so the categories are stored before
        // the tests screen opens.
        waitUntil(() -> home.findViewById(R.id.banner_rl).getVisibility() == View.VISIBLE);
        tap(home, R.id.tests_ll);
        // Requests are watched before launch so the download the list makes as it opens is
        // recorded.
        watchRequests();
        PopularTestActivity tests = launch(PopularTestActivity.class, nextStarted(home));
        assertEquals(List.of("NCERT Test", "Civil Service Exams"), labels(tests.findViewById(R.id.popular_test_cat_rv)));
        waitForRequest("GET /downloadFile/cse");

        tapRow(tests.findViewById(R.id.popular_test_cat_rv), "NCERT Test");
        Intent next = nextStarted(tests);
        assertEquals(SubCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra(tests.getString(R.string.intent_cat_id)));
        assertEquals("NCERT Test", next.getStringExtra(tests.getString(R.string.intent_sub_cat_title)));
    }

    @Test
    public void leavesOutInactiveAndSubjectiveCategories() {
        ArrayList<AddCategoryData> stored = new ArrayList<>();
        stored.add(category(1, "NCERT Test", "Test Series", "1"));
        // The category's type is carried in its description; "Subjective Test" and the inactive
        // "0" entry must both be dropped.
        stored.add(category(3, "Subjects", "Subjective Test", "1"));
        stored.add(category(20, "Bank Exams", "Test Series", "0"));
        // Storing categories straight into preferences sets up the list without going through
        // home.
        AppSharedPreference.newInstance(RuntimeEnvironment.getApplication()).setCategory(stored, RuntimeEnvironment.getApplication());
        PopularTestActivity tests = launch(PopularTestActivity.class);
        assertEquals(List.of("NCERT Test"), labels(tests.findViewById(R.id.popular_test_cat_rv)));
    }

    private static AddCategoryData category(long id, String name, String type, String active) {
        AddCategoryData category = new AddCategoryData();
        category.setId(id);
        category.setName(name);
        category.setDescription(type);
        category.setActive(active);
        return category;
    }
}
