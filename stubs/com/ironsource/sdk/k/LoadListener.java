package com.ironsource.sdk.k;

import com.ironsource.sdk.g.ErrorInfo;
import com.ironsource.sdk.h.LoadItem;

/** Stand-in for the IronSource SDK's load callback (not served here). */
public interface LoadListener {
    void onAdLoaded(LoadItem item);

    void onAdError(LoadItem item, ErrorInfo error);
}
