package common;

import java.nio.charset.StandardCharsets;

/** Turns the recommendation server's reply into its text: a JSON array. */
public final class ResponseDecoder {
    private ResponseDecoder() {
    }

    public static String decode(byte[] reply) {
        // Read as UTF-8. trim drops surrounding whitespace and newlines before the JSON is parsed.
        return new String(reply, StandardCharsets.UTF_8).trim();
    }
}
