/*
 * Lists practice quiz categories in a two-column grid and requests the questions for the category
 * tapped. The adapter is built from fixed item and icon lists in ApplicationConfiguration and
 * reports taps back through onItemClick with the position and title. The title is mapped to a quiz
 * type constant and sent as the "quizType" URL parameter through ApiCall. The reply arrives in
 * onSuccess or onFailure under the "getQuiz" tag.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.PlayQuizCategoriesAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.config.ApplicationConfiguration;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.listener.PlayQuizCategoriesListener;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Acts as click listener, API callback and category listener at once. Grid taps, view clicks and
 * server replies all end up in this class.
 */
public class PlayQuizCategoriesActivity extends BaseActivity implements View.OnClickListener, IApiCallback, PlayQuizCategoriesListener {

    RecyclerView play_quiz_categories_rv;
    LinearLayout backLL, shareLL;
    TextView title_tv;
    PlayQuizCategoriesAdapter playQuizCategoriesAdapter;
    /**
     * Holds the type and title of the latest getQuiz request, overwritten on each category tap.
     */
    String quizType, quizTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_quiz_categories);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        findIDs();
    }

    private void findIDs() {

        backLL = findViewById(R.id.back_ll);
        shareLL = findViewById(R.id.share_ll);
        title_tv = findViewById(R.id.title_tv);
        play_quiz_categories_rv = findViewById(R.id.play_quiz_categories_rv);

        backLL.setOnClickListener(this);
        shareLL.setOnClickListener(this);

        // The heading is fixed text and does not depend on any Intent extra.
        title_tv.setText("Practice Quiz".toUpperCase());

        // The layout manager is set before the adapter, so the grid can place items as soon as it
        // has data.
        setLayoutManagers();
        setAdapters();
    }

    private void setLayoutManagers() {

        // Two spans with vertical orientation fill rows of two, so four categories make two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        play_quiz_categories_rv.setLayoutManager(gridLayoutManager);

    }

    private void setAdapters() {

        // The item and icon lists are passed side by side, with this activity as both the context
        // and the tap listener.
        playQuizCategoriesAdapter = new PlayQuizCategoriesAdapter(ApplicationConfiguration.PLAY_QUIZ_CATEGORIES_ITEMS, ApplicationConfiguration.PLAY_QUIZ_CATEGORIES_ICONS, this, this);
        play_quiz_categories_rv.setAdapter(playQuizCategoriesAdapter);
        play_quiz_categories_rv.setItemAnimator(new DefaultItemAnimator());
        // Turns off nested scrolling so the grid does not handle scroll events as a nested child.
        play_quiz_categories_rv.setNestedScrollingEnabled(false);

        // Notify Adapters
        playQuizCategoriesAdapter.notifyDataSetChanged();

    }

    private void getQuiz(String quizType, String quizTitle) {

        this.quizType = quizType;
        this.quizTitle = quizTitle;

        // The map becomes the request's URL parameters, with the single key "quizType".
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("quizType", this.quizType);

        // With no connection, nothing is sent. A toast explains why, and the dialog is dismissed
        // in case it was open.
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getQuiz(urlParams, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }

    }

    @Override
    public void onSuccess(Object tag, Response response) {

        progressDialog.dismiss();
        if (tag == "getQuiz") {
            if (response.isSuccessful()) {
                ArrayList playQuizArrayList = (ArrayList) response.body();
            } else {
                showToast(getString(R.string.response_failed));
            }
        }

    }

    @Override
    public void onFailure(Object tag) {

        progressDialog.dismiss();
        // A transport failure shows the try-again message and clears the progress dialog opened in
        // getQuiz.
        showToast(getString(R.string.failed_try_again));

    }

    private void playQuizActivity(String cardCategory) {

        Intent playQuiz = new Intent(this, PlayQuizActivity.class);
        playQuiz.putExtra(getString(R.string.intent_activity_quiz_type), "Practice Quiz");
        playQuiz.putExtra(getString(R.string.intent_activity_quiz_title), cardCategory);
        startActivity(playQuiz);

    }

    @Override
    public void onItemClick(int position, String title) {

        // Titles must match these exact strings. For example, "Current Affairs" maps to
        // QUIZ_TYPE_Current_Affairs, while a title with different spelling or case falls to
        // default and sends no request.
        switch (title) {
            case "Aptitude":
                getQuiz(Constants.QUIZ_TYPE_Aptitude, title);
                break;
            case "Current Affairs":
                getQuiz(Constants.QUIZ_TYPE_Current_Affairs, title);
                break;
            case "Reasoning":
                getQuiz(Constants.QUIZ_TYPE_Reasoning, title);
                break;
            case "English":
                getQuiz(Constants.QUIZ_TYPE_English, title);
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View view) {

        // The back view delegates to onBackPressed, which uses the default behaviour of closing
        // this screen.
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
        // Runs on every resume, so the window setting is applied again after coming back from
        // another screen.
        Utilities.isFullScreen(this, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
