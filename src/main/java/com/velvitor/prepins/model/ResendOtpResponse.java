package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response carrying the new OTP as text.
 */
public class ResendOtpResponse extends CommonResponse {

    @SerializedName("otp")
    String otp;

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
