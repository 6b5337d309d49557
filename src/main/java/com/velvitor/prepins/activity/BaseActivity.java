/*
 * Base screen that the other activities extend, giving them a shared progress dialog, a
 * connectivity flag and a centred toast helper. onCreate builds the dialog, registers a
 * connectivity receiver that reports back through networkResponcse, and fills menuList from the
 * stored login state. Subclasses read networkChangeFlag before starting API calls and show or
 * dismiss progressDialog around them. onDestroy unregisters the receiver.
 */
package com.velvitor.prepins.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvitor.prepins.R;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.listener.NetworkChangeResponce;
import com.velvitor.prepins.model.NavigationModel;
import com.velvitor.prepins.receiver.NetworkChangeReceiver;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity implements NetworkChangeResponce {
    /**
     * Public so that subclasses can show it before a request and dismiss it in their callbacks.
     */
    public AlertDialog progressDialog;
    private BroadcastReceiver mNetworkReceiver;

    ArrayList<NavigationModel> menuList = new ArrayList<>();
    /**
     * Starts true, so requests are allowed until a connectivity broadcast reports otherwise.
     */
    boolean networkChangeFlag = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         /* while progressbar working we don't able to click on another button or screen */

        progressDialog = new SpotsDialog(this,R.style.Custom);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        progressDialog.setCancelable(false);

        // The receiver is given this activity as its NetworkChangeResponce, so it calls
        // networkResponcse on each connectivity change.
        mNetworkReceiver = new NetworkChangeReceiver(this); /* initialize network */
        registerNetworkBroadcast();                         /* register network receiver */




        // "Admin Panel" is added first, and only for a logged-in admin or super admin (the type is
        // compared ignoring case). Because of the && short-circuit, user details are read only
        // when a login status exists.
        if (AppSharedPreference.newInstance(BaseActivity.this).getLoginStatus() != null &&
                (AppSharedPreference.newInstance(BaseActivity.this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_ADMIN) ||
                        AppSharedPreference.newInstance(BaseActivity.this).getUserDetails().getUserType().equalsIgnoreCase(Constants.USER_TYPE_SUPER_ADMIN))) {
            menuList.add(new NavigationModel("Admin Panel", R.drawable.admin));
        }
        // Nine entries are added for every user, in this fixed order after the optional admin
        // entry.
        menuList.add(new NavigationModel("Create Post", R.drawable.create_post));
        menuList.add(new NavigationModel("Daily GK", R.drawable.daily_gk));
        menuList.add(new NavigationModel("CS Exams", R.drawable.cs_exams));
        menuList.add(new NavigationModel("Ncert Test", R.drawable.ncert_test));
        menuList.add(new NavigationModel("Sub Test", R.drawable.sub_test));
        menuList.add(new NavigationModel("Tests", R.drawable.tests));
        menuList.add(new NavigationModel("Discuss", R.drawable.discuss));
        menuList.add(new NavigationModel("Share App", R.drawable.share_app));
        menuList.add(new NavigationModel("Rate App", R.drawable.star));

        // The last entry depends on the stored login state: a null status gives "Login", anything
        // else gives "Logout".
        if (AppSharedPreference.newInstance(BaseActivity.this).getLoginStatus() == null) {
            menuList.add(new NavigationModel("Login", R.drawable.ic_login));
        } else {
            menuList.add(new NavigationModel("Logout", R.drawable.ic_logout));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void networkResponcse(boolean status) {
        // A false status also warns the user with a toast, and later requests are skipped until a
        // true status arrives.
        networkChangeFlag = status;  /* setting network flag value */
        if (!networkChangeFlag) {
            showToast(getString(R.string.internet_not_connected));
        }
    }

    // Register network Broadcast receiver //
    private void registerNetworkBroadcast() {
        // Both branches register the same filter. On API levels below M nothing is registered, so
        // networkChangeFlag keeps its initial true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    // Unregister network Broadcast receiver //
    protected void unregisterNetworkChanges() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is caught here.
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkChanges();
    }

    // custom method to show toast
    public void showToast(String msg) {
        Toast toast = Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT);
        // Shows the message in the middle of the screen rather than at the default bottom
        // position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


}
