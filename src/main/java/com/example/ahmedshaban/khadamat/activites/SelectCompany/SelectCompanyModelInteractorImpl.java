/*
 * Performs the company-selection network calls with Volley. Each method builds a GET URL on
 * AppController.Domain, queues a JsonObjectRequest on the app's shared queue and returns at once.
 * The reply is a JSON object whose integer status decides the outcome: 1 means success, and the
 * method parses the result or forwards it to the listener. Any other value sends the reply's msg
 * text to onError. JSON parsing failures and Volley transport errors also end in onError, so each
 * request yields exactly one listener callback.
 */
package com.example.ahmedshaban.khadamat.activites.SelectCompany;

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
import com.example.ahmedshaban.khadamat.models.Company;
import com.example.ahmedshaban.khadamat.models.Technician;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCompanyModelInteractorImpl implements SelectCompanyModelInteractor {
    @Override
    public void getCompany(final OnFinishedListener listener,  String service_id,String model_id) {
        // Only service_id is appended, straight after the question mark with no key name, and
        // model_id is not used; with service_id "3" the URL ends in getCompany.php?3.
        String url= AppController.Domain+"getCompany.php?"+service_id;
        Log.e("url",url);
        JsonObjectRequest getCompany=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A fresh list is built for each response and handed over only if every entry
                    // parses, since any JSONException skips the success callback.
                    List<Company> companyList=new ArrayList<>();
                    Log.e("Parsing Object",response.toString());
                    // getInt throws if status is absent or not numeric, which lands in the catch
                    // below.
                    if (response.getInt("status")==1)
                    {

                        JSONArray array=response.getJSONArray("company");
                        for (int i=0;i<array.length();i++)
                        {
                            JSONObject object=array.getJSONObject(i);
                            String id=object.getString("id");
                            String name=object.getString("name");
                            // Only id and name are read from each company entry; other fields in
                            // the reply are ignored.
                            companyList.add(new Company(id,name));

                        }
                        listener.onGetCompanyFinished(companyList);

                    }
                    else {
                        listener.onError(response.getString("msg"));
                    }


                } catch (JSONException e) {
                    // The JSONException's message becomes the text shown to the user.
                    listener.onError(e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // In Volley, NoConnectionError extends NetworkError, so it takes the first branch.
                // Errors of other types, such as a timeout, take the last one.
                if ( error instanceof NetworkError) {
                    listener.onError("No Internet Connection");
                } else if ( error instanceof ServerError) {
                    listener.onError("Our Server is Busy Please Try Again");
                } else if ( error instanceof AuthFailureError) {
                    listener.onError("Authontication Error");
                } else if (error instanceof ParseError) {
                    listener.onError("Parse Problem Please Try Again");
                } else {
                    listener.onError("No Connection To Server");
                }
            }
        });
        AppController.getInstance().addToRequestQueue(getCompany);


    }

    @Override
    public void getCompanyTechnician(final OnFinishedListener listener, final Company company) {
        // For a company whose id is "7", the URL ends in getTechnician.php?companyid=7.
        String url= AppController.Domain+"getTechnician.php?companyid="+company.getId();
        Log.e("url",url);
        JsonObjectRequest getComTech=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    List<Technician> technicianList=new ArrayList<>();
                    Log.e("Parsing Object",response.toString());
                    if (response.getInt("status")==1)
                    {

                        // Each technician entry must carry phone, name, status, tocken,
                        // firebase_id and rate; one missing key aborts the whole list and goes to
                        // onError.
                        JSONArray array=response.getJSONArray("technicians");
                        for (int i=0;i<array.length();i++)
                        {
                            JSONObject object=array.getJSONObject(i);
                            String phone=object.getString("phone");
                            String name=object.getString("name");
                            String status=object.getString("status");
                            String tocken=object.getString("tocken");
                            String firebase_id=object.getString("firebase_id");
                            // rate is read as a double and narrowed to float, so a value such as
                            // 4.5 stays 4.5.
                            float rate= (float) object.getDouble("rate");
                            technicianList.add(new Technician(phone,name,status,rate,tocken,firebase_id));

                        }
                        // The Company object received as the argument is the one returned, which
                        // lets the caller match the result to the group it expanded.
                        listener.onGetTechnicianFinished(technicianList,company);

                    }
                    else {
                        listener.onError(response.getString("msg"));
                    }


                } catch (JSONException e) {
                    listener.onError(e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This uses the same error-to-message mapping as getCompany.
                if ( error instanceof NetworkError) {
                    listener.onError("No Internet Connection");
                } else if ( error instanceof ServerError) {
                    listener.onError("Our Server is Busy Please Try Again");
                } else if ( error instanceof AuthFailureError) {
                    listener.onError("Authontication Error");
                } else if (error instanceof ParseError) {
                    listener.onError("Parse Problem Please Try Again");
                } else {
                    listener.onError("No Connection To Server");
                }
            }
        });
        AppController.getInstance().addToRequestQueue(getComTech);

    }

    @Override
    public void assignTechnician(final OnFinishedListener listener, final String orderID, final String technitian_id, final String technician_tocken) {
        // The server gets only the order id and the value passed as technitian_id, which is the
        // phone at the caller shown, and the token is not sent; e.g. orderID "12" gives
        // assignTechnician.php?orderId=12&technicianPhone= followed by that value.
        String url= AppController.Domain+"assignTechnician.php?orderId="+orderID+"&technicianPhone="+technitian_id;
        Log.e("url",url);
        JsonObjectRequest assignTechnician=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("Parsing Object",response.toString());
                    if (response.getInt("status")==1)
                    {

                        // On success the token and order id captured from the arguments are
                        // returned, not values read from the reply.
                        listener.onFinish(technician_tocken,orderID);
                    }
                    else {
                        listener.onError(response.getString("msg"));
                    }


                } catch (JSONException e) {
                    listener.onError(e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if ( error instanceof NetworkError) {
                    listener.onError("No Internet Connection");
                } else if ( error instanceof ServerError) {
                    listener.onError("Our Server is Busy Please Try Again");
                } else if ( error instanceof AuthFailureError) {
                    listener.onError("Authontication Error");
                } else if (error instanceof ParseError) {
                    listener.onError("Parse Problem Please Try Again");
                } else {
                    listener.onError("No Connection To Server");
                }
            }
        });
        AppController.getInstance().addToRequestQueue(assignTechnician);

    }

    @Override
    public void assignCompany(final OnFinishedListener listener, final String orderID, final String com_id) {
        // With orderID "12" and com_id "7", the URL ends in
        // assignCompany.php?orderId=12&companyid=7.
        String url=AppController.Domain+"assignCompany.php?orderId="+orderID+"&companyid="+com_id;
        Log.e("url",url);
        JsonObjectRequest assignCompnay=new JsonObjectRequest(Request.Method.GET,url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("Parsing Object",response.toString());
                    if (response.getInt("status")==1)
                    {

                        // Only the order id goes back; the rest of the reply is not read.
                        listener.onAssignCompanyFinish(orderID);
                    }
                    else {
                        listener.onError(response.getString("msg"));
                    }


                } catch (JSONException e) {
                    listener.onError(e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if ( error instanceof NetworkError) {
                    listener.onError("No Internet Connection");
                } else if ( error instanceof ServerError) {
                    listener.onError("Our Server is Busy Please Try Again");
                } else if ( error instanceof AuthFailureError) {
                    listener.onError("Authontication Error");
                } else if (error instanceof ParseError) {
                    listener.onError("Parse Problem Please Try Again");
                } else {
                    listener.onError("No Connection To Server");
                }
            }
        });
        // The request runs asynchronously after queuing, so this method returns before any
        // listener call.
        AppController.getInstance().addToRequestQueue(assignCompnay);



    }
}
