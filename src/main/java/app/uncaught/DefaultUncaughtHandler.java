/*
 * A concrete handler whose shouldChainPrevious always returns true, so every dispatched exception
 * is then passed to b instead of exiting.
 */
package app.uncaught;

import android.content.Context;

import com.taboola.android.global_components.network.TBLNetworkManager;

public final class DefaultUncaughtHandler extends BaseUncaughtHandler {
    @Override
    protected final boolean shouldChainPrevious() {
        return true;
    }

    public DefaultUncaughtHandler(TBLNetworkManager networkManager, Context ctx) {
        super(networkManager, ctx);
    }
}
