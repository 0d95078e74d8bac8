/*
 * Checks the Chat tab of the order details screen against the Firebase Realtime Database, under
 * `Chat/<the user's Firebase id>`. Messages are written there before the screen opens, then the
 * test reads the bodies of the rows the message list shows. Each test uses a chat key made from
 * the clock, so messages left by earlier runs never appear in its list.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class J16ChatTest extends AppTest {

    /**
     * Returns the `message_body` text of each row currently laid out, in on-screen order.
     */
    private static List<String> bodies(RecyclerView list) {
        return rowTexts(list, R.id.message_body);
    }

    @Test
    public void showsTheHistoryAndSendsAMessage() {
        // `System.nanoTime` makes the key different on every run, so the history check below sees
        // only the one message written here.
        String chat = "j16-" + System.nanoTime();
        signIn().setFirebaseId(chat);
        Map<String, Object> old = new HashMap<>();
        old.put("from", "01111111112");
        old.put("to", PHONE);
        old.put("body", "I will come at five");
        // This message is stored before the screen opens, so it must arrive as history when the
        // screen first reads the chat.
        FirebaseDatabase.getInstance().getReference().child("Chat").child(chat).push().setValue(old);

        // Tab 1 is the Chat tab.
        Activity details = J15OrderDetailsTest.open(2, "01111111112", "tech2", 1);
        RecyclerView list = details.findViewById(R.id.messagerecyclerview);
        waitUntil(() -> bodies(list).equals(Arrays.asList("I will come at five")));

        tap(details.findViewById(R.id.sendMessage)); // the box is empty: nothing is sent
        ((EditText) details.findViewById(R.id.edit_message)).setText("See you then");
        tap(details.findViewById(R.id.sendMessage));
        // The new message shows up once the list reads it back, so the test waits for a second row
        // before it compares the whole list in order.
        waitUntil(() -> bodies(list).size() > 1);
        assertEquals(Arrays.asList("I will come at five", "See you then"), bodies(list));
    }

    @Test
    public void keepsEachSendersStyleOnScrolledBubbles() {
        String chat = "j16s-" + System.nanoTime();
        signIn().setFirebaseId(chat);
        for (int i = 0; i < 40; i++) {
            Map<String, Object> message = new HashMap<>();
            // Even-numbered messages come from the signed-in user's `PHONE` and odd ones from the
            // technician. For example, "m4" is the user's own and "m5" is not.
            message.put("from", i % 2 == 0 ? PHONE : "01111111112");
            message.put("body", "m" + i);
            FirebaseDatabase.getInstance().getReference().child("Chat").child(chat).push().setValue(message);
        }
        Activity details = J15OrderDetailsTest.open(2, "01111111112", "tech2", 1);
        RecyclerView list = details.findViewById(R.id.messagerecyclerview);
        waitUntil(() -> bodies(list).contains("m0"));
        for (int i = 0; i < 30; i++) {
            // Thirty scrolls of 60 pixels, 1800 in all, push early rows off screen, so the rows
            // still visible have been bound to other messages. A style left over from a row's
            // earlier message would then show on the wrong one.
            list.scrollBy(0, 60);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The number after the "m" tells who sent the message. Row `i`'s body gives that
            // number, and an even number means the message is the user's own.
            boolean own = Integer.parseInt(bodies(list).get(i).substring(1)) % 2 == 0;
            LinearLayout.LayoutParams card = (LinearLayout.LayoutParams) row.findViewById(R.id.message_cardview).getLayoutParams();
            // Own cards keep gravity -1, the `LinearLayout` default for no gravity set, while the
            // technician's cards are pushed right.
            assertEquals(own ? -1 : Gravity.RIGHT, card.gravity);
            // Own messages use black text and the technician's never do, so the comparison fails
            // if a recycled row keeps the other sender's colour.
            assertEquals(own, ((TextView) row.findViewById(R.id.message_body)).getCurrentTextColor() == Color.BLACK);
        }
    }
}
