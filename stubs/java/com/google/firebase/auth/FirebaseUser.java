// Stand-in for Firebase Auth's FirebaseUser, written from this app's callers.
package com.google.firebase.auth;

/**
 * The signed-in user, known only by the phone number that was verified.
 */
public class FirebaseUser {
    private final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * The number in the form it was verified, for example "+919876543210".
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }
}
