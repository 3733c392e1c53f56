/*
 * Holds one throwable, final and set once in the constructor.
 */
package unnamed;

/** Marks a call that threw; holds what it threw. */
final class ResultFailure {
    final Throwable exception;

    ResultFailure(Throwable exception) {
        this.exception = exception;
    }
}
