package common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Writes a text file, making its folder first. */
public final class FileWriterUtil {
    /** Whether the app writes its debug files; off. */
    public static boolean enabled;

    private FileWriterUtil() {
    }

    public static void write(File file, String text) {
        // getParentFile() is null for a bare name, and this line then throws. If the folder cannot
        // be made, the open fails and the error is only printed.
        file.getParentFile().mkdirs();
        // Replaces any existing content; nothing is appended.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
