/*
 * Shows a quiz result screen: onCreate wires the views and ads, then requests the top 100 results
 * for the sub-lesson stored in shared preferences. When the response reports success, onSuccess
 * reveals the scroll view and builds the question review list from stored quiz data. It then ranks
 * the toppers so that ties share a rank, and finds or appends the user's own row. Last, it fills
 * the score summary, the pie chart and the label language. Share and back actions are routed
 * through ads: a flag records the pending action, and the ad's reward or close callback carries it
 * out, with a direct fallback when no ad is loaded. The share text is assembled from whatever the
 * result TextViews currently display.
 */
package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.FinalResultAdapter;
import com.velvitor.prepins.adapter.TopPerformersAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.app.TestTakApplication;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.listener.ViewExplanationListener;
import com.velvitor.prepins.model.GetExamResultRequest;
import com.velvitor.prepins.model.GetExamResultResponse;
import com.velvitor.prepins.model.KnowHowQuizModel;
import com.velvitor.prepins.model.MyResult;
import com.velvitor.prepins.model.OptionsModel;
import com.velvitor.prepins.model.Top100StudentesDetails;
import com.velvitor.prepins.utility.DateUtility;
import com.velvitor.prepins.utility.Utilities;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class PlayQuizResultActivity extends BaseActivity implements
        View.OnClickListener, ViewExplanationListener, IApiCallback, OnChartValueSelectedListener {
    AdView adView;
    /**
     * Loaded in initAds and reloaded after every close; its isLoaded state decides whether back
     * and share wait for an ad or act at once.
     */
    private InterstitialAd mInterstitialAd;
    NestedScrollView nestedScrollView;
    /**
     * Replaced by a new instance in loadVideoAd after each close; the share click prefers it over
     * the interstitial when it is loaded.
     */
    private RewardedAd rewardedAd;

    LinearLayout backLL, share_ll, about_rank_ll, language_ll;
    RecyclerView result_rv;
    FinalResultAdapter finalResultAdapter;
    /**
     * Review rows for FinalResultAdapter, filled by setQuestions from the quiz list saved in
     * shared preferences; each call appends to it.
     */
    ArrayList<KnowHowQuizModel> questionsList = new ArrayList<>();
    TextView title_tv, result_text_tv, correct_text_tv, wrong_text_tv, skipped_text_tv, total_ques_text_tv, total_marks_text_tv,
            marks_per_ques_text_tv, negative_marking_text_tv, time_taken_text_tv, total_time_text_tv;
    TextView right_ques_tv, wrong_ques_tv, not_attempted_ques_tv, time_taken_tv;
    TextView total_ques_tv, total_marks_tv, marks_per_ques_tv, negative_marking_tv, total_time_tv;
    TextView result_tv, percentage_graph_tv, rank_text_tv, my_rank_tv;
    TextView your_marks_text_tv, negative_marks_text_tv, obtained_marks_text_tv, total_students_count_tv, sectional_text_tv;
    TextView obtained_marks_tv, negative_marks_tv, your_marks_tv, top_performers_text_tv, view_solutions_tv;
    TopPerformersAdapter topPerformersAdapter;
    RecyclerView top_performers_rv;
    /**
     * The pattern "##.##" prints at most two fraction digits and drops trailing zeros, e.g. 72.0
     * becomes "72" and 66.6667 becomes "66.67".
     */
    DecimalFormat decimalFormat;
    PieChart percentage_piechart;
    /**
     * Last successful response; shareResult and the view-solutions click read the user's result
     * and the category, lesson and sub-lesson names from it.
     */
    GetExamResultResponse apiResponse;
    /**
     * Set when back is pressed while an interstitial is loaded; onAdClosed finishes the activity
     * only when no share is pending, and clears the flag first.
     */
    boolean backClick = false;
    /**
     * Set by the share click before either ad is shown, and cleared by whichever callback consumes
     * it, so one click shares at most once.
     */
    boolean shareResult = false;
    /**
     * Holds the most recently created rank dialog so its OK text can dismiss it; aboutRankPopup
     * replaces it on every open.
     */
    AlertDialog aboutRankDialog;

    /**
     * Ranked rows for TopPerformersAdapter: one per topper in the response, plus the user's own
     * row appended last when the user is not among them.
     */
    List<Top100StudentesDetails> toppersList = new ArrayList<>();
    /**
     * Only ever set to true, at the first matching mobile number, so later toppers are not
     * compared.
     */
    boolean rankFound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_quiz_result);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    // function to find all the id of views
    private void findIDs() {

        decimalFormat = new DecimalFormat("##.##");

        adView = findViewById(R.id.adView);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        // Stays hidden until onSuccess gets a success status, so a failed or pending request shows
        // no result content.
        nestedScrollView.setVisibility(View.INVISIBLE);
        my_rank_tv = findViewById(R.id.my_rank_tv);
        negative_marks_tv = findViewById(R.id.negative_marks_tv);
        your_marks_tv = findViewById(R.id.your_marks_tv);
        negative_marks_text_tv = findViewById(R.id.negative_marks_text_tv);
        obtained_marks_tv = findViewById(R.id.obtained_marks_tv);
        total_students_count_tv = findViewById(R.id.total_students_count_tv);
        obtained_marks_text_tv = findViewById(R.id.obtained_marks_text_tv);
        top_performers_rv = findViewById(R.id.top_performers_rv);
        top_performers_text_tv = findViewById(R.id.top_performers_text_tv);
        view_solutions_tv = findViewById(R.id.view_solutions_tv);
        percentage_piechart = findViewById(R.id.percentage_piechart);
        share_ll = findViewById(R.id.share_ll);
        about_rank_ll = findViewById(R.id.about_rank_ll);
        time_taken_tv = findViewById(R.id.time_taken_tv);
        marks_per_ques_text_tv = findViewById(R.id.marks_per_ques_text_tv);
        negative_marking_text_tv = findViewById(R.id.negative_marking_text_tv);
        total_time_text_tv = findViewById(R.id.total_time_text_tv);
        total_marks_text_tv = findViewById(R.id.total_marks_text_tv);
        time_taken_text_tv = findViewById(R.id.time_taken_text_tv);
        total_time_tv = findViewById(R.id.total_time_tv);
        negative_marking_tv = findViewById(R.id.negative_marking_tv);
        total_marks_tv = findViewById(R.id.total_marks_tv);
        marks_per_ques_tv = findViewById(R.id.marks_per_ques_tv);
        skipped_text_tv = findViewById(R.id.skipped_text_tv);
        wrong_text_tv = findViewById(R.id.wrong_text_tv);
        total_ques_text_tv = findViewById(R.id.total_ques_text_tv);
        correct_text_tv = findViewById(R.id.correct_text_tv);
        result_text_tv = findViewById(R.id.result_text_tv);
        result_rv = findViewById(R.id.result_rv);
        total_ques_tv = findViewById(R.id.total_ques_tv);
        right_ques_tv = findViewById(R.id.right_ques_tv);
        wrong_ques_tv = findViewById(R.id.wrong_ques_tv);
        not_attempted_ques_tv = findViewById(R.id.not_attempted_ques_tv);
        result_tv = findViewById(R.id.result_tv);
        percentage_graph_tv = findViewById(R.id.percentage_graph_tv);
        rank_text_tv = findViewById(R.id.rank_text_tv);
        sectional_text_tv = findViewById(R.id.sectional_text_tv);
        your_marks_text_tv = findViewById(R.id.your_marks_text_tv);

        backLL = findViewById(R.id.back_ll);
        title_tv = findViewById(R.id.title_tv);
        language_ll = findViewById(R.id.language_ll);


        backLL.setOnClickListener(this);
        language_ll.setOnClickListener(this);
        share_ll.setOnClickListener(this);
        about_rank_ll.setOnClickListener(this);
        view_solutions_tv.setOnClickListener(this);

        // The language toggle is offered only when the application reports multi-language content;
        // setLanguageType reads the language flag either way.
        if (TestTakApplication.getInstance().isMultiLang()) {
            language_ll.setVisibility(View.VISIBLE);
        } else {
            language_ll.setVisibility(View.GONE);
        }

        //Add Rewarded Ads
        loadVideoAd();
        //Add Interstitial Ads
        initAds();

        // Layout managers are attached before the request so the adapters set later in onSuccess
        // can lay out their rows at once.
        setLayoutManagers();
        // Starts the network call; the rest of the screen is filled in onSuccess, or left hidden
        // by onFailure.
        getExamResultTop100();

    }

    private void initAds() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial_ads_8));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                //If shareResult is true the result is shared, else if backClick is true the activity is closed
                if (shareResult) {
                    shareResult = false;
                    shareResult();
                } else if (backClick) {
                    backClick = false;
                    finish();
                }
                //Reload Interstitial ad for the next time
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    /**
     * Shows the ad only when it is loaded; otherwise nothing happens and any flag the caller set
     * stays pending.
     */
    private void showInterstitialAdd() {
        //show interstitial ads where you want to show
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Creates a new RewardedAd on each call; it runs at start and again after each close so the
     * next share has a fresh ad. The load callbacks do nothing, so readiness is checked through
     * isLoaded.
     */
    private void loadVideoAd() {
        rewardedAd = new RewardedAd(this,
                getString(R.string.adMob_rewarded_ads_1));
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    /**
     * The callback is built per show. When no ad is loaded, only a debug line is logged.
     */
    private void showVideoAd() {
        //show video ads where you want to show
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                }

                @Override
                public void onRewardedAdClosed() {
                    // A close without the reward drops the share, so a later interstitial does not share
                    shareResult = false;
                    //Reload Reward ad for the next time
                    loadVideoAd();
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    // The share happens when the reward is granted. The flag is cleared first so
                    // the close callback has nothing left to share.
                    if (shareResult) {
                        shareResult = false;
                        shareResult();
                    }
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display
                }
            };
            rewardedAd.show(this, adCallback);
        } else {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
        }
    }

    /**
     * Rebuilds the review list from the quiz list saved in shared preferences, fetching that list
     * from preferences again for the size check and for each element.
     */
    private void setQuestions() {
        for (int i = 0; i < AppSharedPreference.newInstance(this).getQuizList(this).size(); i++) {
            KnowHowQuizModel knowHowQuizModel = AppSharedPreference.newInstance(PlayQuizResultActivity.this).getQuizList(this).get(i);
            // Options are stored as one string split on '{', escaped because split takes a regex;
            // "A{B{C" gives three options, and a leading '{' yields an empty first option.
            String[] options = knowHowQuizModel.getOptions().split("\\{");
            // The Hindi parts are indexed with the English option count, so the Hindi string must
            // split into at least as many parts or the loop throws ArrayIndexOutOfBoundsException.
            String[] optionsHindi = knowHowQuizModel.getOptionsHindi().split("\\{");

            // Options are built only when the model has none, so a model that already carries
            // options keeps its existing entries and selection state.
            if (knowHowQuizModel.optionsList.size() == 0) {
                for (int j = 0; j < options.length; j++) {
                    OptionsModel optionsModel = new OptionsModel();
                    optionsModel.setType(Constants.NON_SELECTED);
                    optionsModel.setSelected(Constants.NON_SELECTED);
                    optionsModel.setAns(options[j]);
                    optionsModel.setAnsHindi(optionsHindi[j]);
                    knowHowQuizModel.optionsList.add(optionsModel);
                }
            }
            questionsList.add(knowHowQuizModel);
        }
    }

    // function to set grid layout manager 1 column and vertical
    private void setLayoutManagers() {

        // A one-column grid lays rows out like a vertical list; the top performers list gets the
        // same setup.
        GridLayoutManager resultLayoutManager = new GridLayoutManager(PlayQuizResultActivity.this, 1);
        resultLayoutManager.setOrientation(RecyclerView.VERTICAL);
        result_rv.setLayoutManager(resultLayoutManager);

        GridLayoutManager topPerformersLayoutManager = new GridLayoutManager(PlayQuizResultActivity.this, 1);
        topPerformersLayoutManager.setOrientation(RecyclerView.VERTICAL);
        top_performers_rv.setLayoutManager(topPerformersLayoutManager);
    }

    // function to set top performers Recycler View adapter
    private void setTopPerformersAdapters(String totalQuestions) {

        // Takes the total-question count passed from calculateResult and the shared toppersList,
        // so it has to run after the ranking loop has added every row.
        topPerformersAdapter = new TopPerformersAdapter(PlayQuizResultActivity.this, totalQuestions, toppersList);
        top_performers_rv.setAdapter(topPerformersAdapter);

        top_performers_rv.setItemAnimator(new DefaultItemAnimator());
        top_performers_rv.setNestedScrollingEnabled(false);
        topPerformersAdapter.notifyDataSetChanged();
    }

    /**
     * Runs once per successful response, after setQuestions has filled questionsList; this
     * activity is also passed in as the ViewExplanationListener.
     */
    private void setAdapters() {
        finalResultAdapter = new FinalResultAdapter(PlayQuizResultActivity.this, questionsList, PlayQuizResultActivity.this);
        result_rv.setAdapter(finalResultAdapter);
        result_rv.setItemAnimator(new DefaultItemAnimator());
        result_rv.setNestedScrollingEnabled(false);
        finalResultAdapter.notifyDataSetChanged();


    }

    @Override
    public void onViewExplanationClick(String explanation, int position) {
        if (position > 0) {
            int positionInCycle = position % 8;
        }
    }

    // function to set language text
    private void setLanguageType() {
        // A true flag selects the Hindi strings and a false flag the English ones. Only the labels
        // change; the values beside them keep what calculateResult set.
        if (TestTakApplication.getInstance().isLangFlag()) {
            negative_marks_text_tv.setText(R.string.negative_marks_hindi);
            your_marks_text_tv.setText(R.string.your_marks_hindi);
            obtained_marks_text_tv.setText(R.string.marks_hindi);
            top_performers_text_tv.setText(R.string.top_performers_hindi);
            view_solutions_tv.setText(R.string.view_solutions_hindi);
            sectional_text_tv.setText(R.string.sectional_analysis_hindi);
            title_tv.setText(R.string.result_analysis_hindi);
            rank_text_tv.setText(getString(R.string.rank_hindi));
            result_text_tv.setText(getString(R.string.result_hindi));
            correct_text_tv.setText(getString(R.string.right_text_hindi));
            wrong_text_tv.setText(getString(R.string.wrong_text_hindi));
            skipped_text_tv.setText(getString(R.string.skipped_hindi));
            time_taken_text_tv.setText(getString(R.string.time_taken_hindi));
            total_ques_text_tv.setText(getString(R.string.total_text_hindi));
            total_marks_text_tv.setText(getString(R.string.total_marks_hindi));
            marks_per_ques_text_tv.setText(getString(R.string.marks_per_ques_hindi));
            negative_marking_text_tv.setText(getString(R.string.negative_marking_hindi));
            total_time_text_tv.setText(getString(R.string.total_time_hindi));
        } else {
            negative_marks_text_tv.setText(R.string.negative_marks_english);
            your_marks_text_tv.setText(R.string.your_marks_english);
            obtained_marks_text_tv.setText(R.string.marks_english);
            top_performers_text_tv.setText(R.string.top_performers_english);
            view_solutions_tv.setText(R.string.view_solutions_english);
            sectional_text_tv.setText(R.string.sectional_analysis_english);
            title_tv.setText(R.string.result_analysis_english);
            rank_text_tv.setText(getString(R.string.rank_english));
            result_text_tv.setText(getString(R.string.result_english));
            correct_text_tv.setText(getString(R.string.right_text));
            wrong_text_tv.setText(getString(R.string.wrong_text));
            skipped_text_tv.setText(getString(R.string.skipped_english));
            time_taken_text_tv.setText(getString(R.string.time_taken_english));
            total_ques_text_tv.setText(getString(R.string.total_text));
            total_marks_text_tv.setText(getString(R.string.total_marks_english));
            marks_per_ques_text_tv.setText(getString(R.string.marks_per_ques_english));
            negative_marking_text_tv.setText(getString(R.string.negative_marking_english));
            total_time_text_tv.setText(getString(R.string.total_time_english));
        }


    }

    /**
     * Function to calculate the result of the user from the received
     * result data: right, wrong, skipped questions and marks
     */
    private void calculateResult(MyResult myResult, int studentCount) {
        // Each mark total is a question count times the marks per question, e.g. with 2 marks per
        // question, 15 right questions give 30 and 3 negative questions give 6.
        float yourMarksObt = myResult.getRightQuiz() * Float.valueOf(myResult.getMarksPerQuestion());
        float negMarksObt = myResult.getNegativeQues() * Float.valueOf(myResult.getMarksPerQuestion());
        float marksObt = myResult.getObtainedQues() * Float.valueOf(myResult.getMarksPerQuestion());
        // The percentage uses obtained marks: 18 obtained questions at 2 marks give 36, and 36 out
        // of 50 total marks gives 72, shown as "72%". A total of zero gives Infinity or NaN from
        // float division rather than an exception.
        float percentage = (marksObt * 100) / Float.valueOf(myResult.getTotalMarks());

        // Total time arrives in minutes and is converted to millis so the h:m:s formatter can show
        // it; the taken time is displayed exactly as received.
        long timeInMillisec = DateUtility.convertMinsToMillis(myResult.getTotalTime());

        percentage_graph_tv.setText(decimalFormat.format(percentage) + "%");
        result_tv.setText(decimalFormat.format(percentage) + "%");

        // The counts go through decimalFormat, so whole numbers show without a fraction.
        right_ques_tv.setText("" + decimalFormat.format(myResult.getRightQuiz()));
        wrong_ques_tv.setText("" + decimalFormat.format(myResult.getWrongQuiz()));
        not_attempted_ques_tv.setText("" + decimalFormat.format(myResult.getSkippedQuiz()));

        time_taken_tv.setText(myResult.getTakenTime());

        total_ques_tv.setText("" + decimalFormat.format(Float.valueOf(myResult.getTotalQuestions())));
        total_marks_tv.setText("" + decimalFormat.format(Float.valueOf(myResult.getTotalMarks())));
        marks_per_ques_tv.setText("" + myResult.getMarksPerQuestion());
        negative_marking_tv.setText("" + myResult.getNegativeMarking());
        total_time_tv.setText(DateUtility.convertMillisToHrsMinsSec(timeInMillisec));

        // The student count comes from the response, not from the size of toppersList.
        total_students_count_tv.setText("" + studentCount);
        // All three marks lines use total marks as the denominator, e.g. "36/50".
        obtained_marks_tv.setText(decimalFormat.format(marksObt) + "/" + decimalFormat.format(Float.valueOf(myResult.getTotalMarks())));
        your_marks_tv.setText(decimalFormat.format(yourMarksObt) + "/" + decimalFormat.format(Float.valueOf(myResult.getTotalMarks())));
        negative_marks_tv.setText(decimalFormat.format(negMarksObt) + "/" + decimalFormat.format(Float.valueOf(myResult.getTotalMarks())));


        // The top performers list is bound here, after the ranking loop has added every row,
        // including any appended row for the user.
        setTopPerformersAdapters(myResult.getTotalQuestions());

        // Labels are applied last, so the first display already follows the current language flag.
        setLanguageType();
    }

    /**
     * Function to set the Pie chart data
     */
    private void setPieChart(MyResult myResult) {
        // Slice order fixes the pairing: entry i takes colorArray[i] and xVals[i]. Obtained is
        // dark orange, negative yellow, wrong red and skipped light gray, and reordering one list
        // without the others mismatches them.
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        yVals1.add(new Entry(myResult.getObtainedQues(), 0));
        yVals1.add(new Entry(myResult.getNegativeQues(), 1));
        yVals1.add(new Entry(myResult.getWrongQuiz(), 2));
        yVals1.add(new Entry(myResult.getSkippedQuiz(), 3));

        PieDataSet dataSet = new PieDataSet(yVals1, " ");

        int colorArray[] = {
                getResources().getColor(R.color.colorOrangeDark),
                getResources().getColor(R.color.colorYellow),
                getResources().getColor(R.color.colorRed),
                getResources().getColor(R.color.colorGrayLight3)};

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : colorArray)
            colors.add(c);

        dataSet.setColors(colors);
        dataSet.setValueTextSize(6f);

        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("OQ");
        xVals.add("NQ");
        xVals.add("WQ");
        xVals.add("SQ");

        PieData data = new PieData(xVals, dataSet);
        // Values would get zero fraction digits, but value drawing and slice text are both turned
        // off below, so the chart shows only the colored ring.
        data.setValueFormatter(new DefaultValueFormatter(0));
        percentage_piechart.setData(data);
        percentage_piechart.setDescription("");


        percentage_piechart.setDrawHoleEnabled(true);

        // Hole and transparent circle are both set to 80 percent of the radius, which leaves a
        // thin ring.
        percentage_piechart.setTransparentCircleRadius(80f);
        percentage_piechart.setHoleRadius(80f);
        percentage_piechart.setOnChartValueSelectedListener(this);
        percentage_piechart.animateXY(1400, 1400);
        percentage_piechart.setDrawSliceText(false);
        percentage_piechart.getData().setDrawValues(false);
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }


    /**
     * function to call the api getExamResultTop100
     */
    private void getExamResultTop100() {
        // The request identifies the user by the stored mobile number, and the test by the stored
        // sub-lesson's category, sub-category, lesson and id.
        GetExamResultRequest examResultRequest = new GetExamResultRequest();
        examResultRequest.setMobile(AppSharedPreference.newInstance(this).getUserDetails().getMobile());
        examResultRequest.setCatId(AppSharedPreference.newInstance(this).getSubLessons().getCatId());
        examResultRequest.setSubCatId(AppSharedPreference.newInstance(this).getSubLessons().getSubCatId());
        examResultRequest.setLessonId(AppSharedPreference.newInstance(this).getSubLessons().getLessonId());
        examResultRequest.setSubLessonId(AppSharedPreference.newInstance(this).getSubLessons().getId() + "");
        // Asks for the first page of up to 100 results; no further pages are requested.
        examResultRequest.setPageNum(0);
        examResultRequest.setSize(100);

        // networkChangeFlag and progressDialog come from BaseActivity. Without a connection a
        // toast is shown, no request is made and the result view stays hidden.
        if (networkChangeFlag) {
            progressDialog.show();
            // This activity is the callback, so the result arrives in onSuccess or onFailure.
            ApiCall.getInstanceJSON().getExamResultTop100(examResultRequest, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object apiName, Response response) {
        // The dialog is dismissed before any check, so it closes on every outcome, including a
        // non-success status.
        progressDialog.dismiss();
        //Check for the success response of the api getExamResultTop100
        if (apiName == "getExamResultTop100") {
            if (response.isSuccessful()) {
                apiResponse = (GetExamResultResponse) response.body();
                // Any status code at or above SUCCESS_RESPONSE counts as success.
                if (apiResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    nestedScrollView.setVisibility(View.VISIBLE);
                    // setQuestions reads local preferences rather than the response, but it runs
                    // only after a successful response.
                    setQuestions();
                    setAdapters();
                    toppersList.clear();
                    for (int i = 0; i < apiResponse.getToppersList().size(); i++) {
                        Top100StudentesDetails student = new Top100StudentesDetails();
                        student.setStudentName(apiResponse.getToppersList().get(i).getStudentName());
                        student.setObtainedQues(apiResponse.getToppersList().get(i).getObtainedQues());

                        // Ranks are dense and ties share a rank: obtained counts 20, 20, 17, 17,
                        // 15 become ranks 1, 1, 2, 2, 3. Each row compares only with the row just
                        // before it, so the response has to be sorted by obtained count.
                        if (toppersList.size() == 0) {
                            student.setRank(1);
                        } else {
                            if (apiResponse.getToppersList().get(i).getObtainedQues() ==
                                    toppersList.get(toppersList.size() - 1).getObtainedQues()) {
                                student.setRank(toppersList.get(toppersList.size() - 1).getRank());
                            } else {
                                student.setRank(toppersList.get(toppersList.size() - 1).getRank() + 1);
                            }
                        }

                        //Checking for your rank
                        if(!rankFound) {
                            // The user is matched by mobile number, ignoring case; the first match
                            // marks the row and sets my_rank_tv.
                            if (apiResponse.getToppersList().get(i).getStudentMobile().
                                    equalsIgnoreCase(apiResponse.getMyResult().getStudentMobile())) {
                                rankFound = true;
                                student.setMyRank(true);
                                my_rank_tv.setText(student.getRank() + "");
                            }
                        }

                        toppersList.add(student);

                        // This is true only on the last topper, before any extra row is added, so
                        // the summary and chart are built once. When the response has no toppers,
                        // the loop never runs and they are not filled.
                        if( toppersList.size() == apiResponse.getToppersList().size()) {
                            if (!rankFound) {
                                // When the user is not among the fetched toppers, a row for the
                                // user is appended. Its rank comes from
                                // Utilities.randomNumberCreation, given 100 and the total student
                                // count, and is also shown in my_rank_tv.
                                Top100StudentesDetails myStudent = new Top100StudentesDetails();
                                myStudent.setStudentName(apiResponse.getMyResult().getStudentName());
                                myStudent.setObtainedQues(apiResponse.getMyResult().getObtainedQues());
                                int rank = Utilities.randomNumberCreation(100,apiResponse.getTotalStudentCount());
                                myStudent.setRank(rank);
                                myStudent.setMyRank(true);
                                toppersList.add(myStudent);
                                my_rank_tv.setText(rank + "");
                            }

                            calculateResult(apiResponse.getMyResult(), apiResponse.getTotalStudentCount());
                            setPieChart(apiResponse.getMyResult());
                        }


                    }
                } else {
                    showToast(apiResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }

    @Override
    public void onFailure(Object apiName) {
        // Dismisses the dialog and shows a generic toast; the result view stays hidden.
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_again));
    }

    private void shareResult() {
        // Builds a plain-text send intent from the TextViews as currently displayed, so the text
        // follows the current language and relies on calculateResult having filled them;
        // apiResponse supplies the category path.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(getString(R.string.plain_text));
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

        share.putExtra(Intent.EXTRA_TEXT, title_tv.getText() + ":\n" +
                apiResponse.getMyResult().getSubCategoryName() + " -> " +
                apiResponse.getMyResult().getLessonName() + " -> " +
                apiResponse.getMyResult().getSubLessonName() +
                "\n-----------------------------------------------\n\n" +
                rank_text_tv.getText() + ":  " +
                my_rank_tv.getText() + "/" +
                total_students_count_tv.getText() + "\n" +

                result_text_tv.getText() + ":  " +
                result_tv.getText() + "\n" +
                obtained_marks_text_tv.getText() + ":  " +
                obtained_marks_tv.getText() + "\n" +
                negative_marks_text_tv.getText() + ":  " +
                negative_marks_tv.getText() + "\n" +
                your_marks_text_tv.getText() + ":  " +
                your_marks_tv.getText() + "\n" +

                "\n-----------------------------------------------\n\n" +
                correct_text_tv.getText() + ":  " +
                right_ques_tv.getText() + "\n" +
                wrong_text_tv.getText() + ":  " +
                wrong_ques_tv.getText() + "\n" +
                skipped_text_tv.getText() + ":  " +
                not_attempted_ques_tv.getText() + "\n" +
                time_taken_text_tv.getText() + " (hr:min:sec):  " +
                time_taken_tv.getText() + "\n\n" +

                total_ques_text_tv.getText() + ":  " +
                total_ques_tv.getText() + "\n" +
                total_marks_text_tv.getText() + ":  " +
                total_marks_tv.getText() + "\n" +
                marks_per_ques_text_tv.getText() + ":  " +
                marks_per_ques_tv.getText() + "\n" +
                negative_marking_text_tv.getText() + ":  " +
                negative_marking_tv.getText() + "\n" +
                total_time_text_tv.getText() + " (hr:min:sec):  " +
                total_time_tv.getText() + "\n\n\n\n" +

                getString(R.string.share_ques_app_link) + "\n" +
                getResources().getString(R.string.shareLink));

        startActivity(Intent.createChooser(share, getString(R.string.share_via)));
    }

    private void aboutRankPopup() {
        // A new dialog is inflated on every tap; the field keeps the latest one, so the click
        // listener dismisses the dialog being shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(PlayQuizResultActivity.this);
        LayoutInflater inflater =
                LayoutInflater.from(PlayQuizResultActivity.this);
        View view = inflater.inflate(R.layout.popup_about_rank, null, false);
        TextView ok_tv = view.findViewById(R.id.ok_tv);

        if (TestTakApplication.getInstance().isLangFlag()) {
            // ok_tv carries the rank explanation in the chosen language and also closes the dialog
            // when tapped.
            ok_tv.setText(getString(R.string.the_rank_is_given_among_students_hindi));
        } else {
            ok_tv.setText(getString(R.string.the_rank_is_given_among_students_english));
        }

        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutRankDialog.dismiss();
            }
        });
        builder.setView(view);
        aboutRankDialog = builder.create();
        aboutRankDialog.show();
        // Setting cancelable after show still lets an outside tap or back dismiss the dialog.
        aboutRankDialog.setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                // This is the same path as the hardware back key: with an interstitial loaded,
                // finishing waits for onAdClosed; otherwise the activity finishes at once.
                if (mInterstitialAd.isLoaded()) {
                    backClick = true;
                    showInterstitialAdd();
                } else {
                    finish();
                }
                break;
            case R.id.language_ll:
                // Flips the application-wide language flag and relabels at once; the question
                // review list is not rebuilt here.
                if (TestTakApplication.getInstance().isLangFlag()) {
                    TestTakApplication.getInstance().setLangFlag(false);
                } else {
                    TestTakApplication.getInstance().setLangFlag(true);
                }
                setLanguageType();
                break;

            case R.id.share_ll:
                //Show Reward Ads or Interstitial Ads
                if (rewardedAd.isLoaded()) {
                    shareResult = true;
                    showVideoAd();
                } else if (mInterstitialAd.isLoaded()) {
                    shareResult = true;
                    showInterstitialAdd();
                } else {
                    shareResult();
                }
                break;

            case R.id.about_rank_ll:
                aboutRankPopup();
                break;
            case R.id.view_solutions_tv:
                // Opens the solutions screen with the title "lesson : sub-lesson" taken from the
                // stored response, under the key named by intent_activity_quiz_title.
                Intent viewSolutionsActivity = new Intent(
                        PlayQuizResultActivity.this, ViewSolutionsActivity.class);
                viewSolutionsActivity.putExtra(
                        getString(R.string.intent_activity_quiz_title), apiResponse.getMyResult().getLessonName() + " : " + apiResponse.getMyResult().getSubLessonName());
                startActivity(viewSolutionsActivity);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the window mode on every resume, including after returning from the share
        // chooser or the solutions screen.
        Utilities.isFullScreen(PlayQuizResultActivity.this, false);
    }

    /**
     * The hardware back key follows the same ad-then-finish path as the on-screen back button.
     * Back is consumed here, so onBackPressed is not reached from it; other keys keep their
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            if (mInterstitialAd.isLoaded()) {
                backClick = true;
                showInterstitialAdd();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keycode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
