/*
 * Chat screen for one order that sends typed messages to the technician's phone through a
 * presenter and lists incoming messages in a RecyclerView. The chat id starts as null. On the
 * first send, the interactor creates a chat node and registers it, and the presenter hands the id
 * back through saveFirebaseid. The presenter then starts the message listener, whose messages
 * arrive through addNewMessage. Later sends reuse that id.
 */
package com.example.ahmedshaban.khadamat.fragments.UnUsedChat;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class ChatFragment extends Fragment implements ChatView,View.OnClickListener {
    private String to;
    RecyclerView recyclerView;
    List<Message> messageList;
    MessageAdpter adpter;

    Pref pref;
    EditText edit_message;
    ImageView imagesend;
    private String firebaseId;
    ChatPresenter chatPresenter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_chat, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.messagerecyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        messageList = new ArrayList<>();
        adpter = new MessageAdpter(messageList,getContext());
        recyclerView.setAdapter(adpter);
        pref = new Pref(getContext());
        imagesend = (ImageView) view.findViewById(R.id.sendMessage);
        imagesend.setOnClickListener(this);
        edit_message = (EditText) view.findViewById(R.id.edit_message);

        // The technician's phone is read once here, so a later change to the static field does not
        // reach this screen.
        to = OrderDetailsActivity.technicianPhone;

        chatPresenter = new ChatPresenterImpl(this,new ChatInteractorImpl());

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
        Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setUpRecyclerView(List<Message> messageList) {
        Log.e("setUpRecyclerView","Done");
        // New messages are added to the list the adapter shows.
        this.messageList = messageList;
        adpter.setMessageList(messageList);
        adpter.notifyDataSetChanged();
    }

    @Override
    public void moveToMain() {

    }

    @Override
    public void addNewMessage(Message message) {
        // Appends to whatever list messageList currently points at, then redraws the whole list.
        messageList.add(message);
        adpter.notifyDataSetChanged();
    }

    @Override
    public void saveFirebaseid(String firebaseId) {
        // The stored id goes with each later send, so messages join the existing chat instead of
        // starting a new one.
        this.firebaseId = firebaseId;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sendMessage:
                String body = edit_message.getText().toString();
                // Only empty text is skipped; a body made only of spaces is still sent.
                if(!body.isEmpty()){
                    // The sender is this device's stored phone and the receiver is the technician
                    // phone. firebaseId is null until a chat has been registered.
                    chatPresenter.addMessage(pref.getPhone(),to,body,firebaseId);
                }
        }
    }
}
