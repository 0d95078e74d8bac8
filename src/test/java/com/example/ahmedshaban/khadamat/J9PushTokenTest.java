/*
 * Checks that after sign-in and opening the service screen, the Firebase instance token is stored
 * in Pref. It also checks that the same token ends up in the backend's record for the test phone,
 * which is read straight from the backend's JSON.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;

import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;

import stubbackend.Backend;

public class J9PushTokenTest extends AccountTest {

    @Test
    public void tokenReachesTheServer() throws Exception {
        Pref pref = signIn();
        open(ServiceActivity.class);
        String token = FirebaseInstanceId.getInstance().getToken();
        waitUntil(() -> token.equals(pref.getTocken()));
        // No endpoint gives a customer's token back, so read the backend's own data.
        Field db = Backend.class.getDeclaredField("db");
        db.setAccessible(true);
        // tocken returns String.valueOf of a JSON element, so a string value keeps its quotes.
        // That is why the token is wrapped in quotes before comparing. A missing or null member
        // reads as "null" and keeps the wait going.
        waitUntil(() -> ("\"" + token + "\"").equals(tocken((JsonObject) db.get(backend))));
    }

    private static String tocken(JsonObject db) {
        // Backend.handle is a synchronized instance method, so holding the backend's lock keeps a
        // request from changing the users array during the loop.
        synchronized (backend) {
            for (JsonElement user : db.getAsJsonArray("users")) {
                if (PHONE.equals(user.getAsJsonObject().get("phone").getAsString())) {
                    return String.valueOf(user.getAsJsonObject().get("tocken"));
                }
            }
        }
        // No user with the test phone yet.
        return null;
    }
}
