/*
 * Implements a text range over a writer document view. The range keeps its ends as position-map
 * indices and hands nearly every operation to FileFetcher or to the document model. Most
 * operations first call ensureRange, which in whole-document mode rebuilds the range to cover the
 * document. Otherwise it checks that the range vector holds as many start/end pairs as its count
 * says. Insert operations then call updateCursor or moveCursorBack so the range takes in what was
 * added, with clampEnd keeping insertion points inside the document. getStart and getEnd turn
 * offsets into positions within their story, and the later block serves a word macro model with
 * sections, tables, cells, shapes and navigation over the same offsets.
 */
package app.writer.textrange;

import core.text.attr.BorderData;
import app.doc.model.FormFieldList;
import app.doc.model.NoteData;
import app.doc.model.NoteSettings;
import app.doc.model.FontSnapshot;
import app.model.text.ParagraphCollection;
import core.word.document.SentenceList;
import core.word.document.DocumentTables;
import core.wp.model.FieldCollection;
import engine.api.find.FindOptions;
import engine.word.layout.PageSetupInfo;
import engine.word.model.SectionTable;
import engine.word.shape.ShapeCollection;
import engine.writer.model.CellRange;
import engine.writer.text.CommentModel;
import app.api.format.CharStyleData;
import app.model.attribute.FontData;
import app.model.attribute.ParagraphAttributes;
import app.model.attribute.ShadingData;
import engine.wp.link.HyperlinkItem;
import app.api.shape.FloatingShapeItem;
import app.api.shape.InlineShapeCollection;
import app.api.shape.SolidObjectCollection;
import app.model.text.AbstractTextCore;
import app.api.text.BorderStyle;
import app.api.text.BulletLevelData;
import app.api.text.FieldItem;
import app.api.text.FieldRange;
import app.api.text.ITextRange;
import app.api.text.MenuModel;
import app.api.text.ParagraphItem;
import app.api.text.Placeholder;
import app.api.text.RangeCache;
import app.api.text.RangeCursor;
import app.api.text.RowIterator;
import app.api.text.SelectionBox;
import app.api.text.Span;
import app.api.text.StateSnapshot;
import app.api.text.StyleSource;
import app.text.model.doc.TextDocument;
import app.api.text.TextReader;
import app.api.text.TextView;
import app.base.attr.FontAttributes;
import app.base.attr.ListInfo;
import app.base.attr.ParagraphAttributeSet;
import app.bridge.field.FieldLocator;
import app.bridge.span.FieldContainer;
import app.bridge.span.FieldRangeImpl;
import app.bridge.span.TextSpan;
import app.core.layout.table.TableBlock;
import app.core.layout.table.TableCell;
import app.core.model.geom.LayoutBox;
import app.text.model.doc.DocElement;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.core.cell.CellMergeUtil;
import app.core.cell.border.CellBorderLine;
import app.core.cell.border.CellBorderSet;
import app.doc.table.field.FieldMark;
import emo.system.AppContext;
import app.document.view.DocumentView;
import app.drop.ShapeHandle;
import app.util.attr.codec.AttributeCodec;
import app.util.text.ParagraphLocator;
import app.util.text.SelectionAdjuster;
import app.ribbon.state.AttributeUtils;
import app.writer.edit.CaretController;
import app.ribbon.state.FontUtils;
import app.ribbon.state.TextSelection;
import app.writer.feature.TextTools;
import app.writer.feature.annotation.AnnotationHandler;
import app.writer.feature.dialog.DialogManager;
import app.writer.feature.docprop.DocPropertyHandler;
import app.writer.feature.docprop.DocPropertyType;
import app.writer.feature.mark.MarkCollection;
import app.writer.feature.mark.MarkReference;
import app.writer.feature.picture.PictureInserter;
import app.writer.feature.style.StyleHandler;
import app.ribbon.layout.BorderInspector;
import app.writer.layout.LayoutBoxPool;
import app.writer.layout.TableLayout;
import app.writer.list.format.ListInfoBuilder;
import app.writer.list.format.ListLevelUtil;
import app.sheet.model.AttributeHolder;
import app.core.attrs.AttributeStore;
import app.writer.model.BorderLine;
import app.editor.DocumentUtil;
import app.writer.model.WriterDocument;

import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * The mode field holds 0 for a fixed span and -1 for the whole document. RANGE_MODE and
 * DOCUMENT_MODE carry the same values, but every comparison in the class uses the literals. Reads
 * of the span go through the WriterDocument position map, which turns the stored indices into
 * current document offsets.
 */
public class TextRange2 implements ITextRange {
    /**
     * View the range belongs to. The first two constructors take it from a fresh TextSpan, the
     * third receives it directly, and setView can replace it later.
     */
    private TextView view;
    // ranges[0] holds the number of ranges, start/end pairs follow from index 2
    private long[] ranges;
    /**
     * Position-map index of the start; getPositionMap().getOffset turns it into a document offset
     * on every read, and setStartOffset keeps it equal to ranges[2].
     */
    private int startIndex;
    /**
     * Position-map index of the end, kept equal to ranges[3] by setEndOffset and read back through
     * getOffset the same way as the start.
     */
    private int endIndex;
    private DocumentView documentView;
    /**
     * Created on the first getHelper call and reused afterwards.
     */
    private RangeHelper helper;
    /**
     * Built once by getCacheHelper from the offsets at that moment; later changes to the range do
     * not rebuild it.
     */
    private RangeCache cacheHelper;
    /**
     * Built once by getStyleSource and reused.
     */
    private StyleSource styleSource;
    private final int RANGE_MODE = 0;
    private final int DOCUMENT_MODE = -1;
    /**
     * Becomes -1 only through the first constructor's Long.MIN_VALUE pair, and returns to 0 when
     * setStartOffset or setEndOffset moves an end away from the document's bounds.
     */
    private int mode = 0;
    /**
     * Changed only through setDirty; nothing in this class sets it on its own edits.
     */
    private boolean dirty;
    /**
     * Created lazily by getDrawableObject and then returned on every later call.
     */
    private InlineShapeCollection drawableObject;

    /**
     * Passing Long.MIN_VALUE for both ends selects whole-document mode and leaves ranges unset
     * until ensureRange builds it. Any other pair becomes a one-pair vector. The view is taken
     * last because createSpan reads getStartPos and getEndPos, which need the range to exist.
     */
    public TextRange2(DocumentView documentView, long start, long end) {
        this.documentView = documentView;
        if (start == Long.MIN_VALUE && end == Long.MIN_VALUE) {
            mode = -1;
        } else {
            // Slot 1 of the vector is left at zero here, as in every vector this class builds.
            long[] range = new long[4];
            range[0] = 1L;
            range[2] = start;
            range[3] = end;
            // normalizeRange may hand back a different vector, so startIndex and endIndex come
            // from its first pair and not from the arguments.
            ranges = normalizeRange(range);
            startIndex = (int) ranges[2];
            endIndex = (int) ranges[3];
        }
        view = ((TextSpan) createSpan()).getView();
    }

    /**
     * Takes a caller-built vector that may hold several pairs. Only the first pair seeds
     * startIndex and endIndex, while getText and the FileFetcher calls on resolved vectors see all
     * of them.
     */
    public TextRange2(DocumentView documentView, long[] range) {
        this.documentView = documentView;
        ranges = normalizeRange(range);
        startIndex = (int) ranges[2];
        endIndex = (int) ranges[3];
        view = ((TextSpan) createSpan()).getView();
    }

    /**
     * Uses the given view as is and, unlike the other two constructors, builds no TextSpan.
     */
    public TextRange2(DocumentView documentView, TextView textView, long start, long end) {
        this.documentView = documentView;
        view = textView;
        long[] range = new long[4];
        range[0] = 1L;
        range[2] = start;
        range[3] = end;
        ranges = normalizeRange(range);
        startIndex = (int) ranges[2];
        endIndex = (int) ranges[3];
    }

    @Override
    public DocumentView getDocument() {
        return documentView;
    }

    @Override
    public void setView(TextView textView) {
        view = textView;
    }

    // In whole-document mode the range is rebuilt to span the complete document
    private boolean ensureRange(long[] vect) {
        // Runs on every call in whole-document mode, so the range always follows the document's
        // current end. The rebuilt vector also replaces the argument for the length check below.
        if (mode == -1) {
            long[] whole = new long[4];
            whole[0] = 1L;
            whole[3] = documentView.getModel().getEnd(0L);
            ranges = normalizeRange(whole);
            vect = ranges;
            startIndex = (int) vect[2];
            endIndex = (int) vect[3];
        }
        // A count of 1 needs at least 4 slots and a count of 3 needs 8. A shorter vector makes
        // most callers skip their work or return a default value.
        long count = vect[0];
        if (vect.length >= count * 2L + 2L) {
            return true;
        }
        return false;
    }

    public RangeHelper getHelper() {
        // Lazily built and bound to this range.
        if (helper == null) {
            helper = new RangeHelper(documentView, this);
        }
        return helper;
    }

    @Override
    public void copy() {
        // Copies all resolved pairs, then calls update(1) on the controller's action manager; cut
        // does the same, delete and the other edits do not.
        if (ensureRange(ranges)) {
            long[] vect = resolveRange(ranges);
            FileFetcher.copy(documentView, vect);
            documentView.getController().getActionManager().update(1);
        }
    }

    @Override
    public void cut() {
        if (ensureRange(ranges)) {
            // Same flow as copy, with FileFetcher.cut doing the work on the resolved pairs.
            long[] vect = resolveRange(ranges);
            FileFetcher.cut(documentView, vect);
            documentView.getController().getActionManager().update(1);
        }
    }

    @Override
    public void delete() {
        if (ensureRange(ranges)) {
            // Deletes the resolved pairs; no action-manager update follows.
            long[] vect = resolveRange(ranges);
            FileFetcher.delete(documentView, vect);
        }
    }

    @Override
    public void indent(int unit) {
        if (ensureRange(ranges)) {
            // The unit is passed through unchanged to FileFetcher.indent.
            long[] vect = resolveRange(ranges);
            FileFetcher.indent(documentView, vect, unit);
        }
    }

    /**
     * Places the caret at the resolved start, may trim the end by one position, then hands the
     * vector to FileFetcher.removeRanges.
     */
    @Override
    public void normalizeSelection() {
        if (ensureRange(ranges)) {
            // Any shape selection is cleared unless the start lies in the story type this constant
            // stands for.
            if (DocumentUtil.getStoryType(ranges[2]) != 5764607523034234880L) {
                documentView.getShapeSelection().deSelectAll(true);
            }
            long[] vect = resolveRange(ranges);
            // Caret placement and end trimming only happen when resolution produced at least one
            // pair.
            if (vect != null && vect[0] > 0L) {
                documentView.getCaret().setDot(vect[2]);
                long end = vect[3];
                DocumentModel doc = documentView.getModel();
                // In a non-zero edit mode, a range covering whole paragraphs and ending exactly at
                // its last paragraph's end offset is pulled back one position to leave the final
                // paragraph mark out; an end of 120 on a paragraph ending at 120 becomes 119.
                // Empty ranges and ends that ParagraphLocator reports as a paragraph end or cell
                // end keep their value.
                if (AppContext.getEditMode(doc) != 0 && AttributeUtils.isFullParagraphs(doc, vect[2], end) && vect[2] != end
                        && doc.getParagraph(end - 1L).getEndOffset(doc) == end
                        && !ParagraphLocator.isParagraphEnd(end, doc) && !ParagraphLocator.isCellEnd(end - 1L, doc)) {
                    int kind = doc.getAttributes().getParagraphKind(doc.getParagraph(end - 1L).getAttributeId());
                    // Paragraphs of kind -48 or 1 keep their full end.
                    if (kind != -48 && kind != 1) {
                        vect[3] = end - 1L;
                    }
                }
            }
            // The resolved, possibly trimmed vector goes to FileFetcher.removeRanges.
            FileFetcher.removeRanges(documentView, vect);
        }
    }

    @Override
    public void justify() {
        if (ensureRange(ranges)) {
            long[] vect = resolveRange(ranges);
            FileFetcher.justify(documentView, vect);
        }
    }

    @Override
    public void format() {
        if (ensureRange(ranges)) {
            long[] vect = resolveRange(ranges);
            FileFetcher.format(documentView, vect);
        }
    }

    @Override
    public FontData getContent() {
        // Font data across all resolved pairs; a too-short vector yields a fresh, empty
        // FontAttributes.
        if (ensureRange(ranges)) {
            long[] vect = resolveRange(ranges);
            return FileFetcher.getFontData(documentView, vect);
        }
        return new FontAttributes();
    }

    @Override
    public FontData getRangeContent() {
        if (ensureRange(ranges)) {
            WriterDocument doc = (WriterDocument) documentView.getModel();
            // Reads only the first pair and converts its indices to offsets itself, unlike
            // getContent, which resolves the whole vector through FileFetcher.
            long start = doc.getPositionMap().getOffset((int) ranges[2]);
            long end = doc.getPositionMap().getOffset((int) ranges[3]);
            return FileFetcher.getFontDataBetween(documentView, start, end);
        }
        return new FontAttributes();
    }

    @Override
    public FontData getContentAtStart() {
        if (ensureRange(ranges)) {
            long start = ((WriterDocument) documentView.getModel()).getPositionMap().getOffset((int) ranges[2]);
            // Queries the empty span start..start, so the result describes the single position at
            // the range start.
            return FileFetcher.getFontDataBetween(documentView, start, start);
        }
        return new FontAttributes();
    }

    @Override
    public void setContent(FontData fontData, boolean delta) {
        if (ensureRange(ranges)) {
            long[] vect = resolveRange(ranges);
            // Delta mode works on a clone marked as a delta, leaving the caller's object
            // untouched; the cast requires fontData to be a FontAttributes in that case.
            if (delta) {
                FontData deltaFontData = (FontData) ((FontAttributes) fontData).clone();
                deltaFontData.markAsDelta();
                FileFetcher.setFontData(documentView, vect, deltaFontData, delta);
            } else {
                FileFetcher.setFontData(documentView, vect, fontData, delta);
            }
        }
    }

    @Override
    public ParagraphAttributes getBounds() {
        // Reads from the first paragraph's start to the last paragraph's end in getTableModel, so
        // partly covered paragraphs count whole. The ensureRange result is not checked here.
        ensureRange(ranges);
        ParagraphCollection tableModel = getTableModel();
        ParagraphItem first = tableModel.first();
        ParagraphItem last = tableModel.last();
        return FileFetcher.getParagraphAttributes(documentView, first.getStart(), last.getEnd());
    }

    @Override
    public void setBounds(ParagraphAttributes attributes, boolean delta) {
        ensureRange(ranges);
        ParagraphCollection tableModel = getTableModel();
        if (delta) {
            // As in setContent, a delta works on a marked clone and needs a ParagraphAttributeSet
            // argument.
            ParagraphAttributes deltaParagraphAttributes = (ParagraphAttributes) ((ParagraphAttributeSet) attributes).clone();
            deltaParagraphAttributes.markAsDelta();
            // Applies to every paragraph of the range, indexes 0 through count - 1.
            tableModel.setAttributes(0, tableModel.count() - 1, deltaParagraphAttributes, delta);
        } else {
            tableModel.setAttributes(0, tableModel.count() - 1, attributes, delta);
        }
    }

    @Override
    public void insertAfter(String text, FontData styleData) {
        if (ensureRange(ranges)) {
            WriterDocument doc = (WriterDocument) documentView.getModel();
            // The caret moves to the range start, the text goes in at the clamped end, and
            // updateCursor then stretches the range over the new text.
            long end = doc.getPositionMap().getOffset((int) ranges[3]);
            long start = doc.getPositionMap().getOffset((int) ranges[2]);
            documentView.getCaret().setDot(start);
            long insertPos = clampEnd(end);
            FileFetcher.insertText(documentView, insertPos, text, styleData);
            updateCursor(start, insertPos, text.length(), doc);
        }
    }

    @Override
    public void insertAtCursor(String text, FontData styleData) {
        if (ensureRange(ranges)) {
            WriterDocument doc = (WriterDocument) documentView.getModel();
            long start = doc.getPositionMap().getOffset((int) ranges[2]);
            // Text goes in at the range start; moveCursorBack then pulls the start back by the
            // text length so the range takes the text in.
            FileFetcher.insertText(documentView, start, text, styleData);
            moveCursorBack(start, text.length(), doc);
        }
    }

    @Override
    public void insertBefore(String text) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        doc.getPositionMap().getOffset(startIndex);
        doc.getPositionMap().getOffset(endIndex);
        // Model handler 0 serves as a MarkCollection that records the inserted span.
        MarkCollection mapCollection = (MarkCollection) doc.getHandler(0);
        // Null or empty text changes nothing beyond the ensureRange call.
        if (text != null && text.length() > 0) {
            // beginEdit and endEdit bracket both the insertion and the mark.
            documentView.beginEdit();
            insertAtCursor(text, null);
            // Read again after insertion because insertAtCursor has moved startIndex. The mark
            // covers start to start + length, so 25 to 31 for six characters.
            long start = doc.getPositionMap().getOffset(startIndex);
            long end = start + text.length();
            mapCollection.addMark(start, end);
            documentView.endEdit();
            // The caret ends up right after the inserted text.
            documentView.getCaret().setDot(end);
        }
    }

    @Override
    public void appendText(String text) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        MarkCollection mapCollection = (MarkCollection) doc.getHandler(0);
        if (text != null && text.length() > 0) {
            documentView.beginEdit();
            // The insertion point is taken before insertAfter so the mark starts where the text
            // went in. newEnd is read afterwards, once updateCursor has moved endIndex.
            long insertPos = clampEnd(end);
            insertAfter(text, null);
            long newEnd = doc.getPositionMap().getOffset(endIndex);
            mapCollection.addMark(insertPos, newEnd);
            documentView.endEdit();
            documentView.getCaret().setDot(newEnd);
        }
    }

    @Override
    public String getText() {
        StringBuffer buffer = new StringBuffer();
        if (ensureRange(ranges)) {
            // Concatenates the text of every pair with no separator; pairs 0-5 and 10-12 give 5 +
            // 2 = 7 characters.
            for (int i = 0; i < ranges[0]; i++) {
                int pairIndex = i * 2 + 2;
                WriterDocument doc = (WriterDocument) documentView.getModel();
                long start = doc.getPositionMap().getOffset((int) ranges[pairIndex]);
                long end = doc.getPositionMap().getOffset((int) ranges[pairIndex + 1]);
                buffer.append(DocumentUtil.getText(getDocumentApp().getModel(), start, end - start));
            }
            return buffer.toString();
        }
        return "";
    }

    @Override
    public void replaceText(String text) {
        ensureRange(ranges);
        // The font is captured before normalizeSelection acts on the range, so the new text takes
        // on the old text's format. An empty range uses the font at its start instead.
        long start = getStartPos();
        long end = getEndPos();
        getContentAtOffset(0L);
        FontData fontData;
        if (start != end) {
            fontData = getContent();
        } else {
            fontData = FileFetcher.getFontDataAt(documentView, getStartPos());
        }
        normalizeSelection();
        insertAtCursor(text, fontData);
    }

    @Override
    public void replaceSelection(String text, FontData styleData) {
        // normalizeSelection runs first, then the text goes in at the clamped end through
        // insertAfter.
        normalizeSelection();
        insertAfter(text, styleData);
    }

    @Override
    public void clearContent() {
        if (ensureRange(ranges)) {
            long[] vect = resolveRange(ranges);
            // Character content is cleared first, then paragraphs, both over the same resolved
            // vector.
            FileFetcher.clearContent(documentView, vect);
            FileFetcher.clearParagraphs(documentView, vect);
        }
    }

    @Override
    public void setStyle(int styleId) {
        if (ensureRange(ranges)) {
            long[] vect = resolveRange(ranges);
            FileFetcher.applyStyle(documentView, vect, styleId);
        }
    }

    @Override
    public void insertNewline() {
        if (ensureRange(ranges)) {
            WriterDocument doc = (WriterDocument) documentView.getModel();
            // The newline takes the font found at the clamped end and counts as one position when
            // updateCursor widens the range.
            long start = doc.getPositionMap().getOffset((int) ranges[2]);
            long insertPos = clampEnd(doc.getPositionMap().getOffset((int) ranges[3]));
            FontData fontData = FileFetcher.getFontDataBetween(documentView, insertPos, insertPos);
            FileFetcher.insertText(documentView, insertPos, "\n", fontData);
            updateCursor(start, insertPos, 1L, doc);
        }
    }

    @Override
    public void insertLineBreak() {
        if (ensureRange(ranges)) {
            WriterDocument doc = (WriterDocument) documentView.getModel();
            long start = doc.getPositionMap().getOffset((int) ranges[2]);
            // The break goes in at the range start with the font found there, and moveCursorBack
            // pulls the start back by one.
            FontData fontData = FileFetcher.getFontDataBetween(documentView, start, start);
            FileFetcher.insertText(documentView, start, "\n", fontData);
            moveCursorBack(start, 1L, doc);
        }
    }

    @Override
    public FloatingShapeItem addTextShape(String text, float x, float y) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long insertPos = clampEnd(doc.getPositionMap().getOffset(endIndex));
        // The shape is anchored at the clamped range end and counted as one position when the
        // range is widened.
        FloatingShapeItem floatingShape = FileFetcher.addTextShape(documentView, insertPos, text, x, y);
        updateCursor(start, insertPos, 1L, doc);
        return floatingShape;
    }

    @Override
    public FloatingShapeItem addTextShapeAtCursor(String text, float x, float y) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        // Anchors at the range start and pulls the start back by one position afterwards.
        FloatingShapeItem floatingShape = FileFetcher.addTextShape(documentView, start, text, x, y);
        moveCursorBack(start, 1L, doc);
        return floatingShape;
    }

    @Override
    public void placeText(String text, float x, float y) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long insertPos = clampEnd(doc.getPositionMap().getOffset(endIndex));
        // Same pattern as addTextShape without returning the created item.
        FileFetcher.placeText(documentView, insertPos, text, x, y);
        updateCursor(start, insertPos, 1L, doc);
    }

    @Override
    public void placeTextAtCursor(String text, float x, float y) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        FileFetcher.placeText(documentView, start, text, x, y);
        moveCursorBack(start, 1L, doc);
    }

    @Override
    public void drawStyledText(String text, float x, float y) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long insertPos = clampEnd(doc.getPositionMap().getOffset(endIndex));
        // Drawn at the clamped end and counted as one position for updateCursor.
        FileFetcher.drawStyledText(documentView, insertPos, text, x, y);
        updateCursor(start, insertPos, 1L, doc);
    }

    @Override
    public void drawStyledTextAtCursor(String text, float x, float y) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        FileFetcher.drawStyledText(documentView, start, text, x, y);
        moveCursorBack(start, 1L, doc);
    }

    @Override
    public void insertFirst(String text, FontData styleData) {
        // Unlike insertLast, this returns early when the vector is too short.
        if (!ensureRange(ranges)) {
            return;
        }
        WriterDocument doc = (WriterDocument) documentView.getModel();
        // Text goes in at the clamped end through insertTextAt. setEndOffset then re-derives
        // endIndex from its current offset and stores it in ranges[3].
        long insertPos = clampEnd(doc.getPositionMap().getOffset((int) ranges[3]));
        FileFetcher.insertTextAt(documentView, insertPos, 0L, text, styleData);
        setEndOffset(doc.getPositionMap().getOffset((int) ranges[3]));
    }

    @Override
    public void insertLast(String text, FontData styleData) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset((int) ranges[2]);
        // Text goes in at the range start, and setStartOffset re-derives startIndex and ranges[2]
        // from the start's current offset.
        FileFetcher.insertTextAt(documentView, start, 0L, text, styleData);
        setStartOffset(doc.getPositionMap().getOffset((int) ranges[2]));
    }

    @Override
    public void collapse() {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // Selects the whole span from start to end, first clearing any shape selection outside the
        // story type the constant stands for.
        if (DocumentUtil.getStoryType(start) != 5764607523034234880L) {
            documentView.getShapeSelection().deSelectAll(true);
        }
        documentView.select(start, end);
    }

    @Override
    public void removeWithFlag(boolean flag) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        if (DocumentUtil.getStoryType(start) != 5764607523034234880L) {
            documentView.getShapeSelection().deSelectAll(true);
        }
        // The flag is passed through unchanged to FileFetcher.removeRange.
        FileFetcher.removeRange(documentView, start, end, flag);
    }

    @Override
    public BorderData getBorder() {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // Passes 0 as the last argument to FileFetcher.getBorder.
        return FileFetcher.getBorder(documentView, start, end, 0);
    }

    @Override
    public void setBorder(BorderData borderData) {
        if (ensureRange(ranges)) {
            long[] vect = resolveRange(ranges);
            FileFetcher.setBorder(documentView, vect, borderData);
        }
    }

    @Override
    public ShadingData getFill() {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // Like getBorder, passes 0 as the last argument.
        return FileFetcher.getShading(documentView, start, end, 0);
    }

    @Override
    public void setFill(ShadingData fillData) {
        if (!ensureRange(ranges)) {
            return;
        }
        long[] vect = resolveRange(ranges);
        FileFetcher.setShading(documentView, vect, fillData);
    }

    @Override
    public void setVisible(boolean visible) {
        if (!ensureRange(ranges)) {
            return;
        }
        long[] vect = resolveRange(ranges);
        FileFetcher.setVisible(documentView, vect, visible);
    }

    @Override
    public HyperlinkItem getPrintFormat() {
        ensureRange(ranges);
        long start = ((WriterDocument) documentView.getModel()).getPositionMap().getOffset(startIndex);
        // Reads the hyperlink at the start offset only.
        return FileFetcher.getHyperlink(documentView, start);
    }

    @Override
    public void setPrintFormat(HyperlinkItem element) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // Applies the link over end - start characters beginning at the start.
        FileFetcher.setHyperlink(documentView, start, end - start, element);
    }

    @Override
    public void clearFormat() {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        FileFetcher.clearFormat(documentView, start, end);
    }

    @Override
    public void setFont(Placeholder font) {
        ensureRange(ranges);
        // The placeholder's value is applied as the font name across the span.
        String fontName = font.getValue();
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        FileFetcher.setFontName(documentView, start, end - start, fontName);
    }

    @Override
    public void setColor(Color color) {
        if (!ensureRange(ranges)) {
            return;
        }
        long[] vect = resolveRange(ranges);
        FileFetcher.setColor(documentView, vect, color);
    }

    @Override
    public void toggleBold() {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // Passes a length, not an end offset, to the toggle.
        FileFetcher.toggleBold(documentView, start, end - start);
    }

    @Override
    public void toggleUnderline() {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        FileFetcher.toggleUnderline(documentView, start, end - start);
    }

    @Override
    public BulletLevelData getCellAt(int paragraphIndex, int columnIndex) {
        // Returns null for any indexes.
        return null;
    }

    @Override
    public BulletLevelData[] getCells(int startIndex, int endIndex) {
        // Returns null for any indexes.
        return null;
    }

    @Override
    public ParagraphCollection getTableModel() {
        ensureRange(ranges);
        // Builds a new ActionList over the raw indices on each call. getBounds, setBounds and
        // isAtRangeEnd all read paragraphs through it.
        return new ActionList(startIndex, endIndex, documentView);
    }

    @Override
    public void removeContent() {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // Removes end - start characters from the start.
        FileFetcher.removeContent(documentView, start, end - start);
    }

    @Override
    public void insertField(int fieldType, String fieldName, FontData styleData) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long insertPos = clampEnd(doc.getPositionMap().getOffset(endIndex));
        // The field is inserted at the clamped end. The length of its text widens the range, and a
        // null field widens it by zero.
        FieldMark field = FileFetcher.insertField(documentView, insertPos, insertPos, fieldType, fieldName, styleData);
        String text = "";
        if (field != null) {
            long fieldStart = field.getStart(doc);
            // End minus start minus one: a field spanning 40 to 50 yields 9 characters of text.
            text = doc.getText(fieldStart, field.getEnd(doc) - fieldStart - 1L);
        }
        updateCursor(start, insertPos, text.length(), doc);
    }

    @Override
    public void insertFieldAt(int fieldType, String fieldName, FontData styleData) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        // Inserted at the start; the field's text length is then taken off the start through
        // moveCursorBack.
        FieldMark field = FileFetcher.insertField(documentView, start, start, fieldType, fieldName, styleData);
        String text = "";
        if (field != null) {
            long fieldStart = field.getStart(doc);
            text = doc.getText(fieldStart, field.getEnd(doc) - fieldStart - 1L);
        }
        moveCursorBack(start, text.length(), doc);
    }

    @Override
    public void findText(String text, boolean value, boolean isSource, FontData styleData) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long insertPos = clampEnd(doc.getPositionMap().getOffset(endIndex));
        // Searches from the clamped end. The length of the returned string, or 0 for null, feeds
        // updateCursor.
        String found = FileFetcher.findText(documentView, insertPos, text, value, isSource, styleData);
        updateCursor(start, insertPos, found == null ? 0 : found.length(), doc);
    }

    @Override
    public void findTextAtCursor(String text, boolean value, boolean isSource, FontData styleData) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        // Searches from the start, and the returned length moves the start back.
        String found = FileFetcher.findText(documentView, start, text, value, isSource, styleData);
        moveCursorBack(start, found == null ? 0 : found.length(), doc);
    }

    @Override
    public void replaceAll(String text, boolean value, boolean isSource, FontData styleData) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long insertPos = clampEnd(doc.getPositionMap().getOffset(endIndex));
        // Starts at the clamped end. The replaced string's length, or 0 for null, widens the
        // range.
        String replaced = FileFetcher.replaceAll(documentView, insertPos, text, value, isSource, styleData);
        updateCursor(start, insertPos, replaced == null ? 0 : replaced.length(), doc);
    }

    @Override
    public void replaceAllAtCursor(String replaceText, boolean value, boolean isSource, FontData styleData) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        // Starts at the range start, and the replaced length moves the start back.
        String replaced = FileFetcher.replaceAll(documentView, start, replaceText, value, isSource, styleData);
        moveCursorBack(start, replaced == null ? 0 : replaced.length(), doc);
    }

    @Override
    public void moveParagraphUp() throws Exception {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // Story kind 5 throws before anything moves.
        if (AttributeUtils.getStoryKind(start) == 5) {
            throw new Exception("It'snt move up paragraph in textbox");
        }
        FileFetcher.moveParagraphUp(documentView, start, end - start);
    }

    @Override
    public void moveParagraphDown() throws Exception {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // The same story kind 5 check as moveParagraphUp guards the downward move.
        if (AttributeUtils.getStoryKind(start) == 5) {
            throw new Exception("It'snt move up paragraph in textbox");
        }
        FileFetcher.moveParagraphDown(documentView, start, end - start);
    }

    @Override
    public Vector getParagraphs() {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // The result always has two entries: the level array, or null, and an Integer type.
        Vector result = new Vector<>();
        // The span is passed as plain offsets here rather than resolved through FileFetcher.
        long[] vect = new long[4];
        vect[0] = 1L;
        vect[2] = start;
        vect[3] = end;
        DocumentModel model = documentView.getModel();
        AttributeHolder docAttr = model.getAttributes();
        ListInfo headerInfo = ListInfoBuilder.build(documentView, vect, false, 0, -1);
        int type = -1;
        int index = headerInfo.getListIndex();
        boolean empty = headerInfo.isEmpty();
        // Level definitions are read from the attribute table only for a real, non-empty list.
        if (index > -1 && !empty) {
            CellBorderSet headerBorder = (CellBorderSet) AttributeStore.getAttribute(model.getAttributeTable(), 52, index);
            // A single-level list yields one level and any other nine, read from attributes 53
            // upward at the list index.
            int count = headerBorder.isSingleLevel() ? 1 : 9;
            CellBorderLine[] crossBorders = new CellBorderLine[count];
            for (int i = 0; i < count; i++) {
                // Each level is cloned before prepareLevel sees it, so the object stored in the
                // attribute table is not the one passed on.
                crossBorders[i] = (CellBorderLine) ((CellBorderLine) AttributeStore.getAttribute(model.getAttributeTable(), 53 + i, index)).clone();
                ListLevelUtil.prepareLevel(documentView.getAppWindow(), model.getAttributes(), crossBorders[i]);
            }
            headerInfo.setLevels(crossBorders);
            // A level of -1 is read as level 0.
            byte level = headerInfo.getLevel() == -1 ? (byte) 0 : headerInfo.getLevel();
            // Type 2 for a nine-level list of list type 0; otherwise 0 when the current level's
            // type is 23 and 1 for any other type.
            if (headerBorder.getListType() == 0 && count == 9) {
                type = 2;
            } else {
                type = crossBorders[level].getType() == 23 ? 0 : 1;
            }
        }
        // No list gives [null, -1].
        if (type == -1) {
            result.add(null);
            result.add(new Integer(-1));
            return result;
        }
        CellBorderLine[] levels = headerInfo.getLevels();
        int length = levels.length;
        BulletLevelData[] borders = new BulletLevelData[length];
        // Levels are cloned again so the returned array is separate from headerInfo. Levels
        // without font data get one built from the document attributes.
        for (int i = 0; i < length; i++) {
            borders[i] = (CellBorderLine) levels[i].clone();
            if (borders[i].getFontData() == null) {
                FontAttributes fontData = ListLevelUtil.createFontData(docAttr, (CellBorderLine) borders[i]);
                borders[i].setFontData(fontData);
            }
        }
        result.add(borders);
        result.add(new Integer(type));
        return result;
    }

    @Override
    public int[] getColumns(byte direction) {
        ensureRange(ranges);
        long start = ((WriterDocument) documentView.getModel()).getPositionMap().getOffset(startIndex);
        DocumentModel doc = documentView.getModel();
        // Columns come from the paragraph at the start in the given direction.
        return doc.getAttributes().getColumns(doc.getParagraph(start), direction);
    }

    @Override
    public byte getAlignment() {
        ensureRange(ranges);
        long start = ((WriterDocument) documentView.getModel()).getPositionMap().getOffset(startIndex);
        DocumentModel doc = documentView.getModel();
        AttributeHolder attrHolder = doc.getAttributes();
        DocElement docElement = doc.getParagraph(start);
        int listId = attrHolder.getListId(docElement);
        // A negative list id means no list, and the level is then -1. The level is returned only
        // when CellMergeUtil accepts it; otherwise the result is -1.
        byte level = listId < 0 ? (byte) -1 : attrHolder.getListLevel(docElement);
        if (CellMergeUtil.isValidLevel(doc, listId, level)) {
            return level;
        }
        return -1;
    }

    @Override
    public void setParagraphStyle(BulletLevelData styleData, boolean z, int j) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        BulletLevelData[] bulletLevelItems = new BulletLevelData[1];
        bulletLevelItems[0] = styleData;
        // Applies a single level: type 23 selects border set 1 and any other type 2, with the line
        // argument fixed at 1.
        int borderSet = styleData.getType() == 23 ? 1 : 2;
        FileFetcher.applyBulletLevels(documentView, start, end - start, bulletLevelItems, z, j, (byte) borderSet, 1);
    }

    @Override
    public void applyParagraphStyles(BulletLevelData[] bulletLevelItems, boolean z, int j, int borderSet, int line) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // Passes the caller's level array, border set and line through unchanged, over end - start
        // characters.
        FileFetcher.applyBulletLevels(documentView, start, end - start, bulletLevelItems, z, j, (byte) borderSet, line);
    }

    @Override
    public long getStart() {
        ensureRange(ranges);
        // The absolute offset is reduced to a position within its story.
        long start = ((WriterDocument) this.documentView.getModel()).getPositionMap().getOffset(startIndex);
        int kind = AttributeUtils.getStoryKind(start);
        AbstractTextCore textCore = this.documentView.getObjectManager().getTextCore(start);
        if (kind != 0) {
            // Other non-main stories subtract their text core's offset, so a text box core at 5000
            // turns offset 5012 into 12.
            long delta = textCore.getOffset();
            // header (3) and footer (4) text is measured from the first section's header or footer
            if (kind == 3 || kind == 4) {
                delta = kind == 3 ? this.documentView.getObjectManager().getSection(0).getHeader(0).getOffset()
                        : this.documentView.getObjectManager().getSection(0).getFooter(0).getOffset();
            }
            start -= delta;
        }
        return start;
    }

    @Override
    public long getEnd() {
        ensureRange(ranges);
        // Same story-relative conversion as getStart, applied to the end offset.
        long end = ((WriterDocument) this.documentView.getModel()).getPositionMap().getOffset(endIndex);
        int kind = AttributeUtils.getStoryKind(end);
        AbstractTextCore textCore = this.documentView.getObjectManager().getTextCore(end);
        if (kind != 0) {
            long delta = textCore.getOffset();
            if (kind == 3 || kind == 4) {
                delta = kind == 3 ? this.documentView.getObjectManager().getSection(0).getHeader(0).getOffset()
                        : this.documentView.getObjectManager().getSection(0).getFooter(0).getOffset();
            }
            end -= delta;
        }
        return end;
    }

    @Override
    public long getStartPos() {
        ensureRange(ranges);
        // Absolute document offset of the start, without the story adjustment done by getStart.
        return ((WriterDocument) documentView.getModel()).getPositionMap().getOffset(startIndex);
    }

    @Override
    public long getEndPos() {
        ensureRange(ranges);
        // Absolute document offset of the end.
        return ((WriterDocument) documentView.getModel()).getPositionMap().getOffset(endIndex);
    }

    @Override
    public ITextRange setRange(long startPos, long endPos) {
        // Both ends go through setStartOffset and setEndOffset, so ranges[2]/[3] follow the new
        // span and whole-document mode is left when the span no longer covers the document.
        ensureRange(ranges);
        setStartOffset(startPos);
        setEndOffset(endPos);
        return this;
    }

    @Override
    public SelectionBox getSelectionRange() {
        ensureRange(ranges);
        long start = ((WriterDocument) documentView.getModel()).getPositionMap().getOffset(startIndex);
        // The selection box is built from the start offset only.
        return new SelectionRange(documentView, start);
    }

    @Override
    public void setSelectionRange(SelectionBox selectionBox) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // Applies the box over end - start characters from the start.
        FileFetcher.setSelectionBox(documentView, selectionBox, start, end - start);
    }

    public DocumentView getDocumentApp() {
        return documentView;
    }

    @Override
    public void insertAtOffset(long offset, long itemLen, FontData itemData, boolean delta) {
        ensureRange(ranges);
        // Applies itemData to itemLen characters from the range start plus offset; offset 3 on a
        // range starting at 100 with itemLen 4 covers 103 to 107.
        long pos = ((WriterDocument) documentView.getModel()).getPositionMap().getOffset(startIndex) + offset;
        if (delta) {
            FontData deltaFontData = (FontData) ((FontAttributes) itemData).clone();
            deltaFontData.markAsDelta();
            FileFetcher.setFontDataAt(documentView, pos, itemLen, deltaFontData, delta);
        } else {
            FileFetcher.setFontDataAt(documentView, pos, itemLen, itemData, delta);
        }
    }

    @Override
    public void deleteAtOffset(long offset, long length) {
        // Position is start plus offset, so offset 5 on a range starting at 200 deletes from 205.
        long pos = ((WriterDocument) documentView.getModel()).getPositionMap().getOffset(startIndex) + offset;
        FileFetcher.deleteText(documentView, pos, length);
    }

    @Override
    public void insertAt(long offset, String text, FontData fontData) {
        // Offsets of 0 or less go to insertAtCursor at the range start; offsets at or past the end
        // of getText() go to insertAfter at the range end. For example, with 10 characters, offsets
        // 10 and above do. Only offsets strictly between use start + offset.
        if (offset <= 0L) {
            insertAtCursor(text, fontData);
        } else if (offset >= getText().length()) {
            insertAfter(text, fontData);
        } else {
            // Strictly inside the text, the insertion lands at start + offset and leaves the range
            // ends as they are.
            long pos = ((WriterDocument) documentView.getModel()).getPositionMap().getOffset(startIndex) + offset;
            FileFetcher.insertText(documentView, pos, text, fontData);
        }
    }

    @Override
    public FontData getContentAtOffset(long offset) {
        // Font at start + offset; replaceText calls this with 0.
        long pos = ((WriterDocument) documentView.getModel()).getPositionMap().getOffset(startIndex) + offset;
        return FileFetcher.getFontDataAt(documentView, pos);
    }

    public RangeCursor createCursor(DocumentView docApp) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) docApp.getModel();
        // Returns a TextCursor bound to this range and the given view.
        return new TextCursor(docApp, this);
    }

    private static void collectSections(ArrayList sections, ArrayList sectionRanges, DocumentModel model, long startPos, long endPos) {
        Object unusedFirst = null;
        Object unusedSecond = null;
        do {
            DocElement docSection = model.getSection(startPos);
            SectionRange sectionRange = new SectionRange();
            short[] attrIds = docSection.getAttributeIds();
            int visible = 1;
            if (attrIds != null && (AttributeCodec.getValue(attrIds, 16043) & 2) == 2) {
                visible = 0;
            }
            if (visible != 0) {
                sectionRanges.add(sectionRange);
                sections.add(model.getText(model.getSectionStart(startPos), model.getSectionEnd(startPos) - model.getSectionStart(startPos)));
            }
            startPos = model.getSectionEnd(startPos);
        } while (startPos < endPos);
    }

    @Override
    public void setStartOffset(long start) {
        ensureRange(ranges);
        // Converts the offset to a position-map index and stores it in both startIndex and
        // ranges[2].
        startIndex = ((WriterDocument) documentView.getModel()).getPositionMap().getIndex(start, true);
        ranges[2] = startIndex;
        // Whole-document mode ends only when the start moves off 0. Setting 0 keeps the mode, and
        // the next ensureRange rebuilds the full span anyway.
        if (mode == -1 && start != 0L) {
            mode = 0;
        }
    }

    @Override
    public void setEndOffset(long end) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        endIndex = doc.getPositionMap().getIndex(end, true);
        ranges[3] = endIndex;
        // Likewise the end must differ from the document end: with a document ending at 900,
        // setEndOffset(900) keeps document mode.
        if (mode == -1 && end != doc.getEnd(0L)) {
            mode = 0;
        }
    }

    @Override
    public boolean isDirty() {
        return dirty;
    }

    @Override
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void applyToDocument(DocumentView docApp, int value) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) docApp.getModel();
        // Reads the offsets from this range's indices through the given view's model, not through
        // the stored view.
        FileFetcher.applyToDocument(docApp, doc.getPositionMap().getOffset(startIndex), doc.getPositionMap().getOffset(endIndex), value);
    }

    @Override
    public void insertPair(String text, String retValue) {
        ensureRange(ranges);
        long start = ((WriterDocument) documentView.getModel()).getPositionMap().getOffset(startIndex);
        // The pair is inserted at the start with the font found there.
        FontData fontData = FileFetcher.getFontDataAt(documentView, start);
        FileFetcher.insertPair(documentView, start, text, fontData, retValue);
    }

    private boolean isAtRangeEnd(long offset) {
        ensureRange(ranges);
        // True only when the offset equals the end of the last paragraph in the range's paragraph
        // list, not the range's own end.
        if (offset == getTableModel().last().getEnd()) {
            return true;
        }
        return false;
    }

    /**
     * Widens the range after an insertion of move positions at insertPos. It relies on the current
     * offsets of startIndex and endIndex after the insertion.
     */
    private void updateCursor(long start, long insertPos, long move, WriterDocument doc) {
        // At the last paragraph's end, only an empty range is adjusted, by moving its start back;
        // a non-empty range keeps both ends.
        if (isAtRangeEnd(insertPos)) {
            if (insertPos - start == 0L) {
                setStartOffset(doc.getPositionMap().getOffset(startIndex) - move);
            }
        } else if (insertPos - start == 0L) {
            // An empty range elsewhere also moves its start back to startIndex's current offset
            // minus move, so 45 - 5 gives 40.
            setStartOffset(doc.getPositionMap().getOffset(startIndex) - move);
        } else {
            // A non-empty range sets its end right after the inserted text, so insertPos 100 with
            // 7 characters gives 107.
            setEndOffset(insertPos + move);
        }
    }

    private void moveCursorBack(long start, long move, WriterDocument doc) {
        ensureRange(ranges);
        // The start argument is not read; the new start is startIndex's current offset minus move.
        setStartOffset(doc.getPositionMap().getOffset(startIndex) - move);
    }

    @Override
    public float measureWidth() {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // Measures the span from the start offset to the end offset.
        return FileFetcher.measureWidth(documentView, start, end);
    }

    @Override
    public void setSpacing(float spacing) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // Passes start and end offsets, not a length.
        FileFetcher.setSpacing(documentView, start, end, spacing);
    }

    @Override
    public void refresh() {
        ensureRange(ranges);
        long start = ((WriterDocument) documentView.getModel()).getPositionMap().getOffset(startIndex);
        // Refreshes from the start offset only.
        FileFetcher.refresh(documentView, start);
    }

    @Override
    public void applyBorderStyle(BorderStyle borderStyle) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // The border style covers end - start characters from the start.
        FileFetcher.applyBorderStyle(documentView, start, end - start, borderStyle);
    }

    @Override
    public CharStyleData getCharStyle() {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // Passes a length, while setCharStyle below passes an end offset.
        return FileFetcher.getCharStyle(documentView, start, end - start);
    }

    @Override
    public void setCharStyle(CharStyleData blockData) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // Takes start and end offsets.
        FileFetcher.setCharStyle(documentView, start, end, blockData);
    }

    @Override
    public void setProperty(String id, String label) {
        ensureRange(ranges);
        // Document property handler 17 is used; a null or unknown id does nothing.
        DocPropertyHandler op = (DocPropertyHandler) documentView.getModel().getHandler(17);
        Vector vvc = new Vector<>();
        if (id != null && op.contains(id)) {
            vvc.clear();
            boolean linked = DocPropertyType.isLinked(op.getValue(id));
            // Vector layout: id, label, whether the current value is linked, then true.
            vvc.add(0, id);
            vvc.add(1, label);
            vvc.add(2, Boolean.valueOf(linked));
            vvc.add(3, Boolean.valueOf(true));
            documentView.getActionHandler().setDocProperty(documentView, vvc);
        }
    }

    @Override
    public void setPropertyFlag(String id, String name, boolean type) {
        ensureRange(ranges);
        // Same layout as setProperty, except that slot 2 carries the caller's flag instead of the
        // linked state.
        DocPropertyHandler op = (DocPropertyHandler) documentView.getModel().getHandler(17);
        Vector vvc = new Vector<>();
        if (id != null && op.contains(id)) {
            vvc.clear();
            vvc.add(0, id);
            vvc.add(1, name);
            vvc.add(2, Boolean.valueOf(type));
            vvc.add(3, Boolean.valueOf(true));
            documentView.getActionHandler().setDocProperty(documentView, vvc);
        }
    }

    @Override
    public StateSnapshot getStateSnapshot() {
        ensureRange(ranges);
        // The snapshot holds story-relative positions from getStart and getEnd, not absolute
        // offsets.
        return new RangeSnapshot(documentView, getStart(), getEnd());
    }

    @Override
    public ITextRange expandForward(int j, int amount) {
        ensureRange(ranges);
        // Inside a table, getAdjustedStart may already have moved the selection to the next cell.
        long startPos = getAdjustedStart(documentView, false);
        long first = FontUtils.nextParagraphStart(documentView, startPos);
        long last = first;
        // Takes amount + 1 steps past first: amount 0 puts last one paragraph after first, and
        // amount 2 three paragraphs after.
        for (int i = 0; i < amount + 1; i++) {
            last = FontUtils.nextParagraphStart(documentView, last);
        }
        // The view selects only a non-empty span, but a new range is returned either way.
        if (first != last) {
            documentView.select(first, last);
        }
        return new TextRange2(documentView, first, last);
    }

    @Override
    public ITextRange expandBackward(int j, int amount) {
        ensureRange(ranges);
        // Passes true so a table position moves to the previous cell.
        long startPos = getAdjustedStart(documentView, true);
        long last = FontUtils.previousParagraphStart(documentView, startPos);
        long first = last;
        for (int i = 0; i < amount; i++) {
            // Each step searches from one before the current first so it lands in the preceding
            // paragraph; amount 2 reaches two paragraphs before last.
            first = FontUtils.previousParagraphStart(documentView, first - 1L);
        }
        if (first != last) {
            documentView.select(first, last);
        }
        return new TextRange2(documentView, first, last);
    }

    @Override
    public TextReader createReader(boolean readerHeader) {
        return new RangeReader(this, readerHeader);
    }

    // Inside a table the selection is moved to the adjacent cell and -1 is returned
    private long getAdjustedStart(DocumentView docApp, boolean flag) {
        DocumentModel doc = (WriterDocument) docApp.getModel();
        // The smaller of the two offsets is used, so a reversed range behaves the same.
        long sPos = Math.min(doc.getPositionMap().getOffset(startIndex), doc.getPositionMap().getOffset(endIndex));
        if (SelectionAdjuster.isInTable(doc, sPos)) {
            TableBlock row = ParagraphLocator.findTable(sPos, doc);
            TableCell cursorItem = row != null ? row.getCellAt(sPos, doc) : null;
            if (cursorItem != null) {
                TableCell adjacentItem = ParagraphLocator.adjacentCell(cursorItem, flag);
                // A neighbour is taken only if it shares neither the table's start nor its end.
                // The caret then selects it, and -1 is returned in place of an offset.
                if (adjacentItem != null && row.getStart() != adjacentItem.getStart() && row.getEnd() != adjacentItem.getEnd()) {
                    TextSelection selectionModel = docApp.getCaret();
                    selectionModel.setDot(adjacentItem.getStart());
                    selectionModel.moveDot(adjacentItem.getEnd());
                    return -1L;
                }
            }
        }
        return sPos;
    }

    @Override
    public void writeText(String text) {
        ensureRange(ranges);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long end = doc.getPositionMap().getOffset(endIndex);
        // The text is applied as a font name over the span, followed by a repaint, a caret change
        // flag and action event 15.
        FileFetcher.setFontName(documentView, start, end - start, text);
        documentView.repaint();
        documentView.getCaret().setChanged(true);
        documentView.getActionHandler().fireEvent(documentView, 15);
    }

    @Override
    public Placeholder getPlaceholder() {
        ensureRange(ranges);
        long start = ((WriterDocument) documentView.getModel()).getPositionMap().getOffset(startIndex);
        // Read at the start offset.
        return FileFetcher.getPlaceholder(documentView, start);
    }

    @Override
    public FieldRange getFieldRange() {
        // Only the start counts. The result is null outside a table or when no cell holds the
        // start; otherwise it is that one cell's address span.
        long position = getStartPos();
        TableBlock row = ParagraphLocator.findTableAt(documentView.getModel(), position);
        if (row == null) {
            return null;
        }
        TableCell cursorItem = row.getCellAt(position, documentView.getModel());
        if (cursorItem == null) {
            return null;
        }
        FieldContainer container = new FieldContainer(documentView, view, row);
        return new FieldRangeImpl(container, view, cursorItem.getAddress().getStartRow(), cursorItem.getAddress().getStartColumn(),
                cursorItem.getAddress().getEndRow(), cursorItem.getAddress().getEndColumn());
    }

    @Override
    public FieldItem[] getFieldItems() {
        ensureRange(ranges);
        // Annotation handler 23 supplies the marks between start and end; a null answer gives an
        // empty array.
        MarkReference[] references = ((AnnotationHandler) documentView.getModel().getHandler(23)).getMarks(getStartPos(), getEndPos());
        int size = references == null ? 0 : references.length;
        FieldItem[] items = new FieldItem[size];
        for (int i = 0; i < size; i++) {
            items[i] = new MarkItem(documentView, references[i]);
        }
        return items;
    }

    @Override
    public InlineShapeCollection getDrawableObject() {
        if (drawableObject == null) {
            // Created without objects and with 0 as the last argument, unlike getObjects, which
            // passes the span's objects and 1.
            drawableObject = new ShapeHandle(documentView.getAppWindow(), documentView.getShapeSelection(), null, 0);
        }
        return drawableObject;
    }

    @Override
    public void showDialog(String text) {
        ensureRange(ranges);
        // The text is the dialog content, and the other arguments are fixed.
        DialogManager.getInstance(documentView).getDialogs().show(documentView, text, "", 3);
    }

    @Override
    public FieldRange getContainingField() {
        ensureRange(ranges);
        DocumentModel doc = documentView.getModel();
        long startPos = doc.getPositionMap().getOffset(startIndex);
        long endPos = doc.getPositionMap().getOffset(endIndex);
        // Returns null when no table touches the span.
        TableBlock row = FieldLocator.findTable(doc, null, startPos, endPos);
        if (row == null) {
            return null;
        }
        long start = row.getStart();
        long end = row.getEnd();
        // Clamps the span to the table, so a range 30-200 over a table at 50-150 becomes 50-150.
        long from = startPos > start ? startPos : start;
        long to = endPos < end ? endPos : end;
        // The end steps back one position at the table end or a paragraph end, so the end cell is
        // the one holding the last character.
        if (row.getEnd() == to) {
            to -= 1L;
        } else if (ParagraphLocator.isParagraphEnd(to, doc)) {
            to -= 1L;
        }
        TableCell startCell = row.getCellAt(from, doc);
        TableCell endCell = row.getCellAt(to, doc);
        // A merged start cell is replaced by its owner. When that owner ends exactly at the range
        // start, no field range is returned.
        if (startCell.isMerged()) {
            startCell = startCell.getMergeOwner();
            if (startCell.getEnd() == startPos) {
                return null;
            }
        }
        // A merged end cell is replaced by its owner as well, so the returned span covers whole
        // merged cells.
        if (endCell.isMerged()) {
            endCell = endCell.getMergeOwner();
        }
        FieldContainer container = new FieldContainer(documentView, view, row);
        return new FieldRangeImpl(container, view, startCell.getAddress().getStartRow(), startCell.getAddress().getStartColumn(),
                endCell.getAddress().getEndRow(), endCell.getAddress().getEndColumn());
    }

    @Override
    public String getFilePath() {
        ensureRange(ranges);
        // The two leading header slots are dropped before the pairs go to FileFetcher.
        long[] vect = stripHeader(resolveRange(ranges));
        return FileFetcher.getFilePath(documentView, vect);
    }

    /**
     * Copies the text of a file in at the end of the range, which then takes it in.
     */
    public void insertFile(String path) throws IOException {
        ensureRange(ranges);
        // The whole file is read as UTF-8 before any change, so a read failure leaves the document
        // as it was.
        String text = new String(java.nio.file.Files.readAllBytes(new File(FileFetcher.resolvePath(path)).toPath()),
                java.nio.charset.StandardCharsets.UTF_8);
        WriterDocument doc = (WriterDocument) documentView.getModel();
        long start = doc.getPositionMap().getOffset(startIndex);
        long insertPos = clampEnd(doc.getPositionMap().getOffset(endIndex));
        FileFetcher.insertText(documentView, insertPos, text, null);
        // The file's text length widens the range the same way insertAfter does.
        updateCursor(start, insertPos, text.length(), doc);
    }

    @Override
    public void copyFileTo(String location) throws Exception {
        ensureRange(ranges);
        // Copies the file named by getFilePath to location. The buffer is sized from the file
        // length, and both streams close when the block ends.
        String name = getFilePath();
        File file = new File(name);
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file);
                OutputStream out = new FileOutputStream(new File(location))) {
            in.read(data);
            out.write(data);
            out.flush();
        }
    }

    private long[] stripHeader(long[] vect) {
        if (vect == null) {
            return null;
        }
        // Keeps only the pairs: {2, 0, 10, 20, 30, 40} becomes {10, 20, 30, 40}.
        long[] pairs = new long[(int) vect[0] * 2];
        for (int i = 0; i < vect[0] * 2L; i++) {
            pairs[i] = vect[i + 2];
        }
        return pairs;
    }

    public BorderLine getStyleSheet() {
        ensureRange(ranges);
        long start = ((WriterDocument) documentView.getModel()).getPositionMap().getOffset(startIndex);
        DocumentModel doc = documentView.getModel();
        // The style of the paragraph holding the start offset.
        return doc.getAttributes().getStyle(doc.getParagraph(start).getAttributeId());
    }

    @Override
    public Span createSpan() {
        // Both constructors that build a TextSpan reach this, and it needs the range already set
        // up to read its offsets.
        long sPos = getStartPos();
        long ePos = getEndPos();
        return new TextSpan(documentView, sPos, ePos);
    }

    @Override
    public void addToDocument() {
        // Passes this range alone in a one-element array.
        FileFetcher.addRanges(documentView, new TextRange2[]{this});
    }

    @Override
    public MenuModel createMenuModel() {
        // Built from the story-relative start, with flags 0 and a fixed category label.
        MenuModel model = FileFetcher.createMenuModel(documentView, getStart());
        model.setFlags(0);
        model.setCategories(new String[]{"\u6240\u9009\u8282"});
        return model;
    }

    @Override
    public void populateMenu(MenuModel model) {
        ensureRange(ranges);
        // A fixed span passes 0 as the end and whole-document mode passes getEnd, each with its
        // own category label.
        if (mode == 0) {
            model.setFlags(0);
            model.setCategories(new String[]{"\u6240\u9009\u8282"});
            FileFetcher.populateMenu(documentView, getStart(), 0L, model);
        } else {
            model.setFlags(0);
            model.setCategories(new String[]{"\u6574\u7bc7\u6587\u6863"});
            FileFetcher.populateMenu(documentView, getStart(), getEnd(), model);
        }
    }

    @Override
    public RangeCache getCacheHelper() {
        if (cacheHelper == null) {
            // Built from the offsets at the first call only.
            cacheHelper = new LayoutNode(documentView, getStartPos(), getEndPos());
        }
        return cacheHelper;
    }

    @Override
    public StyleSource getStyleSource() {
        if (styleSource == null) {
            // Style handler 24 and the fixed value 1 are passed along with this range.
            styleSource = new RangeStyleSource(documentView, (StyleHandler) TextTools.getHandler(24, documentView.getModel()), this, 1);
        }
        return styleSource;
    }

    @Override
    public boolean isEditable() {
        ensureRange(ranges);
        // Edit mode 3 is always editable. In mode 2 the range is editable unless its start is
        // locked. In mode 6 the answer depends on protection across the whole span. All other
        // modes return false.
        int editStatus = AppContext.getEditMode(documentView.getModel());
        if (editStatus == 3) {
            return true;
        }
        if (editStatus == 2) {
            DocumentModel doc = documentView.getModel();
            if (AppContext.isLocked(doc, doc.getPositionMap().getOffset(startIndex))) {
                return false;
            }
            return true;
        }
        if (editStatus == 6) {
            // The protection check covers end - start characters, so start 10 and end 30 test 20
            // characters.
            long start = getStartPos();
            long end = getEndPos();
            return !AttributeUtils.isProtected(documentView.getModel(), start, end - start);
        }
        return false;
    }

    @Override
    public int getCharType() {
        // The raw story kind of the start offset, without the mapping done by getStoryType.
        return AttributeUtils.getStoryKind(getStartPos());
    }

    @Override
    public SolidObjectCollection getObjects() {
        // Collects the solid objects between the start and end offsets.
        ISolidObject[] objects = CellMergeUtil.getSolidObjects(documentView.getModel(), getStartPos(), getEndPos());
        return new ShapeHandle(documentView.getAppWindow(), documentView.getShapeSelection(), objects, 1);
    }

    @Override
    public void insertImage(int index, int unused, String filePath) {
        ensureRange(ranges);
        // The range itself is not read; the picture's place comes from index.
        new PictureInserter().insert(documentView, index, filePath, "", null);
    }

    @Override
    public void insertImageAt(int index, int unused, String filePath) {
        ensureRange(ranges);
        new PictureInserter().insertAt(documentView, index, filePath, "", null);
    }

    @Override
    public void setTableSize(int rows, int cols) {
        ensureRange(ranges);
        // List layout: rows, then columns.
        List aList = new Vector<>();
        aList.add(0, Integer.valueOf(rows));
        aList.add(1, Integer.valueOf(cols));
        documentView.getActionHandler().insertTable(documentView, documentView.getShapeSelection(), aList);
    }

    @Override
    public Rectangle getScreenBounds(boolean isTable) {
        // Both ends are mapped to layout boxes on the caret's page view.
        CaretController layoutSource = (CaretController) documentView.getCaret();
        LayoutBox startBox = LayoutBoxPool.obtain();
        LayoutBox startLayout = layoutSource.modelToView(getStartPos(), layoutSource.getPageView(), startBox);
        LayoutBox endBox = LayoutBoxPool.obtain();
        LayoutBox endLayout = layoutSource.modelToView(getEndPos(), layoutSource.getPageView(), endBox);
        // The rectangle starts at the leftmost x of the two ends and the start's y.
        int minX = Math.min((int) startLayout.x, (int) endLayout.x);
        int top = (int) startLayout.y;
        Point point = new Point(minX, top);
        // With isTable the point is converted to screen coordinates. Otherwise, inside a table, it
        // becomes an offset from the table's on-screen origin, and outside a table it stays in
        // view coordinates.
        if (isTable) {
            SwingUtilities.convertPointToScreen(point, documentView);
        } else {
            Point screenPoint = new Point(minX, top);
            SwingUtilities.convertPointToScreen(screenPoint, documentView);
            TableLayout table = BorderInspector.findTable(documentView, getStartPos());
            if (table != null) {
                LayoutBox origin = BorderInspector.getTableOrigin(table, new LayoutBox());
                Point originPoint = new Point((int) origin.x, (int) origin.y);
                SwingUtilities.convertPointToScreen(originPoint, documentView);
                int dx = screenPoint.x - originPoint.x;
                int dy = screenPoint.y - originPoint.y;
                point = new Point(dx, dy);
            }
        }
        // Width is the absolute horizontal distance between the two ends.
        int width = (int) (startLayout.x < endLayout.x ? endLayout.x - startLayout.x : startLayout.x - endLayout.x);
        int lineDelta = (int) (endLayout.y - startLayout.y);
        // On the same line the height is the end box's height; otherwise it is the vertical gap,
        // so y 100 and 140 give 40.
        int height = lineDelta == 0 ? (int) endLayout.height : lineDelta;
        return new Rectangle(point.x, point.y, width, height);
    }

    @Override
    public void exportToFile(String filePath, String fontName) throws IOException {
        String fullPath = FileFetcher.resolvePath(filePath);
        // The export is followed by saveChanges on the object manager.
        documentView.getObjectManager().export(2, 0, fullPath, fontName);
        documentView.getObjectManager().saveChanges();
    }

    // Nothing is inserted past the document end: the text's last paragraph mark is implicit,
    // right after its end, so the end itself is before it
    private long clampEnd(long endPos) {
        // With a document end of 500, an end of 510 becomes 500 and an end of 300 stays 300.
        return Math.min(endPos, documentView.getModel().getEnd(0L));
    }

    @Override
    public RowIterator createRowIterator(int startRow) {
        // The row iterator is bound to this range and starts at startRow.
        return new RangeRowIterator(documentView, this, startRow);
    }

    public AppWindow getApp() {
        return documentView.getAppWindow();
    }

    private long[] normalizeRange(long[] vect) {
        // Every vector this class builds passes through here before it is stored.
        return FileFetcher.normalizeRange(documentView, vect);
    }

    private long[] resolveRange(long[] vect) {
        return FileFetcher.resolveRange(documentView, vect);
    }

    // ---- the range as the word macro model drives it ----

    /** The view the range is shown in. */
    public TextView getView() {
        return view;
    }

    /** The editor of the range's view. */
    public SectionTable getEditor() {
        // Builds a new SectionTable on each call.
        return new SectionTable(documentView);
    }

    public long getLength() {
        // Absolute end minus start, so 0 for an empty range.
        return getEndPos() - getStartPos();
    }

    /** How many characters the range spans. */
    public long getSpan() {
        return getLength();
    }

    /** A range of the same view from start to end. */
    public TextRange2 subRange(long start, long end) {
        // The new range is independent of this one and takes absolute offsets.
        return new TextRange2(documentView, start, end);
    }

    public void select() {
        // Selects the span without clearing any shape selection, unlike collapse.
        documentView.select(getStartPos(), getEndPos());
    }

    /** Whether the range is in a protected part of the document, or the document is protected. */
    public boolean isProtected() {
        long start = getStartPos();
        // Passes end - start as the length.
        return documentView.getModel().isProtected(start, getEndPos() - start);
    }

    /**
     * The story the range is in, as the macro model numbers them: 1 the main text, 2 footnotes, 3
     * endnotes, 4 comments, 5 text boxes, 7 headers, 9 footers.
     */
    public int getStoryType() {
        // Any story kind not listed falls back to 1.
        switch (DocumentModel.kindOf(getStartPos())) {
            case 3:
                return 7;
            case 4:
                return 9;
            case 5:
                return 5;
            case NoteData.FOOTNOTE_STORY:
                return 2;
            case NoteData.ENDNOTE_STORY:
                return 3;
            case CommentModel.STORY:
                return 4;
            default:
                return 1;
        }
    }

    /** The kind of frame the range is in: 1 a header, 2 a footer, 5 a text box, 0 the text. */
    public int getFrameType() {
        int kind = DocumentModel.kindOf(getStartPos());
        // Uses the same story kinds as getStoryType.
        return kind == 3 ? 1 : kind == 4 ? 2 : kind == 5 ? 5 : 0;
    }

    /** The page setup of the section the range starts in. */
    public PageSetupInfo getSectionLayout() {
        return getPageSetup();
    }

    /** The character format at the range's start, as attributes. */
    public SectionRange getAttributes() {
        // Built from the attributes of the element at the start offset.
        return new SectionRange(documentView.getModel().getElement(getStartPos()).getAttributes());
    }

    /** The fonts of the range, kept to be put back. */
    public FontSnapshot getFontSnapshot() {
        // Wraps the font data over the resolved range from getContent.
        return new FontSnapshot(getContent());
    }

    public void setFontSnapshot(FontSnapshot snapshot) {
        // The snapshot is applied in full, not as a delta.
        setContent(snapshot.getFontData(), false);
    }

    /** Keeps the character format at the range's start for pasting onto other text. */
    public void copyFormat() {
        // Stored as a client property keyed by FontSnapshot.class, so a later copyFormat replaces
        // it.
        documentView.putClientProperty(FontSnapshot.class, getFontSnapshot());
    }

    public void paste() {
        // Text in the range is removed first, the selection collapses to the old start, then the
        // view pastes there.
        long start = getStartPos();
        long end = getEndPos();
        if (end > start) {
            documentView.getModel().remove(start, end - start);
        }
        documentView.select(start, start);
        documentView.paste();
    }

    /** Pastes the clipboard's text; a link (1) or a format other than plain text pastes the same text. */
    public void pasteSpecial(int link, int format) {
        paste();
    }

    /** The page setup of the section the range starts in (a copy). */
    public PageSetupInfo getPageSetup() {
        // Copied so changes made by the caller do not reach the section.
        PageSetupInfo copy = new PageSetupInfo();
        copy.copyFrom(getEditor().getSection(documentView.getModel().getSectionIndex(getStartPos())).getPageSetup());
        return copy;
    }

    /** Gives the sections the range touches a page setup. */
    public void applyPageSetup(PageSetupInfo setup) {
        DocumentModel doc = documentView.getModel();
        // Both end sections are included, so a range from section 2 into section 4 updates 2, 3
        // and 4 with the same setup object.
        int first = doc.getSectionIndex(getStartPos());
        int last = doc.getSectionIndex(getEndPos());
        for (int i = first; i <= last; i++) {
            getEditor().getSection(i).setPageSetup(setup);
        }
    }

    /** Makes the header or footer the range is in show the previous section's one. */
    public void linkToPrevious() {
        // Compares the start of the story the range begins in with each section's headers and
        // footers of kinds 0 to 2. The scan starts at section 1 because section 0 has no
        // predecessor, and a header match is tried before a footer match.
        long base = DocumentModel.baseOf(getStartPos());
        DocumentModel doc = documentView.getModel();
        for (int i = 1; i < doc.getSectionCount(); i++) {
            for (int kind = 0; kind < 3; kind++) {
                if (getEditor().getSection(i).getHeader(kind).getStart() == base) {
                    getEditor().getSection(i).linkToPrevious(true, kind);
                } else if (getEditor().getSection(i).getFooter(kind).getStart() == base) {
                    getEditor().getSection(i).linkToPrevious(false, kind);
                }
            }
        }
    }

    // ---- parts of the range ----

    public FieldCollection getFields() {
        // Passes -1 as the last argument.
        return new FieldCollection(documentView, getStartPos(), getEndPos(), -1);
    }

    public FormFieldList getFormFields() {
        // Covers the whole document, not just the range.
        return FormFieldList.of(documentView.getModel());
    }

    /** The notes of a kind (0 endnotes, 1 footnotes) of the range's document. */
    public NoteSettings getNotes(int kind) {
        return NoteSettings.of(documentView.getModel(), kind);
    }

    public SentenceList getSentences() {
        // The sentence list is built over this range.
        return new SentenceList(this);
    }

    /** What to find in the range; the boolean asks for the replacement options as well. */
    public FindOptions getFind(boolean replace) {
        return new FindOptions(this);
    }

    /** The shapes anchored in the range, as one handle. */
    public ShapeHandle getShape() {
        // Returns the handle of a fresh shape collection over the span.
        return getShapeModel().getHandle();
    }

    public ShapeCollection getShapeModel() {
        return new ShapeCollection(documentView, getStartPos(), getEndPos());
    }

    public ShapeCollection getInlineShapes() {
        return getShapeModel();
    }

    /** The table the range starts in, or null. */
    public TableBlock getTable() {
        // Only the start offset decides the table.
        return TableBlock.find(documentView.getModel(), getStartPos());
    }

    public DocumentTables getTables() {
        // Covers the tables between the start and end offsets.
        return new DocumentTables(documentView.getModel(), getStartPos(), getEndPos());
    }

    /** The cell the range starts in, or null outside a table. */
    public CellRange getCell() {
        TableBlock t = getTable();
        // Null when the start is outside a table or no cell holds it.
        TableCell c = t == null ? null : t.getCellAt(getStartPos(), documentView.getModel());
        return c == null ? null : c.getAddress();
    }

    /** The cells from the range's first cell to its last, or null outside a table. */
    public CellRange getCells() {
        TableBlock t = getTable();
        if (t == null) {
            return null;
        }
        TableCell first = t.getCellAt(getStartPos(), documentView.getModel());
        // The last cell is found one before the range end clamped to the table end and never
        // before the start, so start 50, end 80 and a table end of 70 give 69.
        TableCell last = t.getCellAt(Math.max(getStartPos(), Math.min(getEndPos(), t.getEnd()) - 1), documentView.getModel());
        if (first == null || last == null) {
            return null;
        }
        // Rows and columns are ordered with min and max, so the result is a proper rectangle
        // whichever end lies further up or left.
        return new CellRange(t, Math.min(first.getRow(), last.getRow()), Math.min(first.getColumn(), last.getColumn()),
                Math.max(first.getRow(), last.getRow()), Math.max(first.getColumn(), last.getColumn()));
    }

    /** The paragraphs of the range, for clearing their formats. */
    public ParagraphCollection getParagraphHandler() {
        return getTableModel();
    }

    /**
     * Moves the range count items of a kind forward from its end (0 a page, 1 a section, 2 a
     * line, 3 a bookmark named name, 4 a comment, 5 a footnote, 6 an endnote, 7 a field, 8 a
     * table, 9 a graphic, 10 a heading, 11 an object, 14 a paragraph) and selects it.
     */
    public void goToForward(int kind, int count, String name) {
        // Runs at least once, so a count of 0 or below still moves one step.
        for (int i = 0; i < Math.max(1, count); i++) {
            goTo(kind, name, true);
        }
    }

    public void goToBackward(int kind, int count, String name) {
        // Also runs at least once, searching back from the start.
        for (int i = 0; i < Math.max(1, count); i++) {
            goTo(kind, name, false);
        }
    }

    private void goTo(int kind, String name, boolean forward) {
        // Searches from the end going forward and from the start going back. A negative target
        // leaves everything as it was; otherwise the range collapses to the target and is
        // selected.
        long target = getEditor().findTarget(kind, name, forward ? getEndPos() : getStartPos(), forward);
        if (target >= 0) {
            setStartOffset(target);
            setEndOffset(target);
            documentView.select(target, target);
        }
    }
}
