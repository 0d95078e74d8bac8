/*
 * Callbacks the presenter uses to drive the screen: progress, messages, list refresh and
 * navigation.
 */
package com.example.ahmedshaban.khadamat.activites.SelectTechnician;

import com.example.ahmedshaban.khadamat.models.Technician;

import java.util.List;

public interface SelectTechnicianView {
    void showProgress();
    void hideProgress();
    void showMessage(String message);
    void updateUi(List<Technician> technicians);
    void moveToMain();
}
