/*
 * Builds the launcher screen as text and shows it in one TextView set as the content view. It
 * writes one "key: value" line for each report entry, in the map's iteration order. A cast line
 * and a displays line follow.
 */
package id.situntas.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;

import unnamed.DeviceInfoCollector;

/** The launcher screen: the device report, then the cast route and the external displays. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        Map<?, ?> report = DeviceInfoCollector.INSTANCE.collectDeviceInfo(this);
        for (Map.Entry<?, ?> entry : report.entrySet()) {
            text.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        // These two lines come from separate static lookups, not from the report, and the displays
        // line gets no trailing newline, which the screen test's endsWith check relies on.
        text.append("cast: ").append(DeviceInfoCollector.getCastRouteName(this)).append('\n');
        text.append("displays: ").append(DeviceInfoCollector.getDisplayNames(this));
        TextView screen = new TextView(this);
        screen.setText(text);
        setContentView(screen);
    }
}
