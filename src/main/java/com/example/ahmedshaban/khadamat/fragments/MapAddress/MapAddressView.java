/*
 * Callbacks that a map-address presenter uses to show a message or to place a labelled marker.
 */
package com.example.ahmedshaban.khadamat.fragments.MapAddress;

import com.google.android.gms.maps.model.LatLng;

public interface MapAddressView {
    public void showToast(String message);

    public void addMarker(String msg,LatLng latLng);
}
