package com.model.creative.launcher;

import android.content.Context;

/** Gives the device profile that the grid is laid out with. */
public class DynamicGrid {
    private final DeviceProfile mProfile;

    public DynamicGrid(Context context) {
        // Settings are read once here, so grid changes show only in a new instance.
        mProfile = new DeviceProfile(context);
    }

    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }
}
