package com.example.ahmedshaban.khadamat.application;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.ahmedshaban.khadamat.R;

/**
 * The application: holds the backend's base URL and the one Volley queue every request goes to.
 */
public class AppController extends Application {

    /**
     * Base URL of the backend, ending in "/"; read from the domain string resource at start.
     */
    public static String Domain;
    /**
     * Identifies this app to the backend; sent with every new address.
     */
    public static String access = "com.example.ahmedshaban.khadamat";
    /**
     * True while the payment tab of an order is resumed.
     */
    public static boolean paymentFragment;

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Domain = getString(R.string.domain);
    }

    public static AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
