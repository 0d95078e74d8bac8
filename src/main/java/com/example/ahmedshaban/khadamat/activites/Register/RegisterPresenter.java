/*
 * Presenter contract for registration: a validation entry point plus lifecycle hooks.
 */
package com.example.ahmedshaban.khadamat.activites.Register;

public interface RegisterPresenter {
    void onResume();
    void onDestroy();
    void validateCredentials(String phone, String password,String email,String username);

}
