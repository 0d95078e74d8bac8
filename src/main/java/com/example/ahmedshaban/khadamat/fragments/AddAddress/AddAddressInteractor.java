/*
 * Contract for the two steps of adding an address: a local check, then a server call, both
 * reporting through the nested listener.
 */
package com.example.ahmedshaban.khadamat.fragments.AddAddress;

import com.example.ahmedshaban.khadamat.models.Address;

public interface AddAddressInteractor {

    void checkAddress(Address address,String mobile,OnAddingAddrsssFinishedListener listener);
    void AddAdress(OnAddingAddrsssFinishedListener listener,String mobile,Address address);
    /**
     * AddAddressPresenterImpl implements these callbacks; onSuccess means the check passed, and
     * onFinish means the server stored the address.
     */
    interface OnAddingAddrsssFinishedListener {
        void onMobileError();
        void onAddressError(String message);
        void onFinish();
        void onSuccess(Address address,String mobile);

    }
}
