/*
 * Sends a phone number and new password to the server through Retrofit with a Gson converter and
 * turns the reply into exactly one listener callback. Success is reported only when the body is
 * present with status 1. Any other body, a missing body or a transport failure reports an error.
 */
package com.example.ahmedshaban.khadamat.activites.UpdatePassword;

import com.example.ahmedshaban.khadamat.Retrofit.KUMInterface;
import com.example.ahmedshaban.khadamat.Retrofit.ResultModel;
import com.example.ahmedshaban.khadamat.application.AppController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdatePasswordInteractorImp implements UpdatePasswordInteractor {
    @Override
    public void updatePassword(String phone, String password, final onUpdatePasswordFinishInteface onUpdatePasswordFinishInteface) {

        // A new Retrofit client is built on every call, using AppController.Domain as the base
        // URL.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppController.Domain)
                .build();

        KUMInterface kumInterface = retrofit.create(KUMInterface.class);
        Call<ResultModel> call = kumInterface.updatePassword(phone,password);
        call.enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                // A null body, which Retrofit gives for non-2xx replies, or any status other than
                // 1, such as 0, goes to the error callback.
                if (response.body() != null && response.body().getStatus() == 1) {
                    onUpdatePasswordFinishInteface.updatePasswordSuccessfully();

                }
                else {
                    onUpdatePasswordFinishInteface.updatePasswordError();

                }
            }
            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {
                onUpdatePasswordFinishInteface.updatePasswordError();
            }

        });
    }
}
