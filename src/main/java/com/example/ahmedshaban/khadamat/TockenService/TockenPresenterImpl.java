/*
 * Builds a GET request to updateTocken.php with the phone and token in the query string and hands
 * it to the shared Volley queue, so the answer arrives later on the listeners rather than as a
 * return value. Success and failure are only logged; nothing reaches the caller.
 */
package com.example.ahmedshaban.khadamat.TockenService;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ahmedshaban.khadamat.application.AppController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's phone and push token to the server.
 */
public class TockenPresenterImpl {
    private Context mContext;

    public TockenPresenterImpl(Context context) {
        mContext = context;
    }

    public void StoreTocken(String phone, String tocken) {
        // Uri.encode escapes characters such as "+" in a phone number, which would otherwise be
        // read as a space in the query.
        String url = AppController.Domain + "updateTocken.php?phone=" + Uri.encode(phone) + "&tocken=" + Uri.encode(tocken);
        Log.e("url", url);
        // A null body makes this a plain GET; when the reply is not a JSON object Volley calls the
        // error listener instead.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Parsing Object", response.toString());
                            // Status 1 means stored; any other status carries a "msg".
                            if (response.getInt("status") != 1) {
                                Log.e("error", response.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // Reached when the reply lacks "status", or lacks "msg" on a failing
                            // status.
                            Log.e("error", "" + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", "" + error);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
}
