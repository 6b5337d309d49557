package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One lesson under a sub-category; the keys match the form fields sent to addLesson.
 */
public class Lessons {

    @SerializedName("id")
    long id;

    @SerializedName("catId")
    String catId;

    @SerializedName("subCatId")
    String subCatId;

    @SerializedName("name")
    String name;

    /**
     * Public and starting empty, because callers add the fetched sub-lessons to it directly.
     */
    @SerializedName("subLessonsList")
    public ArrayList<SubLessons> subLessonsList = new ArrayList<>();

    /**
     * Whether the lesson row is expanded, kept on the client.
     */
    @SerializedName("enabled")
    boolean enabled;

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

    public String getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(String subCatId) {
        this.subCatId = subCatId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<SubLessons> getSubLessonsList() {
        return subLessonsList;
    }

    public void setSubLessonsList(ArrayList<SubLessons> subLessonsList) {
        this.subLessonsList = subLessonsList;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
