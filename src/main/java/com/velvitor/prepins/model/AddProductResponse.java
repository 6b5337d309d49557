/*
 * Response model that adds one AddProductData, held in results, to the fields of CommonResponse.
 */
package com.velvitor.prepins.model;

public class AddProductResponse extends CommonResponse {

    AddProductData results;

    public AddProductData getResults() {
        return results;
    }

    public void setResults(AddProductData results) {
        this.results = results;
    }
}
