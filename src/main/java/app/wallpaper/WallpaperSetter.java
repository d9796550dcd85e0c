/*
 * Keeps one process-wide wallpaper setter, created lazily under a static lock. The reflective
 * subclass is chosen when DeviceCheck reports support, and the base class otherwise. Both hold a
 * WallpaperManager obtained from the application context.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import app.compat.DeviceCheck;

public class WallpaperSetter {

  private static final Object lock = new Object();
  private static WallpaperSetter instance;
  protected WallpaperManager manager;

  public WallpaperSetter(Context context) {
    manager = WallpaperManager.getInstance(context.getApplicationContext());
  }

  public static WallpaperSetter getInstance(Context context) {
    synchronized (lock) {
      // Only the first caller's context is used, and later calls return the same object whatever
      // context they pass.
      if (instance == null) {
        instance = DeviceCheck.isSupported() ? new ReflectiveWallpaperSetter(context.getApplicationContext()) : new WallpaperSetter(context.getApplicationContext());
      }
      return instance;
    }
  }

  /**
   * The base version ignores type and always uses the single-argument setStream.
   */
  public void setStream(ByteArrayInputStream input, int type) throws IOException {
    manager.setStream(input);
  }
}
