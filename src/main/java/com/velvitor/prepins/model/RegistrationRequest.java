/*
 * Gson writes every field under its key. The two boolean flags are always sent, as false when
 * never set, while the default Gson the Retrofit client uses leaves out a null string.
 */
package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for registration. userType is a code such as "1" or "2", and
 * accessibleCategoriesToAdmin is a comma-separated list of category names.
 */
public class RegistrationRequest {

    @SerializedName("name")
    String name;

    @SerializedName("email")
    String email;

    @SerializedName("mobile")
    String mobile;

    @SerializedName("password")
    String password;

    /**
     * A code, not the USER_TYPE label shown in the spinner, so the label must be mapped before it
     * is set.
     */
    @SerializedName("userType")
    String userType;

    /**
     * A primitive boolean, so if it is never set, false goes out rather than the key being
     * omitted.
     */
    @SerializedName("userActiveStatus")
    boolean userActiveStatus;

    /**
     * Same as userActiveStatus: false goes out unless this is set to true.
     */
    @SerializedName("quesActionPermissionToAdmin")
    boolean quesActionPermissionToAdmin;

    /**
     * Category names joined with commas into one string, so the names X and Y go out as "X,Y".
     */
    @SerializedName("accessibleCategoriesToAdmin")
    String accessibleCategoriesToAdmin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isUserActiveStatus() {
        return userActiveStatus;
    }

    public void setUserActiveStatus(boolean userActiveStatus) {
        this.userActiveStatus = userActiveStatus;
    }

    public boolean isQuesActionPermissionToAdmin() {
        return quesActionPermissionToAdmin;
    }

    public void setQuesActionPermissionToAdmin(boolean quesActionPermissionToAdmin) {
        this.quesActionPermissionToAdmin = quesActionPermissionToAdmin;
    }

    public String getAccessibleCategoriesToAdmin() {
        return accessibleCategoriesToAdmin;
    }

    public void setAccessibleCategoriesToAdmin(String accessibleCategoriesToAdmin) {
        this.accessibleCategoriesToAdmin = accessibleCategoriesToAdmin;
    }
}
