/*
 * Looks up a single user by mobile number and lists the match so it can be opened for editing. The
 * number is submitted from the search button or the keyboard's search action; checkLoginDetailsAPI
 * validates it and calls the loginDetails API. onSuccess then copies the returned user into a new
 * UserDetails, which becomes the list's only entry. Tapping edit stores the user in the
 * application object and starts AdminRegistrationActivity for a result. A true registration flag
 * returned from that screen clears the list and is passed back to this screen's caller when the
 * back key is pressed.
 */
package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.AllAdminAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.app.TestTakApplication;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.listener.AllAdminListener;
import com.velvitor.prepins.model.LoginRequest;
import com.velvitor.prepins.model.UserDetails;
import com.velvitor.prepins.model.UserResponse;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;

import retrofit2.Response;

public class SearchUserActivity extends BaseActivity implements View.OnClickListener, IApiCallback, AllAdminListener {

    LinearLayout search_user_ll;
    EditText search_user_et;

    /**
     * Holds at most one user, because each successful search clears the list before adding.
     */
    ArrayList<UserDetails> allAdminList = new ArrayList<>();
    AllAdminAdapter allAdminAdapter;
    RecyclerView admin_rv;

    /**
     * Set from the last result of AdminRegistrationActivity and read in onKeyDown to decide
     * whether to report a change to the caller.
     */
    boolean isRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    private void findIDs() {
        admin_rv = findViewById(R.id.admin_rv);
        search_user_ll = findViewById(R.id.search_user_ll);
        search_user_et = findViewById(R.id.search_user_et);

        search_user_ll.setOnClickListener(this);

        search_user_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The listener returns true only for IME_ACTION_SEARCH, which consumes that
                // action; any other action returns false and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    checkLoginDetailsAPI();
                    return true;
                }
                return false;
            }
        });

        setLayoutManagers();
        setAdapters();
    }

    private void setLayoutManagers() {
        // A single column, which gives a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        admin_rv.setLayoutManager(layoutManager);
    }

    private void setAdapters() {
        // set adminListAdapter list in adapter
        allAdminAdapter = new AllAdminAdapter(this, allAdminList, this);
        admin_rv.setAdapter(allAdminAdapter);
        admin_rv.setItemAnimator(new DefaultItemAnimator());
        admin_rv.setNestedScrollingEnabled(false);
        allAdminAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEditClick(int position, UserDetails user) {
        // The user is stored in TestTakApplication before any branch, so it is stored even for a
        // super admin, who only gets a toast. A customer opens the screen titled edit_guest, an
        // admin opens edit_admin, and any other type does nothing.
        TestTakApplication.getInstance().setUserDetails(user);
        if (user.getUserType().equalsIgnoreCase(Constants.USER_TYPE_CUSTOMER)) {
            callAdminRegistrationActivity(getString(R.string.edit_guest));
        } else if (user.getUserType().equalsIgnoreCase(Constants.USER_TYPE_ADMIN)) {
            callAdminRegistrationActivity(getString(R.string.edit_admin));
        } else if (user.getUserType().equalsIgnoreCase(Constants.USER_TYPE_SUPER_ADMIN)) {
            showToast(getString(R.string.can_not_change_super_admin));
        }
    }

    private void callAdminRegistrationActivity(String pageName) {
        // Hides the keyboard before leaving the screen.
        Utilities.hideKeyboard(SearchUserActivity.this, search_user_et);

        Intent i = new Intent(SearchUserActivity.this, AdminRegistrationActivity.class);
        i.putExtra(getString(R.string.intent_add_edit_admin), pageName);
        // Request code 1001 is the one matched in onActivityResult.
        startActivityForResult(i, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Only OK results for request 1001 are handled. A true flag clears the list so the edited
        // user's old details stop showing; the flag is stored in isRegister either way, so a later
        // false result overwrites an earlier true.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (i.getExtras().getBoolean(getString(R.string.intent_admin_registration))) {
                allAdminList.clear();
                allAdminAdapter.notifyDataSetChanged();
            }
            isRegister = i.getExtras().getBoolean(getString(R.string.intent_admin_registration));
        }
    }

    private void checkLoginDetailsAPI() {
        String mno = search_user_et.getText().toString().trim();

        // An invalid number puts an error on the search field and sends no request.
        if (!Utilities.mobileNumberValidation(mno)) {
            search_user_et.setError(getString(R.string.invalid_mobile_num));
            search_user_et.requestFocus();
        } else {
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setMobile(mno);
            // Only the mobile number comes from user input; the password field of the request is
            // filled with a constant.
            loginRequest.setPassword("123456");

            // Offline, a toast is shown and no call is made.
            if (networkChangeFlag) {
                //set progress message
                progressDialog.show();
                // call loginDetails api
                ApiCall.getInstanceJSON().loginDetails(loginRequest, this);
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

        // Only the result tagged "loginDetails" is handled.
        if (key == "loginDetails") {
            if (passedResponse.isSuccessful()) {
                // get json object from response model
                UserResponse responseModel = (UserResponse) passedResponse.body();
                if (responseModel.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    UserDetails resultDetails = responseModel.getResults();
                    // The access token comes from the response's "access_token" header, not the
                    // body, and is attached to the copied details.
                    String access_token = passedResponse.headers().get("access_token");

                    // Fields are copied one by one. The three optional values below are copied
                    // only when non-null; otherwise they keep the defaults of a new UserDetails.
                    UserDetails userDetails = new UserDetails();
                    userDetails.setId(resultDetails.getId());
                    userDetails.setName(resultDetails.getName());
                    userDetails.setEmail(resultDetails.getEmail());
                    userDetails.setMobile(resultDetails.getMobile());
                    userDetails.setOtp(resultDetails.getOtp());
                    userDetails.setAccess_token(access_token);
                    userDetails.setUserType(resultDetails.getUserType());
                    userDetails.setUserActiveStatus(resultDetails.isUserActiveStatus());
                    userDetails.setQuesActionPermissionToAdmin(resultDetails.isQuesActionPermissionToAdmin());
                    if (resultDetails.getAccessibleCategoriesToAdmin() != null) {
                        userDetails.setAccessibleCategoriesToAdmin(resultDetails.getAccessibleCategoriesToAdmin());
                    }
                    if (resultDetails.getCreated() != null) {
                        userDetails.setCreated(resultDetails.getCreated());
                    }
                    if (resultDetails.getSignedIn() != null) {
                        userDetails.setSignedIn(resultDetails.getSignedIn());
                    }

                    // Replaces any earlier result, redraws the list and empties the search field
                    // for the next lookup.
                    allAdminList.clear();
                    allAdminList.add(userDetails);
                    allAdminAdapter.notifyDataSetChanged();

                    search_user_et.setText("");
                } else {
                    //show the message sent by the server
                    showToast(responseModel.getMessage());
                }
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
        showToast(getString(R.string.failed_try_again));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_user_ll:
                checkLoginDetailsAPI();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //set activity in full screen
        Utilities.isFullScreen(SearchUserActivity.this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If isRegister is set, the back key first sets RESULT_OK with the registration flag true
        // so the caller learns of the change. Returning true consumes the key, so super.onKeyDown
        // is not called for back; every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRegister) {
                Intent i = new Intent();
                i.putExtra(getString(R.string.intent_admin_registration), true);
                setResult(RESULT_OK, i);
                onBackPressed();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
