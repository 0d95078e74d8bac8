/*
 * Binds a list of Address items into a RecyclerView. Each row is inflated from the address item
 * layout and drawn by an AddressHolder, which also gets the shared User and the action callback.
 * The list starts empty, so nothing shows until addAddresses supplies a list and redraws every
 * row.
 */
package com.example.ahmedshaban.khadamat.Adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.models.Address;
import com.example.ahmedshaban.khadamat.models.User;
import com.example.ahmedshaban.khadamat.viewsHolder.AddressHolder;

import java.util.ArrayList;
import java.util.List;

public class AddressAdpter extends RecyclerView.Adapter<AddressHolder> {

    /**
     * The same user is passed with every address when a row is bound.
     */
    private User mUser;
    private Context mContext;
    private List<Address> mAddresses;
    /**
     * Handed to each holder as it is created, so all rows report actions to one callback.
     */
    private AddressHolder.PlaceInterfaceAction interfaceAction;

    public AddressAdpter(User user, Context context, AddressHolder.PlaceInterfaceAction interfaceAction) {
        mUser = user;
        mContext = context;
        mAddresses = new ArrayList<>();
        this.interfaceAction = interfaceAction;
    }

    @NonNull
    @Override
    public AddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adress_item_view,parent,false);
        return new AddressHolder(view,interfaceAction);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressHolder holder, int position) {
        // Only the address varies by position; mUser is the same for every row.
        holder.bind(mUser,mAddresses.get(position));
    }

    @Override
    public int getItemCount() {
        return mAddresses.size();
    }

    public void addAddresses(List<Address> addresses ){
        // Keeps the caller's list by reference, replacing rather than appending, so later edits by
        // the caller to that list show after the next redraw.
        mAddresses = addresses;
        notifyDataSetChanged();
    }
}
