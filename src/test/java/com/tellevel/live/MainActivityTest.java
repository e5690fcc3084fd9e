/*
 * Builds MainActivity without logging in and checks the starting state: all five bottom tabs
 * visible, the find tab selected, its fragment shown and the message fragment hidden.
 */
package com.tellevel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tellevel.live.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ServerTest {

    @Test
    public void startsWithFiveTabsAndTheFindTabShown() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        int[] tabs = {R.id.re_find, R.id.re_sipai, R.id.re_supei, R.id.re_message, R.id.re_mine};
        for (int tab : tabs) {
            assertEquals(View.VISIBLE, activity.findViewById(tab).getVisibility());
        }
        assertTrue(activity.findViewById(R.id.re_find).isSelected());
        // The fragments are read as activity fields, so these fields must stay reachable from this
        // package.
        assertTrue(activity.findMainFragment.isVisible());
        assertTrue(activity.messageFragment.isHidden());
    }
}
