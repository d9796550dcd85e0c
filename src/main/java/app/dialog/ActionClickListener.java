/*
 * Dialog button handler whose mode, set at construction, picks the action to run, with target cast
 * to the type that action needs. Mode 0 starts a purchase of one fixed product id through a
 * BillingManager. Mode 1 restores setting values on a LauncherSetting. Any other mode starts a
 * request-code launch from a QuickSettingActivity.
 */
package app.dialog;

import android.content.DialogInterface;

import com.model.creative.ad.billing.BillingManager;
import com.model.creative.launcher.LauncherSetting;
import com.model.creative.launcher.guide.QuickSettingActivity;
import com.model.creative.launcher.setting.data.SettingData;

import util.ContextUtils;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public ActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each mode casts target to its own type, so a target of another type throws
        // ClassCastException; only mode 0 checks for a null target.
        switch (mode) {
            case 0:
                BillingManager helper = (BillingManager) target;
                if (helper != null) {
                    helper.purchase("creative_launcher_pro_onetime_buy");
                }
                dialog.dismiss();
                break;
            case 1:
                LauncherSetting self = (LauncherSetting) target;
                SettingData.restorePrefValue(self);
                dialog.dismiss();
                break;
            // Unlike modes 0 and 1, this branch does not dismiss the dialog.
            default:
                QuickSettingActivity self2 = (QuickSettingActivity) target;
                ContextUtils.startWithRequestCode(self2, 1009);
                break;
        }
    }
}
