/*
 * Dialog button handler like ActionClickListener, but it also carries a second object, data,
 * beside the target. Mode 0 buys the product whose id is in data, skips the purchase when the
 * helper is null, and then dismisses. Any other mode passes the dialog to ABCDrawerPrefActivity
 * with data cast to an Activity.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.model.creative.ad.billing.BillingManager;
import com.model.creative.launcher.ABCDrawerPrefActivity;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object data;

    public ConfirmClickListener(Object target, Object data, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                BillingManager helper = (BillingManager) target;
                String sku = (String) data;
                if (helper != null) {
                    helper.purchase(sku);
                }
                dialog.dismiss();
                break;
            // This branch does not dismiss; onConfirmDialogClick receives the dialog and handles
            // it.
            default:
                ABCDrawerPrefActivity.onConfirmDialogClick((ABCDrawerPrefActivity) target, (Activity) data, dialog);
                break;
        }
    }
}
