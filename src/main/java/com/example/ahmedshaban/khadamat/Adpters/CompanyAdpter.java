/*
 * Drives an expandable list of companies whose children are each company's technicians, looked up
 * in a map keyed by the Company object. Group rows show the company name, and a tap on the name or
 * logo asks the presenter to assign that company to the order. Child rows show a technician's
 * name, a status text taken from string resources and a read-only rating. Ids are plain positions
 * and hasStableIds is false, so ids carry no identity across data changes. setMyCompanyTechnitians
 * replaces the map and refreshes the list.
 */
package com.example.ahmedshaban.khadamat.Adpters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.activites.SelectCompany.SelectCompanyPresenter;
import com.example.ahmedshaban.khadamat.models.Company;
import com.example.ahmedshaban.khadamat.models.Technician;

import java.util.HashMap;
import java.util.List;

public class CompanyAdpter extends BaseExpandableListAdapter {

    private Activity mContext;

    private List<Company> companyList;
    /**
     * Lookups use the Company object as key, so child counts depend on Company's equals and
     * hashCode matching the objects in companyList; a company with no entry has no children.
     */
    private HashMap<Company, List<Technician>> myCompanyTechnitians;

    /**
     * The row view last bound at each level: the recycled convertView, or a new one.
     */
    View companyView;
    View technicianView;

    private SelectCompanyPresenter presenter;
    private int orderId;


    public CompanyAdpter(List<Company> companyList, HashMap<Company, List<Technician>> technicianList, Activity context, SelectCompanyPresenter presenter, int orderId) {
        this.mContext = context;
        this.companyList = companyList;
        this.myCompanyTechnitians = technicianList;
        this.presenter = presenter;
        this.orderId = orderId;
    }

    @Override
    public int getGroupCount() {
        return companyList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A missing or null mapping gives 0, so the company still shows as a group that expands to
        // nothing instead of throwing.
        if (myCompanyTechnitians.get(companyList.get(groupPosition)) != null) {
            return myCompanyTechnitians.get(companyList.get(groupPosition)).size();
        } else {
            return 0;
        }


    }

    @Override
    public Object getGroup(int groupPosition) {
        return companyList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null check here, because the list only asks for children below
        // getChildrenCount, which is 0 for an unmapped company.
        return myCompanyTechnitians.get(companyList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, so after the list changes the same id can refer to a different
        // company.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, final View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = mContext.getLayoutInflater();
        // A recycled convertView may still hold an earlier company's text and listeners, so every
        // view is set again below.
        companyView = convertView != null ? convertView : layoutInflater.inflate(R.layout.company_item, parent, false);
        final ImageView companyImage = companyView.findViewById(R.id.img_company);
        final TextView companyName = companyView.findViewById(R.id.txt_company);

        final Company company = (Company) getGroup(groupPosition);

        companyName.setText(company.getName());
        // The listener is replaced on each bind so a tap uses the company just bound; the orderId
        // is passed as a string. It sits on the name and logo only, so a tap on the rest of the row
        // reaches the list and expands the group.
        View.OnClickListener assign = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.assignCompany(String.valueOf(orderId), company.getId());
            }
        };
        companyName.setOnClickListener(assign);
        companyImage.setOnClickListener(assign);
        return companyView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        LayoutInflater layoutInflater = mContext.getLayoutInflater();
        technicianView = convertView != null ? convertView : layoutInflater.inflate(R.layout.technician_item, parent, false);
        TextView nameText = technicianView.findViewById(R.id.technician_name);
        TextView statusText = technicianView.findViewById(R.id.technician_status_type);
        ImageView technicianImage = technicianView.findViewById(R.id.technician_image);
        RatingBar rateBar = technicianView.findViewById(R.id.technician_rate);

        Technician technician = (Technician) getChild(groupPosition, childPosition);
        nameText.setText(technician.getName());
        String status = technician.getStatus();
        // Status is compared after lowercasing, so "Busy" and "BUSY" both map to R.string.busy.
        // Any other value leaves statusText as it was, so a recycled row keeps the previous
        // technician's status text.
        if (status.toLowerCase().equals("available")) {
            statusText.setText(mContext.getString(R.string.available));
        } else if (status.toLowerCase().equals("unavailable")) {
            statusText.setText(mContext.getString(R.string.unavailable));
        } else if (status.toLowerCase().equals("busy")) {
            statusText.setText(mContext.getString(R.string.busy));
        }
        rateBar.setRating(technician.getRate());
        // Disabled, so the bar only displays the rate and cannot be changed by touch.
        rateBar.setEnabled(false);
        return technicianView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Technician rows take a tap, which assigns the technician.
        return true;
    }

    public List<Company> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<Company> companyList) {
        // Does not notify the list, so a new group list shows only once the adapter is notified,
        // for example by a later setMyCompanyTechnitians.
        this.companyList = companyList;
    }

    public HashMap<Company, List<Technician>> getMyCompanyTechnitians() {
        return myCompanyTechnitians;
    }

    public void setMyCompanyTechnitians(HashMap<Company, List<Technician>> myCompanyTechnitians) {
        this.myCompanyTechnitians = myCompanyTechnitians;

        // Reports the child count of the first group before refreshing. getChildrenCount(0) reads
        // companyList at index 0, so this needs at least one company in the list.
        Log.e("getChildrenCount", getChildrenCount(0) + "");
        Toast.makeText(mContext, getChildrenCount(0) + "", Toast.LENGTH_SHORT).show();
        // Makes the list redraw groups and children from the new map.
        notifyDataSetChanged();
    }
}
