/*
 * Response model that adds one AddCategoryData, held in results, to whatever it inherits from
 * CommonResponse.
 */
package com.velvitor.prepins.model;

public class AddCategoryResponse extends CommonResponse {

    AddCategoryData results;

    public AddCategoryData getResults() {
        return results;
    }

    public void setResults(AddCategoryData results) {
        this.results = results;
    }
}
