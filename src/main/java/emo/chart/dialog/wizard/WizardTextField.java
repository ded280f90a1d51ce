package emo.chart.dialog.wizard;

import emo.ebeans.ERange;

/**
 * A text field of the chart wizard whose text is a document model, so a page can listen to its
 * edits as it listens to the range editor's.
 */
class WizardTextField extends ERange.Field {

    /** A field with the text, width pixels wide, taking at most limit characters. */
    WizardTextField(String text, int width, int limit) {
        super(text, width, limit);
    }
}
