/*
 * Callbacks the presenter uses to drive a select-company screen: progress dialog, messages,
 * company and per-company technician list updates, and navigation after an assignment.
 */
package com.example.ahmedshaban.khadamat.activites.SelectCompany;

import com.example.ahmedshaban.khadamat.models.Company;
import com.example.ahmedshaban.khadamat.models.Technician;

import java.util.List;

public interface SelectCompanyView {
    void showProgress();
    void hideProgress();
    void showMessage(String message);
    void updateTechnicianUi(List<Technician> technitians, Company c);
    void updateCompanyUi(List<Company> companyList);
    void moveToMain();
}
