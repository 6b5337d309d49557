/*
 * Gson maps a product in a reply to these fields by their serialized keys, and callers read and
 * set them through plain accessors.
 */
package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One sub-category (product) of a category. active is "1" or "0"; the keys match the form
 * fields sent to addProduct.
 */
public class AddProductData {

    /**
     * A primitive, so a reply without "id" leaves 0.
     */
    @SerializedName("id")
    long id;

    /**
     * The parent category's id, held as text even though the category's own id is a long.
     */
    @SerializedName("catId")
    String catId;

    @SerializedName("name")
    String name;

    @SerializedName("active")
    String active;

    /**
     * Null when the reply has no "images" key.
     */
    @SerializedName("images")
    List<Images> images;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public List<Images> getImages() {
        return images;
    }

    public void setImages(List<Images> images) {
        this.images = images;
    }
}
