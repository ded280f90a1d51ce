package app.document.model.view;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.editor.UnitConverter;
import app.text.model.ParagraphElement;
import app.text.model.data.DataPointer;
import app.wordproc.view.LineSpacing;

import emo.interfaces.graphics.ISolidObject;

import office.core.tree.node.EditorListener;
import office.text.layout.ParagraphNode;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;

import javax.swing.text.StyleConstants;

/**
 * The laid-out text of a drawing object: its paragraphs (children, {@link ParagraphNode}) broken
 * into lines at the width of the object's text area less the text's insets, in layout units
 * (points times {@link UnitConverter#scale}). It measures the extent of the text, which fitting
 * the text to the object compares with the room it has.
 */
public class EditorBlock extends EditorListener {
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private final DataPointer text;
    private float textWidth;
    private float textHeight;

    public EditorBlock(DataPointer text) {
        super(BLOCK, null, text.getStartPosition(), text.getEndPosition());
        this.text = text;
        refreshLayout();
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

    /** Breaks the text into lines again and measures it. */
    public void refreshLayout() {
        removeAll();
        DocumentModel doc = text.getDocument();
        long base = text.getStartPosition();
        start = base;
        end = text.getEndPosition();
        float wrap = wrapWidth();
        float y = 0f;
        float widest = 0f;
        int count = doc.getParagraphCount(base);
        for (int i = 0; i < count; i++) {
            ParagraphElement p = doc.getParagraph(base, i);
            ParagraphNode node = new ParagraphNode(doc, p);
            add(node);
            SectionRange pa = p.toRange();
            float s = UnitConverter.scale;
            float left = StyleConstants.getLeftIndent(pa) * s;
            float right = StyleConstants.getRightIndent(pa) * s;
            float first = StyleConstants.getFirstLineIndent(pa) * s;
            LineSpacing spacing = node.getLineSpacing();
            float top = y;
            y += StyleConstants.getSpaceAbove(pa) * s;
            long ps = p.getStartOffset(doc);
            long pe = p.getEndOffset(doc);
            String str = doc.getText(ps, pe - ps);
            if (str.endsWith("\n")) {
                str = str.substring(0, str.length() - 1);
            }
            if (str.isEmpty()) {
                Font f = fontOf(doc.getCharacterRun(ps).toRange());
                float h = spacing.apply((float) f.getLineMetrics(" ", FRC).getHeight(), s);
                EditorListener line = new EditorListener(LINE, null, ps, pe);
                line.setBounds(left + first, y, 0f, h);
                node.add(line);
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
                    float h = spacing.apply(tl.getAscent() + tl.getDescent() + tl.getLeading(), s);
                    EditorListener line = new EditorListener(LINE, null, ps + from, ps + lbm.getPosition());
                    line.setBounds(indent, y, tl.getAdvance(), h);
                    node.add(line);
                    widest = Math.max(widest, indent + tl.getAdvance() + right);
                    y += h;
                    firstLine = false;
                }
            }
            y += StyleConstants.getSpaceBelow(pa) * s;
            node.setBounds(0f, top, wrap == Float.MAX_VALUE ? widest : wrap, y - top);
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
