package app.document.view;

/** The selection of a text view moved: its new start and end (model offsets). */
public class DocumentEvent {
    private final DocumentView view;
    private final long start;
    private final long end;

    public DocumentEvent(DocumentView view, long start, long end) {
        this.view = view;
        this.start = start;
        this.end = end;
    }

    public DocumentView getView() {
        return view;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
