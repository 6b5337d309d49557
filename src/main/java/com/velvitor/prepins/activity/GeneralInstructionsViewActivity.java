/*
 * Shows a two-page instructions screen before a quiz. The first page lists general exam rules. The
 * second page describes the test format, built from the stored sub-lesson's question count, marks,
 * duration and negative marking. Every text is written in Hindi or English depending on an
 * application-wide language flag. The next button's text doubles as the page state: "next" means
 * the first page is showing and "start test" means the second. Back steps from the second page to
 * the first, or leaves from the first. Starting the test shows a loaded interstitial ad first and
 * opens the quiz when the ad closes, or opens it at once if no ad is ready.
 */
package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.velvitor.prepins.R;
import com.velvitor.prepins.app.TestTakApplication;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.SubLessons;
import com.velvitor.prepins.utility.Utilities;

import java.text.DecimalFormat;

public class GeneralInstructionsViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created and loaded in initAds during onCreate, so it exists before the user can reach the
     * start-test button that calls showInterstitialAd.
     */
    private InterstitialAd mInterstitialAd;
    AdView adView;
    /**
     * Drops trailing zeros and keeps at most two decimals when total marks are shown: 50.0 becomes
     * "50" and 12.5 stays "12.5".
     */
    DecimalFormat decimalFormat;

    TextView text1_tv, text2_tv, gi_tv1, gi_tv2, gi_tv3, gi_tv4, gi_tv5, gi_tv6, gi_tv7, gi_tv8, gi_tv9, next_tv;
    LinearLayout genneral_instructions_ll, test_format_ll;
    TextView tf_tv1, tf_tv2, tf_tv3, tf_tv4, tf_tv5;
    TextView title_tv;
    LinearLayout backLL, language_ll;
    /**
     * Read from the launching intent and forwarded unchanged to the quiz screen; getStringExtra
     * gives null when an extra is absent, and that null is forwarded too.
     */
    String quizType;
    String quizTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_instructions_view);
        // Keeps the soft keyboard hidden when the screen opens, since nothing here takes typed
        // input.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    /**
     * Binds every view and wires the click listeners before setData runs, because setData writes
     * into these views and would fail on unbound fields. Ads are started last, after the text is
     * filled.
     */
    private void findIDs() {
        adView = findViewById(R.id.adView);

        decimalFormat = new DecimalFormat("##.##");
        text1_tv = findViewById(R.id.text1_tv);
        text2_tv = findViewById(R.id.text2_tv);
        title_tv = findViewById(R.id.title_tv);
        backLL = findViewById(R.id.back_ll);
        language_ll = findViewById(R.id.language_ll);
        next_tv = findViewById(R.id.next_tv);

        genneral_instructions_ll = findViewById(R.id.genneral_instructions_ll);
        gi_tv1 = findViewById(R.id.gi_tv1);
        gi_tv2 = findViewById(R.id.gi_tv2);
        gi_tv3 = findViewById(R.id.gi_tv3);
        gi_tv4 = findViewById(R.id.gi_tv4);
        gi_tv5 = findViewById(R.id.gi_tv5);
        gi_tv6 = findViewById(R.id.gi_tv6);
        gi_tv7 = findViewById(R.id.gi_tv7);
        gi_tv8 = findViewById(R.id.gi_tv8);
        gi_tv9 = findViewById(R.id.gi_tv9);


        test_format_ll = findViewById(R.id.test_format_ll);
        tf_tv1 = findViewById(R.id.tf_tv1);
        tf_tv2 = findViewById(R.id.tf_tv2);
        tf_tv3 = findViewById(R.id.tf_tv3);
        tf_tv4 = findViewById(R.id.tf_tv4);
        tf_tv5 = findViewById(R.id.tf_tv5);

        backLL.setOnClickListener(this);
        language_ll.setOnClickListener(this);
        next_tv.setOnClickListener(this);

        quizType = getIntent().getStringExtra(getString(R.string.intent_activity_quiz_type));
        quizTitle = getIntent().getStringExtra(getString(R.string.intent_activity_quiz_title));

        // The title comes straight from the intent and is not redrawn by setData, so it stays the
        // same when the language is toggled.
        title_tv.setText(quizTitle);

        setData();

        initAds();
    }

    /**
     * Sets up the banner and interstitial ads. Loading is asynchronous, so an interstitial may
     * still be loading when the user taps start; showInterstitialAd handles that by skipping the
     * ad.
     */
    private void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial_ads_5));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Only the close event is handled, and closing the ad is what moves the user on to the
        // quiz. A new ad is then requested, although playQuizActivity has already finished this
        // screen.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                playQuizActivity();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Either branch ends in playQuizActivity: directly when no ad is ready, or through onAdClosed
     * after the ad is dismissed.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            playQuizActivity();
        }
    }

    /**
     * Rebuilds every instruction text for the current language. It runs at creation and again on
     * each language toggle, so both branches set the same sixteen views; a view set in only one
     * branch would keep text from the other language.
     */
    private void setData() {
        // The language toggle is offered only when the application reports more than one language;
        // otherwise it is removed from the layout.
        if (TestTakApplication.getInstance().isMultiLang()) {
            language_ll.setVisibility(View.VISIBLE);
        } else {
            language_ll.setVisibility(View.GONE);
        }
        if (TestTakApplication.getInstance().isLangFlag()) {
            text1_tv.setText(getString(R.string.please_read_the_following_instructions_carefully_hindi));
            text2_tv.setText(getString(R.string.general_instructions_hindi));
            gi_tv1.setText(Html.fromHtml("<font color='#111111'>1. </font>" +
                    "<font color='#111111'>" +
                    "घड़ी को सर्वर पर सेट किया गया है और आपकी स्क्रीन के ऊपरी दाएं कोने में उल्टी गिनती घड़ी आपके पास परीक्षा को पूरा करने के लिए शेष समय प्रदर्शित करेगी। जब घड़ी समाप्त हो जाती है तो परीक्षा डिफ़ॉल्ट रूप से समाप्त हो जाती है - आप सबमिट बटन दबाकर भी अपनी परीक्षा समाप्त कर सकते हैं।" +
                    "</font>"
            ));
            gi_tv2.setText(Html.fromHtml("<font color='#111111'>सवालों का जवाब दे :</font>"));

            gi_tv3.setText(Html.fromHtml("<font color='#111111'>2. </font>" +
                    "<font color='#111111'>" +
                    "कई विकल्प के लिए सवाल:" +
                    "</font>"
            ));
            gi_tv4.setText(Html.fromHtml("<font color='#555555'>a. </font>" +
                    "<font color='#555555'>" +
                    "अपना उत्तर चुनें, एक विकल्प बटन पर क्लिक करें" +
                    "</font>"
            ));
            gi_tv5.setText(Html.fromHtml("<font color='#555555'>b. </font>" +
                    "<font color='#555555'>" +
                    "अपना उत्तर बदलने के लिए, एक अन्य इच्छित विकल्प बटन पर क्लिक करें" +
                    "</font>"
            ));
            gi_tv6.setText(Html.fromHtml("<font color='#111111'>3. </font>" +
                    "<font color='#111111'>" +
                    "किसी सवाल का उत्तर बदलने के लिए, पहले सवाल का चयन करें और फिर  नए उत्तर विकल्प पर क्लिक करें।" +
                    "</font>"
            ));
            gi_tv7.setText(Html.fromHtml("<font color='#111111'>4. </font>" +
                    "<font color='#111111'>" +
                    "स्क्रीन के बायां ओर सवाल पैलेट गिने गए प्रत्येक सवाल की निम्न स्थितियों में से एक दिखाता है:" +
                    "</font>"
            ));
            gi_tv8.setText(Html.fromHtml("<font color='#555555'>a. </font>" +
                    "<font color='#555555'>" +
                    "आपने सवाल का जवाब नहीं दिया।" +
                    "</font>"
            ));
            gi_tv9.setText(Html.fromHtml("<font color='#555555'>b. </font>" +
                    "<font color='#555555'>" +
                    "आपने सवाल का उत्तर दिया है।" +
                    "</font>"
            ));

            // The sub-lesson figures come from shared preferences, not from the intent, so they
            // reflect whatever was last stored there. Only total marks pass through Float.valueOf
            // and decimalFormat. Question count, marks per question, time and negative marking are
            // concatenated as their getters return them.
            SubLessons sub_lesson = AppSharedPreference.newInstance(this).getSubLessons();
            String tf_string1 = "<font color='#111111'>" + "पेपर में " + sub_lesson.getTotalQuestions() + " सवाल हैं जो "
                    + decimalFormat.format(Float.valueOf(sub_lesson.getTotalMarks())) + " अंकों का है।</font>";
            String tf_string2 =
                    "<font color='#111111'>" + "प्रत्येक सवाल में " + sub_lesson.getMarksPerQuestion() + " अंक होंगे।</font>";
            String tf_string3 =
                    "<font color='#111111'>" + "पेपर की अवधि " + sub_lesson.getTotalTime() + " मिनट है।</font>";
            String tf_string4 = "<font color='#111111'>" + "गलत उत्तरों के लिए नकारात्मक अंकन "
                    + sub_lesson.getNegativeMarking() + " है</font>";

            tf_tv1.setText(Html.fromHtml("<font style='bold' color='#111111'>1. </font>" + tf_string1));
            tf_tv2.setText(Html.fromHtml("<font color='#111111'>2. </font>" + tf_string2));
            tf_tv3.setText(Html.fromHtml("<font color='#111111'>3. </font>" + tf_string3));
            tf_tv4.setText(Html.fromHtml("<font color='#111111'>4. </font>" + tf_string4));
            tf_tv5.setText(Html.fromHtml("<font color='#111111'>5. </font>" +
                    "<font color='#111111'>" +
                    "प्रत्येक सवाल के लिए तीन से पांच विकल्प होंगे।" +
                    "</font>"
            ));
        } else {
            text1_tv.setText(getString(R.string.please_read_the_following_instructions_carefully_english));
            text2_tv.setText(getString(R.string.general_instructions_english));
            gi_tv1.setText(Html.fromHtml("<font color='#111111'>1. </font>" +
                    "<font color='#111111'>" +
                    "The clock is set on the server and the countdown clock in the upper right corner of your screen will display the time remaining for you to complete the exam. The exam ends by default when the clock runs out - you can also finish your exam by pressing the submit button." +
                    "</font>"
            ));
            gi_tv2.setText(Html.fromHtml("<font color='#111111'>Answer the questions:</font>"));

            gi_tv3.setText(Html.fromHtml("<font color='#111111'>2. </font>" +
                    "<font color='#111111'>" +
                    "Multiple choice questions:" +
                    "</font>"
            ));
            gi_tv4.setText(Html.fromHtml("<font color='#555555'>a. </font>" +
                    "<font color='#555555'>" +
                    "Choose your answer, click on an option button" +
                    "</font>"
            ));
            gi_tv5.setText(Html.fromHtml("<font color='#555555'>b. </font>" +
                    "<font color='#555555'>" +
                    "To change your answer, click on another desired option button" +
                    "</font>"
            ));
            gi_tv6.setText(Html.fromHtml("<font color='#111111'>3. </font>" +
                    "<font color='#111111'>" +
                    "To change the answer to a question, first select the question and then click on the new answer option." +
                    "</font>"
            ));
            gi_tv7.setText(Html.fromHtml("<font color='#111111'>4. </font>" +
                    "<font color='#111111'>" +
                    "The question palette on the left side of the screen shows one of the following situations for each question counted:" +
                    "</font>"
            ));
            gi_tv8.setText(Html.fromHtml("<font color='#555555'>a. </font>" +
                    "<font color='#555555'>" +
                    "You did not answer the question." +
                    "</font>"
            ));
            gi_tv9.setText(Html.fromHtml("<font color='#555555'>b. </font>" +
                    "<font color='#555555'>" +
                    "You have answered the question." +
                    "</font>"
            ));

            // Same figures as the Hindi branch, with identical formatting, so both languages show
            // the same numbers.
            SubLessons sub_lesson = AppSharedPreference.newInstance(this).getSubLessons();
            String tf_string1 = "<font color='#111111'>" + "The paper consists of " + sub_lesson.getTotalQuestions() + " questions which is of "
                    + decimalFormat.format(Float.valueOf(sub_lesson.getTotalMarks())) + " marks.</font>";
            String tf_string2 =
                    "<font color='#111111'>" + "Each question will carry " + sub_lesson.getMarksPerQuestion() + " marks.</font>";
            String tf_string3 =
                    "<font color='#111111'>" + "The duration of the paper is " + sub_lesson.getTotalTime() + " minutes.</font>";
            String tf_string4 = "<font color='#111111'>" + "Negative marking for wrong answers is "
                    + sub_lesson.getNegativeMarking() + "</font>";

            tf_tv1.setText(Html.fromHtml("<font style='bold' color='#111111'>1. </font>" + tf_string1));
            tf_tv2.setText(Html.fromHtml("<font color='#111111'>2. </font>" + tf_string2));
            tf_tv3.setText(Html.fromHtml("<font color='#111111'>3. </font>" + tf_string3));
            tf_tv4.setText(Html.fromHtml("<font color='#111111'>4. </font>" + tf_string4));
            tf_tv5.setText(Html.fromHtml("<font color='#111111'>5. </font>" +
                    "<font color='#111111'>" +
                    "There will be three to five options for each question." +
                    "</font>"
            ));
        }
    }

    /**
     * Handles the three clickable controls. The language and back controls keep the current page,
     * while the next control advances the page or starts the quiz.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                backButton();
                break;
            // Flips the app-wide flag and redraws all text. The visible page and the next button's
            // text are left as they are, so the user stays on the same page in the other language.
            case R.id.language_ll:
                if (TestTakApplication.getInstance().isLangFlag()) {
                    TestTakApplication.getInstance().setLangFlag(false);
                } else {
                    TestTakApplication.getInstance().setLangFlag(true);
                }
                setData();
                break;
            case R.id.next_tv:
                // The button text is only ever set from the English next and start-test strings,
                // even in Hindi mode, so these comparisons find the page state whatever the
                // language flag is. On the first page the button becomes start test and the format
                // page replaces the rules page.
                if (next_tv.getText().toString().equalsIgnoreCase(getString(R.string.next_english))) {
                    next_tv.setText(R.string.start_test_english);
                    genneral_instructions_ll.setVisibility(View.GONE);
                    test_format_ll.setVisibility(View.VISIBLE);
                } else if (next_tv.getText().toString().equalsIgnoreCase(getString(R.string.start_test_english))) {
                    //Start QUIZ
                    showInterstitialAd();
                }
                break;
        }
    }

    /**
     * Passes the same quiz type and title on. It then finishes this screen, so backing out of the
     * quiz does not return to these instructions.
     */
    private void playQuizActivity() {
        Intent mainIntent = new Intent(this, PlayQuizActivity.class);
        mainIntent.putExtra(getString(R.string.intent_activity_quiz_type), quizType);
        mainIntent.putExtra(getString(R.string.intent_activity_quiz_title), quizTitle);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Mirrors the next control in reverse. From the format page it restores the rules page and the
     * next label. From the rules page it calls the superclass back handling to leave, which avoids
     * looping through the overridden onBackPressed. With any other button text nothing happens.
     */
    private void backButton() {
        if (next_tv.getText().toString().equalsIgnoreCase(getString(R.string.start_test_english))) {
            next_tv.setText(R.string.next_english);
            genneral_instructions_ll.setVisibility(View.VISIBLE);
            test_format_ll.setVisibility(View.GONE);
        } else if (next_tv.getText().toString().equalsIgnoreCase(getString(R.string.next_english))) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another app, not only the first time the
        // screen is shown.
        Utilities.isFullScreen(this, false);
    }

    @Override
    public void onBackPressed() {
        backButton();
    }
}
