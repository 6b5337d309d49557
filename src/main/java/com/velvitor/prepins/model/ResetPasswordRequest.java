/*
 * Carries the mobile that passed OTP verification and the new password twice; unlike
 * ChangePasswordRequest, it sends no token and no old password.
 */
package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for setting a new password after OTP verification.
 */
public class ResetPasswordRequest {

    @SerializedName("mobile")
    String mobile;

    @SerializedName("password")
    String password;

    /**
     * Sent as typed; nothing here checks that it equals password, and a null value is dropped from
     * the JSON.
     */
    @SerializedName("confirmPassword")
    String confirmPassword;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
