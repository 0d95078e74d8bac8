/*
 * Shows a list of Company entries in a RecyclerView, inflating one company item per row. Each
 * CompanyHolder gets its company together with the presenter and the order id, so a row can act on
 * that order. The list is set at construction and can be replaced later.
 */
package com.example.ahmedshaban.khadamat.Adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.activites.SelectCompany.SelectCompanyPresenter;
import com.example.ahmedshaban.khadamat.models.Company;
import com.example.ahmedshaban.khadamat.viewsHolder.CompanyHolder;

import java.util.List;

public class CompaniesAdpter extends RecyclerView.Adapter<CompanyHolder> {

    private Context mContext;
    private List<Company> companies;
    private SelectCompanyPresenter presenter;
    private int orderId;

    public CompaniesAdpter(List<Company> companies, Context mContext,SelectCompanyPresenter presenter,int orderId) {
        this.mContext = mContext;
        this.companies = companies;
        this.presenter = presenter;
        this.orderId = orderId;
    }


    @NonNull
    @Override
    public CompanyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.company_item,parent,false);
        return new CompanyHolder(view,mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyHolder holder, int position) {

        // The presenter and orderId are the same for every row; only the company depends on
        // position.
        holder.bind(companies.get(position),presenter,orderId);

    }

    @Override
    public int getItemCount() {
        return companies.size();
    }


    public void setCompanyList(List<Company> companies){
        // Only swaps the list reference without notifying the adapter, so the rows on screen stay
        // as they were until the adapter is told the data changed.
        this.companies = companies;
    }
}
