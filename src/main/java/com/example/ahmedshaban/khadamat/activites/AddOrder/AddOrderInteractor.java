/*
 * Declares the model side of order creation: loading a user's addresses and a service's device
 * models, saving a new address, placing an order, and checking the form first. Results come back
 * through two callback interfaces: OnFinishedListener for loads and saves, and
 * OnFinishCariaterialListener for the form check, which either passes every input back in
 * onSuccess or reports the field that failed.
 */
package com.example.ahmedshaban.khadamat.activites.AddOrder;

import com.example.ahmedshaban.khadamat.models.Address;
import com.example.ahmedshaban.khadamat.models.Models;

import java.util.List;

public interface AddOrderInteractor {

        interface OnFinishedListener  {
            void onFinished( int order_id, int service_id,int model_id);
            void onError(String msg);
            void onGetAddressFinish(List<Address> addresses);
            void onGetModelFinished(List<Models>models);
            /**
             * Hands back an id with the order fields, matching AddOrder's parameters apart from
             * the listener, so an order can follow a saved address.
             */
            void onAddingAddressFinish( int id, String phone, String status, String description,
                                        int serviceid, int modelid, List<String>photo);
        }
        interface OnFinishCariaterialListener {
            void onSuccess(Address address, String phone, String timestatus, String description,
                           int serviceId, int modelId, List<String> photo, boolean isNewAddress);
            void onAddressError();
            void onImgError();
            void onDescError();

        }
        void LoadItems(OnFinishedListener finishedListener,String phone);
        void loadModel (OnFinishedListener finishedListener,int serviceId ,String language);
        void addAddress (OnFinishedListener finishedListener, Address address, String phone, String status, String description,
                         int serviceid, int modelid, List<String> photo);
        void AddOrder(String phone, int addressId, String description, String timeStatus, int serviceId, int modelId,
                      List<String> photo, OnFinishedListener finishedListener);
        void checkCariaterial(Address address, String phone, String timestatus, String description,
                              int serviceId, int modelId, List<String> photo, boolean isNewAddress,
                              OnFinishCariaterialListener finishCariaterialListener);
    }
