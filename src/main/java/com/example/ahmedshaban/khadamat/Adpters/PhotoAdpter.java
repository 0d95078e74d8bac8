/*
 * Shows bitmaps in a RecyclerView, one photo item per Bitmap. Each ImageHolder is bound with its
 * own bitmap plus the whole list and this adapter, so a holder can reach the shared list and the
 * adapter beyond its own row.
 */
package com.example.ahmedshaban.khadamat.Adpters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.viewsHolder.ImageHolder;

import java.util.List;

public class PhotoAdpter extends RecyclerView.Adapter<ImageHolder> {

     private Context mContext;
     /**
      * The same list object is handed to every holder, so it is shared by all rows and by
      * getItemCount.
      */
     private List<Bitmap> bitmaps;

    public PhotoAdpter(List<Bitmap> bitmaps, Context mContext) {
        this.mContext = mContext;
        this.bitmaps = bitmaps;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.photo_item,parent,false);
        return new ImageHolder(view,mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // Because the holder gets the very list the adapter counts, a change it makes to that list
        // changes getItemCount too.
        holder.bind(bitmaps.get(position),bitmaps,this);
    }

    @Override
    public int getItemCount() {
        return  bitmaps.size();
    }
}
