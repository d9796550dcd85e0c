package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the launcher's own ("KK") widgets that sit in a desktop cell: the subclass builds its views
 * in initViews(), which runs once the whole constructor chain is done (when the view's XML is
 * inflated, or when it is first attached), followed by updateLayout; it names its tappable part
 * mClickView.
 */
public class LauncherKKWidgetHostView extends FrameLayout {
    protected Context mContext;
    protected View mClickView;
    /**
     * Guards initViews: a view inflated from XML gets both onFinishInflate and onAttachedToWindow,
     * and views must be built once.
     */
    private boolean mViewsInited;

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Never called from a constructor, so fields a subclass sets in its own constructor are ready
     * when initViews runs.
     */
    private void initViewsOnce() {
        if (!mViewsInited) {
            mViewsInited = true;
            initViews();
            updateLayout(mContext);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViewsOnce();
    }

    @Override
    protected void onAttachedToWindow() {
        // Before super, so a widget made in code without inflation has its views before attach
        // completes.
        initViewsOnce();
        super.onAttachedToWindow();
    }

    protected void initViews() {
    }

    /** The name the widget list shows. */
    public String getTitle() {
        return "";
    }

    /** Releases what the widget holds when it leaves the desktop; true if there was anything. */
    protected boolean recycle() {
        // The base only drops the tappable view and always reports true.
        mClickView = null;
        return true;
    }

    /** Re-reads sizes after the desktop's grid or icon size changed. */
    public void updateLayout(Context context) {
        requestLayout();
    }

    /** Re-reads the icon after the icon theme changed. */
    public void updateIcon(Context context) {
        invalidate();
    }
}
