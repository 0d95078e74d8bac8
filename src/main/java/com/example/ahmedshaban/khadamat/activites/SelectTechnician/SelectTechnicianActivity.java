/*
 * Lists one company's technicians and lets the adapter start assigning one of them to an order.
 * onCreate reads the order, service, model and company ids from the launching Intent, connects a
 * presenter to the network interactor, and binds an initially empty list to the adapter. onResume
 * then asks the presenter for the company's technicians, and the presenter answers through the
 * view methods below, which toggle the progress dialog, show toasts, swap in the new list or open
 * ServiceActivity.
 */
package com.example.ahmedshaban.khadamat.activites.SelectTechnician;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.Adpters.TechnicianAdpter;
import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;
import com.example.ahmedshaban.khadamat.models.Technician;

import java.util.ArrayList;
import java.util.List;

public class SelectTechnicianActivity extends AppCompatActivity implements SelectTechnicianView,View.OnClickListener,
        SearchView.OnQueryTextListener{
    private RecyclerView mRecyclerView;
    ProgressDialog dialog;
    int orderId;
    int service_id;
    int companyId;
    int model_id;
    SelectTechnicianPresenter presenter;
    private List<Technician> technicianList;
    private TechnicianAdpter adpter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_technician);
        // getExtras() returns null when the Intent carries no extras, so this screen must be
        // started with a Bundle; each int id falls back to -1 when its key is absent.
        orderId=getIntent().getExtras().getInt("order_id",-1);
        service_id=getIntent().getExtras().getInt("service_id",-1);
        model_id=getIntent().getExtras().getInt("model_id",-1);
        // companyId arrives as a String and is parsed here: a missing key gives "-1" and so -1,
        // while a non-numeric value throws NumberFormatException.
        companyId=Integer.parseInt(getIntent().getExtras().getString("companyId","-1"));
        mRecyclerView = (RecyclerView) findViewById(R.id.tecnician_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed twice, as the view the presenter reports to and as the Context it
        // uses to build Pref.
        presenter=new SelectTechnicianPresenterImpl(this,new SelectTechnicianModelInteractorImpl(),this);
        Log.e("order_id1",orderId+"");
        Log.e("service_id1",service_id+"");
        Log.e("model_id1",model_id+"");
        technicianList=new ArrayList<>();
         adpter=new TechnicianAdpter(technicianList,this,presenter,orderId);
        mRecyclerView.setAdapter(adpter);
        dialog=new ProgressDialog(this);
        dialog.setTitle("Loading");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here instead of in onCreate reloads the list each time the screen comes back
        // to the foreground, sending a new request every time.
        presenter.getTechnicain(companyId);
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
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();

    }

    @Override
    public void updateUi( List<Technician> technicians) {
        Log.e("technicianListSize",technicianList.size()+"");
        Log.e("technicianListSize",technicianList+"");
        adpter.setTechnicienList(technicians);
      adpter.notifyDataSetChanged();
    }

    @Override
    public void moveToMain() {
      // This activity is not finished, so it stays on the back stack under ServiceActivity.
      startActivity(new Intent(SelectTechnicianActivity.this,ServiceActivity.class));
    }

    @Override
    public void onClick(View view) {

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
