/*
 * Works out the bounds of a view's drag preview. For a TextView it takes the first non-null
 * compound drawable and records that drawable's size with its top-left corner moved to the origin.
 * It uses the intrinsic size when the drawable has no usable bounds yet.
 */
package com.model.creative.launcher.graphics;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.model.creative.launcher.PreloadIconDrawable;

public class DragPreviewProvider {
    protected final View mView;
    /** The drag preview's bounds: the icon's size at the origin; empty for other views. */
    public final Rect mPreviewBounds;
    public DragPreviewProvider(View view) {
        mPreviewBounds = new Rect();
        mView = view;
        if (!(view instanceof TextView)) {
        } else {
            Drawable[] drawableArr = ((TextView) view).getCompoundDrawables();
            int index = 0;
            Drawable drawable = null;
            // getCompoundDrawables lists the drawables in left, top, right, bottom order, so an
            // icon set only above the text is found at index 1.
            while (index < drawableArr.length) {
                drawable = drawableArr[index];
                if (drawable != null) {
                    break;
                }
                index += 1;
            }
            // A TextView without compound drawables keeps empty bounds, as other views do.
            if (drawable == null) {
                return;
            }
            Rect rect = mPreviewBounds;
            drawable.copyBounds(rect);
            // A zero width or height means the bounds were never set, so the intrinsic size is
            // used instead; otherwise bounds such as (10, 20, 58, 68) become (0, 0, 48, 48).
            if (rect.width() != 0 && rect.height() != 0) {
                rect.offsetTo(0, 0);
            } else {
                rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            if (!(drawable instanceof PreloadIconDrawable)) {
            } else {
                rect.inset(0,0);
            }
        }
    }
}
