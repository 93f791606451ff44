/*
 * Launcher activity that lets the user pick how the wallpaper changes by itself. onCreate inflates
 * the layout and wires the auto_change button to showModeChooser. showModeChooser reads the stored
 * interval from WallpaperChangeReceiver and finds its position in INTERVALS to pre-check a dialog
 * item. A pick stores INTERVALS[which] and then calls updateXWallpaperPref. INTERVALS and the
 * string array must stay in the same order, because a dialog position is used directly as an
 * index.
 */
package com.dralerio.mywallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher screen: its button picks the auto-change mode.
 */
public class MyWallpaper extends Activity {
    /**
     * The modes in the order of R.array.auto_change_wallpaper.
     */
    static final long[] INTERVALS = {
            WallpaperChangeReceiver.XWALLPAPER_INTERVAL_DISABLE,
            WallpaperChangeReceiver.XWALLPAPER_INTERVAL_5_MIN,
            WallpaperChangeReceiver.XWALLPAPER_INTERVAL_1_HOUR,
            WallpaperChangeReceiver.XWALLPAPER_INTERVAL_1_DAY,
            WallpaperChangeReceiver.XWALLPAPER_INTERVAL_SCREEN_ON,
            WallpaperChangeReceiver.XWALLPAPER_INTERVAL_POWER_ON,
            WallpaperChangeReceiver.XWALLPAPER_INTERVAL_SENSOR
    };

    /**
     * The drawable name of wallpaper index (0..14): wallpaper_1 to wallpaper_15, or their _small
     * versions.
     */
    public static String WALLPAPER_NAME(int index, boolean small) {
        // The index is zero-based, so 0 with small=true gives "wallpaper_1_small" and 14 with
        // small=false gives "wallpaper_15".
        return "wallpaper_" + (index + 1) + (small ? "_small" : "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_chooser);
        findViewById(R.id.auto_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModeChooser();
            }
        });
    }

    private void showModeChooser() {
        // If the stored interval matches no entry, item 0 (the DISABLE entry) stays checked.
        int checked = 0;
        final long interval = WallpaperChangeReceiver.getInterval(this);
        // The loop has no break, so if two entries were equal the last match would win.
        for (int i = 0; i < INTERVALS.length; i++) {
            if (INTERVALS[i] == interval) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.wallpaper_preference)
                .setSingleChoiceItems(R.array.auto_change_wallpaper, checked,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is a position in R.array.auto_change_wallpaper, so
                                // INTERVALS[which] is correct only while both lists keep the same
                                // order.
                                WallpaperChangeReceiver.setInterval(MyWallpaper.this, INTERVALS[which]);
                                // This runs after setInterval, so it acts on the mode just picked
                                // and not on the old one.
                                WallpaperChangeReceiver.updateXWallpaperPref(MyWallpaper.this);
                                dialog.dismiss();
                            }
                        })
                .show();
    }
}
