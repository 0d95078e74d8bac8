/*
 * Runs Firebase phone-number verification for a screen. sendCode or resendCode asks Firebase to
 * send an SMS code. The callbacks either sign in at once when verification completes
 * automatically, or store the verification id and resend token in Pref for a later vertifyCode
 * call. vertifyCode builds a credential from that id and the typed code and signs in with
 * FirebaseAuth. Each constructor sets one listener: ValidationFinish receives the sign-in outcome,
 * while RegisterView or LoginView only hear that a code was sent or that verification completed.
 */
package com.example.ahmedshaban.khadamat.activites.Vertification;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.activites.Login.LoginView;
import com.example.ahmedshaban.khadamat.activites.Register.RegisterView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

public class PhoneAuthManager {

    Activity activity;
    ValidationFinish validationFinish;
    RegisterView registerView;
    LoginView loginView;
    FirebaseAuth firebaseAuth=FirebaseAuth.getInstance();
    /**
     * Rebuilt by setUpVertificationCallback before every verifyPhoneNumber call, so it is null
     * until sendCode or resendCode runs.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;


    /**
     * Used by the verification screen; registerView and loginView stay null, so only sign-in
     * results are reported.
     */
    public PhoneAuthManager(Activity activity, ValidationFinish validationFinish) {
        this.activity = activity;
        this.validationFinish =validationFinish;

    }

    /**
     * With this constructor and the LoginView one, validationFinish stays null, so the sign-in
     * outcome reaches no listener; only codeSended and vertificationComplete are sent.
     */
    public PhoneAuthManager(Activity activity, RegisterView registerView) {
        this.activity = activity;
        this.registerView = registerView;
    }

    public PhoneAuthManager(Activity activity, LoginView loginView) {
        this.activity = activity;
        this.loginView = loginView;
    }

    public void sendCode(String phone){

        setUpVertificationCallback();
        // Firebase waits up to 60 seconds for automatic SMS retrieval, and the callbacks are tied
        // to the given activity.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phone,
                60, TimeUnit.SECONDS,
                activity,
                verificationCallbacks
        );

    }

    private void setUpVertificationCallback(){

        verificationCallbacks=new  PhoneAuthProvider.OnVerificationStateChangedCallbacks(){
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {

                Log.e("Complete", "Complete");

                // Sign-in runs asynchronously, so the views below are told verification completed
                // before its result arrives.
                signInWithPhoneAuthCredenial(phoneAuthCredential);
                if(registerView!=null) {
                    registerView.vertificationComplete();
                }
                if(loginView!=null) {
                    loginView.vertificationComplete();
                }


            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.e("FirebaseException", e.getMessage());

                // Failures only show a toast; no view or ValidationFinish is notified, so callers
                // get no callback for this case.
                if(e instanceof FirebaseAuthInvalidCredentialsException){
                    Toast.makeText(activity, "invalid credential", Toast.LENGTH_SHORT).show();
                }
                else if(e instanceof FirebaseTooManyRequestsException){
                    Toast.makeText(activity, "SMS Quota exceed", Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(activity, "FirebaseException", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onCodeSent(String vertificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(vertificationId, forceResendingToken);
                Log.e("vertificationId", vertificationId);
                Log.e("forceResendingToken",forceResendingToken.toString());

                if(loginView!=null) {
                    loginView.codeSended();
                }
                if(registerView!=null) {
                    registerView.codeSended();
                }
                //insert in pref
                Pref pref=new Pref(activity);
                // The id and token are saved so VertificationActivity can later read them from
                // Pref and pass them to vertifyCode and resendCode.
                pref.setVertificationId(vertificationId);
                pref.setForceResendingToken(forceResendingToken);

            }
        };
    }

    /**
     * Shared by automatic completion and vertifyCode; only validationFinish learns the outcome.
     */
    private void signInWithPhoneAuthCredenial(PhoneAuthCredential phoneAuthCredential) {

        firebaseAuth.signInWithCredential(phoneAuthCredential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if(task.isSuccessful()){

                            if(validationFinish!=null) {
                                validationFinish.onFinish();
                            }
                            Log.e("SignIn", "isSuccessful");


                        }

                        else{
                            // A wrong code arrives as an invalid-credentials exception and is
                            // reported as the fixed text Invalid Code; any other error passes on
                            // its own message.
                            if(task.getException() instanceof FirebaseAuthInvalidCredentialsException){
                                if(validationFinish!=null) {
                                    validationFinish.onError("Invalid Code");
                                }
                                Log.e("SignIn", "isNotSuccessful");

                            }
                            else if(validationFinish!=null) {
                                // String.valueOf turns a null message into the text null rather
                                // than passing null on.
                                validationFinish.onError(String.valueOf(task.getException().getMessage()));
                            }
                        }
                    }
                });



    }

    public void vertifyCode(String verificationId, String code){
        Log.e("vertificationId", verificationId);

        PhoneAuthCredential phoneAuthCredential=PhoneAuthProvider.getCredential(verificationId,code);
        signInWithPhoneAuthCredenial(phoneAuthCredential);
    }


    /**
     * A null token is only skipped in the log and is passed to Firebase as it is.
     */
    public void resendCode(String phone, PhoneAuthProvider.ForceResendingToken forceResendingToken ){

        if(forceResendingToken!=null) {
            Log.e("forceResendingToken1",forceResendingToken.toString());
        }
        // The callbacks are recreated so a resend reports through the same code-sent, completed
        // and failed paths as sendCode.
        setUpVertificationCallback();
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phone,
                60, TimeUnit.SECONDS,
                activity,
                verificationCallbacks,
                forceResendingToken

        );

    }



}
