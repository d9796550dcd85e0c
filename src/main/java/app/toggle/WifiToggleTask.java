/*
 * Runnable that calls setWifiEnabled on the owner's WifiManager, passing true only when state is
 * 1.
 */
package app.toggle;

final class WifiToggleTask implements Runnable {
    final WifiToggle owner;
    final int state;

    WifiToggleTask(WifiToggle owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        this.owner.wifiManager.setWifiEnabled(this.state == 1);
    }
}
