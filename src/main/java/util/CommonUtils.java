/*
 * Stores and reads text files by name in the app's private files directory as UTF-8, and opens a
 * link with a view intent. Failures are swallowed: writing prints the error, reading gives an
 * empty string, and a link no app can open does nothing.
 */
package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Search's helpers: its cache files in the app's private files, and opening a link. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static void saveFile(Context context, String data, String name) {
        // MODE_PRIVATE replaces any earlier content of the file.
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file's text, or "" when it was never written. */
    public static String readFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        // A missing file has length 0, and opening the stream below then fails, so the result is
        // "".
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            return new String(data, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Opens the link in the browser. */
    public static void openUrl(Context context, String url) {
        // The new-task flag lets a context that is not an activity start the browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
