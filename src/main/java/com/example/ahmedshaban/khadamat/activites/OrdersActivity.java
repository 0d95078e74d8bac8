/*
 * Opens the orders list: newIntent builds a plain intent with no extras, and CreateFragment
 * supplies the order fragment from its factory method.
 */
package com.example.ahmedshaban.khadamat.activites;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.example.ahmedshaban.khadamat.Utils.SingleFragmentActivity;
import com.example.ahmedshaban.khadamat.fragments.Orders.OrderFragment;

public class OrdersActivity extends SingleFragmentActivity {

    public static Intent newIntent(Context context){

        return new Intent(context,OrdersActivity.class);
    }


    @Override
    public Fragment CreateFragment() {
        return OrderFragment.newFragment();
    }
}
