/*
 * Follows the forgotten-password path from the login screen. The update dialog must demand a
 * password and must refuse to send a code while the phone is empty. Once the phone is filled in,
 * the code entered on the verification screen has to leave the new password on the server. The
 * last check logs in over HTTP with get, so it reads the backend's data rather than anything the
 * app keeps locally.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.ahmedshaban.khadamat.activites.Dialog.UpdateDialog;
import com.example.ahmedshaban.khadamat.activites.Login.LoginActivity;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;
import com.example.ahmedshaban.khadamat.activites.Vertification.VertificationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class J5ForgottenPasswordTest extends AccountTest {

    @Test
    public void newPasswordIsSetOnTheServerAfterTheCode() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // The child at index 4 of the login button's parent is tapped as the forgotten-password
        // link. Reordering that layout breaks this line.
        tap(((ViewGroup) login.findViewById(R.id.login_btn).getParent()).getChildAt(4));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
        EditText password = dialog.findViewById(R.id.edit_update_password);
        // Submitting with an empty password must put the error on the password field.
        tap(dialog.findViewById(R.id.btn_update_password));
        assertEquals("Password required", String.valueOf(password.getError()));

        password.setText("654321");
        tap(dialog.findViewById(R.id.btn_update_password)); // no phone: no code is sent
        // Without a phone, the test expects an invalid-credential toast, no FirebaseAuth log entry
        // and no started activity. So the failure stops before any code is sent or any screen
        // opens.
        waitUntil(() -> "invalid credential".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAuth").isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.edit_update_phone)).setText(PHONE);
        tap(dialog.findViewById(R.id.btn_update_password));
        // With the phone filled in, the dialog must start the verification screen. It is built
        // from the intent that login started, so it gets the same extras.
        VertificationActivity activity = open(VertificationActivity.class, opened(login, VertificationActivity.class));
        EditText code = activity.findViewById(R.id.edit_code);
        code.setText(smsCode());
        tap(((ViewGroup) code.getParent()).getChildAt(1));
        opened(activity, ServiceActivity.class);
        // A status of 1 from login.php with 654321 proves that the password change reached the
        // server, not just the local state.
        assertTrue(get("login.php?phone=" + PHONE + "&password=654321").contains("\"status\":1"));
    }
}
