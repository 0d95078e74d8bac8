/*
 * Sits between a select-company view and the interactor. View requests are forwarded to the
 * interactor with the presenter itself as the listener, and each completion callback is relayed to
 * the view. The view reference is cleared in onDestroy, and every callback checks it first, so
 * responses that arrive after that are dropped.
 */
package com.example.ahmedshaban.khadamat.activites.SelectCompany;

import android.content.Context;

import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.models.Company;
import com.example.ahmedshaban.khadamat.models.Technician;

import java.util.List;

public class SelectCompanyPresenterImpl implements SelectCompanyPresenter, SelectCompanyModelInteractor.OnFinishedListener {
    private SelectCompanyView mainView;
    private SelectCompanyModelInteractor findItemsInteractor;
    Pref pref;

    public SelectCompanyPresenterImpl(SelectCompanyView mainView, SelectCompanyModelInteractor findItemsInteractor, Context context) {
        this.mainView = mainView;
        this.findItemsInteractor = findItemsInteractor;
        pref=new Pref(context);

    }

    @Override
    public void onResume() {
        // This only shows the progress dialog; nothing is fetched here.
        if (mainView != null) {
            mainView.showProgress();
        }

    }

    @Override
    public void assignTechnician(String order_id, String phone, String tocken) {
        findItemsInteractor.assignTechnician(this,order_id,phone,tocken);

    }

    @Override
    public void getCompany(String service_id, String model_id) {
        findItemsInteractor.getCompany(this,service_id,model_id);
    }

    @Override
    public void getCompanyTechnician(Company company) {
        findItemsInteractor.getCompanyTechnician(this,company);
    }

    @Override
    public void assignCompany(String orderID, String comid) {
        findItemsInteractor.assignCompany(this,orderID,comid);
    }


    @Override
    public void onDestroy() {
        // After this, callbacks from requests still in flight find a null view and do nothing.
        mainView=null;
    }


    @Override
    public void onGetTechnicianFinished(List<Technician> technitians,Company c) {
        if (mainView != null) {

            mainView.updateTechnicianUi(technitians,c);
        }
    }

    @Override
    public void onGetCompanyFinished(List<Company> companyList) {
        if (mainView != null) {

            mainView.updateCompanyUi(companyList);
        }
    }

    @Override
    public void onFinish(String tocken, String order_id) {
        // The token and order id are not passed on; the view is only told to navigate.
        if (mainView != null) {

            mainView.moveToMain();
        }
    }

    @Override
    public void onAssignCompanyFinish(String orderId) {
        if (mainView != null) {
            // A fixed success message is shown before navigating away.
            mainView.showMessage("تم الاختيار بنجاح");
            mainView.moveToMain();
        }
    }

    @Override
    public void onError(String message) {
        if (mainView != null) {
            mainView.showMessage(message);
            // The message is shown first, then the progress dialog is dismissed.
            mainView.hideProgress();
        }


    }
}
