/*
 * Lists technicians in a RecyclerView, one technician item per row. Each TechnicianHolder gets the
 * technician along with the presenter and the order id, so a row can act on that order. The list
 * can be replaced with setTechnicienList.
 */
package com.example.ahmedshaban.khadamat.Adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.activites.SelectTechnician.SelectTechnicianPresenter;
import com.example.ahmedshaban.khadamat.models.Technician;
import com.example.ahmedshaban.khadamat.viewsHolder.TechnicianHolder;

import java.util.List;

public class TechnicianAdpter extends RecyclerView.Adapter<TechnicianHolder> {

    private Context mContext;
    private List<Technician> technicienList;
    /**
     * Passed unchanged to every row, so all rows report to the same presenter.
     */
    private SelectTechnicianPresenter presenter;
    /**
     * The order every row acts on; it is fixed for the adapter's lifetime.
     */
    private int orderId;

    public TechnicianAdpter(List<Technician> technicienList, Context mContext, SelectTechnicianPresenter presenter, int orderId) {
        this.mContext = mContext;
        this.technicienList = technicienList;
        this.presenter = presenter;
        this.orderId = orderId;
    }

    @NonNull
    @Override
    public TechnicianHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.technician_item,parent,false);
        return new TechnicianHolder(view,mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull TechnicianHolder holder, int position) {
        // Only the technician depends on position; the presenter and orderId are shared by all
        // rows.
        holder.bind(technicienList.get(position),presenter,orderId);
    }

    @Override
    public int getItemCount() {
        return technicienList.size();
    }

    public void setTechnicienList(List<Technician> technicienList){
        // Only swaps the reference; the rows on screen change after the adapter is notified.
        this.technicienList = technicienList;
    }
}
