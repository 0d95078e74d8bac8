/*
 * Relays each view request to the interactor, passing itself as the listener, and forwards each
 * result back to the view. Every callback checks mainView for null, so results that arrive after
 * onDestroy are dropped.
 */
package com.example.ahmedshaban.khadamat.fragments.OrderDetails;

import com.example.ahmedshaban.khadamat.models.Order;

import java.util.List;

public class OrderDetailsPresenterImpl implements OrderDetailsPresenter,OrderDetailsModelInteractor.OnFinishedListener {
    private OrderDetailsView mainView;
    private OrderDetailsModelInteractor findItemsInteractor;

    public OrderDetailsPresenterImpl(OrderDetailsView mainView, OrderDetailsModelInteractor findItemsInteractor) {
        this.mainView = mainView;
        this.findItemsInteractor = findItemsInteractor;
    }

    @Override
    public void onResume() {
        // Only shows progress. The fragment starts loading by calling getData and getOrderImg
        // itself.
        if(mainView != null){
            mainView.showProgress();
        }
    }

    @Override
    public void getData(String id) {
        findItemsInteractor.getOrderDetails(this,id);
    }

    @Override
    public void getOrderImg(String orderID) {
        findItemsInteractor.getOrderImages(this,orderID);
    }

    @Override
    public void cancelOrder(String orderID) {
        findItemsInteractor.cancelRequest(this,orderID);
    }

    @Override
    public void onDestroy() {
        mainView = null;
    }

    @Override
    public void onFinished(Order orders) {
        if(mainView !=null){
            mainView.hideProgress();
            // Runs once for each order the interactor reports, so several orders render in turn.
            mainView.updateUi(orders);
        }
    }

    @Override
    public void onFinished(List<String> images) {
        if(mainView != null){
            mainView.hideProgress();
            mainView.updateUi(images);
        }
    }

    @Override
    public void onCancelFinished() {
        if(mainView != null){
            mainView.cancelFinished();
        }
    }

    @Override
    public void onError(String msg) {
        if(mainView != null){
            // The message is shown before progress is hidden. Both reach the view only while it is
            // attached.
            mainView.showMessage(msg);
            mainView.hideProgress();
        }
    }

}
