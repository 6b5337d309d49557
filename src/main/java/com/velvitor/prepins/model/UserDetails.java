/*
 * Holds one user's record as Gson reads and writes it: each field maps to the JSON key in its
 * annotation, and the accessors pass values through unchanged. The role, the active flag and the
 * admin permissions sit beside the contact fields, the OTP and the token, so one object carries
 * both who the user is and what they may do. created and signedIn are plain Strings, so they keep
 * whatever text the reply holds, with no date parsing here.
 */
package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * One user, as returned in "results" and stored as JSON in AppSharedPreference. userType is
 * "1" customer, "2" admin or "3" super admin; accessibleCategoriesToAdmin is a
 * comma-separated list of category names.
 */
public class UserDetails {

    /**
     * A primitive long, so a reply without an "id" key leaves it at 0 rather than null.
     */
    @SerializedName("id")
    long id;

    @SerializedName("name")
    String name;

    @SerializedName("email")
    String email;

    @SerializedName("mobile")
    String mobile;

    @SerializedName("otp")
    String otp;

    @SerializedName("access_token")
    String access_token;

    /**
     * The role is text, not a number or an enum, so comparisons must use the string, e.g.
     * "2".equals(getUserType()); a reply without the key leaves it null.
     */
    @SerializedName("userType")
    String userType;

    /**
     * Unlike the String fields, a reply missing this key reads as false rather than null, so an
     * absent flag and an explicit false look the same.
     */
    @SerializedName("userActiveStatus")
    boolean userActiveStatus;

    @SerializedName("quesActionPermissionToAdmin")
    boolean quesActionPermissionToAdmin;

    @SerializedName("accessibleCategoriesToAdmin")
    String accessibleCategoriesToAdmin;

    @SerializedName("created")
    String created;

    @SerializedName("signedIn")
    String signedIn;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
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

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getSignedIn() {
        return signedIn;
    }

    public void setSignedIn(String signedIn) {
        this.signedIn = signedIn;
    }
}
