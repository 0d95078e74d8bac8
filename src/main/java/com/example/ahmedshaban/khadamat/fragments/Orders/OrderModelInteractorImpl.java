/*
 * Fetches a user's orders from the server with Volley: all of them, a search by name, or those
 * with a given status. Each method builds a GET URL on AppController.Domain and queues a
 * JsonObjectRequest. Its callbacks turn the JSON reply into Order objects, each holding a
 * Technician, and pass the list to the OnFinishedListener. A reply status other than 1, a missing
 * or mistyped field, and every Volley failure each become a single text message for onError.
 */
package com.example.ahmedshaban.khadamat.fragments.Orders;

import android.net.Uri;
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

public class OrderModelInteractorImpl implements OrderModelInteractor
{

    @Override
    public void getOrders(final OnFinishedListener listener, String phone) {
        String url=AppController.Domain+"getUserOrder.php?"+phone;
        Log.e("url",url);
        // Volley parses the body as a JSON object. A body that is not one never reaches onResponse
        // and comes to the error listener as a ParseError.
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The list is built fresh for each reply. If any record fails to parse, the
                    // list is dropped and only onError is called, so a reply of three orders whose
                    // third lacks technicianPhone shows no orders at all.
                    List<Order> orders= new ArrayList<Order>();
                    Log.e("Parsing Object",response.toString());
                    // A status of 1 means success. Any other value, such as 0, sends the server's
                    // msg text to onError. A missing status or msg key throws JSONException, which
                    // the catch below handles.
                    if (response.getInt("status")==1)
                    {
                        // the server sends the string "null" when the user has no orders
                        if (response.getString("orders").equals("null")){
                            listener.onEmptyOrder();
                        }else {
                            // An empty array still takes this branch and ends in onFinished with
                            // an empty list, not onEmptyOrder, so the empty panel stays hidden.
                            JSONArray items=response.getJSONArray("orders");
                            for (int i=0;i<items.length();i++)
                            {
                                JSONObject object=items.getJSONObject(i);
                                // Every key read below is required. getString and getInt throw
                                // JSONException when a key is absent, and getInt also fails on a
                                // value that cannot be read as a number.
                                String status=object.getString("orderStatus");
                                int orderId=object.getInt("id");
                                String serviceName=object.getString("serviceName");
                                String technicianName=object.getString("technicianName");
                                String techStatus=object.getString("technicianStatus");
                                String TechPhone=object.getString("technicianPhone");
                                String techToken=object.getString("tocken");
                                String firebase_id=object.getString("firebase_id");
                                // The technician's own status goes into Technician.
                                Technician technician=new Technician(TechPhone,technicianName,techStatus,techToken,firebase_id);
                                Order order=new Order(orderId,technician,status,serviceName);
                                orders.add(order);
                            }
                            // Called once, after every record has parsed, so the listener never
                            // receives a partial list.
                            listener.onFinished(orders);
                        }
                    }
                    else
                    {
                        listener.onError(response.getString("msg"));
                    }
                } catch (JSONException e) {
                    // The exception's own text becomes the message shown to the user.
                    listener.onError(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError is a subclass of NetworkError in Volley, so this first branch
                // catches it. Any other type, such as TimeoutError, reaches the last branch.
                if (error instanceof NetworkError) {
listener.onError("No Internet Connection");
                } else if (error instanceof ServerError) {
listener.onError("Our Server is Busy Please Try Again");
                } else if (error instanceof AuthFailureError) {
listener.onError("Authontication Error");
                } else if (error instanceof ParseError) {
listener.onError("Parse Problem Please Try Again");
                } else {
                    listener.onError("No Connection To Server");            }
            }
        });
        // Results reach the caller only through the listener callbacks, never as a return value.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void searchByName(String phone, String name, final OnFinishedListener listener) {
        // Only the name is URI-encoded, so a search for tile & grout is sent as
        // name=tile%20%26%20grout and the ampersand does not start a new parameter.
        String url=AppController.Domain+"userSearchByName.php?"+"phone="+phone+"&"+"name="+Uri.encode(name);
        Log.e("url",url);
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {
                try {
                    List<Order> orders= new ArrayList<Order>();
                    Log.e("Parsing Object",response.toString());
                    if (response.getInt("status")==1)
                    {
                        // Unlike getOrders, this method has no check for the "null" orders value.
                        // An orders value that is not an array throws JSONException and reaches
                        // onError, so an empty result only displays as such when the server sends
                        // an empty array.
                        JSONArray items=response.getJSONArray("orders");
                        for (int i=0;i<items.length();i++)
                        {
                            JSONObject object=items.getJSONObject(i);
                            String status=object.getString("orderStatus");
                            int orderId=object.getInt("id");
                            String serviceName=object.getString("serviceName");
                            String technicianName=object.getString("technicianName");
                            // description must be present in each record like the other keys, or
                            // parsing of the whole reply fails.
                            String techdescription=object.getString("description");
                            String techStatus=object.getString("technicianStatus");
                            String TechPhone=object.getString("technicianPhone");
                            String firebase_id=object.getString("firebase_id");
                            String token=object.getString("tocken");
                            // Same mapping as in getOrders: orderStatus goes to Order,
                            // technicianStatus goes to Technician, and the tocken key fills the
                            // token argument.
                            Technician technician=new Technician(TechPhone,technicianName,techStatus,token,firebase_id);
                            Order order=new Order(orderId,technician,status,serviceName);
                            orders.add(order);
                        }
                        listener.onFinished(orders);
                    }
                    else
                    {
                        listener.onError(response.getString("msg"));
                    }
                } catch (JSONException e) {
                    listener.onError(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Maps Volley errors to the same messages as getOrders, in the same branch order.
                if (error instanceof NetworkError) {
listener.onError("No Internet Connection");
                } else if (error instanceof ServerError) {
listener.onError("Our Server is Busy Please Try Again");
                } else if (error instanceof AuthFailureError) {
listener.onError("Authontication Error");
                } else if (error instanceof ParseError) {
listener.onError("Parse Problem Please Try Again");
                } else {
                    listener.onError("No Connection To Server");            }
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void searchByStatus(String phone, String status, final OnFinishedListener listener) {
        // status is appended without encoding. The values the fragment passes (Done, InProgress
        // and Pending) contain no characters that would need it.
        String url=AppController.Domain+"userSearchByStatus.php?"+"phone="+phone+"&"+"status="+status;
        Log.e("url",url);
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {
                try {
                    List<Order> orders= new ArrayList<Order>();
                    Log.e("Parsing Object",response.toString());
                    if (response.getInt("status")==1)
                    {
                        // As in searchByName, an orders value that is not an array fails with
                        // JSONException rather than signalling an empty result.
                        JSONArray items=response.getJSONArray("orders");
                        for (int i=0;i<items.length();i++)
                        {
                            JSONObject object=items.getJSONObject(i);
                            // This local status hides the method parameter. The order status from
                            // the response goes into Order, the technician's own into Technician.
                            String status=object.getString("orderStatus");
                            int orderId=object.getInt("id");
                            String serviceName=object.getString("serviceName");
                            String technicianName=object.getString("technicianName");
                            String techdescription=object.getString("description");
                            String firebase_id=object.getString("firebase_id");
                            String token=object.getString("tocken");
                            String TechPhone=object.getString("technicianPhone");
                            String techStatus=object.getString("technicianStatus");
                            Technician technician=new Technician(TechPhone,technicianName,techStatus,token,firebase_id);
                            Order order=new Order(orderId,technician,status,serviceName);
                            orders.add(order);
                        }
                        // Filtering by status is left to the server. The records are not compared
                        // with the requested status here.
                        listener.onFinished(orders);
                    }
                    else
                    {
                        listener.onError(response.getString("msg"));
                    }
                } catch (JSONException e) {
                    listener.onError(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error-to-message mapping as the other two requests.
                if (error instanceof NetworkError) {
listener.onError("No Internet Connection");
                } else if (error instanceof ServerError) {
listener.onError("Our Server is Busy Please Try Again");
                } else if (error instanceof AuthFailureError) {
listener.onError("Authontication Error");
                } else if (error instanceof ParseError) {
listener.onError("Parse Problem Please Try Again");
                } else {
                    listener.onError("No Connection To Server");            }
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }
}
