/*
 * Collects a user's name, email, mobile, password, type, active status, question permission and
 * accessible categories, then sends them as a registration or as a profile update, chosen by the
 * title string from the launching intent. On create, findIDs wires the views, builds from stored
 * preferences the category list the signed-in user may grant, and fills the three spinners. For an
 * edit title it also pre-fills the form from the user held in TestTakApplication. Categories are
 * picked in a multi-select popup whose Apply button rewrites selectedCategory, which both requests
 * send. A successful response sets RESULT_OK with a true flag and closes the screen.
 */
package com.velvitor.prepins.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.ActivateTestSpinnerAdapter;
import com.velvitor.prepins.adapter.SelectCategoryAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.app.TestTakApplication;
import com.velvitor.prepins.config.ApplicationConfiguration;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.listener.SelectCategoryListener;
import com.velvitor.prepins.model.AddCategoryData;
import com.velvitor.prepins.model.RegistrationRequest;
import com.velvitor.prepins.model.UpdateProfileRequest;
import com.velvitor.prepins.model.UserDetails;
import com.velvitor.prepins.model.UserResponse;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Acts as its own click listener, API callback and category-row listener, so onClick, onSuccess,
 * onFailure and onSelectCategoryClick all arrive here.
 */
public class AdminRegistrationActivity extends BaseActivity implements View.OnClickListener, IApiCallback, SelectCategoryListener {

    ImageView show_password_iv;
    ImageView show_confirm_password_iv;
    LinearLayout show_password_ll;
    LinearLayout show_confirm_password_ll;
    /**
     * Starts true; while true, the next tap on the toggle reveals the password text and flips this
     * to false.
     */
    boolean isPasswordShowing = true;
    boolean isConfirmPasswordShowing = true;
    TextView title_tv;
    TextView sign_up_tv;
    EditText mobile_et;
    EditText email_id_et;
    EditText password_et;
    EditText confirm_password_et;
    EditText full_name_et;
    Spinner ques_action_permission_to_admin_spinner;
    Spinner active_deactive_status_spinner;
    Spinner user_type_spinner;
    LinearLayout sign_in_ll;
    LinearLayout backLL;
    CheckBox terms_conditions_cb;
    LinearLayout select_category_ll;
    TextView select_category_tv;
    /**
     * Compared case-insensitively with the add_admin, edit_admin and edit_guest strings to pick
     * between add and edit behaviour throughout the screen.
     */
    String title;
    /**
     * Set only by setData, so it is filled only for an edit title; the add path never reads it.
     */
    UserDetails data;

    //popup
    RecyclerView category_rv;
    AlertDialog alertDialogCategory;
    SelectCategoryAdapter selectCategoryAdapter;


    /**
     * Categories the signed-in user can grant; the same objects back every popup adapter, so their
     * selected flags carry over from one popup to the next.
     */
    ArrayList<AddCategoryData> categoryList = new ArrayList<>();
    /**
     * Names joined with ", " and sent as the accessible categories; an empty string means none
     * were chosen.
     */
    String selectedCategory = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_registration);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    private void findIDs() {
        select_category_ll = findViewById(R.id.select_category_ll);
        select_category_tv = findViewById(R.id.select_category_tv);
        ques_action_permission_to_admin_spinner = findViewById(R.id.ques_action_permission_to_admin_spinner);
        active_deactive_status_spinner = findViewById(R.id.active_deactive_status_spinner);
        user_type_spinner = findViewById(R.id.user_type_spinner);

        terms_conditions_cb = findViewById(R.id.terms_conditions_cb);
        title_tv = findViewById(R.id.title_tv);
        backLL = findViewById(R.id.back_ll);
        full_name_et = findViewById(R.id.full_name_et);
        email_id_et = findViewById(R.id.email_id_et);
        mobile_et = findViewById(R.id.mobile_et);
        password_et = findViewById(R.id.password_et);
        confirm_password_et = findViewById(R.id.confirm_password_et);
        sign_up_tv = findViewById(R.id.sign_up_tv);
        show_password_iv = findViewById(R.id.show_password_iv);
        show_confirm_password_iv = findViewById(R.id.show_confirm_password_iv);
        show_password_ll = findViewById(R.id.show_password_ll);
        show_confirm_password_ll = findViewById(R.id.show_confirm_password_ll);
        sign_in_ll = findViewById(R.id.sign_in_ll);

        backLL.setOnClickListener(this);
        sign_up_tv.setOnClickListener(this);
        sign_in_ll.setOnClickListener(this);
        show_password_ll.setOnClickListener(this);
        show_confirm_password_ll.setOnClickListener(this);
        select_category_ll.setOnClickListener(this);
        select_category_tv.setOnClickListener(this);
        // Read here, before the category and spinner setup, because the edit check at the end of
        // this method depends on it.
        title = getIntent().getStringExtra(getString(R.string.intent_add_edit_admin));
        title_tv.setText(title);

        // Builds categoryList from the stored category catalogue. An admin may only grant the
        // categories listed in their own accessibleCategoriesToAdmin, a super admin may grant all
        // of them, and any other type gets an empty list. Nothing is added if no catalogue is
        // stored.
        if (AppSharedPreference.newInstance(this).getCategory(this) != null) {
            if (AppSharedPreference.newInstance(this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_ADMIN)) {
                if (AppSharedPreference.newInstance(this).getUserDetails().getAccessibleCategoriesToAdmin() != null) {
                    // Example: "Maths, Physics" splits into "Maths" and " Physics". Each name is
                    // trimmed and matched case-insensitively against trimmed catalogue names,
                    // taking the first match, so the list follows the admin's own order.
                    String[] selectedCategoryArr = AppSharedPreference.newInstance(this).getUserDetails().getAccessibleCategoriesToAdmin().split(",");
                    for (int i = 0; i < selectedCategoryArr.length; i++) {
                        String selectedCategoryName = selectedCategoryArr[i].trim();
                        for (int j = 0; j < AppSharedPreference.newInstance(this).getCategory(this).size(); j++) {
                            if (selectedCategoryName.equalsIgnoreCase(AppSharedPreference.newInstance(this).getCategory(this).get(j).getName().trim())) {
                                categoryList.add(AppSharedPreference.newInstance(this).getCategory(this).get(j));
                                break;
                            }
                        }
                    }
                }
            } else if (AppSharedPreference.newInstance(this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_SUPER_ADMIN)) {
                categoryList.addAll(AppSharedPreference.newInstance(this).getCategory(this));
            }
        }
        // The spinners need their adapters before setData selects positions in them.
        setUserTypeSpinner();
        setActiveDeactiveStatusSpinner();
        setQuesActionPermissionToAdminSpinner();
        if (title.equalsIgnoreCase(getString(R.string.edit_admin)) || title.equalsIgnoreCase(getString(R.string.edit_guest))) {
            setData();
        }
    }

    /**
     * Pre-fills the form for an edit and marks the edited user's categories as selected in
     * categoryList, so the popup opens with them ticked.
     */
    private void setData() {
        data = TestTakApplication.getInstance().getUserDetails();
        if (data.getAccessibleCategoriesToAdmin() != null) {
            // The stored string is kept as is, so a name with no match in categoryList stays in it
            // until Apply rebuilds the string from the ticked rows.
            selectedCategory = data.getAccessibleCategoriesToAdmin();
            String[] selectedCategoryArr = selectedCategory.split(",");
            for (int j = 0; j < selectedCategoryArr.length; j++) {
                String selectedCategoryName = selectedCategoryArr[j].trim();
                for (int i = 0; i < categoryList.size(); i++) {
                    if (selectedCategoryName.equalsIgnoreCase(categoryList.get(i).getName().trim())) {
                        categoryList.get(i).setSelected(true);
                        break;
                    }
                }
            }
        }

        full_name_et.setText(data.getName());
        email_id_et.setText(data.getEmail());
        mobile_et.setText(data.getMobile());
        // The mobile number cannot be changed on edit, but its current text is still validated and
        // sent.
        mobile_et.setEnabled(false);
        select_category_tv.setText(selectedCategory);

        // Index 0 is chosen for an admin and index 1 for any other non-empty type; a null or empty
        // type leaves the spinner's default position.
        if (data.getUserType() != null && data.getUserType().length() > 0) {
            if (data.getUserType().equalsIgnoreCase(Constants.USER_TYPE_ADMIN))
                user_type_spinner.setSelection(0);
            else
                user_type_spinner.setSelection(1);

        }
        // Index 0 is picked for an active user and for allowed question actions, index 1
        // otherwise.
        if (data.isUserActiveStatus()) {
            active_deactive_status_spinner.setSelection(0);
        } else {
            active_deactive_status_spinner.setSelection(1);
        }
        if (data.isQuesActionPermissionToAdmin()) {
            ques_action_permission_to_admin_spinner.setSelection(0);
        } else {
            ques_action_permission_to_admin_spinner.setSelection(1);
        }
    }

    /**
     * The same ApplicationConfiguration arrays are later indexed by each spinner's selected
     * position in getSignupDetailsAPI to read the chosen label back.
     */
    private void setUserTypeSpinner() {
        ActivateTestSpinnerAdapter adapter = new ActivateTestSpinnerAdapter(this, R.layout.update_user_spinner, ApplicationConfiguration.USER_TYPE);
        user_type_spinner.setAdapter(adapter);
    }

    private void setActiveDeactiveStatusSpinner() {
        ActivateTestSpinnerAdapter adapter = new ActivateTestSpinnerAdapter(this, R.layout.update_user_spinner, ApplicationConfiguration.ACTIVE_DEACTIVE_STATUS);
        active_deactive_status_spinner.setAdapter(adapter);
    }

    private void setQuesActionPermissionToAdminSpinner() {
        ActivateTestSpinnerAdapter adapter = new ActivateTestSpinnerAdapter(this, R.layout.update_user_spinner, ApplicationConfiguration.QUES_ACTION_PERMISSION_TO_ADMIN);
        ques_action_permission_to_admin_spinner.setAdapter(adapter);
    }

    /**
     * Validates the form, then sends a registration for the add title or a profile update for
     * either edit title; any other title passes validation but sends nothing.
     */
    private void getSignupDetailsAPI() {
        // An edit sends no password, so the fields are filled only to pass the form's checks
        if (!title.equalsIgnoreCase(getString(R.string.add_admin))) {
            password_et.setText("123456");
            confirm_password_et.setText("123456");
        }
        // The selected label is looked up in its array: "Guest" maps to "1", and any other label
        // to "2".
        String userType="2";
        if (ApplicationConfiguration.USER_TYPE[user_type_spinner.getSelectedItemPosition()].equalsIgnoreCase("Guest"))
            userType="1";
        else
            userType="2";

        // Only the label "Allowed" gives true, compared without case.
        boolean isQuesAllowed=false;
        if (ApplicationConfiguration.QUES_ACTION_PERMISSION_TO_ADMIN[ques_action_permission_to_admin_spinner.getSelectedItemPosition()].equalsIgnoreCase("Allowed"))
            isQuesAllowed=true;
        else
            isQuesAllowed=false;
        // Only the label "Active" gives true, compared without case.
        boolean isActive=false;
        if (ApplicationConfiguration.ACTIVE_DEACTIVE_STATUS[active_deactive_status_spinner.getSelectedItemPosition()].equalsIgnoreCase("Active"))
            isActive=true;
        else
            isActive=false;


        String fullName = full_name_et.getText().toString().trim();
        String emailID = email_id_et.getText().toString().trim();
        String mobileNo = mobile_et.getText().toString().trim();
        String password = password_et.getText().toString().trim();
        String confirmPassword = confirm_password_et.getText().toString().trim();

        // The checks run in order and stop at the first failure, which sets an error on that field
        // and focuses it; only the terms check shows a toast instead.
        if (!Utilities.userNameValidation(fullName)) {
            full_name_et.setError(getString(R.string.invalid_first_user_name));
            full_name_et.requestFocus();
        } else if (!Utilities.mobileNumberValidation(mobileNo)) {
            mobile_et.setError(getString(R.string.invalid_mobile_num));
            mobile_et.requestFocus();
        } else if (!Utilities.emailValidation(emailID)) {
            email_id_et.setError(getString(R.string.invalid_email_id));
            email_id_et.requestFocus();
        } else if (password.length() <= 5) {
            password_et.setError(getString(R.string.invalid_password));
            password_et.requestFocus();
        } else if (!password.equalsIgnoreCase(confirmPassword)) {
            confirm_password_et.setError(getString(R.string.confirm_pass_not_correct));
            confirm_password_et.requestFocus();
        } else if (!terms_conditions_cb.isChecked()) {
            showToast(getString(R.string.agree_with_terms_and_conditions));
        } else {
            if (title.equalsIgnoreCase(getString(R.string.add_admin))) {
                RegistrationRequest registrationRequest = new RegistrationRequest();
                registrationRequest.setName(fullName);
                registrationRequest.setEmail(emailID);
                registrationRequest.setMobile(mobileNo);
                registrationRequest.setPassword(password);
                registrationRequest.setUserType(userType);
                registrationRequest.setUserActiveStatus(isActive);
                registrationRequest.setQuesActionPermissionToAdmin(isQuesAllowed);
                // Sent exactly as shown in the category text view, e.g. "Maths, Physics".
                registrationRequest.setAccessibleCategoriesToAdmin(selectedCategory);
                // With no connection the request is not sent; a toast is shown and the dialog is
                // dismissed.
                if (networkChangeFlag) {
                    {
                        progressDialog.show();
                        ApiCall.getInstanceJSON().registration(registrationRequest, this);
                    }
                } else {
                    showToast(getString(R.string.internet_not_connected));
                    progressDialog.dismiss();
                }
            } else if (title.equalsIgnoreCase(getString(R.string.edit_admin)) || title.equalsIgnoreCase(getString(R.string.edit_guest))) {
                UpdateProfileRequest updateProfileRequest = new UpdateProfileRequest();
                //update api call request
                updateProfileRequest.setAccess_token(data.getAccess_token());
                updateProfileRequest.setName(fullName);
                updateProfileRequest.setMobile(mobileNo);
                updateProfileRequest.setEmail(emailID);
                updateProfileRequest.setUserType(userType);
                updateProfileRequest.setUserActiveStatus(isActive);
                updateProfileRequest.setQuesActionPermissionToAdmin(isQuesAllowed);
                updateProfileRequest.setAccessibleCategoriesToAdmin(selectedCategory);

                if (networkChangeFlag) {
                    {
                        progressDialog.show();
                        ApiCall.getInstanceJSON().updateProfile(updateProfileRequest, this);
                    }
                } else {
                    showToast(getString(R.string.internet_not_connected));
                    progressDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onSuccess(Object type, Response response) {
        progressDialog.dismiss();
        if (type == "registration") {
            if (response.isSuccessful()) {
                UserResponse userResponse = (UserResponse) response.body();
                // A status code at or above SUCCESS_RESPONSE counts as success. The caller gets
                // RESULT_OK with the intent_admin_registration flag set to true, which
                // AllAdminActivity uses to reload its list, and the screen closes. The server
                // message is shown as a toast whether or not the status counts as success.
                if (userResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(getString(R.string.intent_admin_registration), true);
                    setResult(Activity.RESULT_OK, returnIntent);
                    onBackPressed();
                }
                showToast(userResponse.getMessage());
            } else {
                // An HTTP code outside 200–299 gets a generic failure toast.
                showToast(getString(R.string.response_failed));
            }
        }
        if (type == "updateProfile") {
            if (response.isSuccessful()) {
                UserResponse userResponse = (UserResponse) response.body();
                if (userResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(getString(R.string.intent_admin_registration), true);
                    setResult(Activity.RESULT_OK, returnIntent);
                    onBackPressed();
                }
                showToast(userResponse.getMessage());
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }

    @Override
    public void onFailure(Object type) {
        // Any failed call, whatever its tag, closes the progress dialog and shows a generic retry
        // toast.
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_againg));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll: {
                onBackPressed();
                break;
            }
            // Both the row and its text open the same popup.
            case R.id.select_category_ll: {
                popupSelectCategory();
                break;
            }
            case R.id.select_category_tv: {
                popupSelectCategory();
                break;
            }
            // Switches between plain and masked text, with the icon changed to match the new
            // state.
            case R.id.show_password_ll: {
                if (isPasswordShowing) {
                    isPasswordShowing = false;
                    password_et.setTransformationMethod(new HideReturnsTransformationMethod());
                    show_password_iv.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                } else {
                    isPasswordShowing = true;
                    password_et.setTransformationMethod(new PasswordTransformationMethod());
                    show_password_iv.setImageResource(R.drawable.ic_visibility_black_24dp);
                }
                // Puts the cursor back at the end of the text after the transformation changes.
                password_et.setSelection(password_et.getText().length());
                break;
            }
            case R.id.show_confirm_password_ll: {
                if (isConfirmPasswordShowing) {
                    isConfirmPasswordShowing = false;
                    confirm_password_et.setTransformationMethod(new HideReturnsTransformationMethod());
                    show_confirm_password_iv.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                } else {
                    isConfirmPasswordShowing = true;
                    confirm_password_et.setTransformationMethod(new PasswordTransformationMethod());
                    show_confirm_password_iv.setImageResource(R.drawable.ic_visibility_black_24dp);
                }
                confirm_password_et.setSelection(confirm_password_et.getText().length());
                break;
            }
            case R.id.sign_in_ll: {
                onBackPressed();
                break;
            }
            case R.id.sign_up_tv: {
                getSignupDetailsAPI();
                break;
            }
        }
    }

    /**
     * Runs after each popup inflation, because category_rv is a new view every time.
     */
    private void setLayoutManagers() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        category_rv.setLayoutManager(linearLayoutManager);
    }


    /**
     * Hands the shared categoryList to the adapter, so row toggles edit the same list that Apply
     * reads.
     */
    private void setSelectCategoryAdapter(ArrayList<AddCategoryData> categoryList) {
        selectCategoryAdapter = new SelectCategoryAdapter(AdminRegistrationActivity.this, categoryList, AdminRegistrationActivity.this);
        category_rv.setAdapter(selectCategoryAdapter);
        category_rv.setItemAnimator(new DefaultItemAnimator());
        selectCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectCategoryClick(int position, AddCategoryData categoryData) {
        if (categoryData.isSelected()) {
            categoryData.setSelected(false);
        } else {
            categoryData.setSelected(true);
        }
        selectCategoryAdapter.notifyItemChanged(position);
    }


    /**
     * Builds a new multi-select dialog on each call. Cancel only closes it. Toggles have already
     * changed the shared objects, so ticks made before Cancel still show on the next open, while
     * the text view keeps the last applied names.
     */
    private void popupSelectCategory() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View popupView = inflater.inflate(R.layout.popup_category_multi_select, null, false);
        final TextView cancel_tv = popupView.findViewById(R.id.cancel_tv);
        final TextView apply_tv = popupView.findViewById(R.id.apply_tv);
        category_rv = popupView.findViewById(R.id.category_rv);
        setLayoutManagers();
        setSelectCategoryAdapter(categoryList);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogCategory.dismiss();
            }
        });
        apply_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the string from every ticked row in list order, joined with ", ":
                // ticking A and C gives "A, C", and ticking none gives an empty string.
                selectedCategory = "";
                for (int i = 0; i < categoryList.size(); i++) {
                    AddCategoryData categoryData = categoryList.get(i);
                    if (categoryData.isSelected()) {
                        if (selectedCategory.length() > 0) {
                            selectedCategory = selectedCategory + ", " + categoryData.getName();
                        } else {
                            selectedCategory = categoryData.getName();
                        }
                    }
                }
                select_category_tv.setText(selectedCategory);
                alertDialogCategory.dismiss();
            }
        });
        dialogBuilder.setView(popupView);
        alertDialogCategory = dialogBuilder.create();
        alertDialogCategory.show();
        // Not cancelable, so outside taps and Back leave it open; only Cancel or Apply close it.
        alertDialogCategory.setCancelable(false);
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
