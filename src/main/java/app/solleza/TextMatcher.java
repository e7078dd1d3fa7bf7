package app.solleza;

/**
 * Compares a hidden string with plain text.
 */
public class TextMatcher {

    public static boolean matches(String encoded, String text) {
        // Compares case-sensitively against upper-case hex, so lower-case text never matches. A
        // null text gives false.
        return StringDecoder.decrypt(encoded).equals(text);
    }
}
