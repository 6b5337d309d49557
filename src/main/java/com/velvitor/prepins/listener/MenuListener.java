/*
 * Reports a menu selection as a position plus a type string.
 */
package com.velvitor.prepins.listener;

public interface MenuListener {
    void onMenuClick(int pos, String type);
}
