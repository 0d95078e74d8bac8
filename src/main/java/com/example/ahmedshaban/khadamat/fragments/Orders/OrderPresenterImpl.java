/*
 * Sits between OrderView and OrderModelInteractor. Each query method forwards to the interactor
 * with this object as the listener, and each callback relays the result to the view. Once
 * onDestroy clears the view reference, late replies are ignored rather than delivered.
 */
package com.example.ahmedshaban.khadamat.fragments.Orders;

import com.example.ahmedshaban.khadamat.models.Order;

import java.util.List;

public class OrderPresenterImpl implements OrderPresenter,OrderModelInteractor.OnFinishedListener
{
    private OrderView mainView;
    private OrderModelInteractor findItemsInteractor;

    public OrderPresenterImpl(OrderView mainView, OrderModelInteractor findItemsInteractor) {
        this.mainView=mainView;
        this.findItemsInteractor = findItemsInteractor;
    }

    @Override
    public void onResume() {
        if (mainView != null) {
            mainView.showProgress();
        }
    }

    @Override
    public void getData(String phone) {
        findItemsInteractor.getOrders(this,phone);
    }

    @Override
    public void searchByName(String phone, String name) {
        findItemsInteractor.searchByName(phone,name,this);
    }

    @Override
    public void searchByStatus(String phone, String status) {
        findItemsInteractor.searchByStatus(phone,status,this);
    }

    @Override
    public void onDestroy()
    {
        // From here on, onFinished, onError and onEmptyOrder do nothing, so a request still in
        // flight cannot touch a view that has gone away.
        mainView=null;
    }

    @Override
    public void onFinished(List<Order> orders) {
        if (mainView!=null)
        {
mainView.hideProgress();
mainView.updateUi(orders);
        }
    }

    @Override
    public void onError(String message) {
if (mainView!=null){
    mainView.showMessage(message);
    mainView.hideProgress();
}
    }

    @Override
    public void onEmptyOrder() {
        if (mainView!=null)
        {
            mainView.showEmptyBox();
        }

    }
}
