package bean;

/**
 * One top site of the search screen: its name, icon address and address.
 */
public class SiteInfo {
    /**
     * Every field is null until its setter runs. Getters return the values as stored.
     */
    private String name;
    private String icon;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
