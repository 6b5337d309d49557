/*
 * Shows the app's home screen. It fetches categories, then the subjective-test products, then the
 * banners, one after another: each request's result arrives in onSuccess, keyed by a tag string,
 * and that branch starts the next request. The results fill the lists behind the popular-test row
 * and the subjective-test grid, and feed a banner ViewPager that advances on its own. The drawer
 * menu and the home tiles open other screens, passing category IDs that the category response
 * saved in AppSharedPreference. The selected banner page is kept in the TestTakApplication
 * singleton, which the auto-advance loop, the page listener and the dot row all read and write.
 */
package com.velvitor.prepins.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.BannerDotsAdapter;
import com.velvitor.prepins.adapter.MenuAdapter;
import com.velvitor.prepins.adapter.PopularTestAdapter;
import com.velvitor.prepins.adapter.SubjectiveTestAdapter;
import com.velvitor.prepins.adapter.ViewPagerAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.app.TestTakApplication;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.fragment.BannerViewPagerFragment;
import com.velvitor.prepins.listener.HomeServicesListener;
import com.velvitor.prepins.listener.MenuListener;
import com.velvitor.prepins.listener.PopularTestCatListener;
import com.velvitor.prepins.listener.SubCategoryListener;
import com.velvitor.prepins.model.AddCategoryData;
import com.velvitor.prepins.model.AddProductData;
import com.velvitor.prepins.model.GetBannerResponse;
import com.velvitor.prepins.model.GetCategoryResponse;
import com.velvitor.prepins.model.GetProductByCatIdRequest;
import com.velvitor.prepins.model.GetProductResponse;
import com.velvitor.prepins.model.LoginRequest;
import com.velvitor.prepins.model.UserResponse;
import com.velvitor.prepins.utility.DateUtility;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Acts as the listener for its own clicks, menu rows, list items, API callbacks, tab and page
 * changes, and banner fragments, so every callback path ends up in this class. The progressDialog
 * and networkChangeFlag used by the request helpers are not declared here, so they come from
 * BaseActivity.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, MenuListener, PopularTestCatListener, SubCategoryListener, HomeServicesListener, IApiCallback, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, BannerViewPagerFragment.BannerCallbackListener {

    /**
     * Home tiles and drawer parts whose clicks are all routed to onClick by view ID.
     */
    LinearLayout home_ll, steps_50_ll, discuss_ll, daily_gk_ll, create_post_ll, tests_ll,
            menuLL, notifications_ll, menu_header_ll, ncert_test_ll, sub_test_ll;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    RecyclerView menuRV, popular_test_rv, subjective_test_rv;
    TextView version_name_tv, version_code_tv, header_user_name_tv, header_contact_num_tv;

    PopularTestAdapter popularTestAdapter;
    SubjectiveTestAdapter subjectiveTestAdapter;
    MenuAdapter menuAdapter;
    FirebaseAuth mAuth;
    /**
     * mQuizTitle picks the branch in callActivity. mQuizType is only reassigned for the four study
     * subjects, so other entries leave the last value in place.
     */
    String mQuizType, mQuizTitle;
    /**
     * Active "Test Series" categories, backing PopularTestAdapter. The same list object is cleared
     * and refilled, so the adapter only needs notifyDataSetChanged.
     */
    ArrayList<AddCategoryData> testSeriesList = new ArrayList<>();
    /**
     * At most eight short-named active products from the subjective-test category, backing
     * SubjectiveTestAdapter in place.
     */
    ArrayList<AddProductData> productList = new ArrayList<>();

    RelativeLayout banner_rl;
    TabLayout tabLayout;
    ViewPager viewPager;
    RecyclerView bannerDotsRV;
    /**
     * Kept after the banner response so setupViewPager, onPageSelected and autoChangeBanner can
     * read the banner count. It is null until the first banner response succeeds.
     */
    GetBannerResponse bannerApiResponse;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Runs the delayed banner-advance runnables. The same instance is cleared in setupViewPager
     * and onDestroy.
     */
    Handler bannerHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findIDs, because every lookup there reads views from
        // activity_home.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Builds the whole screen and starts the first network request.
        findIDs();

    }

    /**
     * Looks up the views and registers this activity as their click listener. It then sets the
     * layout managers before the adapters, and ends by starting the category request that begins
     * the loading chain.
     */
    private void findIDs() {
        // Writes the device's Android ID to the debug log.
        Log.d("device_id: ", Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));

        popular_test_rv = findViewById(R.id.popular_test_rv);
        subjective_test_rv = findViewById(R.id.subjective_test_rv);
        banner_rl = findViewById(R.id.banner_rl);
        // The banner area stays hidden until a successful banner response reaches setupViewPager.
        banner_rl.setVisibility(View.GONE);
        version_code_tv = findViewById(R.id.version_code_tv);
        version_name_tv = findViewById(R.id.version_name_tv);
        create_post_ll = findViewById(R.id.create_post_ll);
        daily_gk_ll = findViewById(R.id.daily_gk_ll);
        discuss_ll = findViewById(R.id.discuss_ll);
        ncert_test_ll = findViewById(R.id.ncert_test_ll);
        sub_test_ll = findViewById(R.id.sub_test_ll);
        tests_ll = findViewById(R.id.tests_ll);
        bannerDotsRV = findViewById(R.id.banner_dots_rv);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.pager);
        header_contact_num_tv = findViewById(R.id.header_contact_num_tv);
        header_user_name_tv = findViewById(R.id.header_user_name_tv);
        menuLL = findViewById(R.id.menu_ll);
        notifications_ll = findViewById(R.id.notifications_ll);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        menu_header_ll = findViewById(R.id.menu_header_ll);
        menuRV = findViewById(R.id.menu_rv);
        steps_50_ll = findViewById(R.id.steps_50_ll);

        home_ll = findViewById(R.id.home_ll);
        home_ll.setOnClickListener(this);
        steps_50_ll.setOnClickListener(this);
        discuss_ll.setOnClickListener(this);
        daily_gk_ll.setOnClickListener(this);
        create_post_ll.setOnClickListener(this);
        menuLL.setOnClickListener(this);
        notifications_ll.setOnClickListener(this);
        menu_header_ll.setOnClickListener(this);
        tests_ll.setOnClickListener(this);
        ncert_test_ll.setOnClickListener(this);
        sub_test_ll.setOnClickListener(this);

        // Keeps the Firebase auth instance for the admin-panel login check and for sign-out from
        // the drawer.
        mAuth = FirebaseAuth.getInstance();

        setLayoutManagers();
        setAdapters();
        // The adapters are attached while their lists are still empty. The API callbacks later
        // fill the same lists and notify them.
        setTestSeriesAdapter();
        setSubjectiveTestAdapter();
        getCategoryAPI();
    }

    /**
     * Called from onResume, so the drawer header is refreshed after returning from sign-in or the
     * profile screen. A non-null login status shows the stored mobile number, plus the name when
     * one is stored. Otherwise the header falls back to WELCOME / GUEST.
     */
    private void setUserDetails() {
        if (AppSharedPreference.newInstance(this).getLoginStatus() != null) {
            header_contact_num_tv.setText(AppSharedPreference.newInstance(this).getUserDetails().getMobile());
            // The name is optional: when it is null, the header keeps whatever text it already
            // had.
            if (AppSharedPreference.newInstance(this).getUserDetails().getName() != null) {
                header_user_name_tv.setText(AppSharedPreference.newInstance(this).getUserDetails().getName());
            }
        } else {
            header_user_name_tv.setText("WELCOME");
            header_contact_num_tv.setText("GUEST");
        }
    }

    /**
     * The menu is a vertical list. Popular tests use a one-span horizontal grid, which makes a
     * single scrolling row. Subjective tests use a four-column vertical grid. The banner dots are
     * a horizontal row.
     */
    private void setLayoutManagers() {
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(this);
        recyclerLayoutManager.setOrientation(RecyclerView.VERTICAL);
        menuRV.setLayoutManager(recyclerLayoutManager);

        GridLayoutManager popularTestLayoutManager = new GridLayoutManager(this, 1);
        popularTestLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        popular_test_rv.setLayoutManager(popularTestLayoutManager);

        GridLayoutManager subjectiveTestLayoutManager = new GridLayoutManager(this, 4);
        subjectiveTestLayoutManager.setOrientation(RecyclerView.VERTICAL);
        subjective_test_rv.setLayoutManager(subjectiveTestLayoutManager);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        bannerDotsRV.setLayoutManager(linearLayoutManager);
    }

    /**
     * The drawer menu gets this activity as its MenuListener, so row taps land in onMenuClick.
     */
    private void setAdapters() {
        menuAdapter = new MenuAdapter(this, menuList, this);
        menuRV.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Wires the popular-test row to testSeriesList. Nested scrolling is turned off so the row does
     * not take part in its parent's nested-scroll handling.
     */
    private void setTestSeriesAdapter() {
        popularTestAdapter = new PopularTestAdapter(testSeriesList, this, this);
        popular_test_rv.setAdapter(popularTestAdapter);
        popular_test_rv.setItemAnimator(new DefaultItemAnimator());
        popular_test_rv.setNestedScrollingEnabled(false);
        popularTestAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPopularTestCatItemClick(int position, AddCategoryData categoryData) {
        // The numeric category ID is turned into a string with "" + id, because
        // SubCategoryActivity receives it as a string extra.
        callSubCategoryActivity("" + categoryData.getId(), categoryData.getName());
    }

    /**
     * Used by the popular-test items, the home tiles and the drawer entries. The catId passed may
     * come from the values saved by the category response.
     */
    private void callSubCategoryActivity(String catId, String toolbarTitle) {
        Intent intent = new Intent(this, SubCategoryActivity.class);
        intent.putExtra(getString(R.string.intent_cat_id), catId);
        intent.putExtra(getString(R.string.intent_sub_cat_title), toolbarTitle);
        startActivity(intent);
    }

    /**
     * Wires the four-column subjective-test grid to productList. Item taps come back through
     * onSubCatItemClick.
     */
    private void setSubjectiveTestAdapter() {
        subjectiveTestAdapter = new SubjectiveTestAdapter(productList, this, this);
        subjective_test_rv.setAdapter(subjectiveTestAdapter);
        subjective_test_rv.setItemAnimator(new DefaultItemAnimator());
        subjective_test_rv.setNestedScrollingEnabled(false);
        subjectiveTestAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubCatItemClick(int position, AddProductData productData) {
        // Passes the product's category ID as the cat ID and the product's own ID as the
        // sub-category ID, so LessonsActivity opens that product's lessons.
        callLessonsActivity(productData.getCatId(), productData.getId() + "", productData.getName());
    }

    private void callLessonsActivity(String mCatId, String mSubCatId, String toolbarTitle) {
        Intent intent = new Intent(this, LessonsActivity.class);
        intent.putExtra(getString(R.string.intent_cat_id), mCatId);
        intent.putExtra(getString(R.string.intent_sub_cat_id), mSubCatId);
        intent.putExtra(getString(R.string.intent_sub_cat_title), toolbarTitle);
        startActivity(intent);
    }

    /**
     * Sends today's day, month and year joined with colons, day first, under the "date" key. The
     * response comes back tagged getDailyOnlineTestQuiz.
     */
    private void getDailyOnlineTestQuiz() {
        String strCurrentDate = DateUtility.getCurrentDay() + ":" + DateUtility.getCurrentMonth() + ":" + DateUtility.getCurrentYear();
        HashMap<String, String> map = new HashMap<>();
        map.put("date", strCurrentDate);

        // Every request helper follows this pattern: show the progress dialog and send only when
        // the network flag is set. Otherwise show a toast and dismiss the dialog in case an
        // earlier request left it open.
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getDailyOnlineTestQuiz(map, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    /**
     * The third step of the loading chain, started only by a successful product response.
     */
    private void getBannerAPI() {
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getBannerList(this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    /**
     * The first step of the loading chain. It is also called again from the home tile, which
     * rebuilds everything after it.
     */
    private void getCategoryAPI() {
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getCategoryList(this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    /**
     * Sent once for each category whose description is "Subjective Test".
     */
    private void getProductListByCatId(String catId) {
        GetProductByCatIdRequest getProductByCatIdRequest = new GetProductByCatIdRequest();
        getProductByCatIdRequest.setCatId(catId);

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().getProductListByCatId(getProductByCatIdRequest, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    /**
     * Called from the "Admin Panel" menu entry. It needs a signed-in Firebase user, because it
     * reads the current user's phone number and strips the India country-code prefix to get the
     * mobile number the server expects.
     */
    private void checkLoginDetailsAPI() {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setMobile(mAuth.getCurrentUser().getPhoneNumber().replace(Constants.COUNTRY_CODE_INDIA,""));
        loginRequest.setPassword("PASSWORD_PLACEHOLDER");

        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().loginDetails(loginRequest, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object tag, Response response) {
        progressDialog.dismiss();

        // The daily-quiz body is only cast to a list here. Nothing further is done with it.
        if (tag == "getDailyOnlineTestQuiz") {
            if (response.isSuccessful()) {
                ArrayList<?> dailyQuizList = (ArrayList<?>) response.body();
            } else
                showToast(getString(R.string.response_failed));
        }

        if (tag == "loginDetails") {
            progressDialog.dismiss();

            if (response.isSuccessful()) {
                UserResponse userResponse  = (UserResponse) response.body();

                // A status code at or above SUCCESS_RESPONSE counts as success. The user details,
                // login status and access_token header are stored before the user type is checked
                // below.
                if (userResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    AppSharedPreference.newInstance(this).setUserDetails(userResponse.getResults());
                    AppSharedPreference.newInstance(this).setLoginStatus(Constants.LOGIN_STATUS);

                    String authToken = response.headers().get("access_token");
                    AppSharedPreference.newInstance(this).setAuthToken(authToken);

                    // An admin reaches the admin panel only when their account is active and at
                    // least one accessible category is listed. Otherwise a toast says which of the
                    // two conditions failed, and the inactive account is checked first.
                    if (AppSharedPreference.newInstance(this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_ADMIN)) {
                        if (AppSharedPreference.newInstance(this).getUserDetails().getAccessibleCategoriesToAdmin() != null &&
                                !AppSharedPreference.newInstance(this).getUserDetails().getAccessibleCategoriesToAdmin().isEmpty() &&
                                AppSharedPreference.newInstance(this).getUserDetails().isUserActiveStatus()) {
                            mQuizTitle = "Admin Panel";
                            callAdminActivity();
                        } else {
                            if (!AppSharedPreference.newInstance(this).getUserDetails().isUserActiveStatus()) {
                                showToast(getString(R.string.admin_account_not_active));
                            } else if (AppSharedPreference.newInstance(this).getUserDetails().getAccessibleCategoriesToAdmin() == null ||
                                    AppSharedPreference.newInstance(this).getUserDetails().getAccessibleCategoriesToAdmin().isEmpty()) {
                                showToast(getString(R.string.category_not_found_in_your_account));
                            }
                        }
                    } else if (AppSharedPreference.newInstance(this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_SUPER_ADMIN)) {
                        mQuizTitle = "Admin Panel";
                        callAdminActivity();
                    }
                } else
                    showToast(getString(R.string.response_failed));
            } else
                showToast(getString(R.string.response_failed));
        }

        if (tag == "getBannerList") {
            if (response.isSuccessful()) {
                bannerApiResponse = (GetBannerResponse) response.body();
                // The banner pager is built only when the status code counts as success. A lower
                // code leaves the banner area hidden and shows no toast.
                if (bannerApiResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    setupViewPager(viewPager);
                }
            } else
                showToast(getString(R.string.response_failed));
        }

        if (tag == "getCategoryList") {
            if (response.isSuccessful()) {
                GetCategoryResponse categoryResponse  = (GetCategoryResponse) response.body();
                if (categoryResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    // The stored category list is cleared first and then replaced with the new
                    // results.
                    AppSharedPreference.newInstance(this).setCategory(null, this);
                    AppSharedPreference.newInstance(this).setCategory(categoryResponse.getResults(), this);
                    testSeriesList.clear();
                    // Each category is sorted by its description. An active "Test Series" category
                    // joins the popular row. The NCERT and civil-service IDs are saved by name
                    // whether or not the category is active. A "Subjective Test" category saves
                    // its ID and fetches its products.
                    for (int i = 0; i < categoryResponse.getResults().size(); i++) {
                        AddCategoryData data = categoryResponse.getResults().get(i);
                        if (data.getDescription().equalsIgnoreCase("Test Series")) {
                            if (data.getActive().equalsIgnoreCase(Constants.ACTIVE)) { testSeriesList.add(data); }
                            if (data.getName().equalsIgnoreCase(getString(R.string.ncert_test))) {
                                AppSharedPreference.newInstance(this).setNcertTestId("" + data.getId());
                            }
                            if (data.getName().equalsIgnoreCase(getString(R.string.civil_service_exams))) {
                                AppSharedPreference.newInstance(this).setCSExamsId("" + data.getId());
                            }
                        } else if (data.getDescription().equalsIgnoreCase("Subjective Test")) {
                            AppSharedPreference.newInstance(this).setSubjectiveTestId( "" + data.getId());
                            // With two "Subjective Test" categories, two product requests go out,
                            // and each response clears and refills productList, so the later
                            // response decides the grid.
                            getProductListByCatId("" + data.getId());
                        }
                    }
                    popularTestAdapter.notifyDataSetChanged();
                } else {
                    // On a failure status, the stored categories are cleared and the server's
                    // message is shown. The popular row keeps its earlier items.
                    AppSharedPreference.newInstance(this).setCategory(null, this);
                    showToast(categoryResponse.getMessage());
                }
            } else
                showToast(getString(R.string.response_failed));
        }

        if (tag == "getProduct") {
            if (response.isSuccessful()) {
                GetProductResponse getProductResponse  = (GetProductResponse) response.body();
                if (getProductResponse.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    productList.clear();
                    for (int i = 0; i < getProductResponse.getResults().size(); i++) {
                        AddProductData data = getProductResponse.getResults().get(i);
                        // Keeps a product only if its name is under 10 characters and fewer than 8
                        // have been added. Inactive products don't count toward the 8. For
                        // example, with 12 active short-named products, the first 8 are kept,
                        // filling two rows of the four-column grid.
                        if (data.getName().length() < 10 && productList.size() < 8) {
                            if (data.getActive().equalsIgnoreCase(Constants.ACTIVE)) { productList.add(data); }
                        }
                    }
                    subjectiveTestAdapter.notifyDataSetChanged();

                    // The banner request starts only after the products have loaded, which makes
                    // it the last step of the chain.
                    getBannerAPI();
                } else {
                    showToast(getProductResponse.getMessage());
                }
            } else
                showToast(getString(R.string.response_failed));
        }
    }

    @Override
    public void onFailure(Object tag) {
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_again));
    }

    private void playQuizActivity() {
        Intent intent = new Intent(this, PlayQuizActivity.class);
        intent.putExtra(getString(R.string.intent_activity_quiz_type), "Daily Online Quiz");
        intent.putExtra(getString(R.string.intent_activity_quiz_title), "Daily Online Quiz");
        startActivity(intent);
    }

    @Override
    public void onItemClick(int position, String title) {
        // Sets the title, and for the four study subjects also the quiz type, then hands off to
        // callActivity, which dispatches on the title just set. Titles not listed here are
        // ignored.
        switch (title) {
            case "Daily Online Quiz":
                mQuizTitle = "Daily Online Quiz";
                callActivity();
                break;
            case "Practice Quiz":
                mQuizTitle = "Practice Quiz";
                callActivity();
                break;
            case "Aptitude":
                mQuizTitle = "Aptitude";
                mQuizType = Constants.QUIZ_TYPE_Aptitude;
                callActivity();
                break;
            case "Current Affairs":
                mQuizTitle = "Current Affairs";
                mQuizType = Constants.QUIZ_TYPE_Current_Affairs;
                callActivity();
                break;
            case "Reasoning":
                mQuizTitle = "Reasoning";
                mQuizType = Constants.QUIZ_TYPE_Reasoning;
                callActivity();
                break;
            case "English":
                mQuizTitle = "English";
                mQuizType = Constants.QUIZ_TYPE_English;
                callActivity();
                break;
            default:
                break;
        }
    }

    private void callActivity() {
        // "Daily Online Quiz" sends the daily-quiz request instead of opening a screen. "Practice
        // Quiz" opens the quiz categories. The four subjects all open LessonToStudyActivity with
        // the type and title set by onItemClick.
        switch (mQuizTitle) {
            case "Daily Online Quiz":
                getDailyOnlineTestQuiz();
                break;
            case "Practice Quiz":
                testPracticeActivity();
                break;
            case "Aptitude":
                callLessonToStudyActivity();
                break;
            case "Current Affairs":
                callLessonToStudyActivity();
                break;
            case "Reasoning":
                callLessonToStudyActivity();
                break;
            case "English":
                callLessonToStudyActivity();
                break;
            case "About Us":
                callAboutUsActivity();
                break;
            default:
                break;
        }
    }

    private void callAboutUsActivity() {
        Intent intent = new Intent(this, GeneralInstructionsViewActivity.class);
        startActivity(intent);
    }

    /**
     * Passes the current mQuizType and mQuizTitle, so both must be set before this is called.
     */
    private void callLessonToStudyActivity() {
        Intent intent = new Intent(this, LessonToStudyActivity.class);
        intent.putExtra(getString(R.string.intent_activity_quiz_type), mQuizType);
        intent.putExtra(getString(R.string.intent_activity_quiz_title), mQuizTitle);
        startActivity(intent);
    }

    private void callAdminActivity() {
        Intent intent = new Intent(this, AdminPanelActivity.class);
        startActivity(intent);
    }

    private void testPracticeActivity() {
        Intent intent = new Intent(this, PlayQuizCategoriesActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Tiles are matched by view ID. The three "upcoming" tiles only show a toast.
        switch (view.getId()) {
            case R.id.home_ll:
                getCategoryAPI();
                break;
            case R.id.steps_50_ll:
                // Uses the civil-service category ID that the category response saved under that
                // name.
                callSubCategoryActivity(AppSharedPreference.newInstance(HomeActivity.this).getCSExamsId(),
                        getString(R.string.civil_service_exams));
                break;
            case R.id.discuss_ll:
                showToast(getString(R.string.upcomming_msg));
                break;
            case R.id.daily_gk_ll:
                showToast(getString(R.string.upcomming_msg));
                break;
            case R.id.create_post_ll:
                showToast(getString(R.string.upcomming_msg));
                break;
            case R.id.tests_ll:
                callPopularTestActivity();
                break;
            case R.id.menu_ll:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.menu_header_ll:
                drawerLayout.closeDrawer(Gravity.LEFT);
                // A null login status means no user is stored, so the header sends the user to
                // sign-in, with CLEAR_TOP applied to the new screen. Otherwise it opens the
                // profile.
                if (AppSharedPreference.newInstance(this).getLoginStatus() == null) {
                    Intent intent = new Intent(this, SignInActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, MyProfileActivity.class));
                }
                break;
            case R.id.ncert_test_ll:
                callSubCategoryActivity(AppSharedPreference.newInstance(HomeActivity.this).getNcertTestId(),
                        getString(R.string.ncert_test));
                break;
            case R.id.sub_test_ll:
                callSubCategoryActivity(AppSharedPreference.newInstance(HomeActivity.this).getSubjectiveTestId(),
                        getString(R.string.subjective_test_section));
                break;
            default:
                break;
        }
    }

    private void callPopularTestActivity() {
        Intent intent = new Intent(this, PopularTestActivity.class);
        startActivity(intent);
    }

    @Override
    public void onMenuClick(int position, String title) {
        // The drawer is closed first, so the chosen screen or toast is not shown behind an open
        // drawer.
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawer(Gravity.LEFT);

        // Menu rows are matched by their title text. NCERT, CS Exams and Sub Test use the category
        // IDs saved by the category response.
        switch (title) {
            case "Ncert Test":
                callSubCategoryActivity(AppSharedPreference.newInstance(HomeActivity.this).getNcertTestId(),
                        getString(R.string.ncert_test));
                break;
            case "CS Exams":
                callSubCategoryActivity(AppSharedPreference.newInstance(HomeActivity.this).getCSExamsId(),
                        getString(R.string.civil_service_exams));
                break;
            case "Sub Test":
                callSubCategoryActivity(AppSharedPreference.newInstance(HomeActivity.this).getSubjectiveTestId(),
                        getString(R.string.subjective_test_section));
                break;
            case "Tests":
                callPopularTestActivity();
                break;
            case "Create Post":
                showToast(getString(R.string.upcomming_msg));
                break;
            case "Daily GK":
                showToast(getString(R.string.upcomming_msg));
                break;
            case "Discuss":
                showToast(getString(R.string.upcomming_msg));
                break;
            case "Share App":
                shareApp();
                break;
            case "Rate App":
                rateApp();
                break;
            case "Admin Panel":
                checkLoginDetailsAPI();
                break;
            case "Login":
                // Login and Logout both sign out of Firebase when a user is present, clear the
                // stored user details and login status, close this screen, and open phone login.
                if (mAuth.getCurrentUser() != null) { mAuth.signOut(); }
                AppSharedPreference.newInstance(HomeActivity.this).setUserDetails(null);
                AppSharedPreference.newInstance(HomeActivity.this).setLoginStatus(null);
                finish();
                startActivity(new Intent(HomeActivity.this, LoginWithPhoneActivity.class));
                break;
            case "Logout":
                if (mAuth.getCurrentUser() != null) { mAuth.signOut(); }
                AppSharedPreference.newInstance(HomeActivity.this).setUserDetails(null);
                AppSharedPreference.newInstance(HomeActivity.this).setLoginStatus(null);
                finish();
                startActivity(new Intent(HomeActivity.this, LoginWithPhoneActivity.class));
                break;
            default:
        }
    }

    /**
     * Builds a plain-text share intent from the string resources and shows the system chooser.
     */
    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType(getString(R.string.plain_text));
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareBody)
                + "\n" + getResources().getString(R.string.shareLink));
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
    }

    /**
     * Tries the Play Store app's market URI first. If no app can handle it, startActivity throws
     * ActivityNotFoundException and the web store link for the same package name is opened
     * instead.
     */
    public void rateApp() {
        Intent rateAppIntent;
        try {
            rateAppIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" +
                            getResources().getString(R.string.appPackageName)));
            startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            rateAppIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" +
                            getResources().getString(R.string.appPackageName)));
            startActivity(rateAppIntent);
        }
    }

    /**
     * Makes the banner area visible and adds one fragment per banner, each built from the ID of
     * that banner's first image. The tabs are linked to the pager, and the shared page position is
     * reset to 0 before the dot row is built and the auto-advance loop is restarted.
     */
    private void setupViewPager(ViewPager viewPager) {
        banner_rl.setVisibility(View.VISIBLE);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < bannerApiResponse.getResults().size(); i++) {
            String path = bannerApiResponse.getResults().get(i).getImages().get(0).getId();
            viewPagerAdapter.addFragment(BannerViewPagerFragment.newInstance(path), "Title");
        }
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // The offscreen limit equals the banner count, so every banner fragment stays alive while
        // the pages cycle.
        viewPager.setOffscreenPageLimit(bannerApiResponse.getResults().size());
        viewPager.setOnPageChangeListener(this);
        tabLayout.addOnTabSelectedListener(this);
        viewPager.setCurrentItem(0);
        TestTakApplication.getInstance().setSelectedPagePosition(0);
        setBannerAdapter(bannerApiResponse.getResults().size());

        // A reload restarts the banner loop instead of adding a second one.
        bannerHandler.removeCallbacksAndMessages(null);
        autoChangeBanner();
    }

    private void setBannerAdapter(int bannerSize) {
        // A new dot adapter is made with the banner count each time. It is built after the shared
        // selected position has been updated for the current page.
        BannerDotsAdapter bannerDotsAdapter = new BannerDotsAdapter(this, bannerSize);
        bannerDotsRV.setAdapter(bannerDotsAdapter);
        bannerDotsRV.setItemAnimator(new DefaultItemAnimator());
        bannerDotsRV.setNestedScrollingEnabled(false);
        bannerDotsAdapter.notifyDataSetChanged();
    }

    @Override
    public void bannerCallbackListener(String eventName, String bannerId) {
        // Stores the tapped banner's ID as the category type in the application singleton. The
        // event name is not used.
        TestTakApplication.getInstance().setCategoryType(bannerId);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        // Swipes and automatic advances both land here, so the loop in autoChangeBanner carries on
        // from whichever page is shown. The dot row is then rebuilt for that page.
        TestTakApplication.getInstance().setSelectedPagePosition(position);
        setBannerAdapter(bannerApiResponse.getResults().size());
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onTabSelected(TabLayout.Tab tab) { }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) { }

    @Override
    public void onTabReselected(TabLayout.Tab tab) { }

    // Moves to the next banner every 8 seconds and wraps around to the first one.
    private void autoChangeBanner(){
        // With 3 banners, the position goes 0, 1, 2, 3 at 8-second steps. At 3 the check 3 < 3
        // fails, so the position resets to 0, page 0 is shown, and the recursive call posts the
        // next step. The extra step at position 3 is asked for page index 3, which ViewPager
        // clamps to the last page.
        if (TestTakApplication.getInstance().getSelectedPagePosition() < bannerApiResponse.getResults().size()) {
            bannerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TestTakApplication.getInstance().setSelectedPagePosition(TestTakApplication.getInstance().getSelectedPagePosition() + 1);
                    viewPager.setCurrentItem(TestTakApplication.getInstance().getSelectedPagePosition());
                    autoChangeBanner();
                }
            }, 8000);
        } else {
            TestTakApplication.getInstance().setSelectedPagePosition(0);
            viewPager.setCurrentItem(TestTakApplication.getInstance().getSelectedPagePosition());
            // With no banners, the loop stops here instead of recursing without end.
            if (!bannerApiResponse.getResults().isEmpty()) {
                autoChangeBanner();
            }
        }
    }

    /**
     * If the package lookup fails, both labels show an empty value. Otherwise they show the
     * version name and the numeric version code.
     */
    private void getAppVersion(){
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = "";
        String verCode = "";
        if (pInfo != null) {
            version = pInfo.versionName;
            verCode = "" + pInfo.versionCode;
        }
        version_code_tv.setText("V Code : " + verCode);
        version_name_tv.setText("V Name : " + version);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen: it turns off full screen and refreshes the version
        // labels and the drawer header.
        Utilities.isFullScreen(this, false);
        getAppVersion();
        setUserDetails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending banner step, so the runnable does not change the pager after the
        // activity is gone.
        bannerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
        }
    }
}
