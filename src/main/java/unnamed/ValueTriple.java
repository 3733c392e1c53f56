/*
 * Holds three untyped values; callers must cast each field back.
 */
package unnamed;

final class ValueTriple {
    final Object first;
    final Object second;
    final Object third;

    ValueTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
