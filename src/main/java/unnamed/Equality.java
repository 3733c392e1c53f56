/*
 * Null-aware equality: two nulls match, otherwise first.equals decides.
 */
package unnamed;

final class Equality {
    private Equality() {
    }

    static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
