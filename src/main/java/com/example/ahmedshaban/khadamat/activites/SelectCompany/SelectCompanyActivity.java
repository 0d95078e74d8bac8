/*
 * Lists companies for a service as the groups of an ExpandableListView, with each company's
 * technicians as its children, and assigns a tapped technician to the order. Companies are fetched
 * through the presenter on every resume and arrive in updateCompanyUi. Expanding a group requests
 * that company's technicians, which come back in updateTechnicianUi and are cached in a map keyed
 * by the company. A child tap reads the technician from that map and asks the presenter to assign
 * it, and a successful assignment ends in moveToMain, which opens ServiceActivity.
 */
package com.example.ahmedshaban.khadamat.activites.SelectCompany;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ahmedshaban.khadamat.Adpters.CompanyAdpter;
import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;
import com.example.ahmedshaban.khadamat.models.Company;
import com.example.ahmedshaban.khadamat.models.Technician;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCompanyActivity extends AppCompatActivity implements SelectCompanyView, View.OnClickListener,SearchView.OnQueryTextListener {
    SelectCompanyPresenter presenter;
    private List<Company> companyList;
    private CompanyAdpter adpter;
    /**
     * Technicians per company, shared with the adapter and filled one company at a time as groups
     * are expanded.
     */
    private HashMap<Company,List<Technician>> companyTechnitians;
    private ExpandableListView expandableListView;
    ProgressDialog dialog;
    int service_id;
    private SearchView mSearchView;
    int model_id;
    int orderId;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_company);
        // getIntExtra returns -1 for any missing extra, so a missing order id is later sent as
        // "-1".
        orderId=getIntent().getIntExtra("order_id",-1);
        service_id=getIntent().getIntExtra("service_id",-1);
        model_id=getIntent().getIntExtra("model_id",-1);
        presenter=new SelectCompanyPresenterImpl(this,new SelectCompanyModelInteractorImpl(),this);
        companyList=new ArrayList<>();
        companyTechnitians=new HashMap<>();
        adpter=new CompanyAdpter(companyList,companyTechnitians,this,presenter,orderId);
        expandableListView=(ExpandableListView)findViewById(R.id.list_company);
        expandableListView.setAdapter(adpter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // This fires on each expansion, so reopening a group fetches that company's
                // technicians again.
                presenter.getCompanyTechnician(companyList.get(groupPosition));
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
               // This needs the group to have been expanded and its technicians loaded, because
               // that is what creates the map entry for this company.
               Technician technician= companyTechnitians.get(companyList.get(groupPosition)).get(childPosition);
               // The technician's phone is passed as the id argument, and the token goes along so
               // the interactor can hand it back on success.
               presenter.assignTechnician(orderId+"",technician.getPhone(),technician.getTocken());

                return true;
            }
        });
        dialog=new ProgressDialog(this);
        dialog.setTitle("Loading");


    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // The interactor calls back with the same Company instance it was given from companyList,
        // so this lookup hits the same entry that the child-click handler reads.
        if (companyTechnitians.get(c)!=null)
        {
            // An existing list is refilled in place rather than replaced, so any reference already
            // held to it sees the new technicians.
            companyTechnitians.get(c).clear();
            companyTechnitians.get(c).addAll(technitians);
        }
        else {
            companyTechnitians.put(c,technitians);

        }
        // One toast is shown per technician name, e.g. three technicians give three toasts in a
        // row.
        for (int i=0;i<companyTechnitians.get(c).size();i++)
        {
            Toast.makeText(this, companyTechnitians.get(c).get(i).getName(), Toast.LENGTH_SHORT).show();

        }
        // The adapter receives the whole map, not only the entry for c.
        adpter.setMyCompanyTechnitians(companyTechnitians);


    }

    @Override
    public void updateCompanyUi(List<Company> companyList) {
        this.companyList.clear();
        this.companyList=companyList;
        this.adpter.setCompanyList(companyList);
        this.adpter.notifyDataSetChanged();



    }

    @Override
    public void moveToMain() {
        // In the presenter shown, only a successful technician or company assignment reaches this,
        // through onFinish or onAssignCompanyFinish.
        startActivity(new Intent(SelectCompanyActivity.this,ServiceActivity.class));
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
