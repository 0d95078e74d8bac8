/*
 * Reads and writes chat messages in Firebase Realtime Database under Chat/<chat id>. addMessage
 * pushes a new child with to, from and body fields, and reports only write failures. getMessage
 * first passes the id back through saveDatabaseId, then listens for children and turns each one
 * into a Message for onFinishAddMessage. A successful write is not reported directly; the listener
 * on the same path receives it as a new child.
 */
package com.example.ahmedshaban.khadamat.fragments.Chat;

import android.util.Log;

import com.example.ahmedshaban.khadamat.models.Message;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class ChatInteractorImpl implements ChatInteractor {
    @Override
    public void addMessage(final String to, final String from, final String body, final String chatID, final OnFinishedListener listener) {
        // push creates a new unique child key under the chat, so each message gets its own node.
        final DatabaseReference chatRef = FirebaseDatabase.getInstance().getReference().child("Chat").child(chatID).push();
        // The fields are written inside onDataChange, which fires once when the listener is
        // attached even though the new key is still empty.
        chatRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, Object> map = new HashMap<>();
                map.put("to", to);
                map.put("from", from);
                map.put("body", body);
                // updateChildren writes the three fields together. The completion callback reports
                // only errors, since a successful write shows up through getMessage's listener.
                chatRef.updateChildren(map, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            listener.onError(databaseError.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onError(databaseError.getMessage());
            }
        });
    }

    @Override
    public void getMessage(String firebaseId, final OnFinishedListener listener) {
        // Called before the listener is attached, so the caller has the chat id before any message
        // arrives.
        listener.saveDatabaseId(firebaseId);
        DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
        // onChildAdded fires once for each existing child when the listener is attached, and again
        // for each child added later, so history and new messages take the same path.
        rootRef.child("Chat").child(firebaseId).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Log.e("dataSnapshot", dataSnapshot.getValue().toString());
                // Firebase maps the child's fields onto Message.
                Message message = dataSnapshot.getValue(Message.class);
                Log.e("Message", String.valueOf(message.getBody()));
                listener.onFinishAddMessage(message);
            }



            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onError(databaseError.getMessage());
            }
        });
    }
}
