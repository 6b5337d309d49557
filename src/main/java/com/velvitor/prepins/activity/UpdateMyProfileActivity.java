/*
 * Edits the signed-in user's profile and sends it to the server, with an interstitial ad placed in
 * front of the save. The stored user details fill the name, mobile and email fields when the
 * screen opens. Pressing submit shows the ad if one is loaded, and the save runs when that ad is
 * closed; otherwise the save runs at once. updateProfile validates the fields and builds the
 * request. The server answer comes back through onSuccess or onFailure, and a successful save
 * returns RESULT_OK with a flag to the caller.
 */
package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.velvitor.prepins.R;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.UpdateProfileRequest;
import com.velvitor.prepins.model.UserDetails;
import com.velvitor.prepins.model.UserResponse;
import com.velvitor.prepins.utility.Utilities;

import retrofit2.Response;

public class UpdateMyProfileActivity extends BaseActivity implements View.OnClickListener, IApiCallback {

    LinearLayout back_ll;
    TextView submit_tv;
    EditText name_et, mobile_et, email_et;
    ImageView pic_iv;
    /**
     * User details loaded from shared preferences in setProfileDetails; updateProfile copies the
     * fields the user cannot edit from this object.
     */
    UserDetails data;
    AdView adView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_my_profile);
        // Keeps the soft keyboard closed when the screen opens, even though the screen contains
        // text fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    private void findIDs() {
        adView = findViewById(R.id.adView);
        submit_tv = findViewById(R.id.submit_tv);

        name_et = findViewById(R.id.name_et);
        mobile_et = findViewById(R.id.mobile_et);
        email_et = findViewById(R.id.email_et);

        pic_iv = findViewById(R.id.pic_iv);

        back_ll = findViewById(R.id.back_ll);
        back_ll.setOnClickListener(this);

        submit_tv.setOnClickListener(this);

        // The fields must be found before they are filled, and the ads must be initialised before
        // submit can call showInterstitialAd, so this order matters.
        setProfileDetails();
        initAds();
    }

    private void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial_ads_4));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Closing the ad is what triggers the save when submit was pressed while an ad was loaded,
        // and a fresh ad is then requested for the next submit.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                updateProfile();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * The save never runs twice for one tap: either it waits for the ad to close, or it runs
     * immediately when no ad is ready.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            updateProfile();
        }
    }

    private void setProfileDetails() {
        data = AppSharedPreference.newInstance(this).getUserDetails();
        if (data != null) {
            name_et.setText(data.getName());
            // Puts the cursor after the prefilled text, so typing appends to the stored value
            // instead of inserting at the start.
            name_et.setSelection(name_et.getText().length());

            mobile_et.setText(data.getMobile());
            mobile_et.setSelection(mobile_et.getText().length());

            email_et.setText(data.getEmail());
            email_et.setSelection(email_et.getText().length());
        }
    }

    private void updateProfile() {

        String name = name_et.getText().toString().trim();
        String email = email_et.getText().toString().trim();
        String mobile = mobile_et.getText().toString().trim();

        // Only the name and email are checked; the trimmed mobile text is sent as entered. The
        // first invalid field gets the error and focus, and nothing is sent.
        if (!Utilities.userNameValidation(name)) {
            name_et.setError(getString(R.string.invalid_first_user_name));
            name_et.requestFocus();
            return;
        }

        if (!Utilities.emailValidation(email)) {
            email_et.setError(getString(R.string.invalid_email_id));
            email_et.requestFocus();
            return;
        }

        UpdateProfileRequest request = new UpdateProfileRequest();
        request.setAccess_token(AppSharedPreference.newInstance(this).getAuthToken());
        request.setName(name);
        request.setMobile(mobile);
        request.setEmail(email);
        // These values come from the stored details, not from the form, so the request carries
        // them through alongside the edited fields.
        request.setUserType(data.getUserType());
        request.setUserActiveStatus(data.isUserActiveStatus());
        request.setQuesActionPermissionToAdmin(data.isQuesActionPermissionToAdmin());
        request.setAccessibleCategoriesToAdmin(data.getAccessibleCategoriesToAdmin());

        // Without a connection the user only sees a toast, and no request is made.
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().updateProfile(request, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object tag, Response response) {
        progressDialog.dismiss();
        if (tag == "updateProfile") {
            if (response.isSuccessful()) {
                UserResponse userResponse = (UserResponse) response.body();
                // Status codes at or above Constants.SUCCESS_RESPONSE count as success. The caller
                // gets RESULT_OK and the profile-updated extra, and the server message is shown as
                // a toast in both cases.
                if (userResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    Intent intent = new Intent();
                    intent.putExtra(getString(R.string.intent_update_profile), true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                showToast(userResponse.getMessage());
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                onBackPressed();
                break;
            case R.id.submit_tv:
                showInterstitialAd();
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
