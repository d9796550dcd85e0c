/*
 * A dimmed, full-window screen for one switch widget, chosen by the WidgetId extra. It shows that
 * widget's switches in a draggable grid and paints a blurred copy of the wallpaper behind them.
 * widgetNames is the shared state: SwitchAdapter builds a grid cell for each name and swaps
 * entries as the user drags. onPause saves the list and broadcasts an update for the widget.
 * onDestroy releases every cell's switch and unregisters the three volume sliders.
 */
package com.model.creative.switchwidget;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.blur.StackBlur;

import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.data.UserFonts;
import com.model.creative.switchwidget.util.AlarmsSeekBar;
import com.model.creative.switchwidget.util.DraggableGridView;
import com.model.creative.switchwidget.util.MediaSeekBar;
import com.model.creative.switchwidget.util.MyScrollView;
import com.model.creative.switchwidget.util.RingtoneSeekBar;
import com.umeng.analytics.MobclickAgent;

import switchconfig.SwitchWidgetConfig;

import java.util.ArrayList;

public class SettingSwitchActivity extends Activity {

    /**
     * Switch names in grid order. It is package-private so that SwitchAdapter can read it and
     * reorder it in place, and it stays null when onCreate returns early.
     */
    ArrayList widgetNames;
    private float density;
    private DraggableGridView gridView;
    private View panelBackground;
    private View parentView;
    private LinearLayout contentLayout;
    private TextView titleView;
    private int widgetId;
    private MyScrollView scrollView;
    private RingtoneSeekBar ringtoneSeekBar;
    private MediaSeekBar mediaSeekBar;
    private AlarmsSeekBar alarmsSeekBar;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_switch_activity);
        // The window behind this activity is dimmed to half strength.
        getWindow().setDimAmount(0.5F);

        parentView = findViewById(R.id.parent);

        ringtoneSeekBar = findViewById(R.id.ring_seekbar);
        mediaSeekBar = findViewById(R.id.media_seekbar);
        alarmsSeekBar = findViewById(R.id.alarms_seekbar);

        // With no WidgetId extra the id is 0 and onCreate stops here. Every field other than
        // parentView and the sliders then stays unset.
        widgetId = getIntent().getIntExtra("WidgetId", 0);
        if (widgetId == 0) {
            return;
        }

        density = getResources().getDisplayMetrics().density;

        panelBackground = findViewById(R.id.switch_panel_background);
        this.titleView = findViewById(R.id.title);
        contentLayout = findViewById(R.id.switch_content);
        // The top padding clears the status bar plus a fixed gap: 31dp on devices where
        // isAllScreenDevice is true, 21dp otherwise. At density 3 with an 72px status bar that
        // gives 72 + 93 = 165px.
        int padding = Utilities.getStatusBarHeight(this);
        if (Utilities.isAllScreenDevice(this)) {
            padding += Utilities.pxFromDp(31, getResources().getDisplayMetrics());
        } else {
            padding += Utilities.pxFromDp(21, getResources().getDisplayMetrics());
        }
        contentLayout.setPadding(contentLayout.getPaddingLeft(), padding,
                contentLayout.getPaddingRight(), contentLayout.getPaddingBottom());

        TextView descriptionView = findViewById(R.id.switch_description);

        Typeface font = UserFonts.getTypefaceFromPref(this);
        if (font != null) {
            int fontStyle = UserFonts.getTypefaceStyleFromPref(this);
            descriptionView.setTypeface(font, fontStyle);
            this.titleView.setTypeface(font, fontStyle);
        }

        widgetNames = SwitchWidgetConfig.getSwitchNames(widgetId, this);

        gridView = findViewById(R.id.switch_grid);

        scrollView = findViewById(R.id.switch_scroll);

        // The grid and the scroll view are initialised before initLayout, the gaps and the adapter
        // are set on the grid.
        gridView.initGrid();
        scrollView.init();

        gridView.initLayout();

        // Both gaps are 3dp, for example 9px at density 3.
        this.gridView.setColumnGap((int) (3.0F * this.density));
        this.gridView.setRowGap((int) (3.0F * this.density));
        gridView.setGridAdapter(new SwitchAdapter(this));

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        Drawable drawable = null;
        // Reading the wallpaper may throw, and a failure only leaves drawable null, which skips
        // the blur below.
        try {
            drawable = wallpaperManager.getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap toBlurBitmap = null;
        if (drawable instanceof BitmapDrawable) {
            toBlurBitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        // A wallpaper that is not a BitmapDrawable, or that has no bitmap, leaves the default
        // background in place.
        if (toBlurBitmap == null) {
            return;
        }

        // The crop is the screen size, clamped to the wallpaper size so createBitmap never reads
        // outside the source. A 1080x2340 screen over a 1440x2560 wallpaper crops 1080x2340 from
        // its top-left corner.
        int cropWidth = displayMetrics.widthPixels;
        if (cropWidth > toBlurBitmap.getWidth()) {
            cropWidth = toBlurBitmap.getWidth();
        }

        int cropHeight = displayMetrics.heightPixels;
        if (cropHeight > toBlurBitmap.getHeight()) {
            cropHeight = toBlurBitmap.getHeight();
        }

        if (!toBlurBitmap.isRecycled()) {
            toBlurBitmap = Bitmap.createBitmap(toBlurBitmap, 0, 0, cropWidth, cropHeight);
            View view = parentView;
            float scaleFactor = 16;
            float radius = 4;
            Bitmap result;
            // The copy is drawn at 1/16 size before blurring, so 1080x2340 becomes 67x146 pixels,
            // which keeps the blur cheap and makes a 4px radius read as a wide blur once scaled
            // up.
            result = Bitmap.createBitmap((int) (toBlurBitmap.getWidth() / scaleFactor),
                    (int) (toBlurBitmap.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
            canvas.scale(1 / scaleFactor, 1 / scaleFactor);
            Paint paint = new Paint();
            // Bitmap filtering smooths the downscale instead of just dropping pixels.
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(toBlurBitmap, 0, 0, paint);
            // The blurred small bitmap becomes parentView's background and is stretched to the
            // view's size.
            view.setBackgroundDrawable(new BitmapDrawable(getResources(), StackBlur.blur(result, (int) radius)));
            try {
                // Asks the WallpaperManager to drop its loaded wallpaper. Any failure here is
                // ignored because the background is already set.
                wallpaperManager.forgetLoadedWallpaper();
            } catch (Exception e) {
                // ignore
            }
        }

    }

    @Override
    protected final void onDestroy() {
        // The null check in the loop condition covers an early return from onCreate, when no grid
        // was ever looked up.
        for (int i = 0; gridView != null && i < gridView.getChildCount(); i++) {
            SwitchViewImageView switchItemView = gridView.getChildAt(i).
                    findViewById(R.id.switch_item_icon);
            // Each cell's switch is released before the activity goes away.
            switchItemView.release();
        }
        // The sliders are looked up before onCreate's WidgetId check, so they are unregistered on
        // both paths.
        ringtoneSeekBar.unregisterListeners();
        mediaSeekBar.unregisterListeners();
        alarmsSeekBar.unregisterListeners();
        super.onDestroy();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // The dragged order is saved, and the widget with this id rebuilds from it.
        if (widgetNames != null) {
            SwitchWidgetConfig.saveSwitchNames(widgetId, this, widgetNames);
            // The broadcast is limited to this app's own package.
            sendBroadcast(new Intent("com.model.creative..switchwidget.ACTION_SWITCH_WIDGET_UPDATE")
                    .putExtra("WidgetId", widgetId).setPackage(getPackageName()));
        }
        // The analytics pause here pairs with the resume call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
