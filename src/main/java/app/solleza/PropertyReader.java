package app.solleza;

import java.io.IOException;

/**
 * Reads system properties and starts programs for the checks.
 */
public class PropertyReader {

    /**
     * Reads android.os.SystemProperties by reflection, as it is not public API; null when the
     * property is empty, unset or cannot be read.
     */
    public static String getProperty(String name) {
        try {
            String value = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, name);
            // Empty is folded into null, so a caller cannot tell an empty property from an unset
            // one.
            return value == null || value.isEmpty() ? null : value;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Starts the program of that name; throws when there is no such program.
     */
    public static Process startProgram(String name) throws IOException {
        // exec splits the string on whitespace, so text after a space becomes arguments. The
        // caller owns the returned Process.
        return Runtime.getRuntime().exec(name);
    }
}
