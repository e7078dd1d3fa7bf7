package app.solleza;

/**
 * Outcome of a detector run; each field is true when that group of indicators found nothing.
 */
public class CheckResult {

    /**
     * A null CheckResult, which guard gives when a check threw, means no outcome at all, not a
     * failed check.
     */
    public final boolean rootPassed;
    public final boolean flagsPassed;
    public final boolean extraPassed;

    public CheckResult(boolean rootPassed, boolean flagsPassed, boolean extraPassed) {
        this.rootPassed = rootPassed;
        this.flagsPassed = flagsPassed;
        this.extraPassed = extraPassed;
    }
}
