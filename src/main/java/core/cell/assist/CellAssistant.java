package core.cell.assist;

import emo.doors.DocumentContext;

/**
 * What a clipboard item copied from cells can tell and be told: which paste operations it
 * supports, whether it is still live (state 0) and its parameters (2 the column count, 3 the row
 * count of the block).
 */
public interface CellAssistant {

    boolean supports(int operation);

    int getState();

    Object getParam(int index);

    /**
     * The document the copy came from is going away (event 2) or was changed.
     */
    void notify(int event, Object binder, DocumentContext document);

    /**
     * The window of the copy is closing (event 5).
     */
    void notify(int event, Object item);
}
