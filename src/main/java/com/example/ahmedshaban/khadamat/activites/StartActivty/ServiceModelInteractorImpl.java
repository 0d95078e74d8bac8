/*
 * Fetches the service list with a Volley GET to AppController.Domain + "getServices.php" and
 * reports back through OnFinishedListener. A response whose status is 1 becomes a list of Service
 * objects, each name picked by the language stored in Pref. Any other status, a JSON parsing
 * failure or a Volley error becomes an onError message. The request is sent only once it is added
 * to the application's request queue, and Volley delivers both callbacks on the main thread.
 */
package com.example.ahmedshaban.khadamat.activites.StartActivty;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.application.AppController;
import com.example.ahmedshaban.khadamat.models.Service;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceModelInteractorImpl implements  ServiceModelInteractor {

    @Override
    public void getServices(final OnFinishedListener listener, Context context) {

        String url = AppController.Domain + "getServices.php";
        Log.e("url",url);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                Request.Method.GET, url, null,


                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            Log.e("Done2","Done2");
                            List<Service> services = new ArrayList<Service>();
                            Log.e("Parsing Object",response.toString());
                            // A missing "status" key throws JSONException, which the catch below
                            // reports through onError with the exception message.
                            int status = response.getInt("status");
                            if(status == 1){
                                JSONArray servicesJson = response.getJSONArray("services");
                                for (int i=0 ; i<servicesJson.length() ; i++){
                                    JSONObject serviceJson = servicesJson.getJSONObject(i);
                                    int id = serviceJson.getInt("id");
                                    // Pref is built from the caller's context for each element;
                                    // the language "ar" selects the "namear" field, any other
                                    // value the "name" field.
                                    Pref sharedPref = new Pref(context);
                                    String name;
                                    if(sharedPref.getLanguage().equals("ar"))
                                         name = serviceJson.getString("namear");
                                     else
                                        name = serviceJson.getString("name");

                                    // Photo paths are made absolute by prefixing the domain, e.g.
                                    // "img/a.png" becomes Domain + "img/a.png".
                                    String photo = AppController.Domain+serviceJson.getString("photo");
                                    Service service = new Service(id,name,photo);
                                    services.add(service);

                                }

                                Log.e("Done","Done");
                                // Called once with the full list after every element is parsed; an
                                // empty "services" array gives an empty list, and a bad element
                                // sends control to the catch with no partial list delivered.
                                listener.onFinished(services);

                            }else{
                                // Passes on the server's "msg" text; if "msg" is absent, getString
                                // throws and the catch reports the exception message instead.
                                Log.e("error",response.getString("msg"));
                                listener.onError(response.getString("msg"));
                            }

                        } catch(JSONException e) {
                            Log.e("error",e.getMessage());
                            listener.onError(e.getMessage());
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Each Volley error class maps to a fixed message; NoConnectionError extends
                // NetworkError, so it reads "No Internet Connection", while timeouts fall to the
                // last branch.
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
