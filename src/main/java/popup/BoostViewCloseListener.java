/*
 * Click listener set on the popup's inflated layout; any click reaching it dismisses the popup it
 * holds.
 */
package popup;

import android.view.View;

final class BoostViewCloseListener implements View.OnClickListener {
    final BoostPopupView popup;

    BoostViewCloseListener(BoostPopupView boostPopupView) {
        this.popup = boostPopupView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
