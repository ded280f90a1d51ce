package application.workbooks;

import application.IApplication;
import application.workbooks.workbook.Documents;
import application.workbooks.workbook.FileProperties;
import application.workbooks.workbook.Presentations;
import application.workbooks.workbook.Worksheets;
import application.workbooks.workbook.print.Print;

import core.model.io.SaveException;

import emo.doors.DocumentContext;

import java.io.File;
import java.io.IOException;

import vba.office.MacroRunException;

/**
 * One open document of the office as an embedding program drives it: its kind, its content
 * (text documents, worksheets or presentations), its properties, and saving and closing it.
 */
public class Workbook {

    private final Workbooks workbooks;
    private final DocumentContext doc;
    private final int type;
    private Documents documents;
    private Worksheets worksheets;
    private Presentations presentations;

    Workbook(Workbooks workbooks, DocumentContext doc, int type) {
        this.workbooks = workbooks;
        this.doc = doc;
        this.type = type;
    }

    public DocumentContext getDocument() {
        return doc;
    }

    public IApplication getApplication() {
        return workbooks.getApplication();
    }

    /**
     * 0 spreadsheet, 1 text document, 2 presentation.
     */
    public int getActiveProductType() {
        return type;
    }

    public Documents getDocuments() {
        if (documents == null) {
            documents = new Documents(this);
        }
        return documents;
    }

    public Worksheets getWorksheets() {
        if (worksheets == null) {
            worksheets = new Worksheets(this);
        }
        return worksheets;
    }

    public Presentations getPresentations() {
        if (presentations == null) {
            presentations = new Presentations(this);
        }
        return presentations;
    }

    /**
     * The print of what the document shows: its text, its active worksheet or its presentation.
     */
    public Print getPrint() {
        if (type == 1) {
            return getDocuments().getActiveDocument().getPrint();
        }
        if (type == 0) {
            return getWorksheets().getActiveWorksheet().getPrint();
        }
        return getPresentations().getActivePresentation().getPrint();
    }

    public FileProperties getFileProperties() {
        return new FileProperties(doc);
    }

    /**
     * Whether the document, or the workbook of its sheets, changed since it was saved.
     */
    public boolean isModified() {
        return doc.isModified() || type == 0 && doc.getFormat().isModified();
    }

    /**
     * Marks the document changed, or as if just saved.
     */
    public void setModifiedFlag(boolean modified) {
        if (modified) {
            doc.setModified(true);
        } else {
            doc.setSaved(true);
            doc.getFormat().setModified(false);
        }
    }

    /**
     * Saves to the document's file. A document opened read-only can't be saved over it.
     */
    public void save() throws SaveException, IOException {
        if (doc.isLockedState()) {
            throw new MacroRunException("文档以只读方式打开");
        }
        doc.save();
    }

    /**
     * Saves to the file, which the document then stands for, unless it is an export (.pdf, .ofd)
     * that leaves the document as it was; a file the document could not be written to fails the
     * save.
     */
    public void saveAs(String path) throws SaveException, IOException {
        doc.saveAs(path);
        if (doc.getFilePath() != null && new File(doc.getFilePath()).equals(new File(path))) {
            doc.setLocked(false);
        }
    }

    public void close() {
        workbooks.close(this);
    }
}
