package app.edit.view;

/**
 * The notes view of a presentation: its list of slides.
 */
public class NotesView {
    private final SlidePane notesPane;

    public NotesView(SlidePane notesPane) {
        this.notesPane = notesPane;
    }

    public SlidePane getNotesPane() {
        return notesPane;
    }
}
