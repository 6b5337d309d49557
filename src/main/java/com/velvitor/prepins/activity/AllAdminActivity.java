/*
 * Shows the users of admin type fetched from the server in a one-column list, with the count
 * reported by the server. It opens AdminRegistrationActivity to add an admin or to edit a tapped
 * one. For an edit, the chosen user is handed over through TestTakApplication, and the
 * registration screen reads it in setData. Add, edit and search all start with
 * REQUEST_CODE_ADMIN_REGISTRATION, and an OK result carrying the intent_admin_registration flag
 * triggers a fresh fetch.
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

import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.AllAdminAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.app.TestTakApplication;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.listener.AllAdminListener;
import com.velvitor.prepins.model.GetAllUsersResponse;
import com.velvitor.prepins.model.UserDetails;
import com.velvitor.prepins.utility.Utilities;

import java.util.ArrayList;

import retrofit2.Response;

public class AllAdminActivity extends BaseActivity implements View.OnClickListener, IApiCallback, AllAdminListener {
    LinearLayout back_ll;
    TextView title_tv;
    RecyclerView admin_rv;
    TextView admin_count_tv;
    LinearLayout search_ll;
    LinearLayout add_admin_ll;


    /**
     * The same instance is given to the adapter; it is cleared and refilled, never replaced, so
     * adapter notifications pick up the new rows.
     */
    ArrayList<UserDetails> allAdminList = new ArrayList<>();
    AllAdminAdapter allAdminAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_admin);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    private void findIDs() {
        add_admin_ll = findViewById(R.id.add_admin_ll);
        back_ll = findViewById(R.id.back_ll);
        title_tv = findViewById(R.id.title_tv);
        admin_rv = findViewById(R.id.admin_rv);
        admin_count_tv = findViewById(R.id.admin_count_tv);
        search_ll = findViewById(R.id.search_ll);
        add_admin_ll.setOnClickListener(this);
        back_ll.setOnClickListener(this);
        search_ll.setOnClickListener(this);
        title_tv.setText("ALL ADMIN LIST : ");
        // The adapter must be attached before the first fetch, whose callback notifies it.
        setLayoutManagers();
        setAdapters();
        getAllUsers(Constants.USER_TYPE_ADMIN);
    }

    private void setLayoutManagers() {
        // A span count of one gives a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        admin_rv.setLayoutManager(gridLayoutManager);
    }


    private void setAdapters() {
        allAdminAdapter = new AllAdminAdapter(this, allAdminList, this);
        admin_rv.setAdapter(allAdminAdapter);
        admin_rv.setItemAnimator(new DefaultItemAnimator());
        admin_rv.setNestedScrollingEnabled(false);
        allAdminAdapter.notifyDataSetChanged();
    }

    /**
     * Passes userType straight to the API; only the admin type is requested here. With no
     * connection, no call is made and a toast is shown.
     */
    private void getAllUsers(String userType) {
        if (networkChangeFlag) {
            {
                progressDialog.show();
                ApiCall.getInstanceJSON().getAllUsers(userType, this);
            }
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object tag, Response response) {
        progressDialog.dismiss();
        // Only the getAllUsers tag is handled.
        if (tag == "getAllUsers") {
            if (response.isSuccessful()) {
                GetAllUsersResponse getAllUsersResponse = (GetAllUsersResponse) response.body();
                allAdminList.clear();
                allAdminList.addAll(getAllUsersResponse.getUserList());
                allAdminAdapter.notifyDataSetChanged();
                // Shows the server's getUserCount rather than the list size.
                admin_count_tv.setText("" + getAllUsersResponse.getUserCount());
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }

    @Override
    public void onFailure(Object tag) {
        progressDialog.dismiss();
        // Any failure closes the dialog and shows a retry toast.
        showToast(getString(R.string.failed_try_again));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                onBackPressed();
                break;
            case R.id.add_admin_ll: {
                Intent intent = new Intent(AllAdminActivity.this, AdminRegistrationActivity.class);
                intent.putExtra(getString(R.string.intent_add_edit_admin), getString(R.string.add_admin));
                startActivityForResult(intent, Constants.REQUEST_CODE_ADMIN_REGISTRATION);
                break;
            }
            case R.id.search_ll:
                // Search uses the registration request code, so a search result with the flag set
                // also reloads the list.
                Intent intent = new Intent(AllAdminActivity.this, SearchUserActivity.class);
                startActivityForResult(intent, Constants.REQUEST_CODE_ADMIN_REGISTRATION);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE_ADMIN_REGISTRATION && resultCode == RESULT_OK) {
            // getBoolean returns false when the flag is absent, so only an explicit true reloads
            // the list.
            if (data.getExtras().getBoolean(getString(R.string.intent_admin_registration))) {
                getAllUsers(Constants.USER_TYPE_ADMIN);
            }
        }
    }

    @Override
    public void onEditClick(int position, UserDetails fetchUserDetails) {
        TestTakApplication.getInstance().setUserDetails(fetchUserDetails);
        Intent intent = new Intent(AllAdminActivity.this, AdminRegistrationActivity.class);
        intent.putExtra(getString(R.string.intent_add_edit_admin), getString(R.string.edit_admin));
        startActivityForResult(intent,Constants.REQUEST_CODE_ADMIN_REGISTRATION);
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
