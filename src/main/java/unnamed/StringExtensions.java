/*
 * String helpers: trimming and a blank test, splitting on any of several chars, text before a
 * char, and prefix and contains checks with optional case folding. They take plain String or
 * CharSequence input and return new values; null input throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class StringExtensions {
    private StringExtensions() {
    }

    static boolean isBlank(CharSequence text) {
        // Blank means empty after trim, so "" and "  \t" are both blank.
        return trim(text).length() == 0;
    }

    /** The pieces between the delimiters, empty ones kept. */
    static List<String> split(String text, char[] delimiters) {
        ArrayList<String> pieces = new ArrayList<>();
        int start = 0;
        // Each char is compared with every delimiter; a match closes the current piece and the
        // next starts after it. For example, "a::b" with ':' gives ["a", "", "b"].
        for (int i = 0; i < text.length(); i++) {
            for (char delimiter : delimiters) {
                if (text.charAt(i) == delimiter) {
                    pieces.add(text.substring(start, i));
                    start = i + 1;
                    break;
                }
            }
        }
        // The tail is always added, so "" gives [""] and "a:" gives ["a", ""].
        pieces.add(text.substring(start));
        return pieces;
    }

    static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        // The end > start bound stops this scan at the first scan's stop, so all-whitespace text
        // yields an empty sequence.
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    /** The text before the first delimiter, or the whole text when it has none. */
    static String substringBefore(String text, char delimiter) {
        int index = text.indexOf(delimiter);
        return index < 0 ? text : text.substring(0, index);
    }

    static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // regionMatches returns false rather than throwing when the prefix is longer than the
        // text.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    static boolean contains(String text, String other, boolean ignoreCase) {
        if (ignoreCase) {
            // Both sides are lowercased with Locale.ROOT, so the result doesn't depend on the
            // device language.
            return text.toLowerCase(Locale.ROOT).contains(other.toLowerCase(Locale.ROOT));
        }
        return text.contains(other);
    }
}
