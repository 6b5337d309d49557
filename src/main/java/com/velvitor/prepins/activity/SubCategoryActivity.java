/*
 * Shows the active products of the category passed in the intent as a two-column grid, loaded once
 * from the server through ApiCall. Tapping an item stores its category id, id and name in fields,
 * then shows an interstitial ad if one is loaded. LessonsActivity is opened either right away when
 * no ad is ready, or from the ad's onAdClosed callback, and both paths read those same fields. A
 * banner ad is loaded as well.
 */
package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.SubCategoryAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.listener.SubCategoryListener;
import com.velvitor.prepins.model.AddProductData;
import com.velvitor.prepins.model.GetProductByCatIdRequest;
import com.velvitor.prepins.model.GetProductResponse;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;

import retrofit2.Response;

public class SubCategoryActivity extends BaseActivity implements IApiCallback, View.OnClickListener, SubCategoryListener {
    LinearLayout backLL, shareLL;
    TextView title_tv;
    /**
     * The adapter receives this same list object. onSuccess refills it in place and notifies the
     * adapter, so the field must not be pointed at a new list.
     */
    ArrayList<AddProductData> productList = new ArrayList<>();
    RecyclerView sub_category_rv;
    SubCategoryAdapter subCategoryAdapter;
    AdView adView;
    /**
     * Set by onSubCatItemClick and read later by callLessonsActivity, possibly only after an ad
     * closes, so they always hold the last item tapped.
     */
    String subCatId, onSubCatItemCatId, name;
    String catId = "";
    String title = "";
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    //Find All IDs Of XML Here.
    private void findIDs() {
        adView = findViewById(R.id.adView);
        backLL = findViewById(R.id.back_ll);
        shareLL = findViewById(R.id.share_ll);
        title_tv = findViewById(R.id.title_tv);
        sub_category_rv = findViewById(R.id.sub_category_rv);
        backLL.setOnClickListener(this);
        shareLL.setOnClickListener(this);
        // The layout manager and adapter are attached before the request is sent, so the response
        // only needs to fill productList and notify the adapter.
        setLayoutManagers();
        setAdapters();
        // Reads the category id and title under the same string-resource keys that
        // callLessonsActivity uses when it passes values on to LessonsActivity.
        catId = getIntent().getStringExtra(getString(R.string.intent_cat_id));
        title = getIntent().getStringExtra(getString(R.string.intent_sub_cat_title));
        title_tv.setText(title);
        getProductListByCatId(catId);
        initAds();
    }

    private void initAds() {
        MobileAds.initialize(SubCategoryActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(SubCategoryActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial_ads_6));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // When an ad is shown, this close callback is the only place LessonsActivity gets opened,
        // because showInterstitialAd does not open it in that case.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Open the lessons and preload the next ad.
                callLessonsActivity();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private void showInterstitialAd() {
        // If the ad has not finished loading, the user is not kept waiting and the lessons open
        // directly.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            callLessonsActivity();
        }
    }
    private void setLayoutManagers() {
        // Two columns, filled row by row as the grid scrolls vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        sub_category_rv.setLayoutManager(layoutManager);
    }



    private void setAdapters() {
        subCategoryAdapter = new SubCategoryAdapter(productList, SubCategoryActivity.this, this);
        sub_category_rv.setAdapter(subCategoryAdapter);
        sub_category_rv.setItemAnimator(new DefaultItemAnimator());
        sub_category_rv.setNestedScrollingEnabled(false);
        //Notify Recycler view Data changed
        subCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubCatItemClick(int position, AddProductData data) {
        onSubCatItemCatId = data.getCatId();
        subCatId = String.valueOf(data.getId());
        name = data.getName();
        // The ad is shown only after the fields above are set, because its close callback opens
        // the lessons using those values.
        showInterstitialAd();
    }

    private void callLessonsActivity() {
        Intent intent = new Intent(SubCategoryActivity.this, LessonsActivity.class);
        intent.putExtra(getString(R.string.intent_cat_id), onSubCatItemCatId);
        intent.putExtra(getString(R.string.intent_sub_cat_id), subCatId);
        intent.putExtra(getString(R.string.intent_sub_cat_title), name);
        startActivity(intent);
    }


    @Override
    public void onSuccess(Object tag, Response response) {
        progressDialog.dismiss();
        if (tag == "getProduct") {

            if (response.isSuccessful()) {
                GetProductResponse productResponse = (GetProductResponse) response.body();
                if (productResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    // The list is cleared first so a repeated response does not duplicate items.
                    // Only results whose active value equals Constants.ACTIVE, ignoring case, are
                    // kept; for example, 5 results with 3 active produce a 3-item grid.
                    productList.clear();
                    for (int i = 0; i < productResponse.getResults().size(); i++) {
                        if (productResponse.getResults().get(i).getActive().equalsIgnoreCase(Constants.ACTIVE)) {
                            productList.add(productResponse.getResults().get(i));
                        }
                    }
                    subCategoryAdapter.notifyDataSetChanged();
                } else {
                    showToast(productResponse.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }


    @Override
    public void onFailure(Object tag) {
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_again));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                onBackPressed();
                break;
        }

    }

    private void getProductListByCatId(String catId) {
        GetProductByCatIdRequest getProductByCatIdRequest = new GetProductByCatIdRequest();
        getProductByCatIdRequest.setCatId(catId);
        if (networkChangeFlag) {
            // The dialog shown here is closed in onSuccess or onFailure, whichever the API layer
            // calls.
            progressDialog.show();
            ApiCall.getInstanceJSON().getProductListByCatId(getProductByCatIdRequest, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        Utilities.isFullScreen(SubCategoryActivity.this, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
