package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response carrying the OTP as text. Status 214 asks the caller to verify it.
 */
public class ForgotPasswordResponse extends CommonResponse {

    @SerializedName("otp")
    String otp;

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
