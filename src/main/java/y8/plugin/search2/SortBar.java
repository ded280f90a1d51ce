/*
 * Draws a header strip for a result list. From left to right it shows a title, the item count and
 * a unit label. When mode is 15 it also adds three clickable sort labels. doLayout pins those
 * labels to the right edge, and paintComponent draws divider lines between them. The chosen order
 * is kept in the static sortOrder, so every instance shares it. setSortOrder changes that value,
 * tells the single registered listener through an "order" event, and recolours the labels: the
 * chosen label turns black and the other two use the theme's tab colour.
 */
package y8.plugin.search2;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.ELabel;
import emo.ebeans.RUIConstants;
import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import app.plugin.PluginAdapter;
import y8.plugin.tabs.SortLabel;

public class SortBar extends JPanel {
    private static final Color darkGreen = new Color(0, 100, 0);
    /**
     * Fill colour that paintComponent paints over the whole panel before anything else.
     */
    private static Color background = new Color(0xECECEC);

    /**
     * A value of 15 selects the layout with sort labels; any other value shows only the title,
     * count and unit.
     */
    private short mode;
    private String appName;
    private int count;

    private ELabel titleLabel;
    private ELabel defaultSortLabel;
    private ELabel usageSortLabel;
    private ELabel scoreSortLabel;
    private JSeparator separator1;
    private JSeparator separator2;
    private JSeparator separator3;
    private ELabel countLabel;
    private ELabel unitLabel;

    private PluginAdapter owner;

    public static final String ORDER_PROPERTY = "order";
    /**
     * This is static, so a newly built bar starts with the order chosen last in any bar. Values 0,
     * 1 and 2 mean default, usage and score order.
     */
    public static byte sortOrder = 0; //排序
    /**
     * Only one listener is held, and setSortOrder does nothing while it is null.
     */
    private PropertyChangeListener listener;

    public SortBar(short mode, String appName, int count, PluginAdapter owner) {
        this.mode = mode;
        this.appName = appName;
        this.count = count;
        this.owner = owner;
        // With a null layout, every child needs explicit bounds, which come from buildLabels and
        // doLayout.
        setLayout(null);
        setBorder(null);

        // Must run after owner is assigned, because the labels read the theme colour from it.
        buildLabels();
    }

    private void buildLabels() {
        // 全部应用时显示排序选项
        if (mode == 15) {
            titleLabel = new ELabel("全部应用共");
            defaultSortLabel = new SortLabel("默认排行");

            defaultSortLabel.addMouseListener(new SortOrderListener(this, 0));
            defaultSortLabel.setHorizontalAlignment(SwingConstants.CENTER);
            add(defaultSortLabel);

            usageSortLabel = new SortLabel("按使用次数排行");
            usageSortLabel.addMouseListener(new SortOrderListener(this, 1));
            usageSortLabel.setHorizontalAlignment(SwingConstants.CENTER);
            usageSortLabel.setForeground(owner.app.theme.tabScheme);
            add(usageSortLabel);

            scoreSortLabel = new SortLabel("按评分排行");
            scoreSortLabel.addMouseListener(new SortOrderListener(this, 2));
            scoreSortLabel.setHorizontalAlignment(SwingConstants.CENTER);
            scoreSortLabel.setForeground(owner.app.theme.tabScheme);
            add(scoreSortLabel);

            // Sets the starting highlight from the shared order. Any value outside 0-2 matches no
            // case, so the default label keeps its own foreground.
            switch(sortOrder) {
                case 0:
                    defaultSortLabel.setForeground(Color.BLACK);
                    usageSortLabel.setForeground(owner.app.theme.tabScheme);
                    scoreSortLabel.setForeground(owner.app.theme.tabScheme);
                    break;
                case 1:
                    defaultSortLabel.setForeground(owner.app.theme.tabScheme);
                    usageSortLabel.setForeground(Color.BLACK);
                    scoreSortLabel.setForeground(owner.app.theme.tabScheme);
                    break;
                case 2:
                    defaultSortLabel.setForeground(owner.app.theme.tabScheme);
                    usageSortLabel.setForeground(owner.app.theme.tabScheme);
                    scoreSortLabel.setForeground(Color.BLACK);
                    break;
            }
        } else {
            titleLabel = new ELabel(appName + "应用共");
        }
        // The count and unit follow the title's measured width. For example, a 60-pixel title puts
        // the count at x=75, and a 20-pixel count puts the unit at x=95.
        int w = EBeanUtilities.getTextWidth(titleLabel.getText(), UIConstants.FONT, 0, 0);
        titleLabel.setBounds(10, 5, w, 20);
        add(titleLabel);
        countLabel = new ELabel(Integer.toString(count));
        countLabel.setForeground(owner.app.theme.tabScheme);
        countLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        int countWidth = EBeanUtilities.getTextWidth(countLabel.getText(), UIConstants.FONT, 0, 0);
        countLabel.setBounds(10 + 5 + w, 5, countWidth, 20);
        add(countLabel);
        unitLabel = new ELabel("款");
        unitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        unitLabel.setBounds(10 + 5 + w + countWidth, 5, 25, 20);
        add(unitLabel);
    }

    public void doLayout() {
        // Bounds are designed for an 800-pixel width, and the offset slides them so the score
        // label ends at the right edge. At width 1000 the offset is 200, so that label spans 926
        // to 1000.
        int offset = getWidth() - 800;
        // The sort labels exist only in mode 15.
        if (defaultSortLabel != null) {
            defaultSortLabel.setBounds(548 + offset, 5, 52, 20);
            usageSortLabel.setBounds(623 + offset, 5, 93, 20);
            scoreSortLabel.setBounds(726 + offset, 5, 74, 20);
        }
    }

    public void paintComponent(Graphics g) {
        int w = getWidth();
        g.setColor(background);
        g.fillRect(0, 0, w, getHeight());
        if (defaultSortLabel != null) {
            g.setColor(RUIConstants.STANDARD_LINE_COLOR);
            // The dividers sit at w-190 and w-78. At width 800 they fall at 610 and 722, in the
            // gaps between the three labels placed by doLayout.
            g.drawLine(w - 190, 5, w - 190, 25);
            g.drawLine(w - 190 + 112, 5, w - 190 + 112, 25);
        }
    }

    public void setListener(PropertyChangeListener l) {
        listener = l;
    }

    /**
     * Ignores the request when no listener is set, when the order is outside 0-2, or when it
     * equals the current order. The listener is notified before the labels are recoloured.
     */
    final void setSortOrder(byte order) {
        if (listener != null && order >= 0 && order <= 2 && sortOrder != order) {
            sortOrder = order;
            // The old value is passed as null, and the new order is boxed to a Byte.
            listener.propertyChange(new PropertyChangeEvent(this, ORDER_PROPERTY, null, sortOrder));
            switch(order) {
                case 0:
                    defaultSortLabel.setForeground(Color.BLACK);
                    usageSortLabel.setForeground(owner.app.theme.tabScheme);
                    scoreSortLabel.setForeground(owner.app.theme.tabScheme);
                    break;
                case 1:
                    defaultSortLabel.setForeground(owner.app.theme.tabScheme);
                    usageSortLabel.setForeground(Color.BLACK);
                    scoreSortLabel.setForeground(owner.app.theme.tabScheme);
                    break;
                case 2:
                    defaultSortLabel.setForeground(owner.app.theme.tabScheme);
                    usageSortLabel.setForeground(owner.app.theme.tabScheme);
                    scoreSortLabel.setForeground(Color.BLACK);
                    break;
            }
            // Repaints the panel after the highlight colours change.
            repaint();
        }
    }

}
