/*
 * Display operations the presenter drives: progress, list contents, empty state, messages, delete
 * completion, and supplying the user's mobile number.
 */
package com.example.ahmedshaban.khadamat.fragments.UserPlaces;

import com.example.ahmedshaban.khadamat.models.Address;

import java.util.List;

public interface PlaceView {

    void showProgress();
    void hideProgress();
    void setItems(List<Address> addresses);
    void showMessage(String message);
    void addressDeleted();
    String getUserMobile();
    void showNoPlace();
}
