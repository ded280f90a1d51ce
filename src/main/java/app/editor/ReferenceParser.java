/*
 * Parses A1-style references into an AreaRef. parse removes an optional book and sheet qualifier
 * before the last '!', splits the rest at the first colon and passes each half to parseCell. It
 * then orders the two corners so that start never exceeds end. parseCell returns zero-based row
 * and column plus the two '$' flags, or null on any malformed text.
 */
package app.editor;

import app.core.model.ApplicationHost;
import app.data.AreaRef;

/**
 * Reads A1-style references: "B3", "$B$3", "A1:C5", "Sheet2!A1:A4", "[Book1]Sheet2!A1" and
 * quoted sheet names ('My sheet'!A1). Columns run A..XFD, rows 1..1048576.
 */
public class ReferenceParser {
    private ReferenceParser() {
    }

    /**
     * Returns null when text is not a reference. host, row and col name the cell the text is
     * read for; A1 references do not depend on them.
     */
    public static AreaRef parse(String text, ApplicationHost host, int row, int col) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        AreaRef ref = new AreaRef();
        // The last '!' is used, so a quoted sheet name holding '!' stays whole: "'A!b'!C1" gives
        // the qualifier "'A!b'".
        int bang = s.lastIndexOf('!');
        if (bang >= 0) {
            String qualifier = s.substring(0, bang);
            s = s.substring(bang + 1);
            // Quotes are removed before the book check, so "'[Book1]My sheet'!A1" gives book
            // "Book1" and sheet "My sheet".
            if (qualifier.length() > 1 && qualifier.charAt(0) == '\'' && qualifier.endsWith("'")) {
                qualifier = qualifier.substring(1, qualifier.length() - 1);
            }
            if (qualifier.startsWith("[")) {
                int close = qualifier.indexOf(']');
                if (close < 0) {
                    return null;
                }
                ref.bookName = qualifier.substring(1, close);
                qualifier = qualifier.substring(close + 1);
            }
            // A qualifier with only a book, such as "[Book1]!A1", is rejected.
            if (qualifier.length() == 0) {
                return null;
            }
            ref.sheetName = qualifier;
        }
        int colon = s.indexOf(':');
        String first = colon < 0 ? s : s.substring(0, colon);
        // Without a colon both halves are the same text, so one cell becomes a one-cell area.
        String second = colon < 0 ? s : s.substring(colon + 1);
        int[] a = parseCell(first);
        int[] b = parseCell(second);
        if (a == null || b == null) {
            return null;
        }
        // "C5:A1" becomes rows 0..4 and columns 0..2, but the '$' flags below stay with the
        // corners as written.
        ref.startRow = Math.min(a[0], b[0]);
        ref.endRow = Math.max(a[0], b[0]);
        ref.startColumn = Math.min(a[1], b[1]);
        ref.endColumn = Math.max(a[1], b[1]);
        ref.absStartRow = a[2] != 0;
        ref.absStartColumn = a[3] != 0;
        ref.absEndRow = b[2] != 0;
        ref.absEndColumn = b[3] != 0;
        return ref;
    }

    /**
     * Returns {row, column, row absolute, column absolute} or null.
     */
    static int[] parseCell(String s) {
        int i = 0;
        int n = s.length();
        int absCol = 0;
        int absRow = 0;
        if (i < n && s.charAt(i) == '$') {
            absCol = 1;
            i++;
        }
        int col = 0;
        int letters = 0;
        // At most three letters are read. "XFD" gives 24*676 + 6*26 + 4 = 16384, the largest
        // column allowed.
        while (i < n && Character.isLetter(s.charAt(i)) && letters < 3) {
            char c = Character.toUpperCase(s.charAt(i));
            if (c < 'A' || c > 'Z') {
                return null;
            }
            col = col * 26 + (c - 'A' + 1);
            i++;
            letters++;
        }
        if (letters == 0) {
            return null;
        }
        if (i < n && s.charAt(i) == '$') {
            absRow = 1;
            i++;
        }
        int start = i;
        while (i < n && Character.isDigit(s.charAt(i))) {
            i++;
        }
        // i != n rejects trailing text such as "A1B". The seven-digit cap keeps parseInt from
        // overflowing.
        if (start == i || i != n || i - start > 7) {
            return null;
        }
        int row = Integer.parseInt(s.substring(start, i));
        if (row < 1 || row > 1048576 || col > 16384) {
            return null;
        }
        return new int[]{row - 1, col - 1, absRow, absCol};
    }
}
