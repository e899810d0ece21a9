package stubs;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in shadow for the device's WallpaperManager: Robolectric 4.18.1's own cannot load on
 * SDK 35. It keeps the last bitmap set as the wallpaper.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerStandIn {
	public static Bitmap wallpaper;

	@Implementation
	protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
		wallpaper = fullImage;
		// Always 1 in this stub, unlike Android, which returns the new wallpaper's id, or 0 if
		// setting it failed.
		return 1;
	}
}
