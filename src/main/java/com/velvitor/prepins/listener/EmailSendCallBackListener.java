/*
 * Signals that an email was sent, passing a type string to the receiver.
 */
package com.velvitor.prepins.listener;

public interface EmailSendCallBackListener {
    void onEmailSuccess(String type);
}
