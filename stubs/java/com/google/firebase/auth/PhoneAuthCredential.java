// Stand-in for Firebase Auth's PhoneAuthCredential, written from this app's callers.
package com.google.firebase.auth;

/**
 * A verification id paired with the code the user typed, as made by PhoneAuthProvider.getCredential.
 */
public class PhoneAuthCredential {
    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
