/*
 * Reports a tapped quiz category by its position and title.
 */
package com.velvitor.prepins.listener;

public interface PlayQuizCategoriesListener {
    void onItemClick(int pos, String title);
}
