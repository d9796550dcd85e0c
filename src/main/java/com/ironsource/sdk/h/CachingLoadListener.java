/*
 * Passes each load callback on to the wrapped listener. After a successful load, it also stores a
 * fresh CacheEntry in the owner's cache under the item's name. Errors are only passed on.
 */
package com.ironsource.sdk.h;

import com.ironsource.sdk.g.ErrorInfo;
import com.ironsource.sdk.k.LoadListener;

/**
 * Forwards load callbacks to the wrapped listener and caches each loaded item.
 */
public final class CachingLoadListener implements LoadListener {
    
    
    private ProductLoader owner;
    private LoadListener listener;
    
    
    public CachingLoadListener(ProductLoader owner, LoadListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
    
    
    @Override
    public final void onAdLoaded(LoadItem item) {
        listener.onAdLoaded(item);
        // Caching runs only after the wrapped listener has been told, and any exception it throws
        // is printed, not rethrown, so a cache failure never blocks the forwarded callback.
        try {
            CacheEntry cacheEntry = new CacheEntry();
            owner.cache.put(item.getName(), cacheEntry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    @Override
    public final void onAdError(LoadItem item, ErrorInfo error) {
        listener.onAdError(item, error);
    }
}
