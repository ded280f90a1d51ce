package emo.product.install;

import emo.system.SystemPaths;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Paths of the installation and the check of a CD key against the installed validation key.
 */
public class InstallKit {

    public static String getInstallPath() {
        return SystemPaths.getInstallPath();
    }

    /** The folder that holds package.info, Key.store and the validation key file. */
    public static String getKeyfilePath() {
        return SystemPaths.getInstallPath() + "System";
    }

    /**
     * A key is valid when, without its dashes and in upper case, it has 29 letters or digits and
     * its SHA-256 digest is one of the digests listed in the validation key.
     */
    public static boolean validateCDKey(String key, String validationKey) {
        if (key == null || validationKey == null) {
            return false;
        }
        String k = key.replace("-", "").trim().toUpperCase();
        if (k.length() != 29 || !k.chars().allMatch(Character::isLetterOrDigit)) {
            return false;
        }
        String digest = digest(k);
        for (String line : validationKey.split("\\s+")) {
            if (line.equalsIgnoreCase(digest)) {
                return true;
            }
        }
        return false;
    }

    static String digest(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder(64);
            for (byte x : d) {
                b.append(Character.forDigit(x >> 4 & 0xf, 16)).append(Character.forDigit(x & 0xf, 16));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
