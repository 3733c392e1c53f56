/*
 * Builds an insertion-ordered map from key-value pairs.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

final class MapFactory {
    private MapFactory() {
    }

    /** A map of the pairs, in their order. */
    static Map<String, Object> of(KeyValuePair... pairs) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        for (KeyValuePair pair : pairs) {
            // A repeated key replaces the earlier value but keeps its first position.
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
