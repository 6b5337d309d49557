package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * An uploaded image. The id is the path segment after "downloadFile/".
 */
public class Images {

    @SerializedName("id")
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
