/*
 * Smoke run that starts the app the way a launcher would and prints what it shows. The launcher
 * activity is resolved from the package manager and taken through its full lifecycle, and then
 * every TextView's text in the content view is printed. After that a BOOT_COMPLETED broadcast is
 * sent, and the run reports which service it started and the stored mode.
 */
package com.dralerio.mywallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in Robolectric as a device does and prints what it shows; asserts nothing.
 * Run with: mvn -q test -Dtest=MyWallpaperStart
 */
@RunWith(RobolectricTestRunner.class)
public class MyWallpaperStart {
    @Test
    public void start() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher activity: " + launch.getComponent().getClassName());
        // The class is loaded from the resolved component name, so whatever activity the manifest
        // marks as launcher is the one built; setup() runs create, start and resume.
        final Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("Screen: " + activity.getTitle());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, so without idling it the receiver would not
        // yet have run and no started service would be recorded.
        ShadowLooper.idleMainLooper();
        System.out.println("After BOOT_COMPLETED, started: "
                + shadowOf(app).getNextStartedService().getComponent().getClassName()
                + "; mode " + WallpaperChangeReceiver.getInterval(app));
    }

    /**
     * Walks the tree depth-first. TextView is tested before ViewGroup, so buttons, which are
     * TextViews, print with their labels, and views that are neither are skipped silently.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
