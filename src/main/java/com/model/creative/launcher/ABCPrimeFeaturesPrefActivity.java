package com.model.creative.launcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.i_2;
import com.android.billingclient.api.k;
import com.model.creative.ad.billing.BillingManager;
import com.model.creative.launcher.util.AppUtil;

import java.util.ArrayList;

import app.dialog.PrimeFeatures;
import app.settings.ToastUtils;

/**
 * The prime features screen: lists what prime unlocks and offers the one-time purchase through
 * BillingManager (Buy opens the prime dialog, whose OK starts the purchase). A purchase that fails
 * to start is told by a toast.
 */
public class ABCPrimeFeaturesPrefActivity extends AppCompatActivity implements BillingManager.BillingListener {
    /**
     * One product id for three uses: the price query, the stored price key (SKU + "_price") and
     * the match in reported purchases.
     */
    static final String SKU = "creative_launcher_pro_onetime_buy";
    BillingManager billingManager;
    private Button buyButton;

    private BroadcastReceiver purchaseFailReceiver;

    /** Tells the user by a toast when a purchase that BillingManager starts for the activity fails. */
    public static BroadcastReceiver registerPurchaseFailReceiver(Activity activity) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ToastUtils.makeToastFromResource(R.string.prime_purchase_failed, context, 0).show();
            }
        };
        // BillingManager names the fail action after the activity's class.
        IntentFilter filter = new IntentFilter(activity.getClass().getName() + "com.model.creative.launcher.SEND_PURCHASE_FAIL_INTENT");
        // From API 33 the export flag can be given. RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        // The caller must unregister it, as onDestroy does.
        return receiver;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ABCPrimeFeaturesPrefActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.prime_features_title);
        setContentView(R.layout.prime_features);
        buyButton = findViewById(R.id.prime_buy_button);
        // The listener reads billingManager when clicked, so it gets the manager created below.
        buyButton.setOnClickListener(v -> PrimeFeatures.showPrimeDialog(this, billingManager));
        purchaseFailReceiver = registerPurchaseFailReceiver(this);
        billingManager = new BillingManager(this, this);
        ArrayList<String> skus = new ArrayList<>();
        skus.add(SKU);
        // The price is stored only for a successful, non-empty answer, and showState runs either
        // way. The callback may come off the main thread, so the button is updated through
        // runOnUiThread.
        billingManager.querySkuDetails(skus, (result, list) -> {
            if (result.a() == 0 && list != null && !list.isEmpty()) {
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString(SKU + "_price", ((k) list.get(0)).a()).commit();
            }
            runOnUiThread(this::showState);
        });
        // Shows the state at once, with any price stored earlier, before the query answers.
        showState();
    }

    /** Unlocked: the button says so and is off. Otherwise it offers prime at the stored price. */
    void showState() {
        boolean unlocked = AppUtil.isFeatureUnlock(this);
        buyButton.setEnabled(!unlocked);
        buyButton.setText(unlocked ? getString(R.string.prime_purchased)
                : getString(R.string.prime_features_buy, PrimeFeatures.getPrimePrice(this, SKU)));
    }

    @Override
    public void onBillingClientSetupFinished() {
    }

    /** The verified purchases: a bought one-time prime unlocks prime. */
    @Override
    public void onPurchasesUpdated(ArrayList list) {
        for (Object purchase : list) {
            if (((i_2) purchase).e().contains(SKU) && ((i_2) purchase).b() == 1) {
                PrimeFeatures.markPurchased(getApplicationContext());
            }
        }
        // showState dereferences the button, so it runs only once onCreate has set it.
        if (buyButton != null) showState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, then closes the billing connection.
        unregisterReceiver(purchaseFailReceiver);
        billingManager.disconnect();
    }
}
