/*
 * Shows one saved address as a list row. The constructor looks up the name, phone, two address
 * lines and delete button once, and bind fills them from a User and an Address each time the row
 * is reused. The holder never deletes anything itself: a click hands the address id to the
 * PlaceInterfaceAction given at construction, so the code that creates the holder decides what
 * removal means.
 */
package com.example.ahmedshaban.khadamat.viewsHolder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.models.Address;
import com.example.ahmedshaban.khadamat.models.User;

public class AddressHolder extends RecyclerView.ViewHolder {

    private TextView userName;
    private TextView userPhone;
    private TextView address1;
    private TextView address2;
    private Button btn_delete;
    private PlaceInterfaceAction interfaceAction;

    public AddressHolder(@NonNull View itemView, PlaceInterfaceAction interfaceAction) {
        super(itemView);
        userName = (TextView) itemView.findViewById(R.id.user_name_address);
        userPhone = (TextView) itemView.findViewById(R.id.user_phone_address);
        address1 = (TextView) itemView.findViewById(R.id.address1);
        address2 = (TextView) itemView.findViewById(R.id.address2);
        btn_delete = (Button) itemView.findViewById(R.id.btn_delete_address);
        this.interfaceAction = interfaceAction;
    }

    public void bind(User user,Address address) {
        userName.setText(user.getName());
        userPhone.setText(user.getPhone());
        // City and landmark are joined by a bare comma with no space, so city "A" and landmark "B"
        // show as "A,B".
        address1.setText(address.getCity()+","+address.getLandMark());
        address2.setText(address.getAddress());
        // Each bind sets a new listener that replaces the old one, so a recycled row deletes the
        // address it now shows.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interfaceAction.deleteAddress(address.getId());
            }
        });
    }

    public interface PlaceInterfaceAction {
        void deleteAddress(int addressId);


    }
}
