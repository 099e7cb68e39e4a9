/*
 * Drives the ad object atlanta from the launcher screen petrol and checks five behaviours: when
 * its interstitial dialog appears, how a delay passes through the aiman wait screen and back, that
 * clicks are counted per day on both networks, that load errors show as toasts, and that
 * destroying the screen releases the ad. Each test starts with launch(), which builds petrol and
 * leaves an ad loaded, and the assertions rely on that state.
 */
package com.TorleRa.nature.apps.hd;

import static com.TorleRa.nature.apps.hd.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Returns the latest dialog and fails unless it is showing. Both InterstitialAd classes show
     * their ad as an AlertDialog, so this is how a test sees an ad on screen.
     */
    private static AlertDialog shownAd() {
        AlertDialog ad = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ad != null && ad.isShowing());
        return ad;
    }

    @Test
    public void noDelayShowsTheAdAtOnce() {
        petrol screen = launch().get();
        atlanta.showWithDelay(0);
        shownAd();
        // With a zero delay nothing is started for a result, so the wait screen is skipped.
        assertNull(shadowOf(screen).peekNextStartedActivityForResult());
        // Both InterstitialAd classes clear their loaded flag in show(), so another show needs a
        // new load.
        assertFalse("a shown ad is used up", atlanta.isAdLoaded());
    }

    @Test
    public void aDelayWaitsOnThePlaceholderThenTheCallingScreenShowsTheAd() {
        petrol screen = launch().get();
        atlanta.showWithDelay(1000);
        // A 1000 ms delay starts aiman for a result. Its intent is replayed into a real aiman
        // activity so that the wait can be observed.
        ShadowActivity.IntentForResult wait = shadowOf(screen).getNextStartedActivityForResult();
        aiman placeholder = Robolectric.buildActivity(aiman.class, wait.intent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) placeholder.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Please wait, ad is loading...", ((TextView) layout.getChildAt(0)).getText().toString());

        // The first 500 ms leaves the wait screen open, and the second 500 ms reaches the 1000 ms
        // delay and finishes it. No dialog exists yet, because the calling screen shows the ad,
        // not the wait screen.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(placeholder.isFinishing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(placeholder.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // Robolectric does not return aiman's result to petrol by itself, so it is handed back
        // here. Only after that does the ad appear.
        shadowOf(screen).receiveResult(wait.intent, shadowOf(placeholder).getResultCode(), shadowOf(placeholder).getResultIntent());
        shownAd();
    }

    @Test
    public void adClicksAreCountedForTheDayOnBothNetworks() {
        petrol screen = launch().get();
        // Each pass switches network and reloads with a non-empty unit, so the load succeeds.
        // Pressing the positive button is the ad click on either network, and idle() runs posted
        // work before the count is read.
        for (String network : new String[]{"facebook", "admob"}) {
            atlanta.setNetwork(network);
            atlanta.loadAd("unit", screen);
            atlanta.showWithDelay(0);
            shownAd().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertEquals(2, atlanta.getClickCount(screen));
    }

    @Test
    public void aLoadErrorShowsAToastOnBothNetworks() {
        Activity screen = launch().get();
        atlanta.setNetwork("facebook");
        // An empty unit id fails on both networks. Facebook reports its AdError text, while Google
        // reports ERROR_CODE_INVALID_REQUEST, which is 1.
        atlanta.loadAd("", screen);
        assertEquals("ukraine: No placement id", ShadowToast.getTextOfLatestToast());
        atlanta.setNetwork("admob");
        atlanta.loadAd("", screen);
        assertEquals("ukraine: 1", ShadowToast.getTextOfLatestToast());
        assertFalse(atlanta.isAdLoaded());
    }

    @Test
    public void closingTheScreenReleasesTheAd() {
        ActivityController<petrol> controller = launch();
        assertTrue(atlanta.isAdLoaded());
        // Only after the full pause, stop and destroy sequence is the ad no longer held.
        controller.pause().stop().destroy();
        assertFalse(atlanta.isAdLoaded());
    }
}
