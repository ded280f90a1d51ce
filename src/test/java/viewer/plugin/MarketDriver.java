package viewer.plugin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import emo.system.AppWindow;
import emo.system.TestWindow;

/**
 * Opens the app market as the program does (the window's command 4242, carried out by its
 * PluginAdapter) on the shipped catalogue (or the one set), and works its window as a user would.
 */
public class MarketDriver {
    final TestWindow main;
    public final AppWindow app;
    public final PluginManager window;

    /** The program's window (behind the licence check) and its market, opened by command 4242. */
    public MarketDriver() throws Exception {
        System.setProperty("market.tick", "5");
        if (System.getProperty("market.catalogue") == null) {
            // A copy of the shipped catalogue: a service of its own, with nothing installed since.
            File copy = File.createTempFile("catalogue", ".txt");
            copy.deleteOnExit();
            Files.copy(MarketDriver.class.getResourceAsStream("/market/catalogue.txt"), copy.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            System.setProperty("market.catalogue", copy.getPath());
        }
        // The pointer away from the market, where it would hover (and expand) a row.
        new java.awt.Robot().mouseMove(0, 0);
        main = TestWindow.open(null);
        app = main.app;
        SwingUtilities.invokeAndWait(() -> app.getCommandRouter().execute(4242, -1, null, 0));
        idle();
        window = find(PluginManager.class, 0);
    }

    /**
     * Writes a catalogue of n apps in one category, named 应用001 on; scores run 6.0 to 9.9 and
     * back, so the order by score differs from the catalogue's. installed is the version every
     * app has installed ("-" none, older than 1.0.0: each can be upgraded). The market opened
     * next serves it.
     */
    public static void useCatalogue(File dir, int n, String installed) throws IOException {
        StringBuilder s = new StringBuilder("C\t1\t工具\n");
        for (int i = 1; i <= n; i++) {
            s.append(String.join("\t", "A", Integer.toString(i), "1", String.format("应用%03d", i),
                    Float.toString(6 + (i * 7 % 40) / 10f), "1", "2", Integer.toString(i), "1.0.0", "100",
                    "2024-01-01", "1.0MB", installed, "0", "3C78D8", "说明", "新功能")).append('\n');
        }
        s.append("H\tbanner\t1\nH\trecommend\t2\nH\tgrid\t3\n");
        File catalogue = new File(dir, "catalogue.txt");
        Files.write(catalogue.toPath(), s.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("market.catalogue", catalogue.getPath());
    }

    /** Runs what the event thread has queued, the service's answers included. */
    public static void idle() throws Exception {
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> {
            });
        }
    }

    /** Waits until the condition holds (downloads, the banner's timer). */
    public static void waitFor(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    public static void run(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
        idle();
    }

    /** The showing components of the type, in the order of the component tree. */
    public static <T> List<T> all(Class<T> type) {
        List<T> out = new ArrayList<T>();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                collect(w, type, out);
            }
        }
        return out;
    }

    private static <T> void collect(Component c, Class<T> type, List<T> out) {
        if (type.isInstance(c)) {
            out.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                if (k.isVisible()) {
                    collect(k, type, out);
                }
            }
        }
    }

    public static <T> T find(Class<T> type, int index) {
        return all(type).get(index);
    }

    public static <T> T find(Class<T> type, Predicate<T> p) {
        for (T t : all(type)) {
            if (p.test(t)) {
                return t;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static String text(Component c) {
        return c instanceof JLabel ? ((JLabel) c).getText() : ((AbstractButton) c).getText();
    }

    /** A click of the mouse on the component at x, y. */
    public static void click(Component c, int x, int y) throws Exception {
        run(() -> {
            long t = System.currentTimeMillis();
            for (int id : new int[] {MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED,
                    MouseEvent.MOUSE_CLICKED}) {
                c.dispatchEvent(new MouseEvent(c, id, t, id == MouseEvent.MOUSE_ENTERED ? 0
                        : MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    /** Chooses the entry of the market's list with the title. */
    public void choose(String title) throws Exception {
        ListView list = find(ListView.class, 0);
        Category[] entries = list.entries;
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].title.equals(title)) {
                click(list, 20, i * 32 + 10);
                return;
            }
        }
        throw new AssertionError(title);
    }

    /** The page the content pane shows. */
    public y8.plugin.search.AppPage page() {
        return find(y8.plugin.search.AppPage.class, 0);
    }

    public void close() throws Exception {
        run(() -> {
            for (Window w : Window.getWindows()) {
                if (w != app.frame) {
                    w.dispose();
                }
            }
        });
        main.close();
        System.clearProperty("market.offline");
        System.clearProperty("market.catalogue");
    }
}
