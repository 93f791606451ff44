/*
 * Runs in the background to keep the screen-on receiver registered and to watch the accelerometer,
 * changing the wallpaper on a shake when the stored mode is the sensor mode. onCreate registers
 * both hooks on the application context and onDestroy removes both, while lastChangeTime spaces
 * out shake-driven changes.
 */
package com.dralerio.mywallpaper;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.util.Log;

public class WallpaperChangeServer
        extends Service
        implements SensorEventListener {
    WallpaperChangeReceiver mWallpaperChangeReceiver;
    SensorManager mSensorManager;
    private long lastChangeTime = 0;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("WallpaperChange", "WallpaperChangeServer>>onCreate");
        if (mWallpaperChangeReceiver == null) {
            mWallpaperChangeReceiver = new WallpaperChangeReceiver();
        }
        mWallpaperChangeReceiver.register(getApplicationContext());

        mSensorManager = (SensorManager) getApplicationContext().getSystemService(Service.SENSOR_SERVICE);
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onDestroy() {
        Log.e("WallpaperChange", "WallpaperChangeServer>>onDestroy>>");
        if (mWallpaperChangeReceiver != null) {
            mWallpaperChangeReceiver.unregisterReceiver(getApplicationContext());
        }
        mSensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound, so no binder is offered.
        return null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The preference is read on every sensor event, so a mode change takes effect without
        // restarting the service.
        if (WallpaperChangeReceiver.XWALLPAPER_INTERVAL_SENSOR == WallpaperChangeReceiver.getInterval(getApplicationContext())) {
            int len = event.values.length;
            float[] values = event.values;
            // A shake is any axis past its limit: 10 m/s² on x or y, 19 on z, where gravity alone
            // already gives about 9.8 when the phone lies flat; changes are at least 3000 ms
            // apart.
            if (len == 3 && (Math.abs(values[0]) > 10 || Math.abs(values[1]) > 10 || Math.abs(values[2]) > 19) && System.currentTimeMillis() - lastChangeTime > 3000) {
                lastChangeTime = System.currentTimeMillis();
                WallpaperChangeReceiver.randomChangeWallaper(getApplicationContext());
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
