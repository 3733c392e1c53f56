/*
 * Gathers a one-shot snapshot of device state into a map: enabled accessibility services,
 * debugging settings, emulator and root indicators, battery and charging, Do Not Disturb, apps
 * that may draw overlays, automatic time, the current keyboard and basic build data. Nearly every
 * platform call is wrapped in try/catch. A thrown Throwable becomes a ResultFailure, which is then
 * swapped for a fallback such as false, null or an empty list, so one failing probe does not stop
 * the rest. collectDeviceInfo is the only instance method and is reached through INSTANCE. The
 * static helpers (file existence, settings, package lookup, cast route and external display names)
 * hold no state between calls.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.media.MediaRouter;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import id.situntas.app.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DeviceInfoCollector {
    /**
     * Shared instance. collectDeviceInfo needs it both as its receiver and as the target bound
     * into the exists-check wrappers.
     */
    public static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();

    /**
     * Returns whether the path exists. Any Throwable from File.exists (for example a
     * SecurityException) yields false rather than propagating. The collector argument is not read.
     */
    public static final boolean exists(DeviceInfoCollector collector, String path) {
        Object result;
        try {
            result = new File(path).exists();
        } catch (Throwable th) {
            result = new ResultFailure(th);
        }
        return (Boolean) (result instanceof ResultFailure ? Boolean.FALSE : result);
    }

    /**
     * Returns the name of the active live-video route when a route other than the default is
     * selected, "Cast" when that route has no usable name, and null when there is no MediaRouter,
     * the lookup throws, or the default route is the one selected.
     */
    public static String getCastRouteName(MainActivity mainActivity) {
        Object systemService = mainActivity.getSystemService(MainActivity.MEDIA_ROUTER_SERVICE);
        MediaRouter mediaRouter;
        if (systemService instanceof MediaRouter) {
            mediaRouter = (MediaRouter) systemService;
        } else {
            mediaRouter = null;
        }
        if (mediaRouter != null) {
            Object routeResult;
            try {
                // A thrown error here becomes a ResultFailure and is mapped to null on the next
                // line, which makes the method report no casting.
                routeResult = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
            } catch (Throwable th) {
                routeResult = new ResultFailure(th);
            }
            MediaRouter.RouteInfo routeInfo = (MediaRouter.RouteInfo) (routeResult instanceof ResultFailure ? null : routeResult);
            // A non-default route that carries live video or a presentation display counts as casting
            if (routeInfo != null && !routeInfo.equals(mediaRouter.getDefaultRoute())
                    && ((routeInfo.getSupportedTypes() & MediaRouter.ROUTE_TYPE_LIVE_VIDEO) != 0 || routeInfo.getPresentationDisplay() != null)) {
                // A null name, or one that is blank, falls through to the generic "Cast" label, so
                // a detected cast never returns null.
                CharSequence name = routeInfo.getName();
                if (name != null) {
                    String routeName = name.toString();
                    if (routeName != null && !StringExtensions.isBlank(routeName)) {
                        return routeName;
                    }
                }
                return "Cast";
            }
        }
        return null;
    }

    /**
     * Lists names of displays other than the built-in one that are usable for output. The result
     * is empty when DisplayManager is missing or getDisplays throws.
     */
    public static List getDisplayNames(MainActivity mainActivity) {
        Object systemService = mainActivity.getSystemService(MainActivity.DISPLAY_SERVICE);
        DisplayManager displayManager;
        if (systemService instanceof DisplayManager) {
            displayManager = (DisplayManager) systemService;
        } else {
            displayManager = null;
        }
        if (displayManager == null) {
            return EmptyListSingleton.INSTANCE;
        }
        Object displaysResult;
        try {
            displaysResult = ArrayHelpers.toList(displayManager.getDisplays());
        } catch (Throwable th) {
            displaysResult = new ResultFailure(th);
        }
        List<Display> displays = (List<Display>) (displaysResult instanceof ResultFailure ? EmptyListSingleton.INSTANCE : displaysResult);
        // The size helper only supplies the initial capacity for the list, with 10 as its default
        // argument. It does not limit how many displays are copied.
        ArrayList<DisplayInfo> displayInfos = new ArrayList<>(IterableSizes.collectionSizeOrDefault(displays, 10));
        for (Display display : displays) {
            int displayId = display.getDisplayId();
            String name = display.getName();
            // A null display name is stored as "" so the later blank check can substitute a
            // generated name.
            if (name == null) {
                name = "";
            }
            displayInfos.add(new DisplayInfo(name, displayId, display.getFlags(), display.getState()));
        }
        ArrayList<DisplayInfo> externalDisplays = new ArrayList<>();
        for (DisplayInfo info : displayInfos) {
            // Skip the built-in display (id 0) and private displays (flag 4); keep displays that are on,
            // or presentation displays (flag 8) that are not off
            if (info.displayId != Display.DEFAULT_DISPLAY && (info.flags & Display.FLAG_PRIVATE) == 0
                    && (info.state == Display.STATE_ON || info.state == Display.STATE_ON_SUSPEND
                    || ((info.flags & Display.FLAG_PRESENTATION) != 0 && info.state != Display.STATE_OFF))) {
                // Example: a display with id 2, flags 8 and state DOZE is not on, but it is a
                // non-private presentation display that is not off, so it is kept. The same
                // display in state OFF is dropped.
                externalDisplays.add(info);
            }
        }
        ArrayList<String> names = new ArrayList<>(IterableSizes.collectionSizeOrDefault(externalDisplays, 10));
        for (DisplayInfo displayInfo : externalDisplays) {
            String displayName = displayInfo.name;
            if (StringExtensions.isBlank(displayName)) {
                // Blank names are replaced by a label built from the display id and the "Layar "
                // prefix, so every kept display contributes a non-blank entry.
                displayName = StringFormat.prefixed(displayInfo.displayId, "Layar ");
            }
            names.add(displayName);
        }
        return names;
    }

    /**
     * Reads a Settings.Global integer and returns true only when it equals 1. A missing setting
     * reads as the default 0 and gives false, and a thrown error also gives false.
     */
    public static boolean isGlobalSettingEnabled(Context context, String name) {
        Object result;
        try {
            result = Settings.Global.getInt(context.getContentResolver(), name, 0) == 1;
        } catch (Throwable th) {
            result = new ResultFailure(th);
        }
        return (Boolean) (result instanceof ResultFailure ? Boolean.FALSE : result);
    }

    /**
     * Returns the PackageInfo or null. Any failure, including a package that is not installed,
     * yields null, so callers use a non-null result as the test for whether the package is
     * present.
     */
    public static PackageInfo getPackageInfoSafe(PackageManager pm, String pkg, int flags) {
        Object result;
        try {
            // From API 33 the flags are passed through the PackageInfoFlags overload. Older
            // releases use the int overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result = pm.getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(flags));
            } else {
                result = pm.getPackageInfo(pkg, flags);
            }
        } catch (Throwable th) {
            result = new ResultFailure(th);
        }
        return (PackageInfo) (result instanceof ResultFailure ? null : result);
    }

    /**
     * Builds the result map in a fixed sequence of probes. Accessibility services are merged from
     * two sources into accessibilityMap, emulator and root reasons are gathered into lists, and
     * the remaining probes each produce one value. Every value is finally wrapped in a key/value
     * pair and the 22 pairs go to MapFactory.of.
     */
    public final Map collectDeviceInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        // Keyed by package name and insertion ordered. The first source to record a package wins,
        // so entries from AccessibilityManager take precedence over those parsed from the settings
        // string.
        LinkedHashMap<String, Map> accessibilityMap = new LinkedHashMap<>();
        Object accessibilityService = context.getSystemService("accessibility");
        AccessibilityManager accessibilityManager;
        if (accessibilityService instanceof AccessibilityManager) {
            accessibilityManager = (AccessibilityManager) accessibilityService;
        } else {
            accessibilityManager = null;
        }
        if (accessibilityManager != null) {
            List<AccessibilityServiceInfo> enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            if (enabledServices != null) {
                for (AccessibilityServiceInfo svc : enabledServices) {
                    ResolveInfo ri = svc.getResolveInfo();
                    if (ri == null) {
                        continue;
                    }
                    ServiceInfo si = ri.serviceInfo;
                    if (si == null) {
                        continue;
                    }
                    String pkg = si.packageName;
                    // Skips this app's own package and any package already recorded. A package
                    // offering several services therefore appears once.
                    if (Equality.areEqual(pkg, context.getPackageName()) || accessibilityMap.containsKey(pkg)) {
                        continue;
                    }
                    Object labelResult;
                    try {
                        // Prefers the service's own label. If that throws, the label of the
                        // hosting application is tried next, and lbl stays null if both fail.
                        labelResult = svc.getResolveInfo().loadLabel(pm).toString();
                    } catch (Throwable th) {
                        labelResult = new ResultFailure(th);
                    }
                    String lbl = (String) (labelResult instanceof ResultFailure ? null : labelResult);
                    if (lbl == null) {
                        Object appLabelResult;
                        try {
                            appLabelResult = si.applicationInfo.loadLabel(pm).toString();
                        } catch (Throwable th) {
                            appLabelResult = new ResultFailure(th);
                        }
                        lbl = (String) (appLabelResult instanceof ResultFailure ? null : appLabelResult);
                    }
                    ApplicationInfo appInfo = si.applicationInfo;
                    // Counts both preinstalled system apps and updated system apps as system. A
                    // missing applicationInfo counts as not system.
                    boolean isSystem = appInfo != null && (appInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
                    accessibilityMap.put(pkg, MapFactory.of(new KeyValuePair("package", pkg), new KeyValuePair("label", lbl),
                            new KeyValuePair("system", Boolean.valueOf(isSystem))));
                }
            }
        }
        Object enabledServicesResult;
        try {
            enabledServicesResult = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
        } catch (Throwable th) {
            enabledServicesResult = new ResultFailure(th);
        }
        // A failed or absent read becomes "", which splits into nothing usable, so the parsing
        // loop below adds no entries.
        String enabledServicesRaw = (String) (enabledServicesResult instanceof ResultFailure ? null : enabledServicesResult);
        if (enabledServicesRaw == null) {
            enabledServicesRaw = "";
        }
        Object accessibilityEnabledResult;
        try {
            accessibilityEnabledResult = Settings.Secure.getInt(context.getContentResolver(), "accessibility_enabled", 0) == 1;
        } catch (Throwable th) {
            accessibilityEnabledResult = new ResultFailure(th);
        }
        // If reading accessibility_enabled throws, the code assumes it is enabled, so the raw
        // settings string is still parsed. A setting that is present and not 1 skips the parsing.
        if ((Boolean) (accessibilityEnabledResult instanceof ResultFailure ? Boolean.TRUE : accessibilityEnabledResult)) {
            for (String entry : StringExtensions.split(enabledServicesRaw, new char[]{':'})) {
                // Entries are component names separated by ':'. Example:
                // "com.example.svc/.MyService" gives the package "com.example.svc". An empty entry
                // trims to "" and is skipped on the next line.
                String pkg = StringExtensions.trim(StringExtensions.substringBefore(entry, '/')).toString();
                if (pkg.length() == 0 || pkg.equals(context.getPackageName()) || accessibilityMap.containsKey(pkg)) {
                    continue;
                }
                Object appInfoResult;
                try {
                    appInfoResult = pm.getApplicationInfo(pkg, 0);
                } catch (Throwable th) {
                    appInfoResult = new ResultFailure(th);
                }
                // A package that cannot be resolved still gets an entry, with a null label and
                // system set to false.
                ApplicationInfo ai = (ApplicationInfo) (appInfoResult instanceof ResultFailure ? null : appInfoResult);
                String lbl;
                if (ai != null) {
                    Object labelResult;
                    try {
                        labelResult = ai.loadLabel(pm).toString();
                    } catch (Throwable th) {
                        labelResult = new ResultFailure(th);
                    }
                    lbl = (String) (labelResult instanceof ResultFailure ? null : labelResult);
                } else {
                    lbl = null;
                }
                boolean isSystem = ai != null && (ai.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
                accessibilityMap.put(pkg, MapFactory.of(new KeyValuePair("package", pkg), new KeyValuePair("label", lbl),
                        new KeyValuePair("system", Boolean.valueOf(isSystem))));
            }
        }
        // allServices keeps every recorded service, system ones included. userInstalled drops
        // those whose system value is exactly TRUE and feeds the package and label lists below.
        List allServices = CollectionHelpers.toList(accessibilityMap.values());
        ArrayList<Map> userInstalled = new ArrayList<>();
        for (Object service : allServices) {
            if (!Equality.areEqual(((Map) service).get("system"), Boolean.TRUE)) {
                userInstalled.add((Map) service);
            }
        }
        Object batteryService = context.getSystemService("batterymanager");
        BatteryManager batteryManager;
        if (batteryService instanceof BatteryManager) {
            batteryManager = (BatteryManager) batteryService;
        } else {
            batteryManager = null;
        }
        Integer battery = null;
        if (batteryManager != null) {
            int capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            // Only values from 0 to 100 are accepted as a percentage. Anything outside that range
            // leaves battery null.
            if (capacity >= 0 && capacity < 101) {
                battery = capacity;
            }
        }
        Object batteryStatusResult;
        try {
            // Registering with a null receiver only returns the last sticky battery broadcast and
            // does not subscribe to later ones. The result is null if none exists or the call
            // throws.
            batteryStatusResult = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        } catch (Throwable th) {
            batteryStatusResult = new ResultFailure(th);
        }
        Intent batteryStatus = (Intent) (batteryStatusResult instanceof ResultFailure ? null : batteryStatusResult);
        // A non-zero plugged extra means some power source is attached. A missing intent or extra
        // counts as not charging.
        Boolean charging = (batteryStatus != null ? batteryStatus.getIntExtra("plugged", 0) : 0) != 0;
        // Null build fields become "" so the lowercase and substring checks below can run without
        // null checks.
        String buildFingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String buildModel = Build.MODEL == null ? "" : Build.MODEL;
        String buildManufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String buildBrand = Build.BRAND == null ? "" : Build.BRAND;
        String buildDevice = Build.DEVICE == null ? "" : Build.DEVICE;
        String buildProduct = Build.PRODUCT == null ? "" : Build.PRODUCT;
        String buildHardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        String buildBoard = Build.BOARD == null ? "" : Build.BOARD;
        String buildTags = Build.TAGS == null ? "" : Build.TAGS;
        String buildType = Build.TYPE == null ? "" : Build.TYPE;
        // Callable wrapper bound to exists on this instance. It is used below to test each
        // emulator file path.
        ExistsPropertyAccessor fileExists = new ExistsPropertyAccessor(1, this, DeviceInfoCollector.class, "exists", "exists(Ljava/lang/String;)Z", 0, 0);
        ArrayList<String> emulatorReasons = new ArrayList<>();
        Locale locale = Locale.ROOT;
        // Locale.ROOT makes lowercasing independent of the device language. The matches below can
        // then pass false for their flag because both sides are already lowercase.
        String fingerprint = buildFingerprint.toLowerCase(locale);
        if (StringExtensions.startsWith(fingerprint, "generic", false) || StringExtensions.contains(fingerprint, "emulator", false)
                || StringExtensions.contains(fingerprint, "sdk_gphone", false)) {
            emulatorReasons.add("fingerprint");
        }
        String model = buildModel.toLowerCase(locale);
        if (StringExtensions.contains(model, "emulator", false) || StringExtensions.contains(model, "android sdk built for", false)
                || StringExtensions.contains(model, "sdk_gphone", false) || model.equals("sdk") || model.equals("google_sdk")) {
            emulatorReasons.add("model");
        }
        String manufacturer = buildManufacturer.toLowerCase(locale);
        if (StringExtensions.contains(manufacturer, "genymotion", false)) {
            emulatorReasons.add("manufacturer");
        }
        String hardware = buildHardware.toLowerCase(locale);
        if (StringExtensions.contains(hardware, "goldfish", false) || StringExtensions.contains(hardware, "ranchu", false)) {
            emulatorReasons.add("hardware");
        }
        String product = buildProduct.toLowerCase(locale);
        // The product is flagged by several sdk, emulator and simulator patterns. The "aosp_cf"
        // prefix is also matched.
        if (StringExtensions.startsWith(product, "sdk", false) || StringExtensions.contains(product, "sdk_gphone", false)
                || StringExtensions.contains(product, "emulator", false)
                || StringExtensions.contains(product, "simulator", false) || product.equals("google_sdk")
                || StringExtensions.startsWith(product, "aosp_cf", false)) {
            emulatorReasons.add("product");
        }
        String brand = buildBrand.toLowerCase(locale);
        // The brand reason is added only when both brand and device start with "generic". A
        // generic brand on its own is not enough.
        if (StringExtensions.startsWith(brand, "generic", false)) {
            String device = buildDevice.toLowerCase(locale);
            if (StringExtensions.startsWith(device, "generic", false)) {
                emulatorReasons.add("brand");
            }
        }
        String board = buildBoard.toLowerCase(locale);
        // An empty board also counts. Because a null BOARD was turned into "", a missing board
        // value is flagged as well.
        if (StringExtensions.contains(board, "goldfish", false) || StringExtensions.contains(board, "ranchu", false) || board.equals("")) {
            emulatorReasons.add("board");
        }
        // The loop stops at the first file found, so "files" appears at most once no matter how
        // many paths exist.
        for (Object emulatorFile : DetectionLists.EMULATOR_FILES) {
            if ((Boolean) fileExists.invoke(emulatorFile)) {
                emulatorReasons.add("files");
                break;
            }
        }
        ExistsPropertyAccessor binaryExists = new ExistsPropertyAccessor(1, this, DeviceInfoCollector.class, "exists", "exists(Ljava/lang/String;)Z", 0, 1);
        // PATH entries become extra places to look for su. An unset PATH contributes nothing.
        String pathEnv = System.getenv("PATH");
        List pathEntries = pathEnv != null ? StringExtensions.split(pathEnv, new char[]{':'}) : EmptyListSingleton.INSTANCE;
        ArrayList<String> detectedPkgs = new ArrayList<>();
        // Presence test only. Each listed package that getPackageInfoSafe can resolve is recorded.
        for (String candidatePkg : DetectionLists.ROOT_PACKAGE_NAMES) {
            if (getPackageInfoSafe(pm, candidatePkg, 0) != null) {
                detectedPkgs.add(candidatePkg);
            }
        }
        Object mountsResult;
        try {
            mountsResult = FileReading.readText(new File("/proc/self/mounts"));
        } catch (Throwable th) {
            mountsResult = new ResultFailure(th);
        }
        // Null when the mounts file cannot be read. In that case the magisk check below is skipped
        // rather than failing.
        String mounts = (String) (mountsResult instanceof ResultFailure ? null : mountsResult);
        ArrayList<String> rootReasons = new ArrayList<>();
        // The raw tags are searched without lowercasing, so only the exact lowercase "test-keys"
        // matches.
        if (StringExtensions.contains(buildTags, "test-keys", false)) {
            rootReasons.add("test_keys");
        }
        if (buildType.equals("userdebug") || buildType.equals("eng")) {
            rootReasons.add("debug_build");
        }
        ArrayList<String> nonBlankPaths = new ArrayList<>();
        for (Object pathEntry : pathEntries) {
            if (!StringExtensions.isBlank((String) pathEntry)) {
                nonBlankPaths.add((String) pathEntry);
            }
        }
        ArrayList<String> pathCandidates = new ArrayList<>(IterableSizes.collectionSizeOrDefault(nonBlankPaths, 10));
        for (String dir : nonBlankPaths) {
            // Drop trailing '/' characters from the directory
            int end = dir.length() - 1;
            // Strips trailing slashes before appending "/su". Example: "/system/bin/" gives
            // "/system/bin/su", and "/" trims to "" and gives "/su".
            while (end >= 0 && dir.charAt(end) == '/') {
                end--;
            }
            CharSequence trimmed = dir.subSequence(0, end + 1);
            pathCandidates.add(trimmed.toString() + "/su");
        }
        // The fixed su paths come first, followed by the PATH-derived ones. The combined list is
        // passed through distinct before probing.
        Iterable suCandidates = CollectionHelpers.toList(CollectionHelpers.distinct(CollectionHelpers.plus(DetectionLists.SU_PATHS, pathCandidates)));
        for (Object suCandidate : suCandidates) {
            // Only the first existing candidate matters, so "su_binary" is added once at most.
            if ((Boolean) binaryExists.invoke(suCandidate)) {
                rootReasons.add("su_binary");
                break;
            }
        }
        for (String detectedPkg : detectedPkgs) {
            if (DetectionLists.ROOT_PACKAGE_NAMES.contains(detectedPkg)) {
                // Each installed root-related package adds its own reason, such as "pkg:" followed
                // by the package name. Several can therefore appear.
                rootReasons.add("pkg:" + detectedPkg);
            }
        }
        // The mounts text is not lowercased first, and this search passes true for its flag where
        // the lowercased checks above pass false.
        if (mounts != null && StringExtensions.contains(mounts, "magisk", true)) {
            rootReasons.add("magisk_mount");
        }
        Object imeIdResult;
        try {
            imeIdResult = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
        } catch (Throwable th) {
            imeIdResult = new ResultFailure(th);
        }
        String imeId = (String) (imeIdResult instanceof ResultFailure ? null : imeIdResult);
        ValueTriple ime;
        // The default input method setting holds a component id of the form "package/service". A
        // null or blank value leaves ime null, and all three ime keys then fall back to null, null
        // and false.
        if (imeId != null && !StringExtensions.isBlank(imeId)) {
            String imePackageName = StringExtensions.substringBefore(imeId, '/');
            Object inputMethodService = context.getSystemService("input_method");
            InputMethodManager inputMethodManager;
            if (inputMethodService instanceof InputMethodManager) {
                inputMethodManager = (InputMethodManager) inputMethodService;
            } else {
                inputMethodManager = null;
            }
            Object imeListResult;
            try {
                imeListResult = inputMethodManager != null ? inputMethodManager.getEnabledInputMethodList() : null;
            } catch (Throwable th) {
                imeListResult = new ResultFailure(th);
            }
            List<InputMethodInfo> enabledImeList = (List<InputMethodInfo>) (imeListResult instanceof ResultFailure ? null : imeListResult);
            InputMethodInfo selectedIme = null;
            if (enabledImeList != null) {
                for (InputMethodInfo candidateIme : enabledImeList) {
                    // Matches on the full id first, or failing that the package, and takes the
                    // first enabled method that fits. The package from the setting is reported
                    // even if no match is found.
                    if (Equality.areEqual(candidateIme.getId(), imeId) || Equality.areEqual(candidateIme.getPackageName(), imePackageName)) {
                        selectedIme = candidateIme;
                        break;
                    }
                }
            }
            String imeLabel;
            if (selectedIme != null) {
                Object labelResult;
                try {
                    labelResult = selectedIme.loadLabel(context.getPackageManager()).toString();
                } catch (Throwable th) {
                    labelResult = new ResultFailure(th);
                }
                imeLabel = (String) (labelResult instanceof ResultFailure ? null : labelResult);
            } else {
                imeLabel = null;
            }
            ServiceInfo imeServiceInfo;
            ApplicationInfo imeAppInfo;
            if (selectedIme != null && (imeServiceInfo = selectedIme.getServiceInfo()) != null) {
                imeAppInfo = imeServiceInfo.applicationInfo;
            } else {
                imeAppInfo = null;
            }
            // If no enabled method matched or it has no service info, the keyboard is reported as
            // not system.
            Boolean imeSystem = imeAppInfo != null && (imeAppInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
            ime = new ValueTriple(imePackageName, imeLabel, imeSystem);
        } else {
            ime = null;
        }
        Object notificationService = context.getSystemService("notification");
        NotificationManager notificationManager;
        if (notificationService instanceof NotificationManager) {
            notificationManager = (NotificationManager) notificationService;
        } else {
            notificationManager = null;
        }
        KeyValuePair accessibilityPair = new KeyValuePair("accessibility", allServices);
        ArrayList<Object> servicePackages = new ArrayList<>(IterableSizes.collectionSizeOrDefault(userInstalled, 10));
        for (Map service : userInstalled) {
            servicePackages.add(service.get("package"));
        }
        KeyValuePair servicesPair = new KeyValuePair("accessibility_services", servicePackages);
        ArrayList<Object> serviceLabels = new ArrayList<>(IterableSizes.collectionSizeOrDefault(userInstalled, 10));
        for (Map service : userInstalled) {
            serviceLabels.add(service.get("label"));
        }
        KeyValuePair labelsPair = new KeyValuePair("accessibility_labels", serviceLabels);
        KeyValuePair adbPair = new KeyValuePair("adb_enabled", isGlobalSettingEnabled(context, "adb_enabled"));
        KeyValuePair adbWifiPair = new KeyValuePair("adb_wifi_enabled", isGlobalSettingEnabled(context, "adb_wifi_enabled"));
        KeyValuePair developerPair = new KeyValuePair("developer_options", isGlobalSettingEnabled(context, "development_settings_enabled"));
        KeyValuePair emulatorPair = new KeyValuePair("is_emulator", Boolean.valueOf(!emulatorReasons.isEmpty()));
        KeyValuePair emulatorReasonsPair = new KeyValuePair("emulator_reasons", emulatorReasons);
        KeyValuePair rootedPair = new KeyValuePair("rooted_suspect", Boolean.valueOf(!rootReasons.isEmpty()));
        KeyValuePair rootReasonsPair = new KeyValuePair("root_reasons", rootReasons);
        KeyValuePair batteryPair = new KeyValuePair("battery", battery);
        KeyValuePair chargingPair = new KeyValuePair("charging", charging);
        // Interruption filter 0 is unknown, 1 lets everything through
        int currentInterruptionFilter;
        Boolean dndActive;
        // dnd_active is null when there is no NotificationManager or the filter is unknown. Any
        // other filter except ALL (priority only, none or alarms) counts as active.
        if (notificationManager != null && (currentInterruptionFilter = notificationManager.getCurrentInterruptionFilter())
                != NotificationManager.INTERRUPTION_FILTER_UNKNOWN) {
            dndActive = currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALL;
        } else {
            dndActive = null;
        }
        KeyValuePair dndPair = new KeyValuePair("dnd_active", dndActive);
        // Reports whether this app has been granted notification policy access. It is null only
        // when NotificationManager is unavailable.
        Boolean dndAccess = notificationManager != null ? Boolean.valueOf(notificationManager.isNotificationPolicyAccessGranted()) : null;
        KeyValuePair dndAccessPair = new KeyValuePair("dnd_access", dndAccess);
        PackageManager overlayPm = context.getPackageManager();
        Object appOpsService = context.getSystemService("appops");
        AppOpsManager appOpsManager;
        if (appOpsService instanceof AppOpsManager) {
            appOpsManager = (AppOpsManager) appOpsService;
        } else {
            appOpsManager = null;
        }
        ArrayList<Object> overlayApps = new ArrayList<>();
        // Lists candidate apps that request SYSTEM_ALERT_WINDOW and whose overlay app-op is not
        // IGNORED or ERRORED. Missing packages, missing permission lists and missing
        // applicationInfo are skipped.
        for (String candidatePkg : DetectionLists.OVERLAY_CHECK_PACKAGES) {
            Object overlayEntry = candidatePkg;
            PackageInfo info = getPackageInfoSafe(overlayPm, candidatePkg, PackageManager.GET_PERMISSIONS);
            if (info == null) {
                continue;
            }
            String[] requestedPermissions = info.requestedPermissions;
            if (requestedPermissions == null || !ArrayHelpers.contains(requestedPermissions, "android.permission.SYSTEM_ALERT_WINDOW")) {
                continue;
            }
            ApplicationInfo appInfo = info.applicationInfo;
            if (appInfo == null) {
                continue;
            }
            Object modeResult;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (appOpsManager != null) {
                        // From API 29 the check goes through a separate helper. Older releases use
                        // the string op name directly. Without AppOpsManager the mode stays null.
                        modeResult = AppOpsApi29.checkOverlayOpNoThrow(appOpsManager, appInfo.uid, candidatePkg);
                    } else {
                        modeResult = null;
                    }
                } else if (appOpsManager != null) {
                    modeResult = appOpsManager.checkOpNoThrow("android:system_alert_window", appInfo.uid, candidatePkg);
                } else {
                    modeResult = null;
                }
            } catch (Throwable th) {
                modeResult = new ResultFailure(th);
            }
            Integer mode = (Integer) (modeResult instanceof ResultFailure ? null : modeResult);
            // Ignored or errored: the app may not draw overlays
            if (mode != null && mode.intValue() == AppOpsManager.MODE_IGNORED) {
                continue;
            }
            // A null mode, from a missing manager or a thrown check, still includes the app, as do
            // ALLOWED and DEFAULT. Only ERRORED is excluded here.
            if (mode == null || mode.intValue() != AppOpsManager.MODE_ERRORED) {
                Object labelResult;
                try {
                    labelResult = appInfo.loadLabel(overlayPm).toString();
                } catch (Throwable th) {
                    labelResult = new ResultFailure(th);
                }
                // The entry starts as the package name and is replaced by the app label only when
                // loading the label succeeds.
                if (!(labelResult instanceof ResultFailure)) {
                    overlayEntry = labelResult;
                }
                overlayApps.add(overlayEntry);
            }
        }
        KeyValuePair overlayPair = new KeyValuePair("overlay_apps", overlayApps);
        Object autoTimeResult;
        try {
            // getInt without a default throws when the setting is absent. auto_time is then null,
            // unlike the adb and developer keys, which fall back to false.
            autoTimeResult = Settings.Global.getInt(context.getContentResolver(), "auto_time") == 1;
        } catch (Throwable th) {
            autoTimeResult = new ResultFailure(th);
        }
        Boolean autoTime = (Boolean) (autoTimeResult instanceof ResultFailure ? null : autoTimeResult);
        KeyValuePair autoTimePair = new KeyValuePair("auto_time", autoTime);
        String imePackage = ime != null ? (String) ime.first : null;
        KeyValuePair imePackagePair = new KeyValuePair("ime_package", imePackage);
        String imeLabelValue = ime != null ? (String) ime.second : null;
        KeyValuePair imeLabelPair = new KeyValuePair("ime_label", imeLabelValue);
        // With no current keyboard, ime_system is false rather than null.
        boolean imeSystemValue = ime != null ? ((Boolean) ime.third).booleanValue() : false;
        KeyValuePair imeSystemPair = new KeyValuePair("ime_system", Boolean.valueOf(imeSystemValue));
        KeyValuePair sdkPair = new KeyValuePair("sdk_int", Integer.valueOf(Build.VERSION.SDK_INT));
        KeyValuePair modelPair = new KeyValuePair("model", Build.MODEL);
        KeyValuePair osVersionPair = new KeyValuePair("os_version", Build.VERSION.RELEASE);
        // Fixed 22-slot array. Adding or removing a key means resizing it and renumbering the
        // slots, or the map will hold a null pair or drop one.
        KeyValuePair[] pairs = new KeyValuePair[22];
        pairs[0] = accessibilityPair;
        pairs[1] = servicesPair;
        pairs[2] = labelsPair;
        pairs[3] = adbPair;
        pairs[4] = adbWifiPair;
        pairs[5] = developerPair;
        pairs[6] = emulatorPair;
        pairs[7] = emulatorReasonsPair;
        pairs[8] = rootedPair;
        pairs[9] = rootReasonsPair;
        pairs[10] = batteryPair;
        pairs[11] = chargingPair;
        pairs[12] = dndPair;
        pairs[13] = dndAccessPair;
        pairs[14] = overlayPair;
        pairs[15] = autoTimePair;
        pairs[16] = imePackagePair;
        pairs[17] = imeLabelPair;
        pairs[18] = imeSystemPair;
        pairs[19] = sdkPair;
        pairs[20] = modelPair;
        pairs[21] = osVersionPair;
        return MapFactory.of(pairs);
    }
}
