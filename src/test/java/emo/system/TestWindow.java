package emo.system;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

/**
 * Builds the main window as ControlSystem.run does and goes on behind the licence check (the rest
 * of finishStartup, without registerLicense), with the user's data in a folder of its own.
 */
public final class TestWindow {
    final ControlSystem cs = new ControlSystem();
    public AppWindow app;

    private TestWindow() {
    }

    /** A window whose user data lives in dir (made when null). */
    public static TestWindow open(File dir) throws Exception {
        if (dir == null) {
            dir = Files.createTempDirectory("office-user").toFile();
        }
        System.setProperty("office.user.dir", dir.getPath());
        MessageBox.setBusy(true);
        TestWindow w = new TestWindow();
        SwingUtilities.invokeAndWait(() -> {
            AppWindow app = w.app = new AppWindow();
            app.eventPump.lock();
            app.controlSystem = w.cs;
            w.cs.context = app;
            // bit 2 of the state: the start is not finished inside initialize
            app.initialize(null, null, 2 << 8, 0);
            app.frame.setVisible(true);
            WindowManager.activeWindow = app.frame;
            app.desktopPane.setDesktopManager(app.panelManager);
            app.commandRouter.setReady(0);
            app.ready = true;
            app.getDoorHandler().applyStartupOptions();
            app.eventPump.setEnabled(false);
        });
        return w;
    }

    public void run(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Quits the window as a second window quits (the settings are saved, the documents' changes
     * are not), without exiting; message boxes show again, as outside the window.
     */
    public void close() throws Exception {
        run(() -> {
            cs.shutdown(true, false);
            app.dispose();
        });
        MessageBox.setBusy(false);
    }
}
