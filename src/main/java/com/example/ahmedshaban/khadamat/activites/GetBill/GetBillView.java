/*
 * UI callbacks the bill presenter uses for progress, messages, closing the dialog and showing a
 * loaded bill.
 */
package com.example.ahmedshaban.khadamat.activites.GetBill;

import com.example.ahmedshaban.khadamat.models.Bill;

public interface GetBillView {

    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void dismissDialog();

    void assignBill(Bill bill);
}
