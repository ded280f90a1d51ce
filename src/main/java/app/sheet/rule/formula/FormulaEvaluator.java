/*
 * Parses each formula text with a recursive-descent parser that computes values as it reads, one
 * FormulaEvaluator per text with pos as its cursor. Errors travel as thrown FormulaError objects;
 * compute turns them into ErrorValue results, and a function call holds them per argument so IF
 * can ignore a branch it does not take. Each evaluation runs inside a Calculation, shared by all
 * formulas of one evaluate or refresh call: a reference to another formula cell has that cell
 * computed first, and results are stored on the FormulaValue objects themselves.
 */
package app.sheet.rule.formula;

import app.calc.value.ErrorValue;
import app.core.model.ApplicationHost;
import app.core.model.FormulaValue;
import app.data.AreaRef;
import app.editor.ReferenceParser;
import app.sheet.calc.formula.PathShifter;
import app.sheet.rule.EditorHost;
import app.view.page.DocPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Evaluates the formulas of cells and rules: numbers, "text", TRUE and FALSE, cell and area
 * references (optionally Sheet!-qualified), + - * / ^ &, comparisons, parentheses and the
 * functions SUM, MIN, MAX, AVERAGE, COUNT, AND, OR, NOT, IF, LEN, ISNUMBER, ISTEXT and ISBLANK.
 * Results are Double, String, Boolean or an ErrorValue.
 */
public class FormulaEvaluator {
    /**
     * Sheet that unqualified references read; when it is null, every reference gives #REF!.
     */
    private final DocPage sheet;
    private final String text;
    /** The calculation this formula is computed in: the formula cells it reads are computed first. */
    private final Calculation calc;
    /**
     * Read position in text; each parsing method starts where the previous one stopped and moves
     * it past what it consumed.
     */
    private int pos;

    private FormulaEvaluator(DocPage sheet, String text, Calculation calc) {
        this.sheet = sheet;
        this.text = text;
        this.calc = calc;
    }

    /**
     * Evaluates formula for the cell (row, col): its relative references move by the cell's
     * distance from (baseRow, baseCol) first. The result is also kept as the formula's value (in a
     * cycle the formula keeps the value it had, and gives it).
     */
    public static Object evaluate(DocPage sheet, FormulaValue formula, int baseRow, int baseCol, int row, int col) {
        // The shifted copy only supplies the text; the result is kept on formula itself and read
        // back from there. Base (2, 3) and cell (5, 3) shift the references by 3 rows and 0
        // columns.
        FormulaValue f = PathShifter.shift(formula, row - baseRow, col - baseCol);
        new Calculation().calculate(sheet, formula, f.getText());
        return formula.getValue();
    }

    /**
     * Precedence runs from comparison, lowest, through &, + -, * /, ^ and signs down to primary.
     * Text left after a full expression gives #NAME?, e.g. "1 2"; an area result is cut to its
     * first value, and any thrown FormulaError becomes the returned ErrorValue.
     */
    static Object compute(DocPage sheet, String text, Calculation calc) {
        FormulaEvaluator e = new FormulaEvaluator(sheet, text, calc);
        try {
            Object v = e.comparison();
            e.skipSpaces();
            if (e.pos != e.text.length()) {
                return ErrorValue.NAME;
            }
            return single(v);
        } catch (FormulaError err) {
            return err.error;
        }
    }

    /**
     * A rule formula counts as true when it is TRUE, a non-zero number or the text "TRUE".
     */
    public static boolean isTrue(Object value) {
        if (value instanceof FormulaValue) {
            // A FormulaValue is judged by the value it already holds, not computed here; with none
            // yet (null) it is false.
            value = ((FormulaValue) value).getValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value != null && value.toString().equalsIgnoreCase("TRUE");
    }

    /**
     * The number of conditions of the sheet's conditional-format rules.
     */
    public static int getRuleCount(DocPage sheet) {
        Vector rules = sheet.getRules();
        int count = 0;
        if (rules != null) {
            for (Object r : rules) {
                if (r != null) {
                    // Two rules with 3 and 1 conditions give 4; a null list or a null entry adds
                    // nothing.
                    count += ((EditorHost) r).getFormat().getItems().length;
                }
            }
        }
        return count;
    }

    /**
     * Recomputes every formula cell of the sheets, each once; a formula cell it reads, of these
     * sheets or another, is computed first.
     */
    public static void refresh(DocPage... sheets) {
        // One calculation for all the sheets, so a cell read by several formulas or sheets gets
        // its value only once.
        Calculation calc = new Calculation();
        for (DocPage sheet : sheets) {
            if (sheet == null) {
                continue;
            }
            for (long key : sheet.getFormulaCells()) {
                // Keys hold the row above the low 16 bits and the column in them: 0x50003 is row
                // 5, column 3.
                int row = (int) (key >> 16);
                int col = (int) (key & 0xFFFF);
                Object v = sheet.getCellValue(row, col);
                if (v instanceof FormulaValue) {
                    calc.calculate(sheet, (FormulaValue) v, ((FormulaValue) v).getText());
                }
            }
        }
    }

    /**
     * Sets by identity, so two formula objects count as different cells even when equals would
     * call them the same.
     */
    private static Set<FormulaValue> newSeen() {
        return Collections.newSetFromMap(new IdentityHashMap<FormulaValue, Boolean>());
    }

    /**
     * One calculation: each formula cell is computed once, after the formula cells it reads, from
     * a list of the cells still to compute (a chain of any length needs no call per link). The
     * cells of a cycle keep the values they had (one without a value yet is computed once).
     */
    private static final class Calculation {
        /**
         * Cells whose value is final in this calculation.
         */
        private final Set<FormulaValue> done = newSeen();
        /**
         * Cells started but not finished; they stay busy while the cells they read are computed
         * above them on the list.
         */
        private final Set<FormulaValue> busy = newSeen();
        /**
         * Cells found on a cycle; they keep their earlier value.
         */
        private final Set<FormulaValue> cycle = newSeen();
        /** The cells still to compute, each with its sheet and its text; the last one first. */
        private final List<Object[]> todo = new ArrayList<Object[]>();

        void calculate(DocPage sheet, FormulaValue f, String text) {
            // Example with A1 = B1+1 and B1 = 2: A1 is computed, reads B1 and pushes it; B1 gets
            // 2; A1 is computed again and gets 3.
            todo.add(new Object[]{sheet, f, text});
            while (!todo.isEmpty()) {
                int last = todo.size() - 1;
                Object[] next = todo.get(last);
                FormulaValue cell = (FormulaValue) next[1];
                // A cell can be on the list twice when two readers pushed it before it ran; the
                // later entry is dropped here once it is done.
                if (done.contains(cell)) {
                    todo.remove(last);
                    continue;
                }
                busy.add(cell);
                Object v = compute((DocPage) next[0], (String) next[2], this);
                // If compute pushed nothing, every cell it read was final or on a cycle, so the
                // result stands; otherwise it is discarded and the cell runs again after the
                // pushed cells.
                if (todo.size() == last + 1) {
                    todo.remove(last);
                    busy.remove(cell);
                    done.add(cell);
                    // A cycle cell keeps its old value; one with no value yet takes the result
                    // computed from the values around it.
                    if (!cycle.contains(cell) || cell.getValue() == null) {
                        cell.setValue(v);
                    }
                }
            }
        }

        /** A formula cell read: one not computed yet is computed first; one being computed closes a cycle. */
        void read(DocPage sheet, FormulaValue f) {
            if (done.contains(f)) {
                return;
            }
            if (!busy.contains(f)) {
                todo.add(new Object[]{sheet, f, f.getText()});
                return;
            }
            // f is still on the list below the top, so every busy cell from the top down to f is
            // on the loop; A1 = B1 with B1 = A1 marks both, and f's present value is read as it
            // is.
            for (int i = todo.size() - 1; i >= 0; i--) {
                FormulaValue c = (FormulaValue) todo.get(i)[1];
                if (busy.contains(c)) {
                    cycle.add(c);
                }
                if (c == f) {
                    break;
                }
            }
        }
    }

    private static final class FormulaError extends RuntimeException {
        final ErrorValue error;

        FormulaError(String code) {
            // No stack trace is filled in, as these errors are ordinary evaluation results, thrown
            // and caught often.
            super(code, null, false, false);
            error = ErrorValue.forCode(code);
        }

        FormulaError(ErrorValue error) {
            super(error.getCode(), null, false, false);
            this.error = error;
        }
    }

    /** An area read by a reference: its cell values, row by row. */
    private static final class Area {
        final List<Object> values = new ArrayList<Object>();
    }

    /**
     * Where one value is needed an area gives its first value, so A1:A3+1 adds 1 to it, and an
     * empty area gives null; a FormulaError kept as an argument is thrown here.
     */
    private static Object single(Object v) {
        if (v instanceof FormulaError) {
            throw (FormulaError) v;
        }
        if (v instanceof Area) {
            List<Object> vals = ((Area) v).values;
            return vals.isEmpty() ? null : vals.get(0);
        }
        return v;
    }

    private void skipSpaces() {
        while (pos < text.length() && text.charAt(pos) == ' ') {
            pos++;
        }
    }

    /** Moves pos from start to the end of that function argument: its ',' or ')' outside parentheses and quotes. */
    private void skipArgument(int start) {
        // A failed argument may leave pos inside it; skipping to its ',' or ')' lets the call go
        // on, so IF(TRUE, 1, #X + 2) fails at # and resumes at the closing ')'.
        pos = start;
        int depth = 0;
        while (pos < text.length()) {
            char ch = text.charAt(pos);
            if (ch == '"' || ch == '\'') {
                int close = text.indexOf(ch, pos + 1);
                pos = close < 0 ? text.length() : close + 1;
                continue;
            }
            if ((ch == ',' || ch == ')') && depth == 0) return;
            if (ch == '(') depth++;
            if (ch == ')') depth--;
            pos++;
        }
    }

    private boolean take(String op) {
        skipSpaces();
        if (text.startsWith(op, pos)) {
            pos += op.length();
            return true;
        }
        return false;
    }

    private Object comparison() {
        Object left = concat();
        while (true) {
            String op;
            // Two-character operators are tried first, so <= is not read as < followed by =.
            if (take("<=")) op = "<=";
            else if (take(">=")) op = ">=";
            else if (take("<>")) op = "<>";
            else if (take("<")) op = "<";
            else if (take(">")) op = ">";
            else if (take("=")) op = "=";
            else return left;
            Object right = concat();
            // Comparisons chain left to right: 1<2<3 compares TRUE with 3, and a boolean sorts
            // after a number, so the result is FALSE.
            left = compare(single(left), single(right), op);
        }
    }

    private static Boolean compare(Object a, Object b, String op) {
        int c;
        // An empty side becomes "" against text and 0 otherwise, so an empty cell equals both ""
        // and 0.
        if (a == null) a = b instanceof String ? "" : (Object) 0.0;
        if (b == null) b = a instanceof String ? "" : (Object) 0.0;
        if (a instanceof Number && b instanceof Number) {
            c = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof Boolean && b instanceof Boolean) {
            c = Boolean.compare((Boolean) a, (Boolean) b);
        } else if (a instanceof Number) {
            c = -1;
        } else if (b instanceof Number) {
            c = 1;
        } else {
            // Text compares ignoring case, so "abc"="ABC" is TRUE; a boolean against text compares
            // as the text TRUE or FALSE.
            c = a.toString().compareToIgnoreCase(b.toString());
        }
        switch (op) {
            case "<": return c < 0;
            case ">": return c > 0;
            case "<=": return c <= 0;
            case ">=": return c >= 0;
            case "<>": return c != 0;
            default: return c == 0;
        }
    }

    private Object concat() {
        Object left = additive();
        while (take("&")) {
            Object right = additive();
            // Both sides become text: 1&2 gives "12" and 2.5&TRUE gives "2.5TRUE".
            left = text(single(left)) + text(single(right));
        }
        return left;
    }

    private Object additive() {
        Object left = term();
        while (true) {
            // Operands go through num, so "5"+1 is 6, TRUE+1 is 2 and an empty cell counts as 0.
            if (take("+")) left = num(left) + num(term());
            else if (take("-")) left = num(left) - num(term());
            else return left;
        }
    }

    private Object term() {
        Object left = power();
        while (true) {
            if (take("*")) {
                left = num(left) * num(power());
            } else if (take("/")) {
                double d = num(power());
                // The divisor is checked before dividing, so 1/0 is #DIV/0! rather than Infinity.
                if (d == 0) throw new FormulaError("#DIV/0!");
                left = num(left) / d;
            } else {
                return left;
            }
        }
    }

    private Object power() {
        Object left = unary();
        while (take("^")) {
            // Left to right: 2^3^2 is (2^3)^2 = 64.
            left = Math.pow(num(left), num(unary()));
        }
        return left;
    }

    private Object unary() {
        // Signs bind tighter than ^, so -2^2 is (-2)^2 = 4; repeated signs nest, so --3 is 3.
        if (take("-")) return -num(unary());
        if (take("+")) return num(unary());
        return primary();
    }

    private Object primary() {
        skipSpaces();
        if (pos >= text.length()) throw new FormulaError("#VALUE!");
        char c = text.charAt(pos);
        if (c == '(') {
            pos++;
            Object v = comparison();
            if (!take(")")) throw new FormulaError("#NAME?");
            return v;
        }
        if (c == '"') {
            int end = pos + 1;
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (end >= text.length()) throw new FormulaError("#NAME?");
                char ch = text.charAt(end);
                if (ch == '"') {
                    // Two quotes in a row stand for one quote: "a""b" is the text a"b; a string
                    // with no closing quote is #NAME?.
                    if (end + 1 < text.length() && text.charAt(end + 1) == '"') {
                        sb.append('"');
                        end += 2;
                        continue;
                    }
                    break;
                }
                sb.append(ch);
                end++;
            }
            pos = end + 1;
            return sb.toString();
        }
        // Digits and dots are taken greedily, with an optional exponent, then parsed; a bad run
        // such as 1.2.3 or 1e gives #VALUE!.
        if (Character.isDigit(c) || c == '.') {
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) pos++;
            if (pos < text.length() && (text.charAt(pos) == 'E' || text.charAt(pos) == 'e')) {
                pos++;
                if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) pos++;
                while (pos < text.length() && Character.isDigit(text.charAt(pos))) pos++;
            }
            try {
                return Double.parseDouble(text.substring(start, pos));
            } catch (NumberFormatException e) {
                throw new FormulaError("#VALUE!");
            }
        }
        if (c == '#') {
            // #REF! in the text gives #REF!; any other text starting with # gives #NAME?.
            throw new FormulaError(text.startsWith("#REF!", pos) ? "#REF!" : "#NAME?");
        }
        // A name: function call, TRUE/FALSE or a reference, possibly sheet-qualified.
        int start = pos;
        // A leading quote starts a quoted sheet name: the scan jumps past its closing quote,
        // keeping any spaces in it, and goes on through the ! and the reference.
        if (c == '\'') {
            int close = text.indexOf('\'', pos + 1);
            if (close < 0) throw new FormulaError("#NAME?");
            pos = close + 1;
        }
        while (pos < text.length()) {
            char ch = text.charAt(pos);
            if (Character.isLetterOrDigit(ch) || ch == '$' || ch == '_' || ch == '.' || ch == '!' || ch == ':'
                    || ch == '[' || ch == ']') {
                pos++;
            } else {
                break;
            }
        }
        String word = text.substring(start, pos);
        if (word.isEmpty()) throw new FormulaError("#NAME?");
        skipSpaces();
        // Spaces may stand between the name and '(', so SUM (1,2) is a call.
        if (pos < text.length() && text.charAt(pos) == '(') {
            pos++;
            List<Object> args = new ArrayList<Object>();
            if (!take(")")) {
                do {
                    int argStart = pos;
                    try {
                        args.add(comparison());
                    } catch (FormulaError err) {
                        // A failing argument is kept as its FormulaError instead of ending the
                        // parse, so call can decide whether it matters.
                        skipArgument(argStart);
                        args.add(err);
                    }
                } while (take(","));
                if (!take(")")) throw new FormulaError("#NAME?");
            }
            return call(word.toUpperCase(), args);
        }
        // TRUE and FALSE count as values only when no '(' follows; in any case they are not
        // references.
        if (word.equalsIgnoreCase("TRUE")) return Boolean.TRUE;
        if (word.equalsIgnoreCase("FALSE")) return Boolean.FALSE;
        return reference(word);
    }

    private Object reference(String word) {
        // A word the reference parser rejects gives #NAME?.
        AreaRef ref = ReferenceParser.parse(word, null, 0, 0);
        if (ref == null) throw new FormulaError("#NAME?");
        DocPage target = sheet;
        // A sheet-qualified reference looks its sheet up by name in the host; no host or no such
        // sheet gives #REF!.
        if (ref.sheetName.length() > 0) {
            ApplicationHost host = sheet == null ? null : sheet.getHost();
            target = host == null ? null : host.getSheet(ref.sheetName);
        }
        if (target == null) throw new FormulaError("#REF!");
        if (ref.startRow == ref.endRow && ref.startColumn == ref.endColumn) {
            return value(target, target.getCellValue(ref.startRow, ref.startColumn));
        }
        Area area = new Area();
        // Values run across each row before moving down: a 2 by 2 area at (r, c) gives (r, c), (r,
        // c+1), (r+1, c), (r+1, c+1).
        for (int r = ref.startRow; r <= ref.endRow; r++) {
            for (int col = ref.startColumn; col <= ref.endColumn; col++) {
                area.values.add(value(target, target.getCellValue(r, col)));
            }
        }
        return area;
    }

    private Object value(DocPage target, Object cell) {
        if (cell instanceof FormulaValue) {
            // The calculation may only push a formula cell here; its value is then stale, and the
            // reading formula is computed again later.
            calc.read(target, (FormulaValue) cell);
            cell = ((FormulaValue) cell).getValue();
        }
        if (cell instanceof Number) {
            return ((Number) cell).doubleValue();
        }
        if (cell instanceof ErrorValue) {
            // An error held in a read cell is thrown, so it becomes the formula's result; in an
            // area the first error cell does the same, so SUM over an area holding #DIV/0! gives
            // #DIV/0!.
            throw new FormulaError((ErrorValue) cell);
        }
        return cell;
    }

    private static List<Object> flatten(List<Object> args) {
        List<Object> out = new ArrayList<Object>();
        for (Object a : args) {
            if (a instanceof Area) out.addAll(((Area) a).values);
            else out.add(a);
        }
        return out;
    }

    private Object call(String name, List<Object> args) {
        // A failed argument fails the call with the first such error, except for IF with two or
        // three arguments, where only the condition or the chosen branch can fail: IF(TRUE, 1,
        // 1/0) gives 1.
        if (!name.equals("IF") || args.size() < 2 || args.size() > 3) {
            for (Object a : args) {
                if (a instanceof FormulaError) throw (FormulaError) a;
            }
        }
        switch (name) {
            case "SUM":
            case "AVERAGE":
            case "COUNT":
            case "MIN":
            case "MAX": {
                double sum = 0;
                int count = 0;
                double min = Double.POSITIVE_INFINITY;
                double max = Double.NEGATIVE_INFINITY;
                for (Object v : flatten(args)) {
                    // Only numbers count; text, booleans and empty cells are skipped, even when
                    // written directly, so SUM(1, TRUE, "2") is 1 and AVERAGE over 2, a blank and
                    // "x" is 2.
                    if (v instanceof Number) {
                        double d = ((Number) v).doubleValue();
                        sum += d;
                        count++;
                        min = Math.min(min, d);
                        max = Math.max(max, d);
                    }
                }
                if (name.equals("SUM")) return sum;
                if (name.equals("COUNT")) return (double) count;
                // With no numbers MIN and MAX give 0, while AVERAGE gives #DIV/0!.
                if (name.equals("MIN")) return count == 0 ? 0.0 : min;
                if (name.equals("MAX")) return count == 0 ? 0.0 : max;
                if (count == 0) throw new FormulaError("#DIV/0!");
                return sum / count;
            }
            case "AND":
            case "OR": {
                boolean and = name.equals("AND");
                boolean result = and;
                // Every argument is converted, with no early stop, so AND(FALSE, "x") still gives
                // #VALUE!; with no arguments AND gives TRUE and OR FALSE.
                for (Object v : flatten(args)) {
                    boolean b = bool(v);
                    result = and ? result && b : result || b;
                }
                return result;
            }
            case "NOT":
                need(args, 1);
                return !bool(single(args.get(0)));
            case "IF":
                if (args.size() < 2 || args.size() > 3) throw new FormulaError("#VALUE!");
                if (bool(single(args.get(0)))) return single(args.get(1));
                // With two arguments a false condition gives FALSE.
                return args.size() == 3 ? single(args.get(2)) : Boolean.FALSE;
            case "LEN":
                need(args, 1);
                // Length of the value as text: LEN(12.5) is 4, LEN(3) is 1, LEN(TRUE) is 4.
                return (double) text(single(args.get(0))).length();
            case "ISNUMBER":
                need(args, 1);
                return single(args.get(0)) instanceof Number;
            case "ISTEXT":
                need(args, 1);
                return single(args.get(0)) instanceof String;
            case "ISBLANK":
                need(args, 1);
                // Only an empty value is blank; "" is text, so ISBLANK("") is FALSE.
                return single(args.get(0)) == null;
            default:
                throw new FormulaError("#NAME?");
        }
    }

    private static void need(List<Object> args, int n) {
        // The count must match exactly, so NOT() and NOT(1, 2) are both #VALUE!.
        if (args.size() != n) throw new FormulaError("#VALUE!");
    }

    private static boolean bool(Object v) {
        if (v == null) return false;
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).doubleValue() != 0;
        String s = v.toString();
        // Text counts only as TRUE or FALSE in any case; other text such as "yes" is #VALUE!,
        // where isTrue would call it false.
        if (s.equalsIgnoreCase("TRUE")) return true;
        if (s.equalsIgnoreCase("FALSE")) return false;
        throw new FormulaError("#VALUE!");
    }

    private static double num(Object v) {
        v = single(v);
        if (v == null) return 0;
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        try {
            // Text is read as a number after trimming, so " 7 "+1 is 8; text that is not a number
            // is #VALUE!.
            return Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            throw new FormulaError("#VALUE!");
        }
    }

    private static String text(Object v) {
        if (v == null) return "";
        if (v instanceof Boolean) return ((Boolean) v) ? "TRUE" : "FALSE";
        if (v instanceof Double) {
            double d = (Double) v;
            // Whole numbers below 1e15 print with no .0: 3.0 gives "3" and -0.0 gives "0"; others
            // use Double.toString, so 2.5 gives "2.5".
            if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
        }
        return v.toString();
    }
}
