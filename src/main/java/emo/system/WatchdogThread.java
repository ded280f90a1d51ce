package emo.system;

import javax.swing.SwingUtilities;

/**
 * Watches the shell program that started the window: when it is no longer running, the window is
 * closed as if the user had closed it. closeShell stops the watch first.
 */
public class WatchdogThread extends Thread {
    /** Checks every two seconds. */
    static final long PERIOD = 2000;
    private final AppWindow app;
    private final String program;
    public volatile boolean running = true;

    public WatchdogThread(AppWindow app, String program) {
        super("watchdog " + program);
        setDaemon(true);
        this.app = app;
        this.program = program;
    }

    public void run() {
        while (running) {
            try {
                Thread.sleep(PERIOD);
            } catch (InterruptedException e) {
                return;
            }
            if (running && !ShellMethods.isProgramRun(program)) {
                running = false;
                SwingUtilities.invokeLater(app::handleClose);
            }
        }
    }
}
