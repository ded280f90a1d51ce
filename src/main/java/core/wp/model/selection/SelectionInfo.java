package core.wp.model.selection;

import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.writer.feature.docprop.DocPropertyHandler;
import core.text.attr.BorderData;

import java.util.Vector;

/**
 * What the border dialog asks of a document's selection: the line styles and sides it offers,
 * which sides the paragraph at a position has and their widths, and what the borders can be
 * applied to. The document keeps it as handler 17, with its custom properties.
 */
public class SelectionInfo extends DocPropertyHandler {
    private static final String[] STYLES = {"none", "single", "thick", "double", "dotted", "dashed", "dot-dash", "wave"};
    private static final String[] SIDES = {"top", "left", "bottom", "right", "horizontal", "vertical"};
    private static final String[] TARGETS = {"text", "paragraph", "cell", "table"};
    private final DocumentModel doc;

    public SelectionInfo(DocumentModel doc) {
        this.doc = doc;
    }

    public Vector<String> getStyleList() {
        return new Vector<>(java.util.Arrays.asList(STYLES));
    }

    public Vector<String> getBorderList() {
        return new Vector<>(java.util.Arrays.asList(SIDES));
    }

    private BorderData borderAt(long pos) {
        Object b = doc.getParagraphElement(pos).getAttributes().get(AttributeStore.BORDER_DATA);
        return b instanceof BorderData ? (BorderData) b : new BorderData();
    }

    /** For each side, the name of its line style at the position (none for no line). */
    public Vector<String> getStatus(long pos, Vector<?> styles) {
        BorderData b = borderAt(pos);
        Vector<String> r = new Vector<>();
        for (int side = 0; side < SIDES.length; side++) {
            int s = b.getStyle(side);
            r.add(s >= 0 && s < styles.size() ? String.valueOf(styles.get(s)) : STYLES[0]);
        }
        return r;
    }

    /** For each side, its line width in points at the position. */
    public String[] getSizes(long pos) {
        BorderData b = borderAt(pos);
        String[] r = new String[SIDES.length];
        for (int side = 0; side < r.length; side++) {
            r[side] = String.valueOf(b.getWidth(side));
        }
        return r;
    }

    /** "none", "box" (the four outer sides alike) or "custom" for the caret's paragraph. */
    public String getBorderState(DocumentView view) {
        BorderData b = borderAt(view.getSelectionStart());
        if (b.getBorderCount() == 0) {
            return "none";
        }
        boolean box = true;
        for (int side = 1; side < 4; side++) {
            box &= b.getStyle(side) == b.getStyle(0) && b.getWidth(side) == b.getWidth(0);
        }
        return box ? "box" : "custom";
    }

    public String[] getNames() {
        return TARGETS.clone();
    }

    /** Marks which targets apply here (cells and tables only inside a table) and their keys. */
    public void fillStates(String[] names, boolean[] enabled, String[] keys) {
        boolean inTable = doc.getAttributes().getOwner() != null
                && app.core.layout.table.TableBlock.find(doc, doc.getAttributes().getOwner().getSelectionStart()) != null;
        for (int i = 0; i < names.length; i++) {
            enabled[i] = i < 2 || inTable;
            keys[i] = names[i];
        }
    }
}
