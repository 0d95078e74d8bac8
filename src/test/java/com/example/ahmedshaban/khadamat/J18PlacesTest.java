/*
 * Checks the saved places screen: how its rows are filled from the backend's addresses for the
 * user, the add action, deleting a row and the empty panel. Each test builds `PlacesActivity` from
 * its own `newIntent`, waits for the list read over the network, then compares the rows with what
 * `getAddresses.php` returns for the phone. A last test leaves the screen while a read is still
 * unanswered, and passes as long as nothing fails when the read times out.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.activites.AddAddressActivity;
import com.example.ahmedshaban.khadamat.activites.PlacesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

public class J18PlacesTest extends AppTest {

    @Test
    public void placesListedAddOpensTheFormDeleteRemovesOne() throws Exception {
        signIn().setUsername("Ahmed Hassan");
        // The screen is opened with `null` as the intent's second argument, which is how all three
        // tests here open it.
        PlacesActivity activity = Robolectric.buildActivity(PlacesActivity.class,
                PlacesActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        RecyclerView list = activity.findViewById(R.id.address_recycler_view);
        // The signed-in user starts with two stored places.
        waitUntil(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        // The row shows the name saved for the signed-in user.
        assertEquals("Ahmed Hassan", ((TextView) row.findViewById(R.id.user_name_address)).getText().toString());
        assertEquals("Cairo,Near the museum", ((TextView) row.findViewById(R.id.address1)).getText().toString());
        assertEquals("12 Tahrir Street", ((TextView) row.findViewById(R.id.address2)).getText().toString());
        // The empty panel stays hidden while there are rows.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_address).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.add_place);
        // The add menu item only starts the add-address screen. Nothing is saved here.
        assertEquals(AddAddressActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(row.findViewById(R.id.btn_delete_address));
        // The list is expected to drop to one row after the delete, and the screen must stay open.
        waitUntil(() -> list.getChildCount() == 1); // the list is read again
        assertFalse(activity.isFinishing());
        assertEquals("5 Pyramids Road", ((TextView) list.getChildAt(0).findViewById(R.id.address2)).getText().toString());
        String left = get("getAddresses.php?" + PHONE);
        // The backend itself no longer has the deleted address, and still has the other one.
        assertFalse(left, left.contains("12 Tahrir Street"));
        assertTrue(left, left.contains("5 Pyramids Road"));
    }

    @Test
    public void noPlacesShowsTheEmptyPanelUntilOneIsAdded() throws Exception {
        get("register.php?phone=01088888888&password=x");
        // The phone just registered has no places, so the screen should show its empty panel and
        // no rows.
        signIn().setPhone("01088888888");
        ActivityController<PlacesActivity> controller = Robolectric.buildActivity(PlacesActivity.class,
                PlacesActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup();
        View empty = controller.get().findViewById(R.id.linear_address);
        RecyclerView list = controller.get().findViewById(R.id.address_recycler_view);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getChildCount());

        get("addAddress.php?userMobile=01088888888&address=Home"); // as the add-address screen does
        controller.pause().resume(); // back on this screen
        // Resuming reads the list again, so the place added through the backend shows up and the
        // empty panel hides.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());

        tap(list.getChildAt(0).findViewById(R.id.btn_delete_address));
        // Deleting the only place brings the empty panel back and leaves no rows.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE && list.getChildCount() == 0);
    }

    @Test
    public void leavingBeforeTheAnswerIsQuiet() throws Exception {
        signIn();
        ActivityController<PlacesActivity> controller = Robolectric.buildActivity(PlacesActivity.class,
                PlacesActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup();
        // From here reads get no answer.
        answerNothing();
        controller.pause().resume().pause().stop().destroy(); // reads again, then leaves
        long later = System.currentTimeMillis() + 1000; // the read has timed out by then
        // The test waits past the timeout after the screen is destroyed, so it fails if the late
        // failure breaks anything on a screen that is already gone.
        waitUntil(() -> System.currentTimeMillis() > later);
    }
}
