/*
 * Shows a recommendation row with an icon button, a status button and a score label, and grows on
 * hover to show an install button beneath them. setExpanded must be called before the row is laid
 * out, because its first call creates the fixed children. Later calls only switch the icon
 * button's mode and lazily add the install button. Hovering a collapsed row collapses the first
 * expanded sibling and expands this one, and the parent RecommendPanel gives it double height when
 * it revalidates.
 */
package plugin.appui;

import emo.ebeans.ELabel;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.plugin.PluginAdapter;
import viewer.plugin.AppInfo;
import y8.plugin.search.AppPage;
import y8.plugin.search.RatingBadge;
import y8.plugin.search.SearchPanel;
import app.plugin.style.UiColors;

public class RecommendRow extends JPanel {

    /**
     * Collapsed height in pixels; an expanded row is twice this.
     */
    public static final int ROW_HEIGHT = 29;
    private static final int PAD = 5;
    SearchPanel header;
    private RatingBadge arrowButton;
    private RatingBadge statusButton;
    private JLabel scoreLabel;
    private InstallButton detailPanel;
    private AppPage owner;
    private AppInfo app;
    public boolean expanded;
    private PluginAdapter resources;

    /**
     * Child components are not created here but in setExpanded, which the caller must invoke next.
     */
    public RecommendRow(AppPage owner, RecommendPanel panel, int index, AppInfo app, PluginAdapter resources) {
        this.owner = owner;
        this.app = app;
        this.resources = resources;

        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        this.setOpaque(true);
        this.setBackground(Color.white);
    }

    public void setExpanded(boolean on) {
        expanded = on;
        if (arrowButton == null) {
            arrowButton = new RatingBadge(owner, app, null, null, false, (byte) 1);
            add(arrowButton);

            statusButton = new RatingBadge(owner, app,
                    Color.black, UiColors.accentColor, true, (byte) 1);
            add(statusButton);

            scoreLabel = new ELabel(app.getScore() + "分");
            scoreLabel.setForeground(new Color(255, 153, 0));
            add(scoreLabel);
        }
        // The install button is created on the first expansion and kept. When the row collapses,
        // doLayout hides it with zero bounds.
        if (on) { // 展开行
            if (detailPanel == null) {
                detailPanel = new InstallButton(owner, app, owner, resources);
                add(detailPanel);
            }
            arrowButton.setMode(2);
        } else { // 收起行
            arrowButton.setMode(1);
        }
    }

    public void doLayout() {
        int h = getHeight();
        int w = getWidth();
        // The icon button is a square inset by PAD on every side: 19x19 when collapsed (h=29) and
        // 48x48 when expanded (h=58).
        arrowButton.setBounds(PAD, PAD, h - PAD * 2, h - PAD * 2);

        Dimension ps = statusButton.getPreferredSize();
        // The status button starts PAD*2+h from the left, which is 39 or 68 pixels, and has a
        // fixed height of 19.
        statusButton.setBounds(PAD * 2 + h, PAD, ps.width, 19);

        ps = scoreLabel.getPreferredSize();
        scoreLabel.setBounds(w - ps.width - PAD, PAD, ps.width, ps.height);

        if (expanded) {
            ps = detailPanel.getPreferredSize();
            // In an expanded row, the install button sits in the lower half at y=29 when h=58,
            // aligned with the status button.
            detailPanel.setBounds(PAD * 2 + h, h / 2, ps.width, ps.height);
        } else {
            if (detailPanel != null) {
                detailPanel.setBounds(0, 0, 0, 0);
            }
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        // Only entering a collapsed row does anything. The row stays expanded after the pointer
        // leaves, until another row is hovered.
        if (e.getID() == MouseEvent.MOUSE_ENTERED && !expanded) {
            Container container = getParent();
            // Walks siblings from last to first and collapses only the first expanded one found,
            // keeping at most one row expanded.
            for (int i = container.getComponentCount(); i-- > 0;) {
                Component c = container.getComponent(i);
                if (c instanceof RecommendRow) {
                    RecommendRow r = (RecommendRow) c;
                    if (r.expanded) {//收起其它
                        r.setExpanded(false);
                        r.revalidate();
                        break;
                    }
                }
            }
            setExpanded(true);
            revalidate();
            repaint();
        }
    }
}
