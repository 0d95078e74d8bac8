/*
 * Network operations behind technician selection: two ways to fetch technicians and one to assign
 * a technician to an order, each answering later through OnFinishedListener.
 */
package com.example.ahmedshaban.khadamat.activites.SelectTechnician;

import com.example.ahmedshaban.khadamat.models.Technician;

import java.util.List;

public interface SelectTechnicianModelInteractor {
    /**
     * onFinished delivers a fetched list, onFinish marks a successful assignment, and onError
     * carries a message for either kind of request.
     */
    public interface OnFinishedListener{
        void onFinish(String token, String orderId);
        void onError(String message);
        void onFinished(List<Technician> technicians);
    }
    void getTechnician(OnFinishedListener onFinishedListener, String model_id, String service_id);
    void assignTechnician(OnFinishedListener onFinishedListener, String orderId, String technicianPhone, String token);
    void getTechnician(OnFinishedListener onFinishedListener,int companyId);
}
