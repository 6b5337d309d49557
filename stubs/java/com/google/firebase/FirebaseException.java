// Stand-in for Firebase's FirebaseException (the base of its checked errors), written from this app's callers.
package com.google.firebase;

/**
 * Base of the errors the stand-in Firebase reports.
 */
public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
