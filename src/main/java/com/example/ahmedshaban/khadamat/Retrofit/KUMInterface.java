/*
 * Declares Retrofit calls, each sent as a form-encoded POST to a script on the backend, with the
 * @Field names as the form keys, so renaming one changes what the server receives. Five of the six
 * calls answer with ResultModel; only the image upload answers with ResultImgsModel.
 */
package com.example.ahmedshaban.khadamat.Retrofit;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form posts to the backend, relative to AppController.Domain. A null field is left out of the
 * form.
 */
public interface KUMInterface {

    @FormUrlEncoded
    @POST("login.php")
    Call<ResultModel> login(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("register.php")
    Call<ResultModel> register(@Field("phone") String phone, @Field("password") String password,
                               @Field("email") String email, @Field("username") String username);

    @FormUrlEncoded
    @POST("updatePassword.php")
    Call<ResultModel> updatePassword(@Field("phone") String phone, @Field("password") String password);

    /**
     * The int fields are always sent as their numeric text; only the String fields can be dropped
     * by passing null.
     */
    @FormUrlEncoded
    @POST("addOrder.php")
    Call<ResultModel> addOrder(@Field("phone") String phone, @Field("description") String description,
                               @Field("address_id") int address_id, @Field("status") String status,
                               @Field("service_id") int service_id, @Field("model_id") int model_id);

    /**
     * The form has a fixed five image fields next to size and orderId, so one call carries at most
     * five images.
     */
    @FormUrlEncoded
    @POST("uploadImgs.php")
    Call<ResultImgsModel> uploadImgs(@Field("size") int size, @Field("orderId") int orderId,
                                     @Field("img1") String img1, @Field("img2") String img2, @Field("img3") String img3,
                                     @Field("img4") String img4, @Field("img5") String img5);

    /**
     * Coordinates go as text, matching the String latitude and longitude that Address keeps.
     */
    @FormUrlEncoded
    @POST("addAddress.php")
    Call<ResultModel> addAddress(@Field("userMobile") String userMobile, @Field("address") String address,
                                 @Field("landmark") String landmark, @Field("city") String city,
                                 @Field("latitude") String latitude, @Field("longitude") String longitude);
}
