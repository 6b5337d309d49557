/*
 * Builds and sends a single HTML message on AsyncTask's background thread, then reports on the
 * main thread. doInBackground creates a JavaMail session from system properties, addresses the
 * message and calls Transport.send. Its boolean result feeds onPostExecute, which calls the
 * listener with the type string passed in, but only when sending worked. A failure is logged and
 * the listener hears nothing.
 */
package com.velvitor.prepins.service;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.velvitor.prepins.listener.EmailSendCallBackListener;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one HTML e-mail in the background over SMTP and tells the listener once it went out. The
 * SMTP server comes from the settings prepins.smtp.host and prepins.smtp.port (this machine by
 * default).
 */
public class SendMail extends AsyncTask<Void, Void, Boolean> {
    private final Context context;
    private final String email;
    private final String subject;
    private final String body;
    private final String type;
    private final EmailSendCallBackListener listener;

    public SendMail(Context context, String email, String subject, String body, String type, EmailSendCallBackListener listener) {
        this.context = context;
        this.email = email;
        this.subject = subject;
        this.body = body;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Properties props = new Properties();
        props.put("mail.smtp.host", System.getProperty("prepins.smtp.host", "127.0.0.1"));
        props.put("mail.smtp.port", System.getProperty("prepins.smtp.port", "25"));
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(props));
            message.setFrom(new InternetAddress("no-reply@" + context.getPackageName()));
            // An address InternetAddress cannot parse throws AddressException, which is a
            // MessagingException, so it lands in the same catch and returns false.
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
            message.setSubject(subject);
            message.setContent(body, "text/html; charset=utf-8");
            Transport.send(message);
            return true;
        } catch (MessagingException e) {
            // Appending "" keeps Log.e from getting a null message when the exception carries
            // none.
            Log.e("SendMail", e.getMessage() + "");
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        // The type string goes back unchanged, so one listener can tell which e-mail finished; a
        // false result calls nothing.
        if (sent) {
            listener.onEmailSuccess(type);
        }
    }
}
