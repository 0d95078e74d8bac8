/*
 * Contract for fetching an order's details and images and for cancelling it. Each call reports
 * back asynchronously through one OnFinishedListener, with separate callbacks for the order, the
 * images, a successful cancel and errors.
 */
package com.example.ahmedshaban.khadamat.fragments.OrderDetails;

import com.example.ahmedshaban.khadamat.models.Order;

import java.util.List;

public interface OrderDetailsModelInteractor {
    interface OnFinishedListener{
        void onFinished(Order orders);
        void onFinished(List<String> images);
        void onCancelFinished();
        void onError(String msg);
    }
    void getOrderDetails(OnFinishedListener onFinishedListener, String id);
    void getOrderImages(OnFinishedListener onFinishedListener,String orderID);
    void cancelRequest(OnFinishedListener onFinishedListener,String orderID);
}
