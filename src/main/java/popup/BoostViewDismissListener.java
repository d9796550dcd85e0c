/*
 * Click listener for the popup's close button; it makes the same dismiss call as the layout-wide
 * listener.
 */
package popup;

import android.view.View;

final class BoostViewDismissListener implements View.OnClickListener {
    final BoostPopupView popup;

    BoostViewDismissListener(BoostPopupView boostPopupView) {
        this.popup = boostPopupView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
