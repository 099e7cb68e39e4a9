/*
 * Tests the launcher screen petrol. It checks how a launch seeds the settings file, and how a
 * Firebase node named after that file either overrides those settings or is seeded from them. It
 * checks how setting, downloading and sharing the wallpaper behave, including the storage
 * permission round trip. It also checks the gallery ad rules: a view built at the lettering mark
 * starts the aiman wait screen, subject to a per-launch cap, a rated gate and a daily click limit.
 * Bitmaps are told apart by their centre pixel.
 */
package com.TorleRa.nature.apps.hd;

import static com.TorleRa.nature.apps.hd.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PetrolTest {
    /**
     * The one permission that both download and share ask for.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Images are compared by their centre pixel only, so two wallpapers with the same centre
     * colour would look equal here.
     */
    private static int colour(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Gives the expected centre colour of a bundled wallpaper drawable.
     */
    private static int wallpaperColour(petrol screen, int drawable) {
        return colour(BitmapFactory.decodeResource(screen.getResources(), drawable));
    }

    /**
     * Robolectric records the permission request as an ACTION_REQUEST_PERMISSIONS activity.
     * Reading it removes it, so the next started activity checked afterwards is one the screen
     * opened itself.
     */
    private static void assertAsksForStorage(petrol screen) {
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    /**
     * Grants the permission in the shadow application first, so later permission checks pass. It
     * then delivers the grant with request code 101, which the screen's own request must use.
     */
    private static void grantStorage(petrol screen) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /**
     * The node is "VC" followed by the same string that Steps.settings() uses as the settings file
     * name.
     */
    private static DatabaseReference remoteNode() {
        return FirebaseDatabase.getInstance().getReference("VC" + RuntimeEnvironment.getApplication().getString(R.string.naotau));
    }

    /**
     * Play services are installed first; without them, launch only shows a toast. The fields map
     * onto local keys, as the override test shows: title to nickname, subtitle to missing, count
     * to glitter, size to lettering, duration to pathology, label to condom and description to
     * luther. timestamp is the placing compared against a roll: 100 keeps ads on and 0 turns them
     * off.
     */
    private static void storeRemoteSettings(long placing) {
        installPlayServices();
        identities remote = new identities();
        remote.title = "admob";
        remote.subtitle = "remote-unit";
        remote.timestamp = placing;
        remote.count = 2;
        remote.size = 4;
        remote.duration = 1;
        remote.imageUrl = "AD";
        remote.label = "publisher";
        remote.category = "other";
        remote.description = "0,500";
        remoteNode().setValue(remote);
    }

    /** Scrolls the gallery views on to the next lettering-th one; true when that starts an ad. */
    private static boolean galleryOffersAd(petrol screen) {
        Gallery gallery = screen.findViewById(R.id.durango);
        // The loop bound is read from settings on each pass. The start value is the screen's
        // clicks field at the time of the call.
        for (long i = screen.clicks; i < settings().getLong("lettering", 0); i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        // getNextStartedActivityForResult removes what it returns, so each round sees only an ad
        // started during that round.
        return shadowOf(screen).getNextStartedActivityForResult() != null;
    }

    @Test
    public void startSeedsSettingsAndPreviewsTheSelectedWallpaper() {
        petrol screen = launch().get();
        // After a launch the settings hold the facebook network, the delays "1000,2000", and an ad
        // every 10 gallery views.
        assertEquals("facebook", settings().getString("nickname", null));
        assertEquals("1000,2000", settings().getString("luther", null));
        assertEquals(10, settings().getLong("lettering", 0));
        // The local placing of 100 is never beaten by the roll, so the per-launch cap stays.
        assertEquals(3, settings().getLong("glitter", 0));

        Gallery gallery = screen.findViewById(R.id.durango);
        // Three wallpapers are bundled. Selecting index 2 and idling lets the posted preview
        // result arrive, so the preview shows wallpaper_3.
        assertEquals(3, gallery.getCount());
        gallery.setSelection(2);
        idle();
        ImageView preview = screen.findViewById(R.id.nobel);
        assertEquals(wallpaperColour(screen, R.drawable.wallpaper_3),
                colour(((BitmapDrawable) preview.getDrawable()).getBitmap()));
    }

    @Test
    public void setWallpaperSetsItStoresTheMessageAndOpensWord() {
        petrol screen = launch().get();
        // author sets the wallpaper. What the shadow manager holds matches wallpaper_1, the item
        // at the gallery's starting selection.
        screen.findViewById(R.id.author).performClick();

        Bitmap set = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(wallpaperColour(screen, R.drawable.wallpaper_1), colour(set));
        // The message is stored under foremost for word to show. dental and seoul each go from 0
        // to 1 on this first set.
        assertEquals("Your wallpaper is set successfully.", settings().getString("foremost", null));
        assertEquals(1, settings().getLong("dental", 0));
        assertEquals(1, settings().getLong("seoul", 0));
        follow(screen, word.class);
    }

    @Test
    public void downloadAsksForStorageThenCopiesAndRegistersTheWallpaper() throws Exception {
        petrol screen = launch().get();
        screen.findViewById(R.id.president).performClick();
        assertAsksForStorage(screen);

        grantStorage(screen);
        // The file goes to the public Downloads folder, named after the wallpaper's number: 1 for
        // the first.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "nature_wallpaper_1.jpg");
        byte[] wallpaper;
        // The expected bytes are the raw drawable resource, so the download must be a
        // byte-for-byte copy rather than a re-encoded image.
        try (InputStream in = screen.getResources().openRawResource(R.drawable.wallpaper_1)) {
            wallpaper = in.readAllBytes();
        }
        assertArrayEquals(wallpaper, Files.readAllBytes(saved.toPath()));
        // Reads the first insert that the shadow content resolver recorded, which registers the
        // saved file with the media store by path and JPEG type.
        ContentValues registered = shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), registered.getAsString(MediaStore.Images.Media.DATA));
        assertEquals("image/jpeg", registered.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals("Your wallpaper is downloaded as Download/nature_wallpaper_1.jpg",
                settings().getString("foremost", null));
        follow(screen, word.class);

        // With the permission held, a second download goes straight on and replaces the file.
        screen.findViewById(R.id.president).performClick();
        assertArrayEquals(wallpaper, Files.readAllBytes(saved.toPath()));
        // soups counts downloads: one from the granted first tap plus this one gives 2.
        assertEquals(2, settings().getLong("soups", 0));
    }

    @Test
    public void shareWaitsForStorageThenSendsTheImageThroughTheFileProvider() {
        petrol screen = launch().get();
        screen.findViewById(R.id.needless).performClick();
        assertAsksForStorage(screen);
        // A denial starts nothing. The pending share is not dropped, though: the later grant sends
        // it.
        screen.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(screen).peekNextStartedActivity());

        grantStorage(screen);
        // The grant alone triggers the share, without a second tap.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream URI uses the app package as authority with the path images/image.png, which
        // matches the cached file that must be non-empty below.
        assertEquals(Uri.parse("content://com.TorleRa.nature.apps.hd/images/image.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/png", send.getType());
        assertTrue(new File(screen.getCacheDir(), "images/image.png").length() > 0);
    }

    @Test
    public void remoteSettingsOverrideTheLocalOnes() {
        // After two launches, daisy, the remote fetch count, is 2. The other keys hold exactly
        // what storeRemoteSettings wrote.
        storeRemoteSettings(100);
        launch();
        launch();
        assertEquals("admob", settings().getString("nickname", null));
        assertEquals("remote-unit", settings().getString("missing", null));
        assertEquals(2, settings().getLong("glitter", 0));
        assertEquals(4, settings().getLong("lettering", 0));
        assertEquals(1, settings().getLong("pathology", 0));
        assertEquals("publisher", settings().getString("condom", null));
        assertEquals("0,500", settings().getString("luther", null));
        assertEquals("remote fetches", 2, settings().getLong("daisy", 0));
        // The remote network is admob with the non-empty unit "remote-unit", so its load succeeds.
        assertTrue(atlanta.isAdLoaded());
    }

    @Test
    public void emptyRemoteNodeIsSeededWithTheLocalSettings() {
        installPlayServices();
        // Clearing the node makes launch find it empty, so launch writes the local values there.
        remoteNode().setValue(null);
        launch();

        // A one-element array lets the anonymous listener pass its result out. idle() runs the
        // listener before the assertions.
        final identities[] stored = new identities[1];
        remoteNode().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                stored[0] = snapshot.getValue(identities.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        assertEquals("facebook", stored[0].title);
        assertEquals(100, stored[0].timestamp);
        assertEquals("1000,2000", stored[0].description);
    }

    @Test
    public void withoutPlayServicesAToastSaysSoAndLocalSettingsStay() {
        launch();
        // This test skips installPlayServices, so the toast reads beats and the local network
        // stays.
        assertEquals("beats", ShadowToast.getTextOfLatestToast());
        assertEquals("facebook", settings().getString("nickname", null));
    }

    @Test
    public void remotePlacingBeatenByTheRollTurnsAdsOff() {
        storeRemoteSettings(0);
        launch();
        // Placing 0 is beaten by the roll, so glitter and pathology are both written as 0. The -1
        // defaults show that the keys were actually written.
        assertEquals(0, settings().getLong("glitter", -1));
        assertEquals(0, settings().getLong("pathology", -1));
    }

    @Test
    public void everyLetteringthGalleryViewStartsTheAdAfterTheFirstDelay() {
        petrol screen = launch().get();
        assertTrue(atlanta.isAdLoaded());
        Gallery gallery = screen.findViewById(R.id.durango);
        // Nine views leave the count one short of lettering 10, so no ad starts yet. The tenth
        // starts aiman with the first delay from luther, 1000, and counts one ad in both exception
        // and convex.
        for (long i = screen.clicks; i < 9; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertNull(shadowOf(screen).peekNextStartedActivityForResult());

        gallery.getAdapter().getView(0, null, gallery);
        ShadowActivity.IntentForResult ad = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(aiman.class.getName(), ad.intent.getComponent().getClassName());
        assertEquals(1000, ad.intent.getLongExtra("delay", 0));
        assertEquals(1, settings().getLong("exception", 0));
        assertEquals(1, settings().getLong("convex", 0));
    }

    @Test
    public void galleryAdsKeepToTheLaunchCapTheRatedGateAndFiveClicksADay() {
        ActivityController<petrol> controller = launch();
        petrol screen = controller.get();
        // The first pass to the lettering mark offers an ad, and a second pass before the screen
        // resumes does not.
        assertTrue(galleryOffersAd(screen));
        assertFalse("one ad until the screen resumes", galleryOffersAd(screen));
        // A pause followed by a resume makes the screen ready to offer another ad.
        controller.pause().resume();

        set("exception", 3);
        // exception 3 equals the glitter cap of 3 seeded at launch.
        assertFalse("the launch cap of glitter is reached", galleryOffersAd(screen));
        set("gardens", 1);
        assertTrue("an ad counted on the rate screen lifts the cap", galleryOffersAd(screen));
        controller.pause().resume();

        set("exception", 0, "gardens", 0, "optimal", 1);
        assertFalse("the app was rated", galleryOffersAd(screen));
        set("optimal", 0);
        // Five ad clicks recorded for today reach the daily limit.
        adClicksToday(5);
        assertFalse("five ad clicks today", galleryOffersAd(screen));

        // A new launch under that limit does not load an ad at all.
        launch();
        assertFalse("no ad is loaded after five clicks today", atlanta.isAdLoaded());
    }
}
