// Stand-in for Firebase Authentication's PhoneAuthProvider (firebase-auth is not served here). No SMS
// leaves the device: each verifyPhoneNumber call makes a new verification id and a random 6-digit code
// and writes the code to the device log, the way an SMS reaches a tester here:
//     Log.i("FirebaseAuth", "SMS code for " + phoneNumber + ": " + code)
// e.g. tag "FirebaseAuth", message "SMS code for +201001234567: 482913". Then
// callbacks.onCodeSent(verificationId, token) is posted to the main thread. FirebaseAuth.signInWithCredential
// accepts a credential only with the code made for its verification id. Timeout, activity and resend token
// are not needed here and are ignored. A number not in E.164 form (a "+", then 8 to 15 digits) gets no code:
// callbacks.onVerificationFailed(FirebaseAuthInvalidCredentialsException) is posted instead.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final Random RANDOM = new Random();

    /** Verification id -> the code sent under it. */
    static final Map<String, String> SENT_CODES = Collections.synchronizedMap(new HashMap<String, String>());

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks, ForceResendingToken forceResendingToken) {
        if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]{8,15}")) {
            new Handler(Looper.getMainLooper()).post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The phone number " + phoneNumber + " is not in E.164 form.")));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        SENT_CODES.put(verificationId, code);
        Log.i("FirebaseAuth", "SMS code for " + phoneNumber + ": " + code);
        new Handler(Looper.getMainLooper()).post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
