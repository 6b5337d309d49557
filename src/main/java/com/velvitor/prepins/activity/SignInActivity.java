/*
 * Signs a user in with mobile number and password through the login API and routes by the returned
 * status. findIDs binds the views and their click handlers. The sign-in button triggers
 * getLoginDetailsAPI, which validates the input and shows the progress dialog before calling the
 * API. On a success status, onSuccess saves the user details, login status and access_token header
 * to AppSharedPreference and opens HomeActivity in a cleared task; an OTP-not-verified status
 * opens OTPVerifyActivity instead. The other buttons open forgot-password, sign-up or phone login,
 * or toggle password masking.
 */
package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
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
import com.velvitor.prepins.model.UserResponse;
import com.velvitor.prepins.utility.Utilities;

import retrofit2.Response;

public class SignInActivity extends BaseActivity implements View.OnClickListener, IApiCallback {

    TextView forgot_password_tv, sign_in_tv;
    LinearLayout signup_ll, show_password_ll;
    ImageView show_password_iv;
    EditText mobile_et, password_et;
    /**
     * True marks the password as masked; the first tap on the eye button reveals it.
     */
    boolean isPasswordShowing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();

    }

    private void findIDs() {
        forgot_password_tv = findViewById(R.id.forgot_password_tv);
        sign_in_tv = findViewById(R.id.sign_in_tv);
        signup_ll = findViewById(R.id.signup_ll);
        mobile_et = findViewById(R.id.mobile_et);
        password_et = findViewById(R.id.password_et);
        show_password_iv = findViewById(R.id.show_password_iv);
        show_password_ll = findViewById(R.id.show_password_ll);

        forgot_password_tv.setOnClickListener(this);
        sign_in_tv.setOnClickListener(this);
        signup_ll.setOnClickListener(this);
        show_password_ll.setOnClickListener(this);
    }

    private void getLoginDetailsAPI() {
        String mno = mobile_et.getText().toString().trim();
        String password = password_et.getText().toString().trim();

        // The mobile number is checked first, so when both fields are invalid only the mobile
        // error shows. The password needs at least six characters after trimming: "abc12" fails
        // and "abc123" passes.
        if (!Utilities.mobileNumberValidation(mno)) {
            mobile_et.setError(getString(R.string.invalid_mobile_num));
            mobile_et.requestFocus();
        } else if (password.length() <= 5) {
            password_et.setError(getString(R.string.invalid_password));
            password_et.requestFocus();
        } else {
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setMobile(mno);
            loginRequest.setPassword(password);

            if (networkChangeFlag) {
                //set progress message
                progressDialog.show();
                // call login api
                ApiCall.getInstanceJSON().login(loginRequest, this);
            } else {
                //show toast
                showToast(getString(R.string.internet_not_connected));

                //dismiss progress dialog
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onSuccess(Object key, Response passedResponse) {
        //dismiss progress dialog
        progressDialog.dismiss();

        // Only the result tagged "login" is handled.
        if (key == "login") {
            progressDialog.dismiss();
            if (passedResponse.isSuccessful()) {
                // get json object from response model
                UserResponse responseModel = (UserResponse) passedResponse.body();
                // Any status at or above Constants.SUCCESS_RESPONSE counts as success; the user
                // details, login status and token are all saved before HomeActivity starts.
                if (responseModel.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    AppSharedPreference.newInstance(SignInActivity.this).setUserDetails(responseModel.getResults());
                    AppSharedPreference.newInstance(SignInActivity.this).setLoginStatus(Constants.LOGIN_STATUS);

                    String access_token = passedResponse.headers().get("access_token");
                    AppSharedPreference.newInstance(SignInActivity.this).setAuthToken(access_token);

                    Intent i = new Intent(SignInActivity.this, HomeActivity.class);
                    // These flags clear the existing task, so pressing back on the home screen
                    // cannot return to sign-in.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                } else if(responseModel.getStatusCode() == Constants.OTP_NOT_VERIFIED_RESPONSE){
                    Intent i = new Intent(SignInActivity.this, OTPVerifyActivity.class);
                    i.putExtra(getString(R.string.intent_mobile_number), mobile_et.getText().toString().trim());
                    i.putExtra(getString(R.string.intent_otp), "");
                    i.putExtra(getString(R.string.intent_screen_type), Constants.SCREEN_REGISTRATION);
                    startActivity(i);
                }
                //show the message sent by the server
                showToast(responseModel.getMessage());
            } else {
                //if response is failed then it will through
                showToast(getString(R.string.response_failed));
            }
        }
    }

    @Override
    public void onFailure(Object key) {
        //dismiss progress dialog
        progressDialog.dismiss();

        // if response will failed then showing toast message
        showToast(getString(R.string.failed_try_againg));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgot_password_tv:
                startActivity(new Intent(SignInActivity.this, ForgotPasswordActivity.class));
                break;

            case R.id.sign_in_tv:
                getLoginDetailsAPI();
                break;

            case R.id.signup_ll:
                // With no current FirebaseAuth user, sign-up goes to LoginWithPhoneActivity first;
                // otherwise it goes straight to SignUpActivity.
                startActivity(new Intent(SignInActivity.this, FirebaseAuth.getInstance().getCurrentUser() == null ? LoginWithPhoneActivity.class : SignUpActivity.class));
                break;

            case R.id.show_password_ll:
                if (isPasswordShowing) {
                    isPasswordShowing = false;
                    password_et.setTransformationMethod(new HideReturnsTransformationMethod());
                    show_password_iv.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                } else {
                    isPasswordShowing = true;
                    password_et.setTransformationMethod(new PasswordTransformationMethod());
                    show_password_iv.setImageResource(R.drawable.ic_visibility_black_24dp);
                }
                // Changing the transformation moves the cursor, so this puts it back at the end of
                // the password.
                password_et.setSelection(password_et.getText().length());
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //set activity in full screen
        Utilities.isFullScreen(SignInActivity.this, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
