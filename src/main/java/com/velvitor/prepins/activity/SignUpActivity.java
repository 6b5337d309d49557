/*
 * Collects a new user's name, email, mobile number and password, checks them locally, then
 * registers the user through ApiCall. When registration reports success, it logs in straight away
 * with the same mobile number and password. Both network calls report back through the same
 * onSuccess and onFailure pair, which tells them apart by the tag the API layer passes. A
 * successful login stores the user details, login status and access_token header in
 * AppSharedPreference, then opens HomeActivity on a cleared task. If a Firebase user is already
 * signed in, the mobile field is pre-filled from that user's phone number.
 */
package com.velvitor.prepins.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.velvitor.prepins.R;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.LoginRequest;
import com.velvitor.prepins.model.RegistrationRequest;
import com.velvitor.prepins.model.UserResponse;
import com.velvitor.prepins.utility.Utilities;

import retrofit2.Response;

public class SignUpActivity extends BaseActivity implements View.OnClickListener, IApiCallback {
    FirebaseAuth mAuth;
    LinearLayout backLL, sign_in_ll, show_password_ll, show_confirm_password_ll;
    TextView title_tv, sign_up_tv;
    EditText full_name_et, email_id_et,
            mobile_et, password_et,
            confirm_password_et;
    ImageView show_password_iv, show_confirm_password_iv;
    CheckBox terms_conditions_cb;

    /**
     * Both flags start true, and true means the next tap on the matching toggle reveals the text
     * and flips the flag to false; the next tap masks it again.
     */
    boolean isPasswordShowing = true, isConfirmPasswordShowing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        // Keeps the soft keyboard closed when the screen opens, even though the form is made of
        // edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //Find All IDs and calling this method.
        findIDs();
    }

    //Find All IDs Of XML Here.

    private void findIDs() {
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

        //Set Listeners
        backLL.setOnClickListener(this);
        sign_up_tv.setOnClickListener(this);
        sign_in_ll.setOnClickListener(this);
        show_password_ll.setOnClickListener(this);
        show_confirm_password_ll.setOnClickListener(this);

        // FirebaseAuth.getInstance() is stored in mAuth here, and onClick later uses it to sign
        // out, so findIDs must run before any click is handled.
        mAuth = FirebaseAuth.getInstance();
        // Pre-fills the mobile field by removing the Constants.COUNTRY_CODE_INDIA prefix from the
        // signed-in user's phone number, leaving the value that mobileNumberValidation later
        // checks.
        if (mAuth.getCurrentUser() != null)
            mobile_et.setText(mAuth.getCurrentUser().getPhoneNumber().replace(Constants.COUNTRY_CODE_INDIA, ""));
    }

    //get and check signUpDetails
    private void getSignupDetailsAPI() {
        /*
            GET Full Name
            GET Email
            GET Mobile Number
            GET Password
        */
        String fullName = full_name_et.getText().toString().trim();
        String emailID = email_id_et.getText().toString().trim();
        String mobile = mobile_et.getText().toString().trim();
        String password = password_et.getText().toString().trim();
        String confirmPassword = confirm_password_et.getText().toString().trim();

        // Checks run in a fixed order: mobile, name, email, password, confirmation, then terms.
        // The first failure marks its field with an error, moves focus there and returns, so
        // nothing is sent and only one problem is reported per tap.
        if (!Utilities.mobileNumberValidation(mobile)) {
            mobile_et.setError(getString(R.string.invalid_mobile_num));
            mobile_et.requestFocus();
            return;
        }

        if (!Utilities.userNameValidation(fullName)) {
            full_name_et.setError(getString(R.string.invalid_first_user_name));
            full_name_et.requestFocus();
            return;
        }

        if (!Utilities.emailValidation(emailID)) {
            email_id_et.setError(getString(R.string.invalid_email_id));
            email_id_et.requestFocus();
            return;
        }

        // Requires at least six characters after trimming. A 5-character password gives 5 <= 5 and
        // is rejected, while a 6-character one passes.
        if (password.length() <= 5) {
            password_et.setError(getString(R.string.invalid_password));
            password_et.requestFocus();
            return;
        }

        if (!password.equalsIgnoreCase(confirmPassword)) {
            confirm_password_et.setError(getString(R.string.confirm_pass_not_correct));
            confirm_password_et.requestFocus();
            return;
        }
        // Terms acceptance is checked last, so its toast appears only after every field has
        // passed.
        if (!terms_conditions_cb.isChecked()) {
            showToast(getString(R.string.agree_with_terms_and_conditions));
            return;
        }

        // Only the four typed values vary. The rest mark the account as an active customer with no
        // admin question permission and an empty admin category list.
        RegistrationRequest registrationRequest = new RegistrationRequest();
        registrationRequest.setName(fullName);
        registrationRequest.setEmail(emailID);
        registrationRequest.setMobile(mobile);
        registrationRequest.setPassword(password);
        registrationRequest.setUserType(Constants.USER_TYPE_CUSTOMER);
        registrationRequest.setUserActiveStatus(true);
        registrationRequest.setQuesActionPermissionToAdmin(false);
        registrationRequest.setAccessibleCategoriesToAdmin("");

        // networkChangeFlag comes from BaseActivity. Without a connection no request is made and
        // the dialog is dismissed.
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().registration(registrationRequest, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    /**
     * Reads the mobile number and password from the fields again instead of from the registration
     * request, so it relies on the fields still holding the values that passed validation.
     */
    private void checkLoginDetailsAPI() {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setMobile(mobile_et.getText().toString().trim());
        loginRequest.setPassword(password_et.getText().toString().trim());
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().loginDetails(loginRequest, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object tag, Response response) {
        // Dismissed first so that every branch below, including the error toasts, leaves the
        // dialog closed. The login call chained after registration shows it again.
        progressDialog.dismiss();

        if (tag == "registration") {
            if (response.isSuccessful()) {
                UserResponse userResponse = (UserResponse) response.body();
                // Any status code at or above Constants.SUCCESS_RESPONSE counts as success.
                // Registration success leads straight into checkLoginDetailsAPI, so the user does
                // not have to sign in separately.
                if (userResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    checkLoginDetailsAPI();
                } else {
                    showToast(userResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }


        if (tag == "loginDetails") {
            progressDialog.dismiss();
            if (response.isSuccessful()) {
                UserResponse userResponse = (UserResponse) response.body();
                if (userResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    AppSharedPreference.newInstance(SignUpActivity.this).setUserDetails(userResponse.getResults());
                    AppSharedPreference.newInstance(SignUpActivity.this).setLoginStatus(Constants.LOGIN_STATUS);

                    // The session token comes from the access_token response header, not the body,
                    // and is saved next to the user details.
                    String auth_token = response.headers().get("access_token");
                    //Authentication Token
                    AppSharedPreference.newInstance(SignUpActivity.this).setAuthToken(auth_token);

                    Intent i = new Intent(SignUpActivity.this, HomeActivity.class);
                    // NEW_TASK combined with CLEAR_TASK empties the back stack, so pressing Back
                    // in HomeActivity cannot return to this form.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();

                } else {
                    showToast(userResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }

    @Override
    public void onFailure(Object tag) {
        // Handles both calls, so a failed login after a successful registration shows the same
        // generic toast as a failed registration.
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_againg));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                onBackPressed();
                break;

            case R.id.sign_in_ll:
                // Any Firebase session is signed out before LoginWithPhoneActivity opens, and
                // finish() removes this form from the back stack.
                if (mAuth.getCurrentUser()!=null){
                    mAuth.signOut();
                }
                Intent i = new Intent(SignUpActivity.this,LoginWithPhoneActivity.class);
                startActivity(i);
                finish();
                break;

            case R.id.sign_up_tv:
                getSignupDetailsAPI();
                break;

            case R.id.show_password_ll:
                if (isPasswordShowing) {
                    isPasswordShowing = false;
                    // HideReturnsTransformationMethod shows the text plainly, and the icon
                    // switches to the visibility-off image while the text is visible.
                    password_et.setTransformationMethod(new HideReturnsTransformationMethod());
                    show_password_iv.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                } else {
                    isPasswordShowing = true;
                    password_et.setTransformationMethod(new PasswordTransformationMethod());
                    show_password_iv.setImageResource(R.drawable.ic_visibility_black_24dp);
                }
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the current text.
                password_et.setSelection(password_et.getText().length());
                break;

            case R.id.show_confirm_password_ll:
                if (isConfirmPasswordShowing) {
                    isConfirmPasswordShowing = false;
                    confirm_password_et.setTransformationMethod(new HideReturnsTransformationMethod());
                    show_confirm_password_iv.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                } else {
                    isConfirmPasswordShowing = true;
                    confirm_password_et.setTransformationMethod(new PasswordTransformationMethod());
                    show_confirm_password_iv.setImageResource(R.drawable.ic_visibility_black_24dp);
                }
                // Same cursor reset as for the password field, applied to the confirmation field.
                confirm_password_et.setSelection(confirm_password_et.getText().length());
                break;
        }
    }

    /**
     * Builds a plain-text share intent whose body is the share text and the share link joined by a
     * newline, then lets the user pick the target app from a chooser.
     */
    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType(getString(R.string.plain_text));
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

        String shareBody = getResources().getString(R.string.shareBody) + "\n" + getResources().getString(R.string.shareLink);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));

    }

    public void rateApp() {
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

    @Override
    protected void onResume() {

        super.onResume();
        // Runs on every resume, so the window setting is applied again after returning from
        // another screen.
        Utilities.isFullScreen(SignUpActivity.this, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
