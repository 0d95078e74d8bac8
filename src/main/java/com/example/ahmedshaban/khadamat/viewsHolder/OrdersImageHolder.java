/*
 * Shows one order photo by loading the given image address into the row's image view with Picasso.
 */
package com.example.ahmedshaban.khadamat.viewsHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.R;
import com.squareup.picasso.Picasso;

public class OrdersImageHolder extends RecyclerView.ViewHolder
{
    private ImageView mImageView ;
    private ProgressBar mProgressBar;

    private Context mContext;
    public OrdersImageHolder(View itemView, Context context) {
        super(itemView);

        mImageView = (ImageView)itemView.findViewById(R.id.order_image);
        mProgressBar = (ProgressBar)itemView.findViewById(R.id.progressBar_image);

        mContext = context;

    }

    public void bind(String data)
    {
        // Null data skips the load, which leaves the image view as it was.
        if (data != null)
        {
            Picasso.with(mImageView.getContext()).load(data).into(mImageView);
        }
    }
}
