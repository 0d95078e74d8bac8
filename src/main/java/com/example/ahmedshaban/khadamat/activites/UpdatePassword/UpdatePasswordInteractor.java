/*
 * Declares a password update for a phone number whose outcome is reported to a listener's success
 * or error callback.
 */
package com.example.ahmedshaban.khadamat.activites.UpdatePassword;

public interface UpdatePasswordInteractor {
    void updatePassword(String phone, String password, onUpdatePasswordFinishInteface onUpdatePasswordFinishInteface);

    interface onUpdatePasswordFinishInteface {

        void updatePasswordSuccessfully();

        void updatePasswordError();
    }
}
