/*
 * Gson maps every field by its serialized key, both for server replies and for the copy kept in
 * AppSharedPreference. Renaming a key therefore leaves older stored copies reading null or 0 for
 * that field. The numeric settings are text and must be parsed before use.
 */
package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * One sub-lesson (a test) under a lesson, also stored as JSON in AppSharedPreference. The keys
 * match the form fields sent to updateSubLesson. Dates are dd/MM/yyyy text, totalTime is in
 * minutes and languageType is "1", "2" or "3".
 */
public class SubLessons {

    /**
     * A primitive, so a missing key reads as 0.
     */
    @SerializedName("id")
    long id;

    /**
     * The parent ids, kept as text: the category, the sub-category and the lesson.
     */
    @SerializedName("catId")
    String catId;

    @SerializedName("subCatId")
    String subCatId;

    @SerializedName("lessonId")
    String lessonId;

    @SerializedName("name")
    String name;

    /**
     * Any text other than the expected codes passes through unchecked.
     */
    @SerializedName("languageType")
    String languageType;

    /**
     * A primitive, so it reads as false when the key is missing.
     */
    @SerializedName("testStatus")
    boolean testStatus;

    /**
     * Plain dd/MM/yyyy text, so ordering two dates as strings compares the day before the month;
     * parse them with that pattern first.
     */
    @SerializedName("fromDate")
    String fromDate;

    @SerializedName("toDate")
    String toDate;

    /**
     * A count kept as text; a null or non-numeric value makes Integer.valueOf throw.
     */
    @SerializedName("totalQuestions")
    String totalQuestions;

    @SerializedName("totalMarks")
    String totalMarks;

    /**
     * Text from MARKS_PER_QUESTION, such as "3", which Float.valueOf reads as 3.0.
     */
    @SerializedName("marksPerQuestion")
    String marksPerQuestion;

    /**
     * Holds one of the NEGATIVE_MARKING label texts, kept as it was chosen.
     */
    @SerializedName("negativeMarking")
    String negativeMarking;

    /**
     * Long.valueOf("45") gives 45 minutes, which is 2,700,000 ms once multiplied by 60,000.
     */
    @SerializedName("totalTime")
    String totalTime;

    /**
     * Text like the TEST_AMOUNT choices, from "0" through "100".
     */
    @SerializedName("testAmount")
    String testAmount;

    /**
     * Free text, with no format imposed here.
     */
    @SerializedName("generalInstructions")
    String generalInstructions;

    @SerializedName("testFormat")
    String testFormat;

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

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public boolean isTestStatus() {
        return testStatus;
    }

    public void setTestStatus(boolean testStatus) {
        this.testStatus = testStatus;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(String totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public String getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(String totalMarks) {
        this.totalMarks = totalMarks;
    }

    public String getMarksPerQuestion() {
        return marksPerQuestion;
    }

    public void setMarksPerQuestion(String marksPerQuestion) {
        this.marksPerQuestion = marksPerQuestion;
    }

    public String getNegativeMarking() {
        return negativeMarking;
    }

    public void setNegativeMarking(String negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getTestAmount() {
        return testAmount;
    }

    public void setTestAmount(String testAmount) {
        this.testAmount = testAmount;
    }

    public String getGeneralInstructions() {
        return generalInstructions;
    }

    public void setGeneralInstructions(String generalInstructions) {
        this.generalInstructions = generalInstructions;
    }

    public String getTestFormat() {
        return testFormat;
    }

    public void setTestFormat(String testFormat) {
        this.testFormat = testFormat;
    }
}
