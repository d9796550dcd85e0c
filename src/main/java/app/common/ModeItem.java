/*
 * Holds one battery mode as a ProfileItem: an id, an editable name, its ModeSettings and an icon.
 * The label is the name and the key is the id as text. It is Serializable, so the whole mode,
 * settings included, can be passed between screens. The icon is left out of serialization.
 */
package app.common;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

import app.model.ProfileItem;

/** A battery mode: its id (the key the list checks), its name and its settings. */
public class ModeItem implements ProfileItem, Serializable {
    private final int id;
    private String name;
    private final ModeSettings settings;
    /**
     * The icon is transient, so a deserialised ModeItem has a null icon until one is set again.
     */
    transient Drawable icon;

    public ModeItem(int id, String name, ModeSettings settings, Drawable icon) {
        this.id = id;
        this.name = name;
        this.settings = settings;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ModeSettings getSettings() {
        return settings;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return name;
    }

    /**
     * The id as decimal text; for example, mode 2 gives "2". This is the key the list compares
     * against to check the applied mode.
     */
    public String getKey() {
        return String.valueOf(id);
    }
}
