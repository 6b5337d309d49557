/*
 * Response model that carries one Lessons object in results on top of CommonResponse.
 */
package com.velvitor.prepins.model;

public class AddLessonResponse extends CommonResponse {

    Lessons results;

    public Lessons getResults() {
        return results;
    }

    public void setResults(Lessons results) {
        this.results = results;
    }
}
