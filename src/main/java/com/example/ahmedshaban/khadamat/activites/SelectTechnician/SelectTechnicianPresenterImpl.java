/*
 * Sits between SelectTechnicianView and the interactor. Each request is forwarded to the
 * interactor with this object as the listener, and each callback is turned into view calls.
 * onDestroy clears mainView, and every callback checks it, so responses arriving after that are
 * dropped.
 */
package com.example.ahmedshaban.khadamat.activites.SelectTechnician;

import android.content.Context;

import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.models.Technician;

import java.util.List;

public class SelectTechnicianPresenterImpl implements SelectTechnicianPresenter,
        SelectTechnicianModelInteractor.OnFinishedListener {
    private SelectTechnicianView mainView;
    private SelectTechnicianModelInteractor findItemsInteractor;
    Pref pref;

    public SelectTechnicianPresenterImpl(SelectTechnicianView mainView, SelectTechnicianModelInteractor findItemsInteractor
            ,Context context) {

        this.mainView = mainView;
        this.findItemsInteractor = findItemsInteractor;
        pref=new Pref(context);

    }

    @Override
    public void onResume() {
        // Only shows the progress dialog; no request is started here.
        if (mainView != null) {
            mainView.showProgress();
        }

    }

    @Override
    public void getData(String model_id, String service_id) {
        findItemsInteractor.getTechnician(this,model_id,service_id);
    }

    @Override
    public void assignTechnician(String orderId,String technicianPhone,String token) {
           findItemsInteractor.assignTechnician(this,orderId,technicianPhone,token);
    }

    @Override
    public void onDestroy() {
        // Requests already queued still complete, but their callbacks find no view and do nothing.
        mainView = null;
    }

    @Override
    public void getTechnicain(int companyId) {
        findItemsInteractor.getTechnician(this,companyId);
    }

    @Override
    public void onFinished(List<Technician> technicians) {
        if (mainView != null) {
            // Progress is hidden before the list is refreshed.
            mainView.hideProgress();
            mainView.updateUi(technicians);
        }
    }

    @Override
    public void onFinish(String token, String orderId) {
        if (mainView != null) {
            // token and orderId are not used here; a successful assignment just navigates.
            mainView.moveToMain();
        }
    }

    @Override
    public void onError(String message) {
        if (mainView != null) {
            // The message is shown first, then the dialog is dismissed.
            mainView.showMessage(message);
            mainView.hideProgress();

        }
    }

}
