package com.model.creative.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** A folder on the desktop or in the dock: its icon and name; a tap opens it. */
public class FolderIcon extends BubbleTextView {
    public static int mPreviewBackgroundPadding;
    public final FolderInfo mInfo;

    public FolderIcon(Context context, FolderInfo info) {
        super(context, null);
        mInfo = info;
        setTag(info);
        int size = Utilities.getIconSize(1, context);
        // This static field is written on every construction, so the last icon built sets the
        // padding for all of them. For example, a 96 px icon gives 12.
        mPreviewBackgroundPadding = size / 8;
        Drawable background = getFolderBackground(context);
        // setCompoundDrawables uses the drawable's own bounds. Without setBounds the background
        // would draw at zero size.
        background.setBounds(0, 0, size, size);
        setCompoundDrawables(null, background, null, null);
        setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        setTextAppearance(context, R.style.IconLabel);
        // Dock folders keep the style's label size. Other folders scale it by the desktop title
        // size setting.
        if (info.container != ItemInfo.CONTAINER_HOTSEAT) {
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getTextSize() * Utilities.getTitleScale(context, "pref_desktop_title_size"));
        }
        updateLabel();
    }

    /**
     * The folder's background as the settings chose it (pref_key_folder_preview_background): 1 plain,
     * 2 rounded, 3 circle, 4 square, 5 transparent, 6 the chosen picture (plain until one is chosen).
     */
    static Drawable getFolderBackground(Context context) {
        String style = Utilities.getPrefs(context).getString("pref_key_folder_preview_background", "6");
        String picture = Utilities.getPrefs(context).getString("pref_key_folder_preview_background_picture", null);
        // Style 6 with no chosen picture, or a picture that decodes to null, falls through to the
        // plain shape.
        if ("6".equals(style) && picture != null) {
            try (java.io.InputStream in = context.getContentResolver().openInputStream(android.net.Uri.parse(picture))) {
                android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    return new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap);
                }
            } catch (java.io.IOException | RuntimeException e) {
                // the picture is gone or unreadable: the plain background
            }
        }
        if ("5".equals(style)) {
            return new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT);
        }
        // mutate() keeps the corner and shape changes from reaching other users of the same
        // drawable resource.
        GradientDrawable shape = (GradientDrawable) context.getResources().getDrawable(R.drawable.folder_background).mutate();
        if ("2".equals(style)) {
            shape.setCornerRadius(Utilities.pxFromDp(24, context.getResources().getDisplayMetrics()));
        } else if ("3".equals(style)) {
            shape.setShape(GradientDrawable.OVAL);
        } else if ("4".equals(style)) {
            shape.setCornerRadius(0);
        }
        return shape;
    }

    /** Shows the folder's name and how many items it holds. */
    public void updateLabel() {
        // A null title shows only the count, for example " (3)".
        setText((mInfo.title == null ? "" : mInfo.title) + " (" + mInfo.contents.size() + ")");
    }
}
