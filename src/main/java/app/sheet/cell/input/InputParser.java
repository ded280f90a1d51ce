package app.sheet.cell.input;

import app.core.model.FormulaValue;
import app.sheet.core.number.NumberParser;
import app.view.page.DocPage;

import emo.doors.external.ExternalRef;

/**
 * Turns typed text into the value a cell keeps: "=..." a formula (one naming another book an
 * ExternalRef), TRUE and FALSE a Boolean, a number, date or time a Double, "'..." the text after
 * the apostrophe, anything else the text itself.
 */
public class InputParser {
    private InputParser() {
    }

    public static Object parse(DocPage sheet, int row, int col, String text) {
        if (text.length() > 1 && text.charAt(0) == '=') {
            return text.indexOf('[') >= 0 ? new ExternalRef(text) : new FormulaValue(text);
        }
        if (text.length() > 0 && text.charAt(0) == '\'') {
            return text.substring(1);
        }
        if (text.equalsIgnoreCase("TRUE")) {
            return Boolean.TRUE;
        }
        if (text.equalsIgnoreCase("FALSE")) {
            return Boolean.FALSE;
        }
        Double d = NumberParser.parse(text, sheet);
        return d != null ? (Object) d : text;
    }
}
