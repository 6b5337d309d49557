/*
 * Lets the user add a sub-lesson under a chosen category, sub-category and lesson, picked through
 * three chained spinners. setSpinner fills the category spinner from the stored categories,
 * filtered by user type. Choosing a category empties and refetches productList, and choosing a
 * sub-category empties and refetches lessonsList. Each fetch reply lands in onSuccess, which
 * refills the backing list and rebinds that spinner's adapter. addSubLesson then reads ids from
 * the three lists at the spinners' selected positions, so each list must stay in step with its
 * spinner's adapter.
 */
package com.velvitor.prepins.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.CustomSpinnerAdapter;
import com.velvitor.prepins.adapter.LessonsSpinnerAdapter;
import com.velvitor.prepins.adapter.SubCatSpinnerAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.AddCategoryData;
import com.velvitor.prepins.model.AddProductData;
import com.velvitor.prepins.model.AddSubLessonResponse;
import com.velvitor.prepins.model.GetProductByCatIdRequest;
import com.velvitor.prepins.model.GetProductResponse;
import com.velvitor.prepins.model.Lessons;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public class AddSubLessonActivity extends BaseActivity
        implements View.OnClickListener, IApiCallback {

    TextView title_tv, add_lesson_tv;
    LinearLayout backLL;
    EditText lesson_name_et;
    /**
     * add_class_spinner lists the lessons of the selected sub-category and is backed by
     * lessonsList.
     */
    Spinner add_category_spinner, add_sub_category_spinner, add_class_spinner;
    /**
     * Sub-categories of the selected category, filled from the getProduct reply.
     */
    ArrayList<AddProductData> productList = new ArrayList<>();
    /**
     * Lessons of the selected sub-category, filled from the getLesson reply.
     */
    ArrayList<Lessons> lessonsList = new ArrayList<>();
    /**
     * Categories shown in the category spinner, in the order setSpinner builds them.
     */
    ArrayList<AddCategoryData> categoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sub_lesson);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    private void findIDs() {

        add_class_spinner = findViewById(R.id.add_class_spinner);
        add_sub_category_spinner = findViewById(R.id.add_sub_category_spinner);
        add_category_spinner = findViewById(R.id.add_category_spinner);
        add_lesson_tv = findViewById(R.id.add_lesson_tv);
        lesson_name_et = findViewById(R.id.lesson_name_et);

        title_tv = findViewById(R.id.title_tv);
        backLL = findViewById(R.id.back_ll);

        backLL.setOnClickListener(this);
        add_lesson_tv.setOnClickListener(this);

        title_tv.setText(getIntent().getStringExtra(getString(R.string.intent_type_actions)));

        setSpinner();

        add_category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The list is cleared and the sub-category spinner rebound before the request.
                // This empties the spinner at once, so sub-categories of the previous category
                // cannot be shown or picked while the new ones load.
                productList.clear();
                setSubCatSpinner();
                getProductListByCatId(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each sub-category selection, including the first one reported after the adapter is
        // filled, starts the lesson fetch for that entry.
        add_sub_category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This is the same pattern one level down: the lesson spinner is emptied before
                // its list is fetched again.
                lessonsList.clear();
                setLessonSpinner();
                // The category id for the lesson query comes from the selected sub-category entry
                // itself, not from categoryList.
                getLessonList(productList.get(position).getCatId(), String.valueOf(productList.get(position).getId()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void setSpinner() {

        // With no stored categories, no adapter is bound, so none of the chained fetches starts.
        if (AppSharedPreference.newInstance(this).getCategory(this) != null) {

            // User type "2" only gets the categories listed as accessible to it; type "3" gets all of them.
            if (AppSharedPreference.newInstance(this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_ADMIN)) {
                if (AppSharedPreference.newInstance(this).getUserDetails().getAccessibleCategoriesToAdmin() != null) {
                    // The accessible names are comma-separated; for example, "Math, Science"
                    // yields "Math" and " Science", each trimmed before matching.
                    String[] catNameList = AppSharedPreference.newInstance(this).getUserDetails().getAccessibleCategoriesToAdmin().split(",");
                    for (int i = 0; i < catNameList.length; i++) {
                        String catName = catNameList[i].trim();
                        // Matching ignores case and surrounding spaces. The first stored match per
                        // name is taken, so the order follows the accessible list. Unmatched names
                        // are skipped, and a repeated name adds its category twice.
                        for (int j = 0; j < AppSharedPreference.newInstance(this).getCategory(this).size(); j++) {
                            if (catName.equalsIgnoreCase(AppSharedPreference.newInstance(this).getCategory(this).get(j).getName().trim())) {
                                categoryList.add(AppSharedPreference.newInstance(this).getCategory(this).get(j));
                                break;
                            }
                        }
                    }
                }
            } else if (AppSharedPreference.newInstance(this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_SUPER_ADMIN)) {
                categoryList.addAll(AppSharedPreference.newInstance(this).getCategory(this));
            }

            // A user type matching neither constant leaves categoryList empty, so this binds an
            // empty spinner.
            add_category_spinner.setAdapter(new CustomSpinnerAdapter(this, R.layout.select_spinner, categoryList));
        }
    }

    private void getProductListByCatId(int position) {

        GetProductByCatIdRequest getProductByCatIdRequest = new GetProductByCatIdRequest();
        // position comes from the category spinner, whose adapter wraps categoryList, so both
        // point at the same category.
        getProductByCatIdRequest.setCatId(String.valueOf(categoryList.get(position).getId()));

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getProductListByCatId(getProductByCatIdRequest, AddSubLessonActivity.this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    private void getLessonList(String catId, String subCatId) {

        HashMap<String, String> lessonQueryMap = new HashMap<>();
        lessonQueryMap.put("catId", catId);
        // Both ids are sent as strings in the query map passed to getLessonList.
        lessonQueryMap.put("subCatId", subCatId);

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getLessonList(lessonQueryMap, AddSubLessonActivity.this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    private void addSubLesson(String name) {

        // All three spinners need a selection; an empty level, such as a sub-category whose lesson
        // fetch returned nothing, stops here with a toast.
        if (add_category_spinner.getSelectedItem() == null || add_sub_category_spinner.getSelectedItem() == null
                || add_class_spinner.getSelectedItem() == null) {
            showToast(getString(R.string.please_select_all_categories));
            return;
        }
        HashMap<String, String> subLessonMap = new HashMap<>();
        subLessonMap.put("name", name);
        // Each id is read from the list backing its spinner at that spinner's selected position;
        // for example, positions 0, 2 and 1 take categoryList[0], productList[2] and
        // lessonsList[1].
        subLessonMap.put("catId", String.valueOf(categoryList.get(add_category_spinner.getSelectedItemPosition()).getId()));
        subLessonMap.put("subCatId", String.valueOf(productList.get(add_sub_category_spinner.getSelectedItemPosition()).getId()));
        subLessonMap.put("lessonId", String.valueOf(lessonsList.get(add_class_spinner.getSelectedItemPosition()).getId()));
        // The sub-lesson name doubles as its description.
        subLessonMap.put("description", name);

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().addSubLesson(subLessonMap, AddSubLessonActivity.this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    private void setLessonSpinner() {
        // A new adapter over lessonsList is bound on each call, so the spinner shows the list as
        // it is right then, empty or filled.
        add_class_spinner.setAdapter(new LessonsSpinnerAdapter(this, R.layout.select_spinner, lessonsList));
    }

    private void setSubCatSpinner() {
        // Called both to empty the spinner on a category change and to show the fetched
        // sub-categories once they arrive.
        add_sub_category_spinner.setAdapter(new SubCatSpinnerAdapter(this, R.layout.select_spinner, productList));
    }

    @Override
    public void onSuccess(Object type, Response response) {
        // One callback handles all three requests, told apart by the type tag; the dialog is
        // dismissed first, whichever reply arrives.
        progressDialog.dismiss();
        if (type == "getProduct") {
            if (response.isSuccessful()) {
                GetProductResponse getProductResponse = (GetProductResponse) response.body();
                if (getProductResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    // The fetched sub-categories are appended to the list emptied on selection,
                    // then rebound, which also triggers the lesson fetch for the first entry.
                    productList.addAll(getProductResponse.getResults());
                    setSubCatSpinner();
                } else {
                    showToast(getProductResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }

        if (type == "getLesson") {
            if (response.isSuccessful()) {
                // The lesson reply's body is a bare list rather than a status wrapper, so success
                // is judged only by the HTTP result.
                ArrayList<Lessons> lessons = (ArrayList<Lessons>) response.body();
                // An empty list leaves the lesson spinner empty with no message, and addSubLesson
                // later refuses with a toast.
                if (lessons.size() > 0) {
                    lessonsList.addAll(lessons);
                    setLessonSpinner();
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }

        if (type == "addSubLesson") {
            if (response.isSuccessful()) {
                AddSubLessonResponse addSubLessonResponse = (AddSubLessonResponse) response.body();
                if (addSubLessonResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    // Only the name is cleared; all three selections stay, so further sub-lessons
                    // can be added under the same lesson.
                    lesson_name_et.setText("");
                    showToast(addSubLessonResponse.getResults().getName() + " : " + getString(R.string.added_successfully));
                } else {
                    showToast(addSubLessonResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }

    @Override
    public void onFailure(Object type) {
        progressDialog.dismiss();
        // Every transport failure gets the same generic toast, whichever of the three requests
        // failed.
        showToast(getString(R.string.failed_try_againg));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                onBackPressed();
                break;
            case R.id.add_lesson_tv:
                // A blank or whitespace-only name sets an error on the field and focuses it;
                // otherwise the trimmed name goes to addSubLesson.
                if (lesson_name_et.getText().toString().trim().isEmpty()) {
                    lesson_name_et.setError(getString(R.string.enter_lesson_name));
                    lesson_name_et.requestFocus();
                } else {
                    addSubLesson(lesson_name_et.getText().toString().trim());
                }
                break;
        }
    }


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
