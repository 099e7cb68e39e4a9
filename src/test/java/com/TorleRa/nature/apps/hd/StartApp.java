/*
 * Resolves the launcher activity from the package manager, builds and sets it up, then walks its
 * content view tree and prints one line per view, indented by depth. No assertions are made, so
 * the test passes whenever the screen can be built.
 */
package com.TorleRa.nature.apps.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would, under Robolectric, and prints what its first screen shows.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The class comes from the launch intent, so whichever activity the manifest marks as
        // launcher is started. The same intent is passed as its starting intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // Idles the main looper so that posted work has run before anything is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen " + screen.getLocalClassName());
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        // A view without an id is printed by its class name only.
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            line += " " + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) line += " \"" + ((TextView) view).getText() + "\"";
        if (view instanceof Gallery) line += ", " + ((Gallery) view).getCount() + " wallpapers";
        System.out.println(line);
        // A Gallery prints its count instead of its children. Recursion adds two spaces per level,
        // so a TextView two groups below content prints with four spaces.
        if (view instanceof ViewGroup && !(view instanceof Gallery)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
