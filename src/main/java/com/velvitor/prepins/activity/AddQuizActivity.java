/*
 * Lets an admin write one quiz question in English, Hindi or both, with options, a marked answer
 * and an explanation, and send it to the server as a new quiz or as an update to a stored one.
 * Four spinners narrow the target from category to sub-category, lesson and sub-lesson. Each
 * selection clears the lower lists, builds quizType from the chosen ids and requests the next
 * level; onSuccess then fills that level and rebuilds its spinner. In edit mode the stored quiz
 * fills the fields, and its quizType ids are reselected level by level as each list arrives. Typed
 * question and explanation text is copied into shared preferences as a draft that the backup
 * button can restore.
 */
package com.velvitor.prepins.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.AddHindiQuizAdapter;
import com.velvitor.prepins.adapter.AddQuizAdapter;
import com.velvitor.prepins.adapter.CustomSpinnerAdapter;
import com.velvitor.prepins.adapter.LessonsSpinnerAdapter;
import com.velvitor.prepins.adapter.SubCatSpinnerAdapter;
import com.velvitor.prepins.adapter.SubLessonsSpinnerAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.config.ApplicationConfiguration;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.listener.AddQuizListener;
import com.velvitor.prepins.model.AddCategoryData;
import com.velvitor.prepins.model.AddProductData;
import com.velvitor.prepins.model.GetProductByCatIdRequest;
import com.velvitor.prepins.model.GetProductResponse;
import com.velvitor.prepins.model.KnowHowDailyOnlineTestResponse;
import com.velvitor.prepins.model.KnowHowQuizModel;
import com.velvitor.prepins.model.KnowHowQuizResponse;
import com.velvitor.prepins.model.Lessons;
import com.velvitor.prepins.model.OptionsModel;
import com.velvitor.prepins.model.SubLessons;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Handles clicks on its own views, receives every server reply through IApiCallback (a request tag
 * tells them apart), and gets taps and deletions from the two option adapters through
 * AddQuizListener.
 */
public class AddQuizActivity extends BaseActivity implements View.OnClickListener, IApiCallback, AddQuizListener {
    Spinner category_spinner;
    Spinner sub_cat_spinner;
    Spinner lessons_spinner;
    Spinner sub_lessons_spinner;

    EditText enter_ques_et;
    EditText enter_hindi_ques_et;

    EditText explain_et;
    EditText explain_hindi_et;

    TextView add_options_tv;
    TextView add_options_hindi_tv;

    LinearLayout submit_quiz_ll;
    LinearLayout backup_ll;
    LinearLayout backLL;

    TextView title_tv;
    TextView quiz_count_tv;

    RecyclerView options_rv;
    RecyclerView options_hindi_rv;

    /**
     * Read from the launching Intent and compared ignoring case against the add-quiz and edit-quiz
     * strings. Any other value makes submit build the map but send nothing.
     */
    String actionType;
    /**
     * Filled only in edit mode, from shared preferences. Its id is added to update requests.
     */
    KnowHowQuizModel knowHowQuizModel;

    /**
     * English options in display order. Each OptionsModel's type marks whether it is the chosen
     * answer. Every change to this list is followed by notifyDataSetChanged on its adapter.
     */
    ArrayList<OptionsModel> optionsList = new ArrayList<>();
    AddQuizAdapter addQuizAdapter;
    /**
     * Hindi options. selectAnswer pairs them with optionsList by position.
     */
    ArrayList<OptionsModel> optionsHindiList = new ArrayList<>();
    AddHindiQuizAdapter addHindiQuizAdapter;

    /**
     * Backing lists of the four spinners. Lower levels are cleared whenever a higher level
     * changes, then refilled from server replies.
     */
    ArrayList<AddCategoryData> categoryList = new ArrayList<>();
    ArrayList<AddProductData> subCatList = new ArrayList<>();
    ArrayList<Lessons> lessonsList = new ArrayList<>();
    ArrayList<SubLessons> subLessonsList = new ArrayList<>();

    /**
     * Id path of the most recent spinner selection, joined with "-": "3" after picking category 3,
     * "3-7" after sub-category 7, and "3-7-12-40" once lesson 12 and sub-lesson 40 are chosen.
     * Submit and the count request send whatever value it holds.
     */
    String quizType;
    /**
     * Edit mode only. The stored quizType split on "-" and read as the category, sub-category,
     * lesson and sub-lesson ids, used to reselect each spinner once its list arrives.
     */
    String[] cat_subcat_lesson_sublesson;
    /**
     * Dialogs are kept in fields so that their own button listeners, created before the dialog
     * exists, can dismiss them.
     */
    AlertDialog addOptionDialog;
    AlertDialog addHindiOptionDialog;
    AlertDialog backButtonDialog;
    AlertDialog dataBackupDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quiz);

        // Keeps the keyboard closed when the screen opens, even though it holds several edit
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // All view lookup, listener wiring and initial data loading happen in findIDs.
        findIDs();
    }

    private void findIDs() {
        category_spinner = findViewById(R.id.category_spinner);
        sub_cat_spinner = findViewById(R.id.sub_cat_spinner);
        lessons_spinner = findViewById(R.id.lessons_spinner);
        sub_lessons_spinner = findViewById(R.id.sub_lessons_spinner);

        enter_ques_et = findViewById(R.id.enter_ques_et);
        enter_hindi_ques_et = findViewById(R.id.enter_hindi_ques_et);

        explain_et = findViewById(R.id.explain_et);
        explain_hindi_et = findViewById(R.id.explain_hindi_et);

        add_options_tv = findViewById(R.id.add_options_tv);
        add_options_hindi_tv = findViewById(R.id.add_options_hindi_tv);

        submit_quiz_ll = findViewById(R.id.submit_quiz_ll);
        backup_ll = findViewById(R.id.backup_ll);
        backLL = findViewById(R.id.back_ll);

        title_tv = findViewById(R.id.title_tv);
        quiz_count_tv = findViewById(R.id.quiz_count_tv);

        options_rv = findViewById(R.id.options_rv);
        options_hindi_rv = findViewById(R.id.options_hindi_rv);

        backLL.setOnClickListener(this);
        submit_quiz_ll.setOnClickListener(this);
        backup_ll.setOnClickListener(this);
        add_options_tv.setOnClickListener(this);
        add_options_hindi_tv.setOnClickListener(this);

        // The extra must be present in the launching Intent. A missing one leaves actionType null,
        // and toUpperCase throws on the next line.
        actionType = getIntent().getStringExtra(getString(R.string.quiz_action_type));
        title_tv.setText(actionType.toUpperCase());

        // Draft backup copies the English question to shared preferences on each change, but only
        // once its trimmed text is longer than 10 characters. Shorter text, including a cleared
        // field, never overwrites the saved draft. Example: typing "What is 2+2?" saves it;
        // deleting back to "What" leaves "What is 2+2" saved, the last state above 10 characters.
        enter_ques_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (enter_ques_et.getText().toString().trim().length() > 10) {
                    AppSharedPreference.newInstance(AddQuizActivity.this).setQuestionEnglishBKP(enter_ques_et.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The same 10-character threshold applies to the English explanation draft.
        explain_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (explain_et.getText().toString().trim().length() > 10) {
                    AppSharedPreference.newInstance(AddQuizActivity.this).setExplanationEnglishBKP(explain_et.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The same threshold applies to the Hindi question. setText calls in code, as in edit mode
        // or backup restore, also fire these watchers.
        enter_hindi_ques_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (enter_hindi_ques_et.getText().toString().trim().length() > 10) {
                    AppSharedPreference.newInstance(AddQuizActivity.this).setQuestionHindiBKP(enter_hindi_ques_et.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The same threshold applies to the Hindi explanation draft.
        explain_hindi_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (explain_hindi_et.getText().toString().trim().length() > 10) {
                    AppSharedPreference.newInstance(AddQuizActivity.this).setExplanationHindiBKP(explain_hindi_et.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        // While the field has focus, the parent is asked not to intercept touches, so dragging
        // inside a long multi-line question scrolls the text instead of the page. Returning false
        // keeps the EditText's own touch handling. An ACTION_SCROLL action hands interception back
        // to the parent and is reported as consumed.
        enter_ques_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (enter_ques_et.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });
        // The same focus-based scroll handling is used for the Hindi question.
        enter_hindi_ques_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (enter_hindi_ques_et.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });
        // The same focus-based scroll handling is used for the English explanation.
        explain_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (explain_et.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });
        // The same focus-based scroll handling is used for the Hindi explanation.
        explain_hindi_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (explain_hindi_et.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });

        // Categories come from the list cached in shared preferences. If that list is null, no
        // adapter is set and the category spinner stays empty, so nothing below it can load.
        if (AppSharedPreference.newInstance(this).getCategory(this) != null) {
            // Admins see only the categories named in their comma-separated access string. Names
            // are matched by trimmed text ignoring case and added in that string's order:
            // "Science, Maths" yields Science then Maths even if Maths comes first in the cache. A
            // name with no cached match is skipped, and the break keeps only the first cached
            // match.
            if (AppSharedPreference.newInstance(this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_ADMIN)) {
                if (AppSharedPreference.newInstance(this).getUserDetails().getAccessibleCategoriesToAdmin() != null) {
                    String[] categories = AppSharedPreference.newInstance(this).getUserDetails().getAccessibleCategoriesToAdmin().split(",");
                    for (int k = 0; k < categories.length; k++) {
                        String cat_name = categories[k].trim();
                        for (int i = 0; i < AppSharedPreference.newInstance(this).getCategory(this).size(); i++) {
                            if (cat_name.equalsIgnoreCase(AppSharedPreference.newInstance(this).getCategory(this).get(i).getName().trim())) {
                                categoryList.add(AppSharedPreference.newInstance(this).getCategory(this).get(i));
                                break;
                            }
                        }
                    }
                }
            } else if (AppSharedPreference.newInstance(this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_SUPER_ADMIN)) {
                // Super admins get every cached category in cache order. A user type matching
                // neither constant gets an empty list and an empty spinner.
                categoryList.addAll(AppSharedPreference.newInstance(this).getCategory(this));
            }
            category_spinner.setAdapter(new CustomSpinnerAdapter(this, R.layout.select_spinner, categoryList));
        }

        // The adapters must exist before the edit-mode code below fills the option lists and calls
        // notifyDataSetChanged on them.
        setLayoutManagers();
        setAdapters();

        // Edit mode prefill puts only non-empty stored values into the text fields. Because
        // setText fires the draft watchers, the stored quiz also becomes the backup draft wherever
        // its texts exceed 10 characters.
        if (actionType.equalsIgnoreCase(getString(R.string.edit_quiz))) {
            knowHowQuizModel = AppSharedPreference.newInstance(this).getQuizDetails();
            if (knowHowQuizModel.getQuestion() != null && !knowHowQuizModel.getQuestion().isEmpty()) {
                enter_ques_et.setText(knowHowQuizModel.getQuestion().trim());
            }
            if (knowHowQuizModel.getExplanation() != null && !knowHowQuizModel.getExplanation().isEmpty()) {
                explain_et.setText(knowHowQuizModel.getExplanation().trim());
            }
            if (knowHowQuizModel.getQuestionHindi() != null && !knowHowQuizModel.getQuestionHindi().isEmpty()) {
                enter_hindi_ques_et.setText(knowHowQuizModel.getQuestionHindi().trim());
            }
            if (knowHowQuizModel.getExplanationHindi() != null && !knowHowQuizModel.getExplanationHindi().isEmpty()) {
                explain_hindi_et.setText(knowHowQuizModel.getExplanationHindi().trim());
            }

            // Expects the stored quizType in its four-level form. Only the category is chosen
            // here, because the lower lists are still empty; the set*Spinner methods match the
            // other ids when their server replies arrive.
            cat_subcat_lesson_sublesson = knowHowQuizModel.getQuizType().split("-");
            for (int i = 0; i < categoryList.size(); i++) {
                // The category id is turned into text for the comparison. With no match, the
                // spinner keeps its default first item.
                if (cat_subcat_lesson_sublesson[0].trim().equalsIgnoreCase("" + categoryList.get(i).getId())) {
                    category_spinner.setSelection(i);
                    break;
                }
            }

            // Options were saved joined by " { ", so splitting on "{" gives back the options with
            // their surrounding spaces, which are trimmed off: "Red { Blue" gives "Red" and "Blue",
            // and saving again joins them as they were. The answer is matched after trimming, and a
            // matching option is marked as selected (type 2).
            if (knowHowQuizModel.getOptions() != null && !knowHowQuizModel.getOptions().isEmpty()) {
                String[] options = knowHowQuizModel.getOptions().split("\\{");
                for (int i = 0; i < options.length; i++) {
                    OptionsModel optionsModel = new OptionsModel();
                    optionsModel.setAns(options[i].trim());
                    // If no option equals the stored answer after trimming and ignoring case, none
                    // is marked, and submit will then ask for an answer.
                    if (knowHowQuizModel.getAnswer().trim().equalsIgnoreCase(options[i].trim()) ||
                            options[i].trim().equalsIgnoreCase(knowHowQuizModel.getAnswer().trim())) {
                        optionsModel.setType(Constants.RIGHT_SELECTED);
                    } else {
                        optionsModel.setType(Constants.NON_SELECTED);
                    }
                    optionsList.add(optionsModel);
                }
                addQuizAdapter.notifyDataSetChanged();
            }
            // Hindi options use the same split and trimming and are marked against the stored
            // Hindi answer.
            if (knowHowQuizModel.getOptionsHindi() != null && !knowHowQuizModel.getOptionsHindi().isEmpty()) {
                String[] options = knowHowQuizModel.getOptionsHindi().split("\\{");
                for (int i = 0; i < options.length; i++) {
                    OptionsModel optionsModel = new OptionsModel();
                    optionsModel.setAns(options[i].trim());
                    if (knowHowQuizModel.getAnswerHindi().trim().equalsIgnoreCase(options[i].trim()) ||
                            options[i].trim().equalsIgnoreCase(knowHowQuizModel.getAnswerHindi().trim())) {
                        optionsModel.setType(Constants.RIGHT_SELECTED);
                    } else {
                        optionsModel.setType(Constants.NON_SELECTED);
                    }
                    optionsHindiList.add(optionsModel);
                }
                addHindiQuizAdapter.notifyDataSetChanged();
            }
        }

        // A category change resets everything below it. The count shows 0, the three lower lists
        // are emptied and their spinners rebuilt empty, and that category's sub-categories are
        // requested. Spinner selection callbacks are delivered after layout, so this listener also
        // runs for the first or preselected category even though it is registered after
        // setSelection.
        category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                quizType = categoryList.get(position).getId() + "";
                // The count stays at 0 until getQuizListSize reports the real number for a fully
                // selected sub-lesson.
                quiz_count_tv.setText("0");

                subCatList.clear();
                setSubCatSpinner();
                lessonsList.clear();
                setLessonSpinner();
                subLessonsList.clear();
                setSubLessonSpinner();
                getProductListByCatId(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // On a sub-category choice, quizType becomes "catId-subCatId", lessons and sub-lessons are
        // cleared, and the lessons for that pair are requested.
        sub_cat_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                quizType = subCatList.get(position).getCatId() + "-" + subCatList.get(position).getId();
                quiz_count_tv.setText("0");

                lessonsList.clear();
                setLessonSpinner();
                subLessonsList.clear();
                setSubLessonSpinner();
                getLessonList(subCatList.get(position).getCatId(), subCatList.get(position).getId() + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // On a lesson choice, quizType becomes three ids, and the sub-lessons are cleared and
        // requested again.
        lessons_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                quizType = lessonsList.get(position).getCatId() + "-" + lessonsList.get(position).getSubCatId() + "-" + lessonsList.get(position).getId();
                quiz_count_tv.setText("0");

                subLessonsList.clear();
                setSubLessonSpinner();
                getSubLessonList(lessonsList.get(position).getCatId(), lessonsList.get(position).getSubCatId(), lessonsList.get(position).getId() + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Only the sub-lesson level completes quizType and triggers a count fetch; for example,
        // sub-lesson 40 under lesson 12 gives "3-7-12-40".
        sub_lessons_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                quizType = subLessonsList.get(position).getCatId() + "-" + subLessonsList.get(position).getSubCatId() + "-" + subLessonsList.get(position).getLessonId() + "-" + subLessonsList.get(position).getId();
                quiz_count_tv.setText("0");
                getQuizListSize();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Single-column vertical grids, so each option takes one full-width row.
     */
    private void setLayoutManagers() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        options_rv.setLayoutManager(gridLayoutManager);

        GridLayoutManager hindiGridLayoutManager = new GridLayoutManager(this, 1);
        hindiGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        options_hindi_rv.setLayoutManager(hindiGridLayoutManager);
    }

    private void setAdapters() {
        addQuizAdapter = new AddQuizAdapter(this, optionsList, this);
        options_rv.setAdapter(addQuizAdapter);
        options_rv.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so the option list does not scroll on its own inside the
        // page.
        options_rv.setNestedScrollingEnabled(false);
        addQuizAdapter.notifyDataSetChanged();

        addHindiQuizAdapter = new AddHindiQuizAdapter(this, optionsHindiList, this);
        options_hindi_rv.setAdapter(addHindiQuizAdapter);
        options_hindi_rv.setItemAnimator(new DefaultItemAnimator());
        options_hindi_rv.setNestedScrollingEnabled(false);
        addHindiQuizAdapter.notifyDataSetChanged();
    }

    /**
     * Tapping an option in either list picks the answer at that index in both lists.
     */
    @Override
    public void onItemClick(int pos, String ans) {
        selectAnswer(pos);
    }

    /**
     * Removes the option at pos from the English list only. The Hindi list is left unchanged.
     */
    @Override
    public void onDeleteOptionClick(int pos, String query) {
        optionsList.remove(pos);
        addQuizAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHindiItemClick(int pos, String ques) {
        selectAnswer(pos);
    }

    @Override
    public void onHindiDeleteOptionClick(int pos, String ans) {
        optionsHindiList.remove(pos);
        addHindiQuizAdapter.notifyDataSetChanged();
    }

    /**
     * Marks index pos as the answer and every other option as not selected, in each non-empty
     * list, so both languages keep their answer at the same position. Example: with 4 English and
     * 3 Hindi options, pos 3 marks the fourth English option and leaves every Hindi option
     * unselected.
     */
    private void selectAnswer(int pos) {
        if (optionsList.size() > 0) {
            for (int i = 0; i < optionsList.size(); i++) {
                if (i == pos) {
                    optionsList.get(i).setType(Constants.RIGHT_SELECTED);
                } else {
                    optionsList.get(i).setType(Constants.NON_SELECTED);
                }
            }
            addQuizAdapter.notifyDataSetChanged();
        }
        if (optionsHindiList.size() > 0) {
            for (int i = 0; i < optionsHindiList.size(); i++) {
                if (i == pos) {
                    optionsHindiList.get(i).setType(Constants.RIGHT_SELECTED);
                } else {
                    optionsHindiList.get(i).setType(Constants.NON_SELECTED);
                }
            }
            addHindiQuizAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Submit runs the checks in order, builds the request map, then adds or updates depending on
     * actionType.
     */
    private void addQuiz() {
        // All four spinners need a selection. getSelectedItem is null while a spinner's list is
        // empty.
        if (category_spinner.getSelectedItem() != null && sub_cat_spinner.getSelectedItem() != null &&
                lessons_spinner.getSelectedItem() != null && sub_lessons_spinner.getSelectedItem() != null) {
            // A sub-lesson whose test status is set accepts no more quizzes. The check uses the
            // sub-lesson at the spinner's current position.
            if (subLessonsList.get(sub_lessons_spinner.getSelectedItemPosition()).isTestStatus()) {
                showToast(getString(R.string.you_can_not_add_more_quis));
                return;
            }

            // Submit stops here only when both question fields are blank, and the error is shown
            // on the English field. Either language alone is enough to continue.
            if (enter_ques_et.getText().toString().trim().isEmpty() && enter_hindi_ques_et.getText().toString().trim().isEmpty()) {
                enter_ques_et.setError("Enter your question");
                enter_ques_et.requestFocus();
                return;
            }

            // A language whose question is blank keeps all its values as empty strings and is sent
            // that way.
            String question = "";
            String ans = "";
            String option = "";
            String hindi_question = "";
            String hindi_ans = "";
            String hindi_option = "";
            String explanation = "";
            String hindi_explanation = "";

            //english
            if (enter_ques_et.getText().toString().trim().length() > 0) {
                // The English checks run only when the English question is non-empty. Options,
                // then the marked answer, then the explanation must be present, checked in that
                // order.
                question = enter_ques_et.getText().toString().trim();
                explanation = explain_et.getText().toString().trim();
                // Options are joined with " { " in list order, so "Red", "Blue" and "Green" become
                // "Red { Blue { Green". If several options were marked, the last one in the list
                // becomes the answer.
                for (int i = 0; i < optionsList.size(); i++) {
                    OptionsModel optionsModel = optionsList.get(i);
                    if (optionsModel.getType() == Constants.RIGHT_SELECTED) {
                        ans = optionsModel.getAns();
                    }
                    if (option.isEmpty()) {
                        option = optionsModel.getAns();
                    } else {
                        option = option + " { " + optionsModel.getAns();
                    }
                }
                if (option.isEmpty()) {
                    showToast("Add english options");
                    return;
                }
                if (ans.isEmpty()) {
                    showToast("Select english answer");
                    return;
                }
                if (explanation.isEmpty()) {
                    explain_et.setError("Please add english explanation");
                    explain_et.requestFocus();
                    return;
                }
            }

            //hindi
            if (enter_hindi_ques_et.getText().toString().trim().length() > 0) {
                // The Hindi block mirrors the English one and runs after it, so English errors are
                // reported first.
                hindi_question = enter_hindi_ques_et.getText().toString().trim();
                hindi_explanation = explain_hindi_et.getText().toString().trim();
                for (int i = 0; i < optionsHindiList.size(); i++) {
                    OptionsModel optionsModel = optionsHindiList.get(i);
                    if (optionsModel.getType() == Constants.RIGHT_SELECTED) {
                        hindi_ans = optionsModel.getAns();
                    }
                    if (hindi_option.isEmpty()) {
                        hindi_option = optionsModel.getAns();
                    } else {
                        hindi_option = hindi_option + " { " + optionsModel.getAns();
                    }
                }
                if (hindi_option.isEmpty()) {
                    showToast("Add hindi options");
                    return;
                }
                if (hindi_ans.isEmpty()) {
                    showToast("Select hindi answer");
                    return;
                }
                if (hindi_explanation.isEmpty()) {
                    explain_hindi_et.setError("Please add hindi explanation");
                    explain_hindi_et.requestFocus();
                    return;
                }
            }

            // Field names sent with both add and update. Every value is trimmed, and empty strings
            // stand for a language left out.
            HashMap<String, String> map = new HashMap<>();
            map.put("question", question.trim());
            map.put("answer", ans.trim());
            map.put("options", option.trim());
            map.put("explanation", explanation.trim());
            map.put("questionHindi", hindi_question.trim());
            map.put("answerHindi", hindi_ans.trim());
            map.put("optionsHindi", hindi_option.trim());
            map.put("explanationHindi", hindi_explanation.trim());
            // quizType holds the id path built by the most recent spinner selection event.
            map.put("quizType", quizType.trim());

            // networkChangeFlag and progressDialog are inherited from BaseActivity. The dialog is
            // shown before the call and dismissed in onSuccess or onFailure. With no connection,
            // only a toast appears.
            if (actionType.equalsIgnoreCase(getString(R.string.add_quiz))) {
                if (networkChangeFlag) {
                    progressDialog.show();
                    ApiCall.getInstanceJSON().addQuiz(map, this);
                } else {
                    showToast(getString(R.string.internet_not_connected));
                    progressDialog.dismiss();
                }
            } else if (actionType.equalsIgnoreCase(getString(R.string.edit_quiz))) {
                // Updates reuse the same map plus the id of the quiz loaded from shared
                // preferences.
                map.put("id", knowHowQuizModel.getId() + "");
                if (networkChangeFlag) {
                    progressDialog.show();
                    ApiCall.getInstanceJSON().updateQuiz(map, this);
                } else {
                    showToast(getString(R.string.internet_not_connected));
                    progressDialog.dismiss();
                }
            }
        } else {
            showToast(getString(R.string.please_select_all_categories));
        }
    }

    /**
     * Sends the quiz id as text with the given date string. Its reply is handled under the
     * addDailyOnlineTestSingleQuiz tag in onSuccess.
     */
    private void addDailyOnlineTestSingleQuiz(long id, String date) {
        HashMap<String, String> map = new HashMap<>();
        map.put("quizId", id + "");
        map.put("date", date);

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().addDailyOnlineTestSingleQuiz(map, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    /**
     * Requests the sub-categories of the category at pos. The reply is added to subCatList in
     * onSuccess.
     */
    private void getProductListByCatId(int pos) {
        GetProductByCatIdRequest request = new GetProductByCatIdRequest();
        request.setCatId(categoryList.get(pos).getId() + "");

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getProductListByCatId(request, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    /**
     * Lesson request keyed by the category and sub-category ids. The reply fills lessonsList.
     */
    private void getLessonList(String catId, String subCatId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("catId", catId);
        map.put("subCatId", subCatId);

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getLessonList(map, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    /**
     * Sub-lesson request keyed by all three upper ids. The reply fills subLessonsList.
     */
    private void getSubLessonList(String catId, String subCatId, String lessonId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("catId", catId);
        map.put("subCatId", subCatId);
        map.put("lessonId", lessonId);

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getSubLessonList(map, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    /**
     * Rebuilds the sub-category spinner from subCatList. It runs once with an empty list when the
     * category changes and again when the reply arrives. In edit mode it selects the entry
     * matching the stored sub-category id on every rebuild; with an empty list the loop does not
     * run, so the split array is not read.
     */
    private void setSubCatSpinner() {
        sub_cat_spinner.setAdapter(new SubCatSpinnerAdapter(this, R.layout.select_spinner, subCatList));
        if (actionType.equalsIgnoreCase(getString(R.string.edit_quiz))) {
            for (int i = 0; i < subCatList.size(); i++) {
                if (cat_subcat_lesson_sublesson[1].trim().equalsIgnoreCase(subCatList.get(i).getId() + "")) {
                    sub_cat_spinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Same pattern for lessons, matched against the third part of the stored quizType.
     */
    private void setLessonSpinner() {
        lessons_spinner.setAdapter(new LessonsSpinnerAdapter(this, R.layout.select_spinner, lessonsList));
        if (actionType.equalsIgnoreCase(getString(R.string.edit_quiz))) {
            for (int i = 0; i < lessonsList.size(); i++) {
                if (cat_subcat_lesson_sublesson[2].trim().equalsIgnoreCase(lessonsList.get(i).getId() + "")) {
                    lessons_spinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Same pattern for sub-lessons, matched against the fourth part. Selecting the stored
     * sub-lesson fires its listener, which requests the quiz count.
     */
    private void setSubLessonSpinner() {
        sub_lessons_spinner.setAdapter(new SubLessonsSpinnerAdapter(this, R.layout.select_spinner, subLessonsList));
        if (actionType.equalsIgnoreCase(getString(R.string.edit_quiz))) {
            for (int i = 0; i < subLessonsList.size(); i++) {
                if (cat_subcat_lesson_sublesson[3].trim().equalsIgnoreCase(subLessonsList.get(i).getId() + "")) {
                    sub_lessons_spinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Asks for a count only when all four spinners have a selection, sending quizType as the key.
     */
    private void getQuizListSize() {
        if (category_spinner.getSelectedItem() != null && sub_cat_spinner.getSelectedItem() != null &&
                lessons_spinner.getSelectedItem() != null && sub_lessons_spinner.getSelectedItem() != null) {
            if (networkChangeFlag) {
                progressDialog.show();
                ApiCall.getInstanceJSON().getQuizListSize(quizType, this);
            } else {
                showToast(getString(R.string.internet_not_connected));
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Every reply first closes the progress dialog, then the request tag picks the branch. Tags
     * are compared by reference against these literals, so callers must pass the same string
     * constants.
     */
    @Override
    public void onSuccess(Object type, Response response) {
        progressDialog.dismiss();
        // Sub-categories are appended to the list the category listener emptied, and the spinner
        // is rebuilt. A status code below SUCCESS_RESPONSE leaves the list empty with no message.
        if (type == "getProduct") {
            if (response.isSuccessful()) {
                GetProductResponse getProductResponse = (GetProductResponse) response.body();
                if (getProductResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    subCatList.addAll(getProductResponse.getResults());
                    setSubCatSpinner();
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
        // An empty lesson array leaves the spinner empty, since the list was cleared when the
        // sub-category changed.
        if (type == "getLesson") {
            if (response.isSuccessful()) {
                ArrayList<Lessons> arrayList = (ArrayList<Lessons>) response.body();
                if (arrayList.size() > 0) {
                    lessonsList.addAll(arrayList);
                    setLessonSpinner();
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
        if (type == "getSubLesson") {
            if (response.isSuccessful()) {
                ArrayList<SubLessons> arrayList = (ArrayList<SubLessons>) response.body();
                if (arrayList.size() > 0) {
                    subLessonsList.addAll(arrayList);
                    setSubLessonSpinner();
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
        // The body is used as a plain string count.
        if (type == "getQuizSize") {
            if (response.isSuccessful()) {
                String count = (String) response.body();
                quiz_count_tv.setText(count);
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
        // After a successful add, the count shows the server's new total and both languages'
        // question, explanation and options are cleared for the next quiz. The spinners keep their
        // selection, so the next quiz goes to the same sub-lesson. The draft stays intact because
        // the watchers skip text of 10 characters or fewer.
        if (type == "addQuiz") {
            if (response.isSuccessful()) {
                KnowHowQuizResponse knowResponse = (KnowHowQuizResponse) response.body();
                if (knowResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    showToast(knowResponse.getMessage());
                    quiz_count_tv.setText(knowResponse.getQuizCount() + "");

                    enter_ques_et.setText("");
                    explain_et.setText("");
                    optionsList.clear();
                    addQuizAdapter.notifyDataSetChanged();

                    enter_hindi_ques_et.setText("");
                    explain_hindi_et.setText("");
                    optionsHindiList.clear();
                    addHindiQuizAdapter.notifyDataSetChanged();
                } else {
                    showToast(knowResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
        // An update shows the server message whatever status comes back, and the form stays
        // filled.
        if (type == "updateQuiz") {
            if (response.isSuccessful()) {
                KnowHowQuizResponse knowResponse = (KnowHowQuizResponse) response.body();
                if (knowResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    showToast(knowResponse.getMessage());
                } else {
                    showToast(knowResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
        if (type == "addDailyOnlineTestSingleQuiz") {
            if (response.isSuccessful()) {
                KnowHowDailyOnlineTestResponse knowResponse = (KnowHowDailyOnlineTestResponse) response.body();
                if (knowResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    showToast(knowResponse.getMessage());
                } else {
                    showToast(knowResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }

    /**
     * Any failed call closes the dialog with one generic message. The tag is not used, so the
     * toast does not say which request failed.
     */
    @Override
    public void onFailure(Object type) {
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_again));
    }

    /**
     * Options can be added only while a list is shorter than ApplicationConfiguration.OPTIONS. For
     * example, if it holds 4 entries, a fifth tap on add does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_options_hindi_tv:
                if (ApplicationConfiguration.OPTIONS.length > optionsHindiList.size()) {
                    addHindiOptionPopup();
                }
                break;
            case R.id.add_options_tv:
                if (ApplicationConfiguration.OPTIONS.length > optionsList.size()) {
                    addOptionPopup();
                }
                break;
            case R.id.submit_quiz_ll:
                addQuiz();
                break;
            case R.id.backup_ll:
                dataBackupPopup();
                break;
            case R.id.back_ll:
                backButtonPopup();
                break;
        }
    }

    /**
     * Asks for one English option in a dialog that only its buttons can close. The text is
     * trimmed, blank input is refused with an error, and a new option starts unselected at the end
     * of the list. Duplicate text is accepted.
     */
    private void addOptionPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_add_option, null, false);
        final EditText enter_option_et = dialogView.findViewById(R.id.enter_option_et);
        final TextView cancel_tv = dialogView.findViewById(R.id.cancel_tv);
        final TextView add_option_tv = dialogView.findViewById(R.id.add_option_tv);

        // The keyboard is opened and focus is put on the option field so typing can start at once.
        Utilities.showKeyboard(AddQuizActivity.this);
        enter_option_et.requestFocus();

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.hideKeyboard(AddQuizActivity.this, enter_option_et);
                addOptionDialog.dismiss();
            }
        });
        add_option_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String option = enter_option_et.getText().toString().trim();
                if (option.isEmpty()) {
                    enter_option_et.setError("Enter your option");
                    enter_option_et.requestFocus();
                    return;
                }
                OptionsModel optionsModel = new OptionsModel();
                optionsModel.setAns(option.trim());
                optionsModel.setType(Constants.NON_SELECTED);
                optionsList.add(optionsModel);
                addQuizAdapter.notifyDataSetChanged();
                Utilities.hideKeyboard(AddQuizActivity.this, enter_option_et);
                addOptionDialog.dismiss();
            }
        });
        // The dialog is stored before either button can be tapped, so addOptionDialog is set by
        // the time the listeners dismiss it.
        builder.setView(dialogView);
        addOptionDialog = builder.create();
        addOptionDialog.show();
        addOptionDialog.setCancelable(false);
    }

    /**
     * Hindi counterpart of addOptionPopup, with the same layout and checks, appending to
     * optionsHindiList.
     */
    private void addHindiOptionPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_add_option, null, false);
        final EditText enter_option_et = dialogView.findViewById(R.id.enter_option_et);
        final TextView cancel_tv = dialogView.findViewById(R.id.cancel_tv);
        final TextView add_option_tv = dialogView.findViewById(R.id.add_option_tv);

        Utilities.showKeyboard(AddQuizActivity.this);
        enter_option_et.requestFocus();

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.hideKeyboard(AddQuizActivity.this, enter_option_et);
                addHindiOptionDialog.dismiss();
            }
        });
        add_option_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String option = enter_option_et.getText().toString().trim();
                if (option.isEmpty()) {
                    enter_option_et.setError("Enter your option");
                    enter_option_et.requestFocus();
                    return;
                }
                OptionsModel optionsModel = new OptionsModel();
                optionsModel.setAns(option.trim());
                optionsModel.setType(Constants.NON_SELECTED);
                optionsHindiList.add(optionsModel);
                addHindiQuizAdapter.notifyDataSetChanged();
                Utilities.hideKeyboard(AddQuizActivity.this, enter_option_et);
                addHindiOptionDialog.dismiss();
            }
        });
        builder.setView(dialogView);
        addHindiOptionDialog = builder.create();
        addHindiOptionDialog.show();
        addHindiOptionDialog.setCancelable(false);
    }

    /**
     * Asks before leaving. "Yes" runs the default back handling through onBackPressed and then
     * dismisses the dialog. Tapping outside closes the dialog without leaving.
     */
    private void backButtonPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_back_button, null, false);
        final TextView no_tv = dialogView.findViewById(R.id.no_tv);
        final TextView yes_tv = dialogView.findViewById(R.id.yes_tv);

        no_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backButtonDialog.dismiss();
            }
        });

        yes_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                backButtonDialog.dismiss();
            }
        });
        builder.setView(dialogView);
        backButtonDialog = builder.create();
        backButtonDialog.show();
        backButtonDialog.setCancelable(true);
    }

    /**
     * Restores the four drafted texts from shared preferences, replacing what is on screen.
     * Options and spinner choices are not part of the draft. The cursor is put at the end of the
     * English question, whose saved text is already trimmed.
     */
    private void dataBackupPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_previous_backup, null, false);
        final TextView no_tv = dialogView.findViewById(R.id.no_tv);
        final TextView yes_tv = dialogView.findViewById(R.id.yes_tv);

        no_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataBackupDialog.dismiss();
            }
        });

        yes_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enter_ques_et.setText(AppSharedPreference.newInstance(AddQuizActivity.this).getQuestionEnglishBKP());
                enter_ques_et.setSelection(enter_ques_et.getText().toString().trim().length());
                enter_ques_et.requestFocus();

                explain_et.setText(AppSharedPreference.newInstance(AddQuizActivity.this).getExplanationEnglishBKP());

                enter_hindi_ques_et.setText(AppSharedPreference.newInstance(AddQuizActivity.this).getQuestionHindiBKP());

                explain_hindi_et.setText(AppSharedPreference.newInstance(AddQuizActivity.this).getExplanationHindiBKP());

                dataBackupDialog.dismiss();
            }
        });
        builder.setView(dialogView);
        dataBackupDialog = builder.create();
        dataBackupDialog.show();
        dataBackupDialog.setCancelable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utilities.isFullScreen(this, false);
    }

    /**
     * The back key opens the leave dialog instead of leaving. True is returned for every key code,
     * so this method consumes every key-down event it receives.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backButtonPopup();
                break;
        }
        return true;
    }

    /**
     * Default back handling, reached from the leave dialog's yes button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
