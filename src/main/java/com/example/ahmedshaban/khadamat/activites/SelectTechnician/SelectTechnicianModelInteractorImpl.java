/*
 * Runs the technician requests as Volley GET calls built on AppController.Domain and added to the
 * app-wide request queue, so every method returns at once and its answer arrives later through the
 * listener. Each response is a JSON object with an integer status: 1 means success, and any other
 * value comes with a msg that is passed to onError. Both fetch methods parse the same technicians
 * array into Technician objects, and transport failures are turned into fixed user messages.
 */
package com.example.ahmedshaban.khadamat.activites.SelectTechnician;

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
import com.example.ahmedshaban.khadamat.models.Technician;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTechnicianModelInteractorImpl implements SelectTechnicianModelInteractor {

 /**
  * Fetches technicians by model; the result reaches the listener as onFinished with the parsed
  * list, or as onError.
  */
 @Override
    public void getTechnician(final OnFinishedListener onFinishedListener, String model_id, String service_id) {
        String url= AppController.Domain+"getTechnician.php?"+model_id;
        Log.e("url",url);
        // Creating volley request obj
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Any JSONException, whether from the top-level fields or from one technician
                // entry, ends in onError, and entries already parsed are discarded.
                try{
                    List<Technician> technicians=new ArrayList<>();
                    Log.e("Parsing Object", response.toString());
                    // A missing or non-numeric status throws here and is reported as an error, not
                    // treated as failure status.
                    int Status= response.getInt("status");
                    if(Status==1){
                        // An empty array still counts as success and yields onFinished with an
                        // empty list.
                        JSONArray arr= response.getJSONArray("technicians");
                        for (int i=0;i<arr.length();i++) {
                            JSONObject object=arr.getJSONObject(i);
                            // Every field is required: getString throws on a missing key but turns
                            // a number or boolean into its text form.
                            String phone=object.getString("phone");
                            String name=object.getString("name");
                            String status=object.getString("status");
                            String tocken=object.getString("tocken");
                            String firebase_id=object.getString("firebase_id");
                            // getDouble also accepts numeric strings, so "4.5" and 4.5 both give
                            // 4.5f.
                            float rate=(float) object.getDouble("rate");
                            // The constructor takes rate fourth, before tocken and firebase_id,
                            // which differs from the order the fields are read.
                            Technician technician=new Technician(phone,name,status,rate,tocken,firebase_id);

                            technicians.add(technician);
                        }
                        onFinishedListener.onFinished(technicians);
                    }else{
                        // If a failure response has no msg, getString throws and the user sees the
                        // JSONException message in its place.
                        String msg= response.getString("msg");
                        onFinishedListener.onError(msg);
                    }
                }catch (JSONException ex){
                    onFinishedListener.onError(ex.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Branches are tested in order, so an error type that extends an earlier-listed
                // type gets the earlier message. Any other error, such as a timeout, takes the
                // last branch.
                if (error instanceof NetworkError) {
                    onFinishedListener.onError("No Internet Connection");
                }
                else if (error instanceof ServerError) {
                    onFinishedListener.onError("Our Server is Busy Please Try Again");
                }
                else if (error instanceof AuthFailureError) {
                    onFinishedListener.onError("Authontication Error");
                }
                else if (error instanceof ParseError) {
                    onFinishedListener.onError("Parse Problem Please Try Again");
                }
                else {
                    onFinishedListener.onError("No Connection To Server");
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * The token is not sent to the server; it is captured as final so onFinish can hand it back
     * together with orderId.
     */
    @Override
    public void assignTechnician(final OnFinishedListener onFinishedListener, final String orderId, String technicianPhone, final String token) {
        // For orderId "12" and phone "555" this requests Domain +
        // "assignTechnician.php?orderId=12&technicianPhone=555".
        String url=AppController.Domain+"assignTechnician.php?orderId="+orderId+"&technicianPhone="+technicianPhone;
        Log.e("url",url);
        // Creating volley request obj
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try{
                            Log.e("Parsing Object", response.toString());
                            int Status= response.getInt("status");
                            // Success carries no payload; only status is read.
                            if(Status==1){
                                onFinishedListener.onFinish(token,orderId);
                            }else{
                                String msg= response.getString("msg");
                                onFinishedListener.onError(msg);
                            }
                        }catch (JSONException ex){
                            onFinishedListener.onError(ex.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures here reach the same onError as the fetch methods, so the listener gets
                // only the message and cannot tell which request failed.
                if (error instanceof NetworkError) {
                    onFinishedListener.onError("No Internet Connection");
                }
                else if (error instanceof ServerError) {
                    onFinishedListener.onError("Our Server is Busy Please Try Again");
                }
                else if (error instanceof AuthFailureError) {
                    onFinishedListener.onError("Authontication Error");
                }
                else if (error instanceof ParseError) {
                    onFinishedListener.onError("Parse Problem Please Try Again");
                }
                else {
                    onFinishedListener.onError("No Connection To Server");
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * The company-based fetch, which the activity triggers through the presenter on each resume.
     */
    @Override
    public void getTechnician(final OnFinishedListener onFinishedListener, int companyId) {
        // companyId 7 gives getTechnician.php?companyid=7; the activity's -1 default is sent
        // unchanged.
        String url=AppController.Domain+"getTechnician.php?companyid="+companyId;
        Log.e("url",url);
        // Creating volley request obj
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try{
                            // The parsing below is the same as in the model-based fetch, so a
                            // change to the Technician fields must be made in both places.
                            List<Technician> technicians=new ArrayList<>();
                            Log.e("Parsing Object", response.toString());
                            int Status= response.getInt("status");
                            if(Status==1){
                                JSONArray arr= response.getJSONArray("technicians");
                                for (int i=0;i<arr.length();i++) {
                                    JSONObject object=arr.getJSONObject(i);
                                    String phone=object.getString("phone");
                                    String name=object.getString("name");
                                    String status=object.getString("status");
                                    String tocken=object.getString("tocken");
                                    String firebase_id=object.getString("firebase_id");
                                    float rate=(float) object.getDouble("rate");
                                    Technician technician=new Technician(phone,name,status,rate,tocken,firebase_id);

                                    technicians.add(technician);
                                }
                                // The listener is called only after every entry has been parsed.
                                onFinishedListener.onFinished(technicians);
                            }else{
                                String msg= response.getString("msg");
                                onFinishedListener.onError(msg);
                            }
                        }catch (JSONException ex){
                            onFinishedListener.onError(ex.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The order of these checks decides which message a subclassed error gets.
                // Other error types, such as a timeout, take the last branch.
                if (error instanceof NetworkError) {
                    onFinishedListener.onError("No Internet Connection");
                }
                else if (error instanceof ServerError) {
                    onFinishedListener.onError("Our Server is Busy Please Try Again");
                }
                else if (error instanceof AuthFailureError) {
                    onFinishedListener.onError("Authontication Error");
                }
                else if (error instanceof ParseError) {
                    onFinishedListener.onError("Parse Problem Please Try Again");
                }
                else {
                    onFinishedListener.onError("No Connection To Server");
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }


}
