package app.solleza;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Base of a detector: keeps its configuration and hands its reports and its result to the
 * configured reporter.
 */
public abstract class BaseChecker {

    public final ConfigSource config;
    public final Options options;
    public final ProfileSource profile;

    public BaseChecker(ConfigSource config, Options options, ProfileSource profile) {
        this.config = config;
        this.options = options;
        this.profile = profile;
    }

    public abstract void run(Context context);

    /**
     * Calls the checks and returns their result; an exception from any check gives null, no result.
     */
    public CheckResult guard(Callable<CheckResult> checks) {
        // Only Exception is caught, so an Error from a check still propagates. The null that comes
        // back here reaches the reporter through execute.
        try {
            return checks.call();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hands the result, null included, to the reporter.
     */
    public void execute(CheckResult result) {
        // The reporter is fetched from the configuration on every call. A null reporter throws
        // NullPointerException here.
        config.getReporter().reportResult(result);
    }

    public void report(String tag, String value) {
        config.getReporter().report(tag, value);
    }

    public void reportVariant(String tag, String value) {
        config.getReporter().reportVariant(tag, value);
    }
}
