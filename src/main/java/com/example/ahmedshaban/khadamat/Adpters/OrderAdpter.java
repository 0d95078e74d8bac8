/*
 * Lists orders in a RecyclerView, inflating one order item per row and letting an OrderHolder
 * created with the context fill it from the Order at that position. The list is fixed at
 * construction, with no setter.
 */
package com.example.ahmedshaban.khadamat.Adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.models.Order;
import com.example.ahmedshaban.khadamat.viewsHolder.OrderHolder;

import java.util.List;

public class OrderAdpter extends RecyclerView.Adapter<OrderHolder> {

    private Context mContext;
    private List<Order> mOrders;

    public OrderAdpter(List<Order> orders, Context context) {
        this.mContext = context;
        mOrders = orders;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_item_view,parent,false);
        return new OrderHolder(view,mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        // Each holder reads only its own order, picked by position.
        holder.bind(mOrders.get(position));
    }

    @Override
    public int getItemCount() {
        // The count reads the live list, so items the caller adds to that same list appear once
        // the adapter is notified.
        return mOrders.size();
    }

}
