package com.example.ahmedshaban.khadamat.fragments.MapAddress;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;

/**
 * Geocoding for the add-address map: a point to a written address, and a search text to a point
 * (each null when nothing is found).
 */
public interface MapAddressPresenter {

    String GetAddressFromLocation(Context context, double lat, double lon) throws IOException;

    LatLng getLocationFromAddress(Context context, String strAddress);

    void onDestroy();
}
