/*
 * Shows a map and waits for a tap; the tapped point is reverse geocoded to one address, which
 * becomes the order's place. Taps are not listened for until onMapReady runs. An empty geocoder
 * result or an IOException shows a toast and keeps the screen open, so the user can tap again.
 */
package com.example.ahmedshaban.khadamat.activites.MapActivity;

import android.location.Geocoder;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.activites.AddOrder.AddOrderActivity;
import com.example.ahmedshaban.khadamat.models.Address;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Picks a new place for an order: the tapped point becomes a new Address handed to
 * AddOrderActivity.setAddress, and the screen closes.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener {

    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives through onMapReady, not here, so mMap stays null until then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(this);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // getFromLocation runs synchronously on the UI thread and may need the network; asking
            // for 1 keeps at most one match.
            List<android.location.Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses.isEmpty()) {
                Toast.makeText(this, "Place Not Found", Toast.LENGTH_SHORT).show();
                return;
            }
            android.location.Address found = addresses.get(0);
            // Landmark is the admin area, as on the add-address screen.
            Address address = new Address(found.getLocality(), found.getAddressLine(0), found.getAdminArea(),
                    String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
            address.setNewAddress(true);
            // The address is handed over through a static setter, so it outlives this activity;
            // finish() then returns to the screen below.
            AddOrderActivity.setAddress(address);
            finish();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
