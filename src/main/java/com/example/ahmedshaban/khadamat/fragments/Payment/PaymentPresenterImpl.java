/*
 * Connects the payment screen to the interactor. getStartWork passes this object as the listener,
 * and the reply is forwarded to the view in a fixed order. Both reply callbacks check the view
 * reference for null before using it.
 */
package com.example.ahmedshaban.khadamat.fragments.Payment;

import android.content.Context;
import android.os.Handler;

import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;

public class PaymentPresenterImpl implements PaymentPresenter, PaymentModelInteractor.OnFinishedListener {

    private PaymentView mainView;
    private PaymentModelInteractor findItemsInteractor;
    Handler someHandler;
    Pref pref;
    Runnable mRunnable;
    int hour, min;

    public PaymentPresenterImpl(PaymentView mainView, PaymentModelInteractor findItemsInteractor, Context context) {
        this.mainView = mainView;
        this.findItemsInteractor = findItemsInteractor;
        pref = new Pref(context);

    }


    @Override
    public void onResume() {
        if (mainView != null) {
            mainView.showProgress();
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }


    @Override
    public void startStopWatch(int hour, int min) {
    }

    @Override
    public void stopStopWatch() {


        // Forwards to the view so its handler drops the pending tick.
        mainView.stopWorkingTime();
    }

    @Override
    public void onGetCurrentTime(String currentTime, String start, String end, String cost, String payed) {
        if (mainView != null) {
            mainView.hideProgress();
            // The work time is set first, so a running clock can start before setStartTime and be
            // stopped by setEndTime within the same reply.
            mainView.setWorkTime(currentTime);
            // start and end must be non-null because equals is called on them. The text "null"
            // means that stage has not happened, so the matching setter is skipped.
            if (!start.equals("null")) {
                mainView.setStartTime(start);

            }
            if (!end.equals("null")) {
                mainView.setEndTime(end, cost, payed);

            }
        }
    }

    @Override
    public void onError(String message) {
        if (mainView != null) {
            mainView.showMessage(message);
            mainView.hideProgress();
        }
    }

    @Override
    public void getStartWork(int order_id) {
        findItemsInteractor.getStartWork(order_id, this);
    }
}
