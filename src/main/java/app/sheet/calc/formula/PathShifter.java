package app.sheet.calc.formula;

import app.core.model.ApplicationHost;
import app.core.model.FormulaValue;
import app.data.AreaRef;
import app.editor.ReferenceParser;
import app.view.page.DocPage;

import emo.ss1.util.PointUtil;

import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Moves the relative references of a formula. A part marked with '$' stays; text in double
 * quotes is left alone. A reference moved above row 1 or left of column A becomes #REF!. The
 * references to a block of cells follow the block when it moves.
 */
public class PathShifter {
    private static final Pattern REF = Pattern.compile(
            "(?<![A-Za-z0-9_$.])(\\$?)([A-Za-z]{1,3})(\\$?)([0-9]{1,7})(?![A-Za-z0-9_(])");
    /** A cell or area reference, with the sheet it names if any. */
    private static final Pattern AREA = Pattern.compile("(?<![A-Za-z0-9_$.!'\\]])((?:'[^']*'|[A-Za-z0-9_.\\[\\]]+)!)?"
            + "\\$?[A-Za-z]{1,3}\\$?[0-9]{1,7}(?::\\$?[A-Za-z]{1,3}\\$?[0-9]{1,7})?(?![A-Za-z0-9_(!])");

    private PathShifter() {
    }

    public static FormulaValue shift(FormulaValue formula, int rows, int columns) {
        if (rows == 0 && columns == 0) {
            return (FormulaValue) formula.clone();
        }
        FormulaValue shifted = new FormulaValue(outsideQuotes(formula.getText(), part -> shiftPart(part, rows, columns, false)));
        shifted.bindContext(formula.getContext());
        return shifted;
    }

    /**
     * The text of a formula standing on sheet at, whose references without a sheet read sheet on,
     * once the block from (row0, col0) to (row1, col1) of sheet from has moved by rows and columns
     * onto sheet to: a reference to a cell of the block, or to an area wholly inside it, follows
     * the cells, its '$' parts too; other references stay. A reference whose sheet is no longer
     * the one it reads from at names its sheet.
     */
    public static String moveReferences(String text, DocPage on, DocPage at, DocPage from, DocPage to, int row0, int col0,
            int row1, int col1, int rows, int columns) {
        return outsideQuotes(text, part -> {
            Matcher m = AREA.matcher(part);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                AreaRef ref = ReferenceParser.parse(m.group(), null, 0, 0);
                DocPage sheet = ref == null ? null : ref.sheetName.isEmpty() ? on : from.getHost().getSheet(ref.sheetName);
                String moved = m.group();
                if (sheet != null) {
                    boolean inBlock = sheet == from && ref.startRow >= row0 && ref.endRow <= row1 && ref.startColumn >= col0
                            && ref.endColumn <= col1;
                    DocPage now = inBlock ? to : sheet;
                    int bang = moved.lastIndexOf('!') + 1;
                    String cells = moved.substring(bang);
                    moved = ((bang == 0 ? now == at : now == sheet) ? moved.substring(0, bang) : sheetName(now) + "!")
                            + (inBlock ? shiftPart(cells, rows, columns, true) : cells);
                }
                m.appendReplacement(sb, Matcher.quoteReplacement(moved));
            }
            m.appendTail(sb);
            return sb.toString();
        });
    }

    /** The sheet's name as a reference names it, in single quotes unless plain. */
    private static String sheetName(DocPage sheet) {
        String name = sheet.getName();
        return name.matches("[A-Za-z0-9_.]+") ? name : "'" + name + "'";
    }

    /** The text with change applied to its parts outside double quotes. */
    private static String outsideQuotes(String text, UnaryOperator<String> change) {
        StringBuilder out = new StringBuilder(text.length() + 8);
        int i = 0;
        while (i < text.length()) {
            int quote = text.indexOf('"', i);
            String part = quote < 0 ? text.substring(i) : text.substring(i, quote);
            out.append(change.apply(part));
            if (quote < 0) {
                break;
            }
            int close = text.indexOf('"', quote + 1);
            if (close < 0) {
                out.append(text.substring(quote));
                break;
            }
            out.append(text, quote, close + 1);
            i = close + 1;
        }
        return out.toString();
    }

    /**
     * A formula of source (in sourceBook) written for (baseRow, baseCol) moved by rows and cols
     * for target (in targetBook). Relative references move; references naming the source book
     * name the target book once it passes between books. literal keeps the formula's text form.
     */
    public static FormulaValue adjustFormula(ApplicationHost targetBook, ApplicationHost sourceBook, FormulaValue formula,
            DocPage target, DocPage source, int baseRow, int baseCol, int rows, int cols, boolean literal) {
        FormulaValue moved = shift(formula, rows, cols);
        PointUtil.adjustReference(moved, sourceBook, targetBook, baseRow + rows, baseCol + cols);
        return moved;
    }

    /**
     * True when the first formula, anchored at (firstRow, firstColumn), reads the same as the
     * second anchored at (secondRow, secondColumn) once moved there.
     */
    public static boolean isSameFormula(Object book, FormulaValue first, int firstRow, int firstColumn,
            FormulaValue second, int secondRow, int secondColumn) {
        FormulaValue moved = shift(first, secondRow - firstRow, secondColumn - firstColumn);
        return moved.getText().equalsIgnoreCase(second.getText())
                && outsideQuotes(moved.getText(), part -> "").equals(outsideQuotes(second.getText(), part -> ""));
    }

    /** all moves the parts marked with '$' too. */
    private static String shiftPart(String part, int rows, int columns, boolean all) {
        Matcher m = REF.matcher(part);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String letters = m.group(2).toUpperCase();
            int col = 0;
            for (int k = 0; k < letters.length(); k++) {
                col = col * 26 + (letters.charAt(k) - 'A' + 1);
            }
            int row = Integer.parseInt(m.group(4));
            if (all || m.group(1).length() == 0) {
                col += columns;
            }
            if (all || m.group(3).length() == 0) {
                row += rows;
            }
            String replacement;
            if (col < 1 || row < 1 || col > 16384 || row > 1048576) {
                replacement = "#REF!";
            } else {
                replacement = m.group(1) + columnName(col - 1) + m.group(3) + row;
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Zero-based column index to letters: 0 is A, 26 is AA.
     */
    public static String columnName(int column) {
        StringBuilder sb = new StringBuilder();
        int c = column + 1;
        while (c > 0) {
            int rem = (c - 1) % 26;
            sb.insert(0, (char) ('A' + rem));
            c = (c - 1) / 26;
        }
        return sb.toString();
    }
}
