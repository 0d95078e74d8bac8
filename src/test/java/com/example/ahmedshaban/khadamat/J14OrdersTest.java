/*
 * Checks the orders screen for the seed customer: the full list, the in-progress filter and search
 * by service name. It checks that the empty box appears once a fresh customer's only order is
 * cancelled and hides again when an order is added. Pausing and resuming the activity reloads the
 * list, and a reload that times out must show a toast.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;

import com.example.ahmedshaban.khadamat.activites.OrdersActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class J14OrdersTest extends AppTest {

    /** The service names of the order rows on screen. */
    static List<String> rows(Activity activity) {
        // Reads only the rows the RecyclerView has laid out as children.
        return rowTexts(activity.findViewById(R.id.orders_recycler_view), R.id.service_type);
    }

    @Test
    public void listsFiltersByStatusAndSearchesByName() {
        signIn();
        Activity activity = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        waitUntil(() -> rows(activity).equals(Arrays.asList("Plumbing", "Electricity", "Air Conditioning")));

        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        // The filter runs through the toolbar menu's action; the title of the show item then names
        // the active filter.
        menu.performIdentifierAction(R.id.in_progress, 0);
        waitUntil(() -> rows(activity).equals(Arrays.asList("Electricity")));
        assertEquals("In progress", menu.findItem(R.id.show).getTitle().toString());

        ((SearchView) activity.findViewById(R.id.search_orders)).setQuery("Plumbing", true);
        // Plumbing is expected even though the filter showed only Electricity, so the search
        // reaches orders outside that filter.
        waitUntil(() -> rows(activity).equals(Arrays.asList("Plumbing")));
        assertEquals(View.GONE, activity.findViewById(R.id.linearemptyorder).getVisibility());
    }

    @Test
    public void showsTheEmptyBoxOnceTheOnlyOrderIsCancelled() throws Exception {
        get("register.php?phone=01077777777&password=x");
        // A new customer registered on the shared backend gets one address and one order straight
        // through the endpoints, and the insert ids are kept for cancelling and adding later.
        String address = new JSONObject(get("addAddress.php?userMobile=01077777777&address=Home")).getString("insertId");
        String order = new JSONObject(get("addOrder.php?phone=01077777777&service_id=1&address_id=" + address
                + "&description=Leak")).getString("insertId");
        signIn().setPhone("01077777777");
        ActivityController<OrdersActivity> controller = Robolectric.buildActivity(OrdersActivity.class).setup();
        Activity activity = controller.get();
        waitUntil(() -> rows(activity).equals(Arrays.asList("Plumbing")));

        get("cancelOrder.php?order_id=" + order); // as the order's details screen does
        // Resuming reloads the orders, so the cancellation made on the backend shows up.
        controller.pause().resume(); // back on the orders screen
        waitUntil(() -> activity.findViewById(R.id.linearemptyorder).getVisibility() == View.VISIBLE);
        // One more looper round lets the list update after the box appears, so the empty row count
        // is final.
        waitUntil(() -> true);
        assertEquals(0, rows(activity).size());

        get("addOrder.php?phone=01077777777&service_id=1&address_id=" + address + "&description=Leak");
        controller.pause().resume();
        waitUntil(() -> rows(activity).equals(Arrays.asList("Plumbing")));
        assertEquals(View.GONE, activity.findViewById(R.id.linearemptyorder).getVisibility());
    }

    @Test
    public void reportsAReloadThatTimesOut() throws Exception {
        signIn();
        ActivityController<OrdersActivity> controller = Robolectric.buildActivity(OrdersActivity.class).setup();
        // Waiting for the first load keeps its answer from racing the swap to the silent server.
        waitUntil(() -> rows(controller.get()).size() == 3);
        answerNothing();
        // The resumed reload now goes to the silent server and times out.
        controller.pause().resume();
        waitUntil(() -> "No Connection To Server".equals(ShadowToast.getTextOfLatestToast()));
    }
}
