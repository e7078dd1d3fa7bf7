/*
 * Drives RootChecks through the example's factory with a reporter that collects report values,
 * variant values and results into three lists, then arranges Robolectric shadows, system
 * properties, build tags, the process uid and temporary files so that each check meets a chosen
 * device state. Each test sets up that state before calling a check, then asserts the check's
 * return and exactly which values reached the lists. A check's second argument picks the variant
 * packages when true: a root package is found only with false, and a variant package only with
 * true.
 */
package app.solleza;

import static com.github.stefanbirkner.systemlambda.SystemLambda.withEnvironmentVariable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each hidden name is written in the encoded form in which RootChecks holds it, as the
 * StringDecoder stand-in hands that form on unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class RootChecksTest {

    /**
     * Reported instead of a package name when names are not included.
     */
    private static final String PLACEHOLDER = "6728F30F";
    /**
     * No file exists at this path, so an installed package never also counts as an APK present on
     * disk.
     */
    private static final String MISSING = "/none/base.apk";
    /**
     * Nine encoded permission names; superuser() copies the first n, and a report is expected only
     * with all nine.
     */
    private static final String[] SUPERUSER_PERMISSIONS = {
            "7234E218E97AA50D34FC8C7D590E62738F66DC539C1C96CFC70D19",
            "7234E218E97AA50D34FC8C7D590E62738F66DC5C9D1A96DADB0718159D683D1D410CCF29C3",
            "7234E218E97AA50D34FC8C7D590E62738F66DC4F810D8CDFC007001E8D65271B",
            "7234E218E97AA50D34FC8C7D590E62738F66DC4B870D81C4D609011786672F1B581BC12FD5",
            "7234E218E97AA50D34FC8C7D590E62738F66DC5B910B96CEDA17031E8D60210A5805D53EC74784",
            "7234E218E97AA50D34FC8C7D590E62738F66DC529B0C96C2C61E0809957637074413C82EC94492",
            "7234E218E97AA50D34FC8C7D590E62738F66DC4F810D8CDBC0060A1E8B673C115D0E",
            "7234E218E97AA50D34FC8C7D590E62738F66DC4F820C92C9CC171D1A9A7C2F1F5609D93DCF47896C11CDA14563384345A14BA6539D06",
            "7234E218E97AA50D34FC8C7D590E62738F66DC48971986D8DA1C121297643A195F16D93AC7508A6203DCAD"};

    /**
     * A fresh folder for each test, which holds the files that apk() creates.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * JUnit builds a new instance for each test, so the three lists start empty; within a test,
     * several RootChecks instances write into the same lists.
     */
    private final Application application = RuntimeEnvironment.getApplication();
    private final PackageManager pm = application.getPackageManager();
    /**
     * Only values are kept; tags are dropped.
     */
    private final List<String> reports = new ArrayList<>();
    private final List<String> variants = new ArrayList<>();
    /**
     * Holds each folded result, including null.
     */
    private final List<CheckResult> results = new ArrayList<>();

    /**
     * Mode 2 turns on the extra binary check.
     */
    private RootChecks checks(boolean includeNames) {
        return RootChecksExample.rootChecks(new ResultReporter() {
            public void report(String tag, String value) { reports.add(value); }
            public void reportVariant(String tag, String value) { variants.add(value); }
            public void reportResult(CheckResult result) { results.add(result); }
        }, includeNames, 2);
    }

    /**
     * The package name is set on both the PackageInfo and its ApplicationInfo; sourceDir is the
     * APK path that a check can test for an existing file.
     */
    private static PackageInfo app(String packageName, String sourceDir) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = sourceDir;
        return info;
    }

    /**
     * Makes a file of the given size, so that superuser apps can differ by APK size alone: 30 KB
     * passes and 41 KB does not.
     */
    private String apk(int kilobytes) throws IOException {
        File file = temp.newFile();
        try (RandomAccessFile apk = new RandomAccessFile(file, "rw")) {
            apk.setLength(kilobytes * 1024L);
        }
        return file.getPath();
    }

    /** Installs the package and shows it as a running process, in usage stats and in a property. */
    private void given(String packageName) {
        // Installed with a missing APK, so the only indicators are the ones set up below.
        shadowOf(pm).installPackage(app(packageName, MISSING));
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = packageName + ":service";
        // The first entry has no process name; only the named process is expected in reports, as
        // its full name with the suffix.
        shadowOf(am).setProcesses(List.of(new ActivityManager.RunningAppProcessInfo(), process));
        // Registered a second time under the encoded service name that the check asks for.
        shadowOf(application).setSystemService("7239F203F07AB55A", am);
        UsageStatsManager usm = (UsageStatsManager) application.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // One daily entry whose window ends now.
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(now - 1000).setLastTimeStamp(now).build());
        shadowOf(application).setSystemService("6629E70DE360B54230EA", usm);
        // The package name becomes the value of an encoded property.
        ShadowSystemProperties.override("6329A647C7", packageName);
    }

    @Test
    public void runReportsRootAndFlagsAndGivesNoResultWithoutTheSearchPath() throws Exception {
        // Relative, so that no digits of a temporary folder meet the separator that the path is split on.
        File dir = new File("target/bin");
        dir.mkdirs();
        new File(dir, "602F").createNewFile();
        // A known root package, so rootPassed turns false.
        shadowOf(pm).installPackage(app("com.topjohnwu.magisk", MISSING));
        RootChecks checks = checks(true);

        // Two entries joined by the separator as the check reads it; only the second holds the
        // binary, and that directory is what gets reported.
        withEnvironmentVariable("431BD222", "/none29target/bin").execute(() -> checks.run(application));
        assertTrue(reports.containsAll(List.of("target/bin", "com.topjohnwu.magisk")));
        assertFalse(results.get(0).rootPassed);
        assertTrue(results.get(0).flagsPassed);

        // Uid 0 makes hasRootFlag true, so this run's flagsPassed turns false.
        ShadowProcess.setUid(0);
        withEnvironmentVariable("431BD222", "target/bin").execute(() -> checks.run(application));
        assertFalse(results.get(1).flagsPassed);

        // With the variable unset, the reporter gets null, which is what guard gives when a check
        // throws.
        checks.run(application);
        assertNull(results.get(2));
    }

    @Test
    public void rootPackageIsNamedOnlyWithIncludeNames() {
        shadowOf(pm).installPackage(app("com.kingo.root", MISSING));
        assertTrue(checks(true).checkRootPackages(pm, false));
        assertTrue(checks(false).checkRootPackages(pm, false));
        // Both instances report into one list: the name first, then the placeholder.
        assertEquals(List.of("com.kingo.root", PLACEHOLDER), reports);
    }

    @Test
    public void appBinariesAreReportedOnlyForAnApkFileThatExists() throws IOException {
        // The folder exists but is not a file, so isFile is false and nothing is reported.
        shadowOf(pm).installPackage(app("eu.chainfire.supersu", temp.getRoot().getPath()));
        assertFalse(checks(true).checkAppBinaries(application));
        // Installing the same package again replaces the entry, now with a real 1 KB APK.
        shadowOf(pm).installPackage(app("eu.chainfire.supersu", apk(1)));
        assertTrue(checks(true).checkAppBinaries(application));
        assertEquals(List.of("7D3BF203F076"), reports);
    }

    @Test
    public void rootPackageIsFoundByEachCheckButNotAsAVariant() {
        given("com.kingo.root");
        RootChecks checks = checks(true);
        // Non-short-circuit | and & make all four checks run; with || or && the later calls would
        // be skipped and their reports lost.
        assertFalse(checks.checkRunningProcesses(application, true) | checks.checkSystemProperties(true)
                | checks.checkUsageStats(application, true) | checks.checkRootPackages(pm, true));
        assertTrue(checks.checkRunningProcesses(application, false) & checks.checkSystemProperties(false)
                & checks.checkUsageStats(application, false) & checks.checkRootPackages(pm, false));
        // The reports follow the call order; the property check reports the property name and
        // value joined together.
        assertEquals(List.of("com.kingo.root:service", "6329A647C733com.kingo.root", "com.kingo.root", "com.kingo.root"),
                reports);
        assertTrue(variants.isEmpty());
    }

    @Test
    public void variantPackageIsReportedAsAVariant() {
        given("me.bmax.apatch");
        RootChecks checks = checks(false);
        assertTrue(checks.checkRunningProcesses(application, true) & checks.checkSystemProperties(true)
                & checks.checkUsageStats(application, true) & checks.checkRootPackages(pm, true));
        // Without names, three checks report the placeholder, while the property check reports the
        // property name.
        assertEquals(List.of(PLACEHOLDER, "6329A647C7", PLACEHOLDER, PLACEHOLDER), variants);
        assertTrue(reports.isEmpty());
    }

    @Test
    public void propertiesMatchAsEachCheckSays() {
        RootChecks checks = checks(true);
        ShadowSystemProperties.override("743FF21AF47CB103AB", "CD");
        // The value must match exactly, so the longer CDE fails.
        assertTrue(checks.checkPropertyValue("AB", "CD"));
        assertFalse(checks.checkPropertyValue("AB", "CDE"));
        assertFalse(checks.checkSuspiciousProperty());
        // A value with surrounding spaces still counts, and only the placeholder is reported.
        ShadowSystemProperties.override("743FF21AF47CB10336F6D074551F647D87699076B7", " 22 ");
        assertTrue(checks.checkSuspiciousProperty());
        assertFalse(checks.checkBuildProperties());
        ShadowSystemProperties.override("743FF21AF47CB103633FF419EF60B50D29F8997943163F72896C97", "22");
        assertTrue(checks.checkBuildProperties());
        // The name is made from a prefix, the separator and the binary, as CheckLists describes.
        ShadowSystemProperties.override("init.svc_debug_pid33602F", "1");
        assertTrue(checks.checkServiceProperty("602F"));
        // The encoded marker sits after other tags, and the whole tags string is reported.
        ShadowBuild.setTags("release-keys,673FF51EAB78A45A37");
        assertTrue(checks.checkTestKeys());
        assertEquals(List.of("AB3360A6CD", PLACEHOLDER, "633FF419EF60B50D29F8997943163F72896C973360A622",
                "init.svc_debug_pid33602F", "release-keys,673FF51EAB78A45A37"), reports);
    }

    /** Installs a superuser-shaped app that answers the code's action. */
    private void superuser(int activities, int permissions, String apk) {
        PackageInfo info = app("com.example.su", apk);
        // A new array holds nulls, so the loop below fills each slot.
        info.activities = new ActivityInfo[activities];
        info.services = new ServiceInfo[] {new ServiceInfo(), new ServiceInfo()};
        info.receivers = new ActivityInfo[] {new ActivityInfo()};
        info.providers = new ProviderInfo[] {new ProviderInfo()};
        info.requestedPermissions = Arrays.copyOf(SUPERUSER_PERMISSIONS, permissions);
        for (int i = 0; i < activities; i++) {
            info.activities[i] = new ActivityInfo();
        }
        shadowOf(pm).installPackage(info);
        ResolveInfo resolved = new ResolveInfo();
        resolved.activityInfo = new ActivityInfo();
        resolved.activityInfo.packageName = info.packageName;
        // The package answers the encoded action, so a query for that action finds it.
        shadowOf(pm).addResolveInfoForIntent(new Intent("7234E218E97AA50D2DF78A755E093F7B837C9B75BC669EDCC006"), resolved);
    }

    @Test
    public void superuserAppIsReportedOnlyInItsExactShape() throws IOException {
        // The exact shape is two activities, nine permissions and a 30 KB APK; each call below
        // changes one of them, so nothing more is reported.
        superuser(2, 9, apk(30));
        assertTrue(checks(true).checkSuperuserApps(pm));
        assertEquals(List.of("com.example.su"), reports);
        superuser(3, 9, apk(30));
        assertFalse(checks(true).checkSuperuserApps(pm));
        superuser(2, 8, apk(30));
        assertFalse(checks(true).checkSuperuserApps(pm));
        superuser(2, 9, apk(41));
        assertFalse(checks(true).checkSuperuserApps(pm));
    }

    @Test
    public void binaryIsFoundOnlyWhenTheProgramStarts() {
        // The running JDK's launcher exists, so it starts and its path is reported.
        String java = System.getProperty("java.home") + "/bin/java";
        assertTrue(checks(true).checkBinary(java));
        // Starting this name fails, so it is not found and nothing is reported.
        assertFalse(checks(true).checkBinary("no-such-program-602F"));
        assertEquals(List.of(java), reports);
    }
}
