/*
 * Lets the user set a new password for the mobile number passed in the launching intent, and sends
 * it to the reset password API. findIDs binds the views and reads the number. Tapping the reset
 * button runs getResetPasswordAPI, which validates both fields before building the request. The
 * result comes back through onSuccess or onFailure, both of which dismiss the progress dialog
 * shown before the call; a success status clears the task and opens sign-in. The two eye buttons
 * toggle masking on each field independently.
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

import com.velvitor.prepins.R;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.model.ResetPasswordRequest;
import com.velvitor.prepins.model.ResetPasswordResponse;
import com.velvitor.prepins.utility.Utilities;

import retrofit2.Response;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener, IApiCallback {

    EditText password_et, confirm_password_et;
    TextView reset_password_tv;

    LinearLayout show_password_ll, show_confirm_password_ll;
    ImageView show_password_iv, show_confirm_password_iv;

    /**
     * True marks a field as masked: the first tap on its eye button reveals the text and sets the
     * flag to false.
     */
    boolean isPasswordShowing = true, isConfirmPasswordShowing = true;

    /**
     * Replaced in findIDs by the intent extra; getStringExtra returns null when the extra is
     * absent, so the request can then carry a null mobile.
     */
    String mobileNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    private void findIDs() {
        password_et = findViewById(R.id.password_et);
        confirm_password_et = findViewById(R.id.confirm_password_et);
        reset_password_tv = findViewById(R.id.reset_password_tv);

        show_password_iv = findViewById(R.id.show_password_iv);
        show_confirm_password_iv = findViewById(R.id.show_confirm_password_iv);

        show_password_ll = findViewById(R.id.show_password_ll);
        show_confirm_password_ll = findViewById(R.id.show_confirm_password_ll);

        reset_password_tv.setOnClickListener(this);
        show_password_ll.setOnClickListener(this);
        show_confirm_password_ll.setOnClickListener(this);

        // The number is supplied under the intent_mobile_number key by whichever screen starts
        // this one.
        mobileNumber = getIntent().getStringExtra(getString(R.string.intent_mobile_number));
    }

    private void getResetPasswordAPI() {
        // Both values are trimmed, so leading and trailing spaces are neither counted nor sent.
        String password = password_et.getText().toString().trim();
        String confirmPassword = confirm_password_et.getText().toString().trim();

        // Passwords of five characters or fewer are rejected: "abc12" fails and "abc123" passes.
        // Only the first failing check shows an error.
        if (password.length() <= 5) {
            password_et.setError(getString(R.string.invalid_password));
            password_et.requestFocus();
        } else if (!password.equals(confirmPassword)) {
            confirm_password_et.setError(getString(R.string.confirm_pass_not_correct));
            confirm_password_et.requestFocus();
        } else {
            ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
            resetPasswordRequest.setMobile(mobileNumber);
            resetPasswordRequest.setPassword(password);
            resetPasswordRequest.setConfirmPassword(confirmPassword);

            // networkChangeFlag and progressDialog come from BaseActivity; the offline path shows
            // a toast and makes no call.
            if (networkChangeFlag) {
                //set progress message
                progressDialog.show();
                // call reset password api
                ApiCall.getInstanceJSON().resetPassword(resetPasswordRequest, this);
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

        // Only the result tagged "resetPassword" is handled; any other key is ignored after the
        // dialog is dismissed.
        if (key == "resetPassword") {
            if (passedResponse.isSuccessful()) {
                // get json object from response model
                ResetPasswordResponse responseModel = (ResetPasswordResponse) passedResponse.body();
                // Any status at or above Constants.SUCCESS_RESPONSE counts as success. NEW_TASK
                // with CLEAR_TASK removes the activities already in the task, so pressing back on
                // sign-in cannot return to the reset flow.
                if (responseModel.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    Intent i = new Intent(ResetPasswordActivity.this, SignInActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                }
                // The server message is toasted for both success and non-success statuses, even
                // after finish() has been called.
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
            case R.id.show_password_ll:
                if (isPasswordShowing) {
                    isPasswordShowing = false;
                    // HideReturnsTransformationMethod shows the characters plainly, while
                    // PasswordTransformationMethod masks them; the icon is switched to match.
                    password_et.setTransformationMethod(new HideReturnsTransformationMethod());
                    show_password_iv.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                } else {
                    isPasswordShowing = true;
                    password_et.setTransformationMethod(new PasswordTransformationMethod());
                    show_password_iv.setImageResource(R.drawable.ic_visibility_black_24dp);
                }
                // Changing the transformation moves the cursor, so this puts it back at the end of
                // the text.
                password_et.setSelection(password_et.getText().length());
                break;

            case R.id.show_confirm_password_ll:
                // The same toggle for the confirm field, using its own flag so the two fields
                // switch independently.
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

            case R.id.reset_password_tv:
                getResetPasswordAPI();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //set activity in full screen
        Utilities.isFullScreen(ResetPasswordActivity.this, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
