/*
 * Pairs a string key with a final value, which may be null.
 */
package unnamed;

/** One entry for {@link MapFactory#of}. */
final class KeyValuePair {
    final String key;
    final Object value;

    KeyValuePair(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
