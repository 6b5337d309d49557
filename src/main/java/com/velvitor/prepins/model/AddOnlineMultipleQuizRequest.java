package com.velvitor.prepins.model;

/**
 * One entry of the addDailyOnlineTestMultipleQuiz body. Nothing builds one yet, so it declares no
 * fields.
 */
public class AddOnlineMultipleQuizRequest {
}
