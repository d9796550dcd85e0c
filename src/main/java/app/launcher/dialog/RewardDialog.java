/*
 * Shows a reward prompt that confirms by itself after a countdown unless it is closed first. The
 * constructor inflates the layout, wires the close, cancel and action handlers, and starts a
 * fade-in animator whose four runs show 4s, 3s, 2s and 1s. When the animator ends, the confirm
 * listener is called with a null view and the dialog is dismissed. Closing or cancelling clears
 * the listener so the countdown's end does nothing, while a tap on the action confirms and strips
 * the animator's listeners.
 */
package app.launcher.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.model.creative.launcher.R;
import com.welrovan.theme.store.util.RoundRectImageView;

public final class RewardDialog extends Dialog {
    private View actionView;
    private TextView titleView;
    private TextView messageView;
    private TextView closeView;
    private TextView countdownView;

    private int countdown = 4;

    private View.OnClickListener onConfirmListener;

    ObjectAnimator animator;

    public RewardDialog(@NonNull Context context) {
        super(context, R.style.RoundedDialogStyle);
        setContentView(R.layout.reward_dialog);
        RoundRectImageView imgWallpaperThumb = (RoundRectImageView) findViewById(R.id.wallpaper_image);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 12dp in pixels; at density 2.0 that is 24 px, used for both corner radii.
        int radius = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, dm));
        imgWallpaperThumb.setCornerRadius(radius, radius);
        imgWallpaperThumb.updateShape();
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.reward_msg);
        closeView = (TextView) findViewById(R.id.cancel);
        actionView = findViewById(R.id.confirm);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardDialog.this.dismiss();
                // dismiss() does not stop the animator, so clearing the listener keeps the
                // countdown's end from confirming.
                onConfirmListener = null;
            }
        });
        // Back or a touch outside closes it as the close button does: the countdown no longer confirms.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onConfirmListener = null;
            }
        });
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap confirms once: the countdown stops without confirming again.
                animator.removeAllListeners();
                // cancel() still reports an end to listeners, which is why they are removed first;
                // otherwise the end callback would confirm and dismiss the dialog.
                animator.cancel();
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(view);
                }
            }
        });

        countdownView = (TextView) findViewById(R.id.prime_adj);
        animator = ObjectAnimator.ofFloat(countdownView, View.ALPHA, 0.0f, 1.0f);
        animator.setDuration(1000).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (onConfirmListener != null) {
                    // The countdown confirms with a null view, unlike a tap, so the listener must
                    // accept null.
                    onConfirmListener.onClick(null);
                }
                // After close or cancel the dialog is already gone.
                if (isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                super.onAnimationRepeat(animator);
                countdownView.setText(countdown + "s");
                countdown--;
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                countdownView.setText(countdown + "s");
                countdown--;
            }
        });
        // Three repeats give four one-second runs after the one-second delay, so confirmation
        // comes about five seconds after construction.
        animator.setRepeatCount(3);
        animator.setStartDelay(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        // The countdown starts here, not in show(), so setOnConfirmListener must run before it
        // ends.
        animator.start();
    }

    public final void setTexts() {
        titleView.setText("Get this wallpaper!");
        messageView.setText("Watch this video, you get the wallpaper.");
    }

    public final void setOnConfirmListener(View.OnClickListener onClickListener) {
        onConfirmListener = onClickListener;
    }
}
