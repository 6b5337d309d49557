package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Status code and message, the same shape as CommonResponse, for the endpoints typed with this
 * class (quiz delete and the daily online test replies).
 */
public class CommonResponseModel {

    @SerializedName("statusCode")
    int statusCode;

    @SerializedName("message")
    String message;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
