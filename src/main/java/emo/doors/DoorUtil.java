package emo.doors;

import app.calc.value.ErrorValue;
import app.core.model.FormulaValue;

/**
 * Turns stored table values into the values a table block shows.
 */
public class DoorUtil {
    private DoorUtil() {
    }

    /**
     * A formula shows its result, an error its code; other values stay as they are.
     */
    public static Object convert(Object value) {
        if (value instanceof FormulaValue) {
            value = ((FormulaValue) value).getValue();
        }
        if (value instanceof ErrorValue) {
            return ((ErrorValue) value).getCode();
        }
        return value;
    }
}
