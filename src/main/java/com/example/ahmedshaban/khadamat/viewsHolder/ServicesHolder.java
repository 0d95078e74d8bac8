/*
 * Shows one service with its image and name. A tap opens AddOrderActivity with the service id in
 * the "service_id" extra, so an order can be started for that service. The image is loaded through
 * PicassoLoader.LoadPhoto using the holder's stored context.
 */
package com.example.ahmedshaban.khadamat.viewsHolder;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.Utils.PicassoLoader;
import com.example.ahmedshaban.khadamat.activites.AddOrder.AddOrderActivity;
import com.example.ahmedshaban.khadamat.models.Service;

public class ServicesHolder extends RecyclerView.ViewHolder {
    private ImageView mImageView;
    private TextView mTextView;
    private Context mContext;

    public ServicesHolder(View itemView, Context context)
    {
        super(itemView);
        mContext=context;
        mImageView=(ImageView)itemView.findViewById(R.id.service_image_view);
        mTextView=(TextView) itemView.findViewById(R.id.service_name);

    }
    public void bind(final Service service)
    {
        PicassoLoader.LoadPhoto(mContext,service.getmImage(),mImageView);
        Log.e("service.getmImage()",service.getmImage());
        mTextView.setText(service.getmName());
        // The listener captures the service given to this bind, so a recycled row opens the
        // service it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(mContext, AddOrderActivity.class);
                Log.e("service_id",service.getId()+"");
                intent.putExtra("service_id",service.getId());
                mContext.startActivity(intent);
            }
        });
    }

}
