/*
 * Screen that lets an admin add a subject under a category: it fills a spinner from the category
 * list cached in AppSharedPreference, filtered by the logged-in user's type, then sends the typed
 * subject name as a product through ApiCall. A tap on the add button checks the text, addProduct
 * builds the request from the spinner position and the user id, and the result returns through
 * onSuccess or onFailure, which both close the progress dialog shown before the call. categoryList
 * is the shared state: the spinner adapter is built on it, so spinner positions index straight
 * into it.
 */
package com.velvitor.prepins.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.CustomSpinnerAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.AddCategoryData;
import com.velvitor.prepins.model.AddProductResponse;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public class AddSubjectActivity extends BaseActivity implements View.OnClickListener, IApiCallback {

    Spinner add_category_spinner;
    TextView add_sub_category_tv, add_category_tv;
    TextView title_tv;
    LinearLayout backLL;
    ArrayList<AddCategoryData> categoryList = new ArrayList<>();

    EditText category_name_et, sub_category_name_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subject);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    private void findIDs() {
        add_category_spinner = findViewById(R.id.add_category_spinner);
        add_sub_category_tv = findViewById(R.id.add_sub_category_tv);
        add_category_tv = findViewById(R.id.add_category_tv);
        category_name_et = findViewById(R.id.category_name_et);
        sub_category_name_et = findViewById(R.id.sub_category_name_et);

        title_tv = findViewById(R.id.title_tv);
        backLL = findViewById(R.id.back_ll);
        backLL.setOnClickListener(this);
        add_sub_category_tv.setOnClickListener(this);
        // The screen title comes from the launching intent; AdminPanelActivity passes "Add
        // Subject" here, and a missing extra leaves the title blank.
        title_tv.setText(getIntent().getStringExtra(getString(R.string.intent_type_actions)));

        setSpinner();

    }


    // User type "2" sees only the categories assigned to the admin, "3" sees all of them
    private void setSpinner() {
        // With no cached categories nothing is added and no adapter is set, so the spinner stays
        // empty and addProduct later stops at its null-selection check.
        if (AppSharedPreference.newInstance(this).getCategory(this) != null) {
            if (AppSharedPreference.newInstance(this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_ADMIN)) {
                if (AppSharedPreference.newInstance(this).getUserDetails().getAccessibleCategoriesToAdmin() != null) {
                    // The admin's allowed categories arrive as one comma-separated string; for
                    // example "Math, Science" splits into "Math" and " Science", and each is
                    // trimmed and matched case-insensitively against the cached names.
                    String[] categoryArray = AppSharedPreference.newInstance(this).getUserDetails().getAccessibleCategoriesToAdmin().split(",");

                    for (int i = 0; i < categoryArray.length; i++) {
                        String categoryName = categoryArray[i].trim();
                        for (int j = 0; j < AppSharedPreference.newInstance(this).getCategory(this).size(); j++) {

                            if (categoryName.equalsIgnoreCase(AppSharedPreference.newInstance(this).getCategory(this).get(j).getName().trim())) {
                                categoryList.add(AppSharedPreference.newInstance(this).getCategory(this).get(j));
                                // Stops at the first matching cached category, so each listed name
                                // adds at most one entry; a name repeated in the string adds that
                                // category again, and names with no match are skipped.
                                break;
                            }
                        }
                    }
                }

            } else if (AppSharedPreference.newInstance(this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_SUPER_ADMIN)) {
                categoryList.addAll(AppSharedPreference.newInstance(this).getCategory(this));
            }
            // Any other user type leaves categoryList empty, which gives an empty spinner.
            add_category_spinner.setAdapter(new CustomSpinnerAdapter(this, R.layout.select_spinner, categoryList));
        }
    }

    private void addProduct(String subCategoryName) {
        // Null when the spinner has no items, which happens when the cache is empty or when the
        // user's type or allowed categories matched nothing.
        if (add_category_spinner.getSelectedItem() == null) {
            showToast(getString(R.string.please_select_all_categories));
            return;
        }
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("sellerId", AppSharedPreference.newInstance(this).getUserDetails().getId() + "");
        // The selected position indexes categoryList directly because the adapter was built on
        // that same list in the same order.
        parameters.put("catId", categoryList.get(add_category_spinner.getSelectedItemPosition()).getId() + "");
        // The product code joins category id and subject name with no separator; id 7 and
        // "Algebra" give "7Algebra".
        parameters.put("productCode", categoryList.get(add_category_spinner.getSelectedItemPosition()).getId() + subCategoryName);
        parameters.put("name", subCategoryName);
        // Price and unit are sent as fixed values, since the form has no fields for them.
        parameters.put("price", "50");
        parameters.put("costPerUnit", "Rs");
        parameters.put("description", subCategoryName);

        // networkChangeFlag and progressDialog come from BaseActivity; when offline the request is
        // never sent and the dialog is dismissed in case it is showing.
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().addProduct(parameters, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }

    }


    @Override
    public void onSuccess(Object type, Response response) {
        progressDialog.dismiss();
        // Only the addProduct callback is handled; any other tag just closes the dialog.
        if (type == "addProduct") {
            if (response.isSuccessful()) {
                AddProductResponse addProductResponse = (AddProductResponse) response.body();
                // A status code at or above Constants.SUCCESS_RESPONSE counts as success; a lower
                // one shows the server's message instead.
                if (addProductResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    // Clearing only the subject field and keeping the chosen category lets several
                    // subjects be added to one category in a row.
                    sub_category_name_et.setText("");
                    showToast(addProductResponse.getResults().getName() + " : " + getString(R.string.added_successfully));
                } else {
                    showToast(addProductResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }


    @Override
    public void onFailure(Object type) {
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_againg));

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.add_sub_category_tv: {

                // Blank or whitespace-only names are rejected in place with an error on the field,
                // and no request is made.
                if (sub_category_name_et.getText().toString().trim().isEmpty()) {
                    sub_category_name_et.setError(getString(R.string.enter_sub_category_name));
                    sub_category_name_et.requestFocus();
                } else {
                    addProduct(sub_category_name_et.getText().toString().trim());
                }

            }
            break;
            case R.id.back_ll:
                onBackPressed();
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
