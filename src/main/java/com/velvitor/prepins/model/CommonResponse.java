package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Status code and message shared by the *Response models. Callers treat a statusCode of 2000
 * or more as success; other codes (for example 207, 210, 214) carry their own meaning.
 */
public class CommonResponse {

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
