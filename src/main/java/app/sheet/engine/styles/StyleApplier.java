package app.sheet.engine.styles;

import app.core.attrs.AttributeStore;
import app.core.cell.border.CellBorderLine;
import app.core.cell.border.CellBorderSet;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.settings.paragraph.CellValueProvider;
import app.sheet.model.AttributeHolder;
import app.sheet.model.CellDataAccess;
import app.sheet.style.CellStyleReader;
import app.text.model.doc.DocElement;

/**
 * Fills the attributes of a named style from its definition.
 */
public final class StyleApplier {
    private StyleApplier() {
    }

    /**
     * Writes a style definition into a range: its font, paragraph values, keep options and the
     * borders its layout keeps (the frame and options, or the fill and margins); the applied range
     * gives what the definition leaves out.
     */
    public static void applyStyleAttributes(DocumentModel doc, CellValueProvider style, SectionRange range, int styleIndex,
            SectionRange applied) {
        AttributeHolder attrs = doc.getAttributes();
        if (applied != null) {
            range.addAttributes(applied);
        }
        if (style.getFont() != null) {
            CellStyleReader.applyCellStyle(attrs, range, style.getFont());
        }
        if (style.getParagraph() != null) {
            CellStyleReader.applyStyle(attrs, range, style.getParagraph());
        }
        attrs.setKeepWithNext(range, style.getKeepWithNext());
        attrs.setKeepTogether(range, style.getKeepTogether());
        if (style.getLayout() == 0) {
            if (style.getBorder() != null) {
                CellStyleReader.applyFrame(attrs, range, style.getBorder());
            }
            if (style.getBorderOptions() != null) {
                CellStyleReader.applyBorderOptions(style.getBorderOptions(), doc, range);
            }
        } else {
            if (style.getBorder() != null) {
                CellStyleReader.applyFill(attrs, range, style.getBorder());
            }
            if (style.getBorderOptions() != null) {
                CellStyleReader.applyMargin(style.getBorderOptions(), doc, range);
            }
        }
        range.put(AttributeStore.AUTO_UPDATE, style.getUpdateMode() == 2);
    }

    /**
     * Gives a style the cell borders of another document's cell: the border set and its lines are
     * kept in this document's tables 52 and 53 on, under the style's index.
     */
    public static void applyBorderAttributes(DocumentModel doc, int styleIndex, int borderIndex, SectionRange range,
            CellBorderSet set, CellBorderLine[] lines) {
        if (set == null || styleIndex < 0) {
            range.put(AttributeStore.BORDER_INDEX, null);
            return;
        }
        CellDataAccess.setValue(doc, doc.getDataItem(), 52, styleIndex, set);
        for (int i = 0; lines != null && i < lines.length; i++) {
            CellDataAccess.setValue(doc, doc.getDataItem(), 53 + i, styleIndex, lines[i]);
        }
        range.put(AttributeStore.BORDER_INDEX, styleIndex);
    }

    /** The default tab interval of a paragraph in points, or null when it keeps the document's. */
    public static Float getTabValue(DocumentModel doc, DocElement paragraph) {
        Object v = paragraph.getFormat().get(AttributeStore.DEFAULT_TAB);
        return v instanceof Number ? ((Number) v).floatValue() : null;
    }
}
