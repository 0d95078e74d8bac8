/*
 * Shows one technician's name and star rating in a list row. A tap asks the
 * SelectTechnicianPresenter to assign that technician to the order, passing the order id as text
 * along with the technician's phone and token. The holder only forwards the choice, and what
 * follows the assignment is up to the presenter.
 */
package com.example.ahmedshaban.khadamat.viewsHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.activites.SelectTechnician.SelectTechnicianPresenter;
import com.example.ahmedshaban.khadamat.models.Technician;

public class TechnicianHolder extends RecyclerView.ViewHolder
{
    View view ;
    private ImageView technician_image;
    private TextView technician_name;
    private RatingBar technician_rate;
    private TextView technician_service;
    private TextView technician_status;
    private Context mContext;

    public TechnicianHolder(@NonNull View itemView, Context context) {
        super(itemView);
        technician_image=(ImageView)itemView.findViewById(R.id.technician_image);
        technician_name =(TextView)itemView.findViewById(R.id.technician_name);
        technician_rate = (RatingBar)itemView.findViewById(R.id.technician_rate);
        mContext=context;
        this.view =itemView;


    }

    public void bind (final Technician technician , final SelectTechnicianPresenter presenter , final int orderId)
    {
        technician_name.setText(technician.getName());
        technician_rate.setRating(technician.getRate());
        // The bar is disabled so it only displays the rate. A disabled RatingBar ignores touches,
        // so tapping the stars cannot change the value and the tap is left to the row's listener.
        technician_rate.setEnabled(false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.assignTechnician(String.valueOf(orderId),technician.getPhone(),technician.getTocken());
            }
        });


    }
}
