/*
 * Response model that holds an ArrayList of AddCategoryData under results, on top of
 * CommonResponse.
 */
package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetCategoryResponse extends CommonResponse {


    /**
     * Gson reads the JSON key results into this field, and getResults hands back the same concrete
     * ArrayList.
     */
    @SerializedName("results")
    ArrayList<AddCategoryData> results;

    public ArrayList<AddCategoryData> getResults() {
        return results;
    }

    public void setResults(ArrayList<AddCategoryData> results) {
        this.results = results;
    }
}
