package app.solleza;

/**
 * The handler that a DetectionConfig gives.
 */
public interface Handler {
}
