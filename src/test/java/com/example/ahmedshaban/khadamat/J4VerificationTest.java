/*
 * Drives the phone-verification screen that a login with the test account opens. The steps run in
 * this order: an empty code is refused, a resend sends a fresh code, a wrong code is rejected, the
 * logged code is accepted and marks the account verified, and the last button leads back to login.
 * Every action taps a child of the code field's parent by index, so the test depends on that
 * layout order.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.activites.Login.LoginActivity;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;
import com.example.ahmedshaban.khadamat.activites.Vertification.VertificationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class J4VerificationTest extends AccountTest {

    @Test
    public void codeFromTheSmsVerifiesThePhone() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password, PASSWORD);
        tap(login.findViewById(R.id.login_btn));
        VertificationActivity activity = open(VertificationActivity.class, opened(login, VertificationActivity.class));
        EditText code = activity.findViewById(R.id.edit_code);
        ViewGroup buttons = (ViewGroup) code.getParent(); // verify, resend, back to login

        // The child at index 1 is tapped as verify. The field is still empty here, so the test
        // expects the required-code error to be set on the field itself rather than shown in a
        // toast.
        tap(buttons.getChildAt(1));
        assertEquals("يجب ادخال الكود", String.valueOf(code.getError()));

        new Pref(activity).setForceResendingToken(null); // as after the app's process restarts
        // The child at index 2 is tapped as resend. With the token cleared, the test expects a
        // resend to still produce a FirebaseAuth log entry: the second one, after the one from
        // login. That entry carries the code for the number with the +2 prefix.
        tap(buttons.getChildAt(2));
        waitUntil(() -> ShadowLog.getLogsForTag("FirebaseAuth").size() == 2);
        assertEquals("SMS code for +2" + PHONE + ": " + smsCode(), ShadowLog.getLogsForTag("FirebaseAuth").get(1).msg);

        // A one-digit code must be refused. The answer is awaited by polling for the toast, not
        // asserted at once.
        code.setText("1");
        tap(buttons.getChildAt(1));
        waitUntil(() -> "Invalid Code".equals(ShadowToast.getTextOfLatestToast()));

        code.setText(smsCode());
        tap(buttons.getChildAt(1));
        opened(activity, ServiceActivity.class);
        assertTrue(new Pref(activity).isVertify());

        // The child at index 3 returns to login. This step comes after verification, so it runs on
        // the same activity that has just started ServiceActivity.
        tap(buttons.getChildAt(3));
        opened(activity, LoginActivity.class);
    }
}
