/*
 * Shows order images in a RecyclerView from a list of URL strings, one image row per string, each
 * bound by an OrdersImageHolder. It starts with an empty list, so nothing shows until addItem
 * runs.
 */
package com.example.ahmedshaban.khadamat.Adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.viewsHolder.OrdersImageHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderImagesAdpter extends RecyclerView.Adapter<OrdersImageHolder> {


    private Context mContext;
    /**
     * Each string is passed unchanged to the holder for its row.
     */
    private List<String> mUrls;

    public OrderImagesAdpter(Context context) {

        mUrls = new ArrayList<>();
        mContext = context;
    }

    @NonNull
    @Override
    public OrdersImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_image_viw,parent,false);
        return new OrdersImageHolder(view,mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull OrdersImageHolder holder, int position) {
        holder.bind(mUrls.get(position));
    }

    @Override
    public int getItemCount() {
        return mUrls.size();
    }

    /**
     * Replaces the whole list instead of appending and then redraws every row; passing an empty
     * list clears the view.
     */
    public void addItem(List<String> list){
        mUrls = list;
        notifyDataSetChanged();
    }
}
