package app.sheet.style;

import app.document.view.DocumentView;
import app.format.border.BorderItem;
import app.format.border.BorderSetting;
import app.editor.format.border.BorderStateHelper;
import app.shading.model.BorderFormFactory;
import emo.ebeans.taskpane.ITaskPanel;

import java.awt.BorderLayout;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The task panel of borders: the border lines offered, with the line of the selection's
 * paragraphs chosen. Refreshing reads the selection again.
 */
public class BorderTaskPanel extends JPanel implements ITaskPanel {
    private final DocumentView view;
    private final JList<BorderItem> lines = new JList<>(BorderFormFactory.getBorderItems());

    public BorderTaskPanel(DocumentView view) {
        super(new BorderLayout());
        this.view = view;
        lines.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public java.awt.Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean selected, boolean focused) {
                BorderItem item = (BorderItem) value;
                return super.getListCellRendererComponent(list, item.getLineStyle() == 0 ? "\u2014" : item.getWidth() + " pt",
                        index, selected, focused);
            }
        });
        add(new JScrollPane(lines), BorderLayout.CENTER);
        refresh();
    }

    /** Chooses the line the selection's first paragraph has at its top (none when it has no border). */
    public void refresh() {
        long start = view.getSelectionStart();
        BorderSetting setting = BorderStateHelper.readBorderSetting(new BorderSetting(), view.getDocument(), start,
                Math.max(start, view.getSelectionEnd()));
        BorderItem[] items = BorderFormFactory.getBorderItems();
        int chosen = 0;
        for (int i = 1; i < items.length; i++) {
            if (setting.getLineStyle(0) == items[i].getLineStyle() && Math.round(items[i].getWidth() * 8f) == setting.getLineWidth(0)) {
                chosen = i;
                break;
            }
        }
        lines.setSelectedIndex(chosen);
        repaint();
    }

    private boolean dirty;

    /** Marks the panel out of date with the selection; it reads the selection again when next shown. */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
        if (dirty && isShowing()) {
            refresh();
            this.dirty = false;
        }
    }

    public boolean isDirty() {
        return dirty;
    }
}
