/*
 * Performs both steps of adding an address. checkAddress only tests the Address for null, and
 * either reports an error or hands the same Address and mobile back through onSuccess. AddAdress
 * posts the address fields, the mobile and AppController.access as JSON to the server. The reply,
 * or any Volley failure, ends in one listener call: onFinish or onAddressError.
 */
package com.example.ahmedshaban.khadamat.fragments.AddAddress;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ahmedshaban.khadamat.application.AppController;
import com.example.ahmedshaban.khadamat.models.Address;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressInteractorImpl implements AddAddressInteractor {
    @Override
    public void checkAddress(Address address,String mobile, OnAddingAddrsssFinishedListener listener) {
        // A null address stops the flow here with a message; otherwise the presenter is told to
        // continue to AddAdress.
        if (address == null){
            listener.onAddressError("You Must check Place on Google Maps");
        }else{
            listener.onSuccess(address,mobile);
        }

    }
    @Override
    public void AddAdress(OnAddingAddrsssFinishedListener listener, String mobile, Address address) {
        // The address is sent once, as a Volley JSON POST to addAddresses.php.
        String url = AppController.Domain + "addAddresses.php";
        Log.e("login_url", url);

        //Post Params
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("userMobile", mobile);
            jsonBody.put("address", address.getAddress());
            jsonBody.put("landmark", address.getLandMark());
            jsonBody.put("city", address.getCity());
            jsonBody.put("latitude", address.getLatitude());
            jsonBody.put("longitude", address.getLongitude());
            // If any put throws, the exception is only printed, and the body still holds the
            // fields added before it.
            jsonBody.put("app", AppController.access);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Kept final so the getBody override can send this string. The request below is built with
        // a null JSON object, so the body comes only from that override.
        final String requestBody = jsonBody.toString();
      JsonObjectRequest  jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Parsing Object", response.toString());

                            // A missing status or msg key throws JSONException, which is caught
                            // below and reported with the exception text.
                            int status=response.getInt("status");
                            // Only status 1 counts as success; any other value shows the server's
                            // msg, e.g. status 0 with msg "x" shows "x".
                            if (status == 1) {
                                listener.onFinish();
                            }else{
                                listener.onAddressError(response.getString("msg"));
                            }
                        } catch (JSONException e) {
                            listener.onAddressError(e.getMessage());
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Each branch maps a Volley error type to a fixed user message; any other error,
                // e.g. a timeout, gets the last one.
                if (error instanceof NetworkError) {
                    listener.onAddressError("No Internet Connection");
                } else if (error instanceof ServerError) {
                    listener.onAddressError("Our Server is Busy Please Try Again");
                } else if (error instanceof AuthFailureError) {
                    listener.onAddressError("Authontication Error");
                } else if (error instanceof ParseError) {
                    listener.onAddressError("Parse Problem Please Try Again");
                } else {
                    listener.onAddressError("No Connection To Server");
                }
            }
        })  {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Volley sends this map as the request headers, declaring the JSON body that
                // getBody supplies.
                headers.put("Content-Type", "application/json");

                return headers;
            }
            @Override
            public byte[] getBody() {
                try {
                    // A null string sends no body; otherwise the JSON text goes out as UTF-8
                    // bytes.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    // On an encoding failure the request is sent with no body.
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };
        // Adding the request to the queue starts it; the listeners above run later, after this
        // method has returned.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

}
