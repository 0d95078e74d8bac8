/*
 * Operations the address screen calls: lifecycle hooks, loading places by mobile, and deleting by
 * id.
 */
package com.example.ahmedshaban.khadamat.fragments.UserPlaces;

public interface PlacePresenter {
    void onResume();
    void onItemClicked(int position);
    void onDestroy();
    void getPlaces(String mobile);
    void deleteAdrress(int addressId);
}
