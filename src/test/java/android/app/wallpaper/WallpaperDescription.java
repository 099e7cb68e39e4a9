// A fix for the test host, not for the app: Robolectric 4.18.1's wallpaper shadow refers to this
// API 36 class, which the SDK 35 jar lacks, so setWallpaper fails without it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
