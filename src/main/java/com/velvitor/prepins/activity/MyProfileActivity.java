/*
 * Shows the signed-in user's profile and leads to editing it, changing the password or logging
 * out. On creation it binds the views, starts a banner ad and an interstitial ad, and asks the
 * server for the profile using the auth token and mobile number already stored in
 * AppSharedPreference. A successful reply is saved back to preferences and then displayed. Tapping
 * edit shows the interstitial if one is ready, and UpdateMyProfileActivity opens when that ad
 * closes or, with no ad, straight away. The result from that screen decides whether the profile is
 * fetched again.
 */
package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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
import com.google.firebase.auth.FirebaseAuth;
import com.velvitor.prepins.R;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.GetProfileRequest;
import com.velvitor.prepins.model.UserDetails;
import com.velvitor.prepins.model.UserResponse;
import com.velvitor.prepins.utility.Utilities;

import retrofit2.Response;

/**
 * Serves as its own click listener and API callback, so every button tap arrives in onClick and
 * every ApiCall reply arrives in onSuccess or onFailure.
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener, IApiCallback {

    TextView logout_tv, edit_profile_tv, name_tv, mobile_tv, email_tv, change_password_tv;
    FirebaseAuth mAuth;
    LinearLayout back_ll;
    ImageView pic_iv;
    AdView adView;
    /**
     * Loaded once in initAds and reloaded after each close, so a later edit tap can find a fresh
     * ad ready.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        // Keeps the soft keyboard hidden when the screen opens, since nothing here needs typing.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        findIDs();

    }

    /**
     * Must run after setContentView, or findViewById would return null views. It binds the views
     * and their handlers before starting ads and the profile request, because both of those write
     * into the bound views.
     */
    private void findIDs() {

        adView = findViewById(R.id.adView);

        logout_tv = findViewById(R.id.logout_tv);
        edit_profile_tv = findViewById(R.id.edit_profile_tv);

        name_tv = findViewById(R.id.name_tv);
        mobile_tv = findViewById(R.id.mobile_tv);
        email_tv = findViewById(R.id.email_tv);
        pic_iv = findViewById(R.id.pic_iv);
        back_ll = findViewById(R.id.back_ll);
        change_password_tv = findViewById(R.id.change_password_tv);

        back_ll.setOnClickListener(this);
        change_password_tv.setOnClickListener(this);

        edit_profile_tv.setOnClickListener(this);
        logout_tv.setOnClickListener(this);

        mAuth = FirebaseAuth.getInstance();

        initAds();

        getUserProfile();

    }

    private void initAds() {

        // The completion callback is empty, so the ad loads below go ahead without waiting for
        // initialization to report back.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial_ads_3));
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Closing the ad is what opens the edit screen. A new ad is requested right away so the
        // next edit tap has one to show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                updateProfileActivity();
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        });

    }

    /**
     * When no ad has loaded yet, the edit screen opens directly, so the edit button still works
     * without an ad.
     */
    private void showInterstitialAd() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            updateProfileActivity();
        }

    }

    /**
     * A null argument leaves whatever text the views already hold.
     */
    private void setProfileDetails(UserDetails userDetails) {

        if(userDetails != null) {
            name_tv.setText(userDetails.getName());
            mobile_tv.setText(userDetails.getMobile());
            email_tv.setText(userDetails.getEmail());
        }

    }

    /**
     * Expects a user to be stored already, because getMobile is called directly on the stored
     * details.
     */
    private void getUserProfile() {

        GetProfileRequest getProfileRequest = new GetProfileRequest();
        getProfileRequest.setAccess_token(AppSharedPreference.newInstance(this).getAuthToken());
        getProfileRequest.setMobile(AppSharedPreference.newInstance(this).getUserDetails().getMobile());

        // With no connection, no request is sent. A toast explains why, and the dialog is
        // dismissed in case it was showing.
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getProfile(getProfileRequest, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }

    }

    @Override
    public void onSuccess(Object tag, Response response) {

        progressDialog.dismiss();

        // The tag tells which request this reply answers. Only the profile request is handled
        // here.
        if (tag == "getProfile") {
            if (response.isSuccessful()) {
                UserResponse userResponse = (UserResponse) response.body();
                // Results below the SUCCESS_RESPONSE threshold are dropped silently, with no toast
                // and no change to the views.
                if (userResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    // Saved before it is displayed, so other screens that read preferences also
                    // see the refreshed details.
                    AppSharedPreference.newInstance(this).setUserDetails(userResponse.getResults());
                    setProfileDetails(userResponse.getResults());
                }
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

            case R.id.logout_tv:

                // Sign out from Firebase Account
                if (mAuth.getCurrentUser() != null) {
                    mAuth.signOut();
                }

                // Clearing the stored user and login status and then starting login with
                // CLEAR_TASK and NEW_TASK empties the back stack, so Back cannot return to the
                // profile.
                AppSharedPreference.newInstance(this).setUserDetails(null);
                AppSharedPreference.newInstance(this).setLoginStatus(null);
                Intent loginIntent = new Intent(this, LoginWithPhoneActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginIntent);
                finish();

                break;

            case R.id.edit_profile_tv:

                showInterstitialAd();

                break;

            case R.id.back_ll:

                onBackPressed();

                break;

            case R.id.change_password_tv:

                Intent intent = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent);

                break;

            default:
                break;
        }

    }

    private void updateProfileActivity() {

        Intent myProfile = new Intent(this, UpdateMyProfileActivity.class);
        // Request code 1004 is matched in onActivityResult to recognise this screen's result.
        startActivityForResult(myProfile, 1004);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A refetch happens only when the edit screen returns RESULT_OK with its update flag set
        // to true. A cancel or a false flag keeps the details already shown.
        if (requestCode == 1004) {
            if (resultCode == RESULT_OK) {
                boolean updateProfileFlag = data.getExtras().getBoolean(getString(R.string.intent_update_profile));
                if (updateProfileFlag) {
                    getUserProfile();
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the window setting is applied again after returning from
        // another screen.
        Utilities.isFullScreen(this, false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
