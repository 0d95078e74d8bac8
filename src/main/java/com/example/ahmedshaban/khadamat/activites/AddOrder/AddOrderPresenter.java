/*
 * Contract the add-order screen uses to drive its presenter: onResume loads the screen's data,
 * validateCredentials submits the form, and onDestroy detaches the view.
 */
package com.example.ahmedshaban.khadamat.activites.AddOrder;

import com.example.ahmedshaban.khadamat.models.Address;

import java.util.List;

public interface AddOrderPresenter {
    void validateCredentials(Address address, String phoneNumber, String timeStatus, String Desc, int serviceid,
                             int modelId, List<String> imgs, boolean newAddress);
    void onResume(String id, int serviceId, String language);
    void onDestroy();

}
