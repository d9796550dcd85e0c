package bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One wallpaper of the store: its name, preview picture and whether the store suggests it, its full
 * image (url, and path once saved), tags, like count, "new" badge, whether the user likes it and
 * whether it is a prime wallpaper.
 */
public class WallpaperBean implements Serializable {
    public String name;
    public String previewUrl;
    public boolean suggested;
    public String url;
    public String path;
    /**
     * Starts empty, so a new bean's tags are never null.
     */
    public ArrayList<String> tags = new ArrayList<>();
    public int likeCount;
    public boolean isNew;
    public boolean isLiked;
    /**
     * Serializable without a serialVersionUID, so changing the fields changes its computed UID.
     */
    public boolean isPrime;

    /** Drops the local file's path; the bean then loads from url again. */
    public void recycle() {
        // A null path means the image is not saved locally.
        path = null;
    }
}
