package app.solleza;

import java.io.File;

/**
 * Looks at installed root apps and at the identity of this process.
 */
public class AppScanner {

    /**
     * Returns the shared array itself, so writing into the result changes the list for every later
     * caller.
     */
    public static String[] getKnownPackages() {
        return CheckLists.ROOT_PACKAGES;
    }

    /**
     * True when any of these APK paths is an existing file.
     */
    public static boolean containsSuspiciousSource(String[] sourceDirs) {
        // A null array throws NullPointerException and an empty one gives false. A directory path
        // gives false, as isFile wants a regular file.
        for (String sourceDir : sourceDirs) {
            if (new File(sourceDir).isFile()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when this process runs as root.
     */
    public static boolean hasRootFlag() {
        return android.os.Process.myUid() == 0;
    }
}
