/*
 * Checks that LicenseChecker reports no key installed when the installation's System folder lacks
 * one of its two files or holds a malformed key. Each test runs against a new temporary folder,
 * which is set as the office.install.path property and restored afterwards.
 */
package app.core.license;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The key check reads System/package.info and System/Key.store of the installation folder. */
class LicenseCheckerTest {
    private File system;
    private String oldInstall;

    @BeforeEach
    void install() throws Exception {
        File dir = Files.createTempDirectory("office-install").toFile();
        system = new File(dir, "System");
        system.mkdirs();
        oldInstall = System.getProperty("office.install.path");
        System.setProperty("office.install.path", dir.getPath());
        // The checker's static file fields are cleared before and after each test, so no value set
        // under one install path carries into another test.
        LicenseChecker.packageInfoFile = null;
        LicenseChecker.keyStoreFile = null;
    }

    @AfterEach
    void restore() {
        // Puts the property back as it was, clearing it when it was unset, because every test in
        // the same JVM reads this one property.
        if (oldInstall == null) {
            System.clearProperty("office.install.path");
        } else {
            System.setProperty("office.install.path", oldInstall);
        }
        LicenseChecker.packageInfoFile = null;
        LicenseChecker.keyStoreFile = null;
    }

    @Test
    void refusesWithoutPackageInfoOrKeyStore() throws Exception {
        assertFalse(LicenseChecker.isKeyInstalled());
        new File(system, "package.info").createNewFile();
        assertFalse(LicenseChecker.isKeyInstalled());
    }

    @Test
    void refusesAKeyStoreWhoseKeyIsNotTwentyNineCharacters() throws Exception {
        new File(system, "package.info").createNewFile();
        // The text after "key: " is 33 characters long: five groups of five letters make 25, the
        // five hyphens bring it to 30, and "123" adds 3. The assertion expects this key to be
        // refused.
        Files.writeString(new File(system, "Key.store").toPath(), "key: ABCDE-FGHIJ-KLMNO-PQRST-UVWXY-123\n");
        assertFalse(LicenseChecker.isKeyInstalled());
    }
}
