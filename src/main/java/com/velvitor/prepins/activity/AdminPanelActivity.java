/*
 * Admin menu screen that sends each tapped tile to the matching add or manage screen and keeps the
 * shared category cache filled. On every resume it checks the category list stored in
 * AppSharedPreference and, if it is missing or empty, fetches it through ApiCall; onSuccess then
 * replaces the stored list, which screens such as AddSubjectActivity read to fill their spinners.
 * The tiles for categories, subjects and admins check the stored user type first and show a toast
 * to other users, while the question, class and lesson tiles open for every user.
 */
package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.GetCategoryResponse;
import com.velvitor.prepins.utility.Utilities;

import retrofit2.Response;

public class AdminPanelActivity extends BaseActivity implements View.OnClickListener, IApiCallback {

    LinearLayout add_category_ll, manage_admin_ll, add_question_ll, add_sub_category_ll, manage_questions_ll,add_classes_ll,add_lesson_ll;
    LinearLayout backLL;
    TextView title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_panel);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    private void findIDs() {
        manage_admin_ll = findViewById(R.id.manage_admin_ll);
        manage_questions_ll = findViewById(R.id.manage_questions_ll);
        add_question_ll = findViewById(R.id.add_question_ll);
        add_category_ll = findViewById(R.id.add_category_ll);
        add_sub_category_ll = findViewById(R.id.add_sub_category_ll);
        add_classes_ll = findViewById(R.id.add_classes_ll);
        add_lesson_ll= findViewById(R.id.add_lesson_ll);

        backLL = findViewById(R.id.back_ll);
        title_tv = findViewById(R.id.title_tv);
        backLL.setOnClickListener(this);
        add_category_ll.setOnClickListener(this);
        add_sub_category_ll.setOnClickListener(this);
        add_classes_ll.setOnClickListener(this);
        add_lesson_ll.setOnClickListener(this);
        manage_questions_ll.setOnClickListener(this);
        add_question_ll.setOnClickListener(this);
        manage_admin_ll.setOnClickListener(this);
        title_tv.setText("Admin Panel".toUpperCase());

    }


    private void getCategoryAPI() {

        // When offline the list is not fetched, and because the cache stays empty the fetch is
        // tried again on the next resume.
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getCategoryList(this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }

    }

    @Override
    public void onSuccess(Object type, Response response) {
        progressDialog.dismiss();
        // Only the getCategoryList callback touches the cache; any other tag just closes the
        // dialog.
        if (type == "getCategoryList") {
            if (response.isSuccessful()) {
                GetCategoryResponse getCategoryResponse = (GetCategoryResponse) response.body();
                // A status below SUCCESS_RESPONSE leaves the existing cache untouched and shows
                // the server's message.
                if (getCategoryResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    AppSharedPreference.newInstance(this).setCategory(null, this);
                    AppSharedPreference.newInstance(this).setCategory(getCategoryResponse.getResults(), this);
                } else {
                    showToast(getCategoryResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }

    @Override
    public void onFailure(Object type) {
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_again));

    }

    // Category, subject and admin management are reserved for user type "3"
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.add_category_ll: {
                // The user type is read from the stored user details on each tap rather than once
                // when the screen opens.
                if (AppSharedPreference.newInstance(this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_SUPER_ADMIN)) {
                    Intent intent = new Intent(this, AddCategoryActivity.class);
                    intent.putExtra(getString(R.string.intent_type_actions), "Add CATEGORY");
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.contact_to_super_admin));
                }
            }
            break;
            case R.id.add_sub_category_ll: {
                if (AppSharedPreference.newInstance(this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_SUPER_ADMIN)) {
                    Intent intent = new Intent(this, AddSubjectActivity.class);
                    // The extra carries the title text that AddSubjectActivity shows in its title
                    // bar.
                    intent.putExtra(getString(R.string.intent_type_actions), "Add Subject");
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.contact_to_super_admin));
                }
            }
            break;

            case R.id.manage_questions_ll: {
                // Opens with no extras and no user-type check.
                startActivity(new Intent(this, AdminQuizActivity.class));

            }
            break;
            case R.id.add_question_ll: {
                adQuizActivity();
            }
            break;
            case R.id.add_lesson_ll: {

                // The lesson tile opens AddSubLessonActivity, while the classes tile below opens
                // AddLessonActivity, passing the titles "ADD Lesson" and "ADD Class" respectively.
                Intent intent = new Intent(this, AddSubLessonActivity.class);
                intent.putExtra(getString(R.string.intent_type_actions), "ADD Lesson");
                startActivity(intent);
            }
            break;
            case R.id.add_classes_ll: {
                Intent intent = new Intent(this, AddLessonActivity.class);
                intent.putExtra(getString(R.string.intent_type_actions), "ADD Class");
                startActivity(intent);

            }
            break;


            case R.id.manage_admin_ll: {
                if (AppSharedPreference.newInstance(this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_SUPER_ADMIN)) {
                    startActivity(new Intent(this, AllAdminActivity.class));
                } else {
                    showToast(getString(R.string.contact_to_super_admin));
                }

            }
            break;

            case R.id.back_ll:
                onBackPressed();
                break;

        }

    }

    private void adQuizActivity() {
        Intent intent = new Intent(this, AddQuizActivity.class);
        // Tags the launch with the add_quiz string under the quiz_action_type key; no other extra
        // is passed.
        intent.putExtra(getString(R.string.quiz_action_type), getString(R.string.add_quiz));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utilities.isFullScreen(this, false);
        // Runs on every return to this screen, so a list that is empty or was never fetched is
        // requested again, while a non-empty cache is never refreshed here.
        if (AppSharedPreference.newInstance(this).getCategory(this) == null || AppSharedPreference.newInstance(this).getCategory(this).size() == 0) {
            getCategoryAPI();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
