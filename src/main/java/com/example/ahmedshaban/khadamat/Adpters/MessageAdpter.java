/*
 * Shows chat messages in a RecyclerView, one chat item row per Message, each drawn by a
 * MessageHolder created with the context. The list comes in through the constructor and can be
 * swapped with setMessageList.
 */
package com.example.ahmedshaban.khadamat.Adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.models.Message;
import com.example.ahmedshaban.khadamat.viewsHolder.MessageHolder;

import java.util.List;

public class MessageAdpter extends RecyclerView.Adapter<MessageHolder> {

    private Context mContext;
    private List<Message> messageList;

    public MessageAdpter(List<Message> messageList, Context mContext) {
        this.mContext = mContext;
        this.messageList = messageList;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_item,parent,false);
        return new MessageHolder(view,mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        // Rows follow list order, so position 0 is the first message in the list.
        holder.bind(messageList.get(position));
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    public void setMessageList(List<Message> list){
        // Replaces only the reference without any notify call, so the screen keeps the old rows
        // until the caller notifies the adapter.
        messageList = list;
    }
}
