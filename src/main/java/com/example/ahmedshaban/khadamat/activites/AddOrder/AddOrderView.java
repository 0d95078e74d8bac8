/*
 * Operations the add-order screen offers its presenter: filling the address and model lists,
 * toggling progress, showing messages and field errors, reading form input, and moving to
 * technician selection.
 */
package com.example.ahmedshaban.khadamat.activites.AddOrder;

import com.example.ahmedshaban.khadamat.models.Address;
import com.example.ahmedshaban.khadamat.models.Models;

import java.util.List;

public interface AddOrderView {
    void getAddress(List<Address> items);
    String getDesc();
    void showProgress();
    void hideProgress();
    void moveToSelectTechnician(int orderId,int serviceId,int modelId);
    void showMessage(String message);
    void setDescError();
    void setAddressError();
    List<String> DecodedImg();
    void getModels(List<Models> items);
}
