/*
 * Validates the four registration fields locally, then registers the account on the server through
 * Retrofit. A successful server registration starts a second step: a new Firebase Realtime
 * Database child is pushed under User holding the username. Its generated key is then sent back to
 * the server with a Volley GET request. The listener's onFinished fires only when both steps
 * succeed. Every failure along the chain ends in onError with a message.
 */
package com.example.ahmedshaban.khadamat.activites.Register;

import android.net.Uri;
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
import com.example.ahmedshaban.khadamat.Retrofit.ResultModel;
import com.example.ahmedshaban.khadamat.application.AppController;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisterInteractorImpl implements RegisterInteractor {
    @Override
    public void checkCariaterial(String phone, String password, String email, String username, OnFinishCariaterialListener onFinishCariaterialListener) {
        if(TextUtils.isEmpty(phone))
        {
            onFinishCariaterialListener.onMobileError();
            return;
        }
        if(TextUtils.isEmpty(password))
        {
            onFinishCariaterialListener.onPasswordError();
            return;
        }
        if(TextUtils.isEmpty(username))
        {
            onFinishCariaterialListener.onUsernameError();
            return;
        }
        if(TextUtils.isEmpty(email))
        {
            onFinishCariaterialListener.onEmailError();
            return;
        }

        // Reached only when all four fields are non-empty.
        onFinishCariaterialListener.onSuccess(phone,password,email,username);
    }

    @Override
    public void register(final String phone, final String password, final String email, final String username, final OnFinishedListener onFinishedListener) {
        // A new Retrofit instance is built on each call, with Gson converting the response body
        // into ResultModel.
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppController.Domain).build();
        KUMInterface api = retrofit.create(KUMInterface.class);
        Call<ResultModel> call = api.register(phone, password, email,username);
        call.enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                // Non-2xx responses are routed into onFailure wrapped in an HttpException, so HTTP
                // and network failures both reach the listener through onError.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                int status = response.body().getStatus();
                // Status 1 continues to the Firebase step, 0 is passed on through
                // onRegisterByCustomerService with the server message, and any other value becomes
                // onError with that message.
                if (status == 1) {
                    // push creates a child with a generated unique key; only the name is written
                    // there, and that key becomes the user's Firebase id.
                    final DatabaseReference DbUser=   FirebaseDatabase.getInstance().getReference().child("User").push();
                    DbUser.child("name").setValue(username)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    if(task.isSuccessful())
                                    {
                                        String key=DbUser.getKey();
                                        // The key is read only after the write succeeds, and it is
                                        // registered with the server before the listener hears of
                                        // success.
                                        updateFirebaseId(key,phone,password,email,username,onFinishedListener);
                                    }
                                    else
                                    {
                                        // String.valueOf turns a null exception message into the
                                        // text null instead of passing null to onError.
                                        onFinishedListener.onError(String.valueOf(task.getException().getMessage()));
                                    }
                                }
                            });
                } else if (status == 0) {
                    onFinishedListener.onRegisterByCustomerService(response.body().getMsg());
                } else {
                    onFinishedListener.onError(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {
                onFinishedListener.onError(t.getMessage());
            }
        });
    }

    void updateFirebaseId(final String key, final String phone, final String password, final String email, final String username, final OnFinishedListener onFinishedListener)
    {
        // Phone and key are URI-encoded so reserved characters in them cannot break the query
        // string.
        String url=AppController.Domain+"updateUserFirebaseId.php"+
                "?phone="+Uri.encode(phone)+"&firebaseid="+Uri.encode(key);
        Log.e("url",url);
        JsonObjectRequest jsObjrequest = new JsonObjectRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("Parsing Object", response.toString());
                    // getInt throws JSONException if status is missing or not numeric, which is
                    // caught below and ends in onError.
                    int status=response.getInt("status");
                    if (status == 1)
                    {
                        // Arguments go in the order username, phone, email, password, key,
                        // matching OnFinishedListener.onFinished.
                        onFinishedListener.onFinished(username,phone,email,password,key);
                    } else {
                        onFinishedListener.onError(response.getString("msg"));
                    }
                } catch (JSONException e) {
                    Log.e("error",e.getMessage());
                    onFinishedListener.onError(e.getMessage());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error",String.valueOf(error.getMessage()));
                // Volley errors are mapped to fixed messages by subclass; any other type, such as
                // a timeout, falls to the last branch.
                if (error instanceof NetworkError) {
                    onFinishedListener.onError( "No Internet Connection");
                } else if (error instanceof ServerError) {
                    onFinishedListener.onError( "Our Server is Busy Please Try Again");
                } else if (error instanceof AuthFailureError) {
                    onFinishedListener.onError( "Authontication Error");
                } else if (error instanceof ParseError) {
                    onFinishedListener.onError( "Parse Problem Please Try Again");
                } else {
                    onFinishedListener.onError("No Connection To Server");

                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjrequest);
    }

}
