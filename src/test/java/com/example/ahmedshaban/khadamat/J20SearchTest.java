/*
 * Checks that the search screen starts and shows its layout, whose single root is a `FrameLayout`.
 */
package com.example.ahmedshaban.khadamat;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.ahmedshaban.khadamat.activites.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class J20SearchTest extends AppTest {

    @Test
    public void opensItsLayout() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view holds exactly one child, the layout's root.
        assertEquals(1, content.getChildCount());
        assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
    }
}
