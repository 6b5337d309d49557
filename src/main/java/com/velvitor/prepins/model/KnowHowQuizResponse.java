package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response to addQuiz and updateQuiz, with the quiz count after the change.
 */
public class KnowHowQuizResponse extends CommonResponse {

    @SerializedName("quizCount")
    int quizCount;

    public int getQuizCount() {
        return quizCount;
    }

    public void setQuizCount(int quizCount) {
        this.quizCount = quizCount;
    }
}
