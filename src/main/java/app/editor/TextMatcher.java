package app.editor;

import app.calc.value.ErrorValue;
import app.core.model.ApplicationHost;
import app.core.model.FormulaValue;
import app.format.CellFormat;
import app.sheet.calc.formula.PathShifter;
import app.text.model.doc.DocElement;
import app.view.page.DocPage;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Text helpers of the sheet: cell references, the shown text of values and copies of rule and
 * range lists.
 */
public class TextMatcher {
    private TextMatcher() {
    }

    /**
     * Whether the text names the same thing as name: names are compared without case, as the
     * names of sheets and series are.
     */
    public static boolean matches(String text, String name) {
        return text != null && text.equalsIgnoreCase(name);
    }

    /**
     * Zero-based row and column to an A1 reference: (0, 0) is "A1", (9, 27) is "AB10".
     */
    public static String toReference(int row, int col) {
        return PathShifter.columnName(col) + (row + 1);
    }

    /**
     * The text a cell shows.
     */
    public static String getCellText(DocPage sheet, int row, int col) {
        return formatValue(sheet.getHost(), sheet.getCellValue(row, col), sheet.getCellFormat(row, col));
    }

    /**
     * The text value shows under format: a formula shows its result, a whole number shows no
     * decimals, a number with a number-format pattern uses it, and null shows as "".
     */
    public static String formatValue(ApplicationHost host, Object value, CellFormat format) {
        if (value instanceof FormulaValue) {
            value = ((FormulaValue) value).getValue();
        }
        if (value == null) {
            return "";
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "TRUE" : "FALSE";
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (format != null && format.numberFormatSet && format.numberFormat != null) {
                String text = formatNumber(d, format.numberFormat);
                if (text != null) {
                    return text;
                }
            }
            if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                return Long.toString((long) d);
            }
            return Double.toString(d);
        }
        return value.toString();
    }

    /**
     * A number written with a number format of sections "positive;negative;zero": '#', '0', ','
     * and '.' give the digits, '%' takes the number as hundredths, "_x" leaves a space, "*x"
     * nothing, quoted text stands as it is and other characters are kept. "General", an empty format
     * or a section without digits that holds a text or date code ('@' or a Latin letter) gives null, the plain form.
     */
    public static String formatNumber(double d, String pattern) {
        String p = pattern.trim();
        if (p.isEmpty() || p.equalsIgnoreCase("General")) {
            return null;
        }
        String[] sections = p.split(";", -1);
        String section = sections[0];
        boolean ownSign = false;
        if (d < 0 && sections.length > 1) {
            section = sections[1];
            ownSign = true;
        } else if (d == 0 && sections.length > 2) {
            section = sections[2];
        }
        StringBuilder prefix = new StringBuilder();
        StringBuilder digits = new StringBuilder();
        StringBuilder suffix = new StringBuilder();
        boolean codes = false;
        for (int i = 0; i < section.length(); i++) {
            char c = section.charAt(i);
            StringBuilder out = digits.length() == 0 ? prefix : suffix;
            if (c == '_' || c == '*') {
                i++;
                if (c == '_') {
                    out.append(' ');
                }
            } else if (c == '"') {
                int end = section.indexOf('"', i + 1);
                end = end < 0 ? section.length() : end;
                out.append(section, i + 1, end);
                i = end;
            } else if (c == '\\' && i + 1 < section.length()) {
                out.append(section.charAt(++i));
            } else if ("#0,.?".indexOf(c) >= 0 && suffix.length() == 0) {
                digits.append(c == '?' ? '#' : c);
            } else {
                codes |= c == '@' || c < 128 && Character.isLetter(c);
                out.append(c);
            }
        }
        if (digits.length() == 0) {
            return codes || (prefix.toString() + suffix).trim().isEmpty() ? null : (prefix.toString() + suffix).trim();
        }
        if (prefix.indexOf("%") >= 0 || suffix.indexOf("%") >= 0) {
            d *= 100;
        }
        String number = d == 0 && digits.indexOf("0") < 0 ? "" : new DecimalFormat(digits.toString()).format(Math.abs(d));
        String text = (prefix.toString() + number + suffix).trim();
        return d < 0 && !ownSign ? "-" + text : text;
    }

    /**
     * A copy of a rule limit: formulas are cloned, other values are immutable and kept.
     */
    public static Object copyValue(Object value) {
        return value instanceof FormulaValue ? ((FormulaValue) value).clone() : value;
    }

    /**
     * A new vector of clones of the elements; null gives null.
     */
    public static Vector deepCopy(Vector source) {
        if (source == null) {
            return null;
        }
        Vector copy = new Vector(source.size());
        for (Object o : source) {
            copy.add(cloneOf(o));
        }
        return copy;
    }

    private static Object cloneOf(Object o) {
        if (o instanceof Cloneable) {
            try {
                Method m = o.getClass().getMethod("clone");
                return m.invoke(o);
            } catch (ReflectiveOperationException e) {
                return o;
            }
        }
        return o;
    }

    /**
     * Gives the sheet the name; with unique, not when another sheet of its book has it already.
     */
    public static void applyName(DocPage sheet, String name, boolean unique) {
        if (unique && sheet.getHost() != null && sheet.getHost().getSheet(name) != null) {
            return;
        }
        sheet.setName(name);
    }

    /**
     * The text of an error value, such as "#DIV/0!".
     */
    public static String errorText(ErrorValue error) {
        return error.getCode();
    }

    /**
     * The value a text element stands for in a check: its text.
     */
    public static Object elementValue(DocElement element) {
        return element.getText();
    }

    public static void clearVector(Vector v) {
        if (v != null) {
            v.clear();
        }
    }

    /**
     * The file a command-line argument names when it is not a file as given: a "file:" URI, or a
     * path relative to the working folder. The argument itself when neither is a file.
     */
    public static java.io.File resolveFile(java.io.File file) {
        String name = file.getPath();
        if (name.regionMatches(true, 0, "file:", 0, 5)) {
            try {
                java.io.File f = new java.io.File(java.net.URI.create(name.replace('\\', '/')));
                if (f.isFile()) {
                    return f;
                }
            } catch (IllegalArgumentException e) {
                // not a URI after all
            }
        }
        java.io.File f = new java.io.File(System.getProperty("user.dir"), name);
        return f.isFile() ? f : file;
    }
}
