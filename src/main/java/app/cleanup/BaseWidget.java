package app.cleanup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.model.creative.launcher.Launcher;
import com.model.creative.widget.OSWidgetContainer;

/**
 * Base of the launcher's own widgets that fill desktop cells (clocks, date and events): the
 * subclass inflates into content in initViews(), which the constructor calls. content is a rounded
 * card: its background, or a gradient of the two colours set on it.
 */
public abstract class BaseWidget extends FrameLayout {
    protected Launcher activity;
    protected OSWidgetContainer content;
    protected Drawable blurDrawable;

    public BaseWidget(Context context) {
        super(context);
        activity = (Launcher) context;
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

    /** content's size is the widget's, so subclasses can size their views from it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.width = MeasureSpec.getSize(widthMeasureSpec);
        lp.height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
