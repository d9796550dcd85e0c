/*
 * A value naming one deep shortcut. Equality and hashing both use all three fields through
 * Objects, so any field may be null, and keys with equal parts match in sets and maps.
 */
package com.model.creative.launcher.otherappscreateshortcut;

import android.os.UserHandle;

import java.util.Objects;

/** Names one deep shortcut: its app's package, its id and the user. */
public class ShortcutKey {
    public final String packageName;
    public final UserHandle user;
    public final String id;

    public ShortcutKey(String packageName, UserHandle user, String id) {
        this.packageName = packageName;
        this.user = user;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ShortcutKey)) {
            return false;
        }
        ShortcutKey other = (ShortcutKey) o;
        return Objects.equals(packageName, other.packageName) && Objects.equals(user, other.user)
                && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal keys hash alike.
        return Objects.hash(packageName, user, id);
    }
}
