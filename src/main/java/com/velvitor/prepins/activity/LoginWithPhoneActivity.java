/*
 * Signs a user in by phone number. The typed number is validated, given the India country-code
 * prefix and sent to Firebase phone verification. The returned verification id, paired with the
 * typed six-digit code or with an auto-retrieved credential, signs the user in to Firebase, and
 * the signed-in number is then sent to the app's server login API. The server reply decides the
 * next screen: on success the user details, login status and the access token from the response
 * header are saved and home replaces the task; the not-exist status opens sign-up. The number form
 * and the code form swap visibility, and a 60-second countdown keeps resend and back disabled
 * until it ends.
 */
package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chaos.view.PinView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.velvitor.prepins.R;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.LoginRequest;
import com.velvitor.prepins.model.UserResponse;
import com.velvitor.prepins.utility.Utilities;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public class LoginWithPhoneActivity extends BaseActivity implements View.OnClickListener, IApiCallback {

    TextView sign_up_tv, set_mobile_num_tv, timer_tv, verify_otp_tv;
    LinearLayout sign_in_screen_ll, resend_otp_ll, back_to_login_ll, verify_otp_screen_ll;
    EditText mobile_et;
    PinView otp_pv;
    CountDownTimer countDownTimer;
    FirebaseAuth mAuth;

    /**
     * Set in onCodeSent and read when the typed code is verified.
     */
    String mVerificationId;
    PhoneAuthProvider.ForceResendingToken mResendToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_phone);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();

    }

    private void findIDs() {
        resend_otp_ll = findViewById(R.id.resend_otp_ll);
        back_to_login_ll = findViewById(R.id.back_to_login_ll);
        set_mobile_num_tv = findViewById(R.id.set_mobile_num_tv);
        otp_pv = findViewById(R.id.otp_pv);
        verify_otp_tv = findViewById(R.id.verify_otp_tv);
        sign_in_screen_ll = findViewById(R.id.sign_in_screen_ll);
        verify_otp_screen_ll = findViewById(R.id.verify_otp_screen_ll);
        mobile_et = findViewById(R.id.mobile_et);
        sign_up_tv = findViewById(R.id.sign_up_tv);
        timer_tv = findViewById(R.id.timer_tv);
        sign_up_tv.setOnClickListener(this);
        verify_otp_tv.setOnClickListener(this);
        back_to_login_ll.setOnClickListener(this);
        resend_otp_ll.setOnClickListener(this);

        // Fetched here because onStart, which runs after onCreate, reads mAuth.
        mAuth = FirebaseAuth.getInstance();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_up_tv:
                sendCodeRequest();
                break;
            case R.id.back_to_login_ll:
                // This link only becomes visible after the countdown finishes.
                sign_in_screen_ll.setVisibility(View.VISIBLE);
                verify_otp_screen_ll.setVisibility(View.GONE);
                break;
            case R.id.resend_otp_ll:
                // Resend sends a new request with whatever number is currently in the field.
                sendCodeRequest();
                break;
            case R.id.verify_otp_tv:
                String otp = otp_pv.getText().toString().trim();
                // Only codes shorter than six characters after trimming are rejected here.
                if (otp.length() < 6) {
                    showToast(getString(R.string.enter_firebase_valid_otp));
                } else {
                    progressDialog.show();
                    verifyAuth(PhoneAuthProvider.getCredential(mVerificationId, otp));
                }
                break;
        }
    }

    private void sendCodeRequest() {
        // An invalid number puts an error on the field and returns before the dialog or any
        // request.
        if (!Utilities.mobileNumberValidation(mobile_et.getText().toString().trim())) {
            mobile_et.setError(getString(R.string.invalid_mobile_num));
            mobile_et.requestFocus();
            return;
        }

        progressDialog.show();
        // The prefix added here is stripped again in checkLoginDetailsAPI before the number
        // reaches the server.
        requestOTP(Constants.COUNTRY_CODE_INDIA + mobile_et.getText().toString().trim());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If Firebase already has a signed-in user, the server login runs on every start, skipping
        // the phone steps.
        if (mAuth.getCurrentUser() != null)
            checkLoginDetailsAPI();

    }

    private void verifyAuth(PhoneAuthCredential credential) {
        // The listener is registered with this activity, so the Task API removes it when the
        // activity stops.
        mAuth.signInWithCredential(credential).addOnCompleteListener
                (LoginWithPhoneActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            progressDialog.dismiss();
                            showToast("signInWithCredential:success");
                           // The server login follows only a successful Firebase sign-in.
                           checkLoginDetailsAPI();
                        } else {
                            progressDialog.dismiss();
                            showToast("signInWithCredential:failure");
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                            }
                        }
                    }
                });
    }

    private void requestOTP(String phnnumber) {
        // The 60-second timeout matches the 60000 ms countdown in setTimer.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phnnumber, 60, TimeUnit.SECONDS, LoginWithPhoneActivity.this,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken token) {
                        // Save verification ID and resending token so we can use them later
                        super.onCodeSent(verificationId, token);
                        mVerificationId = verificationId;
                        mResendToken = token;

                        progressDialog.dismiss();
                        sign_in_screen_ll.setVisibility(View.GONE);
                        verify_otp_screen_ll.setVisibility(View.VISIBLE);
                        // The "##" placeholder is replaced with the number as typed, without the
                        // prefix.
                        set_mobile_num_tv.setText((getString(R.string.enter_the_6_digit_verification_code_sent_to_n_over_sms)).replace("##", mobile_et.getText().toString().trim()));
                        // Resend is disabled and back is hidden until the countdown's onFinish
                        // turns them on again.
                        resend_otp_ll.setEnabled(false);
                        back_to_login_ll.setVisibility(View.GONE);
                        setTimer();

                    }

                    // When auto-retrieval times out, the dialog is dismissed and the user is told
                    // to request again; the code form stays visible.
                    @Override
                    public void onCodeAutoRetrievalTimeOut(@NonNull String s) {
                        super.onCodeAutoRetrievalTimeOut(s);
                        progressDialog.dismiss();
                        showToast("OTP Expired, Re - Request the OTP");
                    }

                    @Override
                    public void onVerificationCompleted(@NonNull PhoneAuthCredential phoneAuthCredential) {
                        // A credential verified automatically signs in with no typed code;
                        // verifyAuth dismisses the dialog whichever way the sign-in ends.
                        verifyAuth(phoneAuthCredential);
                    }

                    @Override
                    public void onVerificationFailed(@NonNull FirebaseException e) {
                        // On failure the number form stays visible, so the user can correct the
                        // number and retry.
                        progressDialog.dismiss();
                        showToast("Cannot create account " + e.getMessage());
                    }
                });
    }

    private void checkLoginDetailsAPI() {
        LoginRequest request = new LoginRequest();
        // getCurrentUser is non-null here because both callers reach this method only after a
        // Firebase user exists. The prefix is removed so the server gets the bare number.
        request.setMobile(mAuth.getCurrentUser().getPhoneNumber().replace(Constants.COUNTRY_CODE_INDIA,""));
        request.setPassword("123456");

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().loginDetails(request, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object tag, Response response) {
        // The dialog is dismissed for any tag, before the branch below.
        progressDialog.dismiss();

        if (tag == "loginDetails") {
            progressDialog.dismiss();
            if (response.isSuccessful()) {
                UserResponse userResponse = (UserResponse) response.body();

                // Any status at or above SUCCESS_RESPONSE counts as success; because this check
                // comes first, the not-exist branch only runs when that constant is below
                // SUCCESS_RESPONSE.
                if (userResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    AppSharedPreference.newInstance(LoginWithPhoneActivity.this).setUserDetails(userResponse.getResults());
                    AppSharedPreference.newInstance(LoginWithPhoneActivity.this).setLoginStatus(Constants.LOGIN_STATUS);

                    // The token is read from the "access_token" response header and stored.
                    String authToken = response.headers().get("access_token");
                    AppSharedPreference.newInstance(LoginWithPhoneActivity.this).setAuthToken(authToken);
                    Intent intent = new Intent(LoginWithPhoneActivity.this, HomeActivity.class);
                    // These flags clear the task, so pressing back on the home screen does not
                    // return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else if (userResponse.getStatusCode() == Constants.MOBILE_NUM_NOT_EXIST_RESPONSE) {
                    // Sign-up replaces this screen because finish follows.
                    startActivity(new Intent(LoginWithPhoneActivity.this, SignUpActivity.class));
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
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_againg));
    }

    private void setTimer() {
        // Counts 60000 ms down, ticking every COUNT_DOWN_INTERVAL.
        countDownTimer = new CountDownTimer(60000, Constants.COUNT_DOWN_INTERVAL) {

            public void onTick(long millisUntilFinished) {
                long millis = millisUntilFinished;

                // Shows the remaining whole seconds: 45200 ms left gives 45, with no zero padding,
                // while onFinish writes "00".
                int seconds = (int) (millis / 1000) % 60;
                int minutes = (int) ((millis / (1000 * 60)) % 60);
                timer_tv.setText("" + seconds);
            }

            public void onFinish() {

                timer_tv.setText("00");
                // When the countdown ends, resend is enabled and the back link reappears.
                resend_otp_ll.setEnabled(true);
                back_to_login_ll.setVisibility(View.VISIBLE);

            }
        }.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called with false on every resume.
        Utilities.isFullScreen(LoginWithPhoneActivity.this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was ever sent; cancelling it stops ticks after the activity
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
