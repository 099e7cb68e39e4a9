/*
 * Checks the mackenzie screen: each listed app shows its title and opens its store page, the last
 * child of the list closes the screen, and the share menu item sends this app's store link.
 */
package com.TorleRa.nature.apps.hd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MackenzieTest {
    @Test
    public void eachAppOpensItsStorePageAndTheCloseButtonCloses() {
        mackenzie screen = Robolectric.buildActivity(mackenzie.class).setup().get();
        // Each row holds the title view id, the button id, the expected title string and the
        // string with the store package id. The loop below reads them as app[0] to app[3] in that
        // order.
        int[][] apps = {
                {R.id.traveler, R.id.vehicle, R.string.expiry, R.string.howard},
                {R.id.bachelor, R.id.beer, R.string.soviet, R.string.macintosh},
                {R.id.amps, R.id.richardson, R.string.prevents, R.string.societal},
                {R.id.sonny, R.id.ecuador, R.string.anomalies, R.string.vinayak},
                {R.id.situ, R.id.ashley, R.string.elvis, R.string.electrical},
                {R.id.thesis, R.id.dilawar, R.string.exhausted, R.string.rajat},
                {R.id.clin, R.id.danielle, R.string.crazy, R.string.fictional},
                {R.id.educated, R.id.avoided, R.string.tenor, R.string.anglo}};
        for (int[] app : apps) {
            assertEquals(screen.getString(app[2]), ((TextView) screen.findViewById(app[0])).getText().toString());
            screen.findViewById(app[1]).performClick();
            // The expected URL is built from the package string resource, so changing that string
            // changes the link. getNextStartedActivity also removes the intent, so each row sees
            // only its own.
            assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + screen.getString(app[3])),
                    shadowOf(screen).getNextStartedActivity().getData());
        }
        ViewGroup list = screen.findViewById(R.id.mainLL);
        // The close control is taken to be the last child of mainLL, so adding a view after it
        // would make this click hit something else.
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareMenuSendsThisAppsStoreLink() {
        mackenzie screen = Robolectric.buildActivity(mackenzie.class).setup().get();
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared link uses http, unlike the https store links that the list opens.
        assertEquals("http://play.google.com/store/apps/details?id=com.TorleRa.nature.apps.hd",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
