/*
 * Shows the leaderboard for the sub-lesson stored in shared preferences, with a banner ad and an
 * interstitial shown on leaving. onCreate inflates the layout, and findIDs wires the views, starts
 * the ads, sets the layout managers and requests up to 100 results through ApiCall, with this
 * activity as callback. onSuccess turns the returned toppers into ranked rows and marks the
 * current user. It adds a separate row for the user when they are not among the toppers, moves up
 * to three leading rows into a medal list and binds both lists to adapters. Both the back row and
 * the Back key go through showAds, which either shows a loaded interstitial, whose closing
 * finishes the activity, or finishes at once.
 */
package com.velvitor.prepins.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.TestTakTop3Adapter;
import com.velvitor.prepins.adapter.TopPerformersAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.GetExamResultRequest;
import com.velvitor.prepins.model.GetExamResultResponse;
import com.velvitor.prepins.model.Top100StudentesDetails;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LeaderboardActivity extends BaseActivity implements View.OnClickListener, IApiCallback {

    //--------------------------common variable declarations--------------------------
    LinearLayout top3_ll, backLL;
    TextView title_tv;

    // Leaderboard
    RecyclerView top_performers_rv, top3_performers_rv;
    NestedScrollView nestedScrollView;
    TopPerformersAdapter topPerformersAdapter;
    /**
     * Last successful leaderboard body; onSuccess reads the toppers, the user's own result and the
     * total student count from it.
     */
    GetExamResultResponse apiResponse;

    AdView adView;

    /**
     * Ranked rows shown in the main list; cleared and refilled on each successful response, after
     * which its first entries may be moved out into top3List.
     */
    List<Top100StudentesDetails> toppersList = new ArrayList<>();
    /**
     * Set once the user's row is marked and never cleared, so it also stops the extra user row
     * from being added.
     */
    boolean rankFound = false;
    /**
     * Medal rows for the top section; the adapter built in setTopPerformersAdapters holds this
     * same list object.
     */
    List<Top100StudentesDetails> top3List = new ArrayList<>();
    TestTakTop3Adapter testTakTop3Adapter;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        findIDs();
    }

    private void findIDs() {
        adView = findViewById(R.id.adView);
        title_tv = findViewById(R.id.title_tv);
        backLL = findViewById(R.id.back_ll);
        top3_ll = findViewById(R.id.top3_ll);
        // Both sections stay hidden until a successful response; onSuccess reveals the scroll view
        // and, when there are enough rows, the top-three block.
        top3_ll.setVisibility(View.GONE);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        nestedScrollView.setVisibility(View.INVISIBLE);
        top_performers_rv = findViewById(R.id.top_performers_rv);
        top3_performers_rv = findViewById(R.id.top3_performers_rv);

        backLL.setOnClickListener(this);
        // Layout managers are in place before the request goes out, so the response handler only
        // needs to attach adapters.
        initAds();
        setLayoutManagers();
        getExamLeaderBoard();
    }

    private void initAds() {
        /*ADAPTER STATUS-------------------------------------------------------------------------*/
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        /*ADAPTER STATUS-------------------------------------------------------------------------*/

        /*INTERSTITIAL ADD STATUS----------------------------------------------------------------*/
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial_ads_10));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // When an interstitial was shown from showAds, its closing is what finishes the activity;
        // a new ad is then requested.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        /*INTERSTITIAL ADD STATUS----------------------------------------------------------------*/
    }

    private void showInterstitialAdd() {
        // Does nothing when no ad is loaded; showAds already checks this and finishes instead.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void setLayoutManagers() {
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 1);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        top_performers_rv.setLayoutManager(linearLayoutManager);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        top3_performers_rv.setLayoutManager(gridLayoutManager);
    }

    /**
     * Builds new adapters around the shared lists, so they show whatever onSuccess has put in
     * toppersList and top3List; totalQuestions is the total from the user's own result, passed to
     * both adapters.
     */
    private void setTopPerformersAdapters(String totalQuestions) {
        topPerformersAdapter = new TopPerformersAdapter(this, totalQuestions, toppersList);
        top_performers_rv.setAdapter(topPerformersAdapter);
        top_performers_rv.setItemAnimator(new DefaultItemAnimator());
        top_performers_rv.setNestedScrollingEnabled(false);
        topPerformersAdapter.notifyDataSetChanged();

        testTakTop3Adapter = new TestTakTop3Adapter(this, totalQuestions, top3List);
        top3_performers_rv.setAdapter(testTakTop3Adapter);
        top3_performers_rv.setItemAnimator(new DefaultItemAnimator());
        top3_performers_rv.setNestedScrollingEnabled(false);
        testTakTop3Adapter.notifyDataSetChanged();
    }

    //-------------------------------------------------Find Leaderboard-------------------------------------
    private void getExamLeaderBoard() {
        // Requests page 0 with 100 results for the stored user's mobile and the category,
        // sub-category, lesson and sub-lesson stored in preferences; the sub-lesson id is sent as
        // a string.
        GetExamResultRequest apiRequeste = new GetExamResultRequest();
        apiRequeste.setMobile(AppSharedPreference.newInstance(this).getUserDetails().getMobile());
        apiRequeste.setCatId(AppSharedPreference.newInstance(this).getSubLessons().getCatId());
        apiRequeste.setSubCatId(AppSharedPreference.newInstance(this).getSubLessons().getSubCatId());
        apiRequeste.setLessonId(AppSharedPreference.newInstance(this).getSubLessons().getLessonId());
        apiRequeste.setSubLessonId("" + AppSharedPreference.newInstance(this).getSubLessons().getId());
        apiRequeste.setPageNum(0);
        apiRequeste.setSize(100);

        // Without a connection, as reported by networkChangeFlag, no call is made, so onSuccess
        // never runs and the list stays hidden.
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getExamLeaderBoard(apiRequeste, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object Tag, Response response) {
        // The dialog is dismissed for every tag, before the tag and status are checked.
        progressDialog.dismiss();
        if (Tag == "getExamLeaderBoard") {
            if (response.isSuccessful()) {
                apiResponse = (GetExamResultResponse) response.body();
                // Any status code at or above Constants.SUCCESS_RESPONSE counts as success;
                // otherwise only a non-empty message is shown and the views keep their state.
                if (apiResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    nestedScrollView.setVisibility(View.VISIBLE);
                    toppersList.clear();
                    top3List.clear();

                    // If the response list is empty, the loop body never runs, so no adapter is
                    // attached and the shown scroll view stays empty.
                    for (int i = 0; i < apiResponse.getToppersList().size(); i++) {
                        Top100StudentesDetails details = new Top100StudentesDetails();
                        details.setStudentName(apiResponse.getToppersList().get(i).getStudentName());
                        details.setObtainedQues(apiResponse.getToppersList().get(i).getObtainedQues());

                        // Ranks are dense: each row compares its score with the previous row.
                        // Scores 50, 50, 40 give ranks 1, 1, 2. The server order is used as is,
                        // with no sorting here.
                        if (toppersList.size() == 0) {
                            details.setRank(1);
                        } else {
                            // more than one topper have same score
                            if (apiResponse.getToppersList().get(i).getObtainedQues() == toppersList.get(toppersList.size() - 1).getObtainedQues()) {
                                details.setRank(toppersList.get(toppersList.size() - 1).getRank());
                            } else {
                                details.setRank(toppersList.get(toppersList.size() - 1).getRank() + 1);
                            }
                        }

                        // mark the current user's entry among the toppers
                        if (!rankFound) {
                            // The stored user's mobile is compared case-insensitively with each
                            // topper's mobile; only the first match is marked.
                            if (apiResponse.getToppersList().get(i).getStudentMobile().equalsIgnoreCase(AppSharedPreference.newInstance(this).getUserDetails().getMobile())) {
                                rankFound = true;
                                details.setMyRank(true);
                            }
                        }

                        // add topper to list
                        toppersList.add(details);
                        // if topperList full then check for my rank
                        if (toppersList.size() == apiResponse.getToppersList().size()) {

                            // if students not available in Top 100 then assign random rank
                            if (!rankFound) {
                                // The extra user row is added only when the user's own result
                                // carries question ids; its rank is whatever
                                // Utilities.randomNumberCreation returns for 100 and the total
                                // student count.
                                if (apiResponse.getMyResult().getQuestionsIds() != null) {
                                    Top100StudentesDetails randomrank = new Top100StudentesDetails();
                                    randomrank.setStudentName(apiResponse.getMyResult().getStudentName());
                                    randomrank.setObtainedQues(apiResponse.getMyResult().getObtainedQues());
                                    // create topper randomly with rank outside 100
                                    int rank = Utilities.randomNumberCreation(100, apiResponse.getTotalStudentCount());
                                    randomrank.setRank(rank);
                                    randomrank.setMyRank(true);
                                    // add topper with random rank to list
                                    toppersList.add(randomrank);
                                }
                            }

                            // Set top 3 rank data alignment
                            if (toppersList.size() > 3) {
                                int j = 0;
                                while (j < 3) {
                                    Top100StudentesDetails data = toppersList.get(0);
                                    if (data.getObtainedQues() > 0) {
                                        if (j == 0) {
                                            data.setMedalType(0);
                                        } else if (j == 1) {
                                            data.setMedalType(1);
                                        } else if (j == 2) {
                                            data.setMedalType(2);
                                        }
                                        top3List.add(data);
                                        toppersList.remove(0);
                                    }
                                    j++;
                                }

                                top3_ll.setVisibility(View.VISIBLE);
                            }

                            // Adapters are attached only here, once both lists are final.
                            setTopPerformersAdapters(apiResponse.getMyResult().getTotalQuestions());
                        }
                    }
                } else {
                    if (!apiResponse.getMessage().isEmpty())
                        showToast(apiResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }

    @Override
    public void onFailure(Object Tag) {
        // A failed call only hides the dialog and shows a toast; nothing is retried.
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_again));
    }

    @Override
    public void onClick(View view) {
        // The back row takes the same ad path as the Back key.
        switch (view.getId()) {
            case R.id.back_ll:
                showAds();
                break;
        }
    }

    private void showAds() {
        // If an ad is ready, finishing is left to its onAdClosed listener; otherwise the activity
        // closes immediately.
        if (mInterstitialAd.isLoaded()) {
            showInterstitialAdd();
        } else {
            finish();
        }
    }

    //--------------------------------------full screen functionality Handle-----------------------------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        // Passes false to Utilities.isFullScreen each time the activity returns to the foreground.
        Utilities.isFullScreen(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back takes the ad path rather than finishing directly.
        // Back is consumed here, so it never reaches onBackPressed; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAds();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
