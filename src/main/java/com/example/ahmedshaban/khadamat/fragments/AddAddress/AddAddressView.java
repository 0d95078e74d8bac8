/*
 * Callbacks the presenter uses to drive the add-address screen; AddAddressFragment implements
 * them.
 */
package com.example.ahmedshaban.khadamat.fragments.AddAddress;

public interface AddAddressView {

    void navigateToAddressActivity();
    void setPhoneError();
    void showProgress();
    void hideProgress();
    void showMessage(String message);
}
