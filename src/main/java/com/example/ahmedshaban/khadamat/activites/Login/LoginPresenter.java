/*
 * Operations the login screen asks of its presenter: lifecycle hooks, validation and login.
 */
package com.example.ahmedshaban.khadamat.activites.Login;

public interface LoginPresenter {
    void onResume();
    void onDestroy();
    void validateCredentials(String phone, String password);
    void login(String phone, String password);

}
