/*
 * Tests DeviceInfoCollector's report map and its static cast and display lookups under
 * Robolectric, one feature per test. A created MainActivity supplies the context and content
 * resolver. Helpers build fake application and service records and install packages into the
 * shadow package manager. Each test seeds settings, Build fields or shadow system services, then
 * calls collectDeviceInfo afresh and checks chosen keys of the returned map.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.media.MediaRouter;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.Display;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import id.situntas.app.MainActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {
    /**
     * Created but not resumed, which is enough for a Context; JUnit builds a new test object, and
     * so a new activity, for each test.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
    private final ContentResolver resolver = activity.getContentResolver();

    /**
     * Builds a new report on each call, so a test can change state and call again to see the new
     * values.
     */
    private Map<?, ?> report() {
        return DeviceInfoCollector.INSTANCE.collectDeviceInfo(activity);
    }

    private static ApplicationInfo app(String pkg, String label, int flags) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.nonLocalizedLabel = label;
        info.flags = flags;
        // The uid depends only on the package name's length, so the app-op test can recompute it.
        // For example, "com.google.android.apps.translate" has 33 chars and gives 10033; names of
        // equal length share a uid.
        info.uid = 10000 + pkg.length();
        return info;
    }

    private static ResolveInfo service(String pkg, String label, int flags) {
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = pkg;
        resolveInfo.serviceInfo.name = pkg + ".Service";
        resolveInfo.serviceInfo.applicationInfo = app(pkg, label, flags);
        // The label is set on both the resolve info and its application info, so either lookup
        // returns it.
        resolveInfo.nonLocalizedLabel = label;
        return resolveInfo;
    }

    private void install(String pkg, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app(pkg, label, 0);
        info.requestedPermissions = permissions;
        // The installed package, with its requested permissions, is visible to the report's later
        // package-manager queries.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void accessibilityServicesOfOtherAppsOncePerPackage() {
        AccessibilityServiceInfo reader = new AccessibilityServiceInfo();
        // Three enabled services: a user app, a system app flagged FLAG_SYSTEM, and this app's own
        // package.
        reader.setResolveInfo(service("com.reader", "Reader", 0));
        AccessibilityServiceInfo talkback = new AccessibilityServiceInfo();
        talkback.setResolveInfo(service("com.android.talkback", "TalkBack", ApplicationInfo.FLAG_SYSTEM));
        AccessibilityServiceInfo own = new AccessibilityServiceInfo();
        own.setResolveInfo(service("id.situntas.app", "Own", 0));
        shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Arrays.asList(reader, talkback, own));
        // com.clicker is installed but is not an enabled service; it reaches the report only
        // through the secure setting below.
        install("com.clicker", "Clicker");
        Settings.Secure.putInt(resolver, "accessibility_enabled", 1);
        // Colon-separated component names whose package is the part before the slash; com.reader
        // appears here and in the manager's list too.
        Settings.Secure.putString(resolver, "enabled_accessibility_services",
                "com.reader/.Other:com.clicker/com.clicker.Tap:id.situntas.app/.Own");

        Map<?, ?> report = report();

        List<?> all = (List<?>) report.get("accessibility");
        // The full list holds all three manager services, own package included; entry 1 is
        // TalkBack, whose keys run package, label, system and whose system flag is true.
        assertEquals(3, all.size());
        assertEquals(Arrays.asList("package", "label", "system"), Arrays.asList(((Map<?, ?>) all.get(1)).keySet().toArray()));
        assertEquals(true, ((Map<?, ?>) all.get(1)).get("system"));
        // The own package and the system TalkBack are absent, com.reader counts once though both
        // sources name it, and com.clicker comes from the setting.
        assertEquals(Arrays.asList("com.reader", "com.clicker"), report.get("accessibility_services"));
        assertEquals(Arrays.asList("Reader", "Clicker"), report.get("accessibility_labels"));

        // With accessibility_enabled at 0, com.clicker, which only the setting named, drops out.
        Settings.Secure.putInt(resolver, "accessibility_enabled", 0);
        assertEquals(Arrays.asList("com.reader"), report().get("accessibility_services"));
    }

    @Test
    public void debuggingFlags() {
        Settings.Global.putInt(resolver, "adb_enabled", 1);
        Settings.Global.putInt(resolver, "adb_wifi_enabled", 1);
        // A value of 2 reads as false for developer_options below, so not every nonzero value
        // counts as on.
        Settings.Global.putInt(resolver, "development_settings_enabled", 2);

        Map<?, ?> report = report();

        // The report has exactly 22 keys; adding or removing a key means updating this count.
        assertEquals(22, report.size());
        assertEquals(true, report.get("adb_enabled"));
        assertEquals(true, report.get("adb_wifi_enabled"));
        assertEquals(false, report.get("developer_options"));
    }

    @Test
    public void emulatorSigns() {
        // A real phone's Build values, none matching an emulator sign, so the flag is false and
        // the reasons list is empty.
        ShadowBuild.setFingerprint("samsung/a54xnseea/a54x:14/UP1A.231005.007/A546BXXU7BWK3:user/release-keys");
        ShadowBuild.setModel("SM-A546B");
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setHardware("s5e8835");
        ShadowBuild.setProduct("a54xnseea");
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setDevice("a54x");
        ShadowBuild.setBoard("s5e8835");
        assertEquals(false, report().get("is_emulator"));
        assertEquals(Collections.emptyList(), report().get("emulator_reasons"));

        // Only fingerprint, model, hardware, brand and device change to emulator values;
        // manufacturer, product and board keep the phone's values.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:14/UE1A/1:userdebug/dev-keys");
        ShadowBuild.setModel("sdk_gphone64_x86_64");
        ShadowBuild.setHardware("ranchu");
        ShadowBuild.setBrand("generic");
        ShadowBuild.setDevice("generic_x86");
        Map<?, ?> report = report();
        assertEquals(true, report.get("is_emulator"));
        // Reasons come in this order; device changed too but adds no reason.
        assertEquals(Arrays.asList("fingerprint", "model", "hardware", "brand"), report.get("emulator_reasons"));
    }

    @Test
    public void rootSigns() {
        // Release tags with a user build: debug_build must not be among the reasons.
        ShadowBuild.setTags("release-keys");
        ShadowBuild.setType("user");
        assertFalse(((List<?>) report().get("root_reasons")).contains("debug_build"));

        // test-keys, an eng build and an installed Magisk package should each add a reason;
        // containsAll allows other reasons to appear as well.
        ShadowBuild.setTags("test-keys");
        ShadowBuild.setType("eng");
        install("com.topjohnwu.magisk", "Magisk");
        Map<?, ?> report = report();

        assertEquals(true, report.get("rooted_suspect"));
        List<?> reasons = (List<?>) report.get("root_reasons");
        assertTrue(reasons.toString(), reasons.containsAll(Arrays.asList("test_keys", "debug_build", "pkg:com.topjohnwu.magisk")));
    }

    @Test
    public void batteryCapacityAndCharging() {
        BatteryManager batteryManager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        // Capacity comes from the BatteryManager property; charging comes from the plugged extra
        // of the sticky ACTION_BATTERY_CHANGED broadcast, where USB counts as charging.
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        assertEquals(80, report().get("battery"));
        assertEquals(true, report().get("charging"));

        // A capacity of 101 is reported as null, not clamped to 100.
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 101);
        assertNull(report().get("battery"));
    }

    @Test
    public void doNotDisturb() {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Policy access is granted before the filter is changed, and dnd_access reports that
        // grant; the priority filter counts as active and the all filter as inactive.
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(true);
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        assertEquals(true, report().get("dnd_active"));
        assertEquals(true, report().get("dnd_access"));

        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
        assertEquals(false, report().get("dnd_active"));
    }

    @Test
    public void overlayAppsWhoseAppOpIsNotIgnored() {
        // Messenger and Translate request SYSTEM_ALERT_WINDOW; Recorder is on the list but
        // requests only INTERNET, so it is left out.
        install("com.facebook.orca", "Messenger", "android.permission.SYSTEM_ALERT_WINDOW");
        install("com.google.android.apps.translate", "Translate", "android.permission.SYSTEM_ALERT_WINDOW");
        install("com.duapps.recorder", "Recorder", "android.permission.INTERNET");
        // Translate's overlay op is ignored for the uid the app helper gives, which matches its
        // installed uid, so only Messenger's label is reported.
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, app("com.google.android.apps.translate", null, 0).uid,
                "com.google.android.apps.translate", AppOpsManager.MODE_IGNORED);

        assertEquals(Arrays.asList("Messenger"), report().get("overlay_apps"));
    }

    @Test
    public void automaticTime() {
        // With the auto_time setting absent the report holds null, not false.
        assertNull(report().get("auto_time"));
        Settings.Global.putInt(resolver, "auto_time", 1);
        assertEquals(true, report().get("auto_time"));
    }

    @Test
    public void keyboard() throws Exception {
        // The IME belongs to an updated system app; FLAG_UPDATED_SYSTEM_APP is its only flag and
        // is enough for ime_system to be true.
        InputMethodInfo gboard = new InputMethodInfo(service("com.google.android.inputmethod.latin", "Gboard",
                ApplicationInfo.FLAG_UPDATED_SYSTEM_APP), false, null, null, 0, false);
        shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Arrays.asList(gboard));
        // The setting holds the IME id, which the report resolves to the package and label.
        Settings.Secure.putString(resolver, "default_input_method", gboard.getId());

        Map<?, ?> report = report();

        assertEquals("com.google.android.inputmethod.latin", report.get("ime_package"));
        assertEquals("Gboard", report.get("ime_label"));
        assertEquals(true, report.get("ime_system"));
    }

    @Test
    public void identity() {
        ShadowBuild.setModel("Pixel 8");
        Map<?, ?> report = report();
        // These values follow the SDK Robolectric runs at; a different test SDK changes them.
        assertEquals(35, report.get("sdk_int"));
        assertEquals("Pixel 8", report.get("model"));
        assertEquals("15", report.get("os_version"));
    }

    @Test
    public void castRouteIsASelectedLiveVideoRoute() {
        // With no route selected for live video the name is null.
        assertNull(DeviceInfoCollector.getCastRouteName(activity));

        MediaRouter router = (MediaRouter) activity.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        MediaRouter.UserRouteInfo route = router.createUserRoute(router.createRouteCategory("Cast", false));
        route.setName("Living room TV");
        // The route's supported types are set by reflection to live video, so selecting it for
        // that type makes it the route the lookup finds.
        ReflectionHelpers.setField(route, "mSupportedTypes", MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
        router.addUserRoute(route);
        router.selectRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, route);

        assertEquals("Living room TV", DeviceInfoCollector.getCastRouteName(activity));
    }

    @Test
    public void externalDisplaysThatAreOn() {
        // Four added displays: TV and a blank-named one stay on, one is switched off, one is
        // flagged private.
        int tv = ShadowDisplayManager.addDisplay("w1920dp-h1080dp", "TV");
        int blank = ShadowDisplayManager.addDisplay("w1280dp-h720dp", " ");
        int off = ShadowDisplayManager.addDisplay("w1280dp-h720dp", "Off");
        int secret = ShadowDisplayManager.addDisplay("w1280dp-h720dp", "Private");
        DisplayManager displayManager = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
        shadowOf(displayManager.getDisplay(off)).setState(Display.STATE_OFF);
        shadowOf(displayManager.getDisplay(secret)).setFlags(Display.FLAG_PRIVATE);

        // Only displays that are on and not private are listed, and the default display is not
        // among them. The blank name becomes "Layar " plus the display id.
        assertEquals(Arrays.asList("TV", "Layar " + blank), DeviceInfoCollector.getDisplayNames(activity));
    }
}
