/*
 * Sets the wallpaper through the four-argument WallpaperManager.setStream, found by reflection at
 * each call. It passes no crop rectangle, a true flag and the caller's type as the last argument.
 * If the lookup, the access or the call itself fails, it delegates to the parent's plain
 * setStream.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveWallpaperSetter extends WallpaperSetter {

  public ReflectiveWallpaperSetter(Context context) {
    super(context);
  }

  @Override
  public final void setStream(ByteArrayInputStream input, int type) throws IOException {
    // falls back to the plain setStream when the flagged variant is unavailable
    try {
      Method method = WallpaperManager.class.getMethod("setStream",
              InputStream.class, Rect.class, Boolean.TYPE, Integer.TYPE);
      // A null Rect passes no crop hint, and type is given as the final int argument.
      method.invoke(manager, input, null, Boolean.TRUE, type);
    } catch (NoSuchMethodException ex) {
      super.setStream(input, type);
    } catch (IllegalAccessException ex) {
      super.setStream(input, type);
    } catch (InvocationTargetException ex) {
      super.setStream(input, type);
    }
  }
}
