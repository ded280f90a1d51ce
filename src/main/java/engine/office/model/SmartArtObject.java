package engine.office.model;

import base.ui.bars.BarModel;
import emo.system.AppWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The command bar source of a window (what its view model hands the macro command bars): one bar
 * for each kind of menu data the window keeps, the menu bar (kind 0) always among them. A bar is
 * made once, so every wrapper of it sees the same state.
 */
public class SmartArtObject {

    private final AppWindow app;
    private final Map<Integer, BarModel> bars = new TreeMap<Integer, BarModel>();

    public SmartArtObject(AppWindow app) {
        this.app = app;
    }

    /**
     * The bars in the order of their kinds, a deleted bar left out.
     */
    public List<BarModel> getBars() {
        TreeSet<Integer> kinds = new TreeSet<Integer>(app.getWindowManager().getMenuIds());
        kinds.add(0);
        List<BarModel> out = new ArrayList<BarModel>();
        for (Integer kind : kinds) {
            BarModel bar = bars.computeIfAbsent(kind, k -> new BarModel(app, k));
            if (!bar.isDeleted()) {
                out.add(bar);
            }
        }
        return out;
    }
}
