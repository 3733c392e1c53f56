/*
 * Calls DeviceInfoCollector.exists on a fixed collector, one path at a time.
 */
package unnamed;

/** A reference to {@link DeviceInfoCollector#exists} bound to a collector. */
final class ExistsPropertyAccessor {
    private final DeviceInfoCollector receiver;

    /**
     * Only the receiver is kept; the other arguments are ignored.
     */
    ExistsPropertyAccessor(int arity, DeviceInfoCollector receiver, Class<?> owner, String name, String signature,
            int flags, int index) {
        this.receiver = receiver;
    }

    Object invoke(Object path) {
        // The path is cast to String, so any other type throws ClassCastException.
        return DeviceInfoCollector.exists(receiver, (String) path);
    }
}
