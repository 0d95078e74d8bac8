/*
 * Converts between map coordinates and address text with the platform Geocoder, for a map screen
 * that fills an add-address form. GetAddressFromLocation takes the first reverse-geocoding match,
 * stores its city and writes a landmark and a joined address into static members of
 * AddAddressFragment, then returns country and city. When no match comes back, it asks the view
 * for a toast and returns null. getLocationFromAddress returns the position of the first of up to
 * five forward matches, or null. onDestroy drops the view reference.
 */
package com.example.ahmedshaban.khadamat.fragments.MapAddress;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.example.ahmedshaban.khadamat.fragments.AddAddress.AddAddressFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapAddressPresenterImpl implements MapAddressPresenter {
    private MapAddressView mapAddressView;

    public MapAddressPresenterImpl(MapAddressView mapAddressView) {
        this.mapAddressView = mapAddressView;
    }

    @Override
    public String GetAddressFromLocation(Context context, double lat, double lon) throws IOException {
        Geocoder geocoder;
        String city;
        List<Address> addresses;
        geocoder = new Geocoder(context, Locale.getDefault());
        // Only one result is requested, and every field below is read from it. A point with no
        // address, e.g. at sea, gives none.
        addresses = geocoder.getFromLocation(lat, lon, 1);
        if (addresses == null || addresses.isEmpty()) {
            mapAddressView.showToast("Place Not Found");
            return null;
        }

        // getLocality and the other getters can return null, and string concatenation then writes
        // the word null; for example, a match with no locality makes this method return the
        // country followed by /null.
        city = addresses.get(0).getLocality();
        AddAddressFragment.city = city;
        String state = addresses.get(0).getAdminArea();
        String zip = addresses.get(0).getPostalCode();
        String country = addresses.get(0).getCountryName();
        // The landmark is the admin area again, the same value as state.
        String landMark = addresses.get(0).getAdminArea();
        AddAddressFragment.landMark.setText(landMark);
        String featureName = addresses.get(0).getFeatureName();
        String subAdminArea = addresses.get(0).getSubAdminArea();
        // Parts are joined with single spaces, in the order country, city, feature name,
        // sub-admin area.
        AddAddressFragment.address.setText(country+" "+city+" "+featureName+" "+subAdminArea);
        Log.e("city", String.valueOf(city));
        Log.e("state", String.valueOf(state));
        Log.e("country", String.valueOf(country));
        Log.e("zip", String.valueOf(zip));
        Log.e("landMark",String.valueOf(landMark));
        Log.e("featureName",String.valueOf(featureName));
        Log.e("subAdminArea",String.valueOf(subAdminArea));
        return country+"/"+city;
    }

    @Override
    public LatLng getLocationFromAddress(Context context, String strAddress) {
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        // Stays null when the lookup throws, so callers get null both for an I/O failure and for
        // no match.
        LatLng latLng = null;
        try {
            // May throw an IOException
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null || address.isEmpty()) {
                return null;
            }
            Address location = address.get(0);
            latLng = new LatLng(location.getLatitude(), location.getLongitude() );

        } catch (IOException ex) {

            ex.printStackTrace();
        }

        return latLng;
    }


    @Override
    public void onDestroy() {
        mapAddressView = null;
    }
}
