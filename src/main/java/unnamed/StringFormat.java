/*
 * Joins the prefix and the number with no separator, so any space must be in the prefix.
 */
package unnamed;

final class StringFormat {
    private StringFormat() {
    }

    /** The prefix followed by the number, as "Layar 2". */
    static String prefixed(int value, String prefix) {
        return prefix + value;
    }
}
