/*
 * Connects a ServiceView to a ServiceModelInteractor: getData starts the interactor with this
 * object as the callback, and the results reach the view as progress, message and list updates.
 * After onDestroy drops the view reference, onFinished and onError do nothing, so a late network
 * reply never touches a closed screen. onResume only shows progress; hiding it depends on a later
 * onFinished or onError.
 */
package com.example.ahmedshaban.khadamat.activites.StartActivty;

import android.content.Context;
import android.util.Log;

import com.example.ahmedshaban.khadamat.models.Service;

import java.util.List;

public class ServicePresenterImpl implements  ServicePresenter, ServiceModelInteractor.OnFinishedListener {

        private ServiceView mainView;
        private ServiceModelInteractor findItemsInteractor;
        private Context context;

        public ServicePresenterImpl(ServiceView mainView,
                               ServiceModelInteractor findItemsInteractor,Context context) {
            this.mainView = mainView;
            this.findItemsInteractor = findItemsInteractor;
            this.context = context;
        }

        @Override
        public void onResume() {
            if (mainView != null) {
                mainView.showProgress();
            }
        }


        @Override
        public void getData() {
            findItemsInteractor.getServices(this,context);
        }


        @Override
        public void onDestroy() {
            mainView = null;
        }

        @Override
        public void onFinished(List<Service> services) {
            if (mainView != null) {
                mainView.hideProgress();
                Log.e("Done2","Done2");
                mainView.updateUi(services);
            }

        }


        @Override
        public void onError(String message) {
            if (mainView != null) {
                mainView.showMessage(message);
                mainView.hideProgress();
            }
    }



}
