/*
 * Shows the companies for a service in a horizontal RecyclerView and acts as the view for the
 * select-company presenter. onCreate reads the order, service and model ids from the intent, then
 * builds the presenter and an adapter over an empty list. Every onResume asks the presenter for
 * companies. The result arrives in updateCompanyUi, which hands the new list to the adapter. The
 * technician, click, navigation and search callbacks do nothing here.
 */
package com.example.ahmedshaban.khadamat.activites.SelectCompany;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.Adpters.CompaniesAdpter;
import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.models.Company;
import com.example.ahmedshaban.khadamat.models.Technician;

import java.util.ArrayList;
import java.util.List;

public class SelectCompaniesActivity extends AppCompatActivity implements SelectCompanyView,View.OnClickListener,SearchView.OnQueryTextListener {
    SelectCompanyPresenter presenter;
    private List<Company> companyList;
    private CompaniesAdpter adpter;
    ProgressDialog dialog;
    /**
     * These ids are read once in onCreate, and each is -1 when the intent lacks that extra.
     */
    int service_id;
    int orderId;
    int model_id;
    private RecyclerView recyclerView;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_companies);
        // getExtras() is dereferenced directly, so the intent must carry an extras bundle; a
        // missing key inside it falls back to -1.
        orderId=getIntent().getExtras().getInt("order_id",-1);
        service_id=getIntent().getExtras().getInt("service_id",-1);
        model_id=getIntent().getExtras().getInt("model_id",-1);
        Log.e("SelectedOrderId",orderId+"");
        // The activity is passed twice: once as the view that receives callbacks and once as the
        // Context the presenter needs.
        presenter=new SelectCompanyPresenterImpl(this,new SelectCompanyModelInteractorImpl(),this);
        companyList=new ArrayList<>();
        // The adapter starts on the same empty list; updateCompanyUi later gives it the fetched
        // list through setCompanyList.
        adpter=new CompaniesAdpter(companyList,this,presenter,orderId);

        recyclerView = (RecyclerView) findViewById(R.id.rec_company);




        recyclerView.setHasFixedSize(false);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager;
        // The list is horizontal and not reversed, so companies scroll side by side from the start
        // edge.
        mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter

        recyclerView.setAdapter(adpter);
        dialog=new ProgressDialog(this);
        dialog.setTitle("Loading");


    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so coming back to the screen fetches the
        // list again; ids travel as strings, e.g. 3 becomes "3" and a missing id becomes "-1".
        presenter.getCompany(service_id+"",model_id+"");
    }

    @Override
    public void showProgress() {
        dialog.show();
    }

    @Override
    public void hideProgress() {
        dialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateTechnicianUi(List<Technician> technitians, Company c) {

    }

    @Override
    public void updateCompanyUi(List<Company> companyList) {
        // The old list is emptied before the field is pointed at the incoming list; the adapter
        // then gets the incoming list and a full refresh, since no per-item changes are tracked.
        this.companyList.clear();
        this.companyList=companyList;
        this.adpter.setCompanyList(companyList);
        this.adpter.notifyDataSetChanged();



    }

    @Override
    public void moveToMain() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
