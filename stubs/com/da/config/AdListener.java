package com.da.config;

/** Stand-in for the ad SDK's ad listener (not served here): no ad ever shows, so neither call comes. */
public interface AdListener {
    void onAdReward();

    void onAdShow();
}
