/*
 * Supplies a detection setup's handler, reporter, toggle settings and identifying text values.
 */
package app.solleza;

public interface DetectionConfig {
    Handler getConfig();
    ResultReporter getReporter();
    String getTag();
    String getAppName();
    String getPackageName();
    String getLabel();
    Toggle getSettings();
}
