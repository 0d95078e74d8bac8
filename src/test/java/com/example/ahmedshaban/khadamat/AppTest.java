package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.application.AppController;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubbackend.Backend;

/**
 * Each test class gets a fresh stub backend on a free port, and the app is pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    /** The seed customer of stubs/backend/seed.json. */
    protected static final String PHONE = "01000000000";
    protected static final String PASSWORD = "123456";

    protected static Backend backend;
    private static ServerSocket silent;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start(0);
    }

    @AfterClass
    public static void stopBackend() throws IOException {
        backend.stop();
        if (silent != null) {
            silent.close();
            silent = null;
        }
    }

    @Before
    public void pointAppAtBackend() {
        AppController.Domain = "http://127.0.0.1:" + backend.getPort() + "/";
    }

    /** Stores the seed customer as login and verification leave it. */
    protected static Pref signIn() {
        Pref pref = new Pref(RuntimeEnvironment.getApplication());
        pref.setPhone(PHONE);
        pref.setPassword(PASSWORD);
        pref.setVertify(true);
        return pref;
    }

    /** The backend's answer to a GET of one of its endpoints, e.g. get("getAddresses.php?" + PHONE). */
    protected static String get(String path) throws IOException {
        try (Scanner s = new Scanner(new URL("http://127.0.0.1:" + backend.getPort() + "/" + path).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** Points the app at a folder of the backend that holds no endpoint, so that each request gets HTTP 404. */
    protected static void answerNotFound() {
        AppController.Domain = "http://127.0.0.1:" + backend.getPort() + "/missing/";
    }

    /**
     * Points the app at a server that takes each connection and never answers, and lets the app's
     * Volley queue wait 300 ms for it, with no retry, so that each Volley request ends in a TimeoutError.
     */
    protected static void answerNothing() throws Exception {
        if (silent == null) {
            silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        }
        AppController.Domain = "http://127.0.0.1:" + silent.getLocalPort() + "/";
        RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                request.setRetryPolicy(new DefaultRetryPolicy(300, 0, 1));
            }
        });
        Field field = AppController.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        field.set(AppController.getInstance(), queue);
    }

    /** Taps the view's centre as a finger would. */
    protected static void tap(View view) {
        tap(view, 0.5f);
    }

    /**
     * Touches the window at the given fraction of the view's width, halfway down, as a finger
     * would; fails unless the view is shown and laid out with a size.
     */
    protected static void tap(View view, float across) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("no size: " + view, view.isLaidOut() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * across, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** The text of the view textId in each row that the list shows. */
    protected static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Runs the main looper until the condition holds; fails after about ten seconds. */
    protected static void waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (condition.call()) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }
}
