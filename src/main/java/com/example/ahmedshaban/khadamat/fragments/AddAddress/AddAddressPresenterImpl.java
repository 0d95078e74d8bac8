package com.example.ahmedshaban.khadamat.fragments.AddAddress;

import com.example.ahmedshaban.khadamat.models.Address;

/**
 * Drives the add-address flow. Every view call checks for null because onDestroy may have cleared
 * the view while a request was pending.
 */
public class AddAddressPresenterImpl implements AddAddressPresenter, AddAddressInteractor.OnAddingAddrsssFinishedListener {
    private AddAddressInteractor addAddressInteractor;
    private AddAddressView appointmentView;

    public AddAddressPresenterImpl(AddAddressView appointmentView) {
        this.appointmentView = appointmentView;
        this.addAddressInteractor = new AddAddressInteractorImpl();
    }
    @Override
    public void validateCredentials(Address address, String mobile) {
        if (appointmentView != null) {
            // Progress is shown before the check, since a passing check goes straight on to the
            // network call.
            appointmentView.showProgress();
        }
        addAddressInteractor.checkAddress(address,mobile, this);
    }

    @Override
    public void onDestroy() {
        appointmentView = null;
    }

    @Override
    public void onMobileError() {
        if (appointmentView != null) {
            appointmentView.setPhoneError();
            appointmentView.hideProgress();
        }
    }

    @Override
    public void onAddressError(String message) {
        if (appointmentView != null) {
            appointmentView.showMessage(message);
            appointmentView.hideProgress();
        }
    }

    @Override
    public void onFinish() {
        if (appointmentView != null) {
            appointmentView.hideProgress();
            appointmentView.navigateToAddressActivity();
        }
    }

    @Override
    public void onSuccess(Address address, String mobile) {
        if (appointmentView != null) {
            // The upload starts only if the view is still attached.
            addAddressInteractor.AddAdress(this, mobile, address);
        }
    }
}
