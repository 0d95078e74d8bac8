/*
 * Fetches an order's bill from the server with a Volley GET request queued on the shared
 * AppController queue. The response handler turns a status of 1 into a Bill built from the four
 * string fields of the nested bill object and passes it to onFinished. Any other status, a JSON
 * parsing failure or a Volley error goes to onError with a message.
 */
package com.example.ahmedshaban.khadamat.activites.GetBill;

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
import com.example.ahmedshaban.khadamat.models.Bill;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBillInteractorImpl implements GetBillInteractor {

    @Override
    public void getBill(String orderId, OnFinishedListener listener) {
        Log.e("getBill", "getBill");
        // The query parameter here is named orderid, in lower case, and the order id is appended
        // as given.
        String url = AppController.Domain + "getBill.php?orderid=" + orderId;
        Log.e("insert_bill_url", url);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Parsing json object response
                    // response will be a json object
                    Log.e("Parsing Object", response.toString());
                    // For status 1 the response must contain a bill object with other, reveal,
                    // service and spare_parts. If any of these is absent, getString throws, and
                    // the listener gets the exception's message instead of a partial Bill.
                    int status = response.getInt("status");
                    if (status == 1) {
                        JSONObject billJson = response.getJSONObject("bill");
                        if (billJson != null) {
                            Bill bill = new Bill();
                            bill.setOther(billJson.getString("other"));
                            bill.setReveal(billJson.getString("reveal"));
                            bill.setService(billJson.getString("service"));
                            bill.setSpare_parts(billJson.getString("spare_parts"));
                            listener.onFinished(bill);
                        }
                    } else {
                        // A non-success reply is expected to carry msg; if it does not, the
                        // JSONException path reports the error instead.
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
                // Uses the same mapping of Volley error types to fixed messages as the evaluation
                // request; any type not matched gets the generic no-connection text.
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
}
