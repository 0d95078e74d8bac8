/*
 * Binds one company to a list row and handles a tap on it. A tap first asks the
 * SelectCompanyPresenter to assign that company to the order. It then opens
 * SelectTechnicianActivity with the same order id in the "order_id" extra and the company id in
 * the "companyId" extra. The activity is started right after the presenter call returns, inside
 * the same click.
 */
package com.example.ahmedshaban.khadamat.viewsHolder;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.activites.SelectCompany.SelectCompanyPresenter;
import com.example.ahmedshaban.khadamat.activites.SelectTechnician.SelectTechnicianActivity;
import com.example.ahmedshaban.khadamat.models.Company;

public class CompanyHolder extends RecyclerView.ViewHolder {
    View view;
    private ImageView company_image;
    private TextView company_name;
    private Context mContext;

    public CompanyHolder(@NonNull View itemView, Context context) {
        super(itemView);
        company_image = (ImageView) itemView.findViewById(R.id.img_company);
        company_name = (TextView) itemView.findViewById(R.id.txt_company);
        mContext = context;
        view =itemView;
    }

    public void bind(Company company, SelectCompanyPresenter presenter, int orderId) {
        company_name.setText(company.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter takes the order id as a string, so it is turned into text here.
                // The intent extra below keeps it as an int, so the next screen must read
                // "order_id" as an int.
                presenter.assignCompany(orderId+"",company.getId());
                Log.e("SelectTechnicianOrderID",orderId+"");
                Intent intent=new Intent(mContext, SelectTechnicianActivity.class);
                intent.putExtra("order_id",orderId);
                intent.putExtra("companyId",company.getId());
                mContext.startActivity(intent);
            }
        });

    }
}
