package app.solleza;

/**
 * Receives each report, each variant report and the folded result of a detector.
 */
public interface ResultReporter {
    void report(String tag, String value);
    void reportVariant(String tag, String value);
    /**
     * May receive null when a check threw; see BaseChecker.guard.
     */
    void reportResult(CheckResult result);
}
