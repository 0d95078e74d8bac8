/*
 * Opens the technicians of company 1 for seed order 1. It checks that a tap stores the chosen
 * technician's phone on the order and returns to the services screen. It also checks that an
 * assignment that times out is reported.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.activites.SelectTechnician.SelectTechnicianActivity;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class J12SelectTechnicianTest extends AppTest {

    @Test
    public void techniciansOfTheCompanyAndATapAssignsOne() throws Exception {
        signIn();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectTechnicianActivity.class)
                .putExtra("order_id", 1).putExtra("companyId", "1");
        SelectTechnicianActivity activity = Robolectric.buildActivity(SelectTechnicianActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.tecnician_recycler_view);
        waitUntil(() -> list.getChildCount() == 2);
        TextView second = list.getChildAt(1).findViewById(R.id.technician_name);
        assertEquals("Hassan Omar", second.getText().toString());

        tap(list.getChildAt(1));
        // The services screen opens only once the assignment is answered, so this waits for it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The second row's technician is stored by phone on order 1 on the backend.
        assertTrue(get("getSpecificOrder.php?1").contains("\"technicianPhone\":\"01111111112\""));

        answerNothing(); // an assignment that times out is told
        tap(list.getChildAt(0));
        waitUntil(() -> "No Connection To Server".equals(ShadowToast.getTextOfLatestToast()));
    }
}
