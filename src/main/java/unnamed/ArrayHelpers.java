/*
 * Array helpers: a mutable list copy of an array, and a membership test that accepts null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class ArrayHelpers {
    private ArrayHelpers() {
    }

    static <T> List<T> toList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * Equality.areEqual matches a null element to a null item; an empty array gives false.
     */
    static boolean contains(Object[] array, Object element) {
        for (Object item : array) {
            if (Equality.areEqual(item, element)) {
                return true;
            }
        }
        return false;
    }
}
