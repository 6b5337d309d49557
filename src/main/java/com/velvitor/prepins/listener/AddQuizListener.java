/*
 * Reports option-delete and item taps by position and name, with matching callbacks for the Hindi
 * list.
 */
package com.velvitor.prepins.listener;

public interface AddQuizListener {
    void onDeleteOptionClick(int position, String name);

    void onItemClick(int position, String name);

    void onHindiDeleteOptionClick(int position, String name);

    void onHindiItemClick(int position, String name);
}
