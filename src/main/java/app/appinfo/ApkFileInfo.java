package app.appinfo;

import java.io.File;

/** A file or folder the junk scan found, with its size in bytes. */
public class ApkFileInfo {
    private final File file;
    /**
     * Fixed when created; for a folder the scan passes the summed size it measured then.
     */
    private final long size;

    public ApkFileInfo(File file, long size) {
        this.file = file;
        this.size = size;
    }

    public File getFile() {
        return file;
    }

    public long getSize() {
        return size;
    }
}
