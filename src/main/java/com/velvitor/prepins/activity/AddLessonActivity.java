/*
 * Lets the user add a lesson under a chosen category and sub-category. setSpinner fills the
 * category spinner from the stored categories, filtered by user type. Each category selection
 * clears productList and fetches that category's sub-categories, which onSuccess loads into the
 * second spinner. The add button checks the name, and addLesson sends the ids taken from both
 * lists at the spinners' selected positions. categoryList and productList back the spinner
 * adapters, so a spinner position indexes the matching list.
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
import com.velvitor.prepins.adapter.SubCatSpinnerAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.AddCategoryData;
import com.velvitor.prepins.model.AddLessonResponse;
import com.velvitor.prepins.model.AddProductData;
import com.velvitor.prepins.model.GetProductByCatIdRequest;
import com.velvitor.prepins.model.GetProductResponse;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public class AddLessonActivity extends BaseActivity
        implements View.OnClickListener, IApiCallback {

    TextView title_tv, add_lesson_tv;
    LinearLayout backLL;
    EditText lesson_name_et;
    Spinner add_category_spinner, add_sub_category_spinner;
    /**
     * Sub-categories of the selected category; emptied on each category change and refilled only
     * when the getProduct reply succeeds.
     */
    ArrayList<AddProductData> productList = new ArrayList<>();
    /**
     * Categories shown in the category spinner, in the order setSpinner builds them.
     */
    ArrayList<AddCategoryData> categoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lesson);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    private void findIDs() {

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

        // Spinner reports the initial selection once its adapter is set, so the first category's
        // sub-categories load without a tap.
        add_category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clearing first keeps results for the new category from being appended to those
                // of the previous one.
                productList.clear();
                getProductListByCatId(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void setSpinner() {

        // When no categories are stored, the spinner gets no adapter at all, so no sub-category
        // request is ever made.
        if (AppSharedPreference.newInstance(this).getCategory(this) != null) {

            // User type "2" only gets the categories listed as accessible to it; type "3" gets all of them.
            if (AppSharedPreference.newInstance(this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_ADMIN)) {
                if (AppSharedPreference.newInstance(this).getUserDetails().getAccessibleCategoriesToAdmin() != null) {
                    // The accessible list is a comma-separated string of names; for example,
                    // "Math, Science" splits into "Math" and " Science", and each part is trimmed
                    // before matching.
                    String[] catNameList = AppSharedPreference.newInstance(this).getUserDetails().getAccessibleCategoriesToAdmin().split(",");
                    for (int i = 0; i < catNameList.length; i++) {
                        String catName = catNameList[i].trim();
                        // Matching ignores case and surrounding spaces. The inner loop stops at
                        // the first matching stored category, so categories appear in the
                        // accessible list's order. A name with no match is skipped, and a name
                        // listed twice is added twice.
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

            // For a user type matching neither constant, categoryList stays empty and the spinner
            // is bound to an empty adapter.
            add_category_spinner.setAdapter(new CustomSpinnerAdapter(this, R.layout.select_spinner, categoryList));
        }
    }

    private void getProductListByCatId(int position) {

        GetProductByCatIdRequest getProductByCatIdRequest = new GetProductByCatIdRequest();
        // position comes from the category spinner, whose adapter is built on categoryList, so it
        // points at the same entry.
        getProductByCatIdRequest.setCatId(String.valueOf(categoryList.get(position).getId()));

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getProductListByCatId(getProductByCatIdRequest, AddLessonActivity.this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    private void addLesson(String name) {

        // Both spinners need a selection; an empty category or sub-category spinner stops here
        // with a toast.
        if (add_category_spinner.getSelectedItem() == null || add_sub_category_spinner.getSelectedItem() == null) {
            showToast(getString(R.string.please_select_all_categories));
            return;
        }
        HashMap<String, String> lessonMap = new HashMap<>();
        lessonMap.put("name", name);
        // Each id is read from the list backing its spinner at that spinner's selected position;
        // for example, positions 1 and 0 take categoryList[1] and productList[0].
        lessonMap.put("catId", String.valueOf(categoryList.get(add_category_spinner.getSelectedItemPosition()).getId()));
        lessonMap.put("subCatId", String.valueOf(productList.get(add_sub_category_spinner.getSelectedItemPosition()).getId()));
        // The lesson name is sent again as its description.
        lessonMap.put("description", name);

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().addLesson(lessonMap, AddLessonActivity.this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }


    @Override
    public void onSuccess(Object type, Response response) {
        progressDialog.dismiss();
        // One callback serves both requests, told apart by the type tag; the dialog is dismissed
        // first, whichever reply arrives.
        if (type == "getProduct") {
            if (response.isSuccessful()) {
                GetProductResponse getProductResponse = (GetProductResponse) response.body();
                if (getProductResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    // A new adapter is bound over the refilled list so the sub-category spinner
                    // shows the fetched entries.
                    productList.addAll(getProductResponse.getResults());
                    add_sub_category_spinner.setAdapter(new SubCatSpinnerAdapter(this, R.layout.select_spinner, productList));
                } else {
                    showToast(getProductResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }

        if (type == "addLesson") {
            if (response.isSuccessful()) {
                AddLessonResponse addLessonResponse = (AddLessonResponse) response.body();
                if (addLessonResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    // On success only the name field is cleared, so both selections stay for
                    // adding another lesson under the same sub-category.
                    lesson_name_et.setText("");
                    showToast(addLessonResponse.getResults().getName() + " : " + getString(R.string.added_successfully));
                } else {
                    showToast(addLessonResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }

    @Override
    public void onFailure(Object type) {
        progressDialog.dismiss();
        // Every transport failure gets the same generic toast, whichever request it came from.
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
                // otherwise the trimmed name goes to addLesson.
                if (lesson_name_et.getText().toString().trim().isEmpty()) {
                    lesson_name_et.setError(getString(R.string.enter_lesson_name));
                    lesson_name_et.requestFocus();
                } else {
                    addLesson(lesson_name_et.getText().toString().trim());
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
