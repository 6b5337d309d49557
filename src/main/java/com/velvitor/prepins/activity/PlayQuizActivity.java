/*
 * Runs a timed multiple-choice quiz over the question list stored in AppSharedPreference. It shows
 * one question at a time with its options in a RecyclerView and moves on by itself 200 ms after an
 * answer is picked. Picks are recorded on each KnowHowQuizModel and its OptionsModel list, so
 * going back, going forward or jumping through the number grid keeps earlier answers. Confirming
 * Submit, confirming after Back, or the countdown running out all go through finalResultActivity.
 * It stops the timer and runs SetResultAsyncTask, where countResult tallies the answers and
 * calculateResult applies negative marking before addExamResult posts the totals. A successful
 * reply stores the answered list and opens PlayQuizResultActivity, and interstitial ads are shown,
 * when loaded, every 24th question and before sharing.
 */
package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.PlayQuizAnswersAdapter;
import com.velvitor.prepins.adapter.QuizNumberAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.app.TestTakApplication;
import com.velvitor.prepins.config.ApplicationConfiguration;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.listener.QuizNumGridListener;
import com.velvitor.prepins.listener.QuizPlayListener;
import com.velvitor.prepins.model.AddExamResultRequest;
import com.velvitor.prepins.model.AddExamResultResponse;
import com.velvitor.prepins.model.KnowHowQuizModel;
import com.velvitor.prepins.model.OptionsModel;
import com.velvitor.prepins.utility.DateUtility;
import com.velvitor.prepins.utility.Utilities;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Response;

/**
 * Handles view clicks, option taps, grid taps and API replies itself, so all quiz state lives in
 * this activity's fields.
 */
public class PlayQuizActivity extends BaseActivity implements View.OnClickListener, QuizPlayListener, QuizNumGridListener, IApiCallback {

    RecyclerView play_quiz_ans_rv;
    LinearLayout goto_ques_ll, previous_ques_ll, next_ques_ll, share_ques_ll, language_ll, submit_ll;
    TextView time_tv, total_quiz_tv, attempted_quiz_tv, question_tv, title_tv, submit_text_tv;

    AlertDialog gotoQuesPositionDialog;
    PlayQuizAnswersAdapter playQuizAnswersAdapter;
    KnowHowQuizModel quizData;

    String quizType, quizTitle;
    DecimalFormat decimalFormat;
    CountDownTimer countDownTimer;
    /**
     * Created with the activity, so it posts to the main thread; autoNext clears it before
     * posting, so at most one automatic move is ever pending.
     */
    Handler autoNextHandler = new Handler();
    private InterstitialAd mInterstitialAd;
    AlertDialog showResultDialog, shareDialog;

    /**
     * mPosition is the zero-based index into quizList of the question on screen; maxPosition is
     * raised by next() to the furthest index reached that way.
     */
    int mPosition = 0, maxPosition = 0;
    /**
     * True while the Next and Previous buttons may act; autoNext sets it false for the 200 ms
     * before the automatic move, and setQuestion sets it back.
     */
    boolean isSkipped = true;

    /**
     * Last time left reported by the countdown, and 0 once it finishes; countResult copies it into
     * remainingTimeMillis.
     */
    long remianingMillis = 0;

    /**
     * Set when a share is requested while an ad is ready, so the ad's close callback opens the
     * share popup afterwards.
     */
    boolean shareQues = false;

    ArrayList<KnowHowQuizModel> quizList = new ArrayList<>();

    /**
     * Pipe-joined question ids and picked option indexes that countResult builds in quizList
     * order.
     */
    String mQuestionsIds = "", mAnswerPosition = "";

    /**
     * Kept as floats so calculateResult can divide wrong answers by the penalty divisor without
     * integer truncation.
     */
    float rightQues = 0, wrongQues = 0, notAttemptedQues = 0;
    long remainingTimeMillis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_quiz);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    private void findIDs() {
        play_quiz_ans_rv = findViewById(R.id.play_quiz_ans_rv);
        goto_ques_ll = findViewById(R.id.goto_ques_ll);
        previous_ques_ll = findViewById(R.id.previous_ques_ll);
        next_ques_ll = findViewById(R.id.next_ques_ll);
        share_ques_ll = findViewById(R.id.share_ques_ll);

        title_tv = findViewById(R.id.title_tv);
        time_tv = findViewById(R.id.time_tv);
        total_quiz_tv = findViewById(R.id.total_quiz_tv);
        attempted_quiz_tv = findViewById(R.id.attempted_quiz_tv);
        question_tv = findViewById(R.id.question_tv);
        language_ll = findViewById(R.id.language_ll);
        submit_text_tv = findViewById(R.id.submit_text_tv);
        submit_ll = findViewById(R.id.submit_ll);

        share_ques_ll.setOnClickListener(this);
        previous_ques_ll.setOnClickListener(this);
        next_ques_ll.setOnClickListener(this);
        goto_ques_ll.setOnClickListener(this);
        language_ll.setOnClickListener(this);
        submit_ll.setOnClickListener(this);

        quizType = getIntent().getStringExtra(getString(R.string.intent_activity_quiz_type));
        quizTitle = getIntent().getStringExtra(getString(R.string.intent_activity_quiz_title));

        // setQuestion reads index 0 right after this, so the screen relies on preferences holding
        // a non-empty list.
        if (AppSharedPreference.newInstance(this).getQuizList(this) != null && AppSharedPreference.newInstance(this).getQuizList(this).size() > 0) {
            quizList.addAll(AppSharedPreference.newInstance(this).getQuizList(this));
        }
        title_tv.setText(quizTitle);
        total_quiz_tv.setText(quizList.size() + "");

        // INVISIBLE rather than GONE, so the toggle keeps its space in the layout when the app is
        // not in multi-language mode.
        if (TestTakApplication.getInstance().isMultiLang()) {
            language_ll.setVisibility(View.VISIBLE);
        } else {
            language_ll.setVisibility(View.INVISIBLE);
        }
        // The countdown length comes from the current sub-lesson's total time and runs until the
        // user submits or time expires.
        setTimer(DateUtility.convertMinsToMillis(AppSharedPreference.newInstance(this).getSubLessons().getTotalTime()));
        setLangData();
        setQuestion();
        initAds();
        // Created last because it is only used when the result is calculated; "##.##" keeps at
        // most two decimals, e.g. 7.6666 becomes "7.67".
        decimalFormat = new DecimalFormat("##.##");
    }

    private void initAds() {

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mInterstitialAd = new InterstitialAd(PlayQuizActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial_ads_7));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // On close, a pending share opens its popup, and a fresh ad is requested so one can be
        // ready for the next show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                if (shareQues) {
                    shareQues = false;
                    shareQuesPopup();
                }
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    private void showInterstitialAdd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void setTimer(long totalTimeMillis) {
        // Each tick stores the time left and renders it; on expiry the quiz is submitted as if the
        // user had confirmed.
        countDownTimer = new CountDownTimer(totalTimeMillis, Constants.COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                remianingMillis = millisUntilFinished;
                time_tv.setText(DateUtility.convertMillisToHrsMinsSec(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                time_tv.setText(R.string.hms);
                // Recording zero left makes the result report the whole allotted time as taken.
                remianingMillis = 0;
                finalResultActivity();
            }
        }.start();
    }

    /*
     * Set language data
     * */
    private void setLangData() {
        // Only the submit label depends on the flag here; the question and option texts are
        // switched by their own code.
        if (TestTakApplication.getInstance().isLangFlag()) {
            submit_text_tv.setText(getString(R.string.submit_hindi));

        } else {
            submit_text_tv.setText(getString(R.string.submit));
        }
    }

    /*
     * Set question
     * */
    private void setQuestion() {
        // Lifts the lock that autoNext set, so manual navigation works again once the automatic
        // move has landed.
        isSkipped = true;
        attempted_quiz_tv.setText(mPosition + 1 + "");
        quizData = quizList.get(mPosition);
        if (TestTakApplication.getInstance().isLangFlag()) {
            question_tv.setText(quizData.getQuestionHindi().trim());
        } else {
            question_tv.setText(quizData.getQuestion().trim());
        }
        // Options arrive as one string split on '{', e.g. "A{B{C{D" gives four. The other-language
        // string is read by the same index, so it needs at least as many parts.
        String options[] = quizData.getOptions().split("\\{");
        String optionsHindi[] = quizData.getOptionsHindi().split("\\{");
        // Options are built only the first time a question is shown; later visits reuse the stored
        // list, keeping the earlier pick and its right and wrong marks.
        if (quizData.optionsList.size() == 0) {
            for (int i = 0; i < options.length; i++) {
                OptionsModel optionsModel = new OptionsModel();
                optionsModel.setType(Constants.NON_SELECTED);        //0 normal 1 wrong 2 right
                optionsModel.setSelected(Constants.NON_SELECTED);
                optionsModel.setAns(options[i]);
                optionsModel.setAnsHindi(optionsHindi[i]);
                quizData.optionsList.add(optionsModel);
            }
        }
        setLayoutManagers();
        // A new adapter is created for every question and bound to that question's own option
        // list.
        setAdapters(quizData.getOptionsList());
        // Every 24th index after the first shows an interstitial if one is ready, e.g. on reaching
        // indexes 24 and 48, which are questions 25 and 49.
        if (mPosition > 0 && mPosition % 24 == 0) {
            if (mInterstitialAd.isLoaded()) {
                showInterstitialAdd();
            }

        }
    }

    /*
     * Layout Managers
     *
     * */
    private void setLayoutManagers() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        play_quiz_ans_rv.setLayoutManager(gridLayoutManager);
    }

    /*
     * Adapters
     * */
    private void setAdapters(ArrayList<OptionsModel> optionsModels) {
        // The activity is passed as QuizPlayListener, so option taps come back to onItemClick.
        playQuizAnswersAdapter = new PlayQuizAnswersAdapter(this, optionsModels, quizData, this);
        play_quiz_ans_rv.setAdapter(playQuizAnswersAdapter);
        play_quiz_ans_rv.setItemAnimator(new DefaultItemAnimator());
        play_quiz_ans_rv.setNestedScrollingEnabled(false);
        playQuizAnswersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, String ans) {

        // Every option is reset first so only the latest pick stays marked; choosing again
        // replaces an earlier answer and its right or wrong result.
        for (int i = 0; i < quizData.getOptionsList().size(); i++) {
            quizData.getOptionsList().get(i).setType(Constants.NON_SELECTED);
            quizData.getOptionsList().get(i).setSelected(Constants.NON_SELECTED);
        }
        quizData.getOptionsList().get(position).setSelected(Constants.SELECTED);
        // Stored as text because countResult joins it straight into the answer-position string.
        quizData.setSelectedPosition(position + "");
        // A pick counts as right when its text, trimmed and ignoring case, is the answer, so the
        // spaces around the saved options still match.
        if (ans.trim().equalsIgnoreCase(quizData.getAnswer().trim())) {// Right Answer
            quizData.getOptionsList().get(position).setType(Constants.RIGHT_SELECTED);        //0 normal 1 wrong 2 right
            quizData.setAnsType(Constants.RIGHT_SELECTED);

        } else {//Wrong Answer
            quizData.getOptionsList().get(position).setType(Constants.WRONG_SELECTED);        //0 normal 1 wrong 2 right
            quizData.setAnsType(Constants.WRONG_SELECTED);

            // On a wrong pick, the option whose text matches the answer is also marked right, so
            // the adapter shows both the mistake and the correct choice.
            for (int i = 0; i < quizData.getOptionsList().size(); i++) {
                if (quizData.getOptionsList().get(i).getAns().trim().equalsIgnoreCase(quizData.getAnswer())) {// Right Answer
                    quizData.getOptionsList().get(i).setType(Constants.RIGHT_SELECTED);        //0 normal 1 wrong 2 right
                }
            }

        }
        playQuizAnswersAdapter.notifyDataSetChanged();
        // The last question has no automatic move, so the user stays there to submit.
        if (mPosition < quizList.size() - 1) {
            autoNext();
        }
    }

    /*
     * Auto Next method
     * */
    private void autoNext() {
        isSkipped = false;
        // A second pick within the delay replaces the pending move, so only one question is passed.
        autoNextHandler.removeCallbacksAndMessages(null);
        autoNextHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                next();
            }
        }, 200);
    }

    /*
     * Handle Next click
     * */
    private void next() {
        // Stops at the last index, so neither the posted runnable nor the Next button can move
        // past the end.
        if (mPosition < quizList.size() - 1) {
            mPosition = mPosition + 1;
            if (mPosition >= maxPosition) {
                maxPosition = mPosition;
            }

            setQuestion();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.language_ll:
                // Flips the app-wide language flag, then redraws the question text, the submit
                // label and the options in the new language without rebuilding the adapter.
                if (TestTakApplication.getInstance().isLangFlag()) {
                    TestTakApplication.getInstance().setLangFlag(false);
                } else {
                    TestTakApplication.getInstance().setLangFlag(true);
                }
                if (TestTakApplication.getInstance().isLangFlag()) {
                    question_tv.setText(quizData.getQuestionHindi().trim());
                } else {
                    question_tv.setText(quizData.getQuestion().trim());
                }

                setLangData();
                playQuizAnswersAdapter.notifyDataSetChanged();
                break;

            case R.id.next_ques_ll:// Next Button
                // Ignored while an automatic move is pending, so a tap right after answering
                // cannot skip a second question.
                if (mPosition < quizList.size() - 1 && isSkipped) {
                    next();
                }
                break;

            case R.id.previous_ques_ll:// Previous Ques
                // Also waits for the pending automatic move and stops at the first question.
                if (isSkipped && mPosition > 0) {
                    mPosition = mPosition - 1;
                    setQuestion();
                }
                break;

            case R.id.goto_ques_ll:// Go to Ques....
                popupGoToQuesPositionPopup();
                break;

            case R.id.share_ques_ll:// Share Ques....
                // With an ad ready, the popup is deferred until the ad closes through shareQues;
                // otherwise it opens at once.
                if (mInterstitialAd.isLoaded()) {
                    shareQues = true;
                    showInterstitialAdd();
                } else {
                    shareQuesPopup();
                }
                break;

            case R.id.submit_ll:// Submit
                // Submit only asks for confirmation; the result is sent from the dialog's Yes
                // button.
                showResultPopup();
                break;

        }
    }


    private void showResultPopup() {
        // Confirmation dialog used by both Submit and Back. Yes starts result submission, while No
        // only closes it and leaves the timer running. Tapping outside does not close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.popup_finish_quiz, null, false);
        TextView want_to_submit_tv = view.findViewById(R.id.want_to_submit_tv);
        TextView yes_tv = view.findViewById(R.id.yes_tv);
        TextView no_tv = view.findViewById(R.id.no_tv);

        if (TestTakApplication.getInstance().isLangFlag()) {
            want_to_submit_tv.setText(getString(R.string.do_you_want_to_submit_hindi));
            yes_tv.setText(getString(R.string.yes_hindi));
            no_tv.setText(getString(R.string.no_hindi));
        } else {
            want_to_submit_tv.setText(getString(R.string.do_you_want_to_submit_english));
            yes_tv.setText(getString(R.string.yes_english));
            no_tv.setText(getString(R.string.no_english));
        }

        yes_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalResultActivity();
                showResultDialog.dismiss();

            }
        });

        no_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResultDialog.dismiss();
            }
        });


        builder.setView(view);
        showResultDialog = builder.create();
        showResultDialog.show();
        showResultDialog.setCancelable(false);

    }

    private void finalResultActivity() {
        // Cancelling first stops further ticks and keeps onFinish from starting a second
        // submission after the user has confirmed.
        countDownTimer.cancel();
        new SetResultAsyncTask().execute();
    }

    /*
     * Set question position for go to popup
     * */
    private void popupGoToQuesPositionPopup() {

        // Builds a four-column grid of every question; a tap comes back to onQuizGridClick through
        // QuizNumGridListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.popup_enter_ques_num, null, false);
        TextView select_choice_text_tv = view.findViewById(R.id.select_choice_text_tv);
        LinearLayout cancel_ll = view.findViewById(R.id.cancel_ll);
        RecyclerView quiz_num_rv = view.findViewById(R.id.quiz_num_rv);

        if (TestTakApplication.getInstance().isLangFlag()) {
            select_choice_text_tv.setText(getString(R.string.select_your_choice_hindi));

        } else {
            select_choice_text_tv.setText(getString(R.string.select_your_choice_english));
        }


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        quiz_num_rv.setLayoutManager(gridLayoutManager);
        QuizNumberAdapter quizNumberAdapter = new QuizNumberAdapter(this, quizList, this);
        quiz_num_rv.setAdapter(quizNumberAdapter);
        quiz_num_rv.setItemAnimator(new DefaultItemAnimator());
        quizNumberAdapter.notifyDataSetChanged();


        cancel_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoQuesPositionDialog.dismiss();
            }
        });

        builder.setView(view);
        gotoQuesPositionDialog = builder.create();
        gotoQuesPositionDialog.show();
        gotoQuesPositionDialog.setCancelable(true);
    }


    @Override
    public void onQuizGridClick(int position) {
        // Jumps straight to any index, forward or back, without changing maxPosition.
        mPosition = position;
        setQuestion();
        gotoQuesPositionDialog.dismiss();
    }


    /*
     * Share Ques
     * */
    private void shareQuesPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.popup_share_option, null, false);
        final RadioGroup share_rg = view.findViewById(R.id.share_rg);
        RadioButton share_without_ans_et = view.findViewById(R.id.share_without_ans_et);
        RadioButton share_with_ans_et = view.findViewById(R.id.share_with_ans_et);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        TextView share_tv = view.findViewById(R.id.share_tv);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();

            }
        });

        share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With neither option checked nothing is shared, and the dialog just closes.
                if (share_rg.getCheckedRadioButtonId() == R.id.share_without_ans_et) {
                    if (TestTakApplication.getInstance().isLangFlag()) {
                        shareQuestionHind(getString(R.string.your_answer_hindi));
                    } else {
                        shareQuestion(getString(R.string.your_answer));
                    }
                } else if (share_rg.getCheckedRadioButtonId() == R.id.share_with_ans_et) {

                    if (TestTakApplication.getInstance().isLangFlag()) {
                        // With the answer included, the model's answer text follows the localized
                        // label; without it, only the label is sent for the reader to complete.
                        shareQuestionHind(getString(R.string.answer_hindi) + " " + quizData.getAnswerHindi());
                    } else {
                        shareQuestion(getString(R.string.answer) + " " + quizData.getAnswer());
                    }
                }
                shareDialog.dismiss();
            }
        });

        builder.setView(view);
        shareDialog = builder.create();
        shareDialog.show();
        shareDialog.setCancelable(false);
    }

    /*
     * Normal share ques
     * */
    public void shareQuestion(String answer) {
        String optionAns = "";

        // Option labels come from OPTIONS by index, so that array needs at least as many entries
        // as the question has options; each option becomes a label plus its text, separated from
        // the next by a blank line.
        for (int i = 0; i < quizData.getOptionsList().size(); i++) {
            if (optionAns.length() == 0) {
                optionAns = ApplicationConfiguration.OPTIONS[i] + " " + quizData.getOptionsList().get(i).getAns();
            } else {
                optionAns = optionAns + "\n\n" + ApplicationConfiguration.OPTIONS[i] + " " + quizData.getOptionsList().get(i).getAns();
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getString(R.string.plain_text));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT,
                quizTitle
                        + "\n" + "---------------------------------------------"
                        + "\n"
                        + "\n" + "Question : " + quizData.getQuestion()
                        + "\n"
                        + "\n" + "Options : "
                        + "\n"
                        + "\n" + optionAns
                        + "\n"
                        + "\n" + answer
                        + "\n"
                        + "\n"
                        + "\n"
                        + "\n" + getString(R.string.share_ques_app_link)
                        + "\n" + getResources().getString(R.string.shareLink)
        );

        // Sent through a chooser, so the user picks the app that receives the plain-text message.
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));

    }

    /**
     * Hind normal share ques
     */
    public void shareQuestionHind(String answer) {
        // Builds the same message layout as shareQuestion, but from the alternate-language
        // question and option texts with their own headings.
        String optionAns = "";

        for (int i = 0; i < quizData.getOptionsList().size(); i++) {
            if (optionAns.length() == 0) {
                optionAns = ApplicationConfiguration.OPTIONS[i] + " " + quizData.getOptionsList().get(i).getAnsHindi();
            } else {
                optionAns = optionAns + "\n\n" + ApplicationConfiguration.OPTIONS[i] + " " + quizData.getOptionsList().get(i).getAnsHindi();
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getString(R.string.plain_text));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT,
                quizTitle
                        + "\n" + "---------------------------------------------"
                        + "\n"
                        + "\n" + "सवाल : " + quizData.getQuestionHindi()
                        + "\n"
                        + "\n" + "विकल्प : "
                        + "\n"
                        + "\n" + optionAns
                        + "\n"
                        + "\n" + answer
                        + "\n"
                        + "\n"
                        + "\n"
                        + "\n" + getString(R.string.share_ques_app_link)
                        + "\n" + getResources().getString(R.string.shareLink)
        );

        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));

    }

    /*
     * Count the result
     * */
    private void countResult() {


        // Every output is reset first, so a repeated submission, e.g. a retry after a failed
        // request, does not add to earlier totals.
        mQuestionsIds = "";
        mAnswerPosition = "";
        rightQues = 0;
        wrongQues = 0;
        notAttemptedQues = 0;
        remainingTimeMillis = 0;
        remainingTimeMillis = remianingMillis;
        for (int i = 0; i < quizList.size(); i++) {

            KnowHowQuizModel quizData = quizList.get(i);
            // Each question counts exactly once: as wrong, as right, or as not attempted when no
            // answer type was recorded.
            if (quizData.getAnsType() == Constants.WRONG_SELECTED) {
                wrongQues = wrongQues + 1;
            } else if (quizData.getAnsType() == Constants.RIGHT_SELECTED) {
                rightQues = rightQues + 1;
            } else {
                notAttemptedQues = notAttemptedQues + 1;
            }

            if (mQuestionsIds.length() > 0) {
                mQuestionsIds = mQuestionsIds + "|" + quizData.getId();
            } else {
                mQuestionsIds = quizData.getId() + "";
            }
            // A question without a pick contributes -1, which keeps both joined strings aligned by
            // position; e.g. ids 12, 15, 20 with picks 2, none, 0 give "12|15|20" and "2|-1|0".
            if (mAnswerPosition.length() > 0) {

                if (quizData.getSelectedPosition() != null && quizData.getSelectedPosition().length() > 0) {
                    mAnswerPosition = mAnswerPosition + "|" + quizData.getSelectedPosition();
                } else {
                    mAnswerPosition = mAnswerPosition + "|" + "-1";
                }
            } else {

                if (quizData.getSelectedPosition() != null && quizData.getSelectedPosition().length() > 0) {
                    mAnswerPosition = quizData.getSelectedPosition();
                } else {
                    mAnswerPosition = "-1";
                }
            }
        }
    }


    /*
     *   AsyncTask to count thr result
     * */
    class SetResultAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The tally runs off the main thread, and the network request only starts in
            // onPostExecute, on the main thread, once the counts are complete.
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            countResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            calculateResult();
        }
    }

    /*
     * Calculate result
     * */
    private void calculateResult() {

        // negw is the penalty divisor. The five NEGATIVE_MARKING constants map to 1 through 5,
        // while NEGATIVE_MARKING_ZERO or any other value leaves 0, which means no deduction.
        int negw = 0;
        if (!AppSharedPreference.newInstance(this).getSubLessons().getNegativeMarking().equalsIgnoreCase(Constants.NEGATIVE_MARKING_ZERO)) {

            if (AppSharedPreference.newInstance(this).getSubLessons().getNegativeMarking().equalsIgnoreCase(Constants.NEGATIVE_MARKING_ONE_BY_ONE)) {
                negw = 1;
            } else if (AppSharedPreference.newInstance(this).getSubLessons().getNegativeMarking().equalsIgnoreCase(Constants.NEGATIVE_MARKING_ONE_BY_TWO)) {
                negw = 2;
            } else if (AppSharedPreference.newInstance(this).getSubLessons().getNegativeMarking().equalsIgnoreCase(Constants.NEGATIVE_MARKING_ONE_BY_THREE)) {
                negw = 3;
            } else if (AppSharedPreference.newInstance(this).getSubLessons().getNegativeMarking().equalsIgnoreCase(Constants.NEGATIVE_MARKING_ONE_BY_FOUR)) {
                negw = 4;
            } else if (AppSharedPreference.newInstance(this).getSubLessons().getNegativeMarking().equalsIgnoreCase(Constants.NEGATIVE_MARKING_ONE_BY_FIVE)) {
                negw = 5;
            }
        }


        float negateQues = 0;
        if (negw > 0 && wrongQues > 0) {
            // Each wrong answer costs 1/negw of a question. With 7 wrong under "1/3", 7/3 = 2.33
            // is deducted, so 10 right gives a mark of 7.67.
            negateQues = wrongQues / negw;
        }
        float markObtain;
        // The mark can go below zero when deductions outweigh right answers, e.g. 1 right and 6
        // wrong with divisor 2 give 1 - 3 = -2.
        markObtain = rightQues - negateQues;
        // Time taken is the allotted total minus the last remaining value, e.g. a total of
        // 1,800,000 with 600,000 left gives 1,200,000.
        long timeTaken = DateUtility.convertMinsToMillis(AppSharedPreference.newInstance(this).getSubLessons().getTotalTime()) - remainingTimeMillis;

        // Each figure is rounded to two decimals by formatting it to text and parsing it back,
        // e.g. 2.3333 becomes 2.33 before it is sent.
        float mark = Float.valueOf(decimalFormat.format(markObtain));
        float negMark = Float.valueOf(decimalFormat.format(negateQues));
        float righQ = Float.valueOf(decimalFormat.format(rightQues));
        float wrongQ = Float.valueOf(decimalFormat.format(wrongQues));
        float notAttemptQ = Float.valueOf(decimalFormat.format(notAttemptedQues));
        String takenTime = DateUtility.convertMillisToHrsMinsSec(timeTaken);

        addExamResult(
                mQuestionsIds,
                mAnswerPosition,
                mark,
                negMark,
                righQ,
                wrongQ,
                notAttemptQ,
                takenTime
        );
    }

    /*
     *  Add exam result
     * */
    private void addExamResult(String questionsIds, String answerPosition, float obtainedQues, float negativeQues, float rightQuiz, float wrongQuiz, float skippedQuiz, String takenTime) {

        // Combines the user and sub-lesson identifiers from preferences with the computed totals;
        // the reply arrives in onSuccess or onFailure through IApiCallback.
        AddExamResultRequest request = new AddExamResultRequest();

        request.setMobile(AppSharedPreference.newInstance(this).getUserDetails().getMobile());
        request.setCatId(AppSharedPreference.newInstance(this).getSubLessons().getCatId());
        request.setSubCatId(AppSharedPreference.newInstance(this).getSubLessons().getSubCatId());
        request.setLessonId(AppSharedPreference.newInstance(this).getSubLessons().getLessonId());
        request.setSubLessonId(AppSharedPreference.newInstance(this).getSubLessons().getId() + "");
        request.setQuestionsIds(questionsIds);
        request.setAnswerPosition(answerPosition);
        request.setObtainedQues(obtainedQues);
        request.setNegativeQues(negativeQues);
        request.setRightQuiz(rightQuiz);
        request.setWrongQuiz(wrongQuiz);
        request.setSkippedQuiz(skippedQuiz);
        request.setTakenTime(takenTime);

        // Without a connection the request is not sent and the quiz stays open with its timer
        // already cancelled, so submitting again retries from a fresh tally.
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().addExamResult(request, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

/*
*  Api Callback called after request
* */

    @Override
    public void onSuccess(Object type, Response response) {
        progressDialog.dismiss();
        // Only the addExamResult reply is handled; for any other type the dialog simply closes.
        if (type == "addExamResult") {
            if (response.isSuccessful()) {
                AddExamResultResponse addExamResultResponse = (AddExamResultResponse) response.body();
                // Status codes at or above SUCCESS_RESPONSE count as success; a lower code shows
                // the server's message and keeps the quiz open.
                if (addExamResultResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {

                    if (AppSharedPreference.newInstance(this).getQuizList(this) != null && AppSharedPreference.newInstance(this).getQuizList(this).size() > 0) {
                        AppSharedPreference.newInstance(this).getQuizList(this).clear();
                    }
                    // The answered list, with every pick and its right or wrong marks, is written
                    // back before the result screen opens.
                    AppSharedPreference.newInstance(this).setQuizList(quizList, this);

                    startActivity(new Intent(this, PlayQuizResultActivity.class));
                    // Finishing here means Back from the result screen does not return to the
                    // quiz.
                    finish();
                } else {
                    showToast(addExamResultResponse.getMessage());
                }

            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }

    @Override
    public void onFailure(Object type) {
        // Any failed request only reports the error, and the user can submit again.
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_again));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utilities.isFullScreen(this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from submitting the quiz after the screen is gone.
        countDownTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it asks to submit, and Yes ends the quiz through the normal
        // result path.
        showResultPopup();
    }
}
