/*
 * Connects PlaceView to PlaceInteractor: each view request is passed to the interactor with this
 * object as its listener, and each interactor result is routed back to the view. mainView is set
 * to null in onDestroy, and every result callback checks it first, so replies that arrive after
 * the screen is gone are dropped.
 */
package com.example.ahmedshaban.khadamat.fragments.UserPlaces;

import com.example.ahmedshaban.khadamat.models.Address;

import java.util.List;

public class PlacePresenterImpl implements PlacePresenter, PlaceInteractor.OnFinishedListener {
    private PlaceView mainView;
    private PlaceInteractor placeInteractor;
    public PlacePresenterImpl(PlaceView mainView, PlaceInteractor placeInteractor) {
        this.mainView = mainView;
        this.placeInteractor = placeInteractor;
    }
    @Override
    public void onResume() {
        if (mainView != null) {
            mainView.showProgress();
        }
        placeInteractor.LoadItems(this,mainView.getUserMobile());
    }
    @Override
    public void onItemClicked(int position) {
        if (mainView != null) {
            mainView.showMessage(String.format("Position %d clicked", position + 1));
        }
    }
    @Override
    public void getPlaces(String mobile) {
        // Unlike onResume and deleteAdrress, this starts a load without showing progress.
        placeInteractor.LoadItems(this,mobile);
    }

    @Override
    public void deleteAdrress(int addressId) {
        if (mainView != null) {
            mainView.showProgress();
        }
        // The progress shown above is hidden in addressDeleted or onError.
        placeInteractor.deleteAddress(this,addressId);
    }

    @Override
    public void onDestroy() {
        mainView = null;
    }



    @Override
    public void onFinished(List<Address> items) {
        if (mainView != null) {
            mainView.setItems(items);
            // Items are set before progress is hidden, so the list is filled when the dialog
            // closes.
            mainView.hideProgress();
        }
    }

    @Override
    public void onEmptyAddress() {
        if (mainView != null) {
            mainView.showNoPlace();
        }
    }

    @Override
    public void onError(String message) {
        if (mainView != null) {
            mainView.showMessage(message);
            mainView.hideProgress();
        }
    }

    @Override
    public void addressDeleted() {
        if (mainView != null) {
            // The view reacts by requesting a fresh load of its places.
            mainView.addressDeleted();
            mainView.hideProgress();
        }
    }

    public PlaceView getMainView() {
        return mainView;
    }


}
