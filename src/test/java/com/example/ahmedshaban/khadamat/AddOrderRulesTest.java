/*
 * Checks the order in which the add-order screen refuses to save. With no stored place it asks for
 * an address. With a place but no text it marks the description field. With text but only an
 * unreadable photo it asks for a picture. It then checks that no next screen opened and that the
 * backend still holds the seed customer's orders unchanged.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.ahmedshaban.khadamat.Utils.Constants;
import com.example.ahmedshaban.khadamat.activites.AddOrder.AddOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

public class AddOrderRulesTest extends AppTest {

    @Test
    public void saveNeedsAnAddressThenADescriptionThenAPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // setPhone switches the stored phone to a number the backend holds no places for, while
        // signIn's password and verified flag stay.
        signIn().setPhone("01099999999"); // has no places
        AddOrderActivity add = open();
        // Two models show that the screen's requests are being answered; the places answer gives
        // no such sign on screen, hence the one-second wait.
        waitUntil(() -> ((Spinner) add.findViewById(R.id.spinner_models)).getCount() == 2);
        long answered = System.currentTimeMillis() + 1000; // the places have come by then
        waitUntil(() -> System.currentTimeMillis() > answered);
        assertNull(ShadowToast.getTextOfLatestToast()); // no places is no error
        ((EditText) add.findViewById(R.id.add_order_desc)).setText("Sink leaks");
        tap(add.findViewById(R.id.add_order_save));
        assertEquals("Please Choose Address", ShadowToast.getTextOfLatestToast());

        // signIn puts the seed phone back, and its stored place fills the address spinner.
        signIn();
        AddOrderActivity order = open();
        waitUntil(() -> ((Spinner) order.findViewById(R.id.spinner_address)).getCount() == 2);
        EditText description = order.findViewById(R.id.add_order_desc);
        tap(order.findViewById(R.id.add_order_save));
        assertEquals("Description Requied", description.getError().toString());
        description.setText("Sink leaks");
        order.onRequestPermissionsResult(Constants.READ_EXST, new String[0], new int[0]); // the request was cancelled
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device, a file that cannot be read gives no bitmap
        ArrayList<String> unreadable = new ArrayList<>(Collections.singletonList("/sdcard/DCIM/unreadable.jpg"));
        // 233 is the request code the photo picker is started with, and SELECTED_PHOTOS its list
        // key, as J10AddOrderTest checks.
        order.onActivityResult(233, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", unreadable));
        tap(order.findViewById(R.id.add_order_save));
        assertEquals("You Should Add at least One Picture", ShadowToast.getTextOfLatestToast());

        long later = System.currentTimeMillis() + 1000; // an order sent anyway would have been answered by then
        waitUntil(() -> System.currentTimeMillis() > later);
        assertNull(shadowOf(order).getNextStartedActivity());
        // Counts orders by splitting on the key: three occurrences give four pieces, minus one is
        // 3, the seed customer's count, so the refused saves added none.
        assertEquals(3, get("getUserOrder.php?" + PHONE).split("\"orderStatus\"").length - 1);
    }

    private static AddOrderActivity open() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddOrderActivity.class).putExtra("service_id", 1);
        return Robolectric.buildActivity(AddOrderActivity.class, start).setup().get();
    }
}
