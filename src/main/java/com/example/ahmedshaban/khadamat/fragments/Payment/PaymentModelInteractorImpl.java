/*
 * Fetches an order's work state with a Volley GET and turns the JSON reply into one listener call
 * per request: onGetCurrentTime on success or onError otherwise. The request is queued through
 * AppController. Volley delivers both the response and the error listener on the main thread, so
 * the listener may update views directly.
 */
package com.example.ahmedshaban.khadamat.fragments.Payment;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ahmedshaban.khadamat.application.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentModelInteractorImpl implements PaymentModelInteractor {

    @Override
    public void getStartWork(int order_id, final PaymentModelInteractor.OnFinishedListener onFinishedListener) {
        // The order id is appended bare after "?". For example, order 42 gives Domain +
        // "currentwork.php?42".
        String urlGetWork = AppController.Domain + "currentwork.php?" + order_id;
        Log.e("url", urlGetWork);
// pass third argument as "null" for GET requests
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, urlGetWork, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Parsing Object", response.toString());
                            // Only status 1 counts as success. Any other status forwards the
                            // server's msg. A missing status or msg throws JSONException, which
                            // also ends in onError.
                            if (response.getInt("status") == 1) {
                                // The "rate" field is passed on as the payed argument. All five
                                // keys must be present, or getString throws and the catch reports
                                // the exception text instead.
                                onFinishedListener.onGetCurrentTime(response.getString("time"), response.getString("start_time"), response.getString("end_time")
                                        , response.getString("cost"), response.getString("rate"));
                            } else {
                                Log.e("error", response.getString("msg"));
                                onFinishedListener.onError(response.getString("msg"));
                            }


                        } catch (JSONException e) {
                            Log.e("error", e.getMessage());
                            onFinishedListener.onError(e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A Volley error matching none of the named types, such as a timeout,
                        // reaches the last branch.
                        if (error instanceof NetworkError) {
                            onFinishedListener.onError("No Internet Connection");
                        } else if (error instanceof ServerError) {
                            onFinishedListener.onError("Our Server is Busy Please Try Again");
                        } else if (error instanceof AuthFailureError) {
                            onFinishedListener.onError("Authontication Error");
                        } else if (error instanceof ParseError) {
                            onFinishedListener.onError("Parse Problem Please Try Again");
                        } else {
                            onFinishedListener.onError("No Connection To Server");
                        }
                    }
                });

// add the request object to the queue to be executed
        AppController.getInstance().addToRequestQueue(req);
    }
}
