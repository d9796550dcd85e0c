package bean;

import java.io.Serializable;

/**
 * One theme of the store: its name, package, category, preview picture and whether it is a prime
 * theme; the detail, preview and download screens' like state (keyed by id) and the apply
 * screen's favourite state (keyed by name for a theme file, else by package).
 */
public class ThemeBean implements Serializable {
    /**
     * Serializable without a serialVersionUID, so changing the fields changes the computed UID and
     * breaks reading beans serialized before.
     */
    public String name;
    public String packageName;
    public String category;
    public String previewUrl;
    public boolean isPrime;
    /**
     * Likes are keyed by id.
     */
    public String id;
    public boolean liked;
    public int likeCount;
    public boolean applied;
    public String themeFile;
    /**
     * themeFile decides the favourite key: the name when it is set, else the package.
     */
    public int nameFavoriteCount;
    public int packageFavoriteCount;
    public boolean favorite;
    public String previewPath;
    public boolean isCustom;
    public String iconUrl;

    /** Drops what the bean holds for drawing; the bean keeps its data. */
    public void recycle() {
    }
}
