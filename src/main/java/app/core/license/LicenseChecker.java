/*
 * Decides whether a product key is installed by reading the first line of a key store file kept
 * beside a package info file, and otherwise runs an interactive registration. isKeyInstalled and
 * create share the lazily built static File fields, so whichever runs first fixes their paths from
 * the key file directory. create ends the process when the package info file is absent, and calls
 * promptRegistration whenever the stored key is missing, unreadable or not 29 characters once
 * dashes are removed. promptRegistration first obtains a validated key through askCdKey, which
 * also creates keyHelper, then encodes and converts that key and passes it to the registration
 * service, keeping the returned code in installedCode.
 */
package app.core.license;

import app.core.CdKeyEncoder;

import emo.product.install.CdKeyDialog;
import emo.product.install.InstallKit;
import emo.product.install.KeyFile;
import emo.product.install.RegistrationService;
import emo.system.MessageBox;
import emo.system.AppWindow;

import java.awt.Frame;
import java.io.File;
import java.io.RandomAccessFile;

public final class LicenseChecker {
    /**
     * Created lazily inside askCdKey; promptRegistration calls keyHelper.convert only after
     * askCdKey has run, so it is set by then.
     */
    KeyFile keyHelper;
    private Frame ownerFrame;
    /**
     * Static, so the paths resolved on first use are reused by every later call and instance.
     */
    static File keyStoreFile = null;
    static File packageInfoFile = null;
    static String installedCode = "";

    /**
     * Returns true only when both files exist and the stored key is 29 characters once dashes are
     * removed; for example "KEY: " plus 29 characters split by four dashes leaves 29 characters,
     * giving true.
     */
    public static boolean isKeyInstalled() {
        String keyFilePath = InstallKit.getKeyfilePath();
        if (packageInfoFile == null) {
            packageInfoFile = new File(keyFilePath, "package.info");
        }
        if (!packageInfoFile.exists()) {
            return false;
        }
        if (keyStoreFile == null) {
            keyStoreFile = new File(keyFilePath, "Key.store");
        }
        if (keyStoreFile.exists()) {
            try {
                RandomAccessFile file = new RandomAccessFile(keyStoreFile, "r");
                // An empty file makes readLine return null, and the resulting exception is caught
                // below, giving false.
                String str = file.readLine().trim();
                file.close();
                // the key follows the first colon; without dashes it has 29 characters
                str = str.substring(str.indexOf(':') + 1).trim();
                str = str.replaceAll("-", "");
                return str.length() == 29;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static LicenseChecker create(Frame frame) {
        LicenseChecker checker = new LicenseChecker();
        String keyFilePath = InstallKit.getKeyfilePath();
        if (packageInfoFile == null) {
            packageInfoFile = new File(keyFilePath, "package.info");
        }
        if (!packageInfoFile.exists()) {
            MessageBox.show("w10643");
            System.exit(-1);
        }
        if (keyStoreFile == null) {
            keyStoreFile = new File(keyFilePath, "Key.store");
        }
        // Slot 0 receives the key; the same array is later handed to RegistrationService.create
        // along with the two copies of the key file path.
        String[] codes = {"", keyFilePath, keyFilePath};
        if (keyStoreFile.exists()) {
            try {
                RandomAccessFile file = new RandomAccessFile(keyStoreFile, "r");
                String str = file.readLine().trim();
                file.close();
                str = str.substring(str.indexOf(':') + 1).trim();
                codes[0] = str.replaceAll("-", "");
                // A stored key of the wrong length triggers registration, but the checker is
                // returned either way.
                if (codes[0].length() != 29) {
                    checker.promptRegistration(frame, codes);
                }
                return checker;
            } catch (Exception e) {
                checker.promptRegistration(frame, codes);
                return checker;
            }
        }
        checker.promptRegistration(frame, codes);
        return checker;
    }

    protected LicenseChecker() {
    }

    public boolean isEnabled() {
        return true;
    }

    private void promptRegistration(Frame frame, String[] codes) {
        // With no interactive session available, the process shows a message and exits with status
        // 0 instead of opening a dialog.
        if (AppWindow.batchMode) {
            MessageBox.show("w10992");
            System.exit(0);
        }
        this.ownerFrame = frame;
        try {
            // askCdKey returns only a key that passed validation; any exception here ends the
            // process with status -1.
            codes[0] = askCdKey();
        } catch (Exception e) {
            MessageBox.show("w10642");
            System.exit(-1);
        }
        WaitDialog waitDialog = new WaitDialog(frame, false);
        waitDialog.show();
        String cdKey = "";
        String response = CdKeyEncoder.encode(codes[0]);
        cdKey = keyHelper.convert(response);
        try {
            // Any failure is swallowed, leaving installedCode at its previous value, and the wait
            // dialog is still disposed below.
            installedCode = RegistrationService.create(codes, frame).register(AppWindow.getInstance(frame), cdKey);
        } catch (Exception e2) {
            // ignore
        }
        waitDialog.dispose();
    }

    /**
     * Loops until a key passes InstallKit.validateCDKey, showing a fresh dialog each time
     * prefilled with the last rejected entry; an empty entry ends the process.
     */
    private String askCdKey() {
        CdKeyDialog dialog = null;
        String str = "";
        while (true) {
            dialog = new CdKeyDialog(this.ownerFrame, true);
            // On the first pass str is still empty, so the dialog opens without a prefilled key.
            if (!str.equalsIgnoreCase("")) {
                dialog.setKey(str);
            }
            dialog.show();
            str = dialog.getKey();
            if (str.equals("")) {
                System.exit(-1);
            }
            if (keyHelper == null) {
                try {
                    keyHelper = new KeyFile(InstallKit.getKeyfilePath());
                } catch (Exception ex) {
                    MessageBox.show("w10642");
                    System.exit(-1);
                }
            }
            dialog.dispose();
            if (InstallKit.validateCDKey(str, keyHelper.validationKey)) {
                break;
            }
            MessageBox.show("w10077");
        }
        return str;
    }
}
