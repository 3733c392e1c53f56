/*
 * Holds the fixed device files, su paths and package names that the emulator, root and overlay
 * checks iterate over. Each list comes from Arrays.asList, so it has a fixed size: add() or
 * remove() throws UnsupportedOperationException, and entries change only by editing the literals.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/** The data the emulator, root and overlay checks walk. */
final class DetectionLists {
    /** Sockets and pipes that only the qemu and Genymotion emulators have. */
    static final List<String> EMULATOR_FILES = Arrays.asList(
            "/dev/socket/qemud", "/dev/qemu_pipe", "/dev/socket/genyd", "/dev/socket/baseband_genyd");

    /**
     * Paths where the root check looks for an su binary.
     */
    static final List<String> SU_PATHS = Arrays.asList(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/sd/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su");

    /** The well-known root managers. */
    static final List<String> ROOT_PACKAGE_NAMES = Arrays.asList(
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.koushikdutta.superuser", "com.kingroot.kinguser");

    /** Well-known apps that float windows over others: chat heads, floating translators, screen recorders. */
    static final List<String> OVERLAY_CHECK_PACKAGES = Arrays.asList(
            "com.facebook.orca", "com.google.android.apps.translate", "com.hecorat.screenrecorder.free",
            "com.duapps.recorder");

    private DetectionLists() {
    }
}
