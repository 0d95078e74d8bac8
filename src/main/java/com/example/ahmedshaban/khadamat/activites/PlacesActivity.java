/*
 * Shows the user's places in one fragment; newIntent stores the User in the intent under KEY, and
 * the fragment is built without arguments, so the user reaches it only through this activity's
 * intent.
 */
package com.example.ahmedshaban.khadamat.activites;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.example.ahmedshaban.khadamat.Utils.SingleFragmentActivity;
import com.example.ahmedshaban.khadamat.fragments.UserPlaces.PlaceFragment;
import com.example.ahmedshaban.khadamat.models.User;

public class PlacesActivity extends SingleFragmentActivity {
    public static final String KEY = "USER_KEY";

    public static Intent newIntent(Context context,User user){
        Intent intent=new Intent(context,PlacesActivity.class);
        intent.putExtra(KEY,user);
        return intent;
    }

    @Override
    public Fragment CreateFragment() {
        return new PlaceFragment();
    }
}
