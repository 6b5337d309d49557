package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.model.ForgotPasswordRequest;
import com.velvitor.prepins.model.ForgotPasswordResponse;
import com.velvitor.prepins.utility.Utilities;

import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener, IApiCallback {

    EditText mobile_et;   // to store mobile number entered by the user
    TextView verify_number_tv; // verify entered mobile number

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);  // set activity_forgot_password.xml as layout

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // keyboard will hide by default

        findIDs();              // Find IDs for all the component
    }

    // Find IDs for all the component
    private void findIDs() {
        verify_number_tv = findViewById(R.id.verify_number_tv);
        mobile_et = findViewById(R.id.mobile_et);

        verify_number_tv.setOnClickListener(this);   // SEND OTP Button when clicked
    }


    // Validate mobile number and call forgot password API
    private void getForgotPasswordAPI() {
        String mobileNumber = mobile_et.getText().toString().trim(); // mobile number entered by user

        // Check entered mobile number validations
        if (!Utilities.mobileNumberValidation(mobileNumber)) {
            mobile_et.setError(getString(R.string.invalid_mobile_num));
            mobile_et.requestFocus();
            return;
        }

        ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(); // declare class objectt  ForgotPasswordRequest
        forgotPasswordRequest.setMobile(mobileNumber); // set mobile Number
        // check network connection
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().forgotPassword(forgotPasswordRequest, this); // api call to get forgot_password API response
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object callerId, Response callRes) {
        progressDialog.dismiss();
        if (callerId == "forgotPassword") {
            // when success
            if (callRes.isSuccessful()) {

                ForgotPasswordResponse forgotPasswordResponse = (ForgotPasswordResponse) callRes.body(); // make a object of it

                // Redirect to OTPVerifyActivity activity screen if response status code is 214
                if (forgotPasswordResponse.getStatusCode() == Constants.VERIFY_YOUR_OTP_RESPONSE) {
                    Intent intent = new Intent(ForgotPasswordActivity.this, OTPVerifyActivity.class);
                    intent.putExtra(getString(R.string.intent_mobile_number), mobile_et.getText().toString().trim());
                    intent.putExtra(getString(R.string.intent_otp), forgotPasswordResponse.getOtp());
                    intent.putExtra(getString(R.string.intent_screen_type), "3");
                    startActivity(intent);
                }
                showToast(forgotPasswordResponse.getMessage());
            } else {
                //  when failed
                showToast(getString(R.string.response_failed));
            }
        }

    }

    @Override
    public void onFailure(Object callerId) {
        progressDialog.dismiss();
        // if API call is failed
        showToast(getString(R.string.failed_try_againg));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.verify_number_tv:  // SEND OTP Button when clicked

                getForgotPasswordAPI();
                break;

        }

    }


    // When activity get resumed
    @Override
    protected void onResume() {
        super.onResume();
        Utilities.isFullScreen(ForgotPasswordActivity.this, false);
    }

    // When back button pressed
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
