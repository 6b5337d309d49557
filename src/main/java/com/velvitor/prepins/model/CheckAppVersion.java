package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the app version check. An id of 0 means no version is known, and versionName is
 * compared with the installed version name.
 */
public class CheckAppVersion {

    @SerializedName("id")
    long id;

    @SerializedName("versionName")
    String versionName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
