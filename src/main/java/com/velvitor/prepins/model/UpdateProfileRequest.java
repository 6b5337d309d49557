/*
 * Carries a profile update as JSON: Gson writes each field under the key in its @SerializedName
 * annotation, and the getters and setters only read and write those fields, with no checks. A
 * String field left unset stays null, and a boolean left unset reads as false.
 */
package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for updating a profile, with the same user fields as RegistrationRequest less
 * the password. The token travels in the body under "access_token".
 */
public class UpdateProfileRequest {

    /**
     * The field keeps its underscore, so the accessors are getAccess_token and setAccess_token;
     * the JSON key comes from the annotation, so renaming the field alone would not change what is
     * sent.
     */
    @SerializedName("access_token")
    String access_token;

    @SerializedName("name")
    String name;

    @SerializedName("mobile")
    String mobile;

    @SerializedName("email")
    String email;

    @SerializedName("userType")
    String userType;

    /**
     * A primitive boolean can never be null, so a request built without calling this setter
     * carries false.
     */
    @SerializedName("userActiveStatus")
    boolean userActiveStatus;

    @SerializedName("quesActionPermissionToAdmin")
    boolean quesActionPermissionToAdmin;

    /**
     * All the categories go in one String rather than a JSON array, the same way the matching key
     * is held in UserDetails.
     */
    @SerializedName("accessibleCategoriesToAdmin")
    String accessibleCategoriesToAdmin;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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
