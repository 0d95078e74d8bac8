/*
 * Supplies an AdapterView such as a spinner with Models entries, each shown by its name in the
 * same spinner item layout the devices adapter uses. getItem returns the Models object and the id
 * is its position.
 */
package com.example.ahmedshaban.khadamat.Adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.models.Models;

import java.util.List;

public class SpinnerModelsAdapter extends BaseAdapter {

    private List<Models> modelsList;
    private Context context;


    public SpinnerModelsAdapter(List<Models> models, Context context) {
        this.modelsList = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        return modelsList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not identify the model if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated each call and convertView is ignored, so rows are never recycled.
        View spinner_view = inflater.inflate(R.layout.spinner_item,parent,false);
        TextView textView = spinner_view.findViewById(R.id.txt_spinner_item);
        Models models = modelsList.get(position);
        // Only the name is displayed, in the single text view of the layout.
        textView.setText(models.getName());
        return spinner_view;
    }
}
