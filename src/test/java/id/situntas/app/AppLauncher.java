/*
 * Runs MainActivity through Robolectric's full lifecycle and prints the screen text to standard
 * output; it asserts nothing.
 */
package id.situntas.app;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app with Robolectric as the Android host and prints its screen (see README). */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame's first child is the TextView that onCreate set as the content view.
        System.out.println(((TextView) content.getChildAt(0)).getText());
    }
}
