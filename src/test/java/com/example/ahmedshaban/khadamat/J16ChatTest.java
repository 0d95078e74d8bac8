package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class J16ChatTest extends AppTest {

    private static List<String> bodies(RecyclerView list) {
        List<String> bodies = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            bodies.add(((TextView) list.getChildAt(i).findViewById(R.id.message_body)).getText().toString());
        }
        return bodies;
    }

    @Test
    public void showsTheHistoryAndSendsAMessage() {
        String chat = "j16-" + System.nanoTime();
        signIn().setFirebaseId(chat);
        Map<String, Object> old = new HashMap<>();
        old.put("from", "01111111112");
        old.put("to", PHONE);
        old.put("body", "I will come at five");
        FirebaseDatabase.getInstance().getReference().child("Chat").child(chat).push().setValue(old);

        Activity details = J15OrderDetailsTest.open(2, "01111111112", "tech2", 1);
        RecyclerView list = details.findViewById(R.id.messagerecyclerview);
        waitUntil(() -> bodies(list).equals(Arrays.asList("I will come at five")));

        tap(details.findViewById(R.id.sendMessage)); // the box is empty: nothing is sent
        ((EditText) details.findViewById(R.id.edit_message)).setText("See you then");
        tap(details.findViewById(R.id.sendMessage));
        waitUntil(() -> bodies(list).size() > 1);
        assertEquals(Arrays.asList("I will come at five", "See you then"), bodies(list));
    }
}
