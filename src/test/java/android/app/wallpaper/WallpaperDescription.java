package android.app.wallpaper;

/**
 * Stand-in for a gap in the host, not app code: Robolectric 4.18.1's ShadowWallpaperManager names
 * this class, which SDK 35 lacks, so WallpaperManager could not load without it.
 */
public class WallpaperDescription {
}
