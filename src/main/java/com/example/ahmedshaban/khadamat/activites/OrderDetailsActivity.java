/*
 * Shows one order's details in a single fragment, with the order id and technician contact data
 * handed over in static fields rather than intent extras.
 */
package com.example.ahmedshaban.khadamat.activites;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.example.ahmedshaban.khadamat.Utils.SingleFragmentActivity;
import com.example.ahmedshaban.khadamat.fragments.OrderDetailsMainFragment;

public class OrderDetailsActivity extends SingleFragmentActivity {

    public static int order_id;
    public static String technicianPhone,technicianTocken,technicianFirebaseId;
    public static String chatId;

    /**
     * Must run before the activity builds its fragment, since it fills the static fields
     * CreateFragment reads; a second call overwrites them for any screen created later, and the
     * intent itself carries no extras.
     */
    public static Intent NewIntent (Context context,int id ,String phone,String technicianTocken,String technicianFirebaseId){
        OrderDetailsActivity.order_id=id;
        OrderDetailsActivity.technicianPhone=phone;
        OrderDetailsActivity.technicianTocken=technicianTocken;
        OrderDetailsActivity.technicianFirebaseId=technicianFirebaseId;
        Log.e("technicianTocken",technicianTocken);
        Log.e("order_id",""+id);
        Log.e("technicianFirebaseId",""+technicianFirebaseId);

        return new Intent(context, OrderDetailsActivity.class);
    }

    @Override
    public Fragment CreateFragment() {
     // The order id goes as text, so 42 becomes "42".
     return OrderDetailsMainFragment.newFragment(order_id+"",technicianTocken,technicianFirebaseId);

    }
}
