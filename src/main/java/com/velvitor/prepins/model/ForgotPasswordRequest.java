package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for starting a password reset by mobile number.
 */
public class ForgotPasswordRequest {

    @SerializedName("mobile")
    String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
