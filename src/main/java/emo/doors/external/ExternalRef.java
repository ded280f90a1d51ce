package emo.doors.external;

import app.core.model.FormulaValue;

/**
 * A formula that reads cells of another book, written with the book's name in brackets:
 * "[Prices]Sheet1!A1".
 */
public class ExternalRef extends FormulaValue {
    public ExternalRef(String text) {
        super(text);
    }
}
