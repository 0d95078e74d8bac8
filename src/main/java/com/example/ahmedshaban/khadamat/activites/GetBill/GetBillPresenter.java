/*
 * Presenter operations for the bill dialog: lifecycle hooks and loading a bill.
 */
package com.example.ahmedshaban.khadamat.activites.GetBill;

public interface GetBillPresenter {
    void onResume();

    void getBill(String orderId);

    void onDestroy();

}
