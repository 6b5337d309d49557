/*
 * Response model that holds one UserDetails under the JSON key results, on top of CommonResponse.
 * UserResponse has the same shape.
 */
package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

public class VerifyOtpResponse extends CommonResponse {


  @SerializedName("results")
  UserDetails results;

    public UserDetails getResults() {
        return results;
    }

    public void setResults(UserDetails results) {
        this.results = results;
    }
}
