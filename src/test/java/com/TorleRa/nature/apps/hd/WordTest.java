/*
 * Tests the word screen reached after setting a wallpaper. It checks the stored message, which
 * rate picture shows, when only the prompt layout remains, what the primary button opens, and when
 * the second button shows an ad or just closes. Settings persist within a test, so later openWord
 * calls see counters written by earlier ones unless they reset them.
 */
package com.TorleRa.nature.apps.hd;

import static com.TorleRa.nature.apps.hd.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WordTest {
    /**
     * Top-left pixel values of the two rate pictures. KYOTO shows while nothing has been counted.
     * SHADOW shows once an ad, a store visit or three prompts have been counted.
     */
    private static final int KYOTO = 0xFFFFC107;
    private static final int SHADOW = 0xFF9E9E9E;
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.TorleRa.nature.apps.hd";

    /** Sets a wallpaper on the launcher screen, changes the given counters, then opens word. */
    private static ActivityController<word> openWord(Object... counters) {
        // The counters are written after the set, so they replace what it stored; for example,
        // dental goes from 1 to 2.
        petrol launcher = launch().get();
        launcher.findViewById(R.id.author).performClick();
        set(counters);
        return follow(launcher, word.class);
    }

    private static int ratePicture(word screen) {
        ImageView picture = screen.findViewById(R.id.rate_5star_img);
        return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * In the prompt-only layout the second button maadhav is gone and the close button guards is
     * visible.
     */
    private static boolean promptOnly(word screen) {
        return screen.findViewById(R.id.maadhav).getVisibility() == View.GONE
                && screen.findViewById(R.id.guards).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheStoredMessageAndTheRatePicture() {
        word screen = openWord().get();
        assertEquals("Your wallpaper is set successfully.", ((TextView) screen.findViewById(R.id.shimano)).getText().toString());
        assertEquals(KYOTO, ratePicture(screen));
        assertFalse(promptOnly(screen));
    }

    @Test
    public void ratePictureAndPromptLayoutFollowTheCounters() {
        assertEquals("an ad was counted", SHADOW, ratePicture(openWord("exception", 1).get()));
        assertEquals("the store was opened", SHADOW, ratePicture(openWord("optimal", 1).get()));
        assertEquals("three prompts were shown", SHADOW, ratePicture(openWord("optimal", 0, "indo", 3).get()));

        // This layout also counts one prompt in indo and centres the primary button dillon in its
        // parent.
        word screen = openWord("glitter", 0, "dental", 2).get();
        assertTrue("no ads allowed and more sets than vinegar, on RATE", promptOnly(screen));
        assertEquals(1, settings().getLong("indo", 0));
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) screen.findViewById(R.id.dillon)
                .getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);

        // seoul 10 alone keeps both buttons. Adding interested and soups switches to the
        // prompt-only layout.
        assertFalse(promptOnly(openWord("seoul", 10).get()));
        assertTrue("over ten sets and downloads", promptOnly(openWord("seoul", 10, "interested", 1, "soups", 1).get()));
    }

    @Test
    public void primaryButtonRatesThisAppThenCloses() {
        word screen = openWord().get();
        // With no store app resolvable, the click opens the web store page, stores optimal 1 and
        // finishes.
        screen.findViewById(R.id.dillon).performClick();
        assertEquals(Uri.parse(STORE_PAGE), shadowOf(screen).getNextStartedActivity().getData());
        assertEquals(1, settings().getLong("optimal", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void primaryButtonPrefersTheStoreAppThenDeveloperPageThenMoreApps() {
        // A resolver entry for the market URL makes the primary button open the store app instead
        // of the web page.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        word screen = openWord().get();
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.TorleRa.nature.apps.hd")), store);
        screen.findViewById(R.id.dillon).performClick();
        assertEquals("com.android.vending", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());

        // Rated already: "both" alternates between the developer page and more apps.
        screen = openWord("soups", 1).get();
        screen.findViewById(R.id.dillon).performClick();
        // In the rated case the first run opens the developer page, and the next run opens
        // mackenzie. The alternation therefore persists across separate word screens.
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=developer"),
                shadowOf(screen).getNextStartedActivity().getData());
        assertTrue(screen.isFinishing());

        screen = openWord().get();
        screen.findViewById(R.id.dillon).performClick();
        assertEquals(mackenzie.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void secondButtonShowsTheAdAfterTheSecondDelayAndTheScreenClosesAfterIt() {
        ActivityController<word> controller = openWord();
        controller.get().findViewById(R.id.maadhav).performClick();
        ShadowActivity.IntentForResult ad = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(aiman.class.getName(), ad.intent.getComponent().getClassName());
        // The second button uses the second delay from luther, 2000, and counts the ad in gardens
        // and presumed.
        assertEquals(2000, ad.intent.getLongExtra("delay", 0));
        assertEquals(1, settings().getLong("gardens", 0));
        assertEquals(1, settings().getLong("presumed", 0));

        // The first resume is the return from the aiman wait screen, which keeps word open. The
        // second follows the ad and finishes it.
        controller.pause().resume();
        assertFalse("back from the wait screen", controller.get().isFinishing());
        controller.pause().resume();
        assertTrue("back from the ad", controller.get().isFinishing());
    }

    @Test
    public void secondButtonClosesInsteadOnceALimitIsReached() {
        word screen = openWord("gardens", 3).get();
        screen.findViewById(R.id.maadhav).performClick();
        assertTrue("pathology ads were shown", screen.isFinishing());

        screen = openWord("optimal", 1).get();
        screen.findViewById(R.id.maadhav).performClick();
        assertTrue("the app was rated", screen.isFinishing());

        // optimal is reset because the previous openWord in this test left it at 1, so that only
        // the click limit applies here.
        screen = openWord("optimal", 0).get();
        adClicksToday(5);
        screen.findViewById(R.id.maadhav).performClick();
        assertTrue("five ad clicks today", screen.isFinishing());
    }

    @Test
    public void closeButtonAndComingBackFromTheStoreCloseTheScreen() {
        word screen = openWord().get();
        screen.findViewById(R.id.guards).performClick();
        assertTrue(screen.isFinishing());

        ActivityController<word> controller = openWord();
        // Resuming word after a pause with no ad pending, as on a return from the store, finishes
        // it.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
