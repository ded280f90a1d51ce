package app.ribbon.state;

/**
 * Whether text may be edited under the protection of the text area it lies in.
 */
public class ProtectionUtil {

    private ProtectionUtil() {
    }

    /**
     * Text of length characters from offset can be edited unless its area is protected.
     */
    public static boolean isEditable(boolean protection, long offset, long length) {
        return !protection;
    }
}
