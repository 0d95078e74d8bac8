/*
 * Feeds an AdapterView such as a spinner with addresses, showing each one as three text lines:
 * city, landmark and street address. getItem returns the Address at a position and the id is the
 * position itself. Each getView call inflates a fresh row and ignores convertView, so no view is
 * reused.
 */
package com.example.ahmedshaban.khadamat.Adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.models.Address;

import java.util.List;

public class SpinnerAddressAdapter extends BaseAdapter {

    // city , landMark , street
    private List<Address> addressList;
    private Context context;

    public SpinnerAddressAdapter(List<Address> addressList, Context context) {
        this.addressList = addressList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Address object, so a selection listener can cast it back to read the chosen
        // address.
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an address if the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched from the context's system service on every call.
        LayoutInflater inflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is not used; a new row is inflated each time, so no text from an earlier
        // address can carry over.
        View  spinnerItemView =  inflater.inflate(R.layout.address_spinner_item,parent,false);


        TextView cityText = spinnerItemView.findViewById(R.id.user_name_address_city);
        TextView landMark = spinnerItemView.findViewById(R.id.user_name_address_landmark);
        TextView addr = spinnerItemView.findViewById(R.id.user_name_address);

        // Each of the three text views takes one Address field: city, landmark and street.
        Address address = addressList.get(position);

        cityText.setText(address.getCity());
        landMark.setText(address.getLandMark());
        addr.setText(address.getAddress());

        return spinnerItemView;

    }
}
