/*
 * Shows one app row that has a compact summary when collapsed and a taller detail view when
 * expanded, and switches on mouse hover. setExpanded builds each mode's child components lazily
 * and only ever adds them, so both sets can exist at once. doLayout hides the inactive set by
 * giving it zero bounds. When a row expands, it first collapses the first expanded sibling it
 * finds in the same parent, then revalidates so that GroupPanel's layout gives it twice
 * ROW_HEIGHT.
 */
package plugin.appui;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.ELabel;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.plugin.ImageCache;
import app.plugin.PluginAdapter;
import viewer.plugin.AppInfo;
import y8.plugin.search.AppPage;
import y8.plugin.search.RatingBadge;
import app.plugin.style.UiColors;

public class AppRow extends JPanel {

    private static final long serialVersionUID = -5771897498566391945L;
    /**
     * Collapsed height in pixels. GroupPanel doubles it for an expanded row and adds a 1-pixel gap
     * between rows.
     */
    public static final int ROW_HEIGHT = 29;
    private RatingBadge actionButton;
    private RatingBadge toggleButton;
    private JLabel nameLabel;
    private InstallButton detail;
    private JLabel countLabel;
    private JLabel statusLabel;
    private AppPage owner;
    private AppInfo app;
    private byte kind;
    /**
     * Public so the enclosing GroupPanel can read it when sizing rows. Change it only through
     * setExpanded, so the components each mode needs are created.
     */
    public boolean expanded;
    private int index;
    private PluginAdapter resources;

    /**
     * index becomes the collapsed row's count text, and GroupPanel passes 1-based positions. Mouse
     * events are enabled so processMouseEvent receives enter events without any listener being
     * added.
     */
    public AppRow(AppPage owner, AppInfo app, byte kind, int index, boolean expanded, PluginAdapter resources) {
        this.owner = owner;
        this.app = app;
        this.kind = kind;
        this.index = index;
        this.resources = resources;
        setExpanded(expanded);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        this.setOpaque(true);
        this.setBackground(java.awt.Color.white);
    }

    /**
     * The toggle button is created on the first call in either mode. Each mode's other components
     * are created the first time that mode is entered and are reused afterwards, never removed.
     */
    private void setExpanded(boolean on) {
        expanded = on;
        if (toggleButton == null) {
            toggleButton = new RatingBadge(owner, app,
                    new Color(0xff444444), UiColors.accentColor, true, (byte) 1);
            add(toggleButton);
        }
        if (on) { // 展开行
            if (actionButton == null) {
                actionButton = new RatingBadge(owner, app, null, null, false, (byte) 1);
                actionButton.setMode(2);
                add(actionButton);

                nameLabel = new ELabel(app.getDescription());
                nameLabel.setFont(UiColors.detailFont);
                nameLabel.setForeground(java.awt.Color.LIGHT_GRAY);
                add(nameLabel);
                detail = new InstallButton(owner, app, owner, resources);
                add(detail);
            }
        } else { // 收起行
            if (countLabel == null) {
                countLabel = new ELabel(Integer.toString(index));
                countLabel.setForeground(java.awt.Color.gray);
                add(countLabel);

                // The sign of kind picks the icon. The label is built only once, so kind is read
                // only here.
                statusLabel = new ELabel(ImageCache.getIcon(
                        kind == 0 ? 17
                                : kind > 0 ? 18 : 19));
                add(statusLabel);
            }
        }
    }

    /**
     * Positions children by hand from the current size. The null checks cover a row that has never
     * been in the other mode; for example, the first row starts expanded and has no count label
     * until it first collapses.
     */
    public void doLayout() {
        int h = getHeight();
        int w = getWidth();
        if (expanded) {
            // With h=58, the action button is a 58x58 square at x=8, and the text column starts at
            // x=71 with the name label at y=34.
            actionButton.setBounds(8, 0, h, h);
            EBeanUtilities.setBounds(toggleButton, this, h + 13, 5, 0, 0);
            EBeanUtilities.setBounds(nameLabel, this, h + 13, h / 2 + 5, 0, 0);
            Dimension ps = detail.getPreferredSize();
            detail.setBounds(w - ps.width - 5, 5, ps.width, ps.height);
            if (countLabel != null) {
                countLabel.setBounds(0, 0, 0, 0);
                statusLabel.setBounds(0, 0, 0, 0);
            }
        } else {
            // Collapsed order: count label at the left, the toggle button 10 pixels after it, and
            // the status icon right-aligned with a 5-pixel margin.
            Dimension ps = countLabel.getPreferredSize();
            countLabel.setBounds(5, 5, ps.width, ps.height);
            Dimension ps1 = toggleButton.getPreferredSize();
            toggleButton.setBounds(5 + 10 + ps.width, 5, ps1.width, ps1.height);
            ps = statusLabel.getPreferredSize();
            statusLabel.setBounds(w - ps.width - 5, 5, ps.width, ps.height);
            if (actionButton != null) {
                actionButton.setBounds(0, 0, 0, 0);
                nameLabel.setBounds(0, 0, 0, 0);
                detail.setBounds(0, 0, 0, 0);
            }
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        // Only entering a collapsed row does anything. Leaving does not collapse it, so a row
        // stays expanded until another row is hovered.
        if (e.getID() == MouseEvent.MOUSE_ENTERED && !expanded) {
            Container container = getParent();
            // Scans siblings from last to first and stops at the first expanded one, which relies
            // on at most one row being expanded at a time.
            for (int i = container.getComponentCount(); i-- > 0;) {
                Component c = container.getComponent(i);
                if (c instanceof AppRow) {
                    AppRow r = (AppRow) c;
                    if (r.expanded) {
                        r.setExpanded(false);
                        r.revalidate();
                        break;
                    }
                }
            }
            setExpanded(true);
            // revalidate makes the parent re-run its layout with this row's new height.
            revalidate();
            repaint();
        }
    }
}
