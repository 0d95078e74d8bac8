/*
 * Drives the order details screen under Robolectric: opens an order as the orders list does, or
 * straight from its intent, selects one of its three tabs and checks what the first page shows. It
 * also covers cancelling a pending order and a cancel or reload that gets no answer. The static
 * helpers `details`, `open`, `tapTab` and `text` are shared with the chat and payment tests, which
 * open the same screen on other tabs. All three tests sign in first so the screen has a user to
 * load orders for.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.ahmedshaban.khadamat.activites.OrderDetailsActivity;
import com.example.ahmedshaban.khadamat.activites.OrdersActivity;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class J15OrderDetailsTest extends AppTest {

    /** Opens an order as its row in the orders list opens it, and taps the given tab. */
    static ActivityController<OrderDetailsActivity> details(int order, String techPhone, String techFirebaseId, int tab) {
        // The intent comes from `NewIntent` with the order id, the technician's phone, a token
        // made from that phone and the technician's Firebase id, so every test that opens an order
        // passes the same extras.
        ActivityController<OrderDetailsActivity> details = Robolectric.buildActivity(OrderDetailsActivity.class,
                OrderDetailsActivity.NewIntent(RuntimeEnvironment.getApplication(), order, techPhone, "tok-" + techPhone,
                        techFirebaseId)).setup();
        // Tab indexes follow the titles checked below: 0 is Details, 1 is Chat and 2 is Payment.
        tapTab(details.get(), tab);
        return details;
    }

    static Activity open(int order, String techPhone, String techFirebaseId, int tab) {
        return details(order, techPhone, techFirebaseId, tab).get();
    }

    /** Taps the tab, then ends the pager's scroll to it as the frames a device draws would. */
    static void tapTab(Activity details, int tab) {
        tap(((TabLayout) details.findViewById(R.id.order_tabs)).getTabAt(tab).view);
        ViewPager pager = details.findViewById(R.id.order_detail_view_pager);
        // Idling the main looper for a second runs the callbacks the tab tap posted, so the pager
        // has started its scroll before it is advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two `computeScroll` passes are made rather than one. Without them the pager may still
        // sit between pages when the caller reads the chosen page's views.
        pager.computeScroll();
        pager.computeScroll();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAnOrderInProgressWithItsTabsIconAndImages() throws Exception {
        signIn().setFirebaseId("j15-user");
        get("uploadImgs.php?orderId=2&img1=aW1hZ2U=");
        Activity orders = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        // The orders list loads over the network, so the test waits for the "Electricity" row
        // before it looks up that row's position and taps it.
        waitUntil(() -> J14OrdersTest.rows(orders).contains("Electricity"));
        tap(((RecyclerView) orders.findViewById(R.id.orders_recycler_view))
                .getChildAt(J14OrdersTest.rows(orders).indexOf("Electricity")));
        // The row tap only asks for the details activity to start, so its intent is taken from the
        // shadow and built here. This checks the extras the list really sends.
        Intent intent = shadowOf(orders).getNextStartedActivity();
        Activity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();

        TabLayout tabs = details.findViewById(R.id.order_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab uses a custom view, so its title is read from that view's `txt_tab` text
            // rather than from the tab itself.
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.txt_tab)).getText().toString());
        }
        assertEquals(Arrays.asList("Details", "Chat", "Payment"), titles);

        // The status arrives after the screen opens, so the address and technician checks wait for
        // it first.
        waitUntil(() -> text(details, R.id.order_status).equals("InProgress"));
        assertEquals("5 Pyramids Road", text(details, R.id.order_detail_address));
        assertEquals("Hassan Omar", text(details, R.id.technician_name));
        ImageView icon = details.findViewById(R.id.order_status_image);
        // The icon is checked by the drawable resource it was made from, `R.drawable.inprogress`,
        // which matches the InProgress status.
        assertEquals(R.drawable.inprogress, shadowOf(icon.getDrawable()).getCreatedFromResId());
        RecyclerView images = details.findViewById(R.id.images_recycler_view);
        // One image was uploaded for order 2 before the screen opened, so the images list should
        // settle at exactly one item.
        waitUntil(() -> images.getAdapter().getItemCount() == 1);
        // An order in progress offers no cancel button.
        assertEquals(View.GONE, details.findViewById(R.id.cancel_request).getVisibility());
    }

    @Test
    public void cancelsAPendingOrder() throws Exception {
        signIn().setFirebaseId("j15-cancel");
        // Order 1 is opened on the Details tab. The cancel button only turns visible once the
        // order has loaded as pending.
        Activity details = open(1, "01111111111", "tech1", 0);
        View cancel = details.findViewById(R.id.cancel_request);
        waitUntil(() -> cancel.getVisibility() == View.VISIBLE);
        tap(cancel);
        // A successful cancel closes the screen.
        waitUntil(details::isFinishing);
        // The backend no longer knows order 1 afterwards, so the cancel removed it.
        assertTrue(get("getSpecificOrder.php?1").contains("Unknown order"));
    }

    @Test
    public void reportsACancelAndAReloadThatTimeOut() throws Exception {
        signIn().setFirebaseId("j15-timeout");
        // A fresh order is added through the backend and its id is read from `insertId`, so the
        // cancel that gets no answer acts on an order only this test uses.
        int order = new JSONObject(get("addOrder.php?phone=" + PHONE + "&service_id=1&address_id=1&description=Leak")).getInt("insertId");
        ActivityController<OrderDetailsActivity> details = details(order, "01111111111", "tech1", 0);
        View cancel = details.get().findViewById(R.id.cancel_request);
        waitUntil(() -> cancel.getVisibility() == View.VISIBLE);
        // From here the requests are expected to time out, as the "No Connection To Server" toast
        // awaited below shows.
        answerNothing();
        // The toast count is reset so that the count of three below includes only toasts shown
        // after this point.
        ShadowToast.reset();
        tap(cancel);
        waitUntil(() -> "No Connection To Server".equals(ShadowToast.getTextOfLatestToast()));
        // A failed cancel leaves the screen open.
        assertFalse(details.get().isFinishing());
        details.pause().resume(); // the order and its images again
        // Three toasts are expected since the reset: one for the cancel and one for each of the
        // two reads the resume starts.
        waitUntil(() -> ShadowToast.shownToastCount() == 3);
    }
}
