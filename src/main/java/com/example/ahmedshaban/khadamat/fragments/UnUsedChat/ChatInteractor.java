/*
 * Contract for finding or creating a chat id for a client and technician pair, writing messages
 * into that chat, and streaming its messages back through a listener.
 */
package com.example.ahmedshaban.khadamat.fragments.UnUsedChat;

import com.example.ahmedshaban.khadamat.models.Message;

import java.util.List;

public interface ChatInteractor {

    void checkChatId(String clientPhone,String technicianPhone, OnFinishedListener onFinishedListener);
    void addMessage(String to,String from,String body,String firebaseId,OnFinishedListener onFinishedListener);
    void getMessage(String firebaseId, OnFinishedListener onFinishedListener);
    /**
     * Results come back only through these callbacks. Both a found id and a newly created id
     * arrive through onFinishedGetId.
     */
    interface OnFinishedListener{
        void onError(String message);
        void onFinishedGetMessage(List<Message> messageList);
        void onFinishedGetId(String firebaseId);
        void onFinishedInsert(String firebaseId);
        void onFinishAddMessage(Message message);
    }
}
