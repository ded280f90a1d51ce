/*
 * Tests that drive the save options dialog, its history settings dialog and the master password
 * dialog of a test window. Controls are found by type, order or label text and clicked on the
 * event thread. Assertions cover the warning message shown for refused values, the settings kept
 * after OK, and the history files moved or cleared on disk. MessageBox.setBusy is set to false for
 * each test and back to true before the window closes.
 */
package emo.system.saveoptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emo.doors.settings.DocumentSettings;
import emo.ebeans.DialogDriver;
import emo.ebeans.EButton;
import emo.ebeans.ECheckBox;
import emo.ebeans.EPassword;
import emo.ebeans.ESpinner;
import emo.ebeans.ETextArea;
import emo.system.MessageBox;
import emo.system.TestWindow;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.HexFormat;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SaveOptionsDialogTest {
    private TestWindow w;

    @BeforeEach
    void open() throws Exception {
        w = TestWindow.open(null);
        MessageBox.setBusy(false);
    }

    @AfterEach
    void close() throws Exception {
        MessageBox.setBusy(true);
        w.close();
    }

    private static ECheckBox box(Container c, String text) {
        // box picks the first check box whose text starts with the prefix, while button needs an
        // exact match; both throw NoSuchElementException when nothing matches.
        return DialogDriver.find(c, ECheckBox.class).stream().filter(b -> b.getText().startsWith(text)).findFirst().get();
    }

    private static EButton button(Container c, String text) {
        return DialogDriver.find(c, EButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    private Future<SimpleSaveOptionsDialog> openOptions() {
        // Construction and setVisible both run on the event thread through invokeAndWait, as Swing
        // requires; the task handed to DialogDriver.open waits on them, not the test thread.
        return DialogDriver.open(() -> {
            SimpleSaveOptionsDialog[] d = new SimpleSaveOptionsDialog[1];
            SwingUtilities.invokeAndWait(() -> d[0] = new SimpleSaveOptionsDialog(w.app, w.app.getFrame()));
            SwingUtilities.invokeAndWait(() -> d[0].setVisible(true));
            return d[0];
        });
    }

    @Test
    void okKeepsTheOptionsAndRefusesAnIntervalOutOfRange() throws Exception {
        DocumentSettings settings = w.app.getSettings();
        // The starting backup flag is recorded so the test can check that one click flipped it,
        // whatever its default.
        boolean backup = settings.isAlwaysBackup();
        Future<SimpleSaveOptionsDialog> result = openOptions();
        SimpleSaveOptionsDialog d = DialogDriver.await(SimpleSaveOptionsDialog.class);
        ESpinner interval = DialogDriver.find(d, ESpinner.class).get(0);
        DialogDriver.onEdt(() -> {
            box(d, "总是创建备份文件").doClick(0);
            // A click toggles the box, so it is clicked only when not already selected.
            if (!box(d, "定时保存时间间隔").isSelected()) {
                box(d, "定时保存时间间隔").doClick(0);
            }
            interval.getEditor().setText("200");
        });
        // The click is posted with invokeLater so the test thread stays free to wait for the
        // message it brings up.
        SwingUtilities.invokeLater(() -> d.ok.doClick(0));
        assertTrue(DialogDriver.awaitMessage().startsWith("w10327"));
        // After the message for 200, the dialog is still open; the value 25 set next is accepted
        // and closes it.
        assertTrue(d.isShowing());
        DialogDriver.onEdt(() -> {
            interval.getEditor().setText("25");
            d.ok.doClick(0);
        });
        result.get(10, TimeUnit.SECONDS);
        assertEquals(!backup, settings.isAlwaysBackup());
        assertTrue(settings.isTimedSave(w.app.getContext()));
        assertEquals(25, settings.getSaveInterval(w.app.getContext()));
    }

    @Test
    void historySettingsAreCheckedAndKeptByOk() throws Exception {
        Future<SimpleSaveOptionsDialog> result = openOptions();
        SimpleSaveOptionsDialog d = DialogDriver.await(SimpleSaveOptionsDialog.class);
        DialogDriver.onEdt(() -> {
            if (!box(d, "历史记录").isSelected()) {
                box(d, "历史记录").doClick(0);
            }
        });
        SwingUtilities.invokeLater(() -> button(d, "设置(T)...").doClick(0));
        HistoryDialog h = DialogDriver.await(HistoryDialog.class);
        // The spinners are taken in order: the first holds days, the second the interval.
        ESpinner days = DialogDriver.find(h, ESpinner.class).get(0);
        ESpinner interval = DialogDriver.find(h, ESpinner.class).get(1);
        DialogDriver.onEdt(() -> {
            days.getEditor().setText("12");
            interval.getEditor().setText("20");
        });
        SwingUtilities.invokeLater(() -> h.ok.doClick(0));
        // An interval of 20 brings up the same message and is refused; 45, set below, is accepted.
        assertTrue(DialogDriver.awaitMessage().startsWith("w10327"));
        DialogDriver.onEdt(() -> {
            interval.getEditor().setText("45");
            h.ok.doClick(0);
        });
        // The test polls up to 100 times at 50 ms, about 5 seconds, for the history dialog to
        // close.
        for (int i = 0; i < 100 && h.isShowing(); i++) {
            Thread.sleep(50);
        }
        assertFalse(h.isShowing());
        DialogDriver.onEdt(() -> d.ok.doClick(0));
        result.get(10, TimeUnit.SECONDS);
        DocumentSettings settings = w.app.getSettings();
        assertTrue(settings.isHistoryEnabled(w.app.getContext()));
        assertEquals(12, settings.getHistoryDays());
        assertEquals(45, settings.getHistoryInterval(w.app.getDoorRegistry()));
    }

    @Test
    void historyFilesAreMovedToTheFolderChosenAndCleared() throws Exception {
        Future<SimpleSaveOptionsDialog> result = openOptions();
        SimpleSaveOptionsDialog d = DialogDriver.await(SimpleSaveOptionsDialog.class);
        SwingUtilities.invokeLater(() -> button(d, "设置(T)...").doClick(0));
        HistoryDialog h = DialogDriver.await(HistoryDialog.class);
        // The text area shows the current history folder; a file is written there so the test can
        // see where it ends up.
        File old = new File(DialogDriver.find(h, ETextArea.class).get(0).getText().trim());
        Files.writeString(new File(old, "a.eio").toPath(), "kept");
        File target = Files.createTempDirectory("moved").toFile();
        SwingUtilities.invokeLater(() -> button(h, "移动文件夹(M)...").doClick(0));
        JFileChooser[] chooser = new JFileChooser[1];
        // The file chooser opens in a dialog of its own, so every 50 ms the showing JDialogs are
        // searched for one that contains a JFileChooser, for up to 5 seconds.
        for (int i = 0; i < 100 && chooser[0] == null; i++) {
            Thread.sleep(50);
            for (java.awt.Window win : java.awt.Window.getWindows()) {
                if (win instanceof JDialog && win.isShowing() && !DialogDriver.find((JDialog) win, JFileChooser.class).isEmpty()) {
                    chooser[0] = DialogDriver.find((JDialog) win, JFileChooser.class).get(0);
                }
            }
        }
        DialogDriver.onEdt(() -> {
            JFileChooser c = chooser[0];
            c.setSelectedFile(target);
            c.approveSelection();
        });
        // The files end up in a "History" subfolder of the folder picked, not in the folder
        // itself.
        File moved = new File(target, "History");
        for (int i = 0; i < 100 && !new File(moved, "a.eio").exists(); i++) {
            Thread.sleep(50);
        }
        assertEquals("kept", Files.readString(new File(moved, "a.eio").toPath()));
        assertFalse(old.exists());
        // The stored path is that subfolder followed by a trailing separator.
        assertEquals(moved.getPath() + File.separator, w.app.getSettings().getHistoryPath());
        DialogDriver.onEdt(() -> {
            // Clearing empties the new folder, and cancelling both dialogs afterwards does not
            // bring the file back.
            button(h, "清除历史记录(H)").doClick(0);
            h.cancel.doClick(0);
            d.cancel.doClick(0);
        });
        result.get(10, TimeUnit.SECONDS);
        assertEquals(0, moved.list().length);
    }

    @Test
    void masterPasswordIsKeptOnlyWhenTheConfirmationMatches() throws Exception {
        Future<MasterPasswordDialog> result = DialogDriver.open(() -> {
            JDialog[] owner = new JDialog[1];
            SwingUtilities.invokeAndWait(() -> owner[0] = new JDialog(w.app.getFrame()));
            return new MasterPasswordDialog(w.app, owner[0]);
        });
        MasterPasswordDialog d = DialogDriver.await(MasterPasswordDialog.class);
        DialogDriver.onEdt(() -> DialogDriver.find(d, EPassword.class).get(0).setText("k3y"));
        // The first confirmation differs from "k3y" and must be refused; the second matches.
        for (String confirmation : new String[] {"key", "k3y"}) {
            SwingUtilities.invokeLater(() -> d.ok.doClick(0));
            PasswordConfirmDialog c = DialogDriver.await(PasswordConfirmDialog.class);
            DialogDriver.onEdt(() -> {
                DialogDriver.find(c, EPassword.class).get(0).setText(confirmation);
                c.ok.doClick(0);
            });
            if (confirmation.equals("key")) {
                assertEquals("w10158", DialogDriver.awaitMessage());
                assertTrue(d.isShowing());
                // After the mismatch, the password dialog is still showing and nothing has been
                // stored.
                assertEquals(null, w.app.getDoorRegistry().readValue(0, 5, 90));
            }
        }
        result.get(10, TimeUnit.SECONDS);
        // the settings keep a salted hash that the password typed matches, not the password itself
        String[] kept = ((String) w.app.getDoorRegistry().readValue(0, 5, 90)).split(":");
        assertEquals(2, kept.length);
        byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(
                new PBEKeySpec("k3y".toCharArray(), HexFormat.of().parseHex(kept[0]), 65536, 256)).getEncoded();
        assertEquals(HexFormat.of().formatHex(hash), kept[1]);
    }

    @Test
    void historyFilesStayWhenTheFolderChosenAlreadyHoldsTheHistoryFolder() throws Exception {
        Future<SimpleSaveOptionsDialog> result = openOptions();
        SimpleSaveOptionsDialog d = DialogDriver.await(SimpleSaveOptionsDialog.class);
        SwingUtilities.invokeLater(() -> button(d, "设置(T)...").doClick(0));
        HistoryDialog h = DialogDriver.await(HistoryDialog.class);
        File old = new File(DialogDriver.find(h, ETextArea.class).get(0).getText().trim());
        Files.writeString(new File(old, "a.eio").toPath(), "kept");
        SwingUtilities.invokeLater(() -> button(h, "移动文件夹(M)...").doClick(0));
        JFileChooser[] chooser = new JFileChooser[1];
        for (int i = 0; i < 100 && chooser[0] == null; i++) {
            Thread.sleep(50);
            for (java.awt.Window win : java.awt.Window.getWindows()) {
                if (win instanceof JDialog && win.isShowing() && !DialogDriver.find((JDialog) win, JFileChooser.class).isEmpty()) {
                    chooser[0] = DialogDriver.find((JDialog) win, JFileChooser.class).get(0);
                }
            }
        }
        DialogDriver.onEdt(() -> {
            // The parent of the current history folder already contains that folder, so this
            // choice must leave the file where it is.
            chooser[0].setSelectedFile(old.getParentFile());
            chooser[0].approveSelection();
        });
        // An empty event-thread task lets the approval finish before the file is checked.
        DialogDriver.onEdt(() -> { });
        assertEquals("kept", Files.readString(new File(old, "a.eio").toPath()));
        DialogDriver.onEdt(() -> {
            h.cancel.doClick(0);
            d.cancel.doClick(0);
        });
        result.get(10, TimeUnit.SECONDS);
    }
}
