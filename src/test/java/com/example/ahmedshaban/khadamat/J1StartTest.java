/*
 * Checks the launcher screen `ServiceActivity`. It sends a user who is not signed in, or not
 * verified, to the login screen. A signed-in user who cannot reach the backend sees an error panel
 * with a button to log in again, and after that the services grid fills. The backend address is
 * changed through `AppController.Domain` to a port nothing listens on, then reset with
 * `pointAppAtBackend`. The last step starts the services read directly while requests get no
 * answer, and expects the connection toast.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.activites.Login.LoginActivity;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceModelInteractorImpl;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServicePresenterImpl;
import com.example.ahmedshaban.khadamat.application.AppController;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

public class J1StartTest extends AccountTest {

    @Test
    public void launcherLogsInAgainAndShowsServices() throws Exception {
        // With no one signed in, the launcher opens the login screen.
        opened(open(ServiceActivity.class), LoginActivity.class);

        // A signed-in user whose account is not verified is sent to log in as well.
        signIn().setVertify(false);
        opened(open(ServiceActivity.class), LoginActivity.class);

        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            // The port is found free and then closed, so requests to it are refused straight away
            // rather than waiting for an answer.
            closed = socket.getLocalPort();
        }
        AppController.Domain = "http://127.0.0.1:" + closed + "/";
        signIn();
        ServiceActivity activity = open(ServiceActivity.class);
        View panel = activity.findViewById(R.id.linear_login_error);
        // The failed request shows the error panel with its button to log in again.
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);

        pointAppAtBackend();
        tap(activity.findViewById(R.id.btn_relogin));
        RecyclerView grid = activity.findViewById(R.id.services_recycler_view);
        // Once the backend is reachable again, the button loads the three services and the error
        // panel hides.
        waitUntil(() -> grid.getChildCount() == 3);
        assertEquals(View.GONE, panel.getVisibility());
        String names = "";
        for (int i = 0; i < 3; i++) {
            names += ((TextView) grid.getChildAt(i).findViewById(R.id.service_name)).getText() + ";";
        }
        // The services come in the backend's order, each name followed by ";".
        assertEquals("Plumbing;Electricity;Air Conditioning;", names);

        answerNothing();
        // A new presenter on the same screen asks for the services again. With no answer, the
        // timeout shows the connection toast.
        new ServicePresenterImpl(activity, new ServiceModelInteractorImpl(), activity).getData(); // as a login does
        waitUntil(() -> "No Connection To Server".equals(ShadowToast.getTextOfLatestToast()));
    }
}
