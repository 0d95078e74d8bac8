/*
 * Shows the order list for the phone stored in Pref, and lets the user narrow it by status from
 * the options menu or by a name typed into the search box. Every request goes through
 * OrderPresenter. The presenter answers later through updateUi, showEmptyBox or showMessage once
 * the server replies. The full list is fetched again each time the fragment resumes.
 */
package com.example.ahmedshaban.khadamat.fragments.Orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.Adpters.OrderAdpter;
import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.models.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends Fragment implements OrderView,View.OnClickListener,SearchView.OnQueryTextListener
{
    /**
     * Empty-state panel. Every updateUi call hides it, and only showEmptyBox makes it visible.
     */
    LinearLayout linearLayoutEmpty;
    private RecyclerView mRecyclerView;
    /**
     * Title of this item shows the active filter. It stays null until onCreateOptionsMenu runs,
     * which is why onOptionsItemSelected depends on the menu having been built.
     */
    private MenuItem show;
    private OrderAdpter adpter;
    private SearchView mSearchView;
    private List<Order> orders;
    OrderPresenter presenter;
    OrderModelInteractor modelInteractor;
    Pref pref;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never invoked, so the status
        // filter menu would not appear.
        setHasOptionsMenu(true);
        pref=new Pref(getContext());
    }
    public static OrderFragment newFragment() {
        OrderFragment fragment = new OrderFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.my_ordres_view,container,false);
        mSearchView = (SearchView)  v.findViewById(R.id.search_orders);
        mSearchView.setOnQueryTextListener(this);
        linearLayoutEmpty=(LinearLayout)v.findViewById(R.id.linearemptyorder);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.orders_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The RecyclerView gets an adapter over an empty list, so it has one before the first
        // reply arrives. Later, updateUi swaps in a new adapter rather than refilling this one.
        orders=new ArrayList<>();
        adpter=new OrderAdpter(orders,getActivity());
        mRecyclerView.setAdapter(adpter);
        // The presenter is created here, after the views it updates exist. onResume, which runs
        // after onCreateView, is its first caller.
        modelInteractor=new OrderModelInteractorImpl();
        presenter=new OrderPresenterImpl(this,modelInteractor);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.order, menu);
        show=menu.findItem(R.id.show);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each filter relabels the show item, then asks for that subset. The status words are sent
        // to the server exactly as written, so choosing pending requests status=Pending.
        switch (item.getItemId()){
            case R.id.all:
                show.setTitle(getString(R.string.all));
              presenter.getData(pref.getPhone());
                return true;
            case R.id.done:
                show.setTitle(getString(R.string.done));
                presenter.searchByStatus(pref.getPhone(),"Done");
                return true;
            case R.id.in_progress:
                show.setTitle(getString(R.string.inprogress));
                presenter.searchByStatus(pref.getPhone(),"InProgress");
                return true;
            case R.id.pending:
                show.setTitle(getString(R.string.pending));
                presenter.searchByStatus(pref.getPhone(),"Pending");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads all orders on every resume, so a filter or search chosen earlier is replaced
        // when the screen comes back.
        presenter.getData(pref.getPhone());
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateUi(List<Order> orders) {
        this.orders=orders;
        // Each result gets a fresh adapter instead of changing the existing one.
        adpter=new OrderAdpter(orders,getContext());
        mRecyclerView.setAdapter(adpter);
        adpter.notifyDataSetChanged();
        linearLayoutEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyBox() {
        // Clearing the list through updateUi hides the panel, so the panel can only be shown after
        // that call, not before it.
        updateUi(new ArrayList<Order>());
        linearLayoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Collapses the search box, then runs the search. Calling setQuery with submit set to
        // false clears the text without firing onQueryTextSubmit again.
        mSearchView.onActionViewCollapsed();
        presenter.searchByName(pref.getPhone(),query);
        mSearchView.setQuery("", false);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView's default handling. A search is only
        // sent on submit.
        return false;
    }
}
