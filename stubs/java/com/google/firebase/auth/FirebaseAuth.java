// Stand-in for Firebase Authentication's FirebaseAuth (firebase-auth is not served here): phone sign-in
// checked against the codes PhoneAuthProvider made; no server.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Succeeds (on the main thread) when the credential's code is the one sent under its verification id,
     * else fails with FirebaseAuthInvalidCredentialsException.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        final boolean valid = credential.smsCode != null
                && credential.smsCode.equals(PhoneAuthProvider.SENT_CODES.get(credential.verificationId));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) {
                final FirebaseUser user = new FirebaseUser();
                source.setResult(() -> user);
            } else {
                source.setException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                        "The verification code does not match the one sent for this verification id."));
            }
        });
        return source.getTask();
    }
}
