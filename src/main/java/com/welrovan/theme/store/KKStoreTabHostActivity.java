package com.welrovan.theme.store;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The theme store's host. Only the members the prime purchase calls are here; the store issue
 * writes the tabs, and with them what these two refresh.
 */
public class KKStoreTabHostActivity extends AppCompatActivity {
    /** Called once prime is bought; the store holds no prime state of its own yet. */
    public static void onPrimePurchased(Context context) {
    }

    /** Called once prime is bought; no store screen is open to redraw yet. */
    public static void refreshPrimeState(Context context) {
    }
}
