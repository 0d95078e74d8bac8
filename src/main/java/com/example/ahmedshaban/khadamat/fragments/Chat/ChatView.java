/*
 * Callbacks ChatPresenterImpl uses to update the chat screen; ChatFragment implements them.
 */
package com.example.ahmedshaban.khadamat.fragments.Chat;

import com.example.ahmedshaban.khadamat.models.Message;

public interface ChatView {


    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void saveChatId(String chatId);

    void addNewMessage(Message message);
}
