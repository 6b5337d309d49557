package com.velvitor.prepins.model;

/**
 * The saved exam result in AddExamResultResponse. No caller reads its fields, so it declares none
 * and Gson skips whatever the reply carries here.
 */
public class ResultModel {
}
