package emo.product.install;

/**
 * Stand-in for the vendor's key file helper: its validation key isn't shipped, so there is none
 * (see {@link InstallKit#validateCDKey}, which refuses every key).
 */
public class KeyFile {
    public final String validationKey;

    public KeyFile(String folder) {
        validationKey = null;
    }

    /**
     * Turns an encoded key into the registration form: groups of five characters joined by dashes.
     */
    public String convert(String encoded) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < encoded.length(); i += 5) {
            if (i > 0) {
                b.append('-');
            }
            b.append(encoded, i, Math.min(i + 5, encoded.length()));
        }
        return b.toString();
    }
}
