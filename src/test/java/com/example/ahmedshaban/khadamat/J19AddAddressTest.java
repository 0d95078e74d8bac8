/*
 * Checks the add-address screen: searching a place, tapping the map, saving to the backend,
 * cancelling, and leaving while a save is unanswered. The `FixedGeocoder` shadow answers every
 * geocoder lookup with the list in its static `found` field, and the test sets that field before
 * each search or map tap. A saved place is then checked in `getAddresses.php` to make sure it was
 * stored exactly once.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.widget.EditText;
import android.widget.SearchView;

import com.example.ahmedshaban.khadamat.activites.AddAddressActivity;
import com.example.ahmedshaban.khadamat.activites.PlacesActivity;
import com.example.ahmedshaban.khadamat.fragments.MapAddress.MapAddressFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

/**
 * Geocoder lookups made by the screen and its map fragment go to `FixedGeocoder`, so their results
 * come only from `FixedGeocoder.found`.
 */
@Config(shadows = FixedGeocoder.class)
public class J19AddAddressTest extends AppTest {

    @Test
    public void searchTapAndSaveStoreOnePlace() throws Exception {
        signIn().setUsername("Ahmed Hassan");
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // The name and phone fields start filled from the signed-in user.
        assertEquals("Ahmed Hassan", text(activity, R.id.user_name_add_address));
        assertEquals(PHONE, text(activity, R.id.user_phone_add_address));

        Address place = new Address(Locale.US);
        place.setLatitude(30.06);
        place.setLongitude(31.22);
        place.setLocality("Cairo");
        place.setAdminArea("Cairo Governorate");
        place.setSubAdminArea("Zamalek");
        place.setCountryName("Egypt");
        place.setPostalCode("11511");
        place.setFeatureName("26 July Street");
        FixedGeocoder.found = Collections.singletonList(place);
        ((SearchView) activity.findViewById(R.id.search)).setQuery("Zamalek", true);
        // The search does not query at once: it puts the map fragment in place with "search" and
        // the query in its arguments, and the test waits for that.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.Container_Map).getArguments().getBoolean("search"));
        MapAddressFragment map = (MapAddressFragment) activity.getSupportFragmentManager().findFragmentById(R.id.Container_Map);
        assertEquals("Zamalek", map.getArguments().getString("query"));
        map.search(); // as the map does once it is ready
        // No toast means the search found a place, the one `FixedGeocoder` returns.
        assertNull(ShadowToast.getTextOfLatestToast());
        FixedGeocoder.found = Collections.emptyList();
        map.onMapClick(new LatLng(33.0, 31.0)); // at sea
        // An empty geocoder answer for a tapped point gives a "Place Not Found" toast.
        assertEquals("Place Not Found", ShadowToast.getTextOfLatestToast());
        // The place is put back so the next tap resolves to it.
        FixedGeocoder.found = Collections.singletonList(place);

        map.onMapClick(new LatLng(30.06, 31.22));
        assertEquals("Cairo Governorate", text(activity, R.id.land_mark_add_address));
        // Tapping a point fills the landmark with the admin area, and fills the address starting
        // with the country and the locality.
        assertTrue(text(activity, R.id.address_add_address).startsWith("Egypt Cairo "));

        EditText phone = activity.findViewById(R.id.user_phone_add_address);
        phone.setText("01099999999"); // no account
        shadowOf(activity).clickMenuItem(R.id.save_item);
        // The progress dialog is taken right after saving, so the checks below refer to the save's
        // own dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> "Unknown user".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save shows the backend's message and hides the progress dialog.
        assertFalse(progress.isShowing());

        phone.setText(PHONE);
        shadowOf(activity).clickMenuItem(R.id.save_item);
        // A good save goes on to the places screen.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(progress.isShowing());
        Intent places = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlacesActivity.class.getName(), places.getComponent().getClassName());
        long later = System.currentTimeMillis() + 1000; // a second answer would have come by then
        waitUntil(() -> System.currentTimeMillis() > later);
        // The one-second wait lets a second answer arrive if the save had been sent twice. Only
        // one start of the places screen may have happened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        String stored = get("getAddresses.php?" + PHONE);
        // Splitting on the landmark pair gives one more piece than there are matches, so the count
        // must be exactly 1. For example, a single match splits the text into 2 pieces.
        assertEquals(stored, 1, stored.split("\"landmark\":\"Cairo Governorate\"").length - 1);
        assertTrue(stored, stored.contains("\"latitude\":\"30.06\""));
    }

    @Test
    public void cancelCloses() {
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // Cancel closes the screen without saving.
        shadowOf(activity).clickMenuItem(R.id.cancel_item);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingBeforeTheAnswerIsQuiet() throws Exception {
        signIn();
        ActivityController<AddAddressActivity> controller = Robolectric.buildActivity(AddAddressActivity.class).setup();
        answerNothing();
        shadowOf(controller.get()).clickMenuItem(R.id.save_item);
        // The screen is destroyed while its save has no answer, and the wait below lets that save
        // time out on a screen that is already gone.
        controller.pause().stop().destroy();
        long later = System.currentTimeMillis() + 1000; // the save has timed out by then
        waitUntil(() -> System.currentTimeMillis() > later);
    }

    /**
     * Fields on this screen are `EditText`s, read through their editable text.
     */
    private static String text(AddAddressActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
