package app.edit.view;

/**
 * Stand-in for the presentation program's notes view: its list of slides.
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
