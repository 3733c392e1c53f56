/*
 * Reads a whole file as UTF-8 text into one string.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

final class FileReading {
    private FileReading() {
    }

    /** The file's whole text; read to its end, as /proc files give no size. */
    static String readText(File file) throws IOException {
        // try-with-resources closes the stream even when a read throws; the IOException still
        // reaches the caller.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[8192];
            // read returns -1 only at end of stream; each pass appends just the count chars it
            // filled.
            for (int count; (count = reader.read(buffer)) != -1; ) {
                text.append(buffer, 0, count);
            }
            return text.toString();
        }
    }
}
