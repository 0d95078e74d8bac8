/*
 * Contract for Firebase chat access: writing one message and listening to a chat, with results
 * reported through OnFinishedListener.
 */
package com.example.ahmedshaban.khadamat.fragments.Chat;

import com.example.ahmedshaban.khadamat.models.Message;

public interface ChatInteractor {
    /**
     * Parameters run to, then from, which is the reverse of ChatPresenter.addMessage.
     */
    void addMessage(String to, String from, String body, String chatID, OnFinishedListener listener);

    void getMessage(String firebaseId, OnFinishedListener listener);

    interface OnFinishedListener {

        void onError(String message);

        void onFinishAddMessage(Message message);

        void saveDatabaseId(String childID);
    }
}
