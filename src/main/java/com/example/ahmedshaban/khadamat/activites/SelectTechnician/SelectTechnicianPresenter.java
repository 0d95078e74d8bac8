/*
 * Actions the screen asks of its presenter: loading technicians, assigning one, and lifecycle
 * hooks.
 */
package com.example.ahmedshaban.khadamat.activites.SelectTechnician;

public interface SelectTechnicianPresenter {
    void getData(String model_id, String service_id);
    void assignTechnician(String orderId,String technicianPhone,String token);
    void onResume();
    void onDestroy();

    void getTechnicain(int companyId);
}
