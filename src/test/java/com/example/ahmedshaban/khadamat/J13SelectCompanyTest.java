package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.ahmedshaban.khadamat.activites.SelectCompany.SelectCompanyActivity;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class J13SelectCompanyTest extends AppTest {

    @Test
    public void companiesThenTechniciansOnExpandAndATapAssigns() throws Exception {
        signIn();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectCompanyActivity.class)
                .putExtra("order_id", 1).putExtra("service_id", 1);
        SelectCompanyActivity activity = Robolectric.buildActivity(SelectCompanyActivity.class, start).setup().get();
        ExpandableListView list = activity.findViewById(R.id.list_company);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Nile Technicians", ((TextView) list.getChildAt(1).findViewById(R.id.txt_company)).getText().toString());

        shadowOf(list).performItemClick(1); // expands Nile Technicians
        waitUntil(() -> list.getChildCount() == 4);
        TextView first = list.getChildAt(2).findViewById(R.id.technician_name);
        assertEquals("Karim Adel", first.getText().toString());

        shadowOf(list).performItemClick(2);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(get("getSpecificOrder.php?1").contains("\"technicianPhone\":\"01222222221\""));
    }
}
