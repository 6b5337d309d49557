/*
 * Shows the lessons for one category and sub-category named in the launching Intent, and lets the
 * user open a lesson to see its sub-lessons, then start a quiz or open a leaderboard for a
 * sub-lesson. Every network request goes through ApiCall with this activity as the callback, and
 * onSuccess branches on the response tag. The lesson list fills lessonsList, sub-lessons are added
 * to the lesson at subLessonPosition, and quiz questions are normalized into quizList, saved to
 * shared preferences and passed on to the instructions screen. The click handlers set
 * subLessonPosition and quizType before each request, so the response handlers work with the
 * values from the most recent click.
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
import com.velvitor.prepins.adapter.LessonsAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.app.TestTakApplication;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.listener.LessonsListener;
import com.velvitor.prepins.model.KnowHowQuizModel;
import com.velvitor.prepins.model.Lessons;
import com.velvitor.prepins.model.SubLessons;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public class LessonsActivity extends BaseActivity implements IApiCallback, View.OnClickListener, LessonsListener {

    LinearLayout backLL, shareLL, data_not_found_ll;
    RecyclerView lessons_rv;
    LessonsAdapter lessonsAdapter;
    TextView title_tv;
    /**
     * Backing list handed to the adapter in setAdapters; it is refilled in place with clear/addAll
     * so the adapter keeps seeing the same instance.
     */
    ArrayList<Lessons> lessonsList = new ArrayList<>();
    String catId;
    /**
     * subCatId and title are overwritten from Intent extras in findIDs; quizType and quizTitle are
     * set by onSubLessonItemClick and read when the quiz response arrives.
     */
    String subCatId = "", title = "", quizType = "", quizTitle = "";
    /**
     * Index of the last clicked lesson; the sub-lesson response is attached to this row, so a
     * second click before that response arrives would make it land on the newer row.
     */
    int subLessonPosition;
    ArrayList<KnowHowQuizModel> quizList = new ArrayList<>();
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessons);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // findIDs does all the setup, including the first network request.
        findIDs();
    }

    private void findIDs() {
        adView = findViewById(R.id.adView);
        data_not_found_ll = findViewById(R.id.data_not_found_ll);
        data_not_found_ll.setVisibility(View.GONE);

        backLL = findViewById(R.id.back_ll);
        shareLL = findViewById(R.id.share_ll);
        title_tv = findViewById(R.id.title_tv);

        lessons_rv = findViewById(R.id.lessons_rv);

        backLL.setOnClickListener(this);
        shareLL.setOnClickListener(this);

        // The layout manager and adapter are attached before the request, so the empty list
        // renders and the later notifyDataSetChanged calls have an adapter to refresh.
        setLayoutManagers();
        setAdapters();

        // call lessonList only here
        catId = getIntent().getStringExtra(getString(R.string.intent_cat_id));
        subCatId = getIntent().getStringExtra(getString(R.string.intent_sub_cat_id));
        title = getIntent().getStringExtra(getString(R.string.intent_sub_cat_title));

        title_tv.setText(title);

        // The reply comes back to onSuccess with the tag "getLesson".
        getLessonList(catId, subCatId);

        initAds();
    }

    private void initAds() {
        // The completion listener is empty, so the banner request below is sent without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void setLayoutManagers() {
        // A span count of 1 gives a single-column vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        lessons_rv.setLayoutManager(gridLayoutManager);
    }

    private void setAdapters() {
        lessonsAdapter = new LessonsAdapter(lessonsList, this, this);
        lessons_rv.setAdapter(lessonsAdapter);
        lessons_rv.setItemAnimator(new DefaultItemAnimator());
        lessonsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLessonItemClick(int position, Lessons lessons) {
        subLessonPosition = position;
        // Sub-lessons are fetched only while the lesson's list is still empty; after that, a click
        // only toggles the row with no request. For example, the first click on a lesson requests
        // its sub-lessons and the reply expands it, and a second click collapses it.
        if (lessonsList.get(position).getSubLessonsList().size() == 0)
            getSubLessonListWithActive(lessons.getCatId(), lessons.getSubCatId(), "" + lessons.getId());
        else {
            setClickableItem();
        }
    }

    private void setClickableItem() {
        // Works as an accordion: a disabled row is enabled and every other row is disabled, so at
        // most one row is enabled. Clicking an enabled row disables only that row. With rows 0 to
        // 2 and row 0 enabled, clicking row 2 enables 2 and disables 0 and 1; clicking row 2 again
        // leaves no row enabled.
        if (!lessonsList.get(subLessonPosition).isEnabled()) {
            for (int i = 0; i < lessonsList.size(); i++)
                if (i == subLessonPosition)
                    lessonsList.get(i).setEnabled(true);
                else
                    lessonsList.get(i).setEnabled(false);
        } else {
            lessonsList.get(subLessonPosition).setEnabled(false);
        }
        // A full refresh is used because several rows can change at once.
        lessonsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubLessonItemClick(int position, SubLessons subLessons) {
        // The stored sub-lesson is reset first and then written with the selected one.
        AppSharedPreference.newInstance(LessonsActivity.this).setSubLessons(null);
        AppSharedPreference.newInstance(LessonsActivity.this).setSubLessons(subLessons);
        // Joins four ids with hyphens; for example catId 4, subCatId 7, lessonId 12 and id 30 give
        // "4-7-12-30". The value is sent as the request parameter and later passed as an extra to
        // the instructions screen.
        quizType = subLessons.getCatId() + "-" + subLessons.getSubCatId() + "-" + subLessons.getLessonId() + "-" + subLessons.getId();
        quizTitle = subLessons.getName();
        getQuiz();
    }

    @Override
    public void onLeaderboardClick(int position, SubLessons subLessons) {
        AppSharedPreference.newInstance(LessonsActivity.this).setSubLessons(null);
        AppSharedPreference.newInstance(LessonsActivity.this).setSubLessons(subLessons);
        // No extras are attached; the only context this handler writes is the stored sub-lesson.
        startActivity(new Intent(LessonsActivity.this, LeaderboardActivity.class));
    }

    private void getLessonList(String catId, String subCatId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("catId", catId);
        params.put("subCatId", subCatId);

        // networkChangeFlag comes from BaseActivity; when it is false a toast is shown and no
        // request is made.
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getLessonList(params, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    private void getSubLessonListWithActive(String catId, String subCatId, String lessonId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("catId", catId);
        params.put("subCatId", subCatId);
        params.put("lessonId", lessonId);

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getSubLessonListWithActive(params, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    private void getQuiz() {
        HashMap<String, String> params = new HashMap<>();
        params.put("quizType", quizType);

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getQuiz(params, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object tag, Response response) {
        // The dialog is dismissed before the tag is checked, so any reply hides it.
        progressDialog.dismiss();
        if (tag == "getLesson") {
            if (response.isSuccessful()) {
                ArrayList<Lessons> list = (ArrayList<Lessons>) response.body();

                // An empty reply leaves lessonsList unchanged and shows the no-data layout, which
                // nothing here hides again.
                if (list.size() > 0) {
                    lessonsList.clear();
                    lessonsList.addAll(list);
                    lessonsAdapter.notifyDataSetChanged();
                } else {
                    data_not_found_ll.setVisibility(View.VISIBLE);
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }

        if (tag == "getSubLessonActive") {
            if (response.isSuccessful()) {
                ArrayList<SubLessons> list = (ArrayList<SubLessons>) response.body();
                // An empty reply leaves the lesson's list empty and the row unchanged, so the next
                // click on that lesson requests again.
                if (list.size() > 0) {
                    lessonsList.get(subLessonPosition).subLessonsList.addAll(list);
                    setClickableItem();
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }

        if (tag == "getQuiz") {
            if (response.isSuccessful()) {
                ArrayList<KnowHowQuizModel> list = (ArrayList<KnowHowQuizModel>) response.body();

                // Cleared so questions from an earlier quiz don't carry over.
                quizList.clear();

                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setAnsType(Constants.NON_SELECTED);

                    // There are three cases. If both question texts are non-empty, the item is
                    // kept as-is and multi-language is set on. If only getQuestionHindi is
                    // non-empty, those fields are copied into the main fields. If only getQuestion
                    // is non-empty, the main fields are copied into the Hindi ones. Items with
                    // both texts empty are dropped. The application-wide flags are rewritten for
                    // each kept question, so the last one decides their final values.
                    if (!list.get(i).getQuestion().isEmpty() && !list.get(i).getQuestionHindi().isEmpty()) {
                        TestTakApplication.getInstance().setLangFlag(false);
                        TestTakApplication.getInstance().setMultiLang(true);

                        quizList.add(list.get(i));
                    } else if (!list.get(i).getQuestionHindi().isEmpty()) {
                        TestTakApplication.getInstance().setLangFlag(true);
                        TestTakApplication.getInstance().setMultiLang(false);

                        // model is the same object as the list element, so the copy changes it in
                        // place.
                        KnowHowQuizModel model = list.get(i);
                        model.setAnswer(list.get(i).getAnswerHindi());
                        model.setQuestion(list.get(i).getQuestionHindi());
                        model.setOptions(list.get(i).getOptionsHindi());
                        model.setExplanation(list.get(i).getExplanationHindi());

                        quizList.add(model);
                    } else if (!list.get(i).getQuestion().isEmpty()) {
                        TestTakApplication.getInstance().setLangFlag(false);
                        TestTakApplication.getInstance().setMultiLang(false);

                        KnowHowQuizModel model = list.get(i);
                        model.setAnswerHindi(list.get(i).getAnswer());
                        model.setQuestionHindi(list.get(i).getQuestion());
                        model.setOptionsHindi(list.get(i).getOptions());
                        model.setExplanationHindi(list.get(i).getExplanation());

                        quizList.add(model);
                    }

                    // Runs only on the last iteration and only if some question was kept. It
                    // replaces the stored quiz list and opens the instructions screen once.
                    if (i == list.size() - 1 && quizList.size() > 0) {
                        if (AppSharedPreference.newInstance(LessonsActivity.this).getQuizList(LessonsActivity.this) != null
                                && AppSharedPreference.newInstance(LessonsActivity.this).getQuizList(LessonsActivity.this).size() > 0)
                            AppSharedPreference.newInstance(LessonsActivity.this).getQuizList(LessonsActivity.this).clear();

                        AppSharedPreference.newInstance(LessonsActivity.this).setQuizList(quizList, LessonsActivity.this);

                        playQuizActivity(quizTitle);
                    }
                }

                // Covers both an empty reply and a reply where every question was dropped.
                if (quizList.size() == 0) {
                    showToast(getString(R.string.questions_not_available));
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }

    @Override
    public void onFailure(Object tag) {
        // Every failed request is handled the same way, whatever its tag.
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_again));
    }

    private void playQuizActivity(String title) {
        Intent intent = new Intent(LessonsActivity.this, GeneralInstructionsViewActivity.class);
        // The instructions screen receives quizType and the title as extras.
        intent.putExtra(getString(R.string.intent_activity_quiz_type), quizType);
        intent.putExtra(getString(R.string.intent_activity_quiz_title), title);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called with false on every resume, including on return from the quiz or leaderboard
        // screens.
        Utilities.isFullScreen(LessonsActivity.this, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
