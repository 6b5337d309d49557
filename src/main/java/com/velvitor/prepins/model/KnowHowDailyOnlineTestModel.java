package com.velvitor.prepins.model;

/**
 * The results entry of KnowHowDailyOnlineTestResponse. No caller reads its fields, so it declares
 * none and Gson skips whatever the reply carries here.
 */
public class KnowHowDailyOnlineTestModel {
}
