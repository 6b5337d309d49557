package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for verifying an OTP sent to a mobile number.
 */
public class VerifyOtpRequest {

    @SerializedName("mobile")
    String mobile;

    @SerializedName("otp")
    String otp;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
