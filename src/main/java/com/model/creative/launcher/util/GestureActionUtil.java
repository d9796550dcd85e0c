package com.model.creative.launcher.util;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.Workspace;

/** The launcher's actions offered as desktop shortcuts. */
public class GestureActionUtil {
    /** Lets the user pick an action to place; until the launcher's own action list exists, the system's shortcut picker. */
    public static void showKKAction(Launcher launcher, Workspace workspace) {
        // Nothing is placed here; the launcher's pickActionInLowSdk starts the picker.
        launcher.pickActionInLowSdk();
    }
}
