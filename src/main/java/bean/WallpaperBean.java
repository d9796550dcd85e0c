package bean;

import java.io.Serializable;

/** One wallpaper of the store: its name, preview picture and whether the store suggests it. */
public class WallpaperBean implements Serializable {
    public String name;
    public String previewUrl;
    public boolean suggested;
}
