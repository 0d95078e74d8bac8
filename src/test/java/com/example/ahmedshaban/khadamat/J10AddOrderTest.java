/*
 * Drives the add-order screen through a full order, from the services grid or a place picked on
 * the map, to the companies screen. It checks what the backend stored: the order fields, its
 * single uploaded photo and any new address. It also checks the reminder alarm. A third test
 * covers a timeout while loading and an HTTP 404 on save. The backend lives for the whole class,
 * so addresses added by one test stay for the others.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.activites.AddOrder.AddOrderActivity;
import com.example.ahmedshaban.khadamat.activites.MapActivity.MapsActivity;
import com.example.ahmedshaban.khadamat.activites.OrdersActivity;
import com.example.ahmedshaban.khadamat.activites.SelectCompany.SelectCompaniesActivity;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Every Geocoder the map screen makes answers with FixedGeocoder.found, which the map test fills
 * before its click.
 */
@Config(shadows = FixedGeocoder.class)
public class J10AddOrderTest extends AppTest {

    /**
     * Granted before each test, so any check the screen makes for reading picked photos passes.
     */
    @Before
    public void allowReadingPhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void orderAtAStoredAddress() throws Exception {
        signIn();
        ServiceActivity services = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        RecyclerView grid = services.findViewById(R.id.services_recycler_view);
        waitUntil(() -> grid.getChildCount() == 3);
        tap(grid.getChildAt(0));
        Intent next = shadowOf(services).getNextStartedActivity();
        assertEquals(AddOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("service_id", -1));

        AddOrderActivity add = Robolectric.buildActivity(AddOrderActivity.class, next).setup().get();
        Spinner addresses = add.findViewById(R.id.spinner_address);
        Spinner models = add.findViewById(R.id.spinner_models);
        // At least two addresses, because the map test adds one to the shared backend and test
        // order is not fixed.
        waitUntil(() -> addresses.getCount() >= 2 && models.getCount() == 2);
        // Position 1 of each spinner is what the later asserts expect: model 1 sends model_id 2,
        // and address 1 is 5 Pyramids Road.
        addresses.setSelection(1);
        models.setSelection(1);
        tap(add.findViewById(R.id.rb_urgent));
        ((EditText) add.findViewById(R.id.add_order_desc)).setText("Tap drips");

        // two photos picked, one deleted from its thumbnail's popup menu
        tap(add.findViewById(R.id.add_order_add_photo));
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(233, pick.requestCode);
        // The picker's start is also drained from the plain queue, so the peek after save can only
        // see the companies screen.
        shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, photos("a.png", "b.png"));
        RecyclerView thumbs = add.findViewById(R.id.recycler_add_Image);
        waitUntil(() -> thumbs.getChildCount() == 2);
        tap(thumbs.getChildAt(0));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the delete item rather than tapping the shown menu;
        // one of the two thumbnails must remain.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.delete));
        waitUntil(() -> thumbs.getChildCount() == 1);

        tap(add.findViewById(R.id.add_order_save));
        // Saving is answered asynchronously, so the test waits for the next screen instead of
        // reading it at once.
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent companies = shadowOf(add).getNextStartedActivity();
        assertEquals(SelectCompaniesActivity.class.getName(), companies.getComponent().getClassName());
        int orderId = companies.getIntExtra("order_id", -1);
        assertEquals(1, companies.getIntExtra("service_id", -1));
        assertEquals(2, companies.getIntExtra("model_id", -1));
        String order = get("getSpecificOrder.php?" + orderId);
        // Ids above 3 are new, since the seed customer holds three orders.
        assertTrue(order, orderId > 3 && order.contains("\"orderStatus\":\"Pending\"") && order.contains("Tap drips")
                && order.contains("5 Pyramids Road") && order.contains("\"time\":\"Urgent\""));
        // Photos reach the backend after the order itself, so the test waits for a url. Exactly
        // one url proves the deleted photo was not sent.
        waitUntil(() -> get("getOrderImage.php?orderId=" + orderId).contains("url"));
        assertEquals(1, get("getOrderImage.php?orderId=" + orderId).split("\"url\"").length - 1);

        AlarmManager alarms = (AlarmManager) add.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
        // The alarm the save schedules opens the orders screen.
        assertEquals(OrdersActivity.class.getName(), shadowOf(alarm).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void orderAtAPlaceChosenOnTheMap() throws Exception {
        signIn();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddOrderActivity.class).putExtra("service_id", 2);
        AddOrderActivity add = Robolectric.buildActivity(AddOrderActivity.class, start).setup().get();
        Spinner addresses = add.findViewById(R.id.spinner_address);
        waitUntil(() -> addresses.getCount() == 2);
        tap(add.findViewById(R.id.add_Location));
        Intent map = shadowOf(add).getNextStartedActivity();
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, map).setup().get();
        android.location.Address found = new android.location.Address(Locale.US);
        found.setLocality("Cairo");
        found.setAdminArea("Cairo Governorate");
        found.setAddressLine(0, "7 Nile Corniche");
        // Set just before the click because MapsActivity looks up the tapped point with the
        // geocoder.
        FixedGeocoder.found = Collections.singletonList(found);
        maps.onMapClick(new LatLng(30.05, 31.23));
        assertTrue(maps.isFinishing());
        // The chosen place is appended as a third entry and selected at position 2, after the map
        // screen finishes.
        assertEquals(3, addresses.getCount());
        assertEquals(2, addresses.getSelectedItemPosition());

        ((EditText) add.findViewById(R.id.add_order_desc)).setText("No light");
        // Skips the picker by handing the result straight to the screen with the picker's request
        // code.
        add.onActivityResult(233, Activity.RESULT_OK, photos("c.png"));
        tap(add.findViewById(R.id.add_order_save));
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        int orderId = shadowOf(add).getNextStartedActivity().getIntExtra("order_id", -1);
        assertTrue(get("getAddresses.php?" + PHONE).contains("7 Nile Corniche"));
        assertTrue(get("getSpecificOrder.php?" + orderId).contains("7 Nile Corniche"));
    }

    @Test
    public void slowAndFailingAnswersAreTold() throws Exception {
        signIn();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddOrderActivity.class).putExtra("service_id", 1);
        // Swapped in before the screen starts, so its address and model requests hit the silent
        // server and time out after 300 ms.
        answerNothing(); // the addresses and models time out
        Robolectric.buildActivity(AddOrderActivity.class, start).setup();
        waitUntil(() -> "No Connection To Server".equals(ShadowToast.getTextOfLatestToast()));

        // Restores the domain so the second screen loads its spinners from the stub.
        pointAppAtBackend();
        AddOrderActivity add = Robolectric.buildActivity(AddOrderActivity.class, start).setup().get();
        waitUntil(() -> ((Spinner) add.findViewById(R.id.spinner_address)).getCount() >= 2);
        ((EditText) add.findViewById(R.id.add_order_desc)).setText("No light");
        add.onActivityResult(233, Activity.RESULT_OK, photos("d.png"));
        // Switched only after loading, so only the save request gets HTTP 404.
        answerNotFound(); // the order is answered with HTTP 404
        tap(add.findViewById(R.id.add_order_save));
        // String.valueOf turns a missing toast into "null", so the check does not throw while
        // waiting.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 404"));
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /** The picker's answer: image files written to the app's cache folder. */
    static Intent photos(String... names) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A real 20 by 20 PNG is written, so each path decodes to a bitmap.
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        return new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths);
    }
}
