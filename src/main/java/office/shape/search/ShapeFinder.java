package office.shape.search;

import app.ribbon.layout.BorderInspector;
import app.ribbon.state.BaseCellEditor;
import office.core.tree.node.EditorListener;

/**
 * Finds laid-out text inside drawing objects: the text of a shape is shown by an editor of its
 * own, whose paragraphs are looked up there.
 */
public final class ShapeFinder {
    private ShapeFinder() {
    }

    /** The paragraph box at an offset of the text a shape's editor shows, or null. */
    public static EditorListener findParagraphInShape(BaseCellEditor editor, long offset, boolean inner) {
        return editor == null ? null : BorderInspector.findParagraphNode(editor, offset, inner);
    }
}
