/*
 * Shows the start time, end time and running work clock of one order, and opens the bill and
 * evaluation dialogs. onCreateView connects a presenter to a Volley-backed interactor and asks
 * once for the order's work times. The answer comes back through the PaymentView callbacks, which
 * fill the labels. It also starts a main-thread ticker through clockWork and stops it through
 * stopWorkingTime once an end time is known. AppController.paymentFragment is true only between
 * this fragment's onResume and onPause.
 */
package com.example.ahmedshaban.khadamat.fragments.Payment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.Utils.TimeUtilities;
import com.example.ahmedshaban.khadamat.activites.Evaluation.EvaluationActivity;
import com.example.ahmedshaban.khadamat.activites.GetBill.GetBillActivity;
import com.example.ahmedshaban.khadamat.application.AppController;
import com.example.ahmedshaban.khadamat.fragments.OrderDetailsMainFragment;

import java.util.Date;

public class PaymentFragment extends Fragment implements PaymentView, View.OnClickListener {
    View view;
    private Button btn_determineCost;
    private Button mPaymentDone;

    private TextView start_work_time;
    private TextView cost_work;
    private TextView mEndTime;
    Handler someHandler;
    Runnable mRunnable;
    Date date;
    static int hour;
    static int min;
    public static String technician_phone;
    private TextView clock;
    PaymentModelInteractor modelInteractor;
    PaymentPresenter presenter;

    public static PaymentFragment newFragment() {
        return new PaymentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.payment_view, container, false);

        // get views
        btn_determineCost = (Button) view.findViewById(R.id.btn_get_bill);
        btn_determineCost.setOnClickListener(this);
        start_work_time = (TextView) view.findViewById(R.id.start_work_time);
        cost_work = (TextView) view.findViewById(R.id.cost_work);
        mEndTime = (TextView) view.findViewById(R.id.end_work_time);
        clock = (TextView) view.findViewById(R.id.finish_work_time);
        date = new Date();
        date.setTime(0);
        mPaymentDone = (Button) view.findViewById(R.id.btn_evaluate);
        mPaymentDone.setOnClickListener(this);

        // Integer.parseInt throws NumberFormatException if the shared order id is null or not a
        // whole number, so that id must be set before this view is created.
        int order_id = Integer.parseInt(OrderDetailsMainFragment.id);

        // do mvp relation
        modelInteractor = new PaymentModelInteractorImpl();
        // The presenter field is assigned before the request goes out, because the reply arrives
        // later on the main thread and setStartTime and setEndTime call back into this presenter.
        presenter = new PaymentPresenterImpl(this, modelInteractor, getContext());
        presenter.getStartWork(order_id);
        presenter.onCreate();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.paymentFragment = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppController.paymentFragment = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending tick must be removed while someHandler is still set; once it is cleared, a
        // queued tick would run after the view is gone and reach a null handler.
        stopWorkingTime();
        // A new view starts its own ticker.
        someHandler = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_evaluate:

                // The evaluation dialog goes on the manager that holds this fragment, while the
                // bill dialog goes on this fragment's child manager, which ties its lifetime to
                // this fragment.
                DialogFragment evaluation = new EvaluationActivity();
                evaluation.show(getFragmentManager(), "evaluate");
                break;

            case R.id.btn_get_bill:
                DialogFragment billdialog = new GetBillActivity();
                billdialog.show(getChildFragmentManager(), "BillFragment");
                break;

        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setStartTime(String start) {
        // Shows the start as hh:mm and starts the ticker. If setWorkTime already started it,
        // clockWork returns at once, and the ticker counts on from the current static hour and
        // min.
        start_work_time.setText(TimeUtilities.convertDate(start, "hh:mm"));
        presenter.startStopWatch(0, 0);
        clockWork();
    }

    @Override
    public void setEndTime(String end, String cost, String payed) {
        mEndTime.setText(TimeUtilities.convertDate(end, "hh:mm"));
        // Any known end time stops the ticker. someHandler stays non-null, so clockWork cannot
        // restart it for this view.
        presenter.stopStopWatch();
        // Cost "12" with payed "null" shows both buttons. Cost "12" with payed "4" shows only the
        // bill button. Cost null or the text "null" shows neither.
        if (cost != null) {
            if (!cost.equals("null")) {
                btn_determineCost.setVisibility(View.VISIBLE);
                if (payed != null)
                    if (payed.equals("null")) {
                        mPaymentDone.setVisibility(View.VISIBLE);
                    }
            }
        }
    }

    @Override
    public void setWorkTime(String time) {
        clock.setVisibility(View.VISIBLE);
        // time is parsed as a long and formatted by TimeUtilities.SubTime. The code below expects
        // that text as two integers joined by " : ", hour first.
        clock.setText(TimeUtilities.SubTime(Long.parseLong(time)));
        String[] split = TimeUtilities.SubTime(Long.parseLong(time)).split(" : ");
        // For "0" the label still shows the formatted value, but hour, min and the ticker are left
        // as they are.
        if (!time.equals("0")) {
            hour = Integer.parseInt(split[0]);
            min = Integer.parseInt(split[1]);
            presenter.startStopWatch(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            clockWork();
        }

    }

    @Override
    public void stopWorkingTime() {
        try {
            if (someHandler != null) {
                someHandler.removeCallbacks(mRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts at most one ticker per view of the fragment. The first tick comes after 1 s, then one every 60 s.
     * hour and min are static, so every instance shares them.
     */
    private void clockWork() {
        if (someHandler != null)
            return;
        someHandler = new Handler(Looper.getMainLooper());
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick shows the value before incrementing. From hour 1 and min 59 it
                // displays "1 : 59", then min reaches 60 and rolls over to hour 2, min 0.
                clock.setText(hour + " : " + min);
                min++;
                if (min >= 60) {
                    min = 0;
                    hour++;
                }


                // Re-posting itself keeps the tick going until stopWorkingTime removes it.
                someHandler.postDelayed(this, 60000);
            }
        };

        someHandler.postDelayed(mRunnable, 1000);
    }

}
