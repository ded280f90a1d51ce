/*
 * Builds a modal dialog with four option pages in tabs on the left, a drawn preview on the right,
 * and OK and Cancel buttons below. The pages and the texture chooser write the shared
 * ChartWizardModel. The model's updatePreview calls back into stateChanged here, which repaints
 * the Preview, and the Preview reads the model again to draw. On OK the data page's choice is
 * checked and written into the model before the dialog closes. extraAction undoes each listener
 * registration that the constructor made.
 */
package emo.chart.dialog.wizard;

import emo.ebeans.EButton;
import emo.ebeans.EDialog;
import emo.ebeans.ETabbedPane;
import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The chart options step of the chart wizard: one page for each of the chart's options and a
 * preview beside them. The pages write the model as their controls change; isOK tells the
 * caller whether the chart is to be made with it.
 */
public class ChartWizardDialog extends EDialog implements ActionListener, ChangeListener,
        PropertyChangeListener {
    private static final int PAGE_WIDTH = 376, PAGE_HEIGHT = 316, PREVIEW_WIDTH = 200;
    /**
     * Shared by every dialog of this class: each constructor passes it to init and stores what
     * init returns.
     */
    private static int initState;

    private ChartWizardModel model;
    private ETabbedPane tabs;
    private DataRangePanel dataPanel;
    private GridLinePanel gridPanel;
    private LegendPositionPanel legendPanel;
    private TextureChooserPanel texturePanel;
    private Preview preview;

    /**
     * The layout is fixed: the tabs take 376 by 316 at the origin, and the preview sits 8 pixels
     * to their right, starting 22 pixels down.
     */
    public ChartWizardDialog(Frame owner, ChartWizardModel model) {
        super(owner, true);
        this.model = model;
        setTitle("图表向导");
        tabs = new ETabbedPane();
        dataPanel = new DataRangePanel(this);
        tabs.addTab("数据区域", dataPanel);
        gridPanel = new GridLinePanel(this);
        tabs.addTab("网格线", gridPanel);
        legendPanel = new LegendPositionPanel(this);
        tabs.addTab("图例", legendPanel);
        texturePanel = new TextureChooserPanel(8, 4, 0);
        texturePanel.setSelectedIndex(model.getTexture(), false);
        // Texture changes reach the model only through this listener and propertyChange.
        texturePanel.addPropertyChangeListener("index", this);
        tabs.addTab("纹理", texturePanel);
        tabs.setBounds(0, 0, PAGE_WIDTH, PAGE_HEIGHT);
        tabs.addChangeListener(this);
        panel.add(tabs);

        preview = new Preview();
        preview.setBounds(PAGE_WIDTH + 8, 22, PREVIEW_WIDTH, PAGE_HEIGHT - 22);
        panel.add(preview);
        // This registration makes model.updatePreview call stateChanged here; extraAction removes
        // it again.
        model.addPreviewListener(this);

        // 376 + 8 + 200 = 584, so Cancel's right edge lines up with the preview's right edge, and
        // OK sits one button width plus 8 pixels to its left.
        int width = PAGE_WIDTH + 8 + PREVIEW_WIDTH;
        ok = new EButton("确定", panel, width - 2 * EButton.WIDTH - 8, PAGE_HEIGHT + 8, this);
        cancel = new EButton("取消", panel, width - EButton.WIDTH, PAGE_HEIGHT + 8, this);
        ok.addActionListener(this);
        initState = init(initState, width, PAGE_HEIGHT + 8 + EButton.HEIGHT);
    }

    public ChartWizardModel getModel() {
        return model;
    }

    /**
     * OK takes the series name the data page chose (a typed name that an existing series has is
     * that series) and closes; a range that cannot be taken keeps the dialog open on that page.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == ok) {
            // An invalid range returns before anything is written to the model, so nothing from
            // the data page is stored.
            if (!dataPanel.validateInput()) {
                tabs.setSelectedComponent(dataPanel);
                return;
            }
            int source = dataPanel.getSelectedOption();
            // A typed name that matches an existing series is switched to source 1, so the name
            // then comes from the series selected after syncSeriesFromText.
            if (source == 0 && dataPanel.containsSeries(dataPanel.getInputText())) {
                dataPanel.syncSeriesFromText();
                source = 1;
            }
            model.setNameSource(source);
            if (source == 0) {
                model.setNameText(dataPanel.getInputText());
            } else if (source == 1) {
                model.setNameText(dataPanel.getSelectedSeries());
            } else {
                model.setNameReference(dataPanel.getRangeAddress());
            }
            close();
        }
    }

    /** The texture page's selection. */
    public void propertyChange(PropertyChangeEvent e) {
        // The chooser's new value is cast to Integer here, so the "index" property must carry an
        // Integer.
        model.setTexture(((Integer) e.getNewValue()).intValue());
        model.updatePreview();
    }

    /** The model changed: redraw the preview; the data page, when shown, focuses its choice. */
    public void stateChanged(ChangeEvent e) {
        // Tab switches arrive here too, because tabs has this as a change listener; they are told
        // apart by their source and do not repaint the preview.
        if (e.getSource() == tabs) {
            if (tabs.getSelectedComponent() == dataPanel) {
                dataPanel.focusCurrentOption();
            }
            return;
        }
        preview.repaint();
    }

    /**
     * Without these removals the model would keep calling stateChanged on the closed dialog.
     */
    protected void extraAction() {
        ok.removeActionListener(this);
        model.removePreviewListener(this);
        texturePanel.removePropertyChangeListener("index", this);
        texturePanel.releaseResources();
        tabs.removeChangeListener(this);
        dataPanel.release();
        gridPanel.release();
        legendPanel.release();
    }

    /** Plot area, its gridlines and the legend where the model puts them. */
    private class Preview extends JComponent {
        protected void paintComponent(Graphics g) {
            int w = getWidth(), h = getHeight();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
            Rectangle plot = new Rectangle(10, 10, w - 20, h - 20);
            Rectangle legend = null;
            // Position 0 or a hidden legend leaves legend null, so the plot keeps its full
            // 10-pixel inset.
            if (model.isLegendShown() && model.getLegendPosition() > 0) {
                int lw = 40, lh = 30;
                switch (model.getLegendPosition()) {
                case 1:
                    legend = new Rectangle((w - lw) / 2, h - lh - 4, lw, lh);
                    break;
                case 2:
                    legend = new Rectangle(w - lw - 4, 4, lw, lh);
                    break;
                case 3:
                    legend = new Rectangle((w - lw) / 2, 4, lw, lh);
                    break;
                case 4:
                    legend = new Rectangle(w - lw - 4, (h - lh) / 2, lw, lh);
                    break;
                // Position 5 and any other value put the legend at the middle of the left edge.
                default:
                    legend = new Rectangle(4, (h - lh) / 2, lw, lh);
                    break;
                }
                // Unless the legend overlaps, the plot gives up the legend's size plus a 4-pixel
                // gap on that side. With a 200 by 294 preview and position 4, the plot starts as
                // (10, 10, 180, 274), the legend is at x 156, and the plot width drops to 136,
                // ending at x 146.
                if (!model.isLegendOverlapped()) {
                    switch (model.getLegendPosition()) {
                    case 1:
                        plot.height -= lh + 4;
                        break;
                    case 3:
                        plot.y += lh + 4;
                        plot.height -= lh + 4;
                        break;
                    case 5:
                        plot.x += lw + 4;
                        plot.width -= lw + 4;
                        break;
                    // Positions 2 and 4 both take the space from the right side of the plot.
                    default:
                        plot.width -= lw + 4;
                        break;
                    }
                }
            }
            // Any chosen texture, whatever its index, is shown as the same flat fill.
            if (model.getTexture() >= 0) {
                g.setColor(new Color(0xE8E0C8));
                g.fillRect(plot.x, plot.y, plot.width, plot.height);
            }
            g.setColor(Color.LIGHT_GRAY);
            // Y gridlines are drawn as horizontal lines and X gridlines as vertical ones. The
            // minor lines (8 parts) pass through every major line (4 parts).
            drawGrid(g, plot, model.hasMajorYGridlines(), 4, false);
            drawGrid(g, plot, model.hasMinorYGridlines(), 8, false);
            drawGrid(g, plot, model.hasMajorXGridlines(), 4, true);
            drawGrid(g, plot, model.hasMinorXGridlines(), 8, true);
            g.setColor(Color.BLACK);
            g.drawRect(plot.x, plot.y, plot.width, plot.height);
            if (legend != null) {
                g.setColor(UIConstants.WINDOW_BACKCOLOR);
                g.fillRect(legend.x, legend.y, legend.width, legend.height);
                g.setColor(Color.BLACK);
                g.drawRect(legend.x, legend.y, legend.width, legend.height);
            }
        }

        private void drawGrid(Graphics g, Rectangle plot, boolean on, int parts, boolean vertical) {
            if (!on) {
                return;
            }
            // Lines fall at i/parts of the plot, not at its edges; 4 parts draw 3 lines. The
            // product is taken before the division so integer division does not round it to zero.
            for (int i = 1; i < parts; i++) {
                if (vertical) {
                    int x = plot.x + plot.width * i / parts;
                    g.drawLine(x, plot.y, x, plot.y + plot.height);
                } else {
                    int y = plot.y + plot.height * i / parts;
                    g.drawLine(plot.x, y, plot.x + plot.width, y);
                }
            }
        }
    }
}
