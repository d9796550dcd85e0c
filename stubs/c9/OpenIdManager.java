/*
 * Stand-in for the phone maker's OpenID SDK client (a device service that can't be had here): it
 * binds the service the way the caller asks, but no service answers, so no id is ever read.
 */
package c9;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

public final class OpenIdManager {
    public static final class Holder {
        public static final OpenIdManager INSTANCE = new OpenIdManager();
    }

    public final Object lock = new Object();
    public IBinder openIdService;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (lock) {
                openIdService = service;
                lock.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            openIdService = null;
        }
    };

    public String getOpenId(Context context) throws RemoteException {
        throw new RemoteException("no OpenID service here");
    }
}
