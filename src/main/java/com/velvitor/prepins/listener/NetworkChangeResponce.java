/*
 * Delivers a connectivity change as a single flag that is true when connected.
 */
package com.velvitor.prepins.listener;

public interface NetworkChangeResponce {
    void networkResponcse(boolean isConnected);

}
