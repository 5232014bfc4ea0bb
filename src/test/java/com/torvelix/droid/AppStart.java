/*
 * Robolectric smoke test of app start-up. It builds the launcher activity, runs the main looper
 * until the launcher starts another activity, then builds that one too. After settling, it lists
 * the visible support fragments and renders the decor view into a bitmap, written as a PNG file
 * for inspection.
 */
package com.torvelix.droid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torvelix.droid.module.start.activity.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;

/**
 * The start (README): the app from LauncherActivity against the backend replacement, run until it
 * opened its next screen; prints what is shown and saves a picture of it as target/screen.png.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // peek leaves the intent queued, so getNextStartedActivity below can take it.
        waitUntil("the next screen", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        // The target is looked up by class name and built fresh. The casts fail if it is not an
        // Activity or, further down, not a FragmentActivity.
        Activity next = Robolectric.buildActivity(Class.forName(
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName()).asSubclass(Activity.class))
                .setup().get();
        // Gives the new screen's own requests time to answer before it is inspected.
        settle();
        StringBuilder fragments = new StringBuilder();
        for (Fragment fragment : ((FragmentActivity) next).getSupportFragmentManager().getFragments()) {
            // Fragments that the manager keeps but does not show are skipped.
            if (fragment != null && fragment.isVisible()) {
                fragments.append(' ').append(fragment.getClass().getSimpleName());
            }
        }
        System.out.println("Shown: " + next.getClass().getSimpleName() + " with" + fragments);
        View screen = next.getWindow().getDecorView();
        // Width and height come from Robolectric's layout of the window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }
}
