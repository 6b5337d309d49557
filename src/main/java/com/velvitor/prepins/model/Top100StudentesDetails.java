/*
 * One leaderboard row: rank, medalType, a myRank flag, the student's name and mobile, and an
 * obtainedQues score. All fields are plain values with getters and setters. Rank order and flag
 * values come entirely from whatever fills them.
 */
package com.velvitor.prepins.model;

public class Top100StudentesDetails {

    int rank, medalType;
    /**
     * JavaBean boolean naming makes the getter isMyRank rather than getMyRank.
     */
    boolean myRank;
    String  studentName, studentMobile;
    /**
     * A float, like obtainedQues in AddExamResultRequest, so fractional scores carry over
     * unchanged.
     */
    float obtainedQues;

    public int getMedalType() {
        return medalType;
    }

    public void setMedalType(int medalType) {
        this.medalType = medalType;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isMyRank() {
        return myRank;
    }

    public void setMyRank(boolean myRank) {
        this.myRank = myRank;
    }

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

    public float getObtainedQues() {
        return obtainedQues;
    }

    public void setObtainedQues(float obtainedQues) {
        this.obtainedQues = obtainedQues;
    }
}
