/*
 * Contract for loading and deleting a user's addresses asynchronously, reporting each outcome to
 * an OnFinishedListener instead of returning values.
 */
package com.example.ahmedshaban.khadamat.fragments.UserPlaces;

import com.example.ahmedshaban.khadamat.models.Address;

import java.util.List;

public interface PlaceInteractor {
    interface OnFinishedListener {
        void onFinished(List<Address> items);
        void onEmptyAddress();
        void onError(String message);
        void addressDeleted();
    }

    void LoadItems(OnFinishedListener listener, String mobile);
    void deleteAddress(OnFinishedListener listener,int addressId);
}
