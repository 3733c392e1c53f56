/*
 * List helpers over any iterable: copy into a new ArrayList, keep first occurrences, and join two
 * sources into a fresh list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

final class CollectionHelpers {
    private CollectionHelpers() {
    }

    static <T> List<T> toList(Iterable<? extends T> items) {
        ArrayList<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    /** The first occurrence of each item, in order. */
    static <T> List<T> distinct(Iterable<? extends T> items) {
        // The LinkedHashSet drops later duplicates by equals and keeps insertion order, then it is
        // copied back to a list; [a, b, a] gives [a, b].
        return toList(new LinkedHashSet<T>(toList(items)));
    }

    static <T> List<T> plus(Collection<? extends T> first, Iterable<? extends T> second) {
        List<T> joined = toList(first);
        joined.addAll(toList(second));
        return joined;
    }
}
