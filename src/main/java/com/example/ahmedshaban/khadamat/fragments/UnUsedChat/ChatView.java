/*
 * Callbacks the chat presenter drives: progress, error toasts, the full message list, single new
 * messages, and the chat id once it is known.
 */
package com.example.ahmedshaban.khadamat.fragments.UnUsedChat;

import com.example.ahmedshaban.khadamat.models.Message;

import java.util.List;

public interface ChatView {
    void showProgress();
    void hideProgress();
    void showMessage(String message);
    void setUpRecyclerView(List<Message> messageList);
    void moveToMain();
    void addNewMessage(Message message);
    void saveFirebaseid(String firebaseid);
}
