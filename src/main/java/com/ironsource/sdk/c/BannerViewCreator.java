package com.ironsource.sdk.c;

import android.app.Activity;

/**
 * Creates a BannerView for the ad unit and stores it under the given key.
 */
public final class BannerViewCreator implements Runnable {
    
    
    private AdCache owner;
    private AdUnit adUnit;
    private Activity activity;
    private String key;
    
    
    /**
     * All four are held until run; the activity is read only for its application context.
     */
    public BannerViewCreator(AdCache owner, AdUnit adUnit, Activity activity, String key) {
        this.owner = owner;
        this.adUnit = adUnit;
        this.activity = activity;
        this.key = key;
    }
    
    
    @Override
    public final void run() {
        // Uses the application context rather than the activity, so the stored view does not keep
        // the activity itself alive.
        BannerView bannerView = new BannerView(adUnit, activity.getApplicationContext());
        // An existing view under the same key is replaced.
        owner.bannerViews.put(key, bannerView);
    }
}
