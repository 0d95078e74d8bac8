/*
 * Screen for entering a delivery address. It prefills name and phone from Pref and hosts a map
 * fragment. On Save it builds an Address from the text fields and the static coordinates, then
 * hands it with the phone to AddAddressPresenterImpl. The presenter calls back through the
 * AddAddressView methods to show or hide the progress dialog, show errors as toasts, or open
 * PlacesActivity once the server accepts the address. A submitted search replaces the map with one
 * built for the query.
 */
package com.example.ahmedshaban.khadamat.fragments.AddAddress;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.activites.PlacesActivity;
import com.example.ahmedshaban.khadamat.fragments.MapAddress.MapAddressFragment;
import com.example.ahmedshaban.khadamat.models.Address;

public class AddAddressFragment extends Fragment implements AddAddressView, SearchView.OnQueryTextListener {
    private AddAddressPresenter presenter;
    private EditText userName, userPhone;
    /**
     * These are static, so they are shared by every instance and reachable from other classes; the
     * save handler reads the text of both fields from here.
     */
    public static EditText landMark, address;
    /**
     * Read on save and turned into strings; if nothing has set them they stay 0.0 and are sent as
     * "0.0".
     */
    public static double longitude, latitude;
    /**
     * Stays null until something assigns it, and is passed to Address as is.
     */
    public static String city;
    private SearchView mSearchView;
    ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the Save and Cancel items never
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_address_view, container, false);
        userName = (EditText) view.findViewById(R.id.user_name_add_address);
        userPhone = (EditText) view.findViewById(R.id.user_phone_add_address);
        landMark = (EditText) view.findViewById(R.id.land_mark_add_address);
        address = (EditText) view.findViewById(R.id.address_add_address);
        mSearchView = (SearchView) view.findViewById(R.id.search);
        mSearchView.setOnQueryTextListener(this);
        // The presenter keeps this fragment as its view until onDestroyView calls
        // presenter.onDestroy.
        presenter = new AddAddressPresenterImpl(this);
        // The first map is built for "Cairo" with false; a submitted search passes the query with
        // true instead.
        addFragment(MapAddressFragment.newFragment("Cairo", false));
        getUserData();
        dialog = new ProgressDialog(getContext());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's view reference, so a network reply that arrives later does not
        // touch this destroyed view.
        presenter.onDestroy();
    }

    private void addFragment(Fragment fragment) {
        // Uses replace rather than add, so each call swaps out whatever map fragment is already in
        // Container_Map.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.Container_Map, fragment).commit();
    }

    private void getUserData() {
        Pref pref = new Pref(getContext());
        userName.setText(pref.getUsername());
        userPhone.setText(pref.getPhone());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.add_address, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.save_item:
                String landmark = landMark.getText().toString();
                // At this point `address` is still the static EditText; the local Address of the
                // same name is declared on the next line and shadows the field from then on.
                String addressText = address.getText().toString();
                // Coordinates are sent as strings, e.g. a latitude of 30.05 becomes "30.05".
                Address address = new Address(city, addressText, landmark, String.valueOf(latitude), String.valueOf(longitude));
                presenter.validateCredentials(address, userPhone.getText().toString());
                return true;
            case R.id.cancel_item:
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void navigateToAddressActivity() {
        Intent i=new Intent(getContext(), PlacesActivity.class);
        startActivity(i);
    }

    @Override
    public void setPhoneError() {
        userPhone.setError("Please Enter Phone");
    }

    @Override
    public void showProgress() {
        dialog.setMessage("Loading");
        dialog.show();
    }

    @Override
    public void hideProgress() {
        dialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Collapsing and clearing the search box before the swap leaves it empty for the next
        // search.
        mSearchView.onActionViewCollapsed();
        mSearchView.setQuery("", false);
        addFragment(MapAddressFragment.newFragment(query, true));
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false lets the SearchView handle typing itself; only a submitted query changes
        // the map.
        return false;
    }
}
