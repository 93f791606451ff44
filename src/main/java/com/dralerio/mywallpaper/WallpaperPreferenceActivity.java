/*
 * Preference screen whose onCreate performs only the base PreferenceActivity setup and adds no
 * preferences itself.
 */
package com.dralerio.mywallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class WallpaperPreferenceActivity extends PreferenceActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
