package application.workbooks.workbook;

import application.workbooks.Workbook;
import application.workbooks.workbook.presentations.Presentation;

/**
 * The presentation of a presentation document: the slides the document keeps.
 */
public class Presentations {

    private final Workbook workbook;
    private Presentation presentation;

    public Presentations(Workbook workbook) {
        this.workbook = workbook;
    }

    public Workbook getWorkbook() {
        return workbook;
    }

    /**
     * The presentation, named after its document: the document's own, which its frame shows.
     */
    public Presentation getActivePresentation() {
        if (presentation == null) {
            presentation = new Presentation(this, workbook.getDocument().getPresentation());
        }
        return presentation;
    }

    /**
     * Closes the presentation of that name, and with it its document.
     */
    public void close(String name) {
        if (getActivePresentation().getName().equals(name)) {
            workbook.close();
        }
    }
}
