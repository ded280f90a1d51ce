package emo.system;

import app.core.license.LicenseChecker;

import java.awt.Frame;

/**
 * Hands the start's licence check on to LicenseChecker.
 */
class LicenseHelper {

    /** Runs the check for a registered edition; it prompts for a key when none is installed. */
    static LicenseChecker register(AppWindow app, String feature, int subVersion) {
        return LicenseChecker.create(app.getFrame());
    }

    /** Runs the check only when no key is installed yet. */
    static boolean confirm(Frame frame, String feature, int version) {
        if (LicenseChecker.isKeyInstalled()) {
            return true;
        }
        LicenseChecker.create(frame);
        return LicenseChecker.isKeyInstalled();
    }
}
