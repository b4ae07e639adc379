package app.handlers;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Allows an edit only if every inserted char is an ASCII letter or digit. A deletion inserts
 * nothing, so it always passes.
 */
public final class AlphanumericInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // chars A-Z, a-z or 0-9
        String pattern = "[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890]*";
        // compile pattern for input char
        Pattern charPattern = Pattern.compile(pattern);
        // loop all input char
        for (int i = start; i < end; i++) {
            // check that each char is match in pattern char
            if (!charPattern.matcher(String.valueOf(source.charAt(i))).matches()) {
                // reject the input when a char does not match
                return "";
            }
        }
        // Null keeps the insertion unchanged. The "" above drops the whole insertion, even for one
        // bad char in a paste.
        return null;
    }
}
