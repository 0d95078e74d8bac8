/*
 * Callbacks the payment presenter drives. Times arrive as server strings, and the text "null"
 * marks a missing cost or payment.
 */
package com.example.ahmedshaban.khadamat.fragments.Payment;

public interface PaymentView {


    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void setStartTime(String time);

    void setEndTime(String time, String cost, String payed);

    void setWorkTime(String time);

    void stopWorkingTime();
}
