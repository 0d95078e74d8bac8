/*
 * Callbacks the presenter uses to drive the order screen: progress, messages, a new order list, or
 * the empty state.
 */
package com.example.ahmedshaban.khadamat.fragments.Orders;

import com.example.ahmedshaban.khadamat.models.Order;

import java.util.List;

public interface OrderView
{
    void showProgress();
    void hideProgress();
    void showMessage(String message);
    void updateUi(List<Order> orders);
    void showEmptyBox();
}
