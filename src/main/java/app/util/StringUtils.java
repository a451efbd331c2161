/*
 * URL-encodes text as UTF-8 for use in URLs and turns null into an empty string.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class StringUtils {

    /**
     * URL-encodes as UTF-8; null becomes "".
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is reported as unsupported, the text comes back unencoded.
            return text;
        }
    }
}
