/*
 * Shows a memory-cleaning shortcut: a LoadingCircle ring whose arc is used memory as degrees out
 * of 360, plus an icon that pops in after a clean. A tap, or startCleaning from the clean dialog,
 * runs CleanupTask. Its onPreExecute saves the current angle and drains the ring, while
 * doInBackground kills background apps and recomputes sweepAngle. When the ring's animation ends,
 * either the icon's show animation starts or showCleanResult turns the angle drop into a message
 * for the dialog or a BoostPopupView. The flags isCleaning, isCleanedUp and isResultShown gate new
 * cleans, pick the layout and route the result.
 */
package com.model.creative.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.LauncherAppState;
import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.Workspace;
import app.util.MemoryInfo;
import popup.BoostPopupView;
import v3.PreferenceHelper;
import recurrence.StringUtils;

public class ClearViewIconCircle extends ShortcutStyleWidgetView {

    public LoadingCircle loadingCircle;
    public ImageView iconView;
    /**
     * True from the start of a clean until showCleanResult clears it, so taps in between start no
     * second task.
     */
    private boolean isCleaning = false;

    /**
     * Used memory as degrees of the ring, from 0 for none to 360 for all; written by
     * refreshProgress, calculateSweepAngle and, on a worker thread, by CleanupTask.
     */
    float sweepAngle = 0;
    /**
     * Cached by calculateSweepAngle and CleanupTask so showCleanResult can turn an angle
     * difference back into a memory amount.
     */
    private long totalMemory;
    /**
     * The angle before the current clean, saved in onPreExecute; showCleanResult subtracts the new
     * angle from it.
     */
    private float lastSweepAngle = 0;
    /**
     * Wall-clock time of the last scheduled refresh; -1 makes the first visible window always
     * schedule one.
     */
    private long lastUpdateTime = -1;
    private TextView messageView;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so
     * refreshRunnable runs there.
     */
    private android.os.Handler handler = new android.os.Handler();
    /**
     * The show, hide and rotate animators are built lazily when the ring's first drain starts,
     * then reused.
     */
    private AnimatorSet showAnimator = null;
    AnimatorSet hideAnimator = null;

    ObjectAnimator rotateAnimator = null;
    private Context context;
    public static final int STATE_IDLE = 0;
    /**
     * Posted one second after the window becomes visible; once isCleanedUp is set it does nothing.
     */
    private java.lang.Runnable refreshRunnable = new java.lang.Runnable() {
        @Override
        public final void run() {
            if (!ClearViewIconCircle.this.isCleanedUp)
                ClearViewIconCircle.this.refreshProgress();
        }
    };

    /**
     * Set by startCleaning, showResult and markCleaned and only ever set true here; it centres the
     * ring and icon in onMeasure, stops the delayed refresh and routes showCleanResult.
     */
    private boolean isCleanedUp = false;
    /**
     * Set only by showResult; while true, showCleanResult uses the popup instead of the dialog's
     * message line.
     */
    private boolean isResultShown = false;


    public ClearViewIconCircle(Context context) {
        super(context, (AttributeSet) null);
    }

    public ClearViewIconCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the icon's pop-in once: scale from 0 to 1 on both axes and alpha from 0.1 to 1, all
     * three together over 300 ms; later calls keep the existing set.
     */
    static void initShowAnimator(ClearViewIconCircle circle) {
        if (circle.showAnimator == null) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(circle.iconView, View.SCALE_X, new float[]{0.0F, 1.0F});
            scaleX.setDuration(300L);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(circle.iconView, View.SCALE_Y, new float[]{0.0F, 1.0F});
            scaleY.setDuration(300L);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(circle.iconView, View.ALPHA, new float[]{0.1F, 1.0F});
            alpha.setDuration(300L);
            circle.showAnimator = new AnimatorSet();
            circle.showAnimator.play(scaleX).with(scaleY).with(alpha);
            circle.showAnimator.addListener(new ClearViewIconEndListener(circle));
        }
    }

    /**
     * Builds once a rotation from 0 to 360 and back to 0 at constant speed; a repeat count of 2
     * plays it three times at the animator's default duration.
     */
    static void initRotateAnimator(ClearViewIconCircle circle) {
        if (circle.rotateAnimator == null) {
            circle.rotateAnimator = ObjectAnimator.ofFloat(circle.iconView, View.ROTATION, new float[]{0.0F, 360.0F, 0.0F});
            circle.rotateAnimator.setRepeatCount(2);
            circle.rotateAnimator.setInterpolator(new LinearInterpolator());
            circle.rotateAnimator.addListener(new ClearViewIconBackgroundListener(circle));
        }
    }

    /**
     * Builds once the reverse of the pop-in, scaling and fading the icon to 0 over 300 ms.
     */
    static void initHideAnimator(ClearViewIconCircle circle) {
        if (circle.hideAnimator == null) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(circle.iconView, View.SCALE_X, new float[]{1.0F, 0.0F});
            scaleX.setDuration(300L);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(circle.iconView, View.SCALE_Y, new float[]{1.0F, 0.0F});
            scaleY.setDuration(300L);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(circle.iconView, View.ALPHA, new float[]{1.0F, 0.0F});
            alpha.setDuration(300L);
            circle.hideAnimator = new AnimatorSet();
            circle.hideAnimator.play(scaleX).with(scaleY).with(alpha);
            circle.hideAnimator.addListener(new ClearViewIconResetListener(circle));
        }
    }

    @Override
    public String getShortcutTitle() {
        return getResources().getString(R.string.title_clear_window);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Kept for receiver registration and memory queries, which run after initViews.
        context = mContext;
        LayoutInflater.from(context).inflate(R.layout.fk_cleaner_widget, this);
        loadingCircle = findViewById(R.id.loading_circle);
        // The ring is handed to the inherited loadingView and, below, mClickView fields.
        loadingView = loadingCircle;

        // 初始化
        iconView = new ImageView(mContext);
        iconView.setBackgroundResource(R.drawable.ic_widget_boost_bg);
        // Added on top of the inflated ring and kept hidden until a drain animation ends.
        addView(iconView);
        iconView.setVisibility(View.GONE);
        mClickView = loadingCircle;
        mClickView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Taps are ignored while the launcher workspace is in overview mode.
                if (mContext instanceof Launcher) {
                    final Workspace mWorkspace = ((Launcher) mContext).mWorkspace;
                    if (mWorkspace != null && mWorkspace.isInOverviewMode()) {
                        return;
                    }
                }

                // A tap while isCleaning is true does nothing; showCleanResult clears the flag
                // once the result is out.
                if (!isCleaning && (!isCleanedUp || isCleanedUp)) {
                    isCleaning = true;
                    new CleanupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
        // Listens to the ring's progress animator, so it hears every drain that
        // startProgressAnimation starts.
        loadingCircle.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                // Once onAnimationStart has built the show animator, the icon is revealed and pops
                // in; without it, the ring jumps to a fresh angle and the result is shown at once.
                if (showAnimator != null) {
                    iconView.setVisibility(View.VISIBLE);
                    showAnimator.start();
                } else {
                    if (loadingCircle != null) {
                        sweepAngle = calculateSweepAngle();
                        loadingCircle.setProgress(sweepAngle);
                    }

                    showCleanResult(ClearViewIconCircle.this);
                    iconView.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
                // Each init call is a no-op after the first, so repeated drains reuse the same
                // animators.
                ClearViewIconCircle.initShowAnimator(ClearViewIconCircle.this);
                ClearViewIconCircle.initRotateAnimator(ClearViewIconCircle.this);
                ClearViewIconCircle.initHideAnimator(ClearViewIconCircle.this);
            }
        });
    }

    @Override
    protected final boolean recycle() {
        boolean recycled = super.recycle();
        // Only when the base class reports the view recycled does the ring drop its icon bitmap
        // reference.
        if (recycled) {
            if (this.loadingCircle != null) {
                this.loadingCircle.releaseIcon();
            }
        }
        return recycled;
    }

    public final void startCleaning() {
        // Setting isCleanedUp switches onMeasure to the centred layout and sends the result to the
        // dialog's message line unless showResult has run.
        this.isCleaning = true;
        this.isCleanedUp = true;
        // The clean dialog's message line, which the result is written to.
        this.messageView = getRootView().findViewById(R.id.message);
        // The dialog starts this before the ring's own attach has read the memory, so read it
        // here: the ring drains from it and the freed amount is measured against it.
        this.refreshProgress();
        if (this.loadingCircle != null) {
            this.loadingCircle.setRingColor(0xFFF6F6F6);
        }

        if (this.iconView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.iconView.getLayoutParams();
            // If updateLayout made the icon larger than this view in either dimension, both
            // dimensions are clamped to the measured size; a 140 px icon in a 120 × 120 view
            // becomes 120 × 120.
            if (layoutParams.width > this.getMeasuredWidth() || layoutParams.height > this.getMeasuredHeight()) {
                layoutParams.width = this.getMeasuredWidth();
                layoutParams.height = this.getMeasuredHeight();
            }

            this.iconView.setLayoutParams(layoutParams);
        }

        (new CleanupTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void showResult() {
        // After this, results go to the popup; the ring is dimmed and its drawn icon is replaced
        // by the tinted clean icon.
        this.isCleanedUp = true;
        this.isResultShown = true;
        if (this.loadingCircle != null) {
            this.loadingCircle.setRingColor(0x40660066);
            this.loadingCircle.loadIconBitmap();
        }

    }

    public final void markCleaned() {
        // Gives the centred layout and stops the delayed refresh without starting a clean.
        this.isCleanedUp = true;
    }

    @Override
    public void updateLayout(Context context) {
        super.updateLayout(context);
        if (iconView != null) {
            int height = mClickView.getLayoutParams().height;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // The icon is square and horizontally centred, at the click view's height plus the
            // padding dimension; a height of 100 px and padding of 20 px give 120 × 120.
            layoutParams.width = (int) ((float) height + getResources().getDimension(R.dimen.cleanup_icon_padding));
            layoutParams.height = (int) ((float) height + getResources().getDimension(R.dimen.cleanup_icon_padding));
            iconView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reads and stores memory and updates the ring; the two lines after read the angle again.
        this.refreshProgress();
        this.sweepAngle = this.calculateSweepAngle();
        this.loadingCircle.setProgress(this.sweepAngle);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // unregisterReceiver throws when the receiver is not registered, for example after the
            // window was hidden, so the exception is swallowed.
            context.unregisterReceiver(this.receiver);
        } catch (Exception exception) {
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Once a clean has been marked, the ring is centred (17 is Gravity.CENTER) with no top
        // margin.
        if (loadingCircle != null && isCleanedUp) {
            FrameLayout.LayoutParams circleParams = (FrameLayout.LayoutParams) loadingCircle.getLayoutParams();
            circleParams.gravity = 17;
            circleParams.topMargin = 0;
        }

        if (iconView != null) {
            FrameLayout.LayoutParams clickParams = (FrameLayout.LayoutParams) mClickView.getLayoutParams();
            FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
            // Three icon layouts: centred once cleaned; vertically centred and pulled 4 dp left in
            // landscape outside the iOS style; otherwise horizontally centred and raised relative
            // to the click view.
            if (isCleanedUp) {
                iconParams.gravity = 17;
                iconParams.topMargin = 0;
            } else if (StringUtils.currentDeviceProfile().isLandscape && !Utilities.IS_IOS_LAUNCHER) {
                float density = this.getResources().getDisplayMetrics().density;
                iconParams.gravity = 16;
                // With a density of 3, -4 × 3 + 0.5 = -11.5, which truncates to -11 px.
                iconParams.leftMargin = (int) (-4.0F * density + 0.5F);
            } else {
                iconParams.gravity = 1;
                // The int cast binds before the division, so a margin of 30 and padding of 20 give
                // 30 − 20 / 2 = 20.
                iconParams.topMargin = clickParams.topMargin - (int) getResources().getDimension(R.dimen.cleanup_icon_padding) / 2;
            }

            int widthMeasureSpec;
            int heightMeasureSpec;
            // When the theme supplies an icon background, the icon is measured at 80% of its
            // layout size, so 120 becomes 96. The height variable holds a plain size until it is
            // wrapped in an EXACTLY spec below.
            if ((BitmapDrawable) LauncherAppState.getInstanceNoCreate().getIconCache().getThemeUtil().getIconBackgroundDrawable(null) != null) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) ((float) iconParams.width * 0.8F), View.MeasureSpec.EXACTLY);
                heightMeasureSpec = (int) ((float) iconParams.height * 0.8F);
            } else {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(iconParams.width, View.MeasureSpec.EXACTLY);
                heightMeasureSpec = iconParams.height;
            }

            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightMeasureSpec, View.MeasureSpec.EXACTLY);
            iconView.measure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Refreshes the ring when the launcher's boost-update broadcast arrives; it is registered only
     * while the window is visible.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.model.creative.launcher.ACTION_KK_BOOST_CLEAR_UPDATA")) {
                refreshProgress();
            }

        }
    };

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            long now = System.currentTimeMillis();
            // At most one refresh per 5 s of visibility: becoming visible 3 s after the last
            // schedule posts nothing, while 6 s after posts the runnable for 1 s later and resets
            // the clock.
            if (now - this.lastUpdateTime > 5000L) {
                if (this.handler != null && this.refreshRunnable != null) {
                    this.handler.postDelayed(this.refreshRunnable, 1000L);
                }

                this.lastUpdateTime = now;
            }

            IntentFilter filter = new IntentFilter("com.model.creative.launcher.ACTION_KK_BOOST_CLEAR_UPDATA");
            // The flag argument exists from API 33; RECEIVER_NOT_EXPORTED keeps broadcasts from
            // other apps out.
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this.receiver, filter);
            }
        } else {
            // When hidden, a pending refresh is dropped and listening stops; unregistering an
            // unregistered receiver throws, hence the catch.
            if (this.handler != null && this.refreshRunnable != null) {
                this.handler.removeCallbacks(this.refreshRunnable);
            }

            try {
                context.unregisterReceiver(this.receiver);
            } catch (Exception exception) {
            }
        }

        super.onWindowVisibilityChanged(visibility);
    }

    static void showCleanResult(final ClearViewIconCircle clearViewIconCircle) {
        // The angle freed by the clean, because lastSweepAngle holds the pre-clean angle and
        // sweepAngle the post-clean one.
        float diff = clearViewIconCircle.lastSweepAngle - clearViewIconCircle.sweepAngle;
        clearViewIconCircle.lastSweepAngle = clearViewIconCircle.sweepAngle;
        clearViewIconCircle.sweepAngle = clearViewIconCircle.sweepAngle;
        Intent intent = new Intent();
        intent.putExtra("sweepAngle", clearViewIconCircle.sweepAngle);
        String message = "";
        // Freed memory is diff / 360 × totalMemory, shifted right 20 bits (divided by 1,048,576);
        // a 36° drop out of 4,294,967,296 gives about 429 million, shown as 409. A drop under 1°
        // or a result of 0 uses the generic tip instead.
        if (diff >= 1.0F && (long) (diff / 360.0F * (float) clearViewIconCircle.totalMemory) >> 20 > 0) {
            message = clearViewIconCircle.getContext().getString(R.string.boost_shortcut_message, new Object[]{Long.valueOf((long) (diff / 360.0F * (float) clearViewIconCircle.totalMemory) >> 20)});
        } else {
            message = clearViewIconCircle.getResources().getString(R.string.boost_shortcut_content_tips_msg);
        }
        intent.putExtra("message", message);
        intent.addFlags(268435456);
        // In dialog mode, when startCleaning ran and showResult has not, the text goes into the
        // dialog. Otherwise a BoostPopupView opens over the launcher's drag layer, kept in
        // mPopupBoostView, or over another activity's decor view.
        if (clearViewIconCircle.isCleanedUp && !clearViewIconCircle.isResultShown) {
            TextView messageView = clearViewIconCircle.messageView;
            if (messageView != null) {
                messageView.setText(message);
                // The dialog's close button, hidden while the ring ran, comes back with the result.
                messageView.getRootView().findViewById(R.id.close).setVisibility(View.VISIBLE);
            }
        } else {
            Context ctx = clearViewIconCircle.mContext;
            if (ctx instanceof Launcher) {
                Launcher launcher = (Launcher) ctx;
                launcher.mPopupBoostView = BoostPopupView.show((Activity) clearViewIconCircle.mContext, launcher.getDragLayer(), clearViewIconCircle.sweepAngle, message);
            } else if (ctx instanceof Activity) {
                BoostPopupView.show((Activity) clearViewIconCircle.mContext, (ViewGroup) ((Activity) clearViewIconCircle.mContext).getWindow().getDecorView(), clearViewIconCircle.sweepAngle, message);
            }
        }

        // Cleared here rather than in onPostExecute, so the next clean can start only after the
        // result is shown.
        clearViewIconCircle.isCleaning = false;
    }

    /**
     * Used fraction times 360, which also caches totalMemory; a total of 8,000 with 2,000 free
     * gives 6,000 / 8,000 × 360 = 270.
     */
    public final float calculateSweepAngle() {
        this.totalMemory = MemoryInfo.getTotalMemory();

        long availMem = MemoryInfo.getFreeMemory(getContext());
        return (float) (totalMemory - availMem) / (float) totalMemory * 360.0F;
    }

    /**
     * Stores the used fraction and the used amount in the cleanup_widget_pref store, then
     * recomputes the angle from fresh readings and pushes it to the ring.
     */
    public final void refreshProgress() {
        long totalMemory = MemoryInfo.getTotalMemory();
        long freeMemory = MemoryInfo.getFreeMemory(context);
        long RemainMemorySize = totalMemory - freeMemory;
        // Example: a total of 8,000 with 2,000 free stores 0.75, and the ring then gets 270.
        float progress = (float) RemainMemorySize / (float) totalMemory;
        PreferenceHelper sp = PreferenceHelper.getInstance(context);
        sp.putFloat("cleanup_widget_pref", "progress", progress);
        sp.putLong("cleanup_widget_pref", RemainMemorySize, "RemainMemorySize");
        sp.apply("cleanup_widget_pref");
        sweepAngle = calculateSweepAngle();
        if (this.loadingCircle != null) {
            this.loadingCircle.setProgress(this.sweepAngle);
        }
    }

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
     * pool worker.
     */
    final class CleanupTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected final Integer doInBackground(Integer... params) {
            try {
                // A failure to kill apps is logged, and the measurement below still runs.
                MemoryInfo.killBackgroundApps(context);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            System.gc();
            long total = MemoryInfo.getTotalMemory();
            long usedMemory = total - MemoryInfo.getFreeMemory(context);
            long availMemory = MemoryInfo.getFreeMemory(context);
            totalMemory = MemoryInfo.getTotalMemory();
            // The post-clean angle lands in the shared field, where showCleanResult compares it
            // with the angle saved in onPreExecute.
            sweepAngle = (float) (totalMemory - availMemory) / (float) totalMemory * 360.0F;
            // The same used fraction and amount that refreshProgress stores.
            float progress = (float) usedMemory / (float) total;
            PreferenceHelper sp = PreferenceHelper.getInstance(context);
            sp.putFloat("cleanup_widget_pref", "progress", progress);
            sp.putLong("cleanup_widget_pref", usedMemory, "RemainMemorySize");
            sp.apply("cleanup_widget_pref");
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            int state = ClearViewIconCircle.STATE_IDLE;
        }

        @Override
        protected void onPreExecute() {
            if (ClearViewIconCircle.this.loadingCircle != null) {
                // Saves the pre-clean angle before the ring drains, giving showCleanResult its
                // starting point; with no ring it stays unchanged.
                ClearViewIconCircle.this.lastSweepAngle = ClearViewIconCircle.this.sweepAngle;
                ClearViewIconCircle.this.loadingCircle.startProgressAnimation();
            }

            super.onPreExecute();
        }
    }
}
