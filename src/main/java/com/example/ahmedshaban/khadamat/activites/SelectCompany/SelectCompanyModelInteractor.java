/*
 * Data layer for company selection: four asynchronous requests, each given the OnFinishedListener
 * that receives its outcome.
 */
package com.example.ahmedshaban.khadamat.activites.SelectCompany;

import com.example.ahmedshaban.khadamat.models.Company;
import com.example.ahmedshaban.khadamat.models.Technician;

import java.util.List;

public interface SelectCompanyModelInteractor {
    void getCompany(OnFinishedListener listener, String service_id,String model_id);
    void getCompanyTechnician(OnFinishedListener listener, Company company);
    void assignTechnician(OnFinishedListener listener, String orderID, String technitian_id, String technician_tocken);
    void assignCompany(OnFinishedListener listener, String orderID, String com_id);


    /**
     * Each request reports success through its own method here and any failure through onError,
     * with text meant for display.
     */
    interface OnFinishedListener {
        void onGetTechnicianFinished(List<Technician> technitians,Company c);
        void onFinish(String tocken, String orderID);
        void onError(String message);
        void onGetCompanyFinished(List<Company> companyList);
        void onAssignCompanyFinish(String orderID);
    }
}
