/*
 * Passes the explanation text and its position when an explanation is requested.
 */
package com.velvitor.prepins.listener;

public interface ViewExplanationListener {
    void onViewExplanationClick(String explanation, int pos);
}
