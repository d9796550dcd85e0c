package bean;

import java.io.Serializable;

/** One theme of the store: its name, package, category, preview picture and whether it is a prime theme. */
public class ThemeBean implements Serializable {
    public String themeName;
    public String packageName;
    public String category;
    public String previewUrl;
    public boolean isPrime;
}
