/*
 * Talks to the order backend with three Volley GET requests built on AppController.Domain: order
 * details, order images and cancel. Each request is added to the app's shared request queue, and
 * its outcome goes to the caller's OnFinishedListener. A response whose status is 1 is parsed. Any
 * other status passes the response's msg to onError, and a JSONException passes its message.
 * Transport failures are mapped by Volley error type to fixed user-facing messages, and the
 * mapping is the same in all three requests.
 */
package com.example.ahmedshaban.khadamat.fragments.OrderDetails;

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
import com.example.ahmedshaban.khadamat.models.Order;
import com.example.ahmedshaban.khadamat.models.Technician;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsModelInteractorImpl implements OrderDetailsModelInteractor{
    @Override
    public void getOrderDetails(final OnFinishedListener onFinishedListener, String id) {
        // The id is appended straight after the question mark with no parameter name, so the
        // caller's string forms the whole query. The other two URLs add a named parameter.
        String ORDER_DETAIL_URL = AppController.Domain + "getSpecificOrder.php?" + id;
        Log.e("url", ORDER_DETAIL_URL);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, ORDER_DETAIL_URL,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Order order ;
                            Log.e("Parsing Object", response.toString());
                            // getInt throws JSONException when status is missing or not a number,
                            // and that lands in the catch below as onError.
                            int reponseStatus = response.getInt("status");
                            if(reponseStatus == 1){
                                  JSONArray responseArray = response.getJSONArray("orders");
                                  // onFinished fires once per element, so two orders update the
                                  // view twice and the last one stays shown. An empty array fires
                                  // no callback at all.
                                  for(int i = 0;i<responseArray.length();i++){
                                      JSONObject jsonObject = responseArray.getJSONObject(i);
                                      int orderID = jsonObject.getInt("id");
                                      String orderStatus = jsonObject.getString("orderStatus");
                                      String technicianName = jsonObject.getString("technicianName");
                                      // This status belongs to the technician inside each order,
                                      // not the top-level response status read above.
                                      String technicianAvailablity = jsonObject.getString("status");
                                      String technicianToken = jsonObject.getString("tocken");
                                      String name = jsonObject.getString("name");
                                      // date and time are read and discarded, but getString still
                                      // throws if either is missing, so a response without them
                                      // ends in onError.
                                      jsonObject.getString("date");
                                      jsonObject.getString("time");
                                      String address = jsonObject.getString("address");
                                      String landMark = jsonObject.getString("landmark");
                                      String technicianMobile = jsonObject.getString("technicianMobile");
                                      String orderSubject = jsonObject.getString("description");
                                      String technicianFirebaseId = jsonObject.getString("firebase_id");
                                      Technician technician = new Technician(technicianMobile,technicianName,technicianAvailablity,technicianToken,technicianFirebaseId);
                                      // The receiver and mobile arguments are the literal strings
                                      // shown, not fields from the response.
                                      order = new Order(orderID,technician,orderStatus,name,address,landMark,"recieve","mobile",orderSubject);
                                      onFinishedListener.onFinished(order);

                                  }

                            }else{
                                // If msg is also missing, getString throws and the catch reports
                                // the exception's message instead.
                                onFinishedListener.onError(response.getString("msg"));
                            }

                        } catch (JSONException e) {
                            onFinishedListener.onError(e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Checked in order of type. Volley's NoConnectionError extends
                        // NetworkError, so it also gives No Internet Connection. A TimeoutError
                        // matches none of these and takes the last branch.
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

        // Volley runs the request off the main thread and delivers both listeners on the main
        // thread, so the callbacks may touch views.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void getOrderImages(final OnFinishedListener onFinishedListener, String orderID) {
        String ORDER_IMAGES_URL = AppController.Domain + "getOrderImage.php?orderId=" + orderID;
        Log.e("url", ORDER_IMAGES_URL);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, ORDER_IMAGES_URL,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            List<String> images = new ArrayList<>();
                            Log.e("Parsing Object", response.toString());
                            int reponseStatus = response.getInt("status");
                            if(reponseStatus == 1){
                                JSONArray responseArray = response.getJSONArray("images");
                                for(int i = 0;i<responseArray.length();i++){
                                    JSONObject jsonObject = responseArray.getJSONObject(i);
                                    String imageUrl = jsonObject.getString("url");
                                    // A stored name such as abc becomes Domain followed by
                                    // images/abc.jpg; the extension is always jpg.
                                    String url = AppController.Domain + "images/" + imageUrl + ".jpg";
                                    images.add(url);
                                    // Called inside the loop with the same growing list, so three
                                    // images give three callbacks with sizes 1, 2 and 3. An empty
                                    // array gives none.
                                    onFinishedListener.onFinished(images);
                                }

                            }else{
                                onFinishedListener.onError(response.getString("msg"));
                            }

                        } catch (JSONException e) {
                            onFinishedListener.onError(e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    @Override
    public void cancelRequest(final OnFinishedListener onFinishedListener, String orderID) {
        // The order id goes in the order_id parameter, while the images request names its
        // parameter orderId.
        String CANCEL_ORDER_URL = AppController.Domain + "cancelOrder.php?order_id="+orderID;
        Log.e("url",CANCEL_ORDER_URL);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, CANCEL_ORDER_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Parsing Object", response.toString());
                            int reponseStatus = response.getInt("status");
                            // Success is judged only by status; no other field of the body is
                            // read.
                            if(reponseStatus == 1){
                                onFinishedListener.onCancelFinished();

                            }else{
                                onFinishedListener.onError(response.getString("msg"));
                            }

                        } catch (JSONException e) {
                            onFinishedListener.onError(e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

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
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

}
