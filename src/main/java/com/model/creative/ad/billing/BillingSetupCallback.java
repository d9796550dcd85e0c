/*
 * Receives the result of a connection attempt that BillingManager started, and runs the waiting
 * work only when the code is 0, after setting the manager's connected flag. A waiting
 * SkuDetailsQuery that fails gets the purchase-failure broadcast. Any other runnable, whatever the
 * code, gets a toast naming the code while showResult is set, and then showResult is cleared.
 */
package com.model.creative.ad.billing;

import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.e;
import com.android.billingclient.api.g_2;

import app.settings.ToastUtils;

final class BillingSetupCallback implements e {
    final BillingManager manager;
    /**
     * May be null; a success then only sets connected.
     */
    final Runnable onConnected;

    BillingSetupCallback(BillingManager billingManager, Runnable runnable) {
        this.manager = billingManager;
        this.onConnected = runnable;
    }

    @Override
    public final void a(@NonNull g_2 billingResult) {
        int responseCode = billingResult.a();
        Runnable runnable = this.onConnected;
        BillingManager billingManager = this.manager;
        if (responseCode == 0) {
            billingManager.connected = true;
            if (runnable != null) {
                runnable.run();
            }
        }
        // SkuDetailsQuery runnables skip this branch, while all others reach it, success included.
        if (runnable == null || !(runnable instanceof BillingManager.SkuDetailsQuery)) {
            if (billingManager.showResult && billingManager.activity != null) {
                // Maps the listed codes to labels; any other code, 0 included, reads "unknown
                // error". Example: responseCode 3 gives "BILLING_UNAVAILABLE".
                String str = responseCode != -2 ? responseCode != 2 ? responseCode != 3 ? responseCode != 4 ? responseCode != 5 ? responseCode != 7 ? responseCode != 8 ? "unknown error" : "ITEM_NOT_OWNED" : "ITEM_ALREADY_OWNED" : "DEVELOPER_ERROR" : "ITEM_UNAVAILABLE" : "BILLING_UNAVAILABLE" : "SERVICE_UNAVAILABLE" : "FEATURE_NOT_SUPPORTED";
                Toast toast = Toast.makeText(billingManager.activity, billingManager.activity.getResources().getString(2131820747, str), 1);
                int i = Build.VERSION.SDK_INT;
                if (i == 24 || i == 25) {
                    ToastUtils.fixToastHandler(toast);
                }
                toast.show();
            }
            billingManager.showResult = false;
        } else if (responseCode != 0 && billingManager.activity != null) {
            Intent intent = new Intent(billingManager.getActivity().getClass().getName() + "com.model.creative.launcher.SEND_PURCHASE_FAIL_INTENT");
            intent.setPackage("com.model.creative.launcher");
            billingManager.activity.sendBroadcast(intent);
        }
        billingManager.getClass();
    }

    /**
     * Clears connected, so the next BillingManager operation reconnects before it runs.
     */
    @Override
    public final void b() {
        this.manager.connected = false;
    }
}
