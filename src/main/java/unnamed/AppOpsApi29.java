/*
 * Checks the overlay app op by its string name for one uid and package, using the API 29
 * AppOpsManager call.
 */
package unnamed;

import android.app.AppOpsManager;

/** AppOpsManager calls that exist from API 29 on. */
final class AppOpsApi29 {
    private AppOpsApi29() {
    }

    static int checkOverlayOpNoThrow(AppOpsManager appOpsManager, int uid, String pkg) {
        return appOpsManager.unsafeCheckOpNoThrow("android:system_alert_window", uid, pkg);
    }
}
