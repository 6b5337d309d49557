/*
 * Response model for exam results: a total student count, one MyResult and a list of
 * Top100StudentesDetails rows, added to CommonResponse. The three fields are independent. Nothing
 * checks that the list length or the caller's own entry agrees with totalStudentCount.
 */
package com.velvitor.prepins.model;

import java.util.List;

public class GetExamResultResponse extends CommonResponse {


    int totalStudentCount;
    MyResult myResult;
    List<Top100StudentesDetails> toppersList;

    public int getTotalStudentCount() {
        return totalStudentCount;
    }

    public void setTotalStudentCount(int totalStudentCount) {
        this.totalStudentCount = totalStudentCount;
    }

    public MyResult getMyResult() {
        return myResult;
    }

    public void setMyResult(MyResult myResult) {
        this.myResult = myResult;
    }

    public List<Top100StudentesDetails> getToppersList() {
        return toppersList;
    }

    public void setToppersList(List<Top100StudentesDetails> toppersList) {
        this.toppersList = toppersList;
    }
}
