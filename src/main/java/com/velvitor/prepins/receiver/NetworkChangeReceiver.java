/*
 * On each connectivity broadcast, asks ConnectivityManager for the active network and passes one
 * boolean to the listener given at construction.
 */
package com.velvitor.prepins.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvitor.prepins.listener.NetworkChangeResponce;

/**
 * Tells the registering screen whether the device is connected each time connectivity changes.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final NetworkChangeResponce networkChangeResponce;

    public NetworkChangeReceiver(NetworkChangeResponce networkChangeResponce) {
        this.networkChangeResponce = networkChangeResponce;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // first; a network that exists but is not yet connected also reports false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        networkChangeResponce.networkResponcse(activeNetwork != null && activeNetwork.isConnected());
    }
}
