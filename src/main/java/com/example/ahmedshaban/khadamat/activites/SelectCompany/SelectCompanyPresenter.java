/*
 * Operations the select-company screens call: the fetch and assign methods start asynchronous work
 * whose results reach the view, and onDestroy detaches it.
 */
package com.example.ahmedshaban.khadamat.activites.SelectCompany;

import com.example.ahmedshaban.khadamat.models.Company;

public interface SelectCompanyPresenter {
    void onResume();
    void onDestroy();

    void getCompany( String service_id,String model_id);
    void assignTechnician(String order_id, String phone, String tocken);
    void assignCompany(String orderID,String comid);
    void getCompanyTechnician(Company company);

}
