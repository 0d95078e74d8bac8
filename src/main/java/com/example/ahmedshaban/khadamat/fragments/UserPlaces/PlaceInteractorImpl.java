/*
 * Loads and deletes addresses as Volley GET requests to PHP endpoints under AppController.Domain,
 * queued on the app's shared request queue, so both methods return before any result exists. A
 * load reply with status 1 and a null or absent addresses key goes to onEmptyAddress. Status 1
 * with an array is turned into an Address list for onFinished, and any other status sends the
 * server's msg to onError. A delete reply with status 1 calls addressDeleted, and any other status
 * sends a fixed message. Transport failures in both methods map to fixed messages by Volley error
 * type.
 */
package com.example.ahmedshaban.khadamat.fragments.UserPlaces;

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
import com.example.ahmedshaban.khadamat.models.Address;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceInteractorImpl implements PlaceInteractor {
    @Override
    public void LoadItems(final PlaceInteractor.OnFinishedListener listener, String mobile) {
        // The mobile value becomes the entire query string, e.g. a mobile of 0100 gives
        // getAddresses.php?0100.
        String url = AppController.Domain + "getAddresses.php?" + mobile;
        Log.e("url", url);
        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    // Volley delivers this on the main thread, so the listener may update views
                    // directly.
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Parsing Object", response.toString());
                            List<Address> addresses = new ArrayList<>();
                            // A missing or non-numeric status throws JSONException, which the
                            // catch below reports through onError.
                            if (response.getInt("status") == 1) {
                                // isNull is true both for an absent key and for a JSON null, and
                                // the early return skips onFinished.
                                if(response.isNull("addresses")) {
                                    listener.onEmptyAddress();
                                    return;
                                }
                                    // A non-array value here throws JSONException, so the whole
                                    // load fails rather than yielding an empty list.
                                    JSONArray jsonArray = response.getJSONArray("addresses");
                                    /** for each address in array of addresses  **/
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                        // Every field is read with a throwing getter, so one entry
                                        // missing any field aborts the load and no partial list is
                                        // delivered.
                                        int id = jsonObject.getInt("id");
                                        String city = jsonObject.getString("city");
                                        String address = jsonObject.getString("address");
                                        String landmark = jsonObject.getString("landmark");
                                        String user_mobile = jsonObject.getString("userMobile");
                                        String latitude = jsonObject.getString("latitude");
                                        String longitude = jsonObject.getString("longitude");
                                        // Latitude and longitude stay strings exactly as the
                                        // server sent them.
                                        Address mAddress = new Address(id, city, address, landmark, latitude, longitude);
                                        addresses.add(mAddress);
                                }
                                // An empty array reaches here and yields onFinished with an empty
                                // list, not onEmptyAddress.
                                listener.onFinished(addresses);
                            } else {
                                // If msg is also missing, getString throws and the exception text
                                // is reported instead.
                                listener.onError(response.getString("msg"));
                            }
                        } catch (JSONException ex) {
                            listener.onError(ex.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError is a NetworkError subclass in Volley, so it takes this first
                // branch, while TimeoutError falls through to the last.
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

        // The request runs asynchronously; the listener fires later on success or failure.
        AppController.getInstance().addToRequestQueue(request_json);
    }
    @Override
    public void deleteAddress(final PlaceInteractor.OnFinishedListener listener, int addressId) {
        // For example, an addressId of 7 gives deleteAddress.php?address_id=7.
        String url = AppController.Domain + "deleteAddress.php?address_id=" + addressId;
        Log.e("url", url);
        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Parsing Object", response.toString());
                            // Only status is inspected; the rest of the reply body is ignored.
                            if (response.getInt("status") == 1) {

                                listener.addressDeleted();
                            } else {
                                // The same fixed message is sent for any non-1 status, whatever
                                // the server says.
                                listener.onError("حدثت مشكلة اثناء حذف العنوان");
                            }
                        } catch (JSONException ex) {
                            listener.onError(ex.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
        // Queued like the load request, so the listener fires after this method has returned.
        AppController.getInstance().addToRequestQueue(request_json);
    }
}
