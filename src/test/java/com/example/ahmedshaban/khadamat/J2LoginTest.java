/*
 * Checks the login screen: a wrong password shows the backend's message and leaves no progress
 * dialog. The right one stores the account in `Pref`, asks Firebase to send an SMS code and opens
 * the verification screen.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;

import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.activites.Login.LoginActivity;
import com.example.ahmedshaban.khadamat.activites.Vertification.VertificationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class J2LoginTest extends AccountTest {

    @Test
    public void loginSendsCodeAndOpensVerification() {
        LoginActivity activity = open(LoginActivity.class);
        type(activity, R.id.login_phone, PHONE);
        type(activity, R.id.login_password, "wrong");
        tap(activity.findViewById(R.id.login_btn));
        waitUntil(() -> "Wrong phone or password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login hides its progress dialog.
        noProgressLeft();

        type(activity, R.id.login_password, PASSWORD);
        tap(activity.findViewById(R.id.login_btn));
        opened(activity, VertificationActivity.class);
        Pref pref = new Pref(activity);
        // After a good login, `Pref` holds the phone, the password and the account's name, email
        // and Firebase id, which are compared here as one string.
        assertEquals(PHONE + " " + PASSWORD + " Ahmed Hassan ahmed@example.com user1", pref.getPhone() + " "
                + pref.getPassword() + " " + pref.getUsername() + " " + pref.getEmail() + " " + pref.getFirebaseId());
        // The SMS request is checked through the first log line under the "FirebaseAuth" tag,
        // which gives the phone with a "+2" prefix and the code.
        assertEquals("SMS code for +2" + PHONE + ": " + smsCode(), ShadowLog.getLogsForTag("FirebaseAuth").get(0).msg);
    }
}
