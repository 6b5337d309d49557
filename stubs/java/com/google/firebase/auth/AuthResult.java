// Stand-in for Firebase Auth's AuthResult, written from this app's callers.
package com.google.firebase.auth;

/**
 * Result of a successful sign-in. Callers only use it as the Task's type, so it has no members.
 */
public interface AuthResult {
}
