/*
 * Launch screen that first sends this app's name to the server through ApiCall and compares the
 * returned version name with the installed versionName. A mismatch, or a record with id 0, shows
 * an update dialog that cannot be cancelled. A match moves on to goIn, which either logs a
 * returning user in silently or sends them to LoginWithPhoneActivity. The login result leads to
 * HomeActivity, to SignUpActivity when the server returns MOBILE_NUM_NOT_EXIST_RESPONSE, or to a
 * toast. Both requests report back through the same onSuccess and onFailure pair, which tells them
 * apart by tag.
 */
package com.velvitor.prepins.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.velvitor.prepins.R;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.CheckAppVersion;
import com.velvitor.prepins.model.LoginRequest;
import com.velvitor.prepins.model.UserResponse;
import com.velvitor.prepins.utility.Utilities;

import java.util.HashMap;

import retrofit2.Response;

public class SplashActivity extends BaseActivity implements IApiCallback {
    TextView powered_by_tv;
    AlertDialog updateAppDialog;
    /**
     * Assigned only in goIn, so checkLoginDetailsAPI depends on goIn having run first.
     */
    FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        powered_by_tv = findViewById(R.id.powered_by_tv);
        checkAppVersion();
    }

    private void checkAppVersion() {
        HashMap<String, String> stringHashMap = new HashMap<>();
        // The request carries the app_name resource under the key appName; this map is the whole
        // request body passed to checkAppVersion.
        stringHashMap.put("appName", getString(R.string.app_name));
        if (networkChangeFlag) {
            ApiCall.getInstanceJSON().checkAppVersion(stringHashMap, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            // No retry is scheduled here, so without a connection the splash screen stays where it
            // is.
            progressDialog.dismiss();
        }
    }

    private void checkLoginDetailsAPI() {
        LoginRequest loginRequest = new LoginRequest();
        // Derives the mobile number from the Firebase phone number the same way SignUpActivity
        // pre-fills its field, by removing the COUNTRY_CODE_INDIA prefix.
        loginRequest.setMobile(mAuth.getCurrentUser().getPhoneNumber().replace(Constants.COUNTRY_CODE_INDIA, ""));
        loginRequest.setPassword("123456");
        if (networkChangeFlag) {
            ApiCall.getInstanceJSON().loginDetails(loginRequest, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }


    //Success Response for @onSuccess()
    @Override
    public void onSuccess(Object tag, Response response) {
        progressDialog.dismiss();
        if (tag == "Check_App_Version") {
            if (response.isSuccessful()) {
                CheckAppVersion checkAppVersion = (CheckAppVersion) response.body();
                // A record with id 0 also leads to the update prompt instead of continuing into
                // the app.
                if (checkAppVersion.getId() == 0) {
                    updateAppPopup();
                } else {
                    getAppVersion(checkAppVersion);
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }


        if (tag == "loginDetails") {
            if (response.isSuccessful()) {
                UserResponse userResponse = (UserResponse) response.body();
                if (userResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    AppSharedPreference.newInstance(SplashActivity.this).setUserDetails(userResponse.getResults());
                    AppSharedPreference.newInstance(SplashActivity.this).setLoginStatus(Constants.LOGIN_STATUS);
                    // As in sign-up, the session token is read from the access_token header and
                    // stored with the user details.
                    String authToken = response.headers().get("access_token");
                    //Authentication Token
                    AppSharedPreference.newInstance(SplashActivity.this).setAuthToken(authToken);
                    Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                    // Only CLEAR_TOP is added here. finish() is what removes the splash screen
                    // from the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (userResponse.getStatusCode() == Constants.MOBILE_NUM_NOT_EXIST_RESPONSE) {
                    startActivity(new Intent(SplashActivity.this, SignUpActivity.class));
                    finish();
                } else {
                    showToast(userResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }


    //Error Response for @onFailure()
    @Override
    public void onFailure(Object tag) {
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_again));

    }

    /**
     * The decision uses only versionName, compared without regard to case. For example, a server
     * value of 1.2 against an installed 1.2 goes on to goIn, while a server value of 1.3 shows the
     * update prompt.
     */
    private void getAppVersion(CheckAppVersion checkAppVersion) {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = "";
        int verCode = 0;
        if (pInfo != null) {
            version = pInfo.versionName;
            verCode = pInfo.versionCode;
        }
        if (!checkAppVersion.getVersionName().equalsIgnoreCase(version)) {
            updateAppPopup();
        } else {
            goIn();
        }
    }


    private void goIn() {
        mAuth = FirebaseAuth.getInstance();
        // A silent login needs both a saved login status and a current Firebase user. If either is
        // missing, the user goes to phone login instead.
        if (AppSharedPreference.newInstance(SplashActivity.this).getLoginStatus() != null
                &&  mAuth.getCurrentUser() != null) {
            checkLoginDetailsAPI();
        } else {
            Intent intent = new Intent(SplashActivity.this, LoginWithPhoneActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    //Shows the non-cancelable update prompt
    private void updateAppPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        final View dialogView = LayoutInflater.from(SplashActivity.this).inflate(R.layout.popup_update_app_version, null, false);
        final TextView yesTv = dialogView.findViewById(R.id.yes_tv);
        final TextView noTv = dialogView.findViewById(R.id.no_tv);
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons finish the activity, so neither lets the user continue into the
                // app. Yes opens the store listing first.
                rateApp();
                finish();
                updateAppDialog.dismiss();
            }
        });
        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                updateAppDialog.dismiss();
            }
        });
        builder.setView(dialogView);
        updateAppDialog = builder.create();
        updateAppDialog.show();
        // Called after show(), this still stops Back presses and outside taps from closing the
        // dialog, leaving the two buttons as the only way out.
        updateAppDialog.setCancelable(false);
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
        Utilities.isFullScreen(SplashActivity.this, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
