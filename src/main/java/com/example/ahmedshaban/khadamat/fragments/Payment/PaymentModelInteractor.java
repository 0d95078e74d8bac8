/*
 * Contract for fetching an order's work times in the background and reporting them, or an error
 * text, to a listener.
 */
package com.example.ahmedshaban.khadamat.fragments.Payment;

public interface PaymentModelInteractor {

    void getStartWork(int order_id, OnFinishedListener onFinishedListener);

    interface OnFinishedListener{
        void onGetCurrentTime(String currentTime,String start,String end,String cost,String payed);
        void onError(String message);
    }

}
