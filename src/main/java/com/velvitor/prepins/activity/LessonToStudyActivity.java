/*
 * Lists the quizzes of one type, named by the launching intent, and lets each be deleted after
 * confirmation. findIDs reads the type and title extras, sets up the RecyclerView with an adapter
 * over quizList and fetches the list through getQuiz. The adapter reports delete taps through
 * AdminQuizListener, which opens a popup; confirming calls deleteQuiz, and a successful delete
 * triggers getQuiz again to refresh the list. Both API calls report to onSuccess or onFailure,
 * which tell them apart by tag.
 */
package com.velvitor.prepins.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.LessonToStudyAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.listener.AdminQuizListener;
import com.velvitor.prepins.model.CommonResponseModel;
import com.velvitor.prepins.model.KnowHowQuizModel;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public class LessonToStudyActivity extends BaseActivity implements View.OnClickListener, IApiCallback, AdminQuizListener {

    //--------------------------common variable declarations--------------------------
    LinearLayout shareLL, backLL;
    TextView title_tv;
    /**
     * Holds the popup currently open; its yes and no handlers dismiss it through this field, and
     * each new popup replaces it.
     */
    AlertDialog deleteQuizDialog;

    RecyclerView ques_ans_rv;
    LessonToStudyAdapter lessonToStudyAdapter;

    String title, quizType;
    /**
     * The adapter is built over this list, so getQuiz refreshes it in place rather than replacing
     * it.
     */
    ArrayList<KnowHowQuizModel> quizList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_to_study);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        findIDs();
    }

    private void findIDs() {
        backLL = findViewById(R.id.back_ll);
        shareLL = findViewById(R.id.share_ll);
        title_tv = findViewById(R.id.title_tv);
        ques_ans_rv = findViewById(R.id.ques_ans_rv);

        backLL.setOnClickListener(this);
        shareLL.setOnClickListener(this);

        // Both extras must be present: the title is upper-cased directly, and the type is later
        // sent as the quizType value.
        quizType = getIntent().getStringExtra(getString(R.string.intent_activity_quiz_type));
        title = getIntent().getStringExtra(getString(R.string.intent_activity_quiz_title));
        title_tv.setText(title.toUpperCase());

        setLayoutManagers();
        // The adapter exists before getQuiz runs, so the response can notify it.
        setAdapters();
        getQuiz(quizType);
    }

    private void setLayoutManagers() {
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 1);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        ques_ans_rv.setLayoutManager(linearLayoutManager);
    }

    private void setAdapters() {
        lessonToStudyAdapter = new LessonToStudyAdapter(quizList, this, this);
        ques_ans_rv.setAdapter(lessonToStudyAdapter);
        ques_ans_rv.setItemAnimator(new DefaultItemAnimator());
        ques_ans_rv.setNestedScrollingEnabled(false);
        lessonToStudyAdapter.notifyDataSetChanged();
    }


    //----------------------------------getQuiz-------------------------------------------------
    private void getQuiz(String quizType) {
        // The type goes in a single-entry map; without a connection nothing is requested and
        // quizList keeps its contents.
        HashMap<String, String> map = new HashMap<>();
        map.put("quizType", quizType);
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getQuiz(map, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    //---------------------------Delete a perticular Activity Quiz----------------------------------------
    private void deleteQuiz(long id) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The id is sent as a decimal string under the key id.
        hashMap.put("id", String.valueOf(id));

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().deleteQuiz(hashMap, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    //---------------------------------API Response Handle-------------------------------------------------
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSuccess(Object Tag, Response response) {
        // Dismissed before either tag is checked.
        progressDialog.dismiss();
        if (Tag == "getQuiz") {
            if (response.isSuccessful()) {
                ArrayList<KnowHowQuizModel> list = (ArrayList<KnowHowQuizModel>) response.body();
                // Clearing and refilling the same list object keeps the adapter bound to it;
                // notifyDataSetChanged then redraws all rows.
                quizList.clear();
                quizList.addAll(list);
                lessonToStudyAdapter.notifyDataSetChanged();
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
        if (Tag == "deleteQuiz") {
            if (response.isSuccessful()) {
                CommonResponseModel apiResponse = (CommonResponseModel) response.body();
                if (apiResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    showToast(apiResponse.getMessage());
                    // After a successful delete, the whole list is fetched again instead of
                    // removing the row locally, so the numbering follows the server list.
                    getQuiz(quizType);
                } else {
                    showToast(apiResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }

    @Override
    public void onFailure(Object Tag) {
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_again));
    }

    @Override
    public void onDeleteClick(int adapterPosition, KnowHowQuizModel quizModel) {
        // Adapter positions start at 0, so the popup shows a 1-based number: position 0 becomes
        // Quiz: 1.
        deleteQuizPopup(quizModel, adapterPosition + 1);
    }

    /**
     * The study list offers no edit.
     */
    @Override
    public void onEditClick(int adapterPosition, KnowHowQuizModel quizModel) {
    }

    //-------------------------------When user want to Delete Quiz-------------------------------------
    private void deleteQuizPopup(final KnowHowQuizModel quizModel, int pos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.popup_delete_quiz, null, false);
        TextView quiz_num_tv, yes_tv, no_tv;
        quiz_num_tv = dialogView.findViewById(R.id.quiz_num_tv);
        yes_tv = dialogView.findViewById(R.id.yes_tv);
        no_tv = dialogView.findViewById(R.id.no_tv);

        quiz_num_tv.setText(getString(R.string.do_you_want_to_delete) + "\nQuiz: " + pos);

        yes_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent, then the popup closes; the list refreshes only when the
                // delete response reports success.
                deleteQuiz(quizModel.getId());
                deleteQuizDialog.dismiss();
            }
        });

        no_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteQuizDialog.dismiss();
            }
        });

        builder.setView(dialogView);
        deleteQuizDialog = builder.create();
        deleteQuizDialog.show();
        // Not cancelable, so only the yes or no text can close the popup.
        deleteQuizDialog.setCancelable(false);
    }

    //---------------------------------------OnClick handling-----------------------------------------
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                onBackPressed();
                break;

            case R.id.share_ll:
                shareApp();
                break;
        }
    }

    /**
     * Opens a chooser for a plain-text share, with the app name as subject and the share text and
     * link joined by a newline.
     */
    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType(getString(R.string.plain_text));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareBody) + "\n" + getResources().getString(R.string.shareLink));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
    }

    public void rateApp() {
        // Tries the store app's market URI first; if no activity handles it, the same package id
        // is opened as a web page instead.
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getResources().getString(R.string.appPackageName)));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getResources().getString(R.string.appPackageName)));
            startActivity(rateIntent);
        }
    }

    //--------------------------------------full screen functionality Handle-----------------------------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        Utilities.isFullScreen(this, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
