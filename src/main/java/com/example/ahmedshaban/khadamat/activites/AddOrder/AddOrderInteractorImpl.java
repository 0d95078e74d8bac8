/*
 * Validates the add-order form and does the network work behind it, and reports every outcome
 * through listener callbacks instead of return values. checkCariaterial runs locally. LoadItems
 * and loadModel fetch a user's saved addresses and a service's models through the app's Volley
 * queue. addAddress, AddOrder and UploadImages post through a Retrofit client built fresh on each
 * call against AppController.Domain. A new address must be created by addAddress first, because
 * AddOrder needs its server id, and AddOrder starts UploadImages once the order has an id.
 */
package com.example.ahmedshaban.khadamat.activites.AddOrder;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ahmedshaban.khadamat.Retrofit.KUMInterface;
import com.example.ahmedshaban.khadamat.Retrofit.ResultImgsModel;
import com.example.ahmedshaban.khadamat.Retrofit.ResultModel;
import com.example.ahmedshaban.khadamat.application.AppController;
import com.example.ahmedshaban.khadamat.models.Address;
import com.example.ahmedshaban.khadamat.models.Models;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds no fields; each method receives its own listener, so overlapping requests do not share
 * state.
 */
public class AddOrderInteractorImpl implements AddOrderInteractor {
    @Override
    public void checkCariaterial(Address address, String phoneNumber, String timeStatus,
                                 String Desc, int serviceid,
                                 int modelId, List<String> imgs, boolean newAddress, OnFinishCariaterialListener listener) {
        // Checks run in a fixed order and stop at the first failure, so a missing address and an
        // empty description together report only onAddressError. phoneNumber and timeStatus are
        // not checked and pass through unchanged to onSuccess.
        if (address == null) {
            listener.onAddressError();
        } else if (TextUtils.isEmpty(Desc)) {
            // TextUtils.isEmpty sends both a null and a zero-length description here; a
            // description of only spaces passes.
            listener.onDescError();
        } else {
            // Rejecting an empty list means every order that reaches AddOrder has at least one
            // picture for UploadImages.
            if (imgs.size() == 0) {
                listener.onImgError();
            } else {
                listener.onSuccess(address, phoneNumber, timeStatus, Desc, serviceid, modelId, imgs, newAddress);
            }
        }
    }

    /**
     * Posts an order against an address that already has a server id. KUMInterface.addOrder takes
     * its arguments in a different order (phone, description, address id, status, service, model),
     * so this mapping must be kept when either side changes. Images are not part of this request;
     * they are sent afterwards under the returned insert id.
     */
    @Override
    public void AddOrder(String phoneNumber, int address_id, String Desc, String status, int service_id, int model_id, List<String> imgs, OnFinishedListener listener) {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppController.Domain)
                .build();
        KUMInterface kumInterface = retrofit.create(KUMInterface.class);
        Call<ResultModel> call = kumInterface.addOrder(phoneNumber, Desc, address_id, status, service_id,
                model_id);
        call.enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                // Non-2xx replies go through onFailure as an HttpException so the listener sees a
                // single error path; the return matters because body() is null for such replies.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Log.e("response", "" + response.body().toString());
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                Log.e("response", gson.toJson(response.body()));
                // Status 1 means the order was created and insertId holds its id. UploadImages
                // only enqueues its request, so onFinished fires at once and the view moves on
                // before the upload completes; an upload failure still reaches listener.onError
                // later.
                if (response.body().getStatus() == 1) {
                    UploadImages(imgs, response.body().getInsertId(), listener);
                    listener.onFinished(response.body().getInsertId(), service_id, model_id);
                } else {
                    listener.onError(response.body().getMsg());
                }

            }

            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {
                // Covers transport and conversion failures and HTTP error statuses. The
                // throwable's message is passed through as the user-facing text.
                listener.onError(t.getMessage());
            }
        });

    }

    /**
     * Sends up to five image strings for one order in a single request, with the count first and
     * unused slots passed as null. Example: three images give uploadImgs(3, orderId, img0, img1,
     * img2, null, null).
     */
    public void UploadImages(List<String> imgs, int orderId, OnFinishedListener listener) {
        Log.e("UploadImages", "UploadImages");
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppController.Domain)
                .build();
        int size = imgs.size();
        Call<ResultImgsModel> call = null;
        KUMInterface kumInterface = retrofit.create(KUMInterface.class);
        // Default for sizes the switch does not match; with more than five images this call is the
        // one sent, carrying the count and order id but no image data.
        call = kumInterface.uploadImgs(size, orderId, null, null, null, null, null);
        switch (size) {
            case 0:
                call = kumInterface.uploadImgs(size, orderId, null, null, null, null, null);
                break;
            case 1:
                call = kumInterface.uploadImgs(size, orderId, imgs.get(0), null, null, null, null);
                break;
            case 2:
                call = kumInterface.uploadImgs(size, orderId, imgs.get(0), imgs.get(1), null, null, null);
                break;
            case 3:
                call = kumInterface.uploadImgs(size, orderId, imgs.get(0), imgs.get(1), imgs.get(2), null, null);
                break;
            case 4:
                call = kumInterface.uploadImgs(size, orderId, imgs.get(0), imgs.get(1), imgs.get(2), imgs.get(3), null);
                break;
            case 5:
                call = kumInterface.uploadImgs(size, orderId, imgs.get(0), imgs.get(1), imgs.get(2), imgs.get(3), imgs.get(4));
                break;
        }
        call.enqueue(new Callback<ResultImgsModel>() {
            @Override
            public void onResponse(Call<ResultImgsModel> call, Response<ResultImgsModel> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Log.e("response1", "" + response.body().toString());
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                Log.e("response1", gson.toJson(response.body()));
                Log.e("response1", "" + response.body().getStatus());
                Log.e("response1", "" + response.body().getSize());
                Log.e("response1", "" + response.body().getImgs());
                Log.e("response1", "" + response.body().getOrderId());
                // Only a non-1 status is reported; a successful upload triggers no callback,
                // because AddOrder already sent onFinished.
                if (response.body().getStatus() != 1) {
                    listener.onError(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResultImgsModel> call, Throwable t) {
                Log.e("response1error", String.valueOf(t.getMessage()));
                listener.onError(t.getMessage());
            }
        });

    }

    public class foo {
        List<String> Imgs;
    }

    /**
     * Fetches the saved addresses for userId with a Volley GET. userId is appended right after the
     * '?' unchanged, with no parameter name or encoding added here.
     */
    @Override
    public void LoadItems(final OnFinishedListener listener, String userId) {
        String URL = AppController.Domain + "getAddresses.php?" + userId;
        Log.e("url", URL);
        com.android.volley.Response.Listener<JSONObject> callBack;
        com.android.volley.Response.ErrorListener errorListener;
        errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Each Volley error subclass maps to a fixed message, and the first matching
                // instanceof wins. Types not listed, such as a timeout, fall through to the
                // generic message.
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
        };
        callBack = new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("Parsing Object", response.toString());
                    List<Address> items = new ArrayList<>();

                    // Status 1 carries "addresses" (null when the user has no places). Any other
                    // status carries a "msg" that is shown instead.
                    if (response.getInt("status") == 1) {
                        // Turning a JSON null into an empty array means a user with no places gets
                        // onGetAddressFinish with an empty list instead of a JSONException.
                        JSONArray jsonArray = response.isNull("addresses") ? new JSONArray() : response.getJSONArray("addresses");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject addressObj = (JSONObject) jsonArray.get(i);
                            // getInt and getString throw JSONException on a missing key, so one
                            // malformed entry aborts the whole list and only the catch's error
                            // reaches the listener.
                            int id = addressObj.getInt("id");
                            String addres = addressObj.getString("address");
                            String landMark = addressObj.getString("landmark");
                            String city = addressObj.getString("city");
                            // value is unused, but a missing field still fails the parse
                            addressObj.getString("userMobile");
                            String latitude = addressObj.getString("latitude");
                            String longitude = addressObj.getString("longitude");

                            Address model = new Address(id, city, addres, landMark, latitude, longitude);
                            // Fetched entries are flagged as not new because they already carry a
                            // server id.
                            model.setNewAddress(false);
                            items.add(model);

                        }
                        listener.onGetAddressFinish(items);
                    } else {
                        String message = response.getString("msg");
                        listener.onError(message);
                    }
                } catch (JSONException e) {
                    // No partial list is delivered; the listener gets only the JSON error text.
                    listener.onError(e.getMessage());
                }
            }
        };
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, URL, null, callBack, errorListener);
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Fetches the models of one service. serviceId goes into the query string, and Language only
     * selects which name field is read.
     */
    @Override
    public void loadModel(OnFinishedListener listener, int serviceId, String Language) {
        String URL = AppController.Domain + "getModelService.php?serviceid=" + serviceId;
        Log.e("url", URL);
        com.android.volley.Response.Listener<JSONObject> callBack;
        com.android.volley.Response.ErrorListener errorListener;
        errorListener = new com.android.volley.Response.ErrorListener() {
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
        };
        callBack = new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    List<Models> items = new ArrayList<>();
                    Log.e("Parsing Object", response.toString());
                    if (response.getInt("status") == 1) {
                        // Unlike LoadItems, a null or missing "models" value is not replaced, so
                        // it ends in the catch and reaches onError.
                        JSONArray modelArray = response.getJSONArray("models");
                        for (int i = 0; i < modelArray.length(); i++) {
                            JSONObject modelObj = modelArray.getJSONObject(i);
                            Log.e("modelObj", "" + modelObj);
                            String name;
                            // Only the exact value "ar" reads "namear"; any other value, including
                            // "AR", reads "name".
                            if (Language.equals("ar")) {
                                name = modelObj.getString("namear");
                            } else {
                                name = modelObj.getString("name");
                            }
                            // The id arrives as a JSON string and is parsed to int here.
                            int Id = Integer.parseInt(modelObj.getString("id"));

                            items.add(new Models(Id, name));
                        }
                        Log.e("Done", "Done");
                        listener.onGetModelFinished(items);
                    } else {
                        Log.e("error", response.getString("msg"));
                        listener.onError(response.getString("msg"));
                    }

                } catch (JSONException e) {
                    Log.e("error", e.getMessage());
                    listener.onError(e.getMessage());
                }
            }
        };
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, URL, null, callBack, errorListener);
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Creates the address on the server first. The form values this request does not send
     * (timeStatus, Desc, serviceid, modelId, imgs) are kept by the callback and handed to
     * onAddingAddressFinish together with the new address id, so the presenter can go on to
     * AddOrder.
     */
    @Override
    public void addAddress(final OnFinishedListener listener, final Address address, final String phoneNumber,
                           final String timeStatus, final String Desc, final int serviceid, final int modelId,
                           final List<String> imgs) {

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppController.Domain)
                .build();
        KUMInterface kumInterface = retrofit.create(KUMInterface.class);
        Call<ResultModel> call = kumInterface.addAddress(phoneNumber, address.getAddress(), address.getLandMark(),
                address.getCity(), address.getLatitude(), address.getLongitude());
        call.enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Log.e("addAddressResponse1", "" + response.body().toString());
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                Log.e("addAddressResponse1", gson.toJson(response.body()));
                if (response.body().getStatus() == 1) {
                    int insertId = response.body().getInsertId();
                    listener.onAddingAddressFinish(insertId, phoneNumber,
                            timeStatus, Desc, serviceid, modelId, imgs);
                } else {
                    listener.onError(response.body().getMsg());
                }

            }

            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {
                listener.onError(t.getMessage());
            }
        });
    }
}
