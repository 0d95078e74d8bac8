/*
 * Hosts AddAddressFragment as this activity's only screen, which SingleFragmentActivity obtains
 * through the CreateFragment hook.
 */
package com.example.ahmedshaban.khadamat.activites;

import androidx.fragment.app.Fragment;

import com.example.ahmedshaban.khadamat.Utils.SingleFragmentActivity;
import com.example.ahmedshaban.khadamat.fragments.AddAddress.AddAddressFragment;

public class AddAddressActivity extends SingleFragmentActivity {

    @Override
    public Fragment CreateFragment() {
        return new AddAddressFragment();
    }
}
