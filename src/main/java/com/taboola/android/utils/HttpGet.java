/*
 * Builds a GET address from url with every bundle entry appended as a query parameter. It reads
 * the whole 200 body into memory and otherwise returns null. The connection is disconnected on
 * every path, including thrown ones.
 */
package com.taboola.android.utils;

import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The recommendation request: GET with the params as query. */
public final class HttpGet {
    private HttpGet() {
    }

    /** The reply's bytes, or null when the server does not answer 200. */
    public static byte[] fetch(String url, Bundle params) throws IOException {
        Uri.Builder uri = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            uri.appendQueryParameter(key, params.getString(key));
        }
        HttpURLConnection con = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        con.setConnectTimeout(6000);
        con.setReadTimeout(6000);
        try {
            // Any status other than 200, even another 2xx such as 204, gives null rather than an
            // exception. Failing to connect or read within 6 seconds throws IOException instead.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = con.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            }
            return out.toByteArray();
        } finally {
            con.disconnect();
        }
    }
}
