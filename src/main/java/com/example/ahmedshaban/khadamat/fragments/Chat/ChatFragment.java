/*
 * Chat screen for an order: it lists messages in a RecyclerView and sends typed text to
 * OrderDetailsActivity.technicianPhone. On creation it asks the presenter to load the chat stored
 * under the user's Firebase id, which also records that id as chatId. Messages then arrive one at
 * a time through addNewMessage. A sent message is written under the same chatId, so it comes back
 * through that listener rather than being added locally.
 */
package com.example.ahmedshaban.khadamat.fragments.Chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.Adpters.MessageAdpter;
import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.activites.OrderDetailsActivity;
import com.example.ahmedshaban.khadamat.models.Message;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends Fragment implements ChatView , View.OnClickListener {
    RecyclerView recyclerView;
    List<Message> messageList;
    MessageAdpter adpter;
    ImageView imagesend;
    EditText edit_message;
    private String to, chatId;

    ChatPresenter chatPresenter;
    Pref pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.activity_chat, container, false);
        recyclerView = view.findViewById(R.id.messagerecyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds this same list, so appending to it and then notifying is how new
        // messages appear.
        messageList = new ArrayList<>();
        adpter = new MessageAdpter(messageList, getContext());
        recyclerView.setAdapter(adpter);
        pref = new Pref(getContext());
        imagesend = view.findViewById(R.id.sendMessage);
        imagesend.setOnClickListener(this);
        edit_message = view.findViewById(R.id.edit_message);
        // Read once from a static field of OrderDetailsActivity when the view is created.
        to = OrderDetailsActivity.technicianPhone;

        chatPresenter = new ChatPresenterImpl(this, new ChatInteractorImpl());
        // This calls saveChatId before onCreateView returns, so chatId is already set when the
        // send button is pressed.
        chatPresenter.getMessage(pref.getFirebaseId());
        return view;

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void saveChatId(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public void addNewMessage(Message message) {
        messageList.add(message);
        // notifyDataSetChanged redraws the whole list for every message added.
        adpter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendMessage:
                String body = edit_message.getText().toString();
                // Only an empty string is skipped; text made only of spaces is still sent.
                if (!body.isEmpty()) {
                    // The sender is the user's phone from Pref and the recipient is `to`; the
                    // presenter reorders these for the interactor.
                    chatPresenter.addMessage(pref.getPhone(), to, body, chatId);
                }
                break;
            default:
                break;
        }
    }
}
