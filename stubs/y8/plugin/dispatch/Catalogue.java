package y8.plugin.dispatch;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import viewer.plugin.AppInfo;

/**
 * Stand-in, part of the app market service's replacement (see EventDispatcher): the catalogue the
 * service serves, read from its file, with the lists and searches the service answers. The apps'
 * pictures are drawn here from their colour and name, as the service would send them.
 */
final class Catalogue {
    /** Apps in a page of a list. */
    static final int PAGE = 20;

    /** An app with what only the service knows of it. */
    static final class Entry {
        final AppInfo app;
        final int category;
        final int[] uses;
        final Color colour;

        Entry(AppInfo app, int category, int[] uses, Color colour) {
            this.app = app;
            this.category = category;
            this.uses = uses;
            this.colour = colour;
        }
    }

    final Map<Integer, String> categories = new LinkedHashMap<Integer, String>();
    final List<Entry> entries = new ArrayList<Entry>();
    final Map<Integer, Entry> byId = new HashMap<Integer, Entry>();
    final Map<String, List<AppInfo>> home = new HashMap<String, List<AppInfo>>();

    Catalogue(URL url) throws IOException {
        SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd");
        BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8));
        try {
            for (String line; (line = in.readLine()) != null;) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                if (f[0].equals("C")) {
                    categories.put(Integer.valueOf(f[1]), f[2]);
                } else if (f[0].equals("A")) {
                    AppInfo app = new AppInfo(Integer.parseInt(f[1]), f[3], f[15], f[16], Float.parseFloat(f[4]),
                            f[11], f[13].equals("1"));
                    String installed = f[12].equals("-") ? null : f[12];
                    app.setVersions(installed, f[8], Integer.parseInt(f[9]), dates.parse(f[10]));
                    app.setState(installed == null ? (byte) 0 : installed.equals(f[8]) ? (byte) 2 : (byte) 1);
                    Color colour = new Color(Integer.parseInt(f[14], 16));
                    app.setIcons(icon(f[3], colour, 32), banner(app, colour));
                    Entry e = new Entry(app, Integer.parseInt(f[2]), new int[] {Integer.parseInt(f[5]),
                            Integer.parseInt(f[6]), Integer.parseInt(f[7])}, colour);
                    entries.add(e);
                    byId.put(app.getId(), e);
                } else if (f[0].equals("H")) {
                    List<AppInfo> list = new ArrayList<AppInfo>();
                    for (String id : f[2].split(",")) {
                        list.add(byId.get(Integer.valueOf(id.trim())).app);
                    }
                    home.put(f[1], list);
                }
            }
        } catch (ParseException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }

    List<AppInfo> apps() {
        List<AppInfo> list = new ArrayList<AppInfo>();
        for (Entry e : entries) {
            list.add(e.app);
        }
        return list;
    }

    /**
     * All apps: 0 in the catalogue's order, 1 the most used first, 2 the best scored first.
     */
    List<AppInfo> all(int order) {
        List<Entry> list = new ArrayList<Entry>(entries);
        if (order == 1) {
            Collections.sort(list, byUses(2));
        } else if (order == 2) {
            Collections.sort(list, new Comparator<Entry>() {
                public int compare(Entry a, Entry b) {
                    return Float.compare(b.app.getScore(), a.app.getScore());
                }
            });
        }
        return appsOf(list);
    }

    /** The newest releases first. */
    List<AppInfo> newest() {
        List<AppInfo> list = apps();
        Collections.sort(list, new Comparator<AppInfo>() {
            public int compare(AppInfo a, AppInfo b) {
                return b.getReleaseDate().compareTo(a.getReleaseDate());
            }
        });
        return list;
    }

    List<AppInfo> inCategory(int category, boolean installedOnly) {
        List<AppInfo> list = new ArrayList<AppInfo>();
        for (Entry e : entries) {
            if ((category == 0 || e.category == category) && (!installedOnly || e.app.getState() != 0)) {
                list.add(e.app);
            }
        }
        return list;
    }

    List<AppInfo> upgradable() {
        List<AppInfo> list = new ArrayList<AppInfo>();
        for (Entry e : entries) {
            if (e.app.getState() == 1) {
                list.add(e.app);
            }
        }
        return list;
    }

    /**
     * The apps whose name or description holds the keyword, ignoring case.
     */
    List<AppInfo> search(String keyword) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        List<AppInfo> list = new ArrayList<AppInfo>();
        for (Entry e : entries) {
            if (e.app.getName().toLowerCase(Locale.ROOT).contains(k)
                    || e.app.getDescription().toLowerCase(Locale.ROOT).contains(k)) {
                list.add(e.app);
            }
        }
        return list;
    }

    /**
     * Page (from 1) of the list; a page past the end is empty.
     */
    static AppInfo[] page(List<AppInfo> list, int page) {
        int from = Math.min((page - 1) * PAGE, list.size());
        return list.subList(Math.max(from, 0), Math.min(from + PAGE, list.size())).toArray(new AppInfo[0]);
    }

    /**
     * Rank which (0 this week, 1 this month, 2 all time): the max most used apps, and for each how
     * it moved against the period before (this week against the rest of the month, this month
     * against the time before it, all time against all time until last week): 1 up, -1 down, 0
     * the same place.
     */
    Object[] rank(int which, int max) {
        List<Entry> now = new ArrayList<Entry>(entries);
        Collections.sort(now, byUses(which));
        List<Entry> before = new ArrayList<Entry>(entries);
        Collections.sort(before, byUses(-1 - which));
        int n = Math.min(max, now.size());
        AppInfo[] apps = new AppInfo[n];
        byte[] trends = new byte[n];
        for (int i = 0; i < n; i++) {
            Entry e = now.get(i);
            apps[i] = e.app;
            trends[i] = (byte) Integer.signum(before.indexOf(e) - i);
        }
        return new Object[] {apps, trends};
    }

    /**
     * The most used first by uses[period]; a negative period -1 - p counts the uses of the period
     * before p.
     */
    private static Comparator<Entry> byUses(final int period) {
        return new Comparator<Entry>() {
            public int compare(Entry a, Entry b) {
                return Integer.compare(uses(b, period), uses(a, period));
            }
        };
    }

    private static int uses(Entry e, int period) {
        switch (period) {
        case -1:
            return e.uses[1] - e.uses[0];
        case -2:
            return e.uses[2] - e.uses[1];
        case -3:
            return e.uses[2] - e.uses[0];
        default:
            return e.uses[period];
        }
    }

    private static List<AppInfo> appsOf(List<Entry> list) {
        List<AppInfo> apps = new ArrayList<AppInfo>();
        for (Entry e : list) {
            apps.add(e.app);
        }
        return apps;
    }

    /** A square of the colour with the name's first letter. */
    static Icon icon(String name, Color colour, int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(colour);
        g.fillRoundRect(0, 0, size, size, size / 4, size / 4);
        g.setColor(Color.white);
        g.setFont(new Font(Font.DIALOG, Font.BOLD, size * 9 / 16));
        String s = name.substring(0, 1);
        int w = g.getFontMetrics().stringWidth(s);
        g.drawString(s, (size - w) / 2, (size + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2);
        g.dispose();
        return new ImageIcon(image);
    }

    /** The app's banner: its colour shading off, its name and description. */
    private static ImageIcon banner(AppInfo app, Color colour) {
        BufferedImage image = new BufferedImage(600, 212, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, colour, 600, 212, colour.darker().darker()));
        g.fillRect(0, 0, 600, 212);
        g.setColor(Color.white);
        g.setFont(new Font(Font.DIALOG, Font.BOLD, 34));
        g.drawString(app.getName(), 40, 70);
        g.setFont(new Font(Font.DIALOG, Font.PLAIN, 18));
        g.drawString(app.getDescription(), 40, 106);
        g.dispose();
        return new ImageIcon(image);
    }
}
