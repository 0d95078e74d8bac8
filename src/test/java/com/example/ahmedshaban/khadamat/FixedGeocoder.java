package com.example.ahmedshaban.khadamat;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Test shadow of Geocoder: every Geocoder the app makes answers, by point and by name, the places set
 * here (Robolectric's ShadowGeocoder keeps its answer per instance and does not serve the name lookup).
 */
@Implements(Geocoder.class)
public class FixedGeocoder {
    static List<Address> found = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return found;
    }
}
