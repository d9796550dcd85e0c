/*
 * Shows an upgrade prompt: the buy button starts the one-time product purchase through the
 * activity's own BillingManager, and the close button ends the activity. onCreate creates the
 * manager and registers the failure receiver; onDestroy disconnects the one and removes the other.
 * When the manager reports verified purchases, the activity sets the one-time flag and the yearly
 * subscription flag from the product ids.
 */
package com.model.creative.ad.billing;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.i_2;
import com.model.creative.launcher.ABCPrimeFeaturesPrefActivity;
import com.model.creative.launcher.R;

import v3.PreferenceHelper;

import app.dialog.PrimeFeatures;

import java.util.ArrayList;

/**
 * Upgrade prompt. Both buttons can save the "don't show again" choice, a failed purchase is told
 * as on the prime features screen, and purchase updates refresh the prime flags.
 */
public class UpgradePrimeDialogActivity extends AppCompatActivity implements BillingManager.BillingListener {
    /**
     * Public, and created only when null, so onCreate keeps any manager set beforehand. This
     * activity serves as both its activity and its listener.
     */
    public BillingManager billingManager;
    private CheckBox noShowCheckBox;
    private TextView closeButton;
    private TextView buyButton;
    private BroadcastReceiver purchaseFailReceiver;

    /**
     * Nothing is needed here: BillingManager queries purchases right after setup, and the results
     * arrive in onPurchasesUpdated.
     */
    @Override
    public final void onBillingClientSetupFinished() {
    }

    @Override
    protected final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493514);
        this.noShowCheckBox = (CheckBox) findViewById(R.id.no_show_checkbox);
        this.buyButton = (TextView) findViewById(R.id.buy_button);
        this.closeButton = (TextView) findViewById(R.id.close_button);
        this.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UpgradePrimeDialogActivity upgradePrimeDialogActivity = UpgradePrimeDialogActivity.this;
                // The checkbox is read at click time. The preference is only ever set to true
                // here, never cleared.
                if (upgradePrimeDialogActivity.noShowCheckBox.isChecked()) {
                    PreferenceHelper.getInstance(upgradePrimeDialogActivity).putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                upgradePrimeDialogActivity.billingManager.purchase("creative_launcher_pro_onetime_buy");
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UpgradePrimeDialogActivity upgradePrimeDialogActivity = UpgradePrimeDialogActivity.this;
                if (upgradePrimeDialogActivity.noShowCheckBox.isChecked()) {
                    PreferenceHelper.getInstance(upgradePrimeDialogActivity).putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                upgradePrimeDialogActivity.finish();
            }
        });
        // The returned receiver must be unregistered, which onDestroy always does.
        this.purchaseFailReceiver = ABCPrimeFeaturesPrefActivity.registerPurchaseFailReceiver(this);
        if (this.billingManager == null) {
            this.billingManager = new BillingManager(this, this);
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.purchaseFailReceiver);
        BillingManager billingManager2 = this.billingManager;
        if (billingManager2 != null) {
            billingManager2.disconnect();
        }
    }

    @Override
    public final void onPurchasesUpdated(ArrayList arrayList) {
        if (arrayList != null) {
            boolean z = false;
            for (int i = 0; i < arrayList.size(); i++) {
                i_2 purchase = (i_2) arrayList.get(i);
                // Because of the else-if, a purchase whose e() holds both ids counts only as
                // one-time.
                if (purchase.e().contains("creative_launcher_pro_onetime_buy")) {
                    if (purchase.b() != 1) {
                        continue;
                    }
                    PrimeFeatures.markPurchased(getApplicationContext());
                } else if (purchase.e().contains("creative_launcher_pro_year")) {
                    z = true;
                }
            }
            PrimeFeatures.setSubscribed(this, z);
        }
    }
}
