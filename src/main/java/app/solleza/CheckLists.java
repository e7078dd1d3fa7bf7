package app.solleza;

/**
 * The names, paths and packages that the checks look for.
 */
public class CheckLists {

    /**
     * Property-name prefixes; a check composes prefix, separator and binary into one name.
     */
    public static final String[] PROPERTY_PREFIXES = {"init.svc", "init.svc_debug_pid"};

    /**
     * Absolute paths that are looked up as they stand.
     */
    public static final String[] ROOT_FILE_PATHS = {
            "/system/app/Superuser.apk", "/system/etc/init.d/99SuperSUDaemon", "/system/xbin/daemonsu",
            "/system/bin/.ext/.su", "/system/usr/we-need-root/su-backup", "/system/xbin/mu"};

    public static final String[] SU_BINARY_NAMES = {"su", "daemonsu"};

    /**
     * Each ends in a separator, as the file name is appended directly.
     */
    public static final String[] SU_SEARCH_DIRS = {
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/", "/system/bin/",
            "/system/bin/failsafe/", "/system/sd/xbin/", "/system/xbin/", "/cache/", "/data/", "/dev/"};

    public static final String[] SYSTEM_PATHS = {
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"};

    /**
     * Per the tests, a package here is reported through report and makes rootPassed false.
     */
    public static final String[] ROOT_PACKAGES = {
            "com.noshufou.android.su", "eu.chainfire.supersu", "com.koushikdutta.superuser",
            "com.thirdparty.superuser", "com.yellowes.su", "com.topjohnwu.magisk", "com.kingroot.kinguser",
            "com.kingo.root"};

    /**
     * Per the tests, a package here is reported only through reportVariant and leaves the check
     * result true.
     */
    public static final String[] VARIANT_PACKAGES = {
            "io.github.vvb2060.magisk", "io.github.huskydg.magisk", "me.weishu.kernelsu", "me.bmax.apatch"};
}
