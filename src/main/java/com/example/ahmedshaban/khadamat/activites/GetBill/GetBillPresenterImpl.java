/*
 * Forwards bill requests to the interactor and, acting as its listener, passes the resulting Bill
 * or error message on to the view. Clearing the view in onDestroy makes later callbacks do
 * nothing, since each result method checks for null first.
 */
package com.example.ahmedshaban.khadamat.activites.GetBill;

import com.example.ahmedshaban.khadamat.models.Bill;

public class GetBillPresenterImpl implements GetBillPresenter, GetBillInteractor.OnFinishedListener {

    private GetBillView billView;
    private GetBillInteractor billInteractor;

    public GetBillPresenterImpl(GetBillView billView, GetBillInteractor billInteractor) {
        this.billView = billView;
        this.billInteractor = billInteractor;
    }

    @Override
    public void onResume() {
        if (billView != null) {
            billView.showProgress();
        }
    }

    @Override
    public void getBill(String orderId) {
        billInteractor.getBill(orderId, this);
    }


    @Override
    public void onDestroy() {
        billView = null;
    }


    @Override
    public void onFinished(Bill bill) {
        if (billView != null) {
            billView.hideProgress();
            // Progress is hidden before the fields are filled; both calls are skipped once the
            // view has been cleared.
            billView.assignBill(bill);
        }
    }

    @Override
    public void onError(String message) {
        if (billView != null) {
            billView.showMessage(message);
            billView.hideProgress();
        }
    }
}
