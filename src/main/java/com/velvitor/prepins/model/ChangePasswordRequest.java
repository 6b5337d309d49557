/*
 * Gson writes these fields under their serialized keys, and the default Gson that the Retrofit
 * client uses leaves out any field that is still null.
 */
package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for changing the password of a signed-in user. The token travels in the body
 * under "access_token".
 */
public class ChangePasswordRequest {

    /**
     * Carried in the body rather than in a header; if it is never set, the key is dropped from the
     * JSON.
     */
    @SerializedName("access_token")
    String access_token;

    @SerializedName("mobile")
    String mobile;

    /**
     * The current password, sent beside the new password in password and its repeat in
     * confirmPassword; nothing here checks that the two new values match.
     */
    @SerializedName("oldPassword")
    String oldPassword;

    @SerializedName("password")
    String password;

    @SerializedName("confirmPassword")
    String confirmPassword;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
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
