/*
 * Moves cell style values between a CellStyleAttr and the document's attribute sets. applyRange
 * splits one style into character values and paragraph values and sets them on each stretch of a
 * range array or at the caret. readCellStyle goes the other way: it copies each value an attribute
 * set holds into the style and marks it changed. The range arrays used here share one layout:
 * element 0 is the count, and stretch i starts at 2*i and ends at 2*i+1. getFontState,
 * combineFlags and getFormatPatterns are small lookups for the ribbon and dialogs.
 */
package app.core.view;

import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.format.attr.CellStyleAttr;
import app.sheet.model.AttributeHolder;
import emo.system.AppContext;

import java.awt.Color;

/**
 * What the format commands share: setting cell and text style values on the selection, and
 * reading them from attribute sets.
 */
public class BaseCommand {
    /** The keys of character attributes: a range sets them on its text, the rest on its paragraphs. */
    private static final int[] CHARACTER_KEYS = {AttributeStore.FONT_NAME, AttributeStore.EAST_ASIAN_FONT,
            AttributeStore.COMPLEX_FONT, AttributeStore.FONT_SIZE, AttributeStore.COMPLEX_FONT_SIZE,
            AttributeStore.COLOR, AttributeStore.FONT_THEME, AttributeStore.BACKGROUND, AttributeStore.FILL_THEME};

    /**
     * Sets the values of a cell style that are set (not -1 or null) on the stretches
     * {count, 0, start, end, ...}, or at the caret when ranges is null: the font values on the
     * text, the others on its paragraphs; as one undo step unless quiet.
     */
    public static void applyRange(DocumentView view, long[] ranges, CellStyleAttr attr, boolean quiet) {
        // all starts with every value of the style; the loop below moves the font and colour
        // values out of it into characters.
        DocumentModel doc = view.getDocument();
        SectionRange all = AppContext.createRange(doc.getAttributes(), new SectionRange(), attr);
        SectionRange characters = new SectionRange();
        for (int key : CHARACTER_KEYS) {
            if (all.get(key) != null) {
                characters.put(key, all.get(key));
                // Nulling the key in all keeps the character values from also being set on the
                // paragraphs below.
                all.put(key, null);
            }
        }
        // beginEdit and endUndoEdit must both run or both be skipped, so both use the same quiet
        // test; a quiet caller groups the edits into its own undo step.
        if (!quiet) {
            view.beginEdit();
        }
        // With no selection, the character values go into the input attributes so the next typed
        // text takes them. The paragraph values go to the caret's paragraph with length 0.
        if (ranges == null) {
            long dot = view.getCaretOffset();
            view.getInputAttributes().addAttributes(characters);
            doc.setParagraphAttributes(dot, 0L, all);
        } else {
            // Ranges {2, 0, 10, 15, 40, 52} give two passes: start 10 with length 5, then start 40
            // with length 12.
            for (int i = 1; i <= ranges[0]; i++) {
                long start = ranges[2 * i];
                long length = ranges[2 * i + 1] - start;
                doc.setCharacterAttributes(start, length, characters);
                doc.setParagraphAttributes(start, length, all);
            }
        }
        if (!quiet) {
            view.endUndoEdit("\u8bbe\u7f6e\u683c\u5f0f");
        }
    }

    /** Reads the cell style values an attribute set sets into attr, and marks them as set. */
    public static CellStyleAttr readCellStyle(AttributeHolder holder, CellStyleAttr attr, SectionRange range) {
        // Each block runs only when its key is present; it copies the value and records the
        // block's change code with setChanged, so the caller can tell set values from defaults.
        if (range.get(AttributeStore.FONT_NAME) != null) {
            attr.setFontName(range.get(AttributeStore.FONT_NAME).toString());
            attr.setChanged(106);
        }
        if (range.get(AttributeStore.EAST_ASIAN_FONT) != null) {
            attr.setFontEastAsia(range.get(AttributeStore.EAST_ASIAN_FONT).toString());
            attr.setChanged(107);
        }
        if (range.get(AttributeStore.COMPLEX_FONT) != null) {
            attr.setFontComplex(range.get(AttributeStore.COMPLEX_FONT).toString());
            attr.setChanged(108);
        }
        if (range.get(AttributeStore.ALIGNMENT) != null) {
            attr.setHAlign((byte) range.getInt(AttributeStore.ALIGNMENT, 0));
            attr.setChanged(-306);
        }
        if (range.get(AttributeStore.VERTICAL_ALIGNMENT) != null) {
            attr.setVAlign((byte) range.getInt(AttributeStore.VERTICAL_ALIGNMENT, 0));
            attr.setChanged(-284);
        }
        if (range.get(AttributeStore.FONT_SIZE) != null) {
            attr.setFontSize(range.getFloat(AttributeStore.FONT_SIZE, -1f));
            attr.setChanged(-304);
        }
        if (range.get(AttributeStore.COMPLEX_FONT_SIZE) != null) {
            attr.setFontSizeCs(range.getFloat(AttributeStore.COMPLEX_FONT_SIZE, -1f));
            attr.setChanged(-302);
        }
        // The fill counts only when the value is a Color; any other non-null object leaves the
        // fill untouched.
        if (range.get(AttributeStore.BACKGROUND) instanceof Color) {
            attr.setFillColor((Color) range.get(AttributeStore.BACKGROUND));
            attr.setChanged(-303);
        }
        if (range.get(AttributeStore.FILL_THEME) != null) {
            attr.setFillTheme(range.getInt(AttributeStore.FILL_THEME, -1));
            attr.setChanged(-7);
        }
        if (range.get(AttributeStore.COLOR) instanceof Color) {
            attr.setFontColor((Color) range.get(AttributeStore.COLOR));
            attr.setChanged(-299);
        }
        if (range.get(AttributeStore.FONT_THEME) != null) {
            attr.setFontTheme(range.getInt(AttributeStore.FONT_THEME, -1));
            attr.setChanged(-266);
        }
        if (range.get(AttributeStore.BULLET_TYPE) != null) {
            attr.setBulletType(range.getInt(AttributeStore.BULLET_TYPE, -1));
            attr.setChanged(-301);
        }
        if (range.get(AttributeStore.NUMBERING_TYPE) != null) {
            attr.setNumberingType(range.getInt(AttributeStore.NUMBERING_TYPE, -1));
            attr.setChanged(-279);
        }
        // Side 1 turns on the top border (style 2) and side 2 the bottom; any other value clears
        // both. Side 2 gives top 0 and bottom 2.
        if (range.get(AttributeStore.SIDE_TOP_BOTTOM) != null) {
            int side = range.getInt(AttributeStore.SIDE_TOP_BOTTOM, 0);
            attr.setBorderTop((byte) (side == 1 ? 2 : 0));
            attr.setBorderBottom((byte) (side == 2 ? 2 : 0));
            attr.setChanged(-298);
        }
        if (range.get(AttributeStore.SIDE_LEFT_RIGHT) != null) {
            int side = range.getInt(AttributeStore.SIDE_LEFT_RIGHT, 0);
            attr.setBorderLeft((byte) (side == 1 ? 2 : 0));
            attr.setBorderRight((byte) (side == 2 ? 2 : 0));
            attr.setChanged(-297);
        }
        // Each bit turns one inner line on: 1 vertical, 2 horizontal, 4 diagonal down, 8 diagonal
        // up. Mask 5 turns on the vertical line and the down diagonal.
        if (range.get(AttributeStore.INNER_MASK) != null) {
            int mask = range.getInt(AttributeStore.INNER_MASK, 0);
            attr.setInsideVertical((byte) ((mask & 1) != 0 ? 2 : 0));
            attr.setInsideHorizontal((byte) ((mask & 2) != 0 ? 2 : 0));
            attr.setDiagonalDown((byte) ((mask & 4) != 0 ? 2 : 0));
            attr.setDiagonalUp((byte) ((mask & 8) != 0 ? 2 : 0));
            attr.setChanged(-296);
        }
        if (range.get(AttributeStore.ROW_SIDE) != null) {
            int side = range.getInt(AttributeStore.ROW_SIDE, 0);
            attr.setBorderRowStart((byte) (side == 1 ? 2 : 0));
            attr.setBorderRowEnd((byte) (side == 2 ? 2 : 0));
            attr.setChanged(-295);
        }
        if (range.get(AttributeStore.WRAP) != null) {
            attr.setWrapMode((byte) (range.getInt(AttributeStore.WRAP, 0) != 0 ? 2 : 0));
            attr.setChanged(-294);
        }
        // Row height and column width are set together; a missing one is stored as -1.
        if (range.get(AttributeStore.ROW_HEIGHT) != null || range.get(AttributeStore.COLUMN_WIDTH) != null) {
            attr.setRowHeight(range.getFloat(AttributeStore.ROW_HEIGHT, -1f));
            attr.setColumnWidth(range.getFloat(AttributeStore.COLUMN_WIDTH, -1f));
            attr.setChanged(-293);
        }
        // Column count and row width are likewise set as a pair, with -1 for a missing one.
        if (range.get(AttributeStore.COLUMN_COUNT) != null || range.get(AttributeStore.ROW_WIDTH) != null) {
            attr.setColumnCount(range.getInt(AttributeStore.COLUMN_COUNT, -1));
            attr.setRowWidth(range.getFloat(AttributeStore.ROW_WIDTH, -1f));
            attr.setChanged(-292);
        }
        if (range.get(AttributeStore.SHAPE_SCALE) != null) {
            attr.setShapeScale(range.getFloat(AttributeStore.SHAPE_SCALE, -1f));
            attr.setChanged(-290);
        }
        if (range.get(AttributeStore.ROW_COUNT) != null) {
            attr.setRowCount(range.getInt(AttributeStore.ROW_COUNT, -1));
            attr.setChanged(-288);
        }
        // Any nonzero merge value becomes mode 2, and zero becomes 0.
        if (range.get(AttributeStore.MERGED) != null) {
            attr.setMergeMode(range.getInt(AttributeStore.MERGED, 0) != 0 ? 2 : 0);
            attr.setChanged(-289);
        }
        return attr;
    }

    /** The paragraphs the stretches {count, 0, start, end, ...} touch, each once, in order. */
    public static java.util.Vector<app.text.model.doc.DocElement> getRangeElements(DocumentView view, long[] ranges) {
        java.util.Vector<app.text.model.doc.DocElement> r = new java.util.Vector<>();
        DocumentModel doc = view.getDocument();
        // With no ranges, the caret is treated as one empty stretch.
        long[] rs = ranges == null ? new long[] {1L, 0L, view.getCaretOffset(), view.getCaretOffset()} : ranges;
        // last holds the start of the last paragraph added, so a paragraph shared by consecutive
        // ascending stretches is added once.
        long last = -1L;
        for (int i = 1; i <= rs[0]; i++) {
            long at = rs[2 * i];
            // The do-while always takes the paragraph at the stretch start, even for an empty
            // stretch. Each step then jumps to the paragraph's end. Take a stretch 10–15 inside
            // paragraph 0–20: it adds that paragraph, at becomes 20, and the loop stops because 20
            // is not below 15.
            do {
                app.text.model.ParagraphElement p = doc.getParagraphElement(at);
                if (p.getStart() > last) {
                    r.add(p);
                    last = p.getStart();
                }
                at = p.getEnd();
            } while (at < rs[2 * i + 1]);
        }
        return r;
    }

    /** The font state the ribbon shows: the name, size, style (1 bold, 2 italic) and colour at the caret. */
    public static java.util.List<Object> getFontState(DocumentView view) {
        // The name is read straight from the format; size, style and colour are read through the
        // document's attribute holder.
        SectionRange f = view.getCharFormat(view.getCaretOffset());
        AttributeHolder a = view.getDocument().getAttributes();
        java.util.List<Object> r = new java.util.ArrayList<>();
        r.add(f.get(AttributeStore.FONT_NAME));
        r.add(a.getFontSize(f));
        r.add(a.getFontStyle(f));
        r.add(a.getFontColor(f));
        return r;
    }

    /** The scope of a page setup from two choices: 0 the whole document, 1 from here on, 2 this section, 3 the selection. */
    public static int combineFlags(Integer wide, Integer narrow) {
        // A null choice counts as 0. Wide 1 and narrow 1 give 1*2+1 = 3.
        return (wide == null ? 0 : wide) * 2 + (narrow == null ? 0 : narrow);
    }

    /** The number formats a list offers: 0 numbers and percentages, else amounts of money. */
    public static String[] getFormatPatterns(int state) {
        if (state == 0) {
            return new String[] {"0", "0.00", "#,##0", "#,##0.00", "0%", "0.00%"};
        }
        // The currency symbol comes from the default format locale. A locale with no country would
        // make Currency.getInstance throw, so US is used in its place.
        String currency = java.util.Currency.getInstance(java.util.Locale.getDefault(java.util.Locale.Category.FORMAT)
                .getCountry().isEmpty() ? java.util.Locale.US : java.util.Locale.getDefault(java.util.Locale.Category.FORMAT)).getSymbol();
        // The symbol is quoted so its characters are literal in the pattern. The second pattern
        // shows negative amounts in parentheses.
        return new String[] {"\"" + currency + "\"#,##0.00", "\"" + currency + "\"#,##0.00;(\"" + currency + "\"#,##0.00)"};
    }
}
