/*
 * Opens the companies screen for seed order 1 and checks that it lists the two companies of
 * service 1. It checks that a tap opens the technicians screen for that company and that the
 * server's acceptance is shown in a toast. It then checks that an assignment that times out is
 * reported.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.activites.SelectCompany.SelectCompaniesActivity;
import com.example.ahmedshaban.khadamat.activites.SelectTechnician.SelectTechnicianActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class J11SelectCompaniesTest extends AppTest {

    @Test
    public void companiesOfTheServiceAndATapAssignsOne() throws Exception {
        signIn();
        // seed order 1 is a plumbing order (service 1)
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectCompaniesActivity.class)
                .putExtra("order_id", 1).putExtra("service_id", 1).putExtra("model_id", 1);
        SelectCompaniesActivity activity = Robolectric.buildActivity(SelectCompaniesActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.rec_company);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Cairo Home Services", ((TextView) list.getChildAt(0).findViewById(R.id.txt_company)).getText().toString());
        TextView nile = list.getChildAt(1).findViewById(R.id.txt_company);
        assertEquals("Nile Technicians", nile.getText().toString());

        tap(list.getChildAt(1));
        // The next screen is read without waiting, so it is started on the tap itself, before the
        // server answers.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectTechnicianActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("order_id", -1));
        // The company id travels as a String extra, not an int.
        assertEquals("2", next.getStringExtra("companyId"));
        // the server's acceptance of the company is told by a toast
        waitUntil(() -> "تم الاختيار بنجاح".equals(ShadowToast.getTextOfLatestToast()));

        // After this, the first row's assignment goes to a server that never answers.
        answerNothing(); // an assignment that times out is told
        tap(list.getChildAt(0));
        waitUntil(() -> "No Connection To Server".equals(ShadowToast.getTextOfLatestToast()));
    }
}
