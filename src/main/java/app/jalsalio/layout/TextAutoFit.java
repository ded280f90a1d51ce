/*
 * Searches for a font size that lets one shape's text fit its text area. It applies trial sizes
 * through JalsaLioFontScaler and measures the layout block that comes back. bind caches the shape,
 * its document and its attribute locations, and computeMargins derives the space available inside
 * the insets, swapping axes for vertical text. fitFontSize runs passes in order: a directional
 * search, shrinking until the height fits, shrinking until the width plus the largest line spacing
 * fits, shrinking while a letter run spans two sibling nodes, and, in fit state 0, shrinking while
 * the text has multiple columns. The size is clamped to 5 through 65 along the way. The fields are
 * scratch state for one call, so an instance cannot run two fits at once.
 */
package app.jalsalio.layout;

import app.text.model.data.DataPointer;
import app.text.model.doc.DocElement;
import app.document.model.DocumentModel;
import app.document.model.view.EditorBlock;
import office.core.tree.node.EditorListener;
import app.editor.PropertyAccessor;
import app.editor.UnitConverter;
import app.format.TextFlags;
import app.model.shape.JalsaLioShape;
import office.text.layout.ParagraphNode;

import app.core.attrs.AttributeStore;
import emo.interfaces.graphics.ISolidObject;

import java.awt.geom.Rectangle2D;

/**
 * Fits the text of one JalsaLio shape by rebuilding its layout at trial font sizes and reading
 * back the measured text extent. The fields hold per-call state that bind() fills and clear()
 * resets.
 */
class  TextAutoFit {

    /**
     * When false and the text is vertical, computeMargins swaps the available width and height.
     * fitFontSize always binds with false.
     */
    boolean ascending;

    ISolidObject shape;
    JalsaLioShape sheet;
    DocumentModel docModel;
    DataPointer shapeData;
    Rectangle2D   textBounds;

    /** 形状绑定及文本区属性。 */
    AttributeStore shareAttLib;
    /**
     * Row and library indexes into shareAttLib for the text-area attributes. textAttLib is read
     * from the shape again on every computeMargins call.
     */
    int textAttRow, textAttLib;

    /**
     * Insets in layout units, already multiplied by UnitConverter.scale.
     */
    float topInset, bottomInset, leftInset, rightInset;
    /**
     * Measured along the axis where text stacks. For vertical text, after the swap, it holds the
     * width.
     */
    float availableHeight;
    float availableWidth;

    /** 文字方向标志。 */
    int textFlags;
    /** 是否竖排文字。*/
    boolean vertical;

    /**
     * Set only by markLevels.
     */
    boolean hasLevelOne;
    boolean hasLevelTwo;

    /**
     * Must run before computeMargins, which reads textBounds, shareAttLib and vertical from here.
     * The direction flags are read through getColSpan.
     */
    void bind(JalsaLioShape sheet, ISolidObject shape, boolean ascending) {
        this.sheet = sheet;
        this.shape = shape;
        this.ascending = ascending;

        shapeData = (DataPointer)shape.getDataByPointer();
        docModel = shapeData.getDocument();

        textBounds = shape.getDefaultTextSize();

        shareAttLib = shape.getShareAttLib();
        textAttRow = shape.getTextAttRow();
        textAttLib = shape.getTextAttLib();

        textFlags = PropertyAccessor.getColSpan(shareAttLib, textAttRow, textAttLib);
        vertical = TextFlags.isVertical(textFlags);
    }

    /**
     * For example, with bounds of 200 × 100 and each scaled inset 10, width is 180 and height is
     * 80. With vertical text and ascending false, width becomes 80 and height 180.
     */
    void computeMargins() {
        textAttLib = shape.getTextAttLib();

        topInset = PropertyAccessor.getTop(shareAttLib, textAttRow, textAttLib)* UnitConverter.scale;
        bottomInset = PropertyAccessor.getBottom(shareAttLib, textAttRow, textAttLib)* UnitConverter.scale;
        leftInset = PropertyAccessor.getLeft(shareAttLib, textAttRow, textAttLib)* UnitConverter.scale;
        rightInset = PropertyAccessor.getRight(shareAttLib, textAttRow, textAttLib)* UnitConverter.scale;

        availableHeight = (float)textBounds.getHeight() - topInset - bottomInset;
        availableWidth = (float)textBounds.getWidth() - leftInset - rightInset;

        if (!ascending && vertical) {
            float t = availableWidth;
            availableWidth = availableHeight;
            availableHeight = t;
        }
    }

    /**
     * Subtracted from the int fontSize by compound assignment, which casts back to int. Static and
     * not final, so it is shared by all instances.
     */
    static float shrinkStep = 1.0F;
    /**
     * Caps the iterations of each search loop.
     */
    static final int maxTryTime = 100;

    /**
     * 计算使文本适合形状文本区的字号。
     */
    float fitFontSize(JalsaLioShape sheet, ISolidObject shape, float defaultFontSize) {
        bind(sheet, shape, false);
        computeMargins();

        int fontSize = (int)defaultFontSize;
        shapeData.getListener();

        // First layout at the truncated default size. A null block means there is nothing to
        // measure, so the size comes back unchanged.
        EditorBlock node = JalsaLioFontScaler.applyParagraphFormat(sheet, shape, shapeData, docModel, fontSize, true, true, true);

        if (node == null) {
            clear();
            return fontSize;
        }

        EditorBlock tb = node;
        // Measured along the same axis as availableHeight.
        float textHeight = vertical ? tb.getTextWidth() : tb.getTextHeight();

        Rectangle2D textBnds = shape.getDefaultTextSize();
        // tp and lp are the default text bounds divided by scale, passed unchanged to every
        // applyTextInsets call.
        float tp = (float)(textBnds.getWidth()/ UnitConverter.scale);
        float lp = (float)(textBnds.getHeight()/ UnitConverter.scale);

        // If either the measure or the space is non-positive, the search restarts from size 12.
        // Binding and margins are recomputed so the cached values are read again after the size is
        // applied.
        if (textHeight <= 0 || availableHeight <= 0) {
            fontSize = 12;

            JalsaLioFontScaler.applyTextInsets(sheet, shape, fontSize, tp, lp);
            node = JalsaLioFontScaler.applyFontSize(sheet, shape, shapeData, docModel, fontSize);
            bind(sheet, shape, false);
            computeMargins();

            tb = node;
            textHeight = vertical ? tb.getTextWidth() : tb.getTextHeight();
        }

        // grow is true when the text is taller than the space. changed starts true in that case,
        // or, when not growing, only if the text is strictly shorter than the space; an exact fit
        // skips the first loop.
        boolean grow = textHeight > availableHeight;
        boolean changed = grow ? (textHeight > availableHeight)
            : (textHeight < availableHeight);

	    if (availableHeight < 0) {
	        clear();
	        return fontSize;
	    }
        if (textHeight <= 0) return fontSize;

        int times = 0;

        // Steps the size until the overflow state flips or the cap is reached. A non-positive
        // measure restores prevSize and stops the loop. When grow is true the loop also stops at
        // size 5 or below; otherwise it stops at 65 or above.
        while (changed && times < maxTryTime) {
            times++;

            int prevSize = fontSize;
            fontSize = (int)JalsaLioFontScaler.stepFontSize(fontSize, !grow);

            JalsaLioFontScaler.applyTextInsets(sheet, shape, fontSize, tp, lp);
            node = JalsaLioFontScaler.applyFontSize(sheet, shape, shapeData, docModel, fontSize);
            computeMargins();

            tb = node;
            textHeight = vertical ? tb.getTextWidth() : tb.getTextHeight();

            changed = grow ? (textHeight > availableHeight) : (textHeight < availableHeight);

            if (textHeight <= 0) {
                fontSize = prevSize;
                JalsaLioFontScaler.applyTextInsets(sheet, shape, fontSize, tp, lp);
                node = JalsaLioFontScaler.applyFontSize(sheet, shape, shapeData, docModel, fontSize);
                computeMargins();

                tb = node;
                textHeight = vertical ? tb.getTextWidth() : tb.getTextHeight();

                changed = grow ? (textHeight > availableHeight) : (textHeight < availableHeight);
                break;
            }

            if ((grow && fontSize <= 5) || (!grow && fontSize >= 65)) {
                break;
            }
        }

        // After a grow search, one more stepFontSize call, with true, is applied and remeasured
        // before the height shrink.
        if (grow) {
            fontSize = (int)JalsaLioFontScaler.stepFontSize(fontSize, true);
            JalsaLioFontScaler.applyTextInsets(sheet, shape, fontSize, tp, lp);
            node = JalsaLioFontScaler.applyFontSize(sheet, shape, shapeData, docModel, fontSize);
            computeMargins();

            tb = node;
            textHeight = vertical ? tb.getTextWidth() : tb.getTextHeight();
        }

        times = 0;
        // Shrinks one step at a time until the height fits, the size reaches 5, or the cap is hit.
        while (textHeight > availableHeight && fontSize > 5 && times < maxTryTime) {
            times++;

            fontSize -= shrinkStep;

            JalsaLioFontScaler.applyTextInsets(sheet, shape, fontSize, tp, lp);
            node = JalsaLioFontScaler.applyFontSize(sheet, shape, shapeData, docModel, fontSize);
            computeMargins();

            tb = node;
            textHeight = vertical ? tb.getTextWidth() : tb.getTextHeight();
        }

        // Clamps into 5 through 65 and re-applies. A non-positive measure also forces 5.
        if (textHeight <= 0 || fontSize < 5) {
            fontSize = 5;
            JalsaLioFontScaler.applyTextInsets(sheet, shape, fontSize, tp, lp);
            node = JalsaLioFontScaler.applyFontSize(sheet, shape, shapeData, docModel, fontSize);
        }
        if (fontSize > 65) {
            fontSize = 65;
            JalsaLioFontScaler.applyTextInsets(sheet, shape, fontSize, tp, lp);
            node = JalsaLioFontScaler.applyFontSize(sheet, shape, shapeData, docModel, fontSize);
        }

        markLevels(node);
        float maxSpacing = maxItemSpacing(node);

        int type = sheet.getJalsaLio_Type();

        // Level-two paragraphs cancel the spacing allowance unless the JalsaLio type is 9.
        if (type != 9 && hasLevelTwo) {
            maxSpacing = 0;
        }

        tb = node;
        // Cross-axis extent plus the largest paragraph line spacing. The loop below tolerates an
        // excess of up to 1.5.
        float totalWidth = (vertical ? tb.getTextHeight() : tb.getTextWidth()) + maxSpacing;

        times = 0;
        while (totalWidth > availableWidth + 1.5f && fontSize > 5 && times < maxTryTime) {
            times++;

            fontSize -= shrinkStep;

            JalsaLioFontScaler.applyTextInsets(sheet, shape, fontSize, tp, lp);
            node = JalsaLioFontScaler.applyFontSize(sheet, shape, shapeData, docModel, fontSize);
            computeMargins();

            tb = node;
            totalWidth = (vertical ? tb.getTextHeight() : tb.getTextWidth());

            // Spacing is recomputed only while it is positive; once zeroed for level-two text it
            // stays zero.
            if (maxSpacing > 0) {
                maxSpacing = maxItemSpacing(node);
            }
            totalWidth += maxSpacing;
        }

        if (fontSize < 5) {
            fontSize = 5;
            JalsaLioFontScaler.applyTextInsets(sheet, shape, fontSize, tp, lp);
            node = JalsaLioFontScaler.applyFontSize(sheet, shape, shapeData, docModel, fontSize);
        }
        if (fontSize > 65) {
            fontSize = 65;
            JalsaLioFontScaler.applyTextInsets(sheet, shape, fontSize, tp, lp);
            node = JalsaLioFontScaler.applyFontSize(sheet, shape, shapeData, docModel, fontSize);
        }

        // Shrinks by one while isOverflowing finds a letter or digit run split across sibling
        // nodes.
        while (fontSize > 5 && isOverflowing(shape)) {
            fontSize--;
            JalsaLioFontScaler.applyTextInsets(sheet, shape, fontSize, tp, lp);

            node = JalsaLioFontScaler.applyFontSize(sheet, shape, shapeData, docModel, fontSize);

            computeMargins();

        }

        int fitState = JalsaLioFontScaler.getFitState(sheet, shape);

        // Only fit state 0 triggers shrinking while hasMultipleColumns reports true.
        if (fitState == 0) {
            while (fontSize > 5 && JalsaLioFontScaler.hasMultipleColumns(shape)) {
                fontSize--;
                JalsaLioFontScaler.applyTextInsets(sheet, shape, fontSize, tp, lp);

                node = JalsaLioFontScaler.applyFontSize(sheet, shape, shapeData, docModel, fontSize);
                computeMargins();
            }
        }

        // For type 45 with a leader other than sheet, the returned size becomes 0.61 times the
        // size, truncated; 30 gives 18. No further applyFontSize call follows. For type 13 with
        // such a leader, sizes above 36 are capped at 36 and re-applied.
        switch (type) {
            case 45:
                ISolidObject leader45 = shape.getLeaderObject();
                if (leader45 != sheet) {
                    fontSize = (int)(0.61f * fontSize);
                }
                break;
            case 13:
                ISolidObject leader13 = shape.getLeaderObject();
                if (leader13 != sheet) {
                    if (fontSize > 36) {
                        fontSize = 36;
                        JalsaLioFontScaler.applyTextInsets(sheet, shape, fontSize, tp, lp);
                        node = JalsaLioFontScaler.applyFontSize(sheet, shape, shapeData, docModel, fontSize);
                        computeMargins();
                    }
                }
                break;
            default:
                break;
        }

        // Drops the cached references before returning.
        clear();

        return fontSize;
    }

    /** 
     * 标识文本中是否含有第1、2级段落。
     * @param node the paragraph editor node. */
    private void markLevels(EditorListener node) {

        hasLevelOne = false;
        hasLevelTwo = false;

        int count = node.getChildCount();

        long ref = shapeData.getStartPosition();
        DocElement paragraph = docModel.getElement(ref);

        EditorListener subNode = node.getFirstChild();

        for (int i=0; i<count; i++) {
            long id = paragraph.getEndOffset(docModel);

            if (subNode instanceof ParagraphNode) {
                int docLevel = docModel.getLevel(paragraph);

                if (docLevel==1 && !hasLevelOne) {
                    hasLevelOne = true;
                }
                if (docLevel==2 && !hasLevelTwo) {
                    hasLevelTwo = true;
                }
            }

            subNode = subNode.getNextSibling();
            paragraph = docModel.getElement(id);
        }
    }

    /**
     * Returns the largest getLineSpacing among ParagraphNode children. It is 0 when there are none
     * or when every spacing is non-positive.
     */
    private float maxItemSpacing(EditorListener node) {
        EditorListener subNode = node.getFirstChild();
        int count = node.getChildCount();

        float maxSpacing = 0;

        for (int i=0; i<count; i++) {
            if (subNode instanceof ParagraphNode) {
                ParagraphNode paraNode = (ParagraphNode)subNode;
    
                float lineSpaceDesc = paraNode.getLineSpacing();
    
                if (lineSpaceDesc>maxSpacing) {
                    maxSpacing = lineSpaceDesc;
                }
            }
            subNode = subNode.getNextSibling();
        }

        return maxSpacing;
    }

    /**
     * ascending, hasLevelOne and hasLevelTwo are not reset here. They keep their values until the
     * next bind or markLevels.
     */
    void clear() {

        sheet = null;
        shape = null;
        shapeData = null;
        docModel = null;
        textBounds = null;
        shareAttLib = null;
        textAttRow = textAttLib = 0;
        topInset = bottomInset = leftInset = rightInset = 0;
        availableHeight = availableWidth = 0;
        textFlags = 0;
        vertical = false;
    }

    /**
     * Within each paragraph, returns true when one child node ends with an alphanumeric character
     * and the next sibling starts with one. The flag is cleared after each check, so only adjacent
     * pairs count: nodes "ab" and "cd" give true, while "ab " and "cd" give false.
     */
    private static boolean isOverflowing(ISolidObject shape) {
        DataPointer dataPointer = (DataPointer)shape.getDataByPointer();
        DocumentModel docModel = dataPointer.getDocument();

        final EditorListener root = dataPointer.getListener();

        EditorListener para = root.getFirstChild();
        int paragraphCount = root.getChildCount();

        for (int i=0; i<paragraphCount; i++) {
            if (para != null) {
                // 前一段文字的末字符与后一段文字的首字符都满足条件时返回 true
                boolean previousEndsAlnum = false;
                for (EditorListener words = para.getFirstChild(); words != null; words = words.getNextSibling()) {
                    long start = words.getStartOffset(docModel);
                    long end = words.getEndOffset(docModel);

                    if (previousEndsAlnum) {
                        if (JalsaLioFontScaler.isAlphanumeric(docModel.getChar(start))) {
                            return true;
                        }
                        previousEndsAlnum = false;
                    }
                    if (JalsaLioFontScaler.isAlphanumeric(docModel.getChar(end - 1L))) {
                        previousEndsAlnum = true;
                    }
                }
            }
            
            para = para.getNextSibling();
        }

        return false;
    }
}
