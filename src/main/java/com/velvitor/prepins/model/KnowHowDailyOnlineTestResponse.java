/*
 * Response model that extends CommonResponseModel rather than CommonResponse, adding a quizQount
 * integer and one KnowHowDailyOnlineTestModel in results.
 */
package com.velvitor.prepins.model;

public class KnowHowDailyOnlineTestResponse extends CommonResponseModel {


    /**
     * The count is stored apart from results, so nothing keeps it equal to any size inside the
     * model.
     */
    int quizQount;
    KnowHowDailyOnlineTestModel results;

    public int getQuizQount() {
        return quizQount;
    }

    public void setQuizQount(int quizQount) {
        this.quizQount = quizQount;
    }

    public KnowHowDailyOnlineTestModel getResults() {
        return results;
    }

    public void setResults(KnowHowDailyOnlineTestModel results) {
        this.results = results;
    }
}
