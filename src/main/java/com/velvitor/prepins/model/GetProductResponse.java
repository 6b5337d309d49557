/*
 * Response model that carries an ArrayList of AddProductData in results, on top of CommonResponse.
 */
package com.velvitor.prepins.model;

import java.util.ArrayList;

public class GetProductResponse extends CommonResponse {

    ArrayList<AddProductData> results;

    public ArrayList<AddProductData> getResults() {
        return results;
    }

    public void setResults(ArrayList<AddProductData> results) {
        this.results = results;
    }
}
