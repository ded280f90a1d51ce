package app.sheet.ui;

import app.document.model.DocumentModel;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The pane that lists a document's styles; a text view placed in it shows which style applies.
 */
public class StylePane extends JPanel {
    private final DocumentModel document;
    private final JList<String> list = new JList<>();

    public StylePane(DocumentModel document) {
        super(new BorderLayout());
        this.document = document;
        add(new JScrollPane(list), BorderLayout.CENTER);
        refresh();
    }

    /** Lists the styles of the document again. */
    public void refresh() {
        list.setListData(document.getAttributes().getStyleNames());
    }

    /** Selects the style with a name, after listing the styles again when it is new. */
    public void selectStyle(String name, boolean reload) {
        if (reload) {
            refresh();
        }
        list.setSelectedValue(name, true);
    }
}
