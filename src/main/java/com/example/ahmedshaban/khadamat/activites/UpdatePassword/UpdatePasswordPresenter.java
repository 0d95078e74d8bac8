/*
 * Declares the presenter entry point that starts a password update for a phone number.
 */
package com.example.ahmedshaban.khadamat.activites.UpdatePassword;

public interface UpdatePasswordPresenter {
    void updatePassword(String phone,String Password);
}
