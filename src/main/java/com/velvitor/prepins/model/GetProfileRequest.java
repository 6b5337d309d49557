package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for reading a profile. The token travels in the body under "access_token".
 */
public class GetProfileRequest {

    @SerializedName("access_token")
    String access_token;

    @SerializedName("mobile")
    String mobile;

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
}
