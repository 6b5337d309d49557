package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One category. description holds the category type (for example "Test Series") and active
 * is "1" or "0"; the keys match the form fields sent to addCategory.
 */
public class AddCategoryData {

    @SerializedName("id")
    long id;

    @SerializedName("name")
    String name;

    @SerializedName("description")
    String description;

    @SerializedName("active")
    String active;

    @SerializedName("images")
    List<Images> images;

    /**
     * Selection state of the multi-select category list, kept on the client.
     */
    @SerializedName("selected")
    boolean selected;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
