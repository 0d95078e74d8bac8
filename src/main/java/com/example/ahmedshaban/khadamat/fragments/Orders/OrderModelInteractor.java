/*
 * Order data source contract. Each of the three lookups takes a phone and reports back through
 * OnFinishedListener with a list of orders, an error message, or an empty-orders signal.
 */
package com.example.ahmedshaban.khadamat.fragments.Orders;

import com.example.ahmedshaban.khadamat.models.Order;

import java.util.List;

public interface OrderModelInteractor
{
    interface OnFinishedListener
    {
        void onFinished(List<Order> orders);
        void onError(String message);
        void onEmptyOrder();
    }
    void getOrders(OnFinishedListener onFinishedListener,String phone);
    void searchByName(String phone,String name,OnFinishedListener onFinishedListener);
    void searchByStatus(String phone,String status,OnFinishedListener onFinishedListener);
}
