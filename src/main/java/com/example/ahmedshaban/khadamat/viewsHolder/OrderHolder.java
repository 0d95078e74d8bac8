/*
 * Fills one order row with the technician's name and status, the service name, and an order status
 * text with a matching icon. A tap opens the order details screen. The status arrives as free
 * text, and bind compares it case-insensitively against "pending", "inprogress" and "done" to pick
 * a string resource and a drawable. The tap passes the order id and the technician's phone, token
 * and Firebase id to OrderDetailsActivity.NewIntent.
 */
package com.example.ahmedshaban.khadamat.viewsHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.activites.OrderDetailsActivity;
import com.example.ahmedshaban.khadamat.models.Order;
import com.example.ahmedshaban.khadamat.models.Technician;

public class OrderHolder extends RecyclerView.ViewHolder
{
    TextView service_type;
    TextView order_status;
    ImageView order_status_image;
    ImageView technician_image;
    TextView technician_name;
    TextView technician_status_type;
    View view;

    private Context mContext;


    public OrderHolder(View itemView, Context context)
    {
        super(itemView);

        service_type=(TextView)itemView.findViewById(R.id.service_type);

        order_status=(TextView)itemView.findViewById(R.id.order_status);
        order_status_image=(ImageView)itemView.findViewById(R.id.order_status_image);

        technician_image=(ImageView)itemView.findViewById(R.id.technician_image);
        technician_name=(TextView)itemView.findViewById(R.id.technician_name);
        technician_status_type=(TextView)itemView.findViewById(R.id.technician_status_type);

        mContext=context;

        view=itemView;

    }
    public void bind(final Order order)
    {
        // getTechnician() must not be null, since its name and status here and its contact fields
        // on click are read without a check.
        final Technician technician=order.getTechnician();

        technician_name.setText(technician.getName());
        technician_status_type.setText(technician.getStatus());

        service_type.setText(order.getService_name());

        // The raw status is set first, so a value outside the three known ones, such as
        // "cancelled", is shown as received. toLowerCase lets "Pending" and "PENDING" both match
        // "pending", but getOrder_status() must not be null.
        order_status.setText(order.getOrder_status());
        if (order.getOrder_status().toLowerCase().equals("pending"))
        {
            order_status.setText(mContext.getString(R.string.pending));
        }else if (order.getOrder_status().toLowerCase().equals("inprogress"))
        {
            order_status.setText(mContext.getString(R.string.inprogress));
        }else if (order.getOrder_status().toLowerCase().equals("done"))
        {
            order_status.setText(mContext.getString(R.string.done));
        }
        // The icon is chosen by the same three comparisons. For any other status the image view is
        // left as it was.
        if (order.getOrder_status().toLowerCase().equals("pending"))
        {
            order_status_image.setImageResource(R.drawable.pending);
        }else if (order.getOrder_status().toLowerCase().equals("inprogress"))
        {
            order_status_image.setImageResource(R.drawable.inprogress);
        }else if (order.getOrder_status().toLowerCase().equals("done"))
        {
            order_status_image.setImageResource(R.drawable.finished);

        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(OrderDetailsActivity.NewIntent(mContext,order.getId(),order.getTechnician().getPhone(),order.getTechnician().getTocken(),order.getTechnician().getFirebaseId()));
            }
        });


    }
}
