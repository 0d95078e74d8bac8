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
        login.findViewById(R.id.login_btn).performClick();
        VertificationActivity activity = open(VertificationActivity.class, opened(login, VertificationActivity.class));
        EditText code = activity.findViewById(R.id.edit_code);
        ViewGroup buttons = (ViewGroup) code.getParent(); // verify, resend, back to login

        buttons.getChildAt(1).performClick();
        assertEquals("يجب ادخال الكود", String.valueOf(code.getError()));

        buttons.getChildAt(2).performClick();
        waitUntil(() -> ShadowLog.getLogsForTag("FirebaseAuth").size() == 2);
        assertEquals("SMS code for +2" + PHONE + ": " + smsCode(), ShadowLog.getLogsForTag("FirebaseAuth").get(1).msg);

        code.setText("1");
        buttons.getChildAt(1).performClick();
        waitUntil(() -> "Invalid Code".equals(ShadowToast.getTextOfLatestToast()));

        code.setText(smsCode());
        buttons.getChildAt(1).performClick();
        opened(activity, ServiceActivity.class);
        assertTrue(new Pref(activity).isVertify());

        buttons.getChildAt(3).performClick();
        opened(activity, LoginActivity.class);
    }
}
