package app.sheet.edit.preview;

import app.document.model.PositionMap;
import app.document.view.DocumentView;

import java.util.ArrayList;

/**
 * The stretch of text an editor shows a format preview on. Its ends are tracked positions of the
 * document, so they follow edits; the preview is on while a format was tried on the stretch.
 */
public class SelectionPreview {
    private final DocumentView view;
    private final ArrayList<Integer> indices = new ArrayList<>();

    public SelectionPreview(DocumentView view) {
        this.view = view;
    }

    /**
     * The tracked positions of the stretch: its start and end, then one entry per format tried on
     * it (the position of the place it was tried at).
     */
    public ArrayList<Integer> getIndices() {
        return indices;
    }

    /** Moves the stretch; the formats tried so far are forgotten. */
    public void setRange(long start, long end) {
        PositionMap map = view.getDocument().getPositionMap();
        for (Integer slot : indices) {
            map.release(slot);
        }
        indices.clear();
        indices.add(map.allocate(Math.min(start, end), false));
        indices.add(map.allocate(Math.max(start, end), true));
    }
}
