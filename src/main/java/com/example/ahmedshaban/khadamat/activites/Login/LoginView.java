/*
 * Callbacks the login presenter and phone verification use to drive the screen: progress, field
 * errors, storing the profile, and moving on to verification or the main screen.
 */
package com.example.ahmedshaban.khadamat.activites.Login;

public interface LoginView {
    void showProgress();

    void hideProgress();

    void showMessage(String message);

    String getPhone();

    String getPassword();
    void setPhoneError();
    void setPasswordError();
    void moveToMain();
    void initializePrefs(String username, String phone, String email, String password,String firebaseid);
    void sendCode(String phone);
    void codeSended();
    void vertificationComplete();

}
