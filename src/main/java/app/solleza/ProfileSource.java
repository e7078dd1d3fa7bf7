package app.solleza;

/**
 * Gives the options of the profile that a detector runs under.
 */
public interface ProfileSource {
    /**
     * May give the very Options that the detector was built with.
     */
    Options getOptions();
}
