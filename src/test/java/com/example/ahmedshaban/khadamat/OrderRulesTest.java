/*
 * Unit checks of order rules run outside the screens: the evaluation interactor's validation and
 * its rating request, the reporting of rating and work-time calls that get no answer, and the
 * TimeUtilities formats. Every listener callback is recorded as text in heard, so each test
 * asserts both the order and the content of what was reported.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;

import com.example.ahmedshaban.khadamat.Utils.TimeUtilities;
import com.example.ahmedshaban.khadamat.activites.Evaluation.EvaluationInteractor;
import com.example.ahmedshaban.khadamat.activites.Evaluation.EvaluationInteractorImpl;
import com.example.ahmedshaban.khadamat.application.AppController;
import com.example.ahmedshaban.khadamat.fragments.Payment.PaymentModelInteractor;
import com.example.ahmedshaban.khadamat.fragments.Payment.PaymentModelInteractorImpl;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OrderRulesTest extends AppTest {

    /** Writes down every answer the interactor gives. */
    private final List<String> heard = new ArrayList<>();
    /**
     * onSuccess is recorded as "id rate list", so a passed validation for order 3 with rate 1
     * reads "3 1 [Fair price]".
     */
    private final EvaluationInteractor.OnFinishedListener listener = new EvaluationInteractor.OnFinishedListener() {
        public void onError(String message) { heard.add(message); }
        public void onFinished() { heard.add("finished"); }
        public void onSuccess(String orderId, int rate, List<String> c) { heard.add(orderId + " " + rate + " " + c); }
    };

    @Test
    public void evaluationNeedsARateFirstThenACriterion() {
        EvaluationInteractorImpl interactor = new EvaluationInteractorImpl();
        interactor.validate("3", 0, Collections.<String>emptyList(), listener);
        interactor.validate("3", 0, Arrays.asList("Fair price"), listener);
        interactor.validate("3", 5, Collections.<String>emptyList(), listener);
        interactor.validate("3", 1, Arrays.asList("Fair price"), listener);
        assertEquals(Arrays.asList("Please Add Rate", "Please Add Rate", "Please Choose car", "3 1 [Fair price]"), heard);
    }

    @Test
    public void ratingSendsTheCriteriaJoinedWithUnderscoresForSpaces() throws Exception {
        List<String> queries = new ArrayList<>();
        // Port 0 lets the system pick a free loopback port. The handler records each raw query and
        // answers status 1.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            queries.add(ex.getRequestURI().getRawQuery());
            byte[] body = "{\"status\":1}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            // Requests from the interactor now go to the local server at the port it got.
            AppController.Domain = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            EvaluationInteractorImpl interactor = new EvaluationInteractorImpl();
            interactor.setRating("3", 4, Arrays.asList("Fast service", "Polite technician"), listener);
            // Waiting for the first answer before the second request keeps the recorded queries in
            // call order.
            waitUntil(() -> heard.size() == 1);
            interactor.setRating("3", 2, Arrays.asList("Fair price"), listener);
            waitUntil(() -> heard.size() == 2);
        } finally {
            server.stop(0);
        }
        // Spaces become underscores and criteria are joined by commas: "Fast service", "Polite
        // technician" with rate 4 turns into cariateria=Fast_service,Polite_technician&rate=4.
        assertEquals(Arrays.asList("orderId=3&cariateria=Fast_service,Polite_technician&rate=4",
                "orderId=3&cariateria=Fair_price&rate=2"), queries);
        assertEquals(Arrays.asList("finished", "finished"), heard);
    }

    @Test
    public void ratingAndWorkTimeThatTimeOutAreReported() throws Exception {
        // Both calls go to a server set up by answerNothing, and both are expected to report the
        // same no-connection message through onError.
        answerNothing();
        new EvaluationInteractorImpl().setRating("3", 4, Arrays.asList("Fair price"), listener);
        new PaymentModelInteractorImpl().getStartWork(2, new PaymentModelInteractor.OnFinishedListener() {
            public void onGetCurrentTime(String time, String start, String end, String cost, String payed) { heard.add(time); }
            public void onError(String message) { heard.add(message); }
        });
        // The two calls are started together, so only the count is awaited. Their messages are
        // identical, so the order of arrival does not matter.
        waitUntil(() -> heard.size() == 2);
        assertEquals(Arrays.asList("No Connection To Server", "No Connection To Server"), heard);
    }

    @Test
    public void timesShowAsClockTimeAndWorkAsHoursAndMinutes() {
        // "hh:mm" is a 12-hour clock with seconds dropped, so 13:05:59 becomes 01:05. Input that
        // is not a date, such as "null", comes back unchanged.
        assertEquals("09:00", TimeUtilities.convertDate("2026-01-10 09:00:00", "hh:mm"));
        assertEquals("01:05", TimeUtilities.convertDate("2026-01-10 13:05:59", "hh:mm"));
        assertEquals("null", TimeUtilities.convertDate("null", "hh:mm"));
        // SubTime takes milliseconds. 5400000 ms is 90 minutes, giving "1 : 30". 7559999 ms is
        // just under 126 minutes, so the truncated result is "2 : 5". Minutes are not zero-padded,
        // and 90000000 ms shows 25 hours with no wrap at 24.
        assertEquals("1 : 30", TimeUtilities.SubTime(5400000));
        assertEquals("2 : 5", TimeUtilities.SubTime(7559999));
        assertEquals("0 : 0", TimeUtilities.SubTime(0));
        assertEquals("25 : 0", TimeUtilities.SubTime(90000000));
    }
}
