/*
 * Shows the active "Test Series" categories from the stored category list as a two-column grid
 * with a banner ad, and opens the sub-category screen for the tapped category. onCreate inflates
 * the layout and calls findIDs, which binds the views, filters the stored categories into
 * testSeriesList, and then sets up the layout manager, the adapter and the ad, in that order. The
 * adapter reports taps through onPopularTestCatItemClick, which passes the category id and name on
 * as intent extras.
 */
package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.PopularTestListAdapter;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.listener.PopularTestCatListener;
import com.velvitor.prepins.model.AddCategoryData;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;

public class PopularTestActivity extends BaseActivity implements View.OnClickListener, PopularTestCatListener {

    LinearLayout backLL, shareLL;
    TextView title_tv;

    AdView adView;

    RecyclerView popular_test_cat_rv;
    /**
     * Filtered list handed to the adapter by reference; it is filled before the adapter is
     * created, so the first layout already shows every kept category.
     */
    ArrayList<AddCategoryData> testSeriesList = new ArrayList<>();
    PopularTestListAdapter popularTestListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular_test);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();

    }

    private void findIDs() {
        adView = findViewById(R.id.adView);
        backLL = findViewById(R.id.back_ll);
        shareLL = findViewById(R.id.share_ll);
        title_tv = findViewById(R.id.title_tv);
        popular_test_cat_rv = findViewById(R.id.popular_test_cat_rv);

        backLL.setOnClickListener(this);
        shareLL.setOnClickListener(this);

        // Clearing first stops a repeated call from appending the same categories twice.
        testSeriesList.clear();
        // The list is fetched again from AppSharedPreference on each access, and a null list
        // leaves the grid empty. A category is kept only when its description equals "Test Series"
        // and its active flag equals Constants.ACTIVE, both ignoring case. For example, three
        // stored categories made up of one active test series, one inactive test series and one
        // other category give a one-item list.
        if (AppSharedPreference.newInstance(PopularTestActivity.this).getCategory(PopularTestActivity.this) != null) {
            for (int i = 0; i < AppSharedPreference.newInstance(PopularTestActivity.this).getCategory(PopularTestActivity.this).size(); i++) {
                if (AppSharedPreference.newInstance(PopularTestActivity.this).getCategory(PopularTestActivity.this).get(i).getDescription().equalsIgnoreCase("Test Series")) {
                    if (AppSharedPreference.newInstance(PopularTestActivity.this).getCategory(PopularTestActivity.this).get(i).getActive().equalsIgnoreCase(Constants.ACTIVE)) {
                        testSeriesList.add(AppSharedPreference.newInstance(PopularTestActivity.this).getCategory(PopularTestActivity.this).get(i));
                    }
                }
            }
        }

        // The layout manager is set before the adapter, and adView is already bound by the time
        // initAds loads into it.
        setLayoutManagers();
        setAdapters();
        initAds();
    }

    private void initAds() {
        // The completion listener is empty, so the ad request below is built and loaded right away
        // without waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void setLayoutManagers() {
        // Two columns with vertical scrolling, so items fill row by row: items 0 and 1 share the
        // first row, and item 2 starts the second.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        popular_test_cat_rv.setLayoutManager(layoutManager);
    }

    private void setAdapters() {
        // set testSeriesList in adapter
        popularTestListAdapter = new PopularTestListAdapter(testSeriesList, this, this);
        popular_test_cat_rv.setAdapter(popularTestListAdapter);
        popular_test_cat_rv.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so the RecyclerView does not take part in nested
        // scrolling with a scrolling parent.
        popular_test_cat_rv.setNestedScrollingEnabled(false);
        popularTestListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPopularTestCatItemClick(int pos, AddCategoryData category) {
        // The numeric id becomes a String by concatenation with an empty string, and
        // SubCategoryActivity receives it with the category name as its title.
        callSubCategoryActivity("" + category.getId(), category.getName());
    }

    private void callSubCategoryActivity(String catId, String title) {
        Intent intent = new Intent(this, SubCategoryActivity.class);
        intent.putExtra(getString(R.string.intent_cat_id), catId);
        intent.putExtra(getString(R.string.intent_sub_cat_title), title);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the back row has an action; every other view id reaches the empty default.
        switch (view.getId()) {
            case R.id.back_ll:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //set activity in full screen
        Utilities.isFullScreen(PopularTestActivity.this, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
