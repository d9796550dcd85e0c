package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.model.creative.launcher.Utilities;
import com.taboola.android.utils.PackedDateTime;

import java.util.ArrayList;

import app.io.IconShapeMode;

/**
 * The icon settings that the icon editor writes and the desktop's icon drawing reads: the shape (one
 * of the built-in shapes, or one of the icon theme's masks), the icon's scale inside it, whether the
 * icon is cut to the shape, and the colour of the shape behind it. Kept in the launcher's preferences.
 */
public class ThemeUtil2 {
    private static final String SHAPE = "pref_icon_shape", INDEX = "pref_icon_shape_index",
            SCALE = "pref_icon_scale", FORCE = "pref_icon_force_shape",
            COLOR = "pref_icon_border_color", AUTO = "pref_icon_auto_border_color";
    /**
     * The themed icon is always drawn into a square bitmap of 192 by 192 px, whatever the icon's
     * own size.
     */
    private static final int SIZE = 192;

    /** One of the icon theme's masks, offered beside the built-in shapes. */
    public static class ThemeMatchBean {
        public final Drawable icon;

        public ThemeMatchBean(Drawable icon) {
            this.icon = icon;
        }
    }

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final ArrayList<ThemeMatchBean> mThemeMatchBeans = new ArrayList<>();

    /** The settings as stored; the theme's masks are those of the icon theme in use (SettingData's). */
    public ThemeUtil2(Context context) {
        this(context, com.model.creative.launcher.setting.data.SettingData.getThemePackageName(context));
    }

    /** The settings as stored, offering the masks of the icon theme themePackage (none if null). */
    public ThemeUtil2(Context context, String themePackage) {
        mContext = context;
        mPrefs = Utilities.getPrefs(context);
        try {
            // A package that is not installed throws NameNotFoundException, caught below, which
            // leaves the list empty. Masks are added as iconmask, then iconback, so index 0 is
            // iconmask when the theme has both.
            Resources res = context.getPackageManager().getResourcesForApplication(themePackage);
            for (String name : new String[]{"iconmask", "iconback"}) {
                int id = res.getIdentifier(name, "drawable", themePackage);
                if (id != 0) {
                    mThemeMatchBeans.add(new ThemeMatchBean(res.getDrawable(id)));
                }
            }
        } catch (Exception noTheme) {
            // no icon theme, or one without masks
        }
    }

    public float getIconScale() {
        return mPrefs.getFloat(SCALE, 1f);
    }

    public void setIconScale(float scale) {
        mPrefs.edit().putFloat(SCALE, scale).apply();
    }

    /** The built-in shape, or null when a theme mask (or nothing) is chosen. */
    public IconShapeMode getIconShape() {
        return PackedDateTime.iconShapeForKey(mPrefs.getString(SHAPE, ""));
    }

    public void setIconShape(IconShapeMode mode) {
        // The mask index is reset to 0, so a later switch to the theme's masks starts from the
        // first one.
        mPrefs.edit().putString(SHAPE, mode == null ? "" : PackedDateTime.iconShapeKey(mode)).putInt(INDEX, 0).apply();
    }

    public ArrayList<ThemeMatchBean> getThemeMatchBeans() {
        return mThemeMatchBeans;
    }

    public void setMatchBean(ThemeMatchBean bean) {
        // Clearing the shape key is what marks a theme mask as the choice. The index selects which
        // mask.
        mPrefs.edit().putString(SHAPE, "").putInt(INDEX, mThemeMatchBeans.indexOf(bean)).apply();
    }

    /** The chosen theme mask's place in getThemeMatchBeans(); 0 when a built-in shape is chosen. */
    public int getShapeIndex() {
        return mPrefs.getInt(INDEX, 0);
    }

    public boolean isForceShape() {
        return mPrefs.getBoolean(FORCE, false);
    }

    public void setForceShape(boolean force) {
        mPrefs.edit().putBoolean(FORCE, force).apply();
    }

    public int getBorderColor() {
        return mPrefs.getInt(COLOR, 0);
    }

    public void setColor(int color) {
        // Choosing a colour turns automatic colour off, so this fixed colour is the one used.
        mPrefs.edit().putInt(COLOR, color).putBoolean(AUTO, false).apply();
    }

    /** The shape behind each icon takes the icon's own colour. */
    public void useThemeColor() {
        mPrefs.edit().putBoolean(AUTO, true).apply();
    }

    public boolean isAutoBorderColor() {
        return mPrefs.getBoolean(AUTO, false);
    }

    /**
     * The icon drawn the stored way: the shape in the border colour behind it (a theme's mask in its own
     * colours when no border colour is set), the icon at the stored scale, and, with force shape,
     * everything cut to the shape. Unchanged when no shape is chosen and the scale is 1.
     */
    public Drawable getThemedIcon(Context context, Drawable icon, String name, String packageName) {
        Drawable mask = getMask();
        float scale = getIconScale();
        // Nothing is chosen and the scale is 1, so no bitmap is made.
        if (mask == null && scale == 1f) {
            return icon;
        }
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // averageColor must run before the icon is drawn, because it moves the icon's bounds to 1
        // by 1. A colour of 0 means none is set.
        int color = isAutoBorderColor() ? averageColor(icon) : getBorderColor();
        // A built-in shape without a colour is not painted behind the icon. Force shape may still
        // use it to cut the icon.
        if (mask != null && (color != 0 || getIconShape() == null)) {
            // SRC_IN keeps the mask's alpha and replaces its colours with the border colour.
            mask.setColorFilter(color == 0 ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            mask.draw(canvas);
            // A theme mask drawable is kept in mThemeMatchBeans and reused for every icon, so the
            // filter must not stay on it.
            mask.setColorFilter(null);
        }
        // Example: scale 0.8 gives 192 * 0.2 / 2 = 19.2, rounded to 19, so the icon fills 19..173.
        // A scale above 1 gives a negative inset, and the bitmap's edges clip the icon.
        int inset = Math.round(SIZE * (1 - scale) / 2);
        // This changes the bounds of the caller's drawable.
        icon.setBounds(inset, inset, SIZE - inset, SIZE - inset);
        icon.draw(canvas);
        // DST_IN keeps what has been drawn only where the shape has alpha. The shape is drawn
        // without a colour filter because only its alpha counts.
        if (mask != null && isForceShape()) {
            Bitmap shape = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            mask.draw(new Canvas(shape));
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(shape, 0, 0, paint);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** The chosen shape's drawable at the icon size (the theme's first mask unless another is chosen), or null. */
    private Drawable getMask() {
        IconShapeMode mode = getIconShape();
        Drawable mask = null;
        if (mode != null && mode.drawableName != null) {
            // An id of 0 means the app has no drawable by that name, and then there is no mask.
            int id = mContext.getResources().getIdentifier(mode.drawableName, "drawable", mContext.getPackageName());
            // mutate() keeps the colour filter set in getThemedIcon off other drawables loaded
            // from this resource.
            mask = id == 0 ? null : mContext.getResources().getDrawable(id).mutate();
        } else if (mode == null && getShapeIndex() < mThemeMatchBeans.size()) {
            mask = mThemeMatchBeans.get(getShapeIndex()).icon;
        }
        if (mask != null) {
            // Bounds are set again on every call, because the theme's mask drawable is shared
            // between calls.
            mask.setBounds(0, 0, SIZE, SIZE);
        }
        return mask;
    }

    private static int averageColor(Drawable icon) {
        Bitmap one = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // The icon shrunk to one pixel stands in for its average colour.
        icon.setBounds(0, 0, 1, 1);
        icon.draw(new Canvas(one));
        // Alpha is forced opaque, so the result is never 0 and always counts as a set colour.
        return one.getPixel(0, 0) | 0xFF000000;
    }
}
