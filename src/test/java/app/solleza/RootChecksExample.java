package app.solleza;

import static com.github.stefanbirkner.systemlambda.SystemLambda.withEnvironmentVariable;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the checks as a host app does and prints what they report; Robolectric stands in for the
 * device. Start it with mvn -B test -Dtest=RootChecksExample.
 */
@RunWith(RobolectricTestRunner.class)
public class RootChecksExample {

    /**
     * The host's part: a configuration that hands every report to the reporter, and the options.
     */
    static RootChecks rootChecks(ResultReporter reporter, boolean includeNames, Integer mode) {
        // Only isIncludeNames and getReporter give values; every other getter gives null.
        ConfigSource config = new ConfigSource() {
            public boolean isIncludeNames() { return includeNames; }
            public ResultReporter getReporter() { return reporter; }
            public Handler getConfig() { return null; }
            public String getTag() { return null; }
            public String getAppName() { return null; }
            public String getPackageName() { return null; }
            public String getLabel() { return null; }
            public Toggle getSettings() { return null; }
        };
        // The lambda is getMode. The same Options serves as the run's options and as the profile's
        // options.
        Options options = () -> mode;
        return new RootChecks(config, options, () -> options);
    }

    @Test
    public void run() throws Exception {
        // includeNames true prints package names, and mode 2 turns on the extra binary check.
        RootChecks checks = rootChecks(new ResultReporter() {
            public void report(String tag, String value) {
                System.out.println("report " + tag + ": " + value);
            }

            public void reportVariant(String tag, String value) {
                System.out.println("variant " + tag + ": " + value);
            }

            public void reportResult(CheckResult result) {
                System.out.println(result == null ? "result: null" : "result: rootPassed " + result.rootPassed
                        + ", flagsPassed " + result.flagsPassed + ", extraPassed " + result.extraPassed);
            }
        }, true, 2);
        // Robolectric's package manager has no root apps unless a test installs them.
        Context context = RuntimeEnvironment.getApplication();
        // The hidden name of the search-path variable that checkSuInPath reads.
        withEnvironmentVariable("431BD222", "/system/bin").execute(() -> checks.run(context));
        // Per the tests, true looks for variant packages and reports them through reportVariant,
        // while false looks for root packages.
        checks.checkRunningProcesses(context, true);
        checks.checkSystemProperties(true);
        checks.checkUsageStats(context, true);
        checks.checkRootPackages(context.getPackageManager(), true);
    }
}
