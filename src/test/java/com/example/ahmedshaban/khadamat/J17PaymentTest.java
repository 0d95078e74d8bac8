/*
 * Checks the Payment tab of the order details screen: the work clock of an order in progress, and
 * the bill and rating of a finished one. The clock is read as the "h : m" text of
 * `finish_work_time` and compared before and after the test lets time pass on Robolectric's main
 * looper. The screen is opened through the shared helpers of the order details test, and the
 * backend is queried directly to compare stored values.
 */
package com.example.ahmedshaban.khadamat;

import static com.example.ahmedshaban.khadamat.J15OrderDetailsTest.details;
import static com.example.ahmedshaban.khadamat.J15OrderDetailsTest.open;
import static com.example.ahmedshaban.khadamat.J15OrderDetailsTest.tapTab;
import static com.example.ahmedshaban.khadamat.J15OrderDetailsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.ahmedshaban.khadamat.activites.OrderDetailsActivity;
import com.hsalf.smilerating.SmileRating;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

public class J17PaymentTest extends AppTest {

    /**
     * Reads the text of a `TextView` inside a dialog, such as the bill's fields.
     */
    private static String field(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Waits for the payment tab's work clock, lets two minutes pass and returns the minutes that it gained. */
    private static int gainedInTwoMinutes(Activity details) {
        waitUntil(() -> !text(details, R.id.finish_work_time).isEmpty());
        String[] before = text(details, R.id.finish_work_time).split(" : ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        String[] after = text(details, R.id.finish_work_time).split(" : ");
        // The "h : m" text is turned into total minutes before subtracting. For example, "1 : 30"
        // before and "1 : 32" after gives 92 - 90 = 2.
        return Integer.parseInt(after[0]) * 60 + Integer.parseInt(after[1])
                - Integer.parseInt(before[0]) * 60 - Integer.parseInt(before[1]);
    }

    @Test
    public void runsTheWorkClockOfAnOrderInProgress() throws Exception {
        signIn().setFirebaseId("j17-clock");
        // The stored start time of order 2 is read from the backend so that the start time shown
        // can be compared with it.
        String start = new JSONObject(get("currentwork.php?2")).getString("start_time");
        // Tab 2 is Payment. The controller is kept so this first screen can be destroyed later in
        // the test.
        ActivityController<OrderDetailsActivity> closed = details(2, "01111111112", "tech2", 2);
        Activity details = closed.get();
        waitUntil(() -> !text(details, R.id.finish_work_time).isEmpty());
        assertTrue(text(details, R.id.finish_work_time).matches("1 : 3[01]")); // started 90 minutes ago
        // The shown start time is the stored "yyyy-MM-dd HH:mm:ss" value formatted as "hh:mm".
        assertEquals(new SimpleDateFormat("hh:mm", Locale.ENGLISH).format(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(start)), text(details, R.id.start_work_time));
        // An order still in progress shows no end time and offers neither bill nor rating.
        assertEquals("", text(details, R.id.end_work_time));
        assertEquals(View.GONE, details.findViewById(R.id.btn_get_bill).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_evaluate).getVisibility());

        assertEquals(2, gainedInTwoMinutes(details));
        // Moving to Details and back makes the pager rebuild the Payment page, and the rebuilt
        // page's clock must still gain exactly two minutes.
        tapTab(details, 0); // the payment tab's view goes
        tapTab(details, 2);
        assertEquals(2, gainedInTwoMinutes(details));
        closed.pause().stop().destroy();
        // A new screen opened after the first is destroyed must also gain two minutes in two, so
        // the destroyed screen's clock adds nothing to it.
        assertEquals(2, gainedInTwoMinutes(open(2, "01111111112", "tech2", 2)));
    }

    @Test
    public void showsTheBillAndRatesADoneOrder() throws Exception {
        signIn().setFirebaseId("j17-done");
        // Order 3 is finished, so the Payment tab shows its fixed times and the rating button.
        Activity details = open(3, "01555555551", "tech5", 2);
        View evaluate = details.findViewById(R.id.btn_evaluate);
        waitUntil(() -> evaluate.getVisibility() == View.VISIBLE);
        assertEquals("09:00", text(details, R.id.start_work_time));
        assertEquals("11:30", text(details, R.id.end_work_time));
        // The time from 09:00 to 11:30 is shown as "2 : 30".
        assertEquals("2 : 30", text(details, R.id.finish_work_time));

        tap(details.findViewById(R.id.btn_get_bill));
        // The bill loads after the dialog opens, so the test waits until the latest dialog's
        // `txt_reveal` shows 50 before it reads the other fields.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && field(ShadowDialog.getLatestDialog(), R.id.txt_reveal).equals("50"));
        Dialog bill = ShadowDialog.getLatestDialog();
        assertEquals("200", field(bill, R.id.txt_service));
        assertEquals("120", field(bill, R.id.txt_spare_parts));
        assertEquals("30", field(bill, R.id.txt_other));
        bill.dismiss();

        tap(evaluate);
        // A different latest dialog means the rating dialog has replaced the dismissed bill.
        waitUntil(() -> ShadowDialog.getLatestDialog() != bill);
        Dialog rating = ShadowDialog.getLatestDialog();
        View send = rating.findViewById(R.id.btn_setRate);
        tap(send);
        // Sending with no smile chosen is refused with a toast, and the dialog stays open.
        assertEquals("Please Add Rate", ShadowToast.getTextOfLatestToast());
        tap(((SmileRating) rating.findViewById(R.id.smile_rating)).getChildAt(SmileRating.GOOD));
        tap(send);
        // A rating alone is not enough: one of the choices below the smiles must be tapped too.
        assertEquals("Please Choose car", ShadowToast.getTextOfLatestToast());
        tap(rating.findViewById(R.id.firstCariaterial));
        tap(send);
        waitUntil(() -> !rating.isShowing());
        // The GOOD smile is stored as a rate of 4 for order 3.
        assertEquals(4, new JSONObject(get("currentwork.php?3")).getInt("rate"));

        Activity again = open(3, "01555555551", "tech5", 2);
        waitUntil(() -> again.findViewById(R.id.btn_get_bill).getVisibility() == View.VISIBLE);
        // Once rated, a reopened order still offers its bill but no longer offers the rating
        // button.
        assertEquals(View.GONE, again.findViewById(R.id.btn_evaluate).getVisibility());
    }
}
