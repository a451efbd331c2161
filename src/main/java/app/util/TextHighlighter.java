/*
 * Turns a string into a SpannableString in which each case-insensitive match of a keyword gets a
 * foreground colour span in one fixed colour.
 */
package app.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

public abstract class TextHighlighter {

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#F26B3A");

    /**
     * Colours every occurrence of the keyword, ignoring case. A null text gives "", an empty
     * keyword leaves the text plain.
     */
    public static CharSequence highlight(String text, String keyword) {
        if (text == null) {
            return "";
        }
        SpannableString result = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        // Both strings are lower-cased with Locale.ROOT so matching doesn't depend on the device
        // locale; the indices found in lowerText are applied to the original text.
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
        int start = lowerText.indexOf(lowerKeyword);
        while (start >= 0) {
            int end = start + lowerKeyword.length();
            // Each match needs its own span object, because setting one instance again would move
            // it instead of marking a second range.
            result.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts where the last match ended, so matches never overlap: for
            // "aa" in "aaa" only characters 0 and 1 are coloured.
            start = lowerText.indexOf(lowerKeyword, end);
        }
        return result;
    }
}
