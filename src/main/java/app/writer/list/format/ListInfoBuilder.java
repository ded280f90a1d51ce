package app.writer.list.format;

import app.base.attr.ListInfo;
import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.text.model.ParagraphElement;
import app.writer.textrange.FileFetcher;

/**
 * Works out which list a range's paragraphs are in.
 */
public final class ListInfoBuilder {
    private ListInfoBuilder() {
    }

    /**
     * The list of the first paragraph of the first pair of the vector (-1 when it has none), its
     * level, and whether no paragraph of the pair is in that list.
     */
    public static ListInfo build(DocumentView view, long[] vect, boolean all, int from, int fallbackLevel) {
        DocumentModel doc = view.getModel();
        if (vect[0] == 0) {
            return new ListInfo(-1, (byte) fallbackLevel, true);
        }
        ParagraphElement first = doc.getParagraphElement(vect[2]);
        int list = first.getAttributes().getInt(AttributeStore.LIST_ID, -1);
        byte level = (byte) first.getAttributes().getInt(AttributeStore.LIST_LEVEL, fallbackLevel);
        boolean empty = true;
        for (ParagraphElement p : FileFetcher.paragraphs(doc, vect[2], vect[3])) {
            if (list >= 0 && p.getAttributes().getInt(AttributeStore.LIST_ID, -1) == list) {
                empty = false;
            }
        }
        return new ListInfo(list, level, empty);
    }
}
