package app.util.text;

import app.core.layout.table.TableBlock;
import app.core.layout.table.TableCell;
import app.document.model.DocumentModel;
import app.document.view.DocumentView;

import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

/**
 * Where the selection of a text view stands: in a table (a region) or not, on drawing objects,
 * and in which story of the document the caret is (its focus state: the story kind, 0 for the
 * body text).
 */
public final class SelectionAdjuster {
    /** Region types: plain text, a caret in a table, a selection over several cells. */
    public static final int TEXT = 0;
    public static final int CELL = 2;
    public static final int CELLS = 4;

    private SelectionAdjuster() {
    }

    public static boolean isInTable(DocumentModel doc, long offset) {
        return ParagraphLocator.findTable(offset, doc) != null;
    }

    public static boolean isInRegion(DocumentView view, long offset) {
        return isInTable(view.getDocModel(), offset);
    }

    /**
     * @return the offset of the last character of the table cell that holds start (the cell's
     *         end mark excluded), or -1 when start is not in a table.
     */
    public static long findTextEnd(DocumentView view, long start) {
        DocumentModel doc = view.getDocModel();
        TableBlock table = ParagraphLocator.findTable(start, doc);
        TableCell cell = table == null ? null : table.getCellAt(start, doc);
        return cell == null ? -1L : cell.getEnd() - 1L;
    }

    /** @return {@link #TEXT}, {@link #CELL} or {@link #CELLS} for the view's selection. */
    public static int getRegionType(DocumentView view) {
        DocumentModel doc = view.getDocModel();
        long dot = view.getCaretOffset();
        long mark = view.getAnchorOffset();
        TableBlock table = ParagraphLocator.findTable(dot, doc);
        if (table == null) {
            return TEXT;
        }
        TableCell a = table.getCellAt(dot, doc);
        TableCell b = table.getCellAt(mark, doc);
        return a != null && a == b ? CELL : CELLS;
    }

    /** @return whether text is selected inside a table. */
    public static boolean isRegionSelected(DocumentView view) {
        return view.getCaretOffset() != view.getAnchorOffset() && getRegionType(view) != TEXT;
    }

    /** @return whether drawing objects of the view's page are selected. */
    public static boolean isObjectSelected(DocumentView view) {
        IShapeMediator mediator = view.getMediator();
        ISolidObject[] selected = mediator == null ? null : mediator.getSelectedObjects();
        return selected != null && selected.length > 0;
    }

    /** @return the kind of the story the caret is in. */
    public static int getFocusState(DocumentView view) {
        return DocumentModel.kindOf(view.getCaretOffset());
    }

    /** Moves the caret into the first story of the kind state, unless it is in one already. */
    public static void setFocusState(DocumentView view, int state) {
        if (getFocusState(view) == state) {
            return;
        }
        java.util.List<Long> stories = view.getDocModel().getStories(state);
        if (!stories.isEmpty() && view.getCaret() != null) {
            view.getCaret().setDot(stories.get(0));
        }
    }

    public static boolean hasFocusState(DocumentView view, int state) {
        return getFocusState(view) == state;
    }
}
