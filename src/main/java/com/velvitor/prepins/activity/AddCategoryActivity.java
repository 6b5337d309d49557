/*
 * Lets the user create a category on the server and then appends it to the category list kept in
 * AppSharedPreference, which the lesson screens read to fill their category spinners. A tap on the
 * add button checks the name, addCategory builds the form map and sends it, and onSuccess merges
 * the returned category into the stored list. The progress dialog is shown before each request and
 * dismissed in both callbacks.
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
import com.velvitor.prepins.adapter.SelectSpinnerAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.config.ApplicationConfiguration;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.AddCategoryData;
import com.velvitor.prepins.model.AddCategoryResponse;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public class AddCategoryActivity extends BaseActivity
        implements View.OnClickListener, IApiCallback {

    TextView title_tv, add_sub_category_tv, add_category_tv;
    LinearLayout backLL;
    EditText category_name_et, sub_category_name_et;
    Spinner add_category_type_spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_category);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout holds text
        // fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    private void findIDs() {

        add_category_type_spinner = findViewById(R.id.add_category_type_spinner);
        add_sub_category_tv = findViewById(R.id.add_sub_category_tv);
        add_category_tv = findViewById(R.id.add_category_tv);
        category_name_et = findViewById(R.id.category_name_et);
        sub_category_name_et = findViewById(R.id.sub_category_name_et);

        title_tv = findViewById(R.id.title_tv);
        backLL = findViewById(R.id.back_ll);

        backLL.setOnClickListener(this);
        add_category_tv.setOnClickListener(this);

        // The title comes from an intent extra keyed by a string resource; if the caller leaves it
        // out, getStringExtra returns null and the title shows empty.
        title_tv.setText(getIntent().getStringExtra(getString(R.string.intent_type_actions)));

        // The type spinner lists CATEGORIES_TYPES in array order, so its selected position indexes
        // the same array in addCategory.
        add_category_type_spinner.setAdapter(new SelectSpinnerAdapter(this, R.layout.select_spinner, ApplicationConfiguration.CATEGORIES_TYPES));

    }

    private void addCategory(String name) {

        HashMap<String, String> categoryMap = new HashMap<>();
        categoryMap.put("name", name);
        // The chosen type string is sent as the description; for example, selecting position 1
        // sends CATEGORIES_TYPES[1]. Every category is created with active set to "1".
        categoryMap.put("description", ApplicationConfiguration.CATEGORIES_TYPES[add_category_type_spinner.getSelectedItemPosition()]);
        categoryMap.put("active", "1");

        // networkChangeFlag is inherited from BaseActivity; when it is false no request is made
        // and only a toast is shown.
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().addCategory(categoryMap, AddCategoryActivity.this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }


    @Override
    public void onSuccess(Object type, Response response) {
        progressDialog.dismiss();
        // Only the addCategory reply is handled; for any other tag the dialog is dismissed and
        // nothing else happens.
        if (type == "addCategory") {
            if (response.isSuccessful()) {
                AddCategoryResponse addCategoryResponse = (AddCategoryResponse) response.body();
                // Any status code at or above SUCCESS_RESPONSE counts as success; a lower code
                // shows the server's message instead.
                if (addCategoryResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    ArrayList<AddCategoryData> categoryList = new ArrayList<>();
                    // Starts from the stored categories, or from an empty list when none are
                    // stored, so the new category is appended rather than replacing them; for
                    // example, 3 stored plus the new one are written back as 4.
                    if (AppSharedPreference.newInstance(this).getCategory(this) != null) {
                        categoryList.addAll(AppSharedPreference.newInstance(this).getCategory(this));
                    }
                    categoryList.add(addCategoryResponse.getResults());
                    // The stored list is cleared before the merged list is written back.
                    AppSharedPreference.newInstance(this).setCategory(null, this);
                    AppSharedPreference.newInstance(this).setCategory(categoryList, this);
                    // Only the name field is cleared; the type selection stays for the next entry.
                    category_name_et.setText("");
                    showToast(addCategoryResponse.getResults().getName() + " : " + getString(R.string.added_successfully));
                } else {
                    showToast(addCategoryResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }

    @Override
    public void onFailure(Object type) {
        // Every transport failure, whatever its tag, gets the same generic toast.
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_againg));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                onBackPressed();
                break;

            case R.id.add_category_tv:
                // A blank or whitespace-only name puts an error on the field instead of sending;
                // otherwise the trimmed name is sent.
                if (category_name_et.getText().toString().trim().isEmpty()) {
                    category_name_et.setError(getString(R.string.enter_category_name));
                    category_name_et.requestFocus();
                } else {
                    addCategory(category_name_et.getText().toString().trim());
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
