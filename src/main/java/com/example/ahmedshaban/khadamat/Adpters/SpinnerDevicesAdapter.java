/*
 * Supplies an AdapterView such as a spinner with devices, showing each device name in a single
 * text view from the shared spinner item layout. getItem returns the Devices object at a position
 * and the id is that position, so a selection listener can cast the item back.
 */
package com.example.ahmedshaban.khadamat.Adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.models.Devices;

import java.util.List;

public class SpinnerDevicesAdapter extends BaseAdapter {

    private List<Devices> devicesList;
    private Context context;


    public SpinnerDevicesAdapter(List<Devices> devicesList, Context context) {
        this.devicesList = devicesList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return devicesList.size();
    }

    @Override
    public Object getItem(int position) {
        return devicesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it carries no identity of the device itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a fresh row on every call and ignores convertView, so nothing from a previous
        // device is reused.
        View spinner_view = inflater.inflate(R.layout.spinner_item,parent,false);
        TextView textView = spinner_view.findViewById(R.id.txt_spinner_item);
        Devices devices = devicesList.get(position);
        // Only the device name is shown; other fields of Devices are not displayed.
        textView.setText(devices.getDeviceName());
        return spinner_view;
    }
}
