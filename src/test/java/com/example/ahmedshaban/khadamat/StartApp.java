/*
 * Starts the launcher screen under Robolectric and keeps following whichever activity the current
 * one starts. It then prints the visible text of the final screen's view tree, depth-first.
 */
package com.example.ahmedshaban.khadamat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Not a test: the README's start command. Opens the launcher against the backend that the domain
 * setting names, follows the screens it opens and prints what the last one shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(ServiceActivity.class);
        // There are 30 rounds in all. idleFor runs main-looper tasks due within 100 ms of looper
        // time, and the real sleep gives work on other threads time to finish.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // Reading the next started intent also consumes it, so each redirect is followed once.
            // The earlier activity is not destroyed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The activity is built from the intent itself, not just its class, so its extras
                // reach the new screen.
                activity = Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
            }
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, so children of an invisible or gone
        // group are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint in brackets, and an empty TextView prints an empty
            // string. The EditText check is folded in here because an EditText is also a TextView.
            String shown = text.getText().length() == 0 && view instanceof EditText ? "[" + text.getHint() + "]" : text.getText().toString();
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
