/*
 * Operations the registration presenter calls on its screen: reading inputs, marking field errors,
 * showing progress and messages, storing the account, and moving on to verification or the main
 * screen.
 */
package com.example.ahmedshaban.khadamat.activites.Register;

public interface RegisterView {
    void showProgress();
    void hideProgress();
    void showMessage(String message);
    String getPhone();
    String getPassword();
    String getEmail();
    String getUsername();
    void setPhoneError();
    void setPasswordError();
    void setEmailError();
    void setUsernameError();
    void moveToMain();
    void moveToVertification(String phone,String new_password);
    void initializePrefs(String username,String phone,String email,String password,String firebaseid);
    void showDialog(String message);
    void sendCode();
    void codeSended();
    void vertificationComplete();
}
