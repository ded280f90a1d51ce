package app.sheet.rule;

import app.core.model.ApplicationHost;
import app.sheet.data.area.AreaBounds;
import app.sheet.data.area.ProtectedArea;
import app.view.page.DocPage;

import emo.doors.DocumentContext;
import emo.doors.table.EditLog;
import emo.system.AppWindow;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * The protected areas of the sheets of a window's books, reached by book name and sheet number.
 * The areas are kept on their sheets. While the checks are switched off for a window or a book,
 * its areas are not reported.
 */
class AreaRules {
    private static final Map<Object, Boolean> checksOff = new WeakHashMap<Object, Boolean>();

    private AreaRules() {
    }

    /**
     * Switches the area checks of the book off (false) or on.
     */
    static void setHostFlag(ApplicationHost host, boolean on) {
        setOff(host, !on);
    }

    /**
     * Switches the area checks of every book of the window off (false) or on.
     */
    static void setWindowFlag(AppWindow w, boolean on) {
        setOff(w, !on);
    }

    private static synchronized void setOff(Object key, boolean off) {
        if (off) {
            checksOff.put(key, Boolean.TRUE);
        } else {
            checksOff.remove(key);
        }
    }

    private static synchronized boolean isOff(AppWindow w, DocPage page) {
        return checksOff.containsKey(w) || checksOff.containsKey(page.getHost());
    }

    /**
     * Sheet pn of the window's book named sn, or null.
     */
    static DocPage page(AppWindow w, String sn, int pn) {
        DocumentContext doc = w.getDoorRegistry().findBook(sn);
        return doc == null ? null : doc.getFormat().getSheet(pn);
    }

    static String makeKey(String sn, int pn, int top, int left) {
        return sn + ":" + pn + ":" + top + ":" + left;
    }

    /**
     * The areas of the sheet by key; empty when there are none or the checks are off.
     */
    static HashMap getAreaMap(AppWindow w, String sn, int pn) {
        DocPage page = page(w, sn, pn);
        return page == null || isOff(w, page) ? new HashMap() : page.getAreaMap();
    }

    static ProtectedArea[] getAreas(AppWindow w, String sn, int pn) {
        HashMap map = getAreaMap(w, sn, pn);
        ProtectedArea[] out = new ProtectedArea[map.size()];
        int i = 0;
        for (Object o : map.values()) {
            AreaBounds a = (AreaBounds) o;
            out[i++] = new ProtectedArea(a.getTop(), a.getLeft(), a.getBottom(), a.getRight(), ProtectedArea.AREA);
        }
        return out;
    }

    /**
     * Protects the area framed by row top and column left, down to bottom and right.
     */
    static EditLog addArea(AppWindow w, String sn, int pn, int top, int left, int bottom, int right) {
        return change(w, sn, pn, page -> page.getAreaMap().put(makeKey(sn, pn, top, left), new AreaBounds(top, left, bottom, right)));
    }

    /**
     * Takes the protection off the area whose frame starts at (top, left).
     */
    static EditLog removeArea(AppWindow w, String sn, int pn, int top, int left) {
        return change(w, sn, pn, page -> page.getAreaMap().remove(makeKey(sn, pn, top, left)));
    }

    /**
     * Moves the area whose frame starts at (row, col) so that it starts at (toRow, toCol).
     */
    static EditLog moveArea(AppWindow w, String sn, int pn, int row, int col, int toRow, int toCol) {
        return change(w, sn, pn, page -> {
            AreaBounds a = page.getAreaMap().remove(makeKey(sn, pn, row, col));
            if (a != null) {
                page.getAreaMap().put(makeKey(sn, pn, toRow, toCol), a.moved(toRow - row, toCol - col));
            }
        });
    }

    /**
     * Copies the areas whose frames start at the listed {row, column} pairs so that the first
     * lands at (row, col); the others keep their places relative to it.
     */
    static EditLog copyAreas(AppWindow w, String sn, int pn, int col, int row, Vector data) {
        return change(w, sn, pn, page -> {
            if (data.isEmpty()) {
                return;
            }
            int[] first = (int[]) data.get(0);
            Map<String, AreaBounds> copies = new HashMap<String, AreaBounds>();
            for (Object o : data) {
                int[] at = (int[]) o;
                AreaBounds a = page.getAreaMap().get(makeKey(sn, pn, at[0], at[1]));
                if (a != null) {
                    AreaBounds copy = a.moved(row - first[0], col - first[1]);
                    copies.put(makeKey(sn, pn, copy.getTop(), copy.getLeft()), copy);
                }
            }
            page.getAreaMap().putAll(copies);
        });
    }

    /**
     * Gives sheet pn1 of book sn1 the areas of sheet pn0 of book sn0.
     */
    static EditLog copyPage(AppWindow w, String sn0, int pn0, String sn1, int pn1) {
        DocPage from = page(w, sn0, pn0);
        return change(w, sn1, pn1, page -> {
            if (from != null) {
                for (AreaBounds a : from.getAreaMap().values()) {
                    page.getAreaMap().put(makeKey(sn1, pn1, a.getTop(), a.getLeft()), a);
                }
            }
        });
    }

    interface PageChange {
        void apply(DocPage page);
    }

    /**
     * Runs the change on the sheet and returns its undo group; null without the sheet.
     */
    static EditLog change(AppWindow w, String sn, int pn, PageChange change) {
        DocPage page = page(w, sn, pn);
        if (page == null) {
            return null;
        }
        DocPage.BlocksSnapshot undo = new DocPage.BlocksSnapshot(page);
        change.apply(page);
        undo.takeAfter();
        EditLog log = new EditLog();
        log.addEdit(undo);
        log.end();
        page.getHost().setModified(true);
        return log;
    }
}
