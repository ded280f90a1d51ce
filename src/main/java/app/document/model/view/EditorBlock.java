package app.document.model.view;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.editor.UnitConverter;
import app.text.model.ParagraphElement;
import app.text.model.data.DataPointer;
import app.text.model.doc.DocElement;
import app.wp.para.ParagraphStyle;

import emo.interfaces.graphics.ISolidObject;

import office.core.tree.node.EditorListener;
import office.text.layout.ParagraphNode;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.StyleConstants;

/**
 * The laid-out text of a drawing object: its paragraphs (children, {@link Paragraph}) broken into
 * lines at the width of the object's text area less the text's insets, in layout units (points
 * times {@link UnitConverter#scale}). It measures the extent of the text, which fitting the text
 * to the object compares with the room it has.
 */
public class EditorBlock extends EditorListener {
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    /** Line spacing rule of a multiple of the single line. */
    private static final int MULTIPLE = 5;
    /** One list level indents a paragraph this far, in points. */
    private static final float LIST_INDENT_STEP = 18f;

    private final DataPointer text;
    private final List<EditorListener> paragraphs = new ArrayList<>();
    private float textWidth;
    private float textHeight;

    public EditorBlock(DataPointer text) {
        super(text.getDocument(), null, AREA);
        this.text = text;
        refreshLayout();
    }

    /** A paragraph box of the text, with its lines. */
    public static class Paragraph extends ParagraphNode {
        private final List<EditorListener> lines;

        Paragraph(DocElement paragraph, float x, float y, float width, float height, List<EditorListener> lines) {
            super(paragraph);
            setBounds(x, y, width, height);
            this.lines = lines;
        }

        @Override
        protected void layoutChildren(List<EditorListener> into) {
            into.addAll(lines);
        }

        /** The list style of a bulleted paragraph; null for a paragraph that is not a list item. */
        public ParagraphStyle getParagraphStyle() {
            return doc.isBulleted(element) ? new ParagraphStyle(LIST_INDENT_STEP) : null;
        }

        public int getListLevel() {
            return doc.getListLevel(element);
        }
    }

    /** A line of a paragraph: the stretch of text it shows. */
    static class Line extends EditorListener {
        private final long start;
        private final long end;

        Line(DocumentModel doc, DocElement paragraph, long start, long end, float x, float y, float width, float height) {
            super(doc, paragraph, LINE, x, y, width, height);
            this.start = start;
            this.end = end;
        }

        @Override
        public long getStartOffset(DocumentModel model) {
            return start;
        }

        @Override
        public long getEndOffset(DocumentModel model) {
            return end;
        }
    }

    @Override
    protected void layoutChildren(List<EditorListener> into) {
        into.addAll(paragraphs);
    }

    @Override
    public long getStartOffset(DocumentModel model) {
        return text.getStartPosition();
    }

    @Override
    public long getEndOffset(DocumentModel model) {
        return text.getEndPosition();
    }

    /** The width the lines are broken at; unbounded for text of no object. */
    private float wrapWidth() {
        ISolidObject owner = text.getSolidObject();
        if (owner == null || owner.getDefaultTextSize() == null) {
            return Float.MAX_VALUE;
        }
        float insets = (text.getLeftInset() + text.getRightInset()) * UnitConverter.scale;
        return Math.max(1f, (float) owner.getDefaultTextSize().getWidth() - insets);
    }

    private static Font fontOf(SectionRange a) {
        int style = (StyleConstants.isBold(a) ? Font.BOLD : 0) | (StyleConstants.isItalic(a) ? Font.ITALIC : 0);
        float size = StyleConstants.getFontSize(a) * UnitConverter.scale;
        return new Font(StyleConstants.getFontFamily(a), style, 1).deriveFont(size);
    }

    /** The height of a line of natural height h under the paragraph's spacing rule. */
    private static float lineHeight(SectionRange pa, float h) {
        float value = StyleConstants.getLineSpacing(pa);
        if (pa.getInt(app.core.attrs.AttributeStore.LINE_SPACING_RULE, 0) == MULTIPLE) {
            return h * (value > 0 ? value : 1f);
        }
        return h + value * UnitConverter.scale;
    }

    /** Breaks the text into lines again and measures it. */
    public void refreshLayout() {
        paragraphs.clear();
        DocumentModel doc = text.getDocument();
        long base = text.getStartPosition();
        float wrap = wrapWidth();
        float s = UnitConverter.scale;
        float y = 0f;
        float widest = 0f;
        int count = doc.getParagraphCount(base);
        for (int i = 0; i < count; i++) {
            ParagraphElement p = doc.getParagraph(base, i);
            SectionRange pa = p.toRange();
            float left = StyleConstants.getLeftIndent(pa) * s;
            float right = StyleConstants.getRightIndent(pa) * s;
            float first = StyleConstants.getFirstLineIndent(pa) * s;
            float top = y;
            y += StyleConstants.getSpaceAbove(pa) * s;
            long ps = p.getStartOffset(doc);
            long pe = p.getEndOffset(doc);
            String str = doc.getText(ps, pe - ps);
            if (str.endsWith("\n")) {
                str = str.substring(0, str.length() - 1);
            }
            List<EditorListener> lines = new ArrayList<>();
            if (str.isEmpty()) {
                Font f = fontOf(doc.getCharacterRun(ps).toRange());
                float h = lineHeight(pa, f.getLineMetrics(" ", FRC).getHeight());
                lines.add(new Line(doc, p, ps, pe, left + first, y - top, 0f, h));
                y += h;
            } else {
                AttributedString as = new AttributedString(str);
                for (long at = ps; at < ps + str.length(); ) {
                    long runEnd = Math.min(ps + str.length(), doc.getCharacterRun(at).getEnd(doc));
                    if (runEnd <= at) {
                        runEnd = ps + str.length();
                    }
                    as.addAttribute(TextAttribute.FONT, fontOf(doc.getCharacterRun(at).toRange()),
                            (int) (at - ps), (int) (runEnd - ps));
                    at = runEnd;
                }
                LineBreakMeasurer lbm = new LineBreakMeasurer(as.getIterator(), FRC);
                boolean firstLine = true;
                while (lbm.getPosition() < str.length()) {
                    int from = lbm.getPosition();
                    float indent = left + (firstLine ? first : 0f);
                    TextLayout tl = lbm.nextLayout(Math.max(1f, wrap - indent - right));
                    float h = lineHeight(pa, tl.getAscent() + tl.getDescent() + tl.getLeading());
                    lines.add(new Line(doc, p, ps + from, ps + lbm.getPosition(), indent, y - top, tl.getAdvance(), h));
                    widest = Math.max(widest, indent + tl.getAdvance() + right);
                    y += h;
                    firstLine = false;
                }
            }
            y += StyleConstants.getSpaceBelow(pa) * s;
            paragraphs.add(new Paragraph(p, 0f, top, wrap == Float.MAX_VALUE ? widest : wrap, y - top, lines));
        }
        textWidth = widest;
        textHeight = y;
        setBounds(0f, 0f, widest, y);
    }

    /** The width of the widest line with its indents. */
    public float getTextWidth() {
        return textWidth;
    }

    /** The height of all the lines with the paragraphs' spacing. */
    public float getTextHeight() {
        return textHeight;
    }
}
