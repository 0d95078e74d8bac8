/*
 * Checks that both the user picture and the settings icon open the "Edit Profile" dialog fragment.
 * The first time, its fields must show the signed-in user's name, phone and email. The second
 * time, a new password must be saved both on the server and in Pref. shown polls the fragment
 * manager because the fragment's dialog exists and shows only after the fragment has been added.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J8EditProfileTest extends AccountTest {

    @Test
    public void pictureAndSettingsOpenTheProfile() throws Exception {
        Pref pref = signIn();
        ServiceActivity activity = open(ServiceActivity.class);
        // Waits for the profile data to reach Pref and for the picture to load, so that the fields
        // checked below are already filled.
        waitUntil(() -> !pref.getUsername().isEmpty());
        ImageView picture = activity.findViewById(R.id.img_user);
        waitUntil(() -> picture.getDrawable() != null); // images/01000000000.jpg

        tap(activity.findViewById(R.id.img_user));
        Dialog profile = shown(activity);
        assertEquals("Ahmed Hassan " + PHONE + " ahmed@example.com", text(profile, R.id.edit_profile_name) + " "
                + text(profile, R.id.edit_profile_phone) + " " + text(profile, R.id.edit_profile_email));
        profile.dismiss();
        // The fragment has to be gone before the second open. Otherwise shown would find the old
        // fragment under the same tag and return its dismissed dialog.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("Edit Profile") == null);

        tap(activity.findViewById(R.id.img_setting));
        profile = shown(activity);
        ((TextView) profile.findViewById(R.id.edit_profile_password)).setText("abcdef");
        tap(profile.findViewById(R.id.btn_update_password));
        waitUntil(() -> "Password updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A login with the new password must succeed on the server, and Pref must hold the same
        // password, so both copies change together.
        assertTrue(get("login.php?phone=" + PHONE + "&password=abcdef").contains("\"status\":1"));
        assertEquals("abcdef", pref.getPassword());
    }

    /**
     * Stores the found fragment in a one-element array because the lambda cannot assign a local
     * variable. The condition is true only once the fragment exists and its dialog is non-null and
     * showing.
     */
    private static Dialog shown(ServiceActivity activity) {
        DialogFragment[] edit = new DialogFragment[1];
        waitUntil(() -> (edit[0] = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Edit Profile")) != null && edit[0].getDialog() != null
                && edit[0].getDialog().isShowing());
        return edit[0].getDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
