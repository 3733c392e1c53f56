/*
 * Holds one display's name, id, flags and state, all final and set once by the constructor.
 */
package unnamed;

final class DisplayInfo {
    final String name;
    final int displayId;
    final int flags;
    final int state;

    DisplayInfo(String name, int displayId, int flags, int state) {
        this.name = name;
        this.displayId = displayId;
        this.flags = flags;
        this.state = state;
    }
}
