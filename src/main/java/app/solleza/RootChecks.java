/*
 * Runs a set of device checks, starting from run through startChecks, which wraps runAllChecks
 * with the inherited guard and passes it to execute. Each check looks at files, system properties,
 * environment paths, running processes, usage stats or installed packages. On a hit it calls the
 * inherited report or reportVariant and returns true. runAllChecks combines the checks into three
 * groups with non-short-circuit OR and returns a CheckResult holding the negation of each group.
 * The mode and includeNames fields are read once at construction and stay fixed. mode decides
 * whether an extra binary probe runs, and includeNames decides whether matched names or a constant
 * string are reported.
 */
package app.solleza;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RootChecks extends BaseChecker {

    /**
     * Comes from the profile's options. A null value, or any value other than 2 or 3, skips the
     * extra binary probe in runAllChecks.
     */
    public final Integer mode;
    /**
     * When true, findings carry the matched process, package or list text. When false, the
     * process, usage and package checks report a constant string instead, and
     * checkSystemProperties reports only the property name.
     */
    public final boolean includeNames;

    /**
     * profile.getOptions() must not return null, because getMode is called on its result directly.
     */
    public RootChecks(ConfigSource config, Options options, ProfileSource profile) {
        super(config, options, profile);
        this.mode = profile.getOptions().getMode();
        this.includeNames = config.isIncludeNames();
    }

    @Override
    public void run(Context context) {
        startChecks(context);
    }

    /**
     * The PackageManager is fetched once here and captured by the lambda together with the
     * context, so every check in runAllChecks shares it.
     */
    public void startChecks(Context context) {
        PackageManager packageManager = context.getPackageManager();
        execute(guard(() -> runAllChecks(context, packageManager)));
    }

    // Every check runs (non-short-circuit), so each one gets the chance to report
    public final CheckResult runAllChecks(Context context, PackageManager packageManager) {
        // This first group decides the first CheckResult value. For example, if only checkSuInPath
        // hits, rootFound is true and the first value of the result is false.
        boolean rootFound = checkTestKeys() | checkAppBinaries(context)
                | checkPropertyValue(StringDecoder.decrypt("6135A819E370B45121"), StringDecoder.decode(StringDecoder.fromHex("23")))
                | checkFileExistence() | checkSuPaths() | checkSuInPath();
        // The null test must come first: comparing a null Integer with == 2 would unbox it and
        // throw a NullPointerException.
        if (mode != null && (mode == 2 || mode == 3)) {
            rootFound |= checkBinary(StringDecoder.decode(StringDecoder.fromHex("602F")));
        }
        rootFound |= checkMissingFile() | checkWritableSystemPaths();
        // All three variant-aware checks are passed false, so they match against
        // CheckLists.ROOT_PACKAGES and call report, not reportVariant.
        rootFound |= checkRunningProcesses(context, false) | checkSystemProperties(false) | checkRootPackages(packageManager, false);
        // Putting rootFound on the right still runs checkUsageStats, whatever the earlier checks
        // found.
        rootFound = checkUsageStats(context, false) | rootFound;

        // The gate compares a literal with StringDecoder output through TextMatcher. Its result
        // decides whether checkSuperuserApps runs, and a hit there also counts toward the first
        // group.
        if (TextMatcher.matches("713BF503E5", StringDecoder.decode(StringDecoder.fromHex("713BF503E5")))) {
            rootFound |= checkSuperuserApps(packageManager);
        }

        // The second group is combined the same way and feeds the second CheckResult value.
        boolean flagsFound = checkRootFlag() | checkServiceProperty(StringDecoder.decode(StringDecoder.fromHex("602F"))) | checkBuildProperties();

        // The third group starts false. If both gated blocks are skipped it stays false, so the
        // third CheckResult value is then true.
        boolean extraFound = false;
        if (TextMatcher.matches("713BF503E5", StringDecoder.decode(StringDecoder.fromHex("713BF503E5")))) {
            extraFound |= checkSuFileInPaths(StringDecoder.decode(StringDecoder.fromHex("712FF513E47CB9")))
                    | checkBinary(StringDecoder.decode(StringDecoder.fromHex("712FF513E47CB9")))
                    | checkServiceProperty(StringDecoder.decode(StringDecoder.fromHex("712FF513E47CB9")))
                    | checkSuspiciousProperty();
        }

        if (TextMatcher.matches("713BF503E5", StringDecoder.decode(StringDecoder.fromHex("713BF503E5")))) {
            extraFound |= checkEmulator();
        }

        // Each value is negated, so true means the group found nothing. For example, rootFound
        // false, flagsFound true and extraFound false give CheckResult(true, false, true).
        return new CheckResult(!rootFound, !flagsFound, !extraFound);
    }

    /**
     * A null Build.TAGS counts as no hit. A substring match reports the full tag string, not just
     * the matched part.
     */
    public final boolean checkTestKeys() {
        String buildTags = Build.TAGS;
        boolean testKeysFound = buildTags != null && buildTags.contains(StringDecoder.decrypt("673FF51EAB78A45A37"));
        if (testKeysFound) {
            report(StringDecoder.decrypt("7228E33EE360B56821E08D555E1C7376856C"), buildTags);
        }
        return testKeysFound;
    }

    /**
     * This uses ||, unlike runAllChecks, so it stops at the first matching property and only that
     * one is reported by checkPropertyValue.
     */
    public final boolean checkBuildProperties() {

        return checkPropertyValue(StringDecoder.decrypt("7A34EF1EA860B7406AF49F77590E7A45906E81"), StringDecoder.decode(StringDecoder.fromHex("602EE91AF676A5")))
                || checkPropertyValue(StringDecoder.decode(StringDecoder.fromHex("7A34EF1EA860B7406AF49F77590E7A45906E817E")), StringDecoder.decode(StringDecoder.fromHex("602EE91AF676A5")))
                || checkPropertyValue(StringDecoder.decode(StringDecoder.fromHex("7A34EF1EA860B7406AF49F77590E7A45936D806CBB2BB6")), StringDecoder.decode(StringDecoder.fromHex("602EE91AF676A5")))
                || checkPropertyValue(StringDecoder.decode(StringDecoder.fromHex("633FF419EF60B50D29F8997943163F72896C97")), StringDecoder.decode(StringDecoder.fromHex("22")));
    }

    /**
     * The logic is inverted compared with checkFileExistence: it returns true and reports when the
     * path does not exist.
     */
    public final boolean checkMissingFile() {
        File target = new File(StringDecoder.decrypt("3C3FF209A960A44031EB976449527E6E816B9768A63BFDE7E038"));
        boolean fileMissing = !target.exists();
        if (fileMissing) {
            report(StringDecoder.decode(StringDecoder.fromHex("7A29C91EE750A45130F09879531C657FAD618169BB26B4")), StringDecoder.decode(StringDecoder.fromHex("3C3FF209A960A44031EB976449527E6E816B9768A63BFDE7E038")));
        }
        return fileMissing;
    }

    public final boolean checkEmulator() {
        return false;
    }

    /**
     * Builds one property name per entry in CheckLists.PROPERTY_PREFIXES by joining the prefix, a
     * separator and the binary argument. Any non-null value, whatever its content, counts as a hit
     * and ends the loop.
     */
    public final boolean checkServiceProperty(String binary) {
        for (String prefix : CheckLists.PROPERTY_PREFIXES) {
            String propertyName = prefix + StringDecoder.decrypt("33") + binary;
            String propertyValue = PropertyReader.getProperty(propertyName);
            if (propertyValue != null) {
                report(StringDecoder.decode(StringDecoder.fromHex("703BE82FFE76A25630FCBD7F5D107074845D8173BC2F84F5E02B25")), propertyName);
                return true;
            }
        }
        return false;
    }

    public final boolean checkSuspiciousProperty() {
        String propertyValue = PropertyReader.getProperty(StringDecoder.decrypt("743FF21AF47CB10336F6D074551F647D87699076B7"));
        // This is a hit only when the property exists and its trimmed value passes
        // TextMatcher.matches against the literal. A missing property returns false.
        if (propertyValue != null && TextMatcher.matches("22", propertyValue.trim())) {
            report(StringDecoder.decode(StringDecoder.fromHex("7032E309ED43B34C34FC8C6449397478956F957BB024B6")), StringDecoder.decode(StringDecoder.fromHex("6728F30F")));
            return true;
        }
        return false;
    }

    /**
     * Prepends a fixed prefix to the given name, then requires an exact, case-sensitive equals
     * against expectedValue; a missing property is never a match. The report uses the name without
     * the prefix, joined to the expected value by a separator.
     */
    public final boolean checkPropertyValue(String property, String expectedValue) {
        String fullPropertyName = StringDecoder.decrypt("743FF21AF47CB103") + property;
        String propertyValue = PropertyReader.getProperty(fullPropertyName);
        boolean matches = propertyValue != null && propertyValue.equals(expectedValue);
        if (matches) {
            report(StringDecoder.decode(StringDecoder.fromHex("7A29D513F567A44E14EB9160550F6563A579877BBE1CBC")), property + StringDecoder.decode(StringDecoder.fromHex("3360A6")) + expectedValue);
        }
        return matches;
    }

    public final boolean checkFileExistence() {
        // Returns at the first existing entry in CheckLists.ROOT_FILE_PATHS, so each call reports
        // at most one path.
        for (String path : CheckLists.ROOT_FILE_PATHS) {
            File file = new File(path);
            if (file.exists()) {
                report(StringDecoder.decrypt("7228E32CEF7FA45014EB9B63551365"), path);
                return true;
            }
        }
        return false;
    }

    public final boolean checkSuPaths() {
        // Each name in CheckLists.SU_BINARY_NAMES is tried against every search directory. Because
        // checkSuFileInPaths returns on its first hit, each call reports at most once.
        for (String suFilename : CheckLists.SU_BINARY_NAMES) {
            if (checkSuFileInPaths(suFilename)) {
                return true;
            }
        }
        return false;
    }

    public final boolean checkSuFileInPaths(String filename) {
        for (String path : CheckLists.SU_SEARCH_DIRS) {
            // path + filename is plain string concatenation. Each SU_SEARCH_DIRS entry must
            // therefore already end with a separator, or the joined path will not point inside
            // that directory.
            File file = new File(path + filename);
            if (file.exists()) {
                report(StringDecoder.decrypt("7228E328EF7DA0512DFC8D404218627F8E7C"), path + filename);
                return true;
            }
        }
        return false;
    }

    public final boolean checkSuInPath() {
        String pathEnv = System.getenv(StringDecoder.decrypt("431BD222"));
        String[] paths = pathEnv.split(StringDecoder.decode(StringDecoder.fromHex("29")));
        for (String path : paths) {
            // File(parent, child) adds the separator itself, unlike checkSuFileInPaths. The report
            // carries only the directory, not the full file path.
            File file = new File(path, StringDecoder.decode(StringDecoder.fromHex("602F")));
            if (file.exists()) {
                report(StringDecoder.decode(StringDecoder.fromHex("7A29D51FC97D914230F1")), path);
                return true;
            }
        }
        return false;
    }

    public final boolean checkWritableSystemPaths() {
        for (String path : CheckLists.SYSTEM_PATHS) {
            File file = new File(path);
            // canWrite tests write access for the current process. The first writable entry in
            // CheckLists.SYSTEM_PATHS is reported and ends the loop.
            if (file.canWrite()) {
                report(StringDecoder.decrypt("7228E32CE97FA54636EAA962590970788C6D"), path);
                return true;
            }
        }
        return false;
    }

    /**
     * Adds only the report on top of checkProgramStarts, and the filename itself is the report
     * detail.
     */
    public final boolean checkBinary(String filename) {
        boolean found = checkProgramStarts(filename);
        if (found) {
            report(StringDecoder.decrypt("703BE82FFE76A25630FCBD7F5D10707484"), filename);
        }
        return found;
    }

    public final boolean checkProgramStarts(String program) {
        boolean found = false;
        try {
            // A non-null return from PropertyReader.startProgram counts as found. Any exception it
            // throws is swallowed and gives false, so callers never see a failure.
            found = PropertyReader.startProgram(program) != null;
        } catch (Exception ignored) {
        }
        return found;
    }

    public final boolean checkAppBinaries(Context context) {
        String[] packagesToCheck = AppScanner.getKnownPackages();
        // A null list means there is nothing to check, so the method returns false without
        // reporting.
        if (packagesToCheck == null) return false;

        String[] sourceDirs = getSourceDirs(context, packagesToCheck);
        // AppScanner judges all source directories together, so at most one report is made however
        // many packages are installed.
        boolean found = AppScanner.containsSuspiciousSource(sourceDirs);
        if (found) {
            report(StringDecoder.decrypt("7228E32BF678B26232F8977C511F7D7F"), StringDecoder.decode(StringDecoder.fromHex("7D3BF203F076")));
        }
        return found;
    }

    /**
     * Packages that getAppInfo cannot find are skipped. The array follows input order and can be
     * shorter than the input, or empty if none are installed.
     */
    public final String[] getSourceDirs(Context context, String[] packagesToCheck) {
        ArrayList<String> sourceDirs = new ArrayList<>();
        for (String packageName : packagesToCheck) {
            ApplicationInfo info = getAppInfo(context, packageName);
            if (info != null) {
                sourceDirs.add(info.sourceDir);
            }
        }
        return sourceDirs.toArray(new String[sourceDirs.size()]);
    }

    public final boolean checkRootFlag() {
        boolean found = AppScanner.hasRootFlag();
        if (found) {
            report(StringDecoder.decrypt("6135E91EC872B54A32FC"), StringDecoder.decode(StringDecoder.fromHex("6728F30F")));
        }
        return found;
    }

    public final ApplicationInfo getAppInfo(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra metadata. A package that is not installed gives null here
            // instead of an exception.
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * matchVariants picks the list: true matches variant names and reports as a variant; false
     * matches root packages plus one extra substring.
     */
    public final boolean checkRunningProcesses(Context context, boolean matchVariants) {
        // One tag is shared by all three reporting branches below, so any finding from this check
        // is reported under it.
        String tag = StringDecoder.decrypt("7A29D41FE87DA84D23CA8B404212727F937B9769932BA7F4FF21392294560039743FF4");
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(StringDecoder.fromHex("7239F203F07AB55A")));
        // A missing service or a null process list is treated as no finding, not as an error.
        if (am == null) return false;

        List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
        if (procs == null) return false;

        for (ActivityManager.RunningAppProcessInfo proc : procs) {
            String name = proc.processName;
            if (name == null) continue;

            if (matchVariants) {
                for (String match : CheckLists.VARIANT_PACKAGES) {
                    if (name.contains(match)) {
                        // Only the first matching process is reported, and the method returns
                        // right away, so later processes are never looked at.
                        reportVariant(tag, includeNames ? name : StringDecoder.decode(StringDecoder.fromHex("6728F30F")));
                        return true;
                    }
                }
            } else {
                for (String match : CheckLists.ROOT_PACKAGES) {
                    if (name.contains(match)) {
                        report(tag, includeNames ? name : StringDecoder.decode(StringDecoder.fromHex("6728F30F")));
                        return true;
                    }
                }
                // After the list is tried, one more substring is checked against every process
                // name. A process that matches no list entry can still hit here.
                if (name.contains(StringDecoder.decode(StringDecoder.fromHex("7E3BE103F578")))) {
                    report(tag, includeNames ? name : StringDecoder.decode(StringDecoder.fromHex("6728F30F")));
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean checkSystemProperties(boolean matchVariants) {
        String tag = StringDecoder.decrypt("7A29D41FE87DA84D23CA8B404212727F937B9769821B");
        // Three property names come from StringDecoder. Any that return null are skipped in the
        // loop below.
        String[] props = {StringDecoder.decode(StringDecoder.fromHex("6329")), StringDecoder.decode(StringDecoder.fromHex("6329A647C7")), StringDecoder.decode(StringDecoder.fromHex("6329A647E3"))};

        for (String prop : props) {
            String val = PropertyReader.getProperty(prop);
            if (val == null) continue;

            if (matchVariants) {
                for (String match : CheckLists.VARIANT_PACKAGES) {
                    if (val.contains(match)) {
                        // The report holds the property name, plus the matched list entry when
                        // includeNames is set, and never the property's value.
                        reportVariant(tag, includeNames ? prop + StringDecoder.decode(StringDecoder.fromHex("33")) + match : prop);
                        return true;
                    }
                }
            } else {
                for (String match : CheckLists.ROOT_PACKAGES) {
                    if (val.contains(match)) {
                        report(tag, includeNames ? prop + StringDecoder.decode(StringDecoder.fromHex("33")) + match : prop);
                        return true;
                    }
                }
                if (val.contains(StringDecoder.decode(StringDecoder.fromHex("7E3BE103F578")))) {
                    report(tag, includeNames ? prop + StringDecoder.decode(StringDecoder.fromHex("33")) + StringDecoder.decode(StringDecoder.fromHex("7E3BE103F578")) : prop);
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean checkUsageStats(Context context, boolean matchVariants) {
        String tag = StringDecoder.decrypt("7A29D41FE87DA84D23CA8B404212727F937B9769813CB2E9FA052C35B8500B2A");
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(StringDecoder.decode(StringDecoder.fromHex("6629E70DE360B54230EA")));
        if (usm == null) return false;

        long end = System.currentTimeMillis();
        // The window covers 100,000,000 ms, about 27.8 hours, before now, queried with daily
        // intervals.
        long start = end - 100000000L;

        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, start, end);
        // A null result gives false. An empty list simply falls through the loop to false.
        if (stats == null) return false;

        for (UsageStats stat : stats) {
            String pkg = stat.getPackageName();
            if (pkg == null) continue;

            if (matchVariants) {
                for (String match : CheckLists.VARIANT_PACKAGES) {
                    if (pkg.contains(match)) {
                        reportVariant(tag, includeNames ? pkg : StringDecoder.decode(StringDecoder.fromHex("6728F30F")));
                        return true;
                    }
                }
            } else {
                for (String match : CheckLists.ROOT_PACKAGES) {
                    if (pkg.contains(match)) {
                        report(tag, includeNames ? pkg : StringDecoder.decode(StringDecoder.fromHex("6728F30F")));
                        return true;
                    }
                }
                if (pkg.contains(StringDecoder.decode(StringDecoder.fromHex("7E3BE103F578")))) {
                    report(tag, includeNames ? pkg : StringDecoder.decode(StringDecoder.fromHex("6728F30F")));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds activities that answer an intent action, then keeps only non-system packages of an
     * exact shape. That shape is two activities, two services, one receiver, one provider, all
     * nine listed permissions, and an APK size within one of two bands. The first package that
     * passes every filter is reported.
     */
    public final boolean checkSuperuserApps(PackageManager pm) {

        List<ResolveInfo> superUserApps;
        // Any failure while building or running the query is treated as no finding.
        try {
            Intent suAppQuery = new Intent(StringDecoder.decrypt("7234E218E97AA50D2DF78A755E093F7B837C9B75BC669EDCC006"));
            superUserApps = pm.queryIntentActivities(suAppQuery, PackageManager.MATCH_ALL);
            if (superUserApps == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        for (ResolveInfo app : superUserApps) {
            // Each candidate has its own try, so an exception while inspecting one package,
            // including a null activityInfo, only moves on to the next candidate.
            try {
                PackageInfo packageInfo = pm.getPackageInfo(app.activityInfo.packageName,
                        PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS
                                | PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS);
                if (packageInfo == null) {
                    continue;
                }

                ApplicationInfo appInfo = packageInfo.applicationInfo;
                // Packages without application info, and packages flagged FLAG_SYSTEM, are
                // skipped.
                if (appInfo == null || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }

                ActivityInfo[] activities = packageInfo.activities;
                ServiceInfo[] services = packageInfo.services;
                ActivityInfo[] receivers = packageInfo.receivers;
                ProviderInfo[] providers = packageInfo.providers;

                // A package with none of one component kind leaves that array null, so it is
                // skipped here, before the length checks could dereference it.
                if (activities == null || services == null || receivers == null || providers == null) {
                    continue;
                }

                if (activities.length != 2 || services.length != 2 || receivers.length != 1 || providers.length != 1) {
                    continue;
                }

                // The set is rebuilt for every candidate that reaches this point. Its size, nine
                // distinct entries, is what the length check below compares against.
                Set<String> expectedPermissions = new HashSet<>(Arrays.asList(
                        StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC539C1C96CFC70D19")),
                        StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC5C9D1A96DADB0718159D683D1D410CCF29C3")),
                        StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC4F810D8CDFC007001E8D65271B")),
                        StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC4B870D81C4D609011786672F1B581BC12FD5")),
                        StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC5B910B96CEDA17031E8D60210A5805D53EC74784")),
                        StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC529B0C96C2C61E0809957637074413C82EC94492")),
                        StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC4F810D8CDBC0060A1E8B673C115D0E")),
                        StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC4F820C92C9CC171D1A9A7C2F1F5609D93DCF47896C11CDA14563384345A14BA6539D06")),
                        StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC48971986D8DA1C121297643A195F16D93AC7508A6203DCAD"))
                ));

                String[] requestedPermissions = packageInfo.requestedPermissions;
                // An array with fewer entries than the set cannot hold all of them, so this exits
                // early before building the second set.
                if (requestedPermissions == null || requestedPermissions.length < expectedPermissions.size()) {
                    continue;
                }

                Set<String> requestedPermissionSet = new HashSet<>(Arrays.asList(requestedPermissions));
                if (!requestedPermissionSet.containsAll(expectedPermissions)) {
                    continue;
                }

                File apkFile = new File(appInfo.sourceDir);
                // Integer division truncates. A 40,959-byte APK gives 39 KB and passes the first
                // band, while 41,984 bytes gives 41 KB and fails it.
                long fileSizeKB = apkFile.length() / 1024;

                // Accepted sizes are 20 to 40 KB or 9,216 to 20,480 KB, both inclusive. Anything
                // between 41 and 9,215 KB is rejected.
                if (!((fileSizeKB >= 20 && fileSizeKB <= 40) || (fileSizeKB >= 9 * 1024 && fileSizeKB <= 20 * 1024))) {
                    continue;
                }

                report(StringDecoder.decode(StringDecoder.fromHex("7B3BF527E774A8502FCA8A6552")), includeNames ? packageInfo.packageName : StringDecoder.decode(StringDecoder.fromHex("6728F30F")));
                return true;
            } catch (Exception ignored) {
            }
        }

        return false;
    }

    public final boolean checkRootPackages(PackageManager pm, boolean matchVariants) {
        // A call to getApplicationInfo acts as a presence test. If it returns, the package is
        // installed and gets reported; NameNotFoundException means it is absent and the loop goes
        // on.
        String tag = StringDecoder.decrypt("7B3BF538E97CB54A2AFEAE715316707D857BBB74A13CB2F1E52D29");
        if (matchVariants) {
            for (String packageName : CheckLists.VARIANT_PACKAGES) {
                try {
                    pm.getApplicationInfo(packageName, 0);
                    // Variant matches go through reportVariant instead of report, and still only
                    // the first installed entry is reported.
                    reportVariant(tag, includeNames ? packageName : StringDecoder.decode(StringDecoder.fromHex("6728F30F")));
                    return true;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        } else {
            for (String packageName : CheckLists.ROOT_PACKAGES) {
                try {
                    pm.getApplicationInfo(packageName, 0);
                    report(tag, includeNames ? packageName : StringDecoder.decode(StringDecoder.fromHex("6728F30F")));
                    return true;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        }
        return false;
    }
}
