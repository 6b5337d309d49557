/*
 * Shows an admin screen for browsing, editing and deleting quiz questions through a four-level
 * chain of spinners: category, subcategory, lesson and sublesson. Picking an item at one level
 * clears every lower level's list, rebuilds those spinners empty, and asks ApiCall for the next
 * level. Each reply comes back through onSuccess, which checks the returned tag and refills the
 * matching list. Picking a sublesson loads its questions into a RecyclerView, and the composite
 * key kept in quizType is reused to reload that list after a delete. Editing and deleting depend
 * on the sublesson's test status and on a per-user permission flag, and opening the online-test
 * screen is reserved for the super-admin user type.
 */
package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.AdminQuizAdapter;
import com.velvitor.prepins.adapter.CustomSpinnerAdapter;
import com.velvitor.prepins.adapter.LessonsSpinnerAdapter;
import com.velvitor.prepins.adapter.SubCatSpinnerAdapter;
import com.velvitor.prepins.adapter.SubLessonsSpinnerAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.listener.AdminQuizListener;
import com.velvitor.prepins.model.AddCategoryData;
import com.velvitor.prepins.model.AddProductData;
import com.velvitor.prepins.model.CommonResponseModel;
import com.velvitor.prepins.model.GetProductByCatIdRequest;
import com.velvitor.prepins.model.GetProductResponse;
import com.velvitor.prepins.model.KnowHowQuizModel;
import com.velvitor.prepins.model.Lessons;
import com.velvitor.prepins.model.SubLessons;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Acts as its own click handler, as the API callback for every request it sends, and as the row
 * listener for the question adapter, so all network replies and row actions return to this one
 * instance.
 */
public class AdminQuizActivity extends BaseActivity implements View.OnClickListener, IApiCallback, AdminQuizListener {
    LinearLayout back_ll, add_quiz_ll, create_online_test_ll;
    TextView test_quiz_count_tv, title_tv, activate_tv;
    RecyclerView ques_ans_rv;
    AdminQuizAdapter adminQuizAdapter;
    Spinner category_spinner, sub_cat_spinner, lessons_spinner, sub_lessons_spinner;
    /**
     * This same list object is handed to AdminQuizAdapter, so the code always clears and refills
     * it in place and then notifies the adapter, rather than assigning a new list.
     */
    ArrayList<KnowHowQuizModel> quizList = new ArrayList<>();
    /**
     * Hyphen-joined ids of the current selection; for example, category 4 gives "4", subcategory 7
     * gives "4-7", lesson 2 gives "4-7-2", and sublesson 9 gives "4-7-2-9". Only the four-part
     * sublesson form is ever sent to getQuiz.
     */
    String quizType;
    /**
     * The lists behind the three lower spinners are emptied on every upper-level change and then
     * appended to when the server replies.
     */
    ArrayList<AddProductData> subCatList = new ArrayList<>();
    ArrayList<Lessons> lessonsList = new ArrayList<>();
    ArrayList<SubLessons> subLessonsList = new ArrayList<>();
    ArrayList<AddCategoryData> categoryList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_quiz);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();

    }


    private void findIDs() {
        activate_tv = findViewById(R.id.activate_tv);
        create_online_test_ll = findViewById(R.id.create_online_test_ll);
        test_quiz_count_tv = findViewById(R.id.test_quiz_count_tv);
        add_quiz_ll = findViewById(R.id.add_quiz_ll);
        category_spinner = findViewById(R.id.category_spinner);
        sub_cat_spinner = findViewById(R.id.sub_cat_spinner);
        lessons_spinner = findViewById(R.id.lessons_spinner);
        sub_lessons_spinner = findViewById(R.id.sub_lessons_spinner);
        back_ll = findViewById(R.id.back_ll);
        title_tv = findViewById(R.id.title_tv);
        ques_ans_rv = findViewById(R.id.ques_ans_rv);
        add_quiz_ll.setOnClickListener(this);
        back_ll.setOnClickListener(this);
        create_online_test_ll.setOnClickListener(this);
        title_tv.setText("All QUESTIONS");

        // The category spinner gets an adapter only when cached categories exist; otherwise
        // categoryList stays empty and no category selection can start the chain.
        if (AppSharedPreference.newInstance(this).getCategory(this) != null) {
            // user type "2": admin limited to the categories named in accessibleCategoriesToAdmin
            if (AppSharedPreference.newInstance(this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_ADMIN)) {

                // With no access list, an admin gets an empty category list. Entries are split on
                // commas and trimmed, so "Math, Physics" matches the cached names "Math" and
                // "Physics" without regard to case. The first cached match is taken and names with
                // no match are skipped. The spinner order follows the admin's list, and a name
                // repeated in that list is added twice.
                if (AppSharedPreference.newInstance(this).getUserDetails().getAccessibleCategoriesToAdmin() != null) {
                    String[] categoryNames = AppSharedPreference.newInstance(this).getUserDetails().getAccessibleCategoriesToAdmin().split(",");
                    for (int j = 0; j < categoryNames.length; j++) {
                        String categoryName = categoryNames[j].trim();
                        for (int i = 0; i < AppSharedPreference.newInstance(this).getCategory(this).size(); i++) {
                            String cachedName = AppSharedPreference.newInstance(this).getCategory(this).get(i).getName().trim();
                            if (categoryName.equalsIgnoreCase(cachedName)) {
                                categoryList.add(AppSharedPreference.newInstance(this).getCategory(this).get(i));
                                break;
                            }
                        }
                    }
                }
            } else if (AppSharedPreference.newInstance(this).getUserDetails().getUserType()
                    .equalsIgnoreCase("3")) {
                // user type "3": super admin sees every category
                categoryList.addAll(AppSharedPreference.newInstance(this).getCategory(this));
            }
            // Any user type other than the two checked above leaves categoryList empty, so the
            // spinner has no items.
            category_spinner.setAdapter(new CustomSpinnerAdapter(this, R.layout.select_spinner, categoryList));
        }

        // A Spinner reports its first item as selected once an adapter with items is attached, so
        // filling a lower list and rebuilding its adapter selects that list's first entry and
        // continues the chain down to the sublesson.
        category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long l) {
                quizType = categoryList.get(position).getId() + "";
                create_online_test_ll.setVisibility(View.GONE);
                quizList.clear();
                // The lower lists are cleared and their spinners rebuilt empty before the request
                // goes out, so stale subcategories, lessons and questions never stay on screen
                // while the reply is pending.
                adminQuizAdapter.notifyDataSetChanged();
                subCatList.clear();
                setSubCatSpinner();
                lessonsList.clear();
                setLessonSpinner();
                subLessonsList.clear();
                setSubLessonSpinner();
                // The position is passed to getProductListByCatId, which reads the id from
                // categoryList again.
                getProductListByCatId(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        sub_cat_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long l) {
                // Replaces quizType with the two-part category-subcategory key.
                quizType = subCatList.get(position).getCatId() + "-" + subCatList.get(position).getId();
                create_online_test_ll.setVisibility(View.GONE);
                quizList.clear();
                adminQuizAdapter.notifyDataSetChanged();
                lessonsList.clear();
                setLessonSpinner();
                subLessonsList.clear();
                setSubLessonSpinner();
                // The sublesson spinner is reset here as well, because a new subcategory makes the
                // old sublessons invalid.
                getLessonList(subCatList.get(position).getCatId(), subCatList.get(position).getId() + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        lessons_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long l) {
                // Replaces quizType with the three-part key for the chosen lesson.
                quizType = lessonsList.get(position).getCatId() + "-" + lessonsList.get(position).getSubCatId() + "-" + lessonsList.get(position).getId();
                create_online_test_ll.setVisibility(View.GONE);
                quizList.clear();
                adminQuizAdapter.notifyDataSetChanged();
                subLessonsList.clear();
                setSubLessonSpinner();
                getSubLessonList(lessonsList.get(position).getCatId(), lessonsList.get(position).getSubCatId(), lessonsList.get(position).getId() + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        sub_lessons_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long l) {
                // Builds the four-part key from the ids on the selected sublesson itself, not from
                // the upper spinners.
                quizType = subLessonsList.get(position).getCatId() + "-" + subLessonsList.get(position).getSubCatId() + "-" + subLessonsList.get(position).getLessonId() + "-" + subLessonsList.get(position).getId();
                create_online_test_ll.setVisibility(View.GONE);
                quizList.clear();
                adminQuizAdapter.notifyDataSetChanged();
                // Questions are requested only at the sublesson level; the upper levels only fill
                // the next spinner.
                getQuiz(quizType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        setLayoutManagers();
        setAdapters();

    }


    private void setLayoutManagers() {
        // A grid with a span count of 1 in vertical orientation lays out as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        ques_ans_rv.setLayoutManager(gridLayoutManager);
    }

    private void setAdapters() {
        // The activity is passed both as the Context and as the AdminQuizListener that gets the
        // edit and delete row callbacks.
        adminQuizAdapter = new AdminQuizAdapter(this, quizList, this);
        ques_ans_rv.setAdapter(adminQuizAdapter);
        ques_ans_rv.setItemAnimator(new DefaultItemAnimator());
        ques_ans_rv.setNestedScrollingEnabled(false);
        adminQuizAdapter.notifyDataSetChanged();
    }


    /**
     * Each request method follows the same pattern: if the networkChangeFlag inherited from the
     * base class is set, it shows the progress dialog and sends the call, and onSuccess or
     * onFailure later dismisses the dialog. If the flag is not set, it shows a toast at once and
     * sends nothing.
     */
    private void getQuiz(String quizType) {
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

    private void deleteQuiz(long id) {
        // The id is turned into a String before it is put into the request map.
        HashMap map = new HashMap<>();
        map.put("id", "" + id);
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().deleteQuiz(map, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    private void getProductListByCatId(int pos) {
        GetProductByCatIdRequest getProductByCatIdRequest = new GetProductByCatIdRequest();
        // The numeric category id becomes a String through the string concatenation.
        getProductByCatIdRequest.setCatId(categoryList.get(pos).getId() + "");
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getProductListByCatId(getProductByCatIdRequest, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }


    /**
     * Sends the subcategory's parent category id together with its own id, and the reply fills
     * lessonsList.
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
     * Sends all three ancestor ids, and the reply fills subLessonsList.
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


    private void setSubCatSpinner() {
        // A fresh adapter is attached each time instead of notifying the old one; if the list has
        // items, this also triggers the first-item selection that continues the chain.
        sub_cat_spinner.setAdapter(new SubCatSpinnerAdapter(this, R.layout.select_spinner, subCatList));
    }

    private void setLessonSpinner() {
        lessons_spinner.setAdapter(new LessonsSpinnerAdapter(this, R.layout.select_spinner, lessonsList));
    }

    private void setSubLessonSpinner() {
        sub_lessons_spinner.setAdapter(new SubLessonsSpinnerAdapter(this, R.layout.select_spinner, subLessonsList));
    }


    @Override
    public void onSuccess(Object tag, Response response) {
        // The dialog is dismissed before the tag is checked, so every reply closes it, including
        // replies whose tag matches no branch.
        progressDialog.dismiss();

        if (tag == "getProduct") {
            if (response.isSuccessful()) {
                GetProductResponse getProductResponse = (GetProductResponse) response.body();
                // A statusCode at or above Constants.SUCCESS_RESPONSE counts as success. The
                // results are appended, which depends on subCatList having been cleared when the
                // category was selected.
                if (getProductResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    subCatList.addAll(getProductResponse.getResults());
                    setSubCatSpinner();
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
        if (tag == "getLesson") {

            if (response.isSuccessful()) {
                ArrayList<Lessons> lessons = (ArrayList<Lessons>) response.body();
                // An empty lesson list leaves the spinner empty, so no lesson gets selected and no
                // sublesson request follows.
                if (lessons.size() > 0) {
                    lessonsList.addAll(lessons);
                    setLessonSpinner();
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
        if (tag == "getSubLesson") {

            if (response.isSuccessful()) {
                ArrayList<SubLessons> subLessons = (ArrayList<SubLessons>) response.body();
                if (subLessons.size() > 0) {
                    subLessonsList.addAll(subLessons);
                    setSubLessonSpinner();
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }

        if (tag == "getQuiz") {
            if (response.isSuccessful()) {
                ArrayList<KnowHowQuizModel> quizModelArrayList = (ArrayList<KnowHowQuizModel>) response.body();
                // The list is cleared again here, so a reply replaces the shown questions and does
                // not add to them.
                quizList.clear();
                quizList.addAll(quizModelArrayList);
                adminQuizAdapter.notifyDataSetChanged();
                test_quiz_count_tv.setText("Count: " + quizList.size());
                if (quizList.size() > 0) {
                    create_online_test_ll.setVisibility(View.VISIBLE);
                    // Test status is read from the sublesson at the spinner's current position, so
                    // the label shows the state of the selected sublesson.
                    if (subLessonsList.get(sub_lessons_spinner.getSelectedItemPosition()).isTestStatus()) {
                        activate_tv.setText("ACTIVATED");
                    } else {
                        activate_tv.setText("DEACTIVATED");
                    }
                } else {
                    create_online_test_ll.setVisibility(View.GONE);
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
        if (tag == "deleteQuiz") {
            if (response.isSuccessful()) {
                CommonResponseModel modelResponse = (CommonResponseModel) response.body();
                if (modelResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    showToast(modelResponse.getMessage());
                    // After a successful delete, the same quizType is requested again so the list
                    // and the count show the server's current data.
                    getQuiz(quizType);
                } else {
                    showToast(modelResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }

    @Override
    public void onFailure(Object tag) {
        // Failures are not told apart by tag; each one closes the dialog and shows the same toast.
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_again));
    }

    @Override
    public void onDeleteClick(int adapterPosition, KnowHowQuizModel quizModel) {
        // While the selected sublesson's test is active, its questions are locked. Otherwise the
        // admin's question-action permission decides whether deletion goes ahead.
        if (subLessonsList.get(sub_lessons_spinner.getSelectedItemPosition()).isTestStatus()) {
            showToast(getString(R.string.you_can_not_add_more_quis));
            return;
        }
        if(AppSharedPreference.newInstance(this).getUserDetails().isQuesActionPermissionToAdmin())
        deleteQuizPopup(quizModel, adapterPosition + 1);
        else
            showToast(getString(R.string.contact_to_super_admin));
    }


    @Override
    public void onEditClick(int adapterPosition, KnowHowQuizModel quizModel) {
        if (subLessonsList.get(sub_lessons_spinner.getSelectedItemPosition()).isTestStatus()) {
            showToast(getString(R.string.you_can_not_add_more_quis));
            return;
        }
        if(AppSharedPreference.newInstance(this).getUserDetails().isQuesActionPermissionToAdmin()) {

        // The selected question is put into shared preferences, not into the Intent, so
        // AddQuizActivity has to read it from there in edit mode.
        AppSharedPreference.newInstance(this).setQuizDetails(null);
        AppSharedPreference.newInstance(this).setQuizDetails(quizModel);
        Intent intent = new Intent(this, AddQuizActivity.class);
        intent.putExtra(getString(R.string.quiz_action_type), getString(R.string.edit_quiz));
        startActivity(intent);
        }
        else
            showToast(getString(R.string.contact_to_super_admin));
    }

    //popup
    AlertDialog deleteQuizDialog;

    private void deleteQuizPopup(KnowHowQuizModel quizModel, int questionNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The layout is inflated without a parent, because the dialog becomes its container
        // through setView.
        View view = (LayoutInflater.from(this)).inflate(R.layout.popup_delete_quiz, null, false);
        TextView quiz_num_tv = view.findViewById(R.id.quiz_num_tv);
        TextView yes_tv = view.findViewById(R.id.yes_tv);
        TextView no_tv = view.findViewById(R.id.no_tv);
        quiz_num_tv.setText(getString(R.string.do_you_want_to_delete) + "\nQuiz: " + questionNo);

        yes_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the delete request and closes the dialog. The list refresh happens later,
                // in the "deleteQuiz" branch of onSuccess.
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
        //setting the above layout to alert dialog.
        builder.setView(view);
        deleteQuizDialog = builder.create();
        deleteQuizDialog.show();
        // With the dialog made non-cancelable, back presses and outside taps do not close it; only
        // the yes and no buttons do.
        deleteQuizDialog.setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        // Add opens the add screen, back goes back, and create-test is limited to the super-admin
        // user type. It passes the selected sublesson through shared preferences and the question
        // count as an Intent extra, then finishes this screen.
        int id = view.getId();
        if (id != R.id.add_quiz_ll) {
            if (id != R.id.back_ll) {
                if (id == R.id.create_online_test_ll) {
                    if(AppSharedPreference.newInstance(this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_SUPER_ADMIN)) {

                    AppSharedPreference.newInstance(this).setSubLessons(null);
                    // The sublesson is stored after clearing the old one, in the same
                    // set-null-then-set order used for the quiz details in onEditClick.
                    AppSharedPreference.newInstance(this).setSubLessons(subLessonsList.get(sub_lessons_spinner.getSelectedItemPosition()));
                    Intent intent = new Intent(this, ActivateTestActivity.class);
                    intent.putExtra(getString(R.string.total_quiz), "" + quizList.size());
                    startActivity(intent);
                    finish();
                    }
                    else
                        showToast(getString(R.string.contact_to_super_admin));
                }
            } else {
                onBackPressed();
            }
        } else {
            adQuizActivity();
        }
    }

    private void adQuizActivity() {
        Intent intent = new Intent(this, AddQuizActivity.class);
        // Opens AddQuizActivity in add mode and finishes this screen, so pressing back from the
        // add screen does not return here.
        intent.putExtra(getString(R.string.quiz_action_type), getString(R.string.add_quiz));
        startActivity(intent);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Utilities.isFullScreen is called with false on every resume, not only when the screen is
        // first created.
        Utilities.isFullScreen(this, false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
