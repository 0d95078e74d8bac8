/*
 * Actions the payment screen asks of its presenter: loading work times, lifecycle hooks and
 * stopwatch control.
 */
package com.example.ahmedshaban.khadamat.fragments.Payment;

public interface PaymentPresenter {

    void getStartWork(int order_id);

    void onCreate();

    void onDestroy();

    void onResume();

    void startStopWatch(int hour, int min);

    void stopStopWatch();
}
