/*
 * Response model that holds a list of AddBannerData under results, on top of CommonResponse.
 */
package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBannerResponse extends CommonResponse {


    /**
     * Gson binds this field to the JSON key results even if the Java field is renamed.
     */
    @SerializedName("results")
    List<AddBannerData> results;

    public List<AddBannerData> getResults() {
        return results;
    }

    public void setResults(List<AddBannerData> results) {
        this.results = results;
    }
}
