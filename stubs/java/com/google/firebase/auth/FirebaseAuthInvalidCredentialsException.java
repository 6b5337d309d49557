// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException, written from this app's callers.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Fails a sign-in whose credential holds a wrong or unknown verification code.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
