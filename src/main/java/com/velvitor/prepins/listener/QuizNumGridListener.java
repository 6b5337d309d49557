/*
 * Reports a tap on a quiz number grid cell by position alone.
 */
package com.velvitor.prepins.listener;

public interface QuizNumGridListener {
    void onQuizGridClick(int pos);
}
