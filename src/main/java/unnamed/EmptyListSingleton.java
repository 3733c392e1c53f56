/*
 * One shared, immutable empty list; adding to it throws.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

final class EmptyListSingleton {
    static final List<Object> INSTANCE = Collections.emptyList();

    private EmptyListSingleton() {
    }
}
