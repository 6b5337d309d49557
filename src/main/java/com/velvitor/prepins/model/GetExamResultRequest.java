/*
 * Names one test by its path of category, sub-category, lesson and sub-lesson ids, the same ids a
 * SubLessons entry carries, plus the user's mobile and a page request.
 */
package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for getExamResultTop100 and getExamLeaderBoard. pageNum starts at 0.
 */
public class GetExamResultRequest {

    @SerializedName("mobile")
    String mobile;

    /**
     * All four ids are text, so a long id such as a lesson's must be turned into a string before
     * it is set.
     */
    @SerializedName("catId")
    String catId;

    @SerializedName("subCatId")
    String subCatId;

    @SerializedName("lessonId")
    String lessonId;

    @SerializedName("subLessonId")
    String subLessonId;

    /**
     * Both paging fields are primitives and are always written; if size is never set it goes out
     * as 0, so set it before sending.
     */
    @SerializedName("pageNum")
    int pageNum;

    @SerializedName("size")
    int size;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getSubLessonId() {
        return subLessonId;
    }

    public void setSubLessonId(String subLessonId) {
        this.subLessonId = subLessonId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
