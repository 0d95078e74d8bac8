package com.example.ahmedshaban.khadamat.fragments.MapAddress;

import android.os.Bundle;
import android.widget.Toast;

import com.example.ahmedshaban.khadamat.fragments.AddAddress.AddAddressFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;

/**
 * The map of the add-address screen. With search set, the place found for the query is marked and
 * centred; a tap stores the point in AddAddressFragment and fills its form by reverse geocoding.
 */
public class MapAddressFragment extends SupportMapFragment implements MapAddressView, OnMapReadyCallback,
        GoogleMap.OnMapClickListener {
    private GoogleMap mMap;
    private MapAddressPresenter presenter;
    private String query;
    private boolean search;

    public static MapAddressFragment newFragment(String query, boolean search) {
        MapAddressFragment fragment = new MapAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        bundle.putBoolean("search", search);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query = getArguments().getString("query");
        search = getArguments().getBoolean("search");
        presenter = new MapAddressPresenterImpl(this);
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(this);
        if (search) {
            search();
        }
    }

    /**
     * Marks and centres the place found for the query, or tells that nothing was found.
     */
    public void search() {
        LatLng latLng = presenter.getLocationFromAddress(getContext(), query);
        if (latLng == null) {
            showToast("Place Not Found");
        } else {
            addMarker(query, latLng);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        AddAddressFragment.latitude = latLng.latitude;
        AddAddressFragment.longitude = latLng.longitude;
        try {
            presenter.GetAddressFromLocation(getContext(), latLng.latitude, latLng.longitude);
        } catch (IOException e) {
            showToast(e.getMessage());
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addMarker(String msg, LatLng latLng) {
        // Without a map (no Google Play services) there is nothing to mark.
        if (mMap == null) {
            return;
        }
        mMap.addMarker(new MarkerOptions().position(latLng).title(msg));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
