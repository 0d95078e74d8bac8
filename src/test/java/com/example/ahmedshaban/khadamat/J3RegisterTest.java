/*
 * Checks the register screen. A phone that already has an account gets an `UpdateDialog` offering
 * a new password. A new phone creates the account, stores it in `Pref`, in the backend and under
 * `User/<key>` in the Firebase database, and opens verification. Failed answers, a 404 and a
 * request that times out, are shown as toasts, and no progress dialog is left behind.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.activites.Dialog.UpdateDialog;
import com.example.ahmedshaban.khadamat.activites.Register.RegisterActivity;
import com.example.ahmedshaban.khadamat.activites.Vertification.VertificationActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class J3RegisterTest extends AccountTest {

    @Test
    public void registerCreatesTheAccountOrOffersANewPassword() throws Exception {
        RegisterActivity activity = open(RegisterActivity.class);
        type(activity, R.id.register_name, "Sara Ali");
        type(activity, R.id.register_email, "sara@example.com");
        type(activity, R.id.register_phone, PHONE);
        type(activity, R.id.register_password, "secret");
        tap(activity.findViewById(R.id.register_btn));
        // A one-element array lets the lambda below keep the dialog it found.
        Dialog[] dialog = new Dialog[1];
        // The test waits until the latest dialog is the `UpdateDialog`, and not the progress
        // dialog shown while the request runs.
        waitUntil(() -> (dialog[0] = ShadowDialog.getLatestDialog()) instanceof UpdateDialog);
        noProgressLeft();
        assertTrue(dialog[0].isShowing());
        assertEquals("This phone already has an account, you can set a new password",
                ((TextView) dialog[0].findViewById(R.id.txt_body)).getText().toString());
        dialog[0].dismiss();

        // Only the phone changes, so the second try registers a new account with the same other
        // fields.
        type(activity, R.id.register_phone, "01099999999");
        tap(activity.findViewById(R.id.register_btn));
        // The verification screen receives the new phone as its "phone" extra.
        assertEquals("01099999999", opened(activity, VertificationActivity.class).getStringExtra("phone"));
        Pref pref = new Pref(activity);
        String key = pref.getFirebaseId();
        assertEquals("01099999999 secret Sara Ali sara@example.com", pref.getPhone() + " " + pref.getPassword()
                + " " + pref.getUsername() + " " + pref.getEmail());
        // The backend stores the same Firebase id that `Pref` holds, so a login by the new phone
        // returns it.
        assertTrue(get("login.php?phone=01099999999&password=secret").contains("\"firebase_id\":\"" + key + "\""));
        Object[] name = new Object[1];
        // The name written for the new key in the Firebase database is read back through a
        // listener, and the test waits until it arrives.
        FirebaseDatabase.getInstance().getReference().child("User/" + key + "/name")
                .addValueEventListener(new ValueEventListener() {
                    public void onDataChange(DataSnapshot snapshot) {
                        name[0] = snapshot.getValue();
                    }

                    public void onCancelled(DatabaseError error) {
                    }
                });
        waitUntil(() -> "Sara Ali".equals(name[0]));
    }

    @Test
    public void failedAnswersAreShown() throws Exception {
        RegisterActivity activity = open(RegisterActivity.class);
        type(activity, R.id.register_name, "Omar");
        type(activity, R.id.register_email, "omar@example.com");
        type(activity, R.id.register_phone, "01077777777");
        type(activity, R.id.register_password, "secret");
        // With the next request answered as a 404, the register error toast shows the HTTP status
        // line.
        answerNotFound();
        tap(activity.findViewById(R.id.register_btn));
        waitUntil(() -> "HTTP 404 Not Found".equals(ShadowToast.getTextOfLatestToast()));
        noProgressLeft();

        pointAppAtBackend();
        activity.findViewById(R.id.register_btn).performClick(); // its answer waits for the main looper
        String stored = "login.php?phone=01077777777&password=secret";
        // The backend is polled for up to 200 × 50 ms, ten seconds, until the new account logs in,
        // since the main looper is not run while this waits.
        for (int i = 0; i < 200 && !get(stored).contains("\"status\":1"); i++) {
            Thread.sleep(50);
        }
        assertTrue(get(stored).contains("\"status\":1"));
        answerNothing(); // so storing the Firebase id times out
        // Storing the Firebase id gets no answer, so it ends with the connection toast and hides
        // the progress dialog.
        waitUntil(() -> "No Connection To Server".equals(ShadowToast.getTextOfLatestToast()));
        noProgressLeft();
    }
}
