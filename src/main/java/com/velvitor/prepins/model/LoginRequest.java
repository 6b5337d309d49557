/*
 * Gson writes mobile and password under these keys, and an unset field is left out of the body by
 * the default Gson the Retrofit client uses.
 */
package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for login and loginDetails.
 */
public class LoginRequest {

    @SerializedName("mobile")
    String mobile;

    @SerializedName("password")
    String password;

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
}
