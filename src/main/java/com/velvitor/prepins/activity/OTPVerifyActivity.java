/*
 * Checks the one-time code sent to a mobile number, then either signs the user in or moves on to
 * password reset. The mobile number, an OTP and a screen type arrive as Intent extras, and the
 * screen type decides where a verified code leads. A 60-second countdown keeps the resend link
 * disabled until it ends, and each resend starts it again. Verify and resend requests go through
 * ApiCall, and their replies return to onSuccess or onFailure, told apart by tag. In the
 * registration flow the user details, login status and access token are stored in
 * AppSharedPreference before HomeActivity replaces the task.
 */
package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaos.view.PinView;
import com.velvitor.prepins.R;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.listener.EmailSendCallBackListener;
import com.velvitor.prepins.model.ResendOtpRequest;
import com.velvitor.prepins.model.ResendOtpResponse;
import com.velvitor.prepins.model.UserDetails;
import com.velvitor.prepins.model.VerifyOtpRequest;
import com.velvitor.prepins.model.VerifyOtpResponse;
import com.velvitor.prepins.service.SendMail;
import com.velvitor.prepins.utility.Utilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

/**
 * The email callback interface lets onEmailSuccess show the sender's message and restart the
 * countdown.
 */
public class OTPVerifyActivity extends BaseActivity implements View.OnClickListener, IApiCallback, EmailSendCallBackListener {

    TextView timer_tv, verify_otp_tv, set_mobile_num_tv;
    /**
     * mobileNumber and screenType are overwritten from Intent extras in initControl. callActivity
     * calls equalsIgnoreCase on screenType, so the launching screen has to supply it.
     */
    String mobileNumber = "", message, apiOTP = "", screenType = "";
    int oldOtp;
    PinView otp_pv;
    /**
     * Holds the countdown started by setTimer so that onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;
    LinearLayout resend_otp_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // initControl must run before setTimer, because the timer's callbacks write to timer_tv
        // and resend_otp_ll, which initControl binds.
        initControl();
        setTimer();
    }

    private void initControl() {

        set_mobile_num_tv = findViewById(R.id.set_mobile_num_tv);
        otp_pv = findViewById(R.id.otp_pv);
        timer_tv = findViewById(R.id.timer_tv);
        resend_otp_ll = findViewById(R.id.resend_otp_ll);
        verify_otp_tv = findViewById(R.id.verify_otp_tv);

        // Resend stays disabled until the first countdown's onFinish enables it.
        resend_otp_ll.setEnabled(false);
        resend_otp_ll.setOnClickListener(this);
        verify_otp_tv.setOnClickListener(this);

        mobileNumber = getIntent().getStringExtra(getString(R.string.intent_mobile_number));
        apiOTP = getIntent().getStringExtra(getString(R.string.intent_otp));
        screenType = getIntent().getStringExtra(getString(R.string.intent_screen_type));

        // The "##" placeholder in the string resource is replaced with the number the code was
        // sent to.
        set_mobile_num_tv.setText(getString(R.string.enter_the_6_digit_verification_code_sent_to_n_over_sms).replace("##", mobileNumber));

    }

    private void sendMessageRequest() {

        oldOtp = Utilities.randomNumberCreation(100000, 999999);
        AppSharedPreference.newInstance(this).setOTP(oldOtp + "");
        message = "Dear%20User,%20your%20verification%20OTP%20is%20" + oldOtp + "%20Thanks%20for%20subscribing%20with%20COINVAULT.";

        SendVerificationTask bulkSMSSendTask = new SendVerificationTask();
        bulkSMSSendTask.execute(message);
    }

    class SendVerificationTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return sendVerificationCode(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.startsWith("Error ")) {
                showToast(getString(R.string.failed_try_again));
            }
        }
    }

    public String sendVerificationCode(String message) {

        HttpURLConnection conn = null;
        try {

            String apiKey = "apikey=" + getString(R.string.api_key_text_local);
            String sender = "";
            String numbers = "";
            String messages = "&message=" + message;

            // Send data

            URL url = new URL("https://api.textlocal.in/send/?");
            conn = (HttpURLConnection) url.openConnection();
            numbers = "&numbers=91" + mobileNumber;
            sender = "&sender=CVAULT";
            String data = apiKey + numbers + messages + sender;

            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Length", Integer.toString(data.length()));
            conn.getOutputStream().write(data.getBytes("UTF-8"));
            final BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            final StringBuffer stringBuffer = new StringBuffer();
            String line;
            while ((line = rd.readLine()) != null) {
                stringBuffer.append(line);
            }
            rd.close();

            return stringBuffer.toString();
        } catch (Exception e) {
            System.out.println("Error SMS " + e);
            return "Error " + e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Sends the typed code together with the mobile number from the Intent. The outcome returns to
     * onSuccess tagged "verifyOtp".
     */
    private void verifyOtp(String otp) {

        VerifyOtpRequest verifyOtpRequest = new VerifyOtpRequest();
        verifyOtpRequest.setMobile(mobileNumber);
        verifyOtpRequest.setOtp(otp);

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().verifyOtp(verifyOtpRequest, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }

    }

    /**
     * Asks the server to send a new code to the same number. The server's reply message is shown
     * as a toast in onSuccess.
     */
    private void resendOtp() {

        ResendOtpRequest resendOtpRequest = new ResendOtpRequest();
        resendOtpRequest.setMobile(mobileNumber);

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().resendOtp(resendOtpRequest, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }

    }

    @Override
    public void onSuccess(Object tag, Response response) {

        progressDialog.dismiss();

        // A verify reply that passes the status threshold moves on through callActivity. The token
        // comes from the access_token response header, not from the body.
        if (tag == "verifyOtp") {
            if (response.isSuccessful()) {
                VerifyOtpResponse verifyOtpResponse = (VerifyOtpResponse) response.body();
                if (verifyOtpResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    String token = response.headers().get("access_token");
                    callActivity(verifyOtpResponse.getResults(), token);
                }
                // The server's message appears whether or not the status passed, so a rejected
                // code still gives the user feedback.
                showToast(verifyOtpResponse.getMessage());
            } else {
                showToast(getString(R.string.response_failed));
            }
        }

        if (tag == "resendOtp") {
            if (response.isSuccessful()) {
                ResendOtpResponse resendOtpResponse = (ResendOtpResponse) response.body();
                showToast(resendOtpResponse.getMessage());
            } else {
                showToast(getString(R.string.response_failed));
            }
        }

    }

    @Override
    public void onFailure(Object tag) {

        progressDialog.dismiss();
        showToast(getString(R.string.response_failed));

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.verify_otp_tv:

                // The PinView text is trimmed and must have at least 6 characters. For example,
                // "12345" has length 5 and only triggers the invalid-code toast.
                String otp = otp_pv.getText().toString().trim();
                if (otp.length() < 6) {
                    showToast(getString(R.string.enter_valid_otp));
                } else {
                    verifyOtp(otp);
                }
                break;

            case R.id.resend_otp_ll:
                // Disabling resend before restarting the timer means the link stays unusable for
                // another 60 seconds after this tap.
                resend_otp_ll.setEnabled(false);
                setTimer();
                resendOtp();
                break;

            default:
                break;
        }

    }

    private void callActivity(UserDetails userDetails, String token) {

        // Only the registration screen type signs the user in. Any other value goes to
        // ResetPasswordActivity and passes the mobile number along.
        if (screenType.equalsIgnoreCase(Constants.SCREEN_REGISTRATION)) {
            AppSharedPreference.newInstance(this).setUserDetails(userDetails);
            AppSharedPreference.newInstance(this).setLoginStatus(Constants.LOGIN_STATUS);
            AppSharedPreference.newInstance(this).setAuthToken(token);

            Intent homeIntent = new Intent(this, HomeActivity.class);
            // CLEAR_TASK with NEW_TASK removes the login and OTP screens, so Back from home cannot
            // return here.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
            finish();
        } else {
            Intent resetPasswordIntent = new Intent(this, ResetPasswordActivity.class);
            resetPasswordIntent.putExtra(getString(R.string.intent_mobile_number), mobileNumber);
            startActivity(resetPasswordIntent);
            finish();
        }

    }

    /**
     * Counts down 60000 ms in steps of COUNT_DOWN_INTERVAL. On each tick the remaining
     * milliseconds become whole seconds modulo 60; for example, 45300 ms becomes 45 s and shows
     * "45". At exactly 60000 ms the modulo would show "0".
     */
    private void setTimer() {

        // time is in milliseconds so 60x1000=60seconds
        countDownTimer = new CountDownTimer(60000, Constants.COUNT_DOWN_INTERVAL) {

            public void onTick(long millisUntilFinished) {
                long millis = millisUntilFinished;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
                int secondsOfMinute = (int) (seconds % 60);
                timer_tv.setText("" + secondsOfMinute);
            }

            public void onFinish() {
                // Reaching zero shows "00" and enables resend, which is the only place the resend
                // link becomes enabled.
                timer_tv.setText("00");
                resend_otp_ll.setEnabled(true);
            }

        }.start();
    }

    private String parseCode(String message) {
        Pattern p = Pattern.compile("\\b\\d{6}\\b");
        Matcher m = p.matcher(message);
        String code = "";
        while (m.find()) {
            code = m.group(0);
        }
        return code;
    }

    private void sendEmailOTP(String email, String otp) {

        String message_body = "<#> <b>" + otp + "</b>";
        String body = message_body + " is your OTP (One Time Password) for logging into the Quizora app. For security reasons, do not share the OTP.";
        String subject = "Quizora.example- Need PG/Hostel, Flat, Room, Office Space, Home Stay, Car Booking";

        SendMail sendMail = new SendMail(this, email, subject, body, getString(R.string.otp_msg), this);
        sendMail.execute();

    }

    @Override
    public void onEmailSuccess(String msg) {

        showToast(msg);
        setTimer();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to views of a destroyed activity.
        countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the window setting is applied again after returning to this
        // screen.
        Utilities.isFullScreen(this, false);
    }
}
