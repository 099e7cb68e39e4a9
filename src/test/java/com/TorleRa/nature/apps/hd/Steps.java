/*
 * The helpers are static and keep no state of their own. They act on the test application, on its
 * settings file named by R.string.naotau, on a separate emerges file for daily ad clicks, and on
 * the main looper.
 */
package com.TorleRa.nature.apps.hd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Steps the tests share: starting the app, following it to its next screen, its settings. */
final class Steps {
    static ActivityController<petrol> launch() {
        // Runs the preview decode at once; its result still comes back through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() runs create, start, postCreate, resume and visible, so the returned controller
        // holds a resumed petrol.
        return Robolectric.buildActivity(petrol.class).setup();
    }

    /**
     * Takes the next started activity, which removes it, checks that it targets the given class,
     * and builds that class with the same intent so its extras carry over.
     */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    static SharedPreferences settings() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.naotau), Context.MODE_PRIVATE);
    }

    /**
     * Takes alternating keys and values and stores every value as a long; for example,
     * set("exception", 0, "optimal", 1) writes two keys. An odd count throws
     * ArrayIndexOutOfBoundsException. commit() writes at once, so the screen reads the new values
     * right away.
     */
    static void set(Object... keysAndValues) {
        SharedPreferences.Editor editor = settings().edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putLong((String) keysAndValues[i], ((Number) keysAndValues[i + 1]).longValue());
        }
        editor.commit();
    }

    static void adClicksToday(long clicks) {
        // java.sql.Date prints year-month-day in the default time zone. Removing the dashes leaves
        // eight digits, which form the suffix of today's bizarre key.
        String day = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        RuntimeEnvironment.getApplication().getSharedPreferences("emerges", Context.MODE_PRIVATE)
                .edit().putLong("bizarre" + day, clicks).commit();
    }

    static void installPlayServices() {
        // Registering a package named com.google.android.gms is what makes launch treat Play
        // services as present.
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
    }

    /**
     * Runs the tasks already due on the main looper without moving the clock forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
