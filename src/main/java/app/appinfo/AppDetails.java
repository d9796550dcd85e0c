package app.appinfo;

/** A junk-scan row: the file it stands for, and whether it is selected for cleaning. */
public class AppDetails {
    private final ApkFileInfo appInfo;
    /**
     * Starts unselected; clean() deletes the file only while this is true.
     */
    private boolean selected;

    public AppDetails(ApkFileInfo appInfo) {
        this.appInfo = appInfo;
    }

    public ApkFileInfo getAppInfo() {
        return appInfo;
    }

    public long getSize() {
        return appInfo.getSize();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
