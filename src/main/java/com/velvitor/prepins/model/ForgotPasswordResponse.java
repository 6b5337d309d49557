package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Status 214 asks the caller to verify the OTP sent by SMS. The otp field is passed on to the
 * OTP screen, which does not fill it in.
 */
public class ForgotPasswordResponse extends CommonResponse {

    @SerializedName("otp")
    String otp;

    public String getOtp() {
        return otp;
    }
}
