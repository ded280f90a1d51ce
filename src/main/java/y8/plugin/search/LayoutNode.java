package y8.plugin.search;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in the search field searches, as the search button does.
 */
class LayoutNode extends KeyAdapter {
    private final SearchPanel panel;

    LayoutNode(SearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            panel.searchButton.doClick();
        }
    }
}
