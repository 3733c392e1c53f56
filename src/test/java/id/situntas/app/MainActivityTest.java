/*
 * Checks the launcher screen end to end under Robolectric. The test seeds an adb setting and a
 * battery capacity, starts MainActivity, then reads the text of its single TextView and checks the
 * report lines, the order and the ending.
 */
package id.situntas.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void screenListsTheReportThenCastAndDisplays() {
        Context context = RuntimeEnvironment.getApplication();
        // Both values must be seeded before setup, because onCreate builds the text only once.
        Settings.Global.putInt(context.getContentResolver(), "adb_enabled", 1);
        shadowOf((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        String screen = ((TextView) content.getChildAt(0)).getText().toString();

        // Accessibility is the report's first key; with no services it prints as [].
        assertTrue(screen, screen.startsWith("accessibility: []\n"));
        assertTrue(screen, screen.contains("\nadb_enabled: true\n"));
        assertTrue(screen, screen.contains("\nbattery: 64\n"));
        // With no selected cast route and no added displays, cast prints null, displays prints [],
        // and nothing follows.
        assertTrue(screen, screen.endsWith("\ncast: null\ndisplays: []"));
    }
}
