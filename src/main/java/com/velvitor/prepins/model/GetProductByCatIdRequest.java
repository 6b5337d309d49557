package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for listing the products of a category.
 */
public class GetProductByCatIdRequest {

    @SerializedName("catId")
    String catId;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }
}
