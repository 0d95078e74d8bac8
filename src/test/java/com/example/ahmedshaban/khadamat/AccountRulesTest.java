/*
 * Checks the input rules of the login and register screens, and how LoginInteractorImpl routes
 * server answers to its listener. Opening activities, typing, tapping, reading field errors,
 * waiting and the switch to a not-found answer come from the AccountTest base, as do PHONE and
 * PASSWORD.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.ahmedshaban.khadamat.activites.Login.LoginActivity;
import com.example.ahmedshaban.khadamat.activites.Login.LoginInteractor;
import com.example.ahmedshaban.khadamat.activites.Login.LoginInteractorImpl;
import com.example.ahmedshaban.khadamat.activites.Register.RegisterActivity;
import com.example.ahmedshaban.khadamat.application.AppController;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountRulesTest extends AccountTest {

    @Test
    public void loginNeedsPhoneThenPassword() {
        LoginActivity activity = open(LoginActivity.class);
        tap(activity.findViewById(R.id.login_btn));
        assertEquals("You Must Add Phone", String.valueOf(error(activity, R.id.login_phone)));
        // The first tap stops at the phone, so the password field shows no error yet although it
        // is empty too.
        assertNull(error(activity, R.id.login_password));
        type(activity, R.id.login_phone, PHONE);
        tap(activity.findViewById(R.id.login_btn));
        assertEquals("You Must Add Password", String.valueOf(error(activity, R.id.login_password)));
    }

    @Test
    public void registerNeedsAllFourFields() {
        int[] fields = {R.id.register_phone, R.id.register_password, R.id.register_name, R.id.register_email};
        // Four runs, each leaving a different field empty and the rest "x"; after the tap only the
        // empty field may show an error.
        for (int empty : fields) {
            RegisterActivity activity = open(RegisterActivity.class);
            for (int field : fields) {
                type(activity, field, field == empty ? "" : "x");
            }
            tap(activity.findViewById(R.id.register_btn));
            for (int field : fields) {
                assertEquals(field == empty, error(activity, field) != null);
            }
        }
    }

    @Test
    public void loginAnswersReachTheirCallbacks() throws Exception {
        List<String> calls = new ArrayList<>();
        LoginInteractor.OnFinishedListener listener = new LoginInteractor.OnFinishedListener() {
            public void onFinished(String name, String phone, String email, String password, String firebaseId) {
                calls.add(name + " " + phone + " " + email + " " + password + " " + firebaseId);
            }

            public void onError(String message) {
                calls.add("error: " + message);
            }

            public void onLoginFailed() {
                calls.add("failed");
            }
        };
        new LoginInteractorImpl().Login(PHONE, PASSWORD, listener);
        // Each listener call adds one entry, so the count marks progress: the right password gives
        // one onFinished, the wrong one gives two calls, onLoginFailed then onError, as the
        // expected list shows.
        waitUntil(() -> calls.size() == 1);
        new LoginInteractorImpl().Login(PHONE, "wrong", listener);
        waitUntil(() -> calls.size() == 3);
        int closed;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so the next login fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        AppController.Domain = "http://127.0.0.1:" + closed + "/";
        new LoginInteractorImpl().Login(PHONE, PASSWORD, listener);
        waitUntil(() -> calls.size() == 4);
        assertEquals(Arrays.asList("Ahmed Hassan " + PHONE + " ahmed@example.com " + PASSWORD + " user1", "failed",
                "error: Wrong phone or password", "error: Failed to connect to /127.0.0.1:" + closed), calls);
        answerNotFound();
        new LoginInteractorImpl().Login(PHONE, PASSWORD, listener);
        waitUntil(() -> calls.size() == 5);
        // An HTTP error status reaches onError with its status line rather than going to
        // onLoginFailed.
        assertEquals("error: HTTP 404 Not Found", calls.get(4));
    }
}
