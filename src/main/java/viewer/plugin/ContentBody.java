package viewer.plugin;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * The view of the content pane: the search header, when there is one, at the top and the page
 * below it. Every child keeps its y and gets the full width; the last one reaches the bottom.
 */
class ContentBody extends JPanel {

    ContentBody(ScrollContentPane pane) {
        super(null);
        setBackground(pane.background);
    }

    @Override
    public void doLayout() {
        int w = getWidth();
        int h = getHeight();
        int n = getComponentCount();
        for (int i = 0; i < n; i++) {
            Component c = getComponent(i);
            int y = c.getY();
            c.setBounds(0, y, w, i == n - 1 ? h - y : c.getHeight());
        }
    }
}
