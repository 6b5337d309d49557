/*
 * Extends CommonResponse, so statusCode and message arrive in the same reply as the user list and
 * the count.
 */
package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing users with their count.
 */
public class GetAllUsersResponse extends CommonResponse {

    /**
     * Null when the reply has no "userList" key, and userCount is 0 when its key is missing.
     */
    @SerializedName("userList")
    List<UserDetails> userList;

    @SerializedName("userCount")
    int userCount;

    public List<UserDetails> getUserList() {
        return userList;
    }

    public void setUserList(List<UserDetails> userList) {
        this.userList = userList;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
