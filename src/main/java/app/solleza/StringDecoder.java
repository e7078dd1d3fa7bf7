package app.solleza;

/**
 * Stand-in for the decoder of the library's hidden strings. Those strings are not to be decoded,
 * so decode gives the bytes back as upper-case hex: decrypt returns its argument, and every hidden
 * string stays in its encoded form.
 */
public class StringDecoder {

    public static String decrypt(String hex) {
        // An even-length hex string comes back upper-cased: "0af1" gives "0AF1". An odd length
        // loses its last digit, and a non-hex digit throws NumberFormatException.
        return decode(fromHex(hex));
    }

    public static byte[] fromHex(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    public static String decode(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
