package com.example.ahmedshaban.khadamat.activites.SelectCompany;

import com.example.ahmedshaban.khadamat.models.Company;

/**
 * Actions the view can request. Results come back through SelectCompanyView.
 */
public interface SelectCompanyPresenter {
    void onResume();
    void onDestroy();

    void getCompany( String service_id,String model_id);
    /**
     * The implementation treats the second argument as the technician's phone.
     */
    void assignTechnician(String order_i, String Tehnitin_id, String Technician_tocken);
    void assignCompany(String orderID,String comid);
    void getCompanyTechnician(Company company);

}
