/*
 * Lists services in a RecyclerView, one service item row per Service, each filled by a
 * ServicesHolder created with the context. The list is supplied only through the constructor.
 */
package com.example.ahmedshaban.khadamat.Adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.models.Service;
import com.example.ahmedshaban.khadamat.viewsHolder.ServicesHolder;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdpter extends RecyclerView.Adapter<ServicesHolder> {


    /**
     * The empty ArrayList default is always overwritten by the constructor argument, so the
     * adapter uses the caller's list.
     */
    private List<Service> services = new ArrayList<>();
    private Context mContext;

    public ServiceAdpter(List<Service> services, Context mContext) {
        this.services = services;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ServicesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.service_item_view,parent,false);
        return new ServicesHolder(view,mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull ServicesHolder holder, int position) {
          // Each holder gets only the Service at its position.
          holder.bind(services.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is read from the caller's list, so it follows any in-place changes to it.
        return services.size();
    }
}
