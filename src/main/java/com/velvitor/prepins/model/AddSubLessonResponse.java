/*
 * Response model that adds one SubLessons object, held in results, to the fields of
 * CommonResponse.
 */
package com.velvitor.prepins.model;

public class AddSubLessonResponse extends CommonResponse {

    SubLessons results;

    public SubLessons getResults() {
        return results;
    }

    public void setResults(SubLessons results) {
        this.results = results;
    }
}
