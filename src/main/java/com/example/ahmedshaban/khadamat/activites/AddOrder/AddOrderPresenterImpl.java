/*
 * Connects the add-order view to the interactor and chains the interactor's callbacks into the
 * submit flow. validateCredentials leads to checkCariaterial. onSuccess then calls AddOrder with
 * the chosen address id, or for a new address calls addAddress, whose onAddingAddressFinish calls
 * AddOrder with the inserted id. onFinished then sends the view to technician selection. onDestroy
 * clears mainView, and the callbacks that touch the view skip it once it is cleared, so late
 * replies are dropped.
 */
package com.example.ahmedshaban.khadamat.activites.AddOrder;

import android.util.Log;

import com.example.ahmedshaban.khadamat.models.Address;
import com.example.ahmedshaban.khadamat.models.Models;

import java.util.List;

public class AddOrderPresenterImpl implements AddOrderPresenter,
        AddOrderInteractor.OnFinishedListener, AddOrderInteractor.OnFinishCariaterialListener
{
    private AddOrderView mainView;
    private AddOrderInteractor findItemsInteractor;
    public AddOrderPresenterImpl(AddOrderView mainView, AddOrderInteractor addOrderInteractor) {
        this.mainView = mainView;
        this.findItemsInteractor = addOrderInteractor;
    }

    @Override
    public void onResume(String id,int serviceId,String Language) {
        if(mainView!=null){

            // Both requests start together, and each one's success or error hides the progress, so
            // the indicator disappears when the first reply arrives, not when both have.
            findItemsInteractor.LoadItems(this,id);
            findItemsInteractor.loadModel(this,serviceId,Language);
            mainView.showProgress();
        }


    }

    @Override
    public void validateCredentials(Address address, String phoneNumber, String timeStatus,
                                    String Desc, int serviceid, int modelId, List<String> imgs, boolean newAddress) {
        Log.e("validateCredentials",""+serviceid);
        Log.e("validateCredentials",""+modelId);
        Log.e("newAddress",""+newAddress);
        findItemsInteractor.checkCariaterial(address,phoneNumber,timeStatus
                ,Desc,serviceid,modelId,imgs,newAddress,
                this);
    }

    @Override
    public void onDestroy() {
        mainView=null;
    }



    @Override
    public void onFinished(int insertId,int serviceId,int modelId) {
        if(mainView!=null){
            mainView.hideProgress();
            Log.e("onFinished",""+serviceId);
            Log.e("onFinished",""+modelId);
            Log.e("onFinished",""+insertId);
            mainView.moveToSelectTechnician(insertId,serviceId,modelId);
        }
    }

    @Override
    public void onError(String error) {
        if(mainView!=null){
            mainView.showMessage(error);
            mainView.hideProgress();
        }
    }

    @Override
    public void onGetModelFinished(List<Models> items) {
        if(mainView!=null){
            mainView.getModels(items);
            mainView.hideProgress();
        }

    }

    @Override
    public void onGetAddressFinish(List<Address> items) {
        if(mainView!=null){
            mainView.getAddress(items);
            mainView.hideProgress();
        }
    }

    @Override
    public void onAddingAddressFinish(int insertId, String phoneNumber, String timeStatus, String Desc, int serviceid, int modelId, List<String> imgs) {
        Log.e("onAddingAddressFinish",""+serviceid);
        Log.e("onAddingAddressFinish",""+modelId);
        // There is no mainView check here, so once the address exists the order is still submitted
        // after onDestroy and only its result is dropped. The inserted address id becomes
        // AddOrder's address_id, and timeStatus becomes its status.
        findItemsInteractor.AddOrder(phoneNumber,insertId,Desc,timeStatus,serviceid,modelId,imgs,this);
    }

    @Override
    public void onAddressError() {
        if(mainView!=null){
            mainView.setAddressError();
            mainView.hideProgress();
        }

    }

    @Override
    public void onDescError() {
        if(mainView!=null){
            mainView.setDescError();
            mainView.hideProgress();
        }

    }

    @Override
    public void onImgError() {
        if(mainView!=null){
            // This image error is shown as a general message, unlike the address and description
            // errors, which mark their fields.
            mainView.showMessage("You Should Add at least One Picture");
            mainView.hideProgress();
        }

    }

    @Override
    public void onSuccess(Address address, String phoneNumber, String timeStatus,
                          String Desc, int serviceid, int modelId, List<String> imgs, boolean newAddress) {
        Log.e("AddOrderPresenter",""+serviceid);
        Log.e("AddOrderPresenter",""+modelId);
        // newAddress comes from the caller, not from the Address object; false relies on
        // address.getId() already being a server id.
        if(!newAddress)
            findItemsInteractor.AddOrder(phoneNumber,address.getId(),Desc,timeStatus
                    ,serviceid,modelId,imgs,this);
        else
            findItemsInteractor.addAddress(this,address,phoneNumber,timeStatus
                    ,Desc,serviceid,modelId,imgs);

    }
}
