package app.solleza;

/**
 * Settings of a detector run.
 */
public interface Options {
    /**
     * Boxed and may be null; 2 or 3 turns on RootChecks' extra binary check.
     */
    Integer getMode();
}
