/*
 * Swaps the device wallpaper for a random bundled drawable, driven by one long preference that
 * holds either a period in milliseconds or a negative mode code. updateXWallpaperPref turns a
 * positive period into a repeating wake-up alarm whose broadcast comes back to onReceive, and
 * cancels the alarm otherwise; it then starts WallpaperChangeServer. onReceive also handles boot
 * and screen-on broadcasts, each acting only when the stored mode matches. Every change goes
 * through randomChangeWallaper, which resets the static tryCount shared with
 * getRandomWallaperResId before each pick.
 */
package com.dralerio.mywallpaper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.util.Random;

public class WallpaperChangeReceiver extends BroadcastReceiver {
    public final static String TAG = "WallpaperChange";
    public final static boolean LOGD = true;
    /**
     * 每隔5分钟换一次壁纸
     */
    public static final long XWALLPAPER_INTERVAL_5_MIN = 1000 * 60 * 5;
    /**
     * 每隔1小时换一次壁纸
     */
    public static final long XWALLPAPER_INTERVAL_1_HOUR = 1000 * 60 * 60;
    /**
     * 每隔一天换一次壁纸
     */
    public static final long XWALLPAPER_INTERVAL_1_DAY = 1000 * 60 * 60 * 24;
    /**
     * 每次亮屏的时候换一次壁纸
     */
    public static final long XWALLPAPER_INTERVAL_SCREEN_ON = -1;
    /**
     * 每次开机的时候换一次壁纸
     */
    public static final long XWALLPAPER_INTERVAL_POWER_ON = -2;
    /**
     * 每次摇晃手机的时候换一次壁纸
     */
    public static final long XWALLPAPER_INTERVAL_SENSOR = -3;
    /**
     * 不自动换壁纸
     */
    public static final long XWALLPAPER_INTERVAL_DISABLE = -4;
    /**
     * Action of the alarm broadcast scheduled by updateXWallpaperPref; onReceive compares against
     * it case-insensitively.
     */
    public static final String ACTION_ALARM_ALERT = "com.dralerio.mywallpaper.ACTION_ALARM_ALERT_WALLPAPER";
    /**
     * 检测wallpaper存在次数，最多存在一遍。
     * 如果不存在，则可能存在换名字或者减少壁纸
     */
    private static int tryCount = 1;
    public static final String WALLPAPER_INTERVAL_KEY =
            "WALLPAPER_INTERVAL_KEY";

    /**
     * Returns XWALLPAPER_INTERVAL_DISABLE when nothing has been saved yet, so a fresh install
     * changes nothing automatically.
     */
    public static long getInterval(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(
                WALLPAPER_INTERVAL_KEY, XWALLPAPER_INTERVAL_DISABLE);
    }

    /**
     * Writes synchronously with commit and returns its success; the alarm is not touched here, so
     * a new period only takes effect once updateXWallpaperPref runs.
     */
    public static boolean setInterval(Context context, long interval) {
        final SharedPreferences sp =
                PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putLong(WALLPAPER_INTERVAL_KEY, interval);
        return editor.commit();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        final long interval = getInterval(context);
        if (LOGD) {
            Log.e(TAG, "WallpaperChangeReceiver>>onReceive>>Interval="
                    + interval + ",action=" + action);
        }
        // Boot always starts the service so the screen-on receiver and shake listener exist again,
        // whatever the mode; the wallpaper itself changes only in power-on mode.
        if (Intent.ACTION_BOOT_COMPLETED.equalsIgnoreCase(action)) {      //开机
            context.startService(
                    new Intent(context, WallpaperChangeServer.class));
            if (XWALLPAPER_INTERVAL_POWER_ON == interval) {
                randomChangeWallaper(context);
            }
        } else if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action)) {    //亮屏
            if (XWALLPAPER_INTERVAL_SCREEN_ON == interval) {
                randomChangeWallaper(context);
            }
        } else if (ACTION_ALARM_ALERT.equalsIgnoreCase(action)) {
            // Alarm broadcasts act only for timed modes; under any negative mode code a leftover
            // alarm is ignored.
            if (0 < interval) {
                randomChangeWallaper(context);
            }
        }
    }

    public static void randomChangeWallaper(Context context) {
        final WallpaperManager wallpaperManager =
                WallpaperManager.getInstance(context);
        // Resetting the shared counter gives each change a fresh budget of up to 15 lookups.
        tryCount = 1;
        int resId = getRandomWallaperResId(context);
        if (0 <= resId) {
            try {
                // A failure here is only logged, and the current wallpaper stays.
                wallpaperManager.setResource(resId);
            } catch (IOException e) {
                Log.e(TAG, "WallpaperChangeReceiver>>randomChangeWallaper>>",
                        e);
            }
        }
        if (LOGD) {
            Log.e(TAG, "WallpaperChangeReceiver>>randomChangeWallaper>>resId="
                    + resId);
        }
    }

    public static int getRandomWallaperResId(Context context) {
        final Random random = new Random();
        // Picks 0 to 14; the name built from it is looked up as a drawable in this package, and
        // getIdentifier yields 0 when no such drawable exists.
        int index = random.nextInt(15);
        final Resources resources = context.getResources();
        int resId = resources.getIdentifier(
                MyWallpaper.WALLPAPER_NAME(index, false), "drawable",
                context.getPackageName());
        // On a miss, retries with a new random index, recursing until a lookup succeeds or
        // tryCount reaches 15; starting from 1, at most 15 lookups run in total.
        if (0 >= resId && tryCount < 15) {
            tryCount++;
            resId = getRandomWallaperResId(context);
        }
        return resId;
    }

    public void register(Context context) {
        final IntentFilter filter = new IntentFilter();
        // This filter covers only screen-on; boot and alarm actions are not added here.
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        context.registerReceiver(this, filter);
    }

    /**
     * Must pair with an earlier register on this same instance; Android throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(this);
    }

    public static void updateXWallpaperPref(Context context) {
        final AlarmManager alarmManager =
                (AlarmManager) context.getApplicationContext().getSystemService(
                        Context.ALARM_SERVICE);
        final Intent intent = new Intent(ACTION_ALARM_ALERT);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this action and request code 0
        // before creating a new one.
        final PendingIntent sender = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        long firstTime;
        final long xWallpaperInterval =
                getInterval(context);
        // Only a positive period schedules an alarm; every negative mode code, disable included,
        // goes to the cancel below.
        if (XWALLPAPER_INTERVAL_DISABLE < xWallpaperInterval
                && 0 < xWallpaperInterval) {
            firstTime = System.currentTimeMillis();
            // The first firing is one full period from now: the 1-hour mode first fires 3,600,000
            // ms after this call, then every hour, waking the device through RTC_WAKEUP.
            firstTime += xWallpaperInterval;

            if (0 < xWallpaperInterval) {
                alarmManager.cancel(sender);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime,
                        xWallpaperInterval, sender);
            } else {
                alarmManager.cancel(sender);
            }
        } else {
            alarmManager.cancel(sender);
        }

        if (LOGD) {
            Log.e(TAG, "WallpaperChangeReceiver>>updateXWallpaperPref>>"
                    + "xWallpaperInterval=" + xWallpaperInterval);
        }

        // Started on every call, whatever the mode, so the screen-on and shake hooks exist;
        // startService returns the running component, or null if the service cannot be found.
        final ComponentName cn = context.startService(
                new Intent(context, WallpaperChangeServer.class));
        Log.e(TAG, "cn=" + cn);
    }

}
