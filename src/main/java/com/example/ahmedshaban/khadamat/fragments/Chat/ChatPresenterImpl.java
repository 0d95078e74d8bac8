/*
 * Forwards fragment requests to the ChatInteractor and relays its callbacks to the ChatView. Every
 * callback checks mainView first, so once onDestroy clears it, results from Firebase are dropped
 * instead of reaching a detached view.
 */
package com.example.ahmedshaban.khadamat.fragments.Chat;

import com.example.ahmedshaban.khadamat.models.Message;

public class ChatPresenterImpl implements ChatPresenter, ChatInteractor.OnFinishedListener {
    private ChatView mainView;
    private ChatInteractor findItemsInteractor;

    public ChatPresenterImpl(ChatView mainView, ChatInteractor findItemsInteractor) {
        this.mainView = mainView;
        this.findItemsInteractor = findItemsInteractor;
    }

    @Override
    public void onResume() {
        if (mainView != null) {
            mainView.showProgress();
        }
    }

    @Override
    public void getMessage(String firebaseId) {
        // Passes itself as the listener, so saveDatabaseId and each message come back to this
        // object.
        findItemsInteractor.getMessage(firebaseId, this);
    }

    @Override
    public void addMessage(String from, String to, String body, String chatID) {
        // Swaps from and to into the interactor's to-then-from order, so the stored "from" is
        // still the sender.
        findItemsInteractor.addMessage(to, from, body, chatID, this);
    }

    @Override
    public void onDestroy() {
        mainView = null;

    }

    @Override
    public void onFinishAddMessage(Message message) {
        if (mainView != null) {
            mainView.addNewMessage(message);
        }
    }

    @Override
    public void onError(String message) {
        if (mainView != null) {
            mainView.showMessage(message);
            mainView.hideProgress();
        }
    }

    @Override
    public void saveDatabaseId(String childID) {
        if (mainView != null) {
            // The id saved here is the one later passed back as chatID when sending.
            mainView.saveChatId(childID);
        }
    }
}
