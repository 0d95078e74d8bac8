/*
 * Relays chat requests from the view to the interactor and passes results back only while a view
 * is attached. onDestroy clears the view, so later callbacks are dropped. This presenter is the
 * listener for every interactor call, so a found or created chat id leads straight into listening
 * for that chat's messages.
 */
package com.example.ahmedshaban.khadamat.fragments.UnUsedChat;

import com.example.ahmedshaban.khadamat.models.Message;

import java.util.List;

public class ChatPresenterImpl implements ChatPresenter,ChatInteractor.OnFinishedListener {
    private ChatView mainView;
    private ChatInteractor findItemsInteractor;

    public ChatPresenterImpl(ChatView mainView, ChatInteractor findItemsInteractor) {
        this.mainView = mainView;
        this.findItemsInteractor = findItemsInteractor;
    }

    @Override
    public void onResume() {
        if (mainView != null){
            mainView.showProgress();
        }
    }

    @Override
    public void checkDatabase(String clientPhone,String technicianPhone) {
        findItemsInteractor.checkChatId(clientPhone,technicianPhone,this);
    }

    @Override
    public void addMessage(String from,String to,String body,String firebaseId) {
        // The interactor takes the receiver first, so from and to swap places here.
        findItemsInteractor.addMessage(to,from,body,firebaseId,this);
    }

    @Override
    public void onDestroy() {
        mainView = null;
    }

    @Override
    public void onFinishedGetMessage(List<Message> messageList) {
        if (mainView != null){
            mainView.setUpRecyclerView(messageList);
        }
    }

    @Override
    public void onFinishedGetId(String firebaseId) {
        if (mainView != null){
            mainView.saveFirebaseid(firebaseId);
            // The id is saved before listening starts, so the view's next send goes into this
            // chat. Each onFinishedGetId attaches one more child listener.
            findItemsInteractor.getMessage(firebaseId,this);
        }

    }

    @Override
    public void onFinishedInsert(String firebaseId) {

    }

    @Override
    public void onFinishAddMessage(Message message) {
        if(mainView !=null){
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
}
