package com.velvitor.prepins.apiservices;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit service for the app's server. BASE_URL is the app's one server setting,
 * taken from the property prepins.server; by default the server on this machine.
 */
public class RestClientJSON {
    public static final String BASE_URL = System.getProperty("prepins.server", "http://127.0.0.1:8081/");

    public static APIService getClient() {
        // Replies are handed to the callbacks on the main thread, where they touch views.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(APIService.class);
    }
}
