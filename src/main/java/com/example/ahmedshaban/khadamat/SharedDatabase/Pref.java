/*
 * Wraps the private "khadamat" preference file with one getter and setter per key, so every
 * instance, built from any Context, sees the same values. Getters fall back to an empty string, to
 * "en" for the language and to false for the verify flag when a key was never written. Setters
 * write with apply(), which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.example.ahmedshaban.khadamat.SharedDatabase;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.auth.PhoneAuthProvider;

/**
 * The user's stored data. Everything lives in SharedPreferences except the SMS resend token, which
 * cannot be stored there and is kept for the life of the process.
 */
public class Pref {
    /**
     * Static, so every Pref instance shares it; it starts as null in each new process.
     */
    private static PhoneAuthProvider.ForceResendingToken forceResendingToken;
    private SharedPreferences sharedPreferences;

    public Pref(Context context) {
        // The file name and MODE_PRIVATE fix where values live; changing either hides every value
        // saved before.
        sharedPreferences = context.getSharedPreferences("khadamat", Context.MODE_PRIVATE);
    }

    public String getPhone() {
        return sharedPreferences.getString("phone", "");
    }

    public void setPhone(String phone) {
        sharedPreferences.edit().putString("phone", phone).apply();
    }

    public String getPassword() {
        return sharedPreferences.getString("password", "");
    }

    public void setPassword(String password) {
        sharedPreferences.edit().putString("password", password).apply();
    }

    public String getUsername() {
        return sharedPreferences.getString("username", "");
    }

    public void setUsername(String username) {
        sharedPreferences.edit().putString("username", username).apply();
    }

    public String getEmail() {
        return sharedPreferences.getString("email", "");
    }

    public void setEmail(String email) {
        sharedPreferences.edit().putString("email", email).apply();
    }

    public String getFirebaseId() {
        return sharedPreferences.getString("firebaseId", "");
    }

    public void setFirebaseId(String firebaseId) {
        sharedPreferences.edit().putString("firebaseId", firebaseId).apply();
    }

    public String getLanguage() {
        return sharedPreferences.getString("language", "en");
    }

    public void setLanguage(String language) {
        sharedPreferences.edit().putString("language", language).apply();
    }

    /**
     * The key strings, odd spellings included, are what values are saved under; renaming a key
     * makes its saved value unreachable.
     */
    public boolean isVertify() {
        return sharedPreferences.getBoolean("vertify", false);
    }

    public void setVertify(boolean vertify) {
        sharedPreferences.edit().putBoolean("vertify", vertify).apply();
    }

    public String getVertificationId() {
        return sharedPreferences.getString("vertificationId", "");
    }

    public void setVertificationId(String vertificationId) {
        sharedPreferences.edit().putString("vertificationId", vertificationId).apply();
    }

    public String getTocken() {
        return sharedPreferences.getString("tocken", "");
    }

    public void setTocken(String tocken) {
        sharedPreferences.edit().putString("tocken", tocken).apply();
    }

    public PhoneAuthProvider.ForceResendingToken getForceResendingToken() {
        return forceResendingToken;
    }

    /**
     * Assigned through the class rather than this instance, so every other Pref sees it at once.
     */
    public void setForceResendingToken(PhoneAuthProvider.ForceResendingToken forceResendingToken) {
        Pref.forceResendingToken = forceResendingToken;
    }
}
