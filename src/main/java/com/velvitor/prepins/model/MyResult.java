/*
 * Gson fills this from the reply by its serialized keys. The float counts stay 0 and the text
 * fields stay null when a key is missing. The test settings come as text and must be parsed before
 * any arithmetic.
 */
package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * The caller's own saved result in GetExamResultResponse. Counts are floats like those in
 * AddExamResultRequest; the test settings are text, as in SubLessons.
 */
public class MyResult {

    /**
     * The name and mobile of the student the result belongs to, as the server sends them.
     */
    @SerializedName("studentName")
    String studentName;

    @SerializedName("studentMobile")
    String studentMobile;

    /**
     * Names, not ids, of the test's place in the category hierarchy.
     */
    @SerializedName("subCategoryName")
    String subCategoryName;

    @SerializedName("lessonName")
    String lessonName;

    @SerializedName("subLessonName")
    String subLessonName;

    /**
     * One text value holds all the question ids, in whatever format the reply uses.
     */
    @SerializedName("questionsIds")
    String questionsIds;

    /**
     * The time taken, kept as text, unlike the float counts below.
     */
    @SerializedName("takenTime")
    String takenTime;

    /**
     * Kept as floats, so a value such as 2.5 survives the round trip; none of the five counts is
     * checked against the others here.
     */
    @SerializedName("obtainedQues")
    float obtainedQues;

    @SerializedName("negativeQues")
    float negativeQues;

    @SerializedName("rightQuiz")
    float rightQuiz;

    @SerializedName("wrongQuiz")
    float wrongQuiz;

    @SerializedName("skippedQuiz")
    float skippedQuiz;

    /**
     * Text, so comparing it with the float counts needs a parse first; a missing key leaves null,
     * and Integer.valueOf(null) throws.
     */
    @SerializedName("totalQuestions")
    String totalQuestions;

    @SerializedName("totalMarks")
    String totalMarks;

    /**
     * Text such as the MARKS_PER_QUESTION choices; Float.valueOf("2") gives 2.0.
     */
    @SerializedName("marksPerQuestion")
    String marksPerQuestion;

    /**
     * Holds the label text of a NEGATIVE_MARKING choice, not a number.
     */
    @SerializedName("negativeMarking")
    String negativeMarking;

    /**
     * Text like the TOTAL_TIME choices; Long.valueOf("30") gives 30.
     */
    @SerializedName("totalTime")
    String totalTime;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentMobile() {
        return studentMobile;
    }

    public void setStudentMobile(String studentMobile) {
        this.studentMobile = studentMobile;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getSubLessonName() {
        return subLessonName;
    }

    public void setSubLessonName(String subLessonName) {
        this.subLessonName = subLessonName;
    }

    public String getQuestionsIds() {
        return questionsIds;
    }

    public void setQuestionsIds(String questionsIds) {
        this.questionsIds = questionsIds;
    }

    public String getTakenTime() {
        return takenTime;
    }

    public void setTakenTime(String takenTime) {
        this.takenTime = takenTime;
    }

    public float getObtainedQues() {
        return obtainedQues;
    }

    public void setObtainedQues(float obtainedQues) {
        this.obtainedQues = obtainedQues;
    }

    public float getNegativeQues() {
        return negativeQues;
    }

    public void setNegativeQues(float negativeQues) {
        this.negativeQues = negativeQues;
    }

    public float getRightQuiz() {
        return rightQuiz;
    }

    public void setRightQuiz(float rightQuiz) {
        this.rightQuiz = rightQuiz;
    }

    public float getWrongQuiz() {
        return wrongQuiz;
    }

    public void setWrongQuiz(float wrongQuiz) {
        this.wrongQuiz = wrongQuiz;
    }

    public float getSkippedQuiz() {
        return skippedQuiz;
    }

    public void setSkippedQuiz(float skippedQuiz) {
        this.skippedQuiz = skippedQuiz;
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
}
