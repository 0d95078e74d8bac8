/*
 * Contract for loading one order's bill asynchronously and reporting either the parsed Bill or an
 * error message.
 */
package com.example.ahmedshaban.khadamat.activites.GetBill;

import com.example.ahmedshaban.khadamat.models.Bill;

public interface GetBillInteractor {
    interface OnFinishedListener {

        void onError(String message);

        void onFinished(Bill bill);

    }

    void getBill(String orderId, OnFinishedListener listener);

}
