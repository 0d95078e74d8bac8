package com.example.ahmedshaban.khadamat.fragments.AddAddress;

import com.example.ahmedshaban.khadamat.models.Address;

/**
 * Entry points the fragment calls: validateCredentials on save, and onDestroy when its view goes
 * away.
 */
public interface AddAddressPresenter {

    void validateCredentials(Address address, String mobile);

    void onDestroy();

}
