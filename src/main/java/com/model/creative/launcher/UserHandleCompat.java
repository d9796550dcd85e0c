/*
 * Wraps a platform UserHandle. Instances come only from myUserHandle, which wraps the calling
 * process's own user, and getUser returns that handle.
 */
package com.model.creative.launcher;

import android.os.Process;
import android.os.UserHandle;

/** The user profile that an item belongs to. */
public class UserHandleCompat {
    private final UserHandle mUser;

    private UserHandleCompat(UserHandle user) {
        mUser = user;
    }

    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }

    public UserHandle getUser() {
        return mUser;
    }
}
