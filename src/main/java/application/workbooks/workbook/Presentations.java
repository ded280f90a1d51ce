package application.workbooks.workbook;

import application.workbooks.Workbook;
import application.workbooks.workbook.presentations.Presentation;

import emo.doors.DocumentContext;

import engine.macro.presentation.PresentationModel;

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
     * The presentation, named after its document.
     */
    public Presentation getActivePresentation() {
        if (presentation == null) {
            DocumentContext doc = workbook.getDocument();
            PresentationModel model = new PresentationModel(doc.getBaseName(), Integer.parseInt(doc.getId()),
                    doc.getSlides());
            presentation = new Presentation(this, model);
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
