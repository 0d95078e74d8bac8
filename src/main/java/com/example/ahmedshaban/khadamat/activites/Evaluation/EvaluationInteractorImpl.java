/*
 * Checks evaluation input and sends it to the server with a Volley GET request. validate rejects a
 * zero rating or an empty criteria list and otherwise calls onSuccess, which the presenter answers
 * by calling setRating. setRating joins the criteria into one query parameter and queues the
 * request on the shared AppController queue. Volley's callbacks later report onFinished or onError
 * on the same listener.
 */
package com.example.ahmedshaban.khadamat.activites.Evaluation;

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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationInteractorImpl implements EvaluationInteractor {

    @Override
    public void setRating(String orderId, int rate, List<String> cariateria, OnFinishedListener listener) {
        // Builds a comma-separated list with spaces turned into underscores, so ["Fast service",
        // "Clean"] becomes "Fast_service,Clean". The comma is skipped after the last item, so
        // there is no trailing separator, and an empty list gives an empty string.
        String cariateriaString = "";
        for (int i = 0; i < cariateria.size(); i++) {
            cariateriaString += cariateria.get(i).replace(" ", "_");
            if (i != cariateria.size() - 1) {
                cariateriaString += ",";
            }
        }
        Log.e("SetRate", "SetRate");
        Log.e("SetRate", cariateriaString);
        // The endpoint is AppController.Domain followed by setRate.php, with the order id, the
        // joined criteria and the rating appended to the query string as they are.
        String url = AppController.Domain + "setRate.php?orderId=" + orderId + "&cariateria=" + cariateriaString + "&rate=" + rate;
        Log.e("login_url", url);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Parsing json object response
                    // response will be a json object
                    Log.e("Parsing Object", response.toString());
                    // A status of 1 means the server accepted the rating; any other status is
                    // expected to carry a msg field that is passed on to the listener. A missing
                    // status or msg throws JSONException, which is reported as an error carrying
                    // the exception's message.
                    int status = response.getInt("status");
                    if (status == 1) {
                        listener.onFinished();
                    } else {
                        String msg = response.getString("msg");
                        listener.onError(msg);
                    }
                } catch (JSONException e) {
                    listener.onError(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Maps Volley's error types to fixed user-facing messages; any type not matched
                // here falls through to the generic no-connection text.
                if (error instanceof NetworkError) {
                    listener.onError("No Internet Connection");
                } else if (error instanceof ServerError) {
                    listener.onError("Our Server is Busy Please Try Again");
                } else if (error instanceof AuthFailureError) {
                    listener.onError("Authontication Error");
                } else if (error instanceof ParseError) {
                    listener.onError("Parse Problem Please Try Again");
                } else {
                    listener.onError("No Connection To Server");
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    @Override
    public void validate(String orderId, int rate, List<String> cariateria, OnFinishedListener listener) {
        // Zero is treated as no rating selected. The checks run in order, so a missing rating is
        // reported before an empty criteria list, and only one message is shown per attempt.
        if (rate == 0) {
            listener.onError("Please Add Rate");
            Log.e("error", "error1");
            return;
        }
        if (cariateria.size() == 0) {
            listener.onError("Please Choose car");
            Log.e("error", "error2");
            return;
        }
        // Validation sends nothing itself; the request goes out only when the presenter's
        // onSuccess calls setRating.
        listener.onSuccess(orderId, rate, cariateria);
    }
}
