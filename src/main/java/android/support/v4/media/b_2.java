/*
 * Arithmetic and string helpers plus null-guarded toString calls that discard their result; k
 * names codes 1 to 3 and returns the text "null" for any other code.
 */
package android.support.v4.media;

import android.graphics.Bitmap;

import com.da.config.AdBean;
import com.umeng.commonsdk.debug.UMLogUtils;
import com.weather.widget.WeatherDataLoader.WeatherData;

import java.io.File;

public final class b_2 {
    public static float a(float value, float maxDifference, float scale, float offset) {
        return (value - maxDifference) / scale + offset;
    }

    /**
     * Integer version of a: the division truncates toward zero, e.g. (17, 2, 4, 1) gives 15 / 4 =
     * 3, plus 1 is 4; a zero scale throws ArithmeticException.
     */
    public static int b(int value, int maxDifference, int scale, int offset) {
        return (value - maxDifference) / scale + offset;
    }

    public static String c(String str, int i) {
        return new StringBuilder(str).append(i).toString();
    }

    public static String d(String str, Object obj) {
        return new StringBuilder(str).append(obj).toString();
    }

    /**
     * Appends to the caller's builder, so that builder keeps the URL text after the call.
     */
    public static String e(String url, StringBuilder stringBuilder) {
        stringBuilder.append(UMLogUtils.makeUrl(url));
        return stringBuilder.toString();
    }

    public static void f(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        bitmap.toString();
    }

    public static void g(AdBean daItem) {
        if (daItem == null) {
            return;
        }
        daItem.toString();
    }

    public static void h(WeatherData weatherData) {
        if (weatherData == null) {
            return;
        }
        weatherData.toString();
    }

    public static void i(File file) {
        if (file == null) {
            return;
        }
        file.toString();
    }

    public static int j(int value1, int value2, int count, int initial) {
        // Example: (2, 3, 4, 1) gives 5 * 4 + 1 = 21; the int arithmetic wraps on overflow.
        return ((value1 + value2) * count) + initial;
    }

    public static String k(int i) {
        return i == 1 ? "INITIALIZE" : i == 2 ? "SWITCH_TO_SOURCE_SERVICE" : i == 3 ? "DECODE_DATA" : "null";
    }
}
