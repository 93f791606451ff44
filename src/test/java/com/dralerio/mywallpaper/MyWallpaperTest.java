/*
 * Robolectric tests that drive the app through its real entry points: the launcher dialog,
 * broadcasts, a fired alarm and accelerometer events. Effects are read back through shadows: the
 * stored interval, the scheduled alarm, the next started service, which of the fifteen drawables
 * WallpaperManager holds, and log lines. Each test gets a fresh application, so the stored mode
 * and wallpaper start unset, which the "0 before" assertions rely on. The helpers broadcast and
 * choose idle the main looper so that receivers and dialog clicks have run before anything is
 * asserted.
 */
package com.dralerio.mywallpaper;

import static com.dralerio.mywallpaper.WallpaperChangeReceiver.ACTION_ALARM_ALERT;
import static com.dralerio.mywallpaper.WallpaperChangeReceiver.XWALLPAPER_INTERVAL_1_HOUR;
import static com.dralerio.mywallpaper.WallpaperChangeReceiver.XWALLPAPER_INTERVAL_5_MIN;
import static com.dralerio.mywallpaper.WallpaperChangeReceiver.XWALLPAPER_INTERVAL_DISABLE;
import static com.dralerio.mywallpaper.WallpaperChangeReceiver.XWALLPAPER_INTERVAL_POWER_ON;
import static com.dralerio.mywallpaper.WallpaperChangeReceiver.XWALLPAPER_INTERVAL_SCREEN_ON;
import static com.dralerio.mywallpaper.WallpaperChangeReceiver.XWALLPAPER_INTERVAL_SENSOR;
import static com.dralerio.mywallpaper.WallpaperChangeReceiver.getInterval;
import static com.dralerio.mywallpaper.WallpaperChangeReceiver.setInterval;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class MyWallpaperTest {
    /**
     * wallpaperSet checks these in this order and returns the first one WallpaperManager reports
     * as set.
     */
    private static final int[] WALLPAPERS = {
            R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3,
            R.drawable.wallpaper_4, R.drawable.wallpaper_5, R.drawable.wallpaper_6,
            R.drawable.wallpaper_7, R.drawable.wallpaper_8, R.drawable.wallpaper_9,
            R.drawable.wallpaper_10, R.drawable.wallpaper_11, R.drawable.wallpaper_12,
            R.drawable.wallpaper_13, R.drawable.wallpaper_14, R.drawable.wallpaper_15};

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager =
            (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /** The R.java id of the wallpaper that is set, or 0 when none of the 15 is. */
    private int wallpaperSet() {
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(app);
        for (int id : WALLPAPERS) {
            if (wallpaperManager.hasResourceWallpaper(id)) {
                return id;
            }
        }
        // 0 is never a valid resource id, so it serves as "none of the fifteen".
        return 0;
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
    }

    private String nextStartedService() {
        // Each call takes the next start from the shadow's queue, so successive calls see
        // successive startService calls.
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    /** Taps the launcher button and picks item which; returns the item that was checked. */
    private int choose(Activity activity, int which) {
        activity.findViewById(R.id.auto_change).performClick();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // This is read before the click, so it reports the mode that was stored when the dialog
        // opened, not the one being picked.
        final int checked = dialog.getListView().getCheckedItemPosition();
        shadowOf(dialog).clickOnItem(which);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        return checked;
    }

    @Test
    public void pickingAModeOnTheLauncherScreenStoresItAndSetsTheAlarm() {
        final Activity activity = Robolectric.buildActivity(MyWallpaper.class).setup().get();
        final long before = System.currentTimeMillis();
        // On a fresh state item 0 is checked; item 2 maps to XWALLPAPER_INTERVAL_1_HOUR through
        // INTERVALS.
        assertEquals(0, choose(activity, 2));
        final long after = System.currentTimeMillis();
        assertEquals(XWALLPAPER_INTERVAL_1_HOUR, getInterval(app));
        final ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // before and after bracket the pick, so a trigger of "now + one hour" must fall in that
        // window; for example, before=1000 and after=1004 allow 1000+H through 1004+H.
        assertTrue(alarm.getTriggerAtMs() >= before + XWALLPAPER_INTERVAL_1_HOUR
                && alarm.getTriggerAtMs() <= after + XWALLPAPER_INTERVAL_1_HOUR);
        assertEquals(XWALLPAPER_INTERVAL_1_HOUR, alarm.getIntervalMs());
        assertEquals(ACTION_ALARM_ALERT,
                shadowOf(alarm.operation).getSavedIntent().getAction());
        assertEquals(WallpaperChangeServer.class.getName(), nextStartedService());

        // An event mode and off cancel the alarm, and still start the service.
        assertEquals(2, choose(activity, 4));
        assertEquals(XWALLPAPER_INTERVAL_SCREEN_ON, getInterval(app));
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
        assertEquals(WallpaperChangeServer.class.getName(), nextStartedService());
        assertEquals(4, choose(activity, 0));
        assertEquals(XWALLPAPER_INTERVAL_DISABLE, getInterval(app));
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
        assertEquals(WallpaperChangeServer.class.getName(), nextStartedService());
    }

    @Test
    public void theAlarmChangesTheWallpaperInPeriodicModesOnly() {
        setInterval(app, XWALLPAPER_INTERVAL_SCREEN_ON);
        // With an event mode and then with DISABLE, the alert broadcast must leave no wallpaper
        // set.
        broadcast(ACTION_ALARM_ALERT);
        setInterval(app, XWALLPAPER_INTERVAL_DISABLE);
        broadcast(ACTION_ALARM_ALERT);
        assertEquals(0, wallpaperSet());

        setInterval(app, XWALLPAPER_INTERVAL_5_MIN);
        // The stored mode alone schedules nothing; updateXWallpaperPref sets the alarm that is
        // then fired, and the idle lets its broadcast run.
        WallpaperChangeReceiver.updateXWallpaperPref(app);
        shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        assertNotEquals(0, wallpaperSet());
    }

    @Test
    public void screenOnChangesTheWallpaperInScreenOnModeOnly() {
        // The service is created first, so the screen-on broadcasts are sent while it is running.
        Robolectric.setupService(WallpaperChangeServer.class);
        setInterval(app, XWALLPAPER_INTERVAL_5_MIN);
        broadcast(Intent.ACTION_SCREEN_ON);
        assertEquals(0, wallpaperSet());

        setInterval(app, XWALLPAPER_INTERVAL_SCREEN_ON);
        broadcast(Intent.ACTION_SCREEN_ON);
        assertNotEquals(0, wallpaperSet());
    }

    @Test
    public void bootStartsTheServiceAndChangesTheWallpaperInPowerOnModeOnly() {
        // In the default mode, boot starts the service without changing the wallpaper.
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(WallpaperChangeServer.class.getName(), nextStartedService());
        assertEquals(0, wallpaperSet());

        setInterval(app, XWALLPAPER_INTERVAL_POWER_ON);
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(WallpaperChangeServer.class.getName(), nextStartedService());
        assertNotEquals(0, wallpaperSet());
    }

    private long changes() {
        // Changes are counted from log lines, because wallpaperSet cannot tell two changes apart
        // when the same drawable is drawn twice.
        return ShadowLog.getLogsForTag(WallpaperChangeReceiver.TAG).stream()
                .filter(item -> item.msg.contains("randomChangeWallaper>>resId")).count();
    }

    @Test
    public void aShakeChangesTheWallpaperInShakeModeAtMostOnceIn3Seconds() throws InterruptedException {
        final SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        Robolectric.setupService(WallpaperChangeServer.class);
        // Each call builds one accelerometer event from x, y, z values and hands it to the
        // registered listeners synchronously.
        final Consumer<float[]> sense = values -> shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, values).build());

        setInterval(app, XWALLPAPER_INTERVAL_SCREEN_ON);
        // A reading of magnitude about 15.5 (sqrt(12²+9.8²)) is ignored in screen-on mode, and a
        // gravity-only reading is ignored in sensor mode, so no change is logged.
        sense.accept(new float[] {0f, 12f, 9.8f});
        setInterval(app, XWALLPAPER_INTERVAL_SENSOR);
        sense.accept(new float[] {0f, 0f, 9.8f});
        assertEquals(0, changes());

        sense.accept(new float[] {0f, 12f, 9.8f});
        assertNotEquals(0, wallpaperSet());
        // A second strong reading right after the first must not count, which leaves the count at
        // 1.
        sense.accept(new float[] {0f, 0f, 20f});
        assertEquals(1, changes());
        // The service reads the wall clock, which Robolectric leaves running.
        Thread.sleep(3100);
        // After just over 3 seconds, a reading strong on the x axis alone is accepted.
        sense.accept(new float[] {-11f, 0f, 9.8f});
        assertEquals(2, changes());
    }

    @Test
    public void theWallpaperIsOneOfTheFifteenDrawables() {
        final Set<Integer> seen = new HashSet<>();
        // The 1000 cap bounds the loop, and the loop ends early once all fifteen have appeared;
        // the test fails if any drawable never shows up within the cap.
        for (int i = 0; i < 1000 && seen.size() < WALLPAPERS.length; i++) {
            WallpaperChangeReceiver.randomChangeWallaper(app);
            final int id = wallpaperSet();
            assertNotEquals(0, id);
            seen.add(id);
        }
        assertEquals(WALLPAPERS.length, seen.size());
    }

    @Test
    public void thePreferenceScreenOpens() {
        final Activity activity =
                Robolectric.buildActivity(WallpaperPreferenceActivity.class).setup().get();
        // The activity passes only if setup leaves it not finishing and its decor view visible.
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.getWindow().getDecorView().getVisibility());
    }
}
