/*
 * Declares the two outcomes a screen shows after a password update attempt.
 */
package com.example.ahmedshaban.khadamat.activites.UpdatePassword;

public interface UpdatePasswordView {

    void updatedSuccessfully();

    void showPasswordError();
}
