package com.velvitor.prepins.model;

/**
 * Status code and message, as CommonResponse, for the endpoints typed with this class (quiz
 * delete and the daily online test replies).
 */
public class CommonResponseModel extends CommonResponse {
}
