/*
 * Reports a tapped home service item by its list position and name.
 */
package com.velvitor.prepins.listener;

public interface HomeServicesListener {
    void onItemClick(int pos, String name);
}
