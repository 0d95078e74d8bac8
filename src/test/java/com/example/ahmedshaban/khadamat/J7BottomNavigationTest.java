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

        activity.findViewById(R.id.nav_orders).performClick();
        opened(activity, OrdersActivity.class);
        activity.findViewById(R.id.nav_my_places).performClick();
        opened(activity, PlacesActivity.class);
        activity.findViewById(R.id.nav_home).performClick();
        opened(activity, ServiceActivity.class);
        activity.findViewById(R.id.nav_logout).performClick();
        opened(activity, LoginActivity.class);
        assertEquals("", pref.getPhone() + pref.getPassword());
    }
}
