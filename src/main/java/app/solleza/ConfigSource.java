package app.solleza;

/**
 * The detector's configuration, implemented by the library's caller.
 */
public interface ConfigSource extends DetectionConfig {
    /**
     * When false, reports carry a fixed encoded value in place of a package name.
     */
    boolean isIncludeNames();
}
