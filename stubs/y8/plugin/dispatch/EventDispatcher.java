package y8.plugin.dispatch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import app.plugin.PluginEvent;
import app.plugin.PluginSupport;
import viewer.plugin.AppInfo;
import viewer.plugin.Category;
import viewer.plugin.GalleryPopup;
import y8.plugin.callback.CommandCallback;

/**
 * Stand-in: the client of the app market's web service, which can't be had here. It serves the
 * catalogue named by the settings (see PluginSupport) and keeps which apps are installed while the
 * program runs: the clients of all windows talk to the one service of that catalogue. Commands are
 * answered later on the event thread, as the service's answers would come: 1 the market's categories, 4 the home page's lists, 14 the newest apps, 15 all apps in an
 * order, 16 the apps of a category (pages of 20), 18 the apps that can be upgraded, 19 and 20 the
 * installed apps (all or of a category), 21 a search, 22 a rank, 3 the pictures of the installed
 * categories; 24 installs, 26 upgrades, 25 deletes and 27 cancels a download. Downloads move in
 * steps, each sent to the command's receiver and, as PluginEvents, to the listeners. While the
 * service is set unreachable, every command brings the listeners the network event (code 5) and
 * no answer.
 */
public class EventDispatcher {
    static final int NETWORK = 5, STEPS = 10;
    static final int INSTALL = 24, UNINSTALL = 25, UPGRADE = 26, CANCEL = 27;

    /** The service behind each catalogue, one for the whole program (every window's client). */
    private static final Map<String, Service> SERVICES = new HashMap<String, Service>();

    /** What the service keeps while the program runs. */
    private static final class Service {
        final Catalogue catalogue;
        final List<CommandCallback> listeners = new CopyOnWriteArrayList<CommandCallback>();
        final Map<Integer, Download> downloads = new HashMap<Integer, Download>();
        final Map<Integer, Icon> categoryIcons = new HashMap<Integer, Icon>();
        GalleryPopup[] groups = new GalleryPopup[0];

        Service(Catalogue catalogue) {
            this.catalogue = catalogue;
        }
    }

    private final Service service;
    private final Catalogue catalogue;
    private final List<CommandCallback> listeners;
    private final Map<Integer, Download> downloads;
    private final Map<Integer, Icon> categoryIcons;

    public EventDispatcher() throws IOException {
        synchronized (SERVICES) {
            Service s = SERVICES.get(PluginSupport.catalogue.toString());
            if (s == null) {
                s = new Service(new Catalogue(PluginSupport.catalogue));
                SERVICES.put(PluginSupport.catalogue.toString(), s);
            }
            service = s;
        }
        catalogue = service.catalogue;
        listeners = service.listeners;
        downloads = service.downloads;
        categoryIcons = service.categoryIcons;
    }

    public void addListener(CommandCallback l) {
        listeners.add(l);
    }

    public void removeListener(CommandCallback l) {
        listeners.remove(l);
    }

    /**
     * What this machine knows without the service: 2 the installed apps, their count, the count
     * of those with an upgrade and their categories; 18 the apps with an upgrade.
     */
    public Object query(int what) {
        if (what == 18) {
            return catalogue.upgradable().toArray(new AppInfo[0]);
        }
        if (what == 2) {
            List<AppInfo> installed = catalogue.inCategory(0, true);
            return new Object[] {installed.toArray(new AppInfo[0]), installed.size(),
                    catalogue.upgradable().size(), installedCategories()};
        }
        return null;
    }

    public void dispatch(final int code, final Object data, final CommandCallback callback) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (!PluginSupport.reachable) {
                    fire(new PluginEvent(NETWORK, 6, 0, null, 0, 0));
                } else {
                    answer(code, data, callback);
                }
            }
        });
    }

    private void answer(int code, Object data, CommandCallback callback) {
        Object[] args = data instanceof Object[] ? (Object[]) data : null;
        switch ((short) code) {
        case 1:
            reply(callback, code, categories());
            break;
        case 3:
            for (Object id : (List<?>) data) {
                int c = (Integer) id;
                categoryIcons.put(c, Catalogue.icon(catalogue.categories.get(c), colourOf(c), 32));
            }
            for (GalleryPopup g : service.groups) {
                g.setIcon(categoryIcons.get(g.getId()));
            }
            reply(callback, code, data);
            break;
        case 4:
            reply(callback, code, home());
            break;
        case 14:
            reply(callback, code, Catalogue.page(catalogue.newest(), (Integer) data));
            break;
        case 15:
            reply(callback, code, Catalogue.page(catalogue.all(((Number) args[0]).intValue()), (Integer) args[1]));
            break;
        case 16:
            reply(callback, code, Catalogue.page(catalogue.inCategory((Integer) args[0], false), (Integer) args[1]));
            break;
        case 18:
            reply(callback, code, query(18));
            break;
        case 19:
            reply(callback, code, catalogue.inCategory(0, true).toArray(new AppInfo[0]));
            break;
        case 20:
            reply(callback, code, catalogue.inCategory((Integer) args[0], true).toArray(new AppInfo[0]));
            break;
        case 21:
            reply(callback, code, search((String) args[0], (Integer) args[1]));
            break;
        case 22:
            Object[] rank = catalogue.rank((Integer) args[0], ((Number) args[1]).intValue());
            reply(callback, code, new Object[] {args[0], rank[0], rank[1]});
            break;
        case INSTALL:
        case UPGRADE:
            download(code, (AppInfo) data, callback);
            break;
        case UNINSTALL:
            uninstall((AppInfo) data);
            break;
        case CANCEL:
            cancel((AppInfo) data);
            break;
        }
    }

    /** A receiver waiting for its cancel to be done gets nothing. */
    private static void reply(CommandCallback callback, int code, Object answer) {
        if (callback != null && !callback.isPending()) {
            callback.onEvent(code, answer);
        }
    }

    private void fire(PluginEvent e) {
        for (CommandCallback l : listeners) {
            l.onEvent(e.getType(), e);
        }
    }

    private Category[] categories() {
        List<Category> list = new ArrayList<Category>();
        int all = catalogue.entries.size();
        list.add(new Category(4, "应用首页", 0, null, all));
        list.add(new Category(15, "全部应用", 0, null, all));
        list.add(new Category(14, "最新上架", 0, null, all));
        list.add(new Category(11, "排行榜", 0, null, all));
        for (Map.Entry<Integer, String> c : catalogue.categories.entrySet()) {
            list.add(new Category(16, c.getValue(), c.getKey(), null, catalogue.inCategory(c.getKey(), false).size()));
        }
        list.add(new Category(3, "我的应用", 0, null, catalogue.inCategory(0, true).size()));
        list.add(new Category(18, "应用升级", 0, null, catalogue.upgradable().size()));
        return list.toArray(new Category[0]);
    }

    /**
     * The banner's, the recommended and the grid's apps, then the three ranks' first ten with
     * their trends.
     */
    private Object[] home() {
        AppInfo[][] apps = new AppInfo[6][];
        byte[][] trends = new byte[6][];
        String[] lists = {"banner", "recommend", "grid"};
        for (int i = 0; i < 3; i++) {
            apps[i] = catalogue.home.get(lists[i]).toArray(new AppInfo[0]);
            trends[i] = new byte[apps[i].length];
        }
        for (int i = 0; i < 3; i++) {
            Object[] rank = catalogue.rank(i, 10);
            apps[3 + i] = (AppInfo[]) rank[0];
            trends[3 + i] = (byte[]) rank[1];
        }
        return new Object[] {apps, trends};
    }

    /**
     * {count, the page's apps}; nothing at all (null) for a blank keyword.
     */
    private Object[] search(String keyword, int page) {
        if (keyword.trim().isEmpty()) {
            return null;
        }
        List<AppInfo> found = catalogue.search(keyword);
        return new Object[] {found.size(), Catalogue.page(found, page)};
    }

    private GalleryPopup[] installedCategories() {
        Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();
        for (Catalogue.Entry e : catalogue.entries) {
            if (e.app.getState() != 0) {
                Integer n = counts.get(e.category);
                counts.put(e.category, n == null ? 1 : n + 1);
            }
        }
        List<GalleryPopup> list = new ArrayList<GalleryPopup>();
        for (Map.Entry<Integer, Integer> c : counts.entrySet()) {
            GalleryPopup g = new GalleryPopup(c.getKey(), catalogue.categories.get(c.getKey()), c.getValue());
            g.setIcon(categoryIcons.get(c.getKey()));
            list.add(g);
        }
        service.groups = list.toArray(new GalleryPopup[0]);
        return service.groups;
    }

    /** A category's picture takes the colour of its first app. */
    private java.awt.Color colourOf(int category) {
        for (Catalogue.Entry e : catalogue.entries) {
            if (e.category == category) {
                return e.colour;
            }
        }
        return java.awt.Color.gray;
    }

    private void uninstall(AppInfo app) {
        if (app.getState() == 0 || app.isBuiltin() || downloads.containsKey(app.getId())) {
            return;
        }
        app.setVersions(null, app.getLatestVersion(), app.getBuildNumber(), app.getReleaseDate());
        app.setState((byte) 0);
        fire(new PluginEvent(UNINSTALL, 0, app.getId(), app, 0, 0));
    }

    private void download(int code, AppInfo app, CommandCallback receiver) {
        boolean install = code == INSTALL;
        if (downloads.containsKey(app.getId()) || app.getState() != (install ? 0 : 1)) {
            return;
        }
        Download d = new Download(code, app, receiver);
        downloads.put(app.getId(), d);
        if (install) {
            app.setDownloading(true);
        } else {
            app.setUpgrading(true);
        }
        reply(receiver, code, new float[] {0, d.total});
        fire(new PluginEvent(code, 2, app.getId(), app, 0, -1));
        d.timer.start();
    }

    private void cancel(AppInfo app) {
        Download d = downloads.get(app.getId());
        if (d != null) {
            d.end();
            if (d.receiver != null && d.receiver.isPending()) {
                d.receiver.clearPending();
            }
            fire(new PluginEvent(CANCEL, 0, app.getId(), app, 0, 0));
        }
    }

    /** A download of the app's latest version, in STEPS steps of its size. */
    private final class Download implements ActionListener {
        final int code;
        final AppInfo app;
        final CommandCallback receiver;
        final float total;
        final Timer timer;
        int step;

        Download(int code, AppInfo app, CommandCallback receiver) {
            this.code = code;
            this.app = app;
            this.receiver = receiver;
            this.total = kilobytes(app.getSize());
            timer = new Timer(PluginSupport.tick, this);
        }

        public void actionPerformed(ActionEvent e) {
            step++;
            float done = total * step / STEPS;
            if (step < STEPS) {
                reply(receiver, code, new float[] {done, total});
                fire(new PluginEvent(code, 1, app.getId(), app, done, total));
                return;
            }
            end();
            app.setVersions(app.getLatestVersion(), app.getLatestVersion(), app.getBuildNumber(), app.getReleaseDate());
            app.setState((byte) 2);
            reply(receiver, code, app);
            fire(new PluginEvent(code, 0, app.getId(), app, total, total));
        }

        void end() {
            timer.stop();
            downloads.remove(app.getId());
            app.setDownloading(false);
            app.setUpgrading(false);
        }
    }

    /** "1.5MB" is 1536 kilobytes. */
    static float kilobytes(String size) {
        String s = size.trim().toUpperCase();
        float factor = s.endsWith("MB") ? 1024 : 1;
        return Float.parseFloat(s.replaceAll("[A-Z]", "")) * factor;
    }
}
