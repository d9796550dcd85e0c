/*
 * Tells the Umeng analytics agent that the process is ending, then kills the app's own process.
 * The analytics call must come first, because nothing after killProcess runs.
 */
package com.model.creative.launcher;

import com.umeng.analytics.MobclickAgent;

final class ProcessKillRunnable implements Runnable {
    private final LauncherSetting launcher;

    ProcessKillRunnable(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        MobclickAgent.onKillProcess(launcher);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
