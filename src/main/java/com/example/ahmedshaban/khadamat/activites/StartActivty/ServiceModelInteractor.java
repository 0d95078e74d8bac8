package com.example.ahmedshaban.khadamat.activites.StartActivty;

import android.content.Context;

import com.example.ahmedshaban.khadamat.models.Service;

import java.util.List;

public interface ServiceModelInteractor {


    /**
     * Callback fired when items list are finished loading from other sources.
     */
    interface OnFinishedListener {
        void onFinished(List<Service> items);

        void onError(String message);
    }

    void getServices(OnFinishedListener onFinishedListener, Context context);

}
