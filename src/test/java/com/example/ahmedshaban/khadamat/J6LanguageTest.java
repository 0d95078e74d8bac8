/*
 * Checks the language menu on the login and service screens. Each choice must save the language in
 * Pref, set it as the first locale of the configuration, finish the screen and start the expected
 * one. After switching to Arabic, the restarted service grid must show the first service's Arabic
 * name.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.activites.Login.LoginActivity;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;

import org.junit.Test;

public class J6LanguageTest extends AccountTest {

    @Test
    public void menuSwitchesLanguageAndRestarts() {
        Pref pref = signIn();
        // The user is signed in, and the test expects different targets from login: Arabic
        // restarts LoginActivity, while English opens ServiceActivity.
        choose(open(LoginActivity.class), R.id.arabic, "ar", LoginActivity.class);
        choose(open(LoginActivity.class), R.id.english, "en", ServiceActivity.class);
        choose(open(ServiceActivity.class), R.id.english, "en", ServiceActivity.class);
        // The intent from this last switch is kept so that the Arabic screen can be built from it
        // and inspected.
        Intent restart = choose(open(ServiceActivity.class), R.id.arabic, "ar", ServiceActivity.class);
        assertEquals("ar", pref.getLanguage());

        RecyclerView grid = open(ServiceActivity.class, restart).findViewById(R.id.services_recycler_view);
        waitUntil(() -> grid.getChildCount() == 3);
        assertEquals("سباكة", ((TextView) grid.getChildAt(0).findViewById(R.id.service_name)).getText().toString());
    }

    /**
     * Clicks the menu item through the Robolectric shadow and checks the saved and applied
     * language and that the activity is finishing. It returns the intent of the started screen,
     * which opened expects to be of the restart class.
     */
    private static Intent choose(Activity activity, int item, String language, Class<? extends Activity> restart) {
        shadowOf(activity).clickMenuItem(item);
        assertEquals(language, new Pref(activity).getLanguage());
        assertEquals(language, activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(activity.isFinishing());
        return opened(activity, restart);
    }
}
