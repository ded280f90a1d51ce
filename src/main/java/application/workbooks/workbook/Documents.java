/*
 * Hands out the one Document that wraps a workbook's text.
 */
package application.workbooks.workbook;

import application.workbooks.Workbook;
import application.workbooks.workbook.documents.Document;

/**
 * The text document of a workbook.
 */
public class Documents {

    private final Workbook workbook;
    private Document document;

    public Documents(Workbook workbook) {
        this.workbook = workbook;
    }

    public Document getActiveDocument() {
        // Made on the first call and kept, so every call on this object returns the same Document.
        if (document == null) {
            document = new Document(workbook);
        }
        return document;
    }
}
