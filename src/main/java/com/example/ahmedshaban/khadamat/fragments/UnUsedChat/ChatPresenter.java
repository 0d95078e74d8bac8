/*
 * Actions the chat screen asks of its presenter: look up a chat, send a message, and lifecycle
 * hooks.
 */
package com.example.ahmedshaban.khadamat.fragments.UnUsedChat;

public interface ChatPresenter {
    void checkDatabase(String clinetPhone,String technicianPhone);
    void addMessage(String from,String to,String body,String firebaseId);
    void onResume();
    void onDestroy();

}
