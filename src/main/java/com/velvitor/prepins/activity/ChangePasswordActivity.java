package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.ChangePasswordRequest;
import com.velvitor.prepins.model.ChangePasswordResponse;
import com.velvitor.prepins.utility.Utilities;

import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, IApiCallback {

    EditText old_password_et; // edittext to store old password entered by user.
    EditText new_password_et; // edittext to store new password entered by user.
    EditText confirm_new_password_et; // edittext to store confirm new password entered by user.

    ImageView pic_iv;
    LinearLayout back_ll;    // layout when tapped return to previous screen
    TextView submit_tv;      // submit button of the screen

    String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password); // layout named activity_change_password
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();  // find IDs of all the components of activity_change_password.xml
    }

    // find IDs of all the components of activity_change_password.xml
    private void findIDs() {
        submit_tv = findViewById(R.id.submit_tv);
        old_password_et = findViewById(R.id.old_password_et);
        new_password_et = findViewById(R.id.new_password_et);
        confirm_new_password_et = findViewById(R.id.confirm_new_password_et);
        pic_iv = findViewById(R.id.pic_iv);
        back_ll = findViewById(R.id.back_ll);
        back_ll.setOnClickListener(this);   // set on CLick listener
        submit_tv.setOnClickListener(this); // set On Click listener
    }


    // To send request ChangePassword API
    private void changePassword() {
        String old_password = old_password_et.getText().toString().trim();          // store old password entered by user.
        String new_password = new_password_et.getText().toString().trim();          // store new password entered by user.
        String confirm_new_password = confirm_new_password_et.getText().toString().trim(); // store confirm new password entered by user.

        // Check entered password validation
        if (old_password.length() <= 5) {
            old_password_et.setError(getString(R.string.invalid_password));
            old_password_et.requestFocus();
            return;
        }

        if (new_password.length() <= 5) {
            new_password_et.setError(getString(R.string.invalid_password));
            new_password_et.requestFocus();
            return;
        }

        if (!new_password.equals(confirm_new_password)) {
            confirm_new_password_et.setError(getString(R.string.confirm_pass_not_correct));
            confirm_new_password_et.requestFocus();
            return;
        }

        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(); // declare ChangePasswordRequest class object
        changePasswordRequest.setAccess_token(AppSharedPreference.newInstance(ChangePasswordActivity.this).getAuthToken());   // set access token
        changePasswordRequest.setMobile(AppSharedPreference.newInstance(ChangePasswordActivity.this).getUserDetails().getMobile()); // set mobile number
        changePasswordRequest.setOldPassword(old_password); // set old password
        changePasswordRequest.setPassword(new_password);    // set new password
        changePasswordRequest.setConfirmPassword(confirm_new_password); // set confirm password

        // check internet is Available or not
        if (networkChangeFlag) {                                // if network change flag is true
            progressDialog.show();                              // show custom progress dialog
            // Api Call for change Password
            ApiCall.getInstanceJSON().changePassword(changePasswordRequest, this);
        } else {
            showToast(getString(R.string.internet_not_connected)); // Message toast of internet is not connected
            progressDialog.dismiss();  // dismiss custom progress dialog
        }
    }

    @Override
    public void onSuccess(Object callerId, Response callRes) {
        progressDialog.dismiss(); // dismiss custom progress dialog
        // Handle ChangePassword response
        if (callerId == "changePassword") {
            if (callRes.isSuccessful()) {
                // When success
                ChangePasswordResponse changePasswordResponse = (ChangePasswordResponse) callRes.body(); // declare ChangePasswordResponse class object

                if (changePasswordResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) { // check status code value come with response of API
                    AppSharedPreference.newInstance(ChangePasswordActivity.this).setUserDetails(null); // set User detail as null
                    AppSharedPreference.newInstance(ChangePasswordActivity.this).setLoginStatus(null); // set user login status as null

                    Intent intent = new Intent(ChangePasswordActivity.this, SignInActivity.class); // Intent go to SignInActivity screen
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK); // setting flag to intent
                    startActivity(intent);
                    finish();
                }
                showToast(changePasswordResponse.getMessage()); // Message toast to show the getting message from response of API

            } else {
                // When failed
                showToast(getString(R.string.response_failed)); // Message toast to response is failed
            }
        }
    }

    @Override
    public void onFailure(Object callerId) {
        progressDialog.dismiss();
        showToast(getString(R.string.response_failed)); // API response failed if there is some internal server error or no internet
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When Back button tapped
            case R.id.back_ll:
                onBackPressed();
                break;
            case R.id.submit_tv:
                changePassword();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utilities.isFullScreen(ChangePasswordActivity.this, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
