/*
 * An abstract widget host view drawn like a desktop shortcut: a BubbleTextView label tagged with a
 * ShortcutInfo that launches ClearAdDialogActivity, plus an optional LoadingCircle that subclasses
 * assign to loadingView. onMeasure pads the label so a cell-height block sits centred, applies the
 * theme icon background on the first pass, and places the loading view over the label's icon,
 * shrinking it to 80% when an icon background is shown.
 */
package com.model.creative.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.model.creative.launcher.BubbleTextView;
import com.model.creative.launcher.DeviceProfile;
import com.model.creative.launcher.LauncherAppState;
import com.model.creative.launcher.LauncherKKWidgetHostView;
import com.model.creative.launcher.ShortcutInfo;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.graphics.IconNormalizer;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.R;

public abstract class ShortcutStyleWidgetView extends LauncherKKWidgetHostView {
    public BubbleTextView labelView;
    protected Context appContext;
    private boolean iconApplied = false;
    protected LoadingCircle loadingView;
    private boolean iconBackgroundSet = false;
    private DeviceProfile deviceProfile;

    /**
     * appContext is assigned first because initShortcutView builds the intent's ComponentName from
     * it. These overridable calls run before any subclass field initializer or constructor body,
     * so overrides of getShortcutTitle or initShortcutView cannot rely on subclass fields.
     */
    public ShortcutStyleWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.appContext = context;
        initShortcutView();
        updateIconSize(appContext);
        applyLabelStyle(appContext);
    }

    public ShortcutStyleWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getShortcutTitle() {
        return null;
    }

    protected void initShortcutView() {
        LayoutInflater.from(getContext()).inflate(R.layout.shortcut_style_widget_label, this);
        // The inflated layout's root must be a BubbleTextView and must end up as the first child
        // of this view.
        labelView = (BubbleTextView) getChildAt(0);
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.title = this.getShortcutTitle();
        // A placeholder icon bitmap at the launcher's icon texture size, or 1 by 1 while that
        // width is zero or less.
        shortcut.mIcon = Utilities.sIconTextureWidth > 0 ? Bitmap.createBitmap(Utilities.sIconTextureWidth, Utilities.sIconTextureHeight, Bitmap.Config.ARGB_4444) : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        shortcut.intent = new Intent(Intent.ACTION_MAIN);
        shortcut.intent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.intent.setComponent(new ComponentName(appContext, ClearAdDialogActivity.class.getName()));
        shortcut.container = -100L;
        labelView.setTag(shortcut);
        labelView.applyFromShortcutInfo(shortcut, null, 1);
        labelView.mNoSelectedState = true;
    }

    /**
     * Replaces the label icon with the theme's icon background, normalized by
     * Utilities.createIconBitmap, when the theme provides one. iconApplied is set either way, so
     * onMeasure makes only one attempt; iconBackgroundSet records success and switches the loading
     * view to its 80% layout. The theme drawable must be a BitmapDrawable or null, because of the
     * cast.
     */
    protected boolean applyIconBackground() {
        BitmapDrawable iconBgDrawable = (BitmapDrawable) LauncherAppState.getInstanceNoCreate().getIconCache()
                .getThemeUtil().getIconBackgroundDrawable(null);
        if (iconBgDrawable != null) {
            Bitmap backgroundIconBitmap = iconBgDrawable.getBitmap();
            Bitmap bitmap = Utilities.createIconBitmap(new BitmapDrawable(this.getContext().getResources(), backgroundIconBitmap), this.getContext());
            BitmapDrawable drawable = new BitmapDrawable(this.getContext().getResources(), bitmap);
            int iconSize = Utilities.getIconSize(1, this.getContext());
            labelView.setIcon(drawable, iconSize);
            if (deviceProfile == null) {
                deviceProfile = LauncherAppState.getInstance(getContext()).getDynamicGrid().getDeviceProfile();
            }
            labelView.setDrawablePadding(deviceProfile);
            iconBackgroundSet = true;
        }
        iconApplied = true;
        return iconBgDrawable != null;
    }

    public final void applyLabelStyle(Context context) {
        // Label text is hidden when the hide-label preference is on or the icon scale is 1.3 or
        // more; at 1.25 the label stays visible and gets the configured colour and shadows.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_hide_icon_label", false) ||
                SettingData.getDesktopIconScale(context) >= 1.3F) {
            labelView.setTextVisibility(false);
        } else {
            labelView.setTextColor(SettingData.getDesktopIconLabelColor(context));
            labelView.setShadowsEnabled(SettingData.getDesktopEnableFontShadows(context));
        }
    }

    @Override
    public void updateLayout(Context context) {
        updateIconSize(context);
    }

    /**
     * Sizes the loading view as a square from the icon width plus an extra dimension, scaled by
     * the launcher flags and capped by the measured width. Without a loading view nothing happens,
     * so during construction it acts only if an overriding initShortcutView has set one.
     */
    public void updateIconSize(Context context) {
        if (loadingView != null) {
            Drawable iconDrawable = labelView.getCompoundDrawables()[1] == null ? labelView.getCompoundDrawables()[0] : labelView.getCompoundDrawables()[1];

            int iconWidth = iconDrawable.getBounds().width();
            // Example: a 100 px icon plus 20 px extra gives 120; with the first flag and an icon
            // background, 120 * 0.93 truncates to 111, and the second flag's 0.9 would bring it to
            // 99.
            iconWidth += this.getContext().getResources().getDimension(R.dimen.shortcut_loading_extra_size);
            ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
            if (Utilities.IS_IOS_LAUNCHER) {
                if (iconBackgroundSet || !IconNormalizer.getInstance(getContext()).isScaleEnable()) {
                    iconWidth *= 0.93F;
                } else {
                    iconWidth *= 0.83F;
                }
            }
            if (Utilities.IS_S10_LAUNCHER && IconNormalizer.getInstance(context).isScaleEnable()) {
                iconWidth *= 0.9F;
            }
            layoutParams.width = iconWidth;
            layoutParams.height = iconWidth;
            int measureWidth = this.getMeasuredWidth();
            // Before the first measure the width is 0, so the uncapped size is used; after that, a
            // view 90 px wide limits 111 to 90.
            if (measureWidth > 0) {
                layoutParams.height = layoutParams.width = Math.min(measureWidth, iconWidth);
            } else {
                layoutParams.width = iconWidth;
                layoutParams.height = iconWidth;
            }
            loadingView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onMeasure(int width, int height) {
        // Takes the spec sizes whatever their mode and does not call super, so this method
        // measures only the label and the loading view.
        int widthSize = MeasureSpec.getSize(width);
        int heightSize = MeasureSpec.getSize(height);
        this.setMeasuredDimension(widthSize, heightSize);
        LauncherAppState app = LauncherAppState.getInstance(this.getContext());
        DeviceProfile profile = app.getDynamicGrid().getDeviceProfile();
        DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
        int measuredHeight = Math.min(this.getMeasuredHeight(), profile.cellHeightPx);
        ViewGroup.LayoutParams layoutParams = labelView.getLayoutParams();
        layoutParams.width = widthSize;
        layoutParams.height = heightSize;
        // Example: a view 300 px tall with 200 px cells gives a top padding of 50, while a view
        // shorter than a cell gives 0.
        int top = (int) Math.max(0, (heightSize - measuredHeight) / 2F);
        int marginHalved = (int) (grid.edgeMarginPx / 2F);
        labelView.setPadding(marginHalved, top, marginHalved, 0);
        // The theme icon background is applied before the label is measured, so the label measures
        // with its final icon.
        if (!iconApplied) {
            applyIconBackground();
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
        labelView.measure(widthSpec, heightSpec);
        if (loadingView != null) {
            final boolean iconBgEnable = iconBackgroundSet;
            FrameLayout.LayoutParams loadingParam = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
            int loadingWidth;
            int loadingHeight;
            if (iconBgEnable) {
                Drawable drawable = labelView.getCompoundDrawables()[1] == null ? labelView.getCompoundDrawables()[0] : labelView.getCompoundDrawables()[1];
                if (!profile.isLandscape) {
                    loadingParam.gravity = Gravity.CENTER_HORIZONTAL;
                    // Centres the 80% size over the icon: an icon 120 wide and a loading width of
                    // 100 give (120 - 80) / 2 = 20, plus the top padding.
                    loadingParam.topMargin = (int) (top + (drawable.getBounds().width() - (loadingParam.width * 0.8f)) / 2);
                } else {
                    loadingParam.gravity = Gravity.CENTER_VERTICAL;
                    loadingParam.topMargin = 0;
                    // In landscape the same centring moves to the left margin, the top margin
                    // resets to 0, and gravity centres the view vertically.
                    loadingParam.leftMargin = (int) (marginHalved + (drawable.getBounds().width() - (loadingParam.width * 0.8f)) / 2);
                }
                loadingParam.width = Math.min(widthSize, loadingParam.width);
                loadingParam.height = Math.min(heightSize, loadingParam.height);
                loadingWidth = View.MeasureSpec.makeMeasureSpec((int) (loadingParam.width * 0.8F), View.MeasureSpec.EXACTLY);
                loadingHeight = (int) (loadingParam.height * 0.8F);
            } else {
                Drawable drawable = labelView.getCompoundDrawables()[1] == null ? labelView.getCompoundDrawables()[0] : labelView.getCompoundDrawables()[1];
                if (!profile.isLandscape) {
                    loadingParam.gravity = Gravity.CENTER_HORIZONTAL;
                    // Without an icon background the full size is centred: (120 - 100) / 2 = 10,
                    // plus the top padding.
                    loadingParam.topMargin = (drawable.getBounds().width() - loadingParam.width) / 2 + top;
                } else {
                    loadingParam.gravity = Gravity.CENTER_VERTICAL;
                    loadingParam.topMargin = 0;
                    loadingParam.leftMargin = (drawable.getBounds().width() - loadingParam.width) / 2 + marginHalved;
                }
                loadingParam.width = Math.min(widthSize, loadingParam.width);
                loadingParam.height = Math.min(heightSize, loadingParam.height);
                loadingWidth = View.MeasureSpec.makeMeasureSpec(loadingParam.width, View.MeasureSpec.EXACTLY);
                loadingHeight = loadingParam.height;
            }
            this.loadingView.measure(loadingWidth, View.MeasureSpec.makeMeasureSpec(loadingHeight, View.MeasureSpec.EXACTLY));
        }
    }
}
