package com.velvitor.prepins.apiservices;

import retrofit2.Response;

/**
 * One callback object may serve several ApiCall requests; callBackFor carries the key that
 * identifies each one.
 */
public interface IApiCallback {

    /**
     * Response is raw, so the receiver casts body() to the model for that key.
     */
    void onSuccess(Object callBackFor, Response response);
    /**
     * Called for a request that got no reply, with the same key that onSuccess would have had.
     */
    void onFailure(Object callBackFor);
}
