/*
 * Operations ChatFragment calls on its presenter; ChatPresenterImpl implements them.
 */
package com.example.ahmedshaban.khadamat.fragments.Chat;

public interface ChatPresenter {

    void onResume();

    void getMessage(String firebaseId);

    void addMessage(String from, String to, String body, String chatID);

    void onDestroy();
}
