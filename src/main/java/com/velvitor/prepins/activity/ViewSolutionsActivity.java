/*
 * Steps through the current quiz one question at a time to review the correct answers and
 * explanations, in Hindi or English. The question list comes from AppSharedPreference, and
 * mPosition is the index into it. setQuestion redraws the question, answer, explanation and
 * options for that index, and the previous, next and jump-to-question controls all change
 * mPosition and then call it. The language choice is an app-wide flag on TestTakApplication:
 * toggling it redraws the texts and refreshes the options adapter. An interstitial ad appears
 * every 15 questions, and before the share dialog when an ad is ready. A share sends the question,
 * options and, optionally, the answer as plain text through the system chooser.
 */
package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.QuizNumberAdapter;
import com.velvitor.prepins.adapter.ViewSolutionsAnswersAdapter;
import com.velvitor.prepins.app.TestTakApplication;
import com.velvitor.prepins.config.ApplicationConfiguration;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.listener.QuizNumGridListener;
import com.velvitor.prepins.model.KnowHowQuizModel;
import com.velvitor.prepins.model.OptionsModel;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;

public class ViewSolutionsActivity extends BaseActivity implements View.OnClickListener, QuizNumGridListener {

    TextView back_to_result_tv, total_quiz_tv, attempted_quiz_tv, question_tv, title_tv, ans_tv, explanation_tv, explanation_text_tv;
    LinearLayout previous_ques_ll, next_ques_ll, goto_ques_ll, submit_ll, language_ll, share_ques_ll;
    RecyclerView play_quiz_ans_rv;
    ViewSolutionsAnswersAdapter viewSolutionsAnswersAdapter;
    /**
     * mPosition is the zero-based index of the displayed question. maxPosition records the highest
     * index reached through next().
     */
    int mPosition = 0, maxPosition = 0;
    AlertDialog gotoQuesPositionDialog, shareDialog;
    KnowHowQuizModel quizData;
    AdView adView;
    private InterstitialAd mInterstitialAd;
    /**
     * setQuestion resets isSkipped to true, and the previous and next buttons only move while it
     * is true. shareQues marks that the share dialog should open once the ad currently on screen
     * is closed.
     */
    boolean isSkipped = true, shareQues = false;
    String quizTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_solutions);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    private void findIDs() {
        adView = findViewById(R.id.adView);
        ans_tv = findViewById(R.id.ans_tv);
        explanation_tv = findViewById(R.id.explanation_tv);
        explanation_text_tv = findViewById(R.id.explanation_text_tv);
        play_quiz_ans_rv = findViewById(R.id.play_quiz_ans_rv);
        goto_ques_ll = findViewById(R.id.goto_ques_ll);
        previous_ques_ll = findViewById(R.id.previous_ques_ll);
        next_ques_ll = findViewById(R.id.next_ques_ll);
        share_ques_ll = findViewById(R.id.share_ques_ll);
        title_tv = findViewById(R.id.title_tv);
        total_quiz_tv = findViewById(R.id.total_quiz_tv);
        attempted_quiz_tv = findViewById(R.id.attempted_quiz_tv);
        question_tv = findViewById(R.id.question_tv);
        language_ll = findViewById(R.id.language_ll);
        back_to_result_tv = findViewById(R.id.back_to_result_tv);
        submit_ll = findViewById(R.id.submit_ll);

        share_ques_ll.setOnClickListener(this);
        previous_ques_ll.setOnClickListener(this);
        next_ques_ll.setOnClickListener(this);
        goto_ques_ll.setOnClickListener(this);
        language_ll.setOnClickListener(this);
        back_to_result_tv.setOnClickListener(this);

        quizTitle = getIntent().getStringExtra(getString(R.string.intent_activity_quiz_title));
        title_tv.setText(quizTitle);

        // The total is the size of the stored quiz list, and the current question number is shown
        // as mPosition + 1 against it.
        total_quiz_tv.setText(AppSharedPreference.newInstance(this).getQuizList(this).size() + "");

        // INVISIBLE keeps the language button's space in the layout, so the header does not shift
        // on single-language quizzes.
        if (TestTakApplication.getInstance().isMultiLang()) {
            language_ll.setVisibility(View.VISIBLE);
        } else {
            language_ll.setVisibility(View.INVISIBLE);
        }

        // Labels are set before the first question so the button and explanation headers match the
        // stored language flag.
        setLangData();
        setQuestion();

        initAds();

    }

    private void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }

        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial_ads_9));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // A share requested while an ad was loaded opens its dialog only here, after the ad is
        // dismissed. The flag is cleared first, so the ads shown every 15 questions do not open
        // the share dialog.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A pending share request is shown once the ad is closed
                if (shareQues) {
                    shareQues = false;
                    shareQuesPopup();
                }
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Does nothing when no ad is loaded, so the caller's flow continues without an ad.
     */
    private void showInterstitialAdd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void setLangData() {
        if (TestTakApplication.getInstance().isLangFlag()) {
            back_to_result_tv.setText(getString(R.string.end_review_hindi));
            explanation_text_tv.setText(getString(R.string.explanation_hindi));
        } else {
            back_to_result_tv.setText(getString(R.string.end_review_english));
            explanation_text_tv.setText(getString(R.string.explanation));
        }
    }

    /**
     * The question is fetched again from shared preferences each time, so the display always
     * follows the stored list at index mPosition. The index must lie between 0 and the list size
     * minus 1.
     */
    private void setQuestion() {
        isSkipped = true;

        attempted_quiz_tv.setText((mPosition + 1) + "");

        quizData = AppSharedPreference.newInstance(this).getQuizList(this).get(mPosition);

        if (TestTakApplication.getInstance().isLangFlag()) {
            question_tv.setText(quizData.getQuestionHindi().trim());
            String ans = "<font color='#008000'>" + quizData.getAnswerHindi() + "</font>";
            ans_tv.setText(Html.fromHtml("<font color='#180f5d'>उत्तर: </font>" + ans));
            // Explanations may be null, and in that case the previous question's explanation text
            // stays on screen.
            if (quizData.getExplanationHindi() != null) {
                explanation_tv.setText(quizData.getExplanationHindi().trim());
            }
        } else {
            question_tv.setText(quizData.getQuestion().trim());
            String ans = "<font color='#008000'>" + quizData.getAnswer() + "</font>";
            ans_tv.setText(Html.fromHtml("<font color='#180f5d'>Answer: </font>" + ans));
            if (quizData.getExplanation() != null) {
                explanation_tv.setText(quizData.getExplanation().trim());
            }
        }

        // Options are stored as one string separated by '{'
        String[] options = quizData.getOptions().split("\\{");
        // The Hindi string is read with the same index i as the English one, so it must split into
        // at least as many parts.
        String[] optionsHindi = quizData.getOptionsHindi().split("\\{");

        // The option models are built only when the list is empty, so a list that already has
        // entries is not extended again. Each new option starts as NON_SELECTED for both its type
        // and its selected state.
        if (quizData.optionsList.size() == 0) {
            for (int i = 0; i < options.length; i++) {
                OptionsModel model = new OptionsModel();
                model.setType(Constants.NON_SELECTED);
                model.setSelected(Constants.NON_SELECTED);
                model.setAns(options[i]);
                model.setAnsHindi(optionsHindi[i]);
                quizData.optionsList.add(model);
            }
        }

        setLayoutManagers();
        setAdapters(quizData.getOptionsList());

        // Show an interstitial ad every 15 questions
        if (mPosition > 0 && ((mPosition % 15) == 0)) {
            if (mInterstitialAd.isLoaded()) {
                showInterstitialAdd();
            }
        }

    }

    private void setLayoutManagers() {
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        play_quiz_ans_rv.setLayoutManager(manager);
    }

    /**
     * A new adapter is made for every question because the option list and the quizData it reads
     * change with mPosition.
     */
    private void setAdapters(ArrayList<OptionsModel> optionsList) {
        viewSolutionsAnswersAdapter = new ViewSolutionsAnswersAdapter(this, optionsList, quizData);
        play_quiz_ans_rv.setAdapter(viewSolutionsAnswersAdapter);
        play_quiz_ans_rv.setItemAnimator(new DefaultItemAnimator());
        play_quiz_ans_rv.setNestedScrollingEnabled(false);
        viewSolutionsAnswersAdapter.notifyDataSetChanged();

    }

    private void next() {
        // Stops at the last question: with 20 questions, mPosition can reach 19 at most.
        if (mPosition < AppSharedPreference.newInstance(this).getQuizList(this).size() - 1) {
            mPosition++;
            if (mPosition >= maxPosition) {
                maxPosition = mPosition;
            }
            setQuestion();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_to_result_tv:
                onBackPressed();
                break;

            case R.id.goto_ques_ll:
                popupGoToQuesPositionPopup();
                break;

            case R.id.language_ll:
                // Flips the app-wide flag, so the new language also applies on other screens that
                // read it.
                if (TestTakApplication.getInstance().isLangFlag()) {
                    TestTakApplication.getInstance().setLangFlag(false);
                } else {
                    TestTakApplication.getInstance().setLangFlag(true);
                }

                // Repeats the text part of setQuestion for the current question without rebuilding
                // the options. notifyDataSetChanged below then rebinds the option rows for the new
                // flag.
                if (TestTakApplication.getInstance().isLangFlag()) {
                    question_tv.setText(quizData.getQuestionHindi().trim());

                    String ans = "<font color='#008000'>" + quizData.getAnswerHindi() + "</font>";
                    ans_tv.setText(Html.fromHtml("<font color='#180f5d'>उत्तर: </font>" + ans));

                    if (quizData.getExplanationHindi() != null) {
                        explanation_tv.setText(quizData.getExplanationHindi().trim());
                    }
                } else {
                    question_tv.setText(quizData.getQuestion().trim());

                    String ans = "<font color='#008000'>" + quizData.getAnswer() + "</font>";
                    ans_tv.setText(Html.fromHtml("<font color='#180f5d'>Answer: </font>" + ans));

                    if (quizData.getExplanation() != null) {
                        explanation_tv.setText(quizData.getExplanation().trim());
                    }

                }
                setLangData();
                viewSolutionsAnswersAdapter.notifyDataSetChanged();
                break;

            case R.id.next_ques_ll:
                if (mPosition < AppSharedPreference.newInstance(this).getQuizList(this).size() - 1 && isSkipped) {
                    next();
                }
                break;

            // Going back does not lower maxPosition, which only records forward progress.
            case R.id.previous_ques_ll:
                if (isSkipped && mPosition > 0) {
                    mPosition = mPosition - 1;
                    setQuestion();
                }
                break;

            case R.id.share_ques_ll:
                // When an ad is ready, the share dialog is postponed until that ad closes;
                // otherwise it opens at once.
                if (mInterstitialAd.isLoaded()) {
                    shareQues = true;
                    showInterstitialAdd();
                } else {
                    shareQuesPopup();
                }
                break;
        }
    }

    private void popupGoToQuesPositionPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ViewSolutionsActivity.this);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_enter_ques_num, null, false);

        TextView select_choice_text_tv = view.findViewById(R.id.select_choice_text_tv);
        LinearLayout cancel_ll = view.findViewById(R.id.cancel_ll);
        RecyclerView quiz_num_rv = view.findViewById(R.id.quiz_num_rv);

        if (TestTakApplication.getInstance().isLangFlag()) {
            select_choice_text_tv.setText(getString(R.string.select_your_choice_hindi));
        } else {
            select_choice_text_tv.setText(getString(R.string.select_your_choice_english));
        }

        // Question numbers are shown four per row. A tap comes back through onQuizGridClick,
        // because this activity is passed as the listener.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        quiz_num_rv.setLayoutManager(layoutManager);
        QuizNumberAdapter quizNumberAdapter = new QuizNumberAdapter(this, AppSharedPreference.newInstance(this).getQuizList(this), this);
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

    /**
     * Jumps straight to the tapped index without updating maxPosition, then closes the number
     * grid.
     */
    @Override
    public void onQuizGridClick(int position) {
        mPosition = position;
        setQuestion();
        gotoQuesPositionDialog.dismiss();
    }

    private void shareQuesPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ViewSolutionsActivity.this);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_share_option, null, false);

        RadioGroup share_rg = view.findViewById(R.id.share_rg);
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

        // If neither radio button is checked, tapping share only closes the dialog. Without the
        // answer, the placeholder "your answer" text is sent in place of the answer.
        share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (share_rg.getCheckedRadioButtonId() == R.id.share_without_ans_et) {
                    if (TestTakApplication.getInstance().isLangFlag()) {
                        shareQuestionHind(getString(R.string.your_answer_hindi));
                    } else {
                        shareQuestion(getString(R.string.your_answer));
                    }
                } else if (share_rg.getCheckedRadioButtonId() == R.id.share_with_ans_et) {
                    if (TestTakApplication.getInstance().isLangFlag()) {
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
        // The dialog cannot be dismissed by tapping outside it; it closes only through cancel or
        // share.
        shareDialog.setCancelable(false);
    }

    /**
     * Builds one labelled line per option, separated by blank lines.
     * ApplicationConfiguration.OPTIONS supplies the label for each index, so it needs at least as
     * many entries as the question has options. For two options, the text is OPTIONS[0] plus the
     * first answer, a blank line, then OPTIONS[1] plus the second answer.
     */
    public void shareQuestion(String answer) {
        String optionAns = "";
        for (int j = 0; j < quizData.getOptionsList().size(); j++) {
            if (optionAns.length() == 0) {
                optionAns = ApplicationConfiguration.OPTIONS[j] +
                        " " + quizData.getOptionsList().get(j).getAns();
            } else {
                optionAns = optionAns + "\n\n" +
                        ApplicationConfiguration.OPTIONS[j] + " " +
                        quizData.getOptionsList().get(j).getAns();
            }
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType(getString(R.string.plain_text));
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                quizTitle + "\n---------------------------------------------\n\n" +
                        "Question : " + quizData.getQuestion() +
                        "\n\nOptions : \n\n" +
                        optionAns + "\n\n" +
                        answer + "\n\n\n\n"+getString(R.string.share_ques_app_link)+"\n"+getResources().getString(R.string.shareLink));

        // The chooser lets the user pick the target app each time, instead of sending to a default
        // handler.
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
    }

    /**
     * The same layout as shareQuestion, but it uses the Hindi question, the Hindi option texts and
     * Hindi headings. The option labels from OPTIONS are shared by both languages.
     */
    public void shareQuestionHind(String answer) {
        String optionAns = "";
        for (int j = 0; j < quizData.getOptionsList().size(); j++) {
            if (optionAns.length() == 0) {
                optionAns = ApplicationConfiguration.OPTIONS[j] +
                        " " + quizData.getOptionsList().get(j).getAnsHindi();
            } else {
                optionAns = optionAns + "\n\n" +
                        ApplicationConfiguration.OPTIONS[j] + " " +
                        quizData.getOptionsList().get(j).getAnsHindi();
            }
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType(getString(R.string.plain_text));
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                quizTitle + "\n---------------------------------------------\n\n" +
                        "सवाल : " + quizData.getQuestionHindi() +
                        "\n\nविकल्प : \n\n" +
                         optionAns + "\n\n" +
                        answer + "\n\n\n\n"+getString(R.string.share_ques_app_link)+"\n"+getResources().getString(R.string.shareLink));

        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so the window mode is set again after the share
        // chooser or an ad closes.
        Utilities.isFullScreen(this, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
