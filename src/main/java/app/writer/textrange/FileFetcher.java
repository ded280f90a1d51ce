package app.writer.textrange;

import app.api.text.ITextRange;
import app.api.format.CharStyleData;
import app.api.shape.FloatingShapeItem;
import app.api.text.BorderStyle;
import app.api.text.BulletLevelData;
import app.api.text.MenuModel;
import app.api.text.Placeholder;
import app.api.text.SelectionBox;
import app.base.attr.FontAttributes;
import app.base.attr.ParagraphAttributeSet;
import app.core.attrs.AttributeStore;
import app.doc.table.field.FieldMark;
import app.document.model.DocumentModel;
import app.document.model.ElementCursor;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.model.attribute.FontData;
import app.model.attribute.ParagraphAttributes;
import app.model.attribute.ShadingData;
import app.text.model.ParagraphElement;
import app.writer.feature.annotation.AnnotationHandler;
import app.writer.feature.mark.MarkCollection;
import app.writer.feature.mark.MarkReference;
import app.writer.feature.style.StyleHandler;
import app.writer.model.WriterDocument;
import core.text.attr.BorderData;
import engine.wp.link.HyperlinkItem;

import java.awt.Color;
import java.awt.FontMetrics;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The text operations behind text ranges. Ranges come either as a start and end offset or as a
 * vector {count, 0, start, end, start, end, ...}; a normalized vector holds tracked position
 * slots of the document instead of offsets.
 */
public final class FileFetcher {
    /** Field types for {@link #insertField}. */
    public static final int FIELD_DATE = 31;
    public static final int FIELD_TIME = 32;
    public static final int FIELD_PAGE = 33;
    public static final int FIELD_NUMPAGES = 26;
    public static final int FIELD_AUTHOR = 17;
    public static final int FIELD_FILENAME = 29;
    public static final int FIELD_INCLUDETEXT = 68;
    public static final int FIELD_TOC = 13;
    public static final int FIELD_HYPERLINK = 88;

    private static final Map<DocumentView, String> lastSearch = new WeakHashMap<>();

    private FileFetcher() {
    }

    // ---- range vectors ----

    /** Turns a vector of offsets into one of tracked position slots, each pair in order. */
    public static long[] normalizeRange(DocumentView view, long[] vect) {
        DocumentModel doc = view.getModel();
        long[] r = vect.clone();
        for (int i = 0; i < vect[0]; i++) {
            long a = Math.min(vect[2 * i + 2], vect[2 * i + 3]);
            long b = Math.max(vect[2 * i + 2], vect[2 * i + 3]);
            r[2 * i + 2] = doc.getPositionMap().allocate(a, true);
            r[2 * i + 3] = doc.getPositionMap().allocate(b, true);
        }
        return r;
    }

    /** Turns a vector of position slots back into offsets. */
    public static long[] resolveRange(DocumentView view, long[] vect) {
        DocumentModel doc = view.getModel();
        long[] r = vect.clone();
        for (int i = 2; i < 2 + 2 * vect[0] && i < vect.length; i++) {
            r[i] = doc.getPositionMap().getOffset((int) vect[i]);
        }
        return r;
    }

    private interface PairOp {
        void apply(long start, long end);
    }

    /** Runs an operation on each pair, last pair first so earlier offsets stay valid. */
    private static void eachPair(long[] vect, PairOp op) {
        for (int i = (int) vect[0] - 1; i >= 0; i--) {
            op.apply(vect[2 * i + 2], vect[2 * i + 3]);
        }
    }

    // ---- text ----

    public static void insertText(DocumentView view, long pos, String text, FontData fontData) {
        if (text == null || text.isEmpty()) {
            return;
        }
        DocumentModel doc = view.getModel();
        SectionRange attrs = null;
        if (fontData != null) {
            attrs = new SectionRange(doc.getElement(pos > 0 ? pos - 1 : pos).getAttributes());
            attrs.addAttributes(fontData.toApply());
        }
        doc.insertString(pos, text, attrs);
    }

    public static void insertTextAt(DocumentView view, long pos, long offset, String text, FontData fontData) {
        insertText(view, pos + offset, text, fontData);
    }

    public static void deleteText(DocumentView view, long pos, long length) {
        view.getModel().remove(pos, length);
    }

    public static void delete(DocumentView view, long[] vect) {
        eachPair(vect, (s, e) -> view.getModel().remove(s, e - s));
    }

    /** Removes the ranges' text; what a normalized selection is replaced with goes in after. */
    public static void removeRanges(DocumentView view, long[] vect) {
        delete(view, vect);
    }

    public static void removeRange(DocumentView view, long start, long end, boolean withShapes) {
        if (withShapes) {
            for (FloatingShapeItem s : new ArrayList<>(FloatingShapeItem.getShapes(view.getModel()))) {
                if (s.getAnchor() >= start && s.getAnchor() < end) {
                    s.delete();
                    end--;
                }
            }
        }
        view.getModel().remove(start, end - start);
    }

    /** Removes the text of a stretch and keeps its paragraph marks. */
    public static void removeContent(DocumentView view, long start, long length) {
        DocumentModel doc = view.getModel();
        for (long p = start + length - 1; p >= start; p--) {
            if (doc.getChar(p) != '\n') {
                doc.remove(p, 1);
            }
        }
    }

    public static void clearContent(DocumentView view, long[] vect) {
        eachPair(vect, (s, e) -> removeContent(view, s, e - s));
    }

    /** Puts the paragraphs back to the normal style. */
    public static void clearParagraphs(DocumentView view, long[] vect) {
        DocumentModel doc = view.getModel();
        eachPair(vect, (s, e) -> {
            for (ParagraphElement p : paragraphs(doc, s, e)) {
                doc.story(s).setParagraphAttributes(
                        DocumentModel.localOf(p.getStart()), (int) (p.getEnd() - p.getStart()),
                        doc.getAttributes().getStyleRange(0), true);
            }
        });
    }

    public static void copy(DocumentView view, long[] vect) {
        if (vect[0] > 0) {
            view.select(vect[2], vect[3]);
            view.copy();
        }
    }

    public static void cut(DocumentView view, long[] vect) {
        if (vect[0] > 0) {
            view.select(vect[2], vect[3]);
            view.cut();
        }
    }

    /** Selects a stretch of the view; the caret ends at its start when backward is set. */
    public static void selectRange(DocumentView view, long start, long end, boolean backward) {
        if (backward) {
            view.getCaret().setDot(end);
            view.getCaret().moveDot((int) start);
        } else {
            view.select(start, end);
        }
    }

    public static void setSelectionBox(DocumentView view, SelectionBox box, long start, long length) {
        view.select(start, start + length);
    }

    /** Shows the ranges as the view's selection: the first selected, all highlighted. */
    public static void addRanges(DocumentView view, ITextRange[] ranges) {
        long[] vect = new long[2 + ranges.length * 2];
        vect[0] = ranges.length;
        for (int i = 0; i < ranges.length; i++) {
            vect[2 + 2 * i] = ranges[i].getStartPos();
            vect[3 + 2 * i] = ranges[i].getEndPos();
        }
        if (ranges.length > 0) {
            view.select(vect[2], vect[3]);
        }
        view.getHighlighter().setRanges(vect);
    }

    /**
     * Searches forward from a position; a match is selected and its text returned, else null.
     * The text is remembered as what {@link #replaceAll} replaces.
     */
    public static String findText(DocumentView view, long pos, String text, boolean matchCase, boolean wholeWord, FontData format) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        lastSearch.put(view, text);
        long at = find(view.getModel(), pos, text, matchCase, wholeWord, format);
        if (at < 0) {
            return null;
        }
        view.select(at, at + text.length());
        return view.getModel().getText(at, text.length());
    }

    /**
     * Replaces every match of the last searched text from a position on. Returns the replacement
     * when anything was replaced, else null.
     */
    public static String replaceAll(DocumentView view, long pos, String replacement, boolean matchCase, boolean wholeWord, FontData format) {
        String search = lastSearch.get(view);
        if (search == null || search.isEmpty() || replacement == null) {
            return null;
        }
        DocumentModel doc = view.getModel();
        int count = 0;
        view.beginEdit();
        try {
            long at = find(doc, pos, search, matchCase, wholeWord, format);
            while (at >= 0) {
                SectionRange attrs = doc.getElement(at).getAttributes().copy();
                doc.remove(at, search.length());
                doc.insertString(at, replacement, attrs);
                count++;
                at = find(doc, at + replacement.length(), search, matchCase, wholeWord, format);
            }
        } finally {
            view.endEdit();
        }
        return count > 0 ? replacement : null;
    }

    private static long find(DocumentModel doc, long pos, String text, boolean matchCase, boolean wholeWord, FontData format) {
        long base = DocumentModel.baseOf(pos);
        String all = doc.getText(base, doc.getLength(pos));
        String hay = matchCase ? all : all.toLowerCase();
        String needle = matchCase ? text : text.toLowerCase();
        int from = Math.max(0, DocumentModel.localOf(pos));
        for (int i = hay.indexOf(needle, from); i >= 0; i = hay.indexOf(needle, i + 1)) {
            boolean wordOk = !wholeWord || ((i == 0 || !Character.isLetterOrDigit(all.charAt(i - 1)))
                    && (i + text.length() >= all.length() || !Character.isLetterOrDigit(all.charAt(i + text.length()))));
            if (wordOk && (format == null || matches(doc, base + i, text.length(), format))) {
                return base + i;
            }
        }
        return -1;
    }

    private static boolean matches(DocumentModel doc, long start, int length, FontData format) {
        FontAttributes found = getFontDataBetween(doc, start, start + length);
        for (int key : format.getKeys()) {
            Object want = format.get(key);
            if (want != FontData.MIXED && !want.equals(found.get(key))) {
                return false;
            }
        }
        return true;
    }

    // ---- character format ----

    /** The character format common to a stretch; attributes the runs disagree on are mixed. */
    public static FontAttributes getFontDataBetween(DocumentModel doc, long start, long end) {
        FontAttributes r = new FontAttributes();
        if (end <= start) {
            r.addAttributes(effective(doc, doc.getElement(start > DocumentModel.baseOf(start) ? start - 1 : start).getAttributes()));
            return r;
        }
        boolean first = true;
        for (ElementCursor c = doc.getCursor(start); c != null && c.getStart() < end; c = c.next()) {
            AttributeSet a = effective(doc, c.getElement().getAttributes());
            if (first) {
                r.addAttributes(a);
                first = false;
                continue;
            }
            for (int key : r.getKeys()) {
                Object v = r.get(key);
                if (v != FontData.MIXED && !v.equals(a.getAttribute(SectionRange.keyOf(key)))) {
                    r.put(key, FontData.MIXED);
                }
            }
            for (int key : new SectionRange(a).getKeys()) {
                if (r.get(key) == null) {
                    r.put(key, FontData.MIXED);
                }
            }
        }
        return r;
    }

    /** The attributes of a run over those of the document's default style. */
    private static SectionRange effective(DocumentModel doc, AttributeSet run) {
        SectionRange e = doc.getAttributes().getStyleRange(0);
        e.addAttributes(run);
        return e;
    }

    public static FontAttributes getFontDataBetween(DocumentView view, long start, long end) {
        return getFontDataBetween(view.getModel(), start, end);
    }

    public static FontAttributes getFontDataAt(DocumentView view, long pos) {
        FontAttributes r = new FontAttributes();
        r.addAttributes(view.getModel().getElement(pos).getAttributes());
        return r;
    }

    public static FontAttributes getFontData(DocumentView view, long[] vect) {
        return vect[0] == 0 ? new FontAttributes() : getFontDataBetween(view.getModel(), vect[2], vect[3]);
    }

    public static void setFontDataAt(DocumentView view, long pos, long length, FontData data, boolean delta) {
        if (delta) {
            view.getModel().setCharacterAttributes(pos, length, data.toApply());
        } else {
            SectionRange a = new SectionRange(view.getModel().getAttributes().getStyleRange(0));
            a.addAttributes(data.toApply());
            view.getModel().replaceCharacterAttributes(pos, length, a);
        }
    }

    public static void setFontData(DocumentView view, long[] vect, FontData data, boolean delta) {
        eachPair(vect, (s, e) -> setFontDataAt(view, s, e - s, data, delta));
    }

    private static void setChar(DocumentView view, long start, long length, int key, Object value) {
        SectionRange a = new SectionRange();
        a.put(key, value);
        view.getModel().setCharacterAttributes(start, length, a);
    }

    public static void setFontName(DocumentView view, long start, long length, String name) {
        setChar(view, start, length, AttributeStore.FONT_NAME, name);
    }

    public static void setColor(DocumentView view, long[] vect, Color color) {
        eachPair(vect, (s, e) -> setChar(view, s, e - s, AttributeStore.COLOR, color));
    }

    public static void setVisible(DocumentView view, long[] vect, boolean visible) {
        eachPair(vect, (s, e) -> setChar(view, s, e - s, AttributeStore.HIDDEN, !visible));
    }

    /** Bold when any of the stretch is not bold, else plain. */
    public static void toggleBold(DocumentView view, long start, long length) {
        boolean all = Boolean.TRUE.equals(getFontDataBetween(view.getModel(), start, start + length).get(AttributeStore.BOLD));
        setChar(view, start, length, AttributeStore.BOLD, !all);
    }

    public static void toggleUnderline(DocumentView view, long start, long length) {
        boolean all = Boolean.TRUE.equals(getFontDataBetween(view.getModel(), start, start + length).get(AttributeStore.UNDERLINE));
        SectionRange a = new SectionRange();
        view.getModel().getAttributes().setUnderline(a, all ? 0 : 1);
        view.getModel().setCharacterAttributes(start, length, a);
    }

    public static void setSpacing(DocumentView view, long start, long end, float spacing) {
        setChar(view, start, end - start, FontData.SPACING, spacing);
    }

    /** Puts the characters back to the format of their paragraph's style. */
    public static void clearFormat(DocumentView view, long start, long end) {
        DocumentModel doc = view.getModel();
        for (ParagraphElement p : paragraphs(doc, start, end)) {
            long s = Math.max(start, p.getStart());
            long e = Math.min(end, p.getEnd());
            doc.replaceCharacterAttributes(s, e - s, doc.getAttributes().getStyleRange(p.getAttributeId()));
        }
    }

    public static CharStyleData getCharStyle(DocumentView view, long start, long length) {
        CharStyleData r = new CharStyleData();
        r.addAttributes(getFontDataBetween(view.getModel(), start, start + length));
        Object name = r.get(AttributeStore.CHAR_STYLE);
        r.setStyleName(name instanceof String ? (String) name : null);
        return r;
    }

    public static void setCharStyle(DocumentView view, long start, long end, CharStyleData style) {
        SectionRange a = style.toApply();
        if (style.getStyleName() != null) {
            a.put(AttributeStore.CHAR_STYLE, style.getStyleName());
        }
        view.getModel().setCharacterAttributes(start, end - start, a);
    }

    /** The width in pixels the stretch takes in the view's fonts. */
    public static float measureWidth(DocumentView view, long start, long end) {
        DocumentModel doc = view.getModel();
        float w = 0;
        for (ElementCursor c = doc.getCursor(start); c != null && c.getStart() < end; c = c.next()) {
            long s = Math.max(start, c.getStart());
            long e = Math.min(end, c.getEnd());
            FontMetrics fm = view.getFontMetrics(doc.getFont(c.getElement().getAttributes()));
            w += fm.stringWidth(doc.getText(s, e - s).replace("\n", ""));
        }
        return w;
    }

    public static Placeholder getPlaceholder(DocumentView view, long pos) {
        return new Placeholder(StyleConstants.getFontFamily(view.getModel().getElement(pos).getAttributes()));
    }

    // ---- paragraphs ----

    /** The paragraphs a stretch touches, in order. */
    public static List<ParagraphElement> paragraphs(DocumentModel doc, long start, long end) {
        List<ParagraphElement> r = new ArrayList<>();
        long p = start;
        do {
            ParagraphElement para = doc.getParagraphElement(p);
            r.add(para);
            p = para.getEnd();
        } while (p < end && p <= doc.getEnd(start));
        return r;
    }

    private static void setParagraph(DocumentView view, long start, long end, int key, Object value) {
        SectionRange a = new SectionRange();
        a.put(key, value);
        view.getModel().setParagraphAttributes(start, Math.max(1, end - start), a);
    }

    /** The paragraph format common to the paragraphs of a stretch (mixed where they differ). */
    public static ParagraphAttributeSet getParagraphAttributes(DocumentView view, long start, long end) {
        ParagraphAttributeSet r = new ParagraphAttributeSet();
        boolean first = true;
        for (ParagraphElement p : paragraphs(view.getModel(), start, Math.max(start + 1, end))) {
            SectionRange a = p.getAttributes();
            if (first) {
                r.addAttributes(a);
                first = false;
                continue;
            }
            for (int key : r.getKeys()) {
                Object v = r.get(key);
                if (v != FontData.MIXED && !v.equals(a.get(key))) {
                    r.put(key, FontData.MIXED);
                }
            }
        }
        return r;
    }

    public static void setParagraphAttributes(DocumentView view, long start, long end, ParagraphAttributes attrs) {
        SectionRange a = new SectionRange();
        for (int key : attrs.getKeys()) {
            if (attrs.get(key) != FontData.MIXED) {
                a.put(key, attrs.get(key));
            }
        }
        view.getModel().setParagraphAttributes(start, Math.max(1, end - start), a);
    }

    public static void justify(DocumentView view, long[] vect) {
        eachPair(vect, (s, e) -> setParagraph(view, s, e, AttributeStore.ALIGNMENT, StyleConstants.ALIGN_JUSTIFIED));
    }

    /** Moves the left indent of the paragraphs by steps of two characters (negative: back). */
    public static void indent(DocumentView view, long[] vect, int unit) {
        DocumentModel doc = view.getModel();
        eachPair(vect, (s, e) -> {
            for (ParagraphElement p : paragraphs(doc, s, e)) {
                SectionRange a = p.getAttributes();
                float step = 2 * doc.getAttributes().getFontSize(doc.getElement(p.getStart()).getAttributes());
                float left = Math.max(0, doc.getAttributes().getLeftIndent(a) + unit * step);
                setParagraph(view, p.getStart(), p.getEnd(), AttributeStore.LEFT_INDENT, left);
            }
        });
    }

    /** Gives the paragraphs their style's format again, dropping direct formatting. */
    public static void format(DocumentView view, long[] vect) {
        DocumentModel doc = view.getModel();
        eachPair(vect, (s, e) -> {
            for (ParagraphElement p : paragraphs(doc, s, e)) {
                applyStyle(view, new long[] {1, 0, p.getStart(), p.getEnd()}, p.getAttributeId());
            }
        });
    }

    public static void applyStyle(DocumentView view, long[] vect, int styleIndex) {
        StyleHandler h = (StyleHandler) view.getModel().getHandler(WriterDocument.STYLES);
        if (h == null) {
            h = new StyleHandler(view.getModel());
        }
        StyleHandler handler = h;
        eachPair(vect, (s, e) -> handler.applyStyle(s, e, styleIndex));
    }

    /** Makes the paragraphs headings of an outline level (0 is body text). */
    public static void applyToDocument(DocumentView view, long start, long end, int level) {
        setParagraph(view, start, end, AttributeStore.OUTLINE_LEVEL, level);
    }

    public static void applyBulletLevels(DocumentView view, long start, long length, BulletLevelData[] levels, boolean restart, int listId, byte borderSet, int level) {
        SectionRange a = new SectionRange();
        a.put(AttributeStore.BULLETED, true);
        a.put(AttributeStore.LIST_ID, listId);
        a.put(AttributeStore.LIST_LEVEL, Math.max(0, level - 1));
        a.put(AttributeStore.BULLET_TYPE, levels.length > 0 ? levels[0].getType() : 23);
        a.put(AttributeStore.BULLET_STYLE, (int) borderSet);
        view.getModel().setParagraphAttributes(start, Math.max(1, length), a);
    }

    /** Swaps the paragraphs of a stretch with the paragraph before them. */
    public static void moveParagraphUp(DocumentView view, long start, long length) {
        DocumentModel doc = view.getModel();
        List<ParagraphElement> block = paragraphs(doc, start, start + Math.max(1, length));
        long blockStart = block.get(0).getStart();
        if (blockStart <= DocumentModel.baseOf(start)) {
            return;
        }
        ParagraphElement prev = doc.getParagraphElement(blockStart - 1);
        swap(view, prev.getStart(), blockStart, block.get(block.size() - 1).getEnd());
    }

    /** Swaps the paragraphs of a stretch with the paragraph after them. */
    public static void moveParagraphDown(DocumentView view, long start, long length) {
        DocumentModel doc = view.getModel();
        List<ParagraphElement> block = paragraphs(doc, start, start + Math.max(1, length));
        long blockEnd = block.get(block.size() - 1).getEnd();
        if (blockEnd > doc.getEnd(start)) {
            return;
        }
        ParagraphElement next = doc.getParagraphElement(blockEnd);
        long end = doc.getEnd(start);
        if (next.getEnd() > end) {
            // the last paragraph's mark stands implied at the text's end: it is written out while the two change places
            view.beginEdit();
            try {
                doc.insertString(end, "\n", null);
                swap(view, block.get(0).getStart(), blockEnd, end + 1);
                doc.remove(end, 1);
            } finally {
                view.endEdit();
            }
            return;
        }
        swap(view, block.get(0).getStart(), blockEnd, next.getEnd());
    }

    /** Exchanges the text [a, b) with [b, c), keeping the formats of both. */
    private static void swap(DocumentView view, long a, long b, long c) {
        DocumentModel doc = view.getModel();
        view.beginEdit();
        try {
            List<Object[]> second = capture(doc, b, c);
            doc.remove(b, c - b);
            insertCaptured(doc, a, second);
        } finally {
            view.endEdit();
        }
    }

    /** The runs of a stretch as {text, character format, paragraph format}. */
    private static List<Object[]> capture(DocumentModel doc, long start, long end) {
        List<Object[]> runs = new ArrayList<>();
        for (ElementCursor c = doc.getCursor(start); c != null && c.getStart() < end; c = c.next()) {
            long s = Math.max(start, c.getStart());
            long e = Math.min(end, c.getEnd());
            runs.add(new Object[] {doc.getText(s, e - s), c.getElement().getAttributes().copy(), doc.getParagraphElement(s).getAttributes().copy()});
        }
        return runs;
    }

    private static void insertCaptured(DocumentModel doc, long at, List<Object[]> runs) {
        long p = at;
        for (Object[] r : runs) {
            String t = (String) r[0];
            doc.insertString(p, t, (SectionRange) r[1]);
            doc.setParagraphAttributes(p, t.length(), (SectionRange) r[2]);
            p += t.length();
        }
    }

    // ---- borders, shading, links ----

    public static BorderData getBorder(DocumentView view, long start, long end, int which) {
        Object b = view.getModel().getParagraphElement(start).getAttributes().get(AttributeStore.BORDER_DATA);
        return b instanceof BorderData ? ((BorderData) b).clone() : new BorderData();
    }

    public static void setBorder(DocumentView view, long[] vect, BorderData border) {
        eachPair(vect, (s, e) -> setParagraph(view, s, e, AttributeStore.BORDER_DATA, border.clone()));
    }

    public static void applyBorderStyle(DocumentView view, long start, long length, BorderStyle style) {
        setParagraph(view, start, start + length, AttributeStore.BORDER_DATA, style.clone());
    }

    /** The shading of the paragraphs of a stretch, as read at its start; a change of it is given to them. */
    public static ShadingData getShading(DocumentView view, long start, long end, int which) {
        Object s = view.getModel().getParagraphElement(start).getAttributes().get(AttributeStore.SHADING_DATA);
        return new ShadingData() {
            private boolean read;

            {
                if (s instanceof ShadingData) {
                    setTexture(((ShadingData) s).getTexture());
                    setForegroundColor(((ShadingData) s).getForegroundColor());
                    setBackgroundColor(((ShadingData) s).getBackgroundColor());
                }
                read = true;
            }

            @Override
            protected void changed() {
                if (read) {
                    setShading(view, new long[] {1L, 0L, start, end}, this);
                }
            }
        };
    }

    public static void setShading(DocumentView view, long[] vect, ShadingData shading) {
        eachPair(vect, (s, e) -> {
            setParagraph(view, s, e, AttributeStore.SHADING_DATA, shading.copy());
            if (shading.getBackgroundColor() != null) {
                setParagraph(view, s, e, AttributeStore.BACKGROUND, shading.getBackgroundColor());
            }
        });
    }

    public static HyperlinkItem getHyperlink(DocumentView view, long pos) {
        Object h = view.getModel().getElement(pos).getAttributes().get(AttributeStore.HYPERLINK);
        return h instanceof HyperlinkItem ? (HyperlinkItem) h : null;
    }

    /** Links a stretch: it is drawn blue and underlined and carries the link; a null link takes the link off. */
    public static void setHyperlink(DocumentView view, long start, long length, HyperlinkItem link) {
        SectionRange a = new SectionRange();
        a.put(AttributeStore.HYPERLINK, link == null ? Boolean.TRUE : link.clone());
        if (link != null) {
            a.put(AttributeStore.COLOR, Color.BLUE);
            view.getModel().getAttributes().setUnderline(a, 1);
            view.getModel().setCharacterAttributes(start, length, a);
        } else {
            // without a link, a only names the attribute to take off
            view.getModel().clearRange(start, length, a);
        }
    }

    // ---- fields and marks ----

    /**
     * Inserts a field at a position: its result text and an end mark, recorded with its code in
     * the document's fields. Returns the field.
     */
    public static FieldMark insertField(DocumentView view, long start, long end, int fieldType, String code, FontData format) {
        DocumentModel doc = view.getModel();
        String result = evaluate(view, fieldType, code);
        if (result == null) {
            return null;
        }
        if (end > start) {
            doc.remove(start, end - start);
        }
        insertText(view, start, result + FieldMark.END_MARK, format);
        FieldMark field = new FieldMark(doc, start, start + result.length() + 1, fieldType, code);
        annotations(doc).add(field);
        return field;
    }

    /** The result of a field: dates and times, page numbers, author, file name, included text. */
    public static String evaluate(DocumentView view, int fieldType, String code) {
        switch (fieldType) {
            case FIELD_DATE:
                return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            case FIELD_TIME:
                return new SimpleDateFormat("HH:mm:ss").format(new Date());
            case FIELD_PAGE:
                return String.valueOf(1 + view.getModel().getSectionIndex(view.getCaretPosition()));
            case FIELD_NUMPAGES:
                return String.valueOf(view.getPageTotal());
            case FIELD_AUTHOR:
                return System.getProperty("user.name", "");
            case FIELD_FILENAME:
                String name = view.getHost() == null ? null : view.getHost().getFileName();
                return name == null ? "" : name;
            case FIELD_TOC:
                return tableOfContents(view, code);
            case FIELD_INCLUDETEXT:
                try {
                    return new String(Files.readAllBytes(new File(resolvePath(code)).toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    return "";
                }
            default:
                return code == null ? "" : code;
        }
    }

    /**
     * A table of contents: a line for each heading of the main text (outline levels 1 to 9, or
     * those of the code's \o "first-last" switch), its text and the page it is on.
     */
    private static String tableOfContents(DocumentView view, String code) {
        int first = 1;
        int last = 9;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\\\o\\s*\"(\\d)-(\\d)\"").matcher(code == null ? "" : code);
        if (m.find()) {
            first = Integer.parseInt(m.group(1));
            last = Integer.parseInt(m.group(2));
        }
        DocumentModel doc = view.getModel();
        StringBuilder sb = new StringBuilder();
        List<long[]> tables = new ArrayList<>();
        for (MarkReference r : annotations(doc).getMarks(0L, doc.getEnd(0L))) {
            if (r instanceof FieldMark && ((FieldMark) r).getFieldType() == FIELD_TOC) {
                tables.add(new long[] {r.getStart(doc), r.getEnd(doc)});
            }
        }
        for (ParagraphElement p : paragraphs(doc, 0L, doc.getEnd(0L))) {
            int level = doc.getAttributes().getOutlineLevel(p.getAttributes());
            boolean inTable = tables.stream().anyMatch(t -> p.getStart() >= t[0] && p.getEnd() <= t[1]);
            if (level >= first && level <= last && !inTable) {
                sb.append(p.getText().replace(String.valueOf(FieldMark.END_MARK), "").trim()).append('\t').append(getPageNumber(view, p.getStart())).append('\n');
            }
        }
        return sb.toString();
    }

    private static AnnotationHandler annotations(DocumentModel doc) {
        Object h = doc.getHandler(WriterDocument.ANNOTATIONS);
        if (h == null) {
            h = new AnnotationHandler(doc);
            doc.setComponent(WriterDocument.ANNOTATIONS, h);
        }
        return (AnnotationHandler) h;
    }

    /** Inserts text with a note kept beside it (shown as the text's tip). */
    public static void insertPair(DocumentView view, long start, String text, FontData format, String note) {
        insertText(view, start, text, format);
        MarkReference m = new MarkReference(view.getModel(), start, start + text.length(), MarkCollection.COMMENT, null);
        m.setText(note);
        annotations(view.getModel()).add(m);
    }

    /** The file a range refers to: the first included file or file link in it, else null. */
    public static String getFilePath(DocumentView view, long[] pairs) {
        DocumentModel doc = view.getModel();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            for (MarkReference m : annotations(doc).getMarks(pairs[i], pairs[i + 1])) {
                if (m instanceof FieldMark && ((FieldMark) m).getFieldType() == FIELD_INCLUDETEXT) {
                    return resolvePath(((FieldMark) m).getCode());
                }
            }
            HyperlinkItem link = getHyperlink(view, pairs[i]);
            if (link != null && link.getAddress() != null && new File(resolvePath(link.getAddress())).isFile()) {
                return resolvePath(link.getAddress());
            }
        }
        return null;
    }

    /** A path made absolute against the working folder. */
    public static String resolvePath(String path) {
        if (path == null) {
            return null;
        }
        File f = new File(path);
        return f.isAbsolute() ? f.getPath() : new File(System.getProperty("user.dir"), path).getPath();
    }

    /**
     * The local path of a file the macro model names: the path itself for a local file, else a
     * temporary copy of what the address (http, https, ftp) serves.
     */
    public static String fetch(String address) throws IOException {
        String upper = address.toUpperCase();
        if (!upper.startsWith("HTTP:") && !upper.startsWith("HTTPS:") && !upper.startsWith("FTP:")) {
            return new File(address).getPath();
        }
        String name = address.substring(address.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        File tmp = File.createTempFile("fetch", dot >= 0 ? name.substring(dot) : null);
        tmp.deleteOnExit();
        try (InputStream in = new URL(address).openStream()) {
            Files.copy(in, tmp.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        return tmp.getPath();
    }

    // ---- pages and lines ----

    /** Lays the view's text out, so pages and lines can be counted. */
    public static void ensureLayout(DocumentView view) {
        view.setSize(view.getPreferredSize());
        view.doLayout();
    }

    /** The page an offset is on, counted from one: page and section breaks start pages. */
    public static String getPageNumber(DocumentView view, long offset) {
        String text = view.getModel().getText(0L, Math.min(offset, view.getModel().getLength(0L)));
        int page = 1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\f') {
                page++;
            }
        }
        return String.valueOf(page);
    }

    /** The line an offset is on, counted from one within the text. */
    public static int getLineNumber(DocumentView view, long offset) {
        String text = view.getModel().getText(0L, Math.min(offset, view.getModel().getLength(0L)));
        int line = 1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n' || text.charAt(i) == '\u000b') {
                line++;
            }
        }
        return line;
    }

    /** Whether a stretch may not be edited. */
    public static boolean checkProtected(DocumentModel doc, long start, long end) {
        return doc.isProtected(start, Math.max(0, end - start));
    }

    // ---- shapes ----

    private static FloatingShapeItem addShape(DocumentView view, long pos, String text, float x, float y, int type) {
        DocumentModel doc = view.getModel();
        doc.insertString(pos, "\uFFFC", null);
        FontMetrics fm = view.getFontMetrics(view.getFont());
        float w = fm.stringWidth(text == null ? "" : text) + 8;
        float h = fm.getHeight() + 8;
        return new FloatingShapeItem(doc, pos, type, text, x, y, w, h);
    }

    public static FloatingShapeItem addTextShape(DocumentView view, long pos, String text, float x, float y) {
        return addShape(view, pos, text, x, y, FloatingShapeItem.TEXT_BOX);
    }

    public static void placeText(DocumentView view, long pos, String text, float x, float y) {
        addShape(view, pos, text, x, y, FloatingShapeItem.PLACED_TEXT);
    }

    public static void drawStyledText(DocumentView view, long pos, String text, float x, float y) {
        addShape(view, pos, text, x, y, FloatingShapeItem.STYLED_TEXT);
    }

    // ---- menus and refresh ----

    /** A menu of the headings of the section at a position. */
    public static MenuModel createMenuModel(DocumentView view, long start) {
        MenuModel m = new MenuModel();
        populateMenu(view, start, 0L, m);
        return m;
    }

    /** Lists the headings from a position to an end (0: the end of the section there). */
    public static void populateMenu(DocumentView view, long start, long end, MenuModel model) {
        DocumentModel doc = view.getModel();
        long to = end > 0 ? end : doc.getSectionEnd(start);
        long from = end > 0 ? start : doc.getSectionStart(start);
        for (ParagraphElement p : paragraphs(doc, from, to)) {
            if (doc.getAttributes().getOutlineLevel(p.getAttributes()) > 0) {
                model.addItem(p.getText().trim());
            }
        }
    }

    public static void refresh(DocumentView view, long start) {
        view.refresh();
    }
}
