/*
 * Validates login input locally and sends the login request with Retrofit, mapping the reply's
 * status field to listener callbacks.
 */
package com.example.ahmedshaban.khadamat.activites.Login;

import android.text.TextUtils;

import com.example.ahmedshaban.khadamat.Retrofit.KUMInterface;
import com.example.ahmedshaban.khadamat.Retrofit.ResultModel;
import com.example.ahmedshaban.khadamat.application.AppController;
import com.example.ahmedshaban.khadamat.models.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginInteractorImpl implements LoginInteractor {

    @Override
    public  void checkCariaterial(String phone, String password, final OnFinishCariaterialListener listener) {

   // The phone is checked first, so with both fields empty only onMobileError fires.
   // TextUtils.isEmpty is true for null as well as for a zero-length string.
   if (TextUtils.isEmpty(phone)){
          listener.onMobileError();
          return;
       }
        if (TextUtils.isEmpty(password)){
            listener.onPasswordError();
            return;
        }
      listener.onSuccess(phone,password);
    }

    @Override
    public void Login(final String phone, final String password, final OnFinishedListener listener) {

        // A new Retrofit client with a Gson converter is built on every call, pointed at
        // AppController.Domain.
        Retrofit retrofit= new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppController.Domain).build();
        KUMInterface kumInterface = retrofit.create(KUMInterface.class);
        Call<ResultModel> call= kumInterface.login(phone,password);

        // enqueue runs the request asynchronously, and on Android Retrofit delivers these
        // callbacks on the main thread.
        call.enqueue(new Callback<ResultModel>() {

            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
               // Non-2xx replies go to onFailure wrapped in an HttpException, so the listener gets
               // onError with that exception's message.
               if (!response.isSuccessful()) {
                   onFailure(call, new HttpException(response));
                   return;
               }
               int status=response.body().getStatus();
               // Status 1 takes the first user in the list. Status -1 calls onLoginFailed and then
               // onError with the server message, and any other status calls onError only.
               if (status==1){
                  User user=response.body().getUsers().get(0);
                   listener.onFinished(user.getName(),user.getPhone(),user.getEmail(),password,user.getFirebase_id());
               }else if (status==-1){
                   listener.onLoginFailed();
                   listener.onError(response.body().getMsg());
                }else {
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
