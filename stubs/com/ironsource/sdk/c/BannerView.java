package com.ironsource.sdk.c;

import android.content.Context;
import android.view.View;

/** Stand-in for the IronSource SDK's banner view (not served here): an empty view, no ad. */
public class BannerView extends View {
    public BannerView(AdUnit adUnit, Context context) {
        super(context);
    }
}
