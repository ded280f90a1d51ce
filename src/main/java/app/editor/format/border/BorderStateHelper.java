package app.editor.format.border;

import app.core.attrs.AttributeStore;
import app.core.layout.table.TableBlock;
import app.core.layout.table.TableCell;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.format.border.BorderOptions;
import app.format.border.BorderSetting;
import app.model.attribute.ShadingData;
import app.shading.model.BorderState;
import app.sheet.style.border.BorderConverter;
import app.text.model.ParagraphElement;

/**
 * Reads the borders, shading and border options of the paragraphs of a selection for the border
 * dialog, and sets what the dialog gives on the paragraphs of a selection.
 */
public final class BorderStateHelper {
    private BorderStateHelper() {
    }

    /**
     * Reads the paragraph borders from start to end: the first paragraph gives each line, a line
     * another paragraph has differently is marked mixed. In a table the inner lines are those of
     * its cells.
     */
    public static BorderSetting readBorderSetting(BorderSetting setting, DocumentModel doc, long start, long end) {
        TableBlock table = TableBlock.find(doc, start);
        BorderSetting first = null;
        long at = start;
        do {
            ParagraphElement p = doc.getParagraphElement(at);
            BorderSetting read = BorderConverter.readParagraphBorders(doc.getAttributes(), p.getFormat(), new BorderSetting(), table != null);
            if (first == null) {
                first = read;
                BorderConverter.readParagraphBorders(doc.getAttributes(), p.getFormat(), setting, table != null);
            } else {
                for (int i = 0; i < 8; i++) {
                    if (read.getLineStyle(i) != first.getLineStyle(i) || read.getLineWidth(i) != first.getLineWidth(i)
                            || !java.util.Objects.equals(read.getLineColor(i), first.getLineColor(i))) {
                        setting.setLineMixed(i, true);
                    }
                }
            }
            at = p.getEnd();
        } while (at < end);
        boolean multiRow = false;
        boolean multiColumn = false;
        if (table != null) {
            TableCell a = table.getCellAt(start, doc);
            TableCell b = table.getCellAt(Math.max(start, end - 1), doc);
            multiRow = b == null || a.getRow() != b.getRow();
            multiColumn = b == null || a.getColumn() != b.getColumn();
        }
        setting.setSelection(table != null ? 2 : 1, table != null ? 2 : 1, multiRow, multiColumn,
                table != null && TableBlock.find(doc, Math.max(start, end - 1)) != table);
        return setting;
    }

    /** Where the shading of a selection is read: at its start. */
    public static long getStatePos(DocumentView view, long start) {
        return Math.max(0L, Math.min(start, view.getDocument().getLength()));
    }

    /** Reads the shading of the paragraph at an offset. */
    public static BorderState readBorderState(BorderState state, DocumentModel doc, long offset) {
        Object s = doc.getParagraphElement(offset).getFormat().get(AttributeStore.SHADING_DATA);
        if (s instanceof ShadingData) {
            ShadingData d = (ShadingData) s;
            state.setBackgroundColor(d.getBackgroundColor());
            state.setForegroundColor(d.getForegroundColor());
            state.setTexture(d.getTexture());
        }
        return state;
    }

    /** Reads the border options (line and distances) of the paragraphs from start to end. */
    public static BorderOptions readBorderOptions(BorderOptions options, DocumentModel doc, long start, long end) {
        return BorderConverter.readParagraphOptions(options, doc, doc.getParagraphElement(start).getFormat(), true);
    }

    private static void applyToParagraphs(DocumentView view, long[] ranges, SectionRange attrs) {
        view.applyParagraphAttributes(ranges, attrs);
    }

    public static void applyBorderState(BorderState state, DocumentView view) {
        applyBorderStateAt(state, view, view.getCaretOffset());
    }

    /** Sets the shading on the selected paragraphs (the paragraph at an offset when nothing is selected). */
    public static void applyBorderStateAt(BorderState state, DocumentView view, long offset) {
        if (state == null) {
            return;
        }
        ShadingData d = new ShadingData();
        d.setBackgroundColor(state.getBackgroundColor());
        d.setForegroundColor(state.getForegroundColor());
        d.setTexture(state.getTexture());
        SectionRange attrs = new SectionRange();
        attrs.put(AttributeStore.SHADING_DATA, d);
        long[] ranges = view.getSelectionRanges();
        applyToParagraphs(view, ranges != null ? ranges : new long[] {1L, 0L, offset, offset}, attrs);
    }

    public static void applyBorderOptions(BorderOptions options, DocumentView view) {
        applyBorderOptionsAt(options, view, view.getSelectionRanges());
    }

    public static void applyBorderOptionsAt(BorderOptions options, DocumentView view, long[] ranges) {
        if (options == null) {
            return;
        }
        Object border = view.getDocument().getParagraphElement(ranges == null ? view.getCaretOffset() : ranges[2]).getFormat()
                .get(AttributeStore.BORDER_DATA);
        SectionRange attrs = new SectionRange();
        attrs.put(AttributeStore.BORDER_DATA, border);
        applyToParagraphs(view, ranges, BorderConverter.toParagraphOptions(options, view.getDocument(), attrs));
    }

    public static void applyBorderSetting(BorderSetting setting, DocumentView view) {
        applyBorderSettingAt(setting, view, view.getSelectionRanges());
    }

    /** Sets the lines of the setting as the borders of the selected paragraphs. */
    public static void applyBorderSettingAt(BorderSetting setting, DocumentView view, long[] ranges) {
        if (setting == null) {
            return;
        }
        applyToParagraphs(view, ranges, BorderConverter.toParagraphBorders(view.getDocument().getAttributes(), setting, new SectionRange()));
    }

    /**
     * Sets the line of a border edit on the sides it names (1 top, 2 left, 4 bottom, 8 right) of
     * the selected paragraphs (those at an offset when nothing is selected); returns the offset.
     */
    public static long applyEditRange(DocumentView view, core.wp.data.edit.EditRange edit, long offset) {
        long[] ranges = view.getSelectionRanges();
        if (ranges == null) {
            ranges = new long[] {1L, 0L, offset, offset};
        }
        Object current = view.getDocument().getParagraphElement(ranges[2]).getFormat().get(AttributeStore.BORDER_DATA);
        core.text.attr.BorderData data = current instanceof core.text.attr.BorderData
                ? ((core.text.attr.BorderData) current).clone() : new core.text.attr.BorderData();
        int[] sides = {core.text.attr.BorderData.TOP, core.text.attr.BorderData.LEFT, core.text.attr.BorderData.BOTTOM,
                core.text.attr.BorderData.RIGHT};
        for (int i = 0; i < 4; i++) {
            if ((edit.getSides() & (1 << i)) != 0) {
                data.setSide(sides[i], edit.getStyle(), edit.getWidth(), edit.getColor());
            }
        }
        SectionRange attrs = new SectionRange();
        attrs.put(AttributeStore.BORDER_DATA, data);
        applyToParagraphs(view, ranges, attrs);
        return offset;
    }
}
