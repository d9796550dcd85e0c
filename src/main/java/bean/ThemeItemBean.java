package bean;

import android.graphics.Bitmap;

/** One app of the theme preview: its name and package, its icon, and the icon as the theme draws it. */
public class ThemeItemBean {
    /**
     * Values are stored as given; bitmaps are kept by reference, not copied.
     */
    public final String name;
    private final String packageName;
    private final Bitmap iconBitmap;
    /**
     * Null until setPreviewBitmap runs. The bean never recycles either bitmap.
     */
    private Bitmap previewBitmap;

    public ThemeItemBean(String name, String packageName, Bitmap iconBitmap) {
        this.name = name;
        this.packageName = packageName;
        this.iconBitmap = iconBitmap;
    }

    public String getPackageName() {
        return packageName;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }
}
