package emo.product.install;

import emo.system.SystemPaths;

/**
 * Paths of the installation, and a stand-in for the vendor's CD-key check, which can't be had
 * here: {@link #validateCDKey} refuses every key.
 */
public class InstallKit {

    public static String getInstallPath() {
        return SystemPaths.getInstallPath();
    }

    /** The folder that holds package.info and Key.store. */
    public static String getKeyfilePath() {
        return SystemPaths.getInstallPath() + "System";
    }

    /** Stand-in: the vendor's key check isn't here, so no key is valid. */
    public static boolean validateCDKey(String key, String validationKey) {
        return false;
    }
}
