/*
 * Mutable holder for one exam submission, pairing string identifiers and answer data with float
 * score tallies. Every field is package-private behind a plain getter and setter with no checks. A
 * string field that is never set stays null and a float field stays 0.0, so callers must fill
 * everything they need before the object is used.
 */
package com.velvitor.prepins.model;

public class AddExamResultRequest {


    /**
     * These are all single strings. Nothing here splits or joins values, so the caller chooses how
     * questionsIds and answerPosition encode several entries.
     */
    String mobile, catId, subCatId, lessonId, subLessonId, questionsIds, answerPosition, takenTime;
    /**
     * Floats allow fractional tallies such as 2.5. Nothing ties rightQuiz, wrongQuiz and
     * skippedQuiz to one another or to obtainedQues.
     */
    float obtainedQues, negativeQues, rightQuiz, wrongQuiz, skippedQuiz;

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

    public String getQuestionsIds() {
        return questionsIds;
    }

    public void setQuestionsIds(String questionsIds) {
        this.questionsIds = questionsIds;
    }

    public String getAnswerPosition() {
        return answerPosition;
    }

    public void setAnswerPosition(String answerPosition) {
        this.answerPosition = answerPosition;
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

    /**
     * takenTime is a string rather than a number, so its unit and format are set by whoever calls
     * setTakenTime.
     */
    public String getTakenTime() {
        return takenTime;
    }

    public void setTakenTime(String takenTime) {
        this.takenTime = takenTime;
    }
}
