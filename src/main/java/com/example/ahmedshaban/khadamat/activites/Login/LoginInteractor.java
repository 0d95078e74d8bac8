/*
 * Contract between the login presenter and its model. checkCariaterial reports local validation
 * through OnFinishCariaterialListener, and Login reports the server outcome through
 * OnFinishedListener.
 */
package com.example.ahmedshaban.khadamat.activites.Login;

public interface LoginInteractor {
    interface OnFinishedListener {
        void onFinished(String name, String phone, String email, String password, String firebaseId);
        void onError(String message);
        void onLoginFailed();

    }
    interface OnFinishCariaterialListener {
        void onPasswordError();
        void onMobileError();

        void onSuccess(String phonenumber, String password);
    }

    void Login(String phone, String password, OnFinishedListener listener);
    void checkCariaterial(String phone, String password, OnFinishCariaterialListener listener);

}
