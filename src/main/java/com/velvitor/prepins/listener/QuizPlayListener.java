/*
 * Reports a tapped item during quiz play by its position and name.
 */
package com.velvitor.prepins.listener;

public interface QuizPlayListener {
    void onItemClick(int pos, String name);
}
