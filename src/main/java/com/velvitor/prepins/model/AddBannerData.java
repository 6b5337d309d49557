/*
 * Gson fills the banner's image list from the "images" key, and the list stays null when the reply
 * lacks that key.
 */
package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One banner; only its images are read.
 */
public class AddBannerData {

    @SerializedName("images")
    List<Images> images;

    public List<Images> getImages() {
        return images;
    }

    public void setImages(List<Images> images) {
        this.images = images;
    }
}
