/*
 * Response model that adds one ResultModel, held in results, to the fields inherited from
 * CommonResponse.
 */
package com.velvitor.prepins.model;

public class AddExamResultResponse extends CommonResponse {

    ResultModel results;

    public ResultModel getResults() {
        return results;
    }

    public void setResults(ResultModel results) {
        this.results = results;
    }
}
