/*
 * Gives a size hint: a Collection's real size, or the caller's default for any other iterable.
 */
package unnamed;

import java.util.Collection;

final class IterableSizes {
    private IterableSizes() {
    }

    static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }
}
