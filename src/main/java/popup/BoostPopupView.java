package popup;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.creative.launcher.R;
import com.model.creative.launcher.Insettable;
import com.model.creative.launcher.Launcher;
import com.model.creative.widget.ClearAdCircle;

/**
 * Full-screen overlay showing a boost result with an animated progress circle. Because compact is
 * always false, the title and circle branch is the one taken.
 */
public final class BoostPopupView extends LinearLayout implements Insettable {
    private View backgroundView;
    private View closeButton;
    private ViewGroup contentContainer;
    private View dividerView;
    private String messageText;
    private float scaleFactor;
    private ClearAdCircle progressCircle;
    private TextView titleView;
    private boolean compact = false;
    private ViewGroup popupContainer;

    /**
     * scale is the target value for the progress circle; an empty message falls back to a string
     * resource for the title.
     */
    public BoostPopupView(Activity activity, float scale, String message) {
        super(activity);
        scaleFactor = scale;
        messageText = message;
        setGravity(17);
        setId(2131297708);
        View view = LayoutInflater.from(getContext()).inflate(2131493076, this, false);
        addView(view);
        view.setOnClickListener(new BoostViewCloseListener(this));
        popupContainer = (ViewGroup) findViewById(2131297906);
        contentContainer = (ViewGroup) popupContainer.findViewById(R.id.container);
        backgroundView = findViewById(2131296572);
        dividerView = findViewById(2131296343);
        if (compact) {
            if (dividerView != null) {
                dividerView.setVisibility(8);
            }
            ((MarginLayoutParams) contentContainer.getLayoutParams()).topMargin = 0;
        } else {
            titleView = (TextView) findViewById(2131296607);
            if (titleView != null) {
                titleView.setText(TextUtils.isEmpty(messageText) ?
                        getContext().getResources().getString(2131820744) :
                        messageText);
            }
            progressCircle = (ClearAdCircle) findViewById(2131296610);
            if (progressCircle != null) {
                progressCircle.setTextColor(getContext().getResources().getColor(2131100166));
            }
        }
        System.currentTimeMillis();
        closeButton = findViewById(2131296643);
        if (closeButton != null) {
            closeButton.setOnClickListener(new BoostViewDismissListener(this));
        }
    }

    /**
     * Sizes the popup to the parent when the parent has been laid out; otherwise it keeps
     * match-parent params.
     */
    public static BoostPopupView show(Activity activity, ViewGroup parent, float scale, String message) {
        BoostPopupView boostPopupView = new BoostPopupView(activity, scale, message);
        ViewGroup.LayoutParams layoutParams = boostPopupView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(-1, -1);
        }
        if (parent.getWidth() != 0) {
            layoutParams.width = parent.getWidth();
            layoutParams.height = parent.getHeight();
        }
        parent.addView(boostPopupView, layoutParams);
        return boostPopupView;
    }

    /**
     * Clears the launcher's reference immediately but removes the view after 500 ms, so the view
     * lingers briefly after dismissal.
     */
    public final void dismiss() {
        if (getContext() instanceof Launcher) {
            ((Launcher) getContext()).mPopupBoostView = null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.postDelayed(new RemoveViewRunnable(parent, this), 500L);
        }
    }

    @Override // com.model.creative.launcher.Insettable
    public final void setInsets(Rect insets) {
    }

    @Override
    public final void onAttachedToWindow() {
        if (progressCircle != null) {
            progressCircle.animateTo(scaleFactor);
        }
        // Order matters: the circle animation is started before the dim background and the
        // scale-in animation. The restart is skipped when the target is zero.
        contentContainer.setBackgroundColor(0);
        if (progressCircle != null) {
            if (scaleFactor != 0) {
                progressCircle.restartAnimation();
            }
        }
        setBackgroundColor(0xDE000000);
        popupContainer.animate().scaleX(1.0f).scaleY(1.0f).setDuration(450L).start();
        super.onAttachedToWindow();
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (progressCircle != null) {
            progressCircle.restartAnimation();
        }
    }
}
