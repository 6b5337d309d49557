package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for sending the OTP again.
 */
public class ResendOtpRequest {

    @SerializedName("mobile")
    String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
