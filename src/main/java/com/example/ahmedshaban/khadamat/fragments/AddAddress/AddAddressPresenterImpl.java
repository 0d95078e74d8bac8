/*
 * Sits between AddAddressFragment and AddAddressInteractorImpl. It shows progress, runs the check,
 * and on success asks the interactor to post the address. Each callback checks the view reference
 * first, because onDestroy sets it to null while a request may still be running.
 */
package com.example.ahmedshaban.khadamat.fragments.AddAddress;

import com.example.ahmedshaban.khadamat.models.Address;

public class AddAddressPresenterImpl implements AddAddressPresenter, AddAddressInteractor.OnAddingAddrsssFinishedListener {
    private AddAddressInteractor addAddressInteractor;
    private AddAddressView addAddressView;

    public AddAddressPresenterImpl(AddAddressView addAddressView) {
        this.addAddressView = addAddressView;
        this.addAddressInteractor = new AddAddressInteractorImpl();
    }
    @Override
    public void validateCredentials(Address address, String mobile) {
        if (addAddressView != null) {
            // Progress stays visible until onAddressError or onFinish hides it.
            addAddressView.showProgress();
        }
        addAddressInteractor.checkAddress(address,mobile, this);
    }

    @Override
    public void onDestroy() {
        addAddressView = null;
    }

    @Override
    public void onMobileError() {
        if (addAddressView != null) {
            addAddressView.setPhoneError();
            addAddressView.hideProgress();
        }
    }

    @Override
    public void onAddressError(String message) {
        if (addAddressView != null) {
            addAddressView.showMessage(message);
            addAddressView.hideProgress();
        }
    }

    @Override
    public void onFinish() {
        if (addAddressView != null) {
            addAddressView.hideProgress();
            // Progress is hidden before the screen moves on to PlacesActivity.
            addAddressView.navigateToAddressActivity();
        }
    }

    @Override
    public void onSuccess(Address address, String mobile) {
        if (addAddressView != null) {
            // If the view was destroyed during the check, the server request is skipped entirely.
            addAddressInteractor.AddAdress(this, mobile, address);
        }
    }
}
