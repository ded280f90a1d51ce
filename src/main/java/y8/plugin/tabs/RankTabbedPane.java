/*
 * Tabbed pane that installs a transparent RankTabUI; updateUI does nothing until owner is set, so
 * the constructor calls it again.
 */
package y8.plugin.tabs;

import emo.ebeans.ETabbedPane;

import app.plugin.PluginAdapter;

class RankTabbedPane extends ETabbedPane {
    private PluginAdapter owner;

    protected RankTabbedPane(PluginAdapter owner) {
        this.owner = owner;
        updateUI();
    }

    public void updateUI() {
        if (owner != null) {
            setUI(new RankTabUI(owner));
            setOpaque(false);
        }
    }
}
