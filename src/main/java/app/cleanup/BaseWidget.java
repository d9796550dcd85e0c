package app.cleanup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.model.creative.launcher.Launcher;
import com.model.creative.widget.OSWidgetContainer;

/**
 * Base of the launcher's own widgets that fill desktop cells (clocks, date and events): the
 * subclass inflates into content in initViews(), which the constructor calls. content is a rounded
 * card: its background, or a gradient of the two colours set on it.
 */
public abstract class BaseWidget extends FrameLayout {
    public Launcher activity;
    protected OSWidgetContainer content;
    protected Drawable blurDrawable;
    protected Context context;
    /** The widget's title; the widgets that show none hide it. */
    protected TextView titleView;

    public BaseWidget(Context context) {
        super(context);
        this.context = context;
        // Throws ClassCastException unless the widget is created with the Launcher as its context.
        activity = (Launcher) context;
        // Created before initViews so subclasses can use it there.
        titleView = new TextView(context);
        // Runs before a subclass's field initializers and constructor body, so an override sees
        // the subclass's fields at their defaults.
        initViews();
    }

    protected void initViews() {
        content = new OSWidgetContainer(getContext(), null);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract String getTitle();

    /** Called when the widget leaves the desktop. */
    public void onRelease() {
    }

    /** Reloads the widget's data, e.g. after a permission was granted. */
    public void loadEvents() {
    }

    /** Refreshes what the widget shows; a pager refreshes its pages. */
    public void refreshChildren() {
        onRefresh();
    }

    public void onRefresh() {
    }

    /** Binds the views that the subclass inflated after initViews(); called when it is attached. */
    public void bindClockViews() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on attach, after initViews has inflated the views.
        bindClockViews();
    }

    /** content's size is the widget's, so subclasses can size their views from it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.width = MeasureSpec.getSize(widthMeasureSpec);
        lp.height = MeasureSpec.getSize(heightMeasureSpec);
        // Must follow the size update, or content is measured with the previous pass's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
