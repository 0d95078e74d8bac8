/*
 * Actions a view asks of the order-details presenter: load details and images, cancel, and release
 * the view.
 */
package com.example.ahmedshaban.khadamat.fragments.OrderDetails;

public interface OrderDetailsPresenter {
    void onResume();
    void getData(String id);
    void getOrderImg(String orderID);
    void onDestroy();
    void cancelOrder(String orderID);
}
