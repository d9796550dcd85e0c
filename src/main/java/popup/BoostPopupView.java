/*
 * Full-screen overlay showing a boost result: a card with a title, a circular progress graphic
 * animated toward a given value, and a close button. show builds it and adds it to a parent, sized
 * to that parent. A click on the close button, or one reaching the inflated layout, calls dismiss.
 * dismiss clears the launcher's reference and removes the view half a second later. The progress
 * animation starts on attach and restarts on every window visibility change.
 */
package popup;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.creative.launcher.R;
import com.model.creative.launcher.Insettable;
import com.model.creative.launcher.Launcher;
import com.model.creative.widget.ClearAdCircle;

public final class BoostPopupView extends LinearLayout implements Insettable {
    private View backgroundView;
    private View closeButton;
    private ViewGroup contentContainer;
    private View dividerView;
    private String messageText;
    /**
     * Value handed to the circle's animateTo; when it is zero the circle animates but the restart
     * on attach is skipped.
     */
    private float scaleFactor;
    private ClearAdCircle progressCircle;
    private TextView titleView;
    /**
     * Never changed after initialization, so the constructor always takes the branch that sets the
     * title and circle.
     */
    private boolean compact = false;
    private ViewGroup popupContainer;

    public BoostPopupView(Activity activity, float scale, String message) {
        super(activity);
        scaleFactor = scale;
        messageText = message;
        setGravity(Gravity.CENTER);
        setId(R.id.boost_popup);
        // Inflated without attaching so it is added as a single child; its click listener closes
        // the popup for taps not consumed by a child view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.boost_popup, this, false);
        addView(view);
        view.setOnClickListener(new BoostViewCloseListener(this));
        popupContainer = findViewById(R.id.boost_popup_card);
        contentContainer = popupContainer.findViewById(R.id.container);
        backgroundView = findViewById(R.id.boost_popup_background);
        dividerView = findViewById(R.id.boost_popup_divider);
        if (compact) {
            if (dividerView != null) {
                dividerView.setVisibility(View.GONE);
            }
            ((MarginLayoutParams) contentContainer.getLayoutParams()).topMargin = 0;
        } else {
            titleView = findViewById(R.id.boost_popup_title);
            if (titleView != null) {
                // A null or empty message falls back to the default title string.
                titleView.setText(TextUtils.isEmpty(messageText) ?
                        getContext().getResources().getString(R.string.boost_popup_default_title) :
                        messageText);
            }
            progressCircle = findViewById(R.id.boost_popup_circle);
            if (progressCircle != null) {
                progressCircle.setTextColor(getContext().getResources().getColor(R.color.boost_popup_percent_text));
            }
        }
        closeButton = findViewById(R.id.boost_popup_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new BoostViewDismissListener(this));
        }
    }

    public static BoostPopupView show(Activity activity, ViewGroup parent, float scale, String message) {
        BoostPopupView boostPopupView = new BoostPopupView(activity, scale, message);
        // A freshly built view has no layout params yet, so the MATCH_PARENT fallback is what gets
        // used.
        ViewGroup.LayoutParams layoutParams = boostPopupView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // A width of 0 means the parent is not laid out yet, so MATCH_PARENT is kept; otherwise
        // the size is copied exactly, e.g. a 1080×2340 parent gives a 1080×2340 popup.
        if (parent.getWidth() != 0) {
            layoutParams.width = parent.getWidth();
            layoutParams.height = parent.getHeight();
        }
        parent.addView(boostPopupView, layoutParams);
        return boostPopupView;
    }

    /**
     * Drops the launcher's reference first, then leaves the view in place for 500 ms before
     * RemoveViewRunnable takes it out of the parent.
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

    /**
     * Insets are ignored, so the overlay keeps its full size.
     */
    @Override // com.model.creative.launcher.Insettable
    public final void setInsets(Rect insets) {
    }

    @Override
    public final void onAttachedToWindow() {
        if (progressCircle != null) {
            progressCircle.animateTo(scaleFactor);
        }
        // Clears the content container's background so the card's own background and the dimmed
        // backdrop show through.
        contentContainer.setBackgroundColor(0);
        if (progressCircle != null) {
            if (scaleFactor != 0) {
                progressCircle.restartAnimation();
            }
        }
        // ARGB colour: black with alpha 0xDE (222 of 255, about 87%) as the dim backdrop.
        setBackgroundColor(0xDE000000);
        // Animates the card's scale to 1.0 over 450 ms, starting from whatever scale the layout
        // gives it.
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
