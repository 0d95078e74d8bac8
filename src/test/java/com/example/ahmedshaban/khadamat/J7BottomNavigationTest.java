/*
 * Signs in, waits until the service grid holds three items, then taps each bottom-navigation item
 * and checks which screen it starts. Home must start ServiceActivity again, and logout must start
 * LoginActivity and clear the stored phone and password.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.activites.Login.LoginActivity;
import com.example.ahmedshaban.khadamat.activites.OrdersActivity;
import com.example.ahmedshaban.khadamat.activites.PlacesActivity;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;

import org.junit.Test;

public class J7BottomNavigationTest extends AccountTest {

    @Test
    public void bottomNavigationOpensScreensAndLogsOut() {
        Pref pref = signIn();
        ServiceActivity activity = open(ServiceActivity.class);
        RecyclerView grid = activity.findViewById(R.id.services_recycler_view);
        waitUntil(() -> grid.getChildCount() == 3);

        tap(activity.findViewById(R.id.nav_orders));
        opened(activity, OrdersActivity.class);
        tap(activity.findViewById(R.id.nav_my_places));
        opened(activity, PlacesActivity.class);
        tap(activity.findViewById(R.id.nav_home));
        opened(activity, ServiceActivity.class);
        tap(activity.findViewById(R.id.nav_logout));
        opened(activity, LoginActivity.class);
        // The concatenation equals "" only when both values are empty strings. A null value would
        // print as "null" and fail the check.
        assertEquals("", pref.getPhone() + pref.getPassword());
    }
}
