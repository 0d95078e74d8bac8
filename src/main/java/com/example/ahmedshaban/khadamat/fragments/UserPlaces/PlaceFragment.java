/*
 * Shows the signed-in user's saved addresses in a list and lets them add or delete one, acting as
 * the view half of a presenter/interactor pair. onCreate builds the presenter with a Volley-backed
 * interactor; onCreateView builds the user from stored preferences and wires the adapter; onResume
 * asks the presenter to load places for the user's phone. The presenter answers through setItems,
 * showNoPlace, showMessage or addressDeleted. Deletes start from the adapter's holder callback
 * and, once confirmed, trigger a reload. The lifecycle order matters: onResume needs both the
 * presenter from onCreate and mUser from onCreateView.
 */
package com.example.ahmedshaban.khadamat.fragments.UserPlaces;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.Adpters.AddressAdpter;
import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.activites.AddAddressActivity;
import com.example.ahmedshaban.khadamat.models.Address;
import com.example.ahmedshaban.khadamat.models.User;
import com.example.ahmedshaban.khadamat.viewsHolder.AddressHolder;

import java.util.ArrayList;
import java.util.List;

public class PlaceFragment extends Fragment  implements  PlaceView, AdapterView.OnItemClickListener,AddressHolder.PlaceInterfaceAction{
    private RecyclerView mRecyclerView;
    /**
     * Built from the phone and username in Pref; its phone is the key for every load request.
     */
    private User mUser;
    /**
     * Shown while the add screen launches or the presenter works, and dismissed on resume or when
     * a result arrives.
     */
    private ProgressDialog progressDialog;
    private AddressAdpter addressAdpter;
    PlacePresenter presenter;
    /**
     * Empty-list placeholder, visible only after showNoPlace and hidden again by setItems.
     */
    LinearLayout linearAddress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called and the add item does
        // not appear.
        setHasOptionsMenu(true);
        // The presenter holds this fragment as its view until onDestroy clears that reference.
        presenter = new PlacePresenterImpl(this,new PlaceInteractorImpl());
    }

    public PlaceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.places_view,container,false);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.address_recycler_view);
        linearAddress = (LinearLayout) view.findViewById(R.id.linear_address);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Pref pref = new Pref(getContext());
        mUser = new User(pref.getUsername(),pref.getPhone());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading ......");
        // Passing this fragment as the holder's action target is how a delete tap in a row reaches
        // deleteAddress.
        addressAdpter = new AddressAdpter(mUser,getActivity(),PlaceFragment.this);
        mRecyclerView.setAdapter(addressAdpter);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, so returning from AddAddressActivity shows the newly added
        // address.
        presenter.getPlaces(mUser.getPhone());
        // Closes the dialog that onOptionsItemSelected showed before opening the add screen.
        progressDialog.dismiss();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference so network replies arriving later are ignored.
        presenter.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.start,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the add screen; returning true marks the selection as handled.
        progressDialog.show();
        startActivity(new Intent(getContext(), AddAddressActivity.class));
        return true;
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void setItems(List<Address> Addresses) {
       addressAdpter.addAddresses(Addresses);
       linearAddress.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getUserMobile() {
        return mUser.getPhone();
    }

    @Override
    public void showNoPlace() {
        addressAdpter.addAddresses(new ArrayList<Address>());
        // Clears the rows by handing the adapter an empty list, then reveals the placeholder.
        linearAddress.setVisibility(View.VISIBLE);
    }

    @Override
    public void addressDeleted() {
        // After a confirmed delete, the list is fetched again rather than removing the row
        // locally.
        presenter.getPlaces(mUser.getPhone());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void deleteAddress(int addressId) {
        presenter.deleteAdrress(addressId);
    }
}
