package app.solleza;

/**
 * The settings that a DetectionConfig gives.
 */
public interface Toggle {
}
