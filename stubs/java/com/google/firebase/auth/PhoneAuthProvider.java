// Stand-in for Firebase Auth's PhoneAuthProvider (phone number verification by SMS code), written from this app's callers.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sends no SMS: verifyPhoneNumber makes a random 6-digit code, logs it under the tag "FirebaseAuth"
 * and reports it as sent. No automatic verification or time-out is ever reported.
 */
public class PhoneAuthProvider {

    /**
     * Stand-in only: the SMS the stand-in sent, the last code for each phone number. Tests read
     * the code a user would have received from here.
     */
    public static final Map<String, String> sentCodes = new HashMap<>();

    /** Phone number for each verification id handed out. */
    static final Map<String, String> phoneByVerificationId = new HashMap<>();

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int nextId = 1;

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Makes and "sends" a new code for the number, then posts onCodeSent on the main thread. A
     * new request for the same number replaces its earlier code.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        final String code = String.format("%06d", RANDOM.nextInt(1000000));
        final String verificationId;
        synchronized (PhoneAuthProvider.class) {
            verificationId = "verification-" + (nextId++);
            sentCodes.put(phoneNumber, code);
            phoneByVerificationId.put(verificationId, phoneNumber);
        }
        Log.i("FirebaseAuth", "SMS to " + phoneNumber + ": " + code + " is your verification code.");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /**
     * Whether the credential's code is the last one sent to the number of its verification id.
     * Returns that number when it is, else null.
     */
    static synchronized String phoneNumberFor(PhoneAuthCredential credential) {
        String phone = phoneByVerificationId.get(credential.verificationId);
        if (phone == null || credential.smsCode == null || !credential.smsCode.equals(sentCodes.get(phone))) {
            return null;
        }
        return phone;
    }

    /**
     * Receives the outcome of verifyPhoneNumber.
     */
    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }

    /**
     * Handed to onCodeSent; the stand-in attaches nothing to it.
     */
    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }
}
