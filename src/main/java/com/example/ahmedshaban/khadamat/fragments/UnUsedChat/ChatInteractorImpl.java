/*
 * Backs the chat with two stores. The app's PHP server maps a client and technician phone pair to
 * a chat id, and Firebase Realtime Database holds the messages under Chat/<id>. checkChatId asks
 * the server for the id and, when none exists, makes a key and registers it with addInChatTable.
 * addMessage writes a message and registers a fresh chat the same way. getMessage attaches a child
 * listener that reports each message. Each path ends in at most one OnFinishedListener callback
 * per event.
 */
package com.example.ahmedshaban.khadamat.fragments.UnUsedChat;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ahmedshaban.khadamat.application.AppController;
import com.example.ahmedshaban.khadamat.models.Message;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatInteractorImpl implements ChatInteractor {
    @Override
    public void checkChatId(final String clientPhone,final String technicianPhone, final OnFinishedListener onFinishedListener) {
        // Uri.encode escapes both phone values so a plus or space cannot break the query. For
        // example, "+1 5" becomes "%2B1%205".
        String url = AppController.Domain + "getChatId.php?clientPhone=" + Uri.encode(clientPhone)+"&technicianPhone="+Uri.encode(technicianPhone);
        Log.e("url",url);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Parsing Object", response.toString());
                            // Status 1 means a mapping exists, -1 means the server sent an error
                            // text, and 0 means no mapping exists yet. Any other status ends with
                            // no callback.
                            int status = response.getInt("status");
                            if(status ==1){
                                JSONArray jsonArray = response.getJSONArray("result");
                                // Only the first row of result is used. An empty array throws
                                // JSONException, which ends in onError.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String firebaseId = jsonObject.getString("firebaseId");
                                onFinishedListener.onFinishedGetId(firebaseId);
                            }else if(status == -1){
                                onFinishedListener.onError(response.getString("msg"));
                            }else if(status ==0){
                                // push() generates keys locally without writing, so nothing is
                                // stored in the database here. getKey() returns the second, inner
                                // generated key.
                                DatabaseReference chatRef = FirebaseDatabase.getInstance().getReference().child("Chat").push().push();
                                // addInChatTable reports the id once the server has stored it.
                                addInChatTable(clientPhone,technicianPhone, chatRef.getKey(),onFinishedListener);
                            }

                        } catch (JSONException e) {
                            onFinishedListener.onError(e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error instanceof NetworkError) {
                            onFinishedListener.onError("No Internet Connection");
                        } else if (error instanceof ServerError) {
                            onFinishedListener.onError("Our Server is Busy Please Try Again");
                        } else if (error instanceof AuthFailureError) {
                            onFinishedListener.onError("Authontication Error");
                        } else if (error instanceof ParseError) {
                            onFinishedListener.onError("Parse Problem Please Try Again");
                        } else {
                            onFinishedListener.onError("No Connection To Server");
                        }
                    }
                });

// add the request object to the queue to be executed
        AppController.getInstance().addToRequestQueue(req);
    }
    /**
     * Registers firebaseId for the phone pair on the server. On status 1 it reports the same id it
     * was given, not one read from the reply. Any other status reports msg.
     */
    public void addInChatTable(final String clientPhone, final String technicianPhone, final String firebaseId, final OnFinishedListener onFinishedListener){
        String url = AppController.Domain + "addChatId.php?clientPhone=" + Uri.encode(clientPhone)+"&technicianPhone="+Uri.encode(technicianPhone)+"&firebaseId="+Uri.encode(firebaseId);
        Log.e("url",url);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Parsing Object", response.toString());
                            int status = response.getInt("status");
                            if(status ==1){
                                onFinishedListener.onFinishedGetId(firebaseId);
                            }else{
                                onFinishedListener.onError(response.getString("msg"));
                            }

                        } catch (JSONException e) {
                            onFinishedListener.onError(e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error instanceof NetworkError) {
                            onFinishedListener.onError("No Internet Connection");
                        } else if (error instanceof ServerError) {
                            onFinishedListener.onError("Our Server is Busy Please Try Again");
                        } else if (error instanceof AuthFailureError) {
                            onFinishedListener.onError("Authontication Error");
                        } else if (error instanceof ParseError) {
                            onFinishedListener.onError("Parse Problem Please Try Again");
                        } else {
                            onFinishedListener.onError("No Connection To Server");
                        }
                    }
                });
        AppController.getInstance().addToRequestQueue(req);
    }

    @Override
    public void addMessage(final String to, final String from, final String body, String firebaseId,final OnFinishedListener onFinishedListener) {
        DatabaseReference chatRef;
        // With a known id, the message gets a new key under "Chat/<id>". A null or empty id
        // creates a fresh chat node, and the message gets a new key under it.
        if(firebaseId !=null && !firebaseId.isEmpty()){
             chatRef = FirebaseDatabase.getInstance().getReference().child("Chat").child(firebaseId).push();
        }else{
            chatRef = FirebaseDatabase.getInstance().getReference().child("Chat").push().push();
        }
        final DatabaseReference finalChatRef = chatRef;
        // The write happens inside the one-time read's callback, so it runs only after that read
        // succeeds. A cancelled read reports onError and writes nothing. The snapshot itself is
        // not used.
        chatRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String,Object> map = new HashMap<>();
                map.put("to",to);
                map.put("from",from);
                map.put("body",body);
                // updateChildren sets only to, from and body under the message key and leaves any
                // other children of that key untouched.
                finalChatRef.updateChildren(map, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        // A successful write to a known chat sends no callback. The message
                        // reaches the screen only through a listener that getMessage attached to
                        // that chat.
                        if(databaseError!=null){
                            onFinishedListener.onError(databaseError.getMessage());
                        }else{
                            // A new chat node (null or empty id) is registered on the server.
                            // The sender "from" is this app's client, so it goes in as clientPhone
                            // and "to" as technicianPhone.
                            if(firebaseId ==null || firebaseId.isEmpty()){
                                // The message was written at Chat/<A>/<B>, so the parent key A is
                                // registered. Later sends with id A add keys next to B, and
                                // getMessage on A sees all of them.
                                addInChatTable(from,to, databaseReference.getParent().getKey(),onFinishedListener);
                            }

                        }

                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                onFinishedListener.onError(databaseError.getMessage());
            }

        });

    }

    @Override
    public void getMessage(final String firebaseId, final OnFinishedListener onFinishedListener) {
        // firebaseId must be non-null, since child() rejects a null path.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("Chat").child(firebaseId);
        Log.e("ref",databaseReference.getKey());
        // onChildAdded fires once for each message already stored and then for each new one, so
        // history and live messages reach the view through the same callback.
        databaseReference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                Log.e("dataSnapshot",dataSnapshot.getValue().toString());
                // getValue(Message.class) maps the child's keys onto Message properties by name.
                Message message = dataSnapshot.getValue(Message.class);
                Log.e("Message",String.valueOf(message.getBody()));
                onFinishedListener.onFinishAddMessage(message);


            }

            // Edits, deletions and reordering of existing messages are ignored, so the view only
            // ever receives additions.
            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                onFinishedListener.onError(databaseError.getMessage());
            }
        });
    }
}
