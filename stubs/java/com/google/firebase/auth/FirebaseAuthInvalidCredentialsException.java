// Stand-in for Firebase Authentication's FirebaseAuthInvalidCredentialsException (firebase-auth is not
// served here): a wrong verification code, or a phone number not in E.164 form.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
