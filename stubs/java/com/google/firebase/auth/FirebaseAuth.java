// Stand-in for Firebase Auth's FirebaseAuth (phone sign-in only), written from this app's callers.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Keeps the signed-in user in memory for the life of the process.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Stand-in only: makes the phone number the signed-in user without a code, or signs out when
     * it is null.
     */
    public static void signInForTest(String phoneNumber) {
        INSTANCE.setCurrentUser(phoneNumber == null ? null : new FirebaseUser(phoneNumber));
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        setCurrentUser(null);
    }

    /**
     * Succeeds, making the number the current user, when the credential holds the code last sent
     * to it; otherwise fails with FirebaseAuthInvalidCredentialsException. The returned Task is
     * already complete, and its listeners run on the main thread.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String phone = PhoneAuthProvider.phoneNumberFor(credential);
        if (phone == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        setCurrentUser(new FirebaseUser(phone));
        return Tasks.forResult((AuthResult) new AuthResult() {
        });
    }

    private synchronized void setCurrentUser(FirebaseUser user) {
        currentUser = user;
    }
}
