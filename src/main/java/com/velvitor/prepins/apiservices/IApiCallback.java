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
     * No ApiCall method calls this.
     */
    void onFailure(Object error);
}
