package emo.chart.dialog.wizard;

import app.document.model.DocumentModel;

import emo.ebeans.ETextField;

import javax.swing.text.Document;

/**
 * A text field of the chart wizard whose text is a document model, so a page can listen to its
 * edits as it listens to the range editor's.
 */
class WizardTextField extends ETextField {

    /** A field with the text, width pixels wide, taking at most limit characters. */
    WizardTextField(String text, int width, int limit) {
        super(text, width);
        setLimit(limit);
    }

    protected Document createDefaultModel() {
        return new DocumentModel();
    }

    public DocumentModel getDocument() {
        return (DocumentModel) super.getDocument();
    }
}
