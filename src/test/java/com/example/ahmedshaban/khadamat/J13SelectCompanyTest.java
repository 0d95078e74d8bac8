/*
 * Works an expandable list of companies. A tap near a row's left edge expands its technicians, a
 * technician tap assigns them, and a tap on the company name assigns the company. Each assignment
 * stores to order 1 and opens the services screen. Between assignments the activity is restarted,
 * to check that companies reload into the same adapter and the list still takes taps. A timed-out
 * technician assignment ends the test.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.ahmedshaban.khadamat.activites.SelectCompany.SelectCompanyActivity;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class J13SelectCompanyTest extends AppTest {

    @Test
    public void aRowTapShowsTechniciansATechnicianTapAssignsAndTheListStillTakesTapsOnReturn() throws Exception {
        signIn();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectCompanyActivity.class)
                .putExtra("order_id", 1).putExtra("service_id", 1);
        ActivityController<SelectCompanyActivity> controller = Robolectric.buildActivity(SelectCompanyActivity.class, start).setup();
        SelectCompanyActivity activity = controller.get();
        ExpandableListView list = activity.findViewById(R.id.list_company);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Nile Technicians", name(list, 1).getText().toString());

        // At 10% of the width the touch lands on the arrow, not the logo. The expanded group's two
        // technicians raise the visible rows from 2 to 4, with row 2 being Nile's first
        // technician.
        tap(list.getChildAt(1), 0.1f); // on the arrow, before the logo: expands Nile Technicians
        waitUntil(() -> list.getChildCount() == 4);
        assertEquals("Karim Adel", ((TextView) list.getChildAt(2).findViewById(R.id.technician_name)).getText().toString());

        tap(list.getChildAt(2));
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(get("getSpecificOrder.php?1").contains("\"technicianPhone\":\"01222222221\""));

        // Back from ServiceActivity: the companies load again into the list's own adapter.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The group held before the restart lets the wait tell a fresh load apart from the old
        // data.
        Object before = adapter.getGroup(0);
        controller.pause().stop().restart().start().resume();
        // The adapter is taken before the restart, so a new group object in that same adapter
        // shows the reload reused it.
        waitUntil(() -> adapter.getGroupCount() == 2 && adapter.getGroup(0) != before);
        tap(list.getChildAt(0), 0.1f); // expands Cairo Home Services
        // Four rows with row 1 as a technician means only Cairo Home Services is expanded now.
        waitUntil(() -> list.getChildCount() == 4);
        assertEquals("Mahmoud Ali", ((TextView) list.getChildAt(1).findViewById(R.id.technician_name)).getText().toString());

        tap(name(list, 0)); // the name assigns its company
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("تم الاختيار بنجاح", ShadowToast.getTextOfLatestToast());
        assertEquals(ServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        answerNothing(); // a technician's assignment that times out is told
        // Row 1 is Mahmoud Ali, so this is a technician's assignment against the silent server.
        tap(list.getChildAt(1));
        waitUntil(() -> "No Connection To Server".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Row is a visible child position of the list, counting expanded technician rows, not a group
     * index.
     */
    private static TextView name(ExpandableListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.txt_company);
    }
}
