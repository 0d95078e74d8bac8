/*
 * Screen operations the order-details presenter drives: progress, messages, rendering an order or
 * its image URLs, and closing after a cancel.
 */
package com.example.ahmedshaban.khadamat.fragments.OrderDetails;

import com.example.ahmedshaban.khadamat.models.Order;

import java.util.List;

public interface OrderDetailsView {
    void showProgress();
    void hideProgress();
    void showMessage(String msg);
    void updateUi(Order order);
    void updateUi(List<String> images);
    void cancelFinished();
}
