/*
 * Shows one spreadsheet cell in a text editor that cannot be edited and has no caret. Each
 * constructor copies the source book's style table into the editor document through the two books'
 * value converters. It then loads the cell text with a font style clamped to 5–18, paints the
 * borders of a merged cell, and sets background, indent, alignment, padding and paragraph spacing.
 * The second constructor takes its styles ready-made and, when `multiLine` is false, builds a
 * sample line followed by the indented cell text. `paint` keeps text out of a 16-pixel right strip
 * and draws a marker there, and `setBounds` cuts the text to the listener's offset; both use
 * `sheetCell`, `cellIndex`, `cellText`, `textStyle` and `multiLine`, which `dispose` clears.
 */
package app.sheet.editor;

import app.core.cell.CellMergeUtil;
import app.core.cell.border.CellBorderLine;
import app.core.cell.border.CellBorderSet;
import app.document.model.SectionRange;
import app.sheet.model.AttributeHolder;
import app.sheet.model.CellDataAccess;
import app.word.render.border.CellPainter;
import app.ribbon.state.BaseCellEditor;
import app.ribbon.layout.BorderInspector;
import app.text.doc.edit.EditModeListener;
import app.document.model.DocumentModel;

import emo.commonkit.font.FontUtil;
import emo.doors.Item;
import emo.doors.ValueConverter;
import emo.ebeans.UIConstants;
import emo.system.AppContext;
import emo.system.AppWindow;

import office.core.tree.node.EditorListener;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * 单元格编辑
 *
 */
public class CellEditor extends BaseCellEditor {

    /**
     * Source spreadsheet model; `paint` reads the cell type from it and skips the marker once
     * `dispose` has set it to null.
     */
    private DocumentModel sheetCell;
    /**
     * Index of the shown cell in the source model; `paint` uses it to look up the cell type again
     * on each repaint.
     */
    private int cellIndex;
    /**
     * Character style for the cell text, with font sizes clamped to 5–18, no underline and not
     * hidden; `setBounds` reuses it whenever it replaces the text.
     */
    private SectionRange textStyle;
    /**
     * Full, uncut cell text; `setBounds` restores it and cuts it down from it, and returns at once
     * while it is null.
     */
    private String cellText;
    /**
     * Set only by the second constructor, so an editor built with the first one keeps false and
     * never draws the marker or cuts its text in `setBounds`.
     */
    private boolean multiLine;//多行编辑
    private final int maxTextWidth=70;

    /**
     * 初始化单元格编辑器
     *
     * @param g 应用窗口
     * @param SheetCell 电子表格数据模型
     * @param index 单元格索引
     */
    public CellEditor(AppWindow g, DocumentModel SheetCell, int index) {
        // The mode setup and the display-only flags run before the null checks, so an editor built
        // for a missing model is still configured, just empty.
        super(27, g);
        setTrackChanges(false);
        setApplicationType(27);
        applyEditMode(27);
        /* 获取编辑文档模型*/
        DocumentModel pm = getDocument();
        setOpaque(false);
        setCaretEnabled(false);
        setEditable(false);
        this.sheetCell = SheetCell;
        this.cellIndex = index;
        pm.setViewMode(pm.getDefaultViewMode());

        // On this early return `cellText` and `textStyle` stay null, so a later `setBounds` call
        // returns without even applying the new bounds.
        if (SheetCell == null || SheetCell.getItem() == null) {
            return;
        }
        /* 获取电子表格属性持有者.  */
        AttributeHolder fcInAttr = SheetCell.getAttributeHolder();
        /* 获取编辑器文档的属性持有者.  */
        AttributeHolder fcOutAttr = pm.getAttributeHolder();
        /* 将源字段的样式数组复制到编辑器文档 */
        int len = SheetCell.getItem().getCount(50);
        // Style entries are indexes in each book's own table, so every entry copied across must
        // pass through both converters.
        ValueConverter sourceConverter = SheetCell.getItem().getBook().getValueConverter();
        ValueConverter targetConverter = getDocument().getItem().getBook().getValueConverter();
        // Slots 0 and 1 of key 50 are skipped, so the source needs at least two entries; for
        // example a count of 5 copies slots 2, 3 and 4 into array positions 0–2.
        Object[] styleObj = new Object[len - 2];
        int[] intstyleArr = new int[styleObj.length];

        // Each style is turned into a source index, translated into the target context, then
        // turned back into attributes and stored at the same slot in the editor's item; the
        // translation must come before the target's `toAttributes`.
        for (int $i = 0; $i < styleObj.length; $i++) {
            styleObj[$i] = CellDataAccess.getValue(SheetCell.getItem(), 50, $i + 2);
            intstyleArr[$i] = sourceConverter.toIndex((short[]) styleObj[$i], 268435470);
            intstyleArr[$i] = ValueConverter.convertIndex(sourceConverter, targetConverter, 268435470, intstyleArr[$i], SheetCell.getItem().getContextId(), getDocument().getItem().getContextId());
            styleObj[$i] = targetConverter.toAttributes(268435470, intstyleArr[$i]);
            CellDataAccess.setValue(pm, pm.getItem(), 50, $i + 2, styleObj[$i]);
        }
        /*用于编辑字符串初始值*/
        cellText = fcInAttr.getCellText(index);
        // Clamps both font sizes into 5–18: for example 24 becomes 18, 3 becomes 5 and 11 stays
        // 11.
        if (textStyle == null) {
            textStyle = new SectionRange();
            fcOutAttr.loadCellAttributes(textStyle, index);
            float fWidth = fcOutAttr.getFontSize(textStyle);
            float fHeight = fcOutAttr.getAsianFontSize(textStyle);
            if (fWidth > 18f) {
                fcOutAttr.setFontSize(textStyle, 18);
            } else if (fWidth < 5.0f) {
                fcOutAttr.setFontSize(textStyle, 5);
            }
            if (fHeight > 18f) {
                fcOutAttr.setAsianFontSize(textStyle, 18);
            } else if (fHeight < 5.0f) {
                fcOutAttr.setAsianFontSize(textStyle, 5);
            }
            fcOutAttr.setUnderline(textStyle, 0);
            fcOutAttr.setHidden(textStyle, false);
        }
        /* 用于设置初始样式. */
        pm.setInitialText(0L, cellText, textStyle, false);
        /* 插入初始文本的光标 */
        pm.setCharacterAttributes(cellText == null ? 0 : cellText.length(), 1L, textStyle);
        // Without a source the editor keeps its text and style but gets no borders, background,
        // indents or padding.
        if (fcInAttr.getSource() == null) {
            return;
        }
        // Only cell types 1 and 3 go into the merged-border path; all other types go straight to
        // the background.
        int type = fcInAttr.getCellType(index);
        SectionRange range = new SectionRange(fcInAttr.getCellAttributes(index));
        /* to draw border in editor, if cell is merged */
        if (type == 1 || type == 3) {
            int mergeIndex = fcOutAttr.getMergeIndex(range);
            byte cellt = fcOutAttr.getMergeType(range);

            if (CellMergeUtil.isMerged(SheetCell, mergeIndex, cellt)) {

                Item fcIn = SheetCell.getItem();
                Item fcOut = pm.getItem();

                // A uniform border set needs one line object, otherwise nine, read from attribute
                // keys 53 up to 61; each is cloned before its font attributes are replaced.
                CellBorderSet cbs = (CellBorderSet) CellDataAccess.getValue(fcIn, 52, mergeIndex);
                int nLine = (cbs.isUniform() ? 1 : 9);
                CellBorderLine[] lineArray = new CellBorderLine[nLine];

                for (int space = 0; space < nLine; space++) {
                    lineArray[space] = (CellBorderLine) ((CellBorderLine) fcIn.getAttribute(53 + space, mergeIndex)).clone();
                    // Each line's font attributes pass through the same source-to-target index
                    // translation as the style slots.
                    short[] fontAttributes = targetConverter.toAttributes(268435470, ValueConverter.convertIndex(sourceConverter, targetConverter, 268435470, sourceConverter.toIndex(lineArray[space].getFontAttributes(), 268435470), fcIn.getContextId(), fcOut.getContextId()));
                    SectionRange fontStyle = new SectionRange(fontAttributes);

                    // Attributes that exist are clamped in place; when they are null, the sizes
                    // come from `textStyle`, so a line with 12 pt cell text gets 12 and one with
                    // 30 pt gets 18.
                    if (fontAttributes != null) {
                        float fWidth = fcOutAttr.getFontSize(fontStyle);
                        if (fWidth > 18f) {
                            fcOutAttr.setFontSize(fontStyle, 18);
                        } else if (fWidth < 5f) {
                            fcOutAttr.setFontSize(fontStyle, 5);
                        }
                        float fHeight = fcOutAttr.getAsianFontSize(fontStyle);
                        if (fHeight > 18f) {
                            fcOutAttr.setAsianFontSize(fontStyle, 18);
                        } else if (fHeight < 5f) {
                            fcOutAttr.setAsianFontSize(fontStyle, 5);
                        }
                    } else {
                        float fWidth = fcOutAttr.getFontSize(textStyle);
                        if (fWidth > 18f) {
                            fcOutAttr.setFontSize(fontStyle, 18);
                        } else if (fWidth < 5f) {
                            fcOutAttr.setFontSize(fontStyle, 5);
                        } else {
                            fcOutAttr.setFontSize(fontStyle, fWidth);
                        }
                        float fHeight = fcOutAttr.getAsianFontSize(textStyle);
                        if (fHeight > 18f) {
                            fcOutAttr.setAsianFontSize(fontStyle, 18);
                        } else if (fHeight < 5f) {
                            fcOutAttr.setAsianFontSize(fontStyle, 5);
                        } else {
                            fcOutAttr.setAsianFontSize(fontStyle, fHeight);
                        }
                    }
                    // The adjusted style is written back as attributes of the editor document, and
                    // the line is flagged as changed before painting.
                    short shortNr[] = fontStyle.toAttributes(pm);
                    lineArray[space].setFontAttributes(shortNr);
                    lineArray[space].setChanged((byte) 1);
                }
                /* draw border  */
                CellPainter cp = (CellPainter) pm.getHandler(6);
                // Only the first of the four values is set, to 1, before the array goes to
                // `paintBorders` with the merge type.
                long[] temp = new long[4];
                temp[0] = 1L;
                cp.paintBorders(this, cellt, temp, cbs, lineArray);
            }
        }
        /*Set background.*/
        SectionRange sr4b = new SectionRange();
        // Fill mode 1 goes to the editor background through `applyBackgroundAttributes` with 0 and
        // 0.
        fcOutAttr.setFillMode(sr4b, 1);
        applyBackgroundAttributes(sr4b, 0L, 0L, true);

        /* Set alignment. */
        SectionRange srAlign = new SectionRange();
        // Starts from the cell's own paragraph attributes as loaded into the editor, then
        // overrides indent, alignment, padding, inset and fill.
        fcOutAttr.loadCellAttributes(srAlign, index);
        // Indents given in characters are multiplied by 8. `top` holds the right indent, and both
        // values are floored at 0.
        float left = fcInAttr.getLeftIndent(range);
        if (fcInAttr.isLeftIndentInChars(range)) {
            left *= 8;
        }
        float top = fcInAttr.getRightIndent(range);
        if (fcInAttr.isRightIndentInChars(range)) {
            top *= 8;
        }
        if (left < 0) {
            left = 0;
        }
        if (top < 0) {
            top = 0;
        }

        // The scaled indent is left × 0.3, kept only while it plus 8 stays under 148. For example
        // left 100 gives 30, because 38 < 148, while left 500 gives 0, because 158 ≥ 148.
        int alignment = fcInAttr.getHorizontalAlignment(range);
        /* 按单元格的水平对齐方式设置缩进 */
        if (alignment == 1) {
            // With alignment 1 only the left indent is set. With alignment 2 the right indent is
            // fixed at 18. Any other alignment puts 8 plus the scaled value on both sides.
            fcOutAttr.setLeftIndent(srAlign, (left * 0.3f + 8 < 148) ? left * 0.3f : 0);
        } else if (alignment == 2) {
            fcOutAttr.setRightIndent(srAlign, 18);
        } else {
            fcOutAttr.setLeftIndent(srAlign, 8 + ((left * 0.3f + 8 < 148) ? left * 0.3f : 0));
            fcOutAttr.setRightIndent(srAlign, 8 + ((top * 0.3f + 8 < 148) ? top * 0.3f : 0));
        }

        // Alignment 4 is stored as 0; every other alignment value passes through unchanged.
        if (alignment == 4) {
            fcOutAttr.setHorizontalAlignment(srAlign, 0);
        } /*否则文本水平对齐为当前单元格的水平对齐方式*/
        else {
            fcOutAttr.setHorizontalAlignment(srAlign, alignment);
        }

        short[] leftPadding;
        short[] topPadding;
        short[] rightPadding;
        short[] bottomPadding;
        /*单元格内边距，依次为左、上、右、下*/
        leftPadding = fcInAttr.getLeftPadding(range);
        topPadding = fcInAttr.getTopPadding(range);
        rightPadding = fcInAttr.getRightPadding(range);
        bottomPadding = fcInAttr.getBottomPadding(range);
        // The inset is built from an empty array with -8 and stored together with the source
        // cell's four paddings and its fill.
        short[] inset = fcOutAttr.createInset(new short[0], -8);

        fcOutAttr.setLeftPadding(srAlign, leftPadding);
        fcOutAttr.setTopPadding(srAlign, topPadding);
        fcOutAttr.setRightPadding(srAlign, rightPadding);
        fcOutAttr.setBottomPadding(srAlign, bottomPadding);
        fcOutAttr.setInset(srAlign, inset);
        fcOutAttr.setFill(srAlign, fcInAttr.getFill(range));

        // `srZ` is applied after `srAlign`, so its zero spacing, line spacing type 0, vertical
        // alignment 2 and snap to grid take precedence for those attributes.
        applyParagraphAttributes(srAlign, 0, 0, false);
        SectionRange srZ = new SectionRange();
        fcOutAttr.setSpaceBefore(srZ, 0);
        fcOutAttr.setSpaceAfter(srZ, 0);
        fcOutAttr.setLineSpacingType(srZ, 0);
        fcOutAttr.setLineSpacing(srZ, 0);
        fcOutAttr.setVerticalAlignment(srZ, 2);
        fcOutAttr.setSnapToGrid(srZ, true);
        applyParagraphAttributes(srZ, 0, 0, false);

    }
    /**
     * The caller must supply at least `styleLen` entries in `styleObj`, each a `short[]`; they
     * fill slots 2 onward. Unlike the first constructor, this one checks the source before copying
     * styles.
     */
    public CellEditor(AppWindow g, DocumentModel SheetCell, int index,int styleLen,Object[] styleObj,boolean multiLine) {
        super(27, g);
        this.multiLine=multiLine;
        // Layout offsets for single-line mode, used by the last two `applyParagraphAttributes`
        // calls; in multi-line mode both stay 0.
        int startOffset=0;
        int realTextLen=0;
        setTrackChanges(false);
        setApplicationType(27);
        applyEditMode(27);

        DocumentModel pm = getDocument();
        setOpaque(false);
        setCaretEnabled(false);
        setEditable(false);
        this.sheetCell = SheetCell;
        this.cellIndex = index;
        pm.setViewMode(pm.getDefaultViewMode());

        if (SheetCell == null || SheetCell.getItem() == null) {
            return;
        }

        AttributeHolder fcInAttr = SheetCell.getAttributeHolder();
        AttributeHolder fcOutAttr = pm.getAttributeHolder();

        if (fcInAttr.getSource() == null) {
            return;
        }
        //将源字段的样式数组填入目标字段的样式数组
        ValueConverter sourceConverter = SheetCell.getItem().getBook().getValueConverter();
        ValueConverter targetConverter = getDocument().getItem().getBook().getValueConverter();
        int[] intstyleArr = new int[styleLen];
        for (int $i = 0; $i < styleLen; $i++)
        {
            intstyleArr[$i] = sourceConverter.toIndex((short[])styleObj[$i], 268435470);
            // The item is checked again on every pass, and construction stops there if it has
            // become null.
            if(SheetCell.getItem()==null)return;
            intstyleArr[$i] = ValueConverter.convertIndex(sourceConverter, targetConverter, 268435470, intstyleArr[$i],SheetCell.getItem().getContextId(), getDocument().getItem().getContextId());
            CellDataAccess.setValue(pm, pm.getItem(), 50, $i+2,targetConverter.toAttributes(268435470, intstyleArr[$i]));
        }
        cellText = fcInAttr.getCellText(index);

        // Fixed 10.5 pt style with `UIConstants.ASIAN_FONT_NAME`; it carries the cell text in
        // single-line mode and later takes zero indents.
        SectionRange fontRange = new SectionRange();
        fcOutAttr.setFontSize(fontRange, 10.5f);
        fcOutAttr.setFontName(fontRange, UIConstants.ASIAN_FONT_NAME.toString());
        fcOutAttr.setAsianFontSize(fontRange, 10.5f);
        if (textStyle == null) {
            textStyle = new SectionRange();
            fcOutAttr.loadCellAttributes(textStyle, index);
            float fWidth = fcOutAttr.getFontSize(textStyle);
            float fHeight = fcOutAttr.getAsianFontSize(textStyle);
            if (fWidth > 18f) {
                fcOutAttr.setFontSize(textStyle, 18);
            } else if (fWidth < 5.0f) {
                fcOutAttr.setFontSize(textStyle, 5);
            }
            if (fHeight > 18f) {
                fcOutAttr.setAsianFontSize(textStyle, 18);
            } else if (fHeight < 5.0f) {
                fcOutAttr.setAsianFontSize(textStyle, 5);
            }
            fcOutAttr.setUnderline(textStyle, 0);
            fcOutAttr.setHidden(textStyle, false);
        }
        // Multi-line mode loads the text exactly as the first constructor does.
        if(multiLine) {
            /* 用于设置初始样式. */
            pm.setInitialText(0L, cellText, textStyle, false);
            /* 插入初始文本的光标 */
            pm.setCharacterAttributes(cellText == null ? 0 : cellText.length(), 1L, textStyle);
        }
        else {

            // Single-line layout: the sample "AaBbCcDd" in `textStyle`, a newline, two spaces,
            // then the cell text in `fontRange`. For cell text "abc" the sample fills 0–7, the
            // newline sits at 8, `startOffset` becomes 9 and `realTextLen` becomes 5.
            String firstLine="AaBbCcDd";
            String secondLine=cellText==null?"":cellText;

            pm.insertString(0,firstLine,textStyle);
            startOffset=firstLine.length();
            // The newline goes in with null attributes.
            pm.insertString(startOffset,"\n",null);
            startOffset=startOffset+1;

            int col=2;//缩进两个空格
            pm.insertString(startOffset,"  ",fontRange);
            realTextLen+=col;

            pm.insertString(startOffset+realTextLen,secondLine,fontRange);
            realTextLen+=secondLine.length();

        }
        if(fcInAttr.getSource()==null)return;

        /* to draw border in editor, if cell is merged */
        int type = fcInAttr.getCellType(index);
        SectionRange range = new SectionRange(fcInAttr.getCellAttributes(index));
        if(type == 1 || type == 3){
            int mergeIndex = fcOutAttr.getMergeIndex(range);
            byte cellt = fcOutAttr.getMergeType(range);

            if (CellMergeUtil.isMerged(SheetCell, mergeIndex, cellt)){

                Item fcIn = SheetCell.getItem();
                Item fcOut = pm.getItem();

                CellBorderSet cbs = (CellBorderSet)CellDataAccess.getValue(fcIn, 52, mergeIndex);
                int nLine = (cbs.isUniform() ? 1 : 9);
                CellBorderLine[] lineArray = new CellBorderLine[nLine];

                for(int space = 0; space < nLine; space ++ )
                {
                    lineArray[space] = (CellBorderLine)((CellBorderLine)fcIn.getAttribute(space + 53, mergeIndex)).clone();
                    short[] fontAttributes = targetConverter.toAttributes(268435470, ValueConverter.convertIndex(sourceConverter, targetConverter, 268435470, sourceConverter.toIndex(lineArray[space].getFontAttributes(), 268435470), fcIn.getContextId(), fcOut.getContextId()));
                    SectionRange fontStyle = new SectionRange(fontAttributes);

                    if(fontAttributes != null)
                    {
                        float fWidth = fcOutAttr.getFontSize(fontStyle);
                        if (fWidth > 18f) fcOutAttr.setFontSize(fontStyle, 18);
                        else if (fWidth < 5f) fcOutAttr.setFontSize(fontStyle, 5);
                        float fHeight = fcOutAttr.getAsianFontSize(fontStyle);
                        if (fHeight > 18f) fcOutAttr.setAsianFontSize(fontStyle, 18);
                        else if (fHeight < 5f) fcOutAttr.setAsianFontSize(fontStyle, 5);
                    }
                    else{
                        float fWidth = fcOutAttr.getFontSize(textStyle);
                        if (fWidth > 18f) fcOutAttr.setFontSize(fontStyle, 18);
                        else if (fWidth < 5f) fcOutAttr.setFontSize(fontStyle, 5);
                        else fcOutAttr.setFontSize(fontStyle, fWidth);
                        float fHeight = fcOutAttr.getAsianFontSize(textStyle);
                        if (fHeight > 18f) fcOutAttr.setAsianFontSize(fontStyle, 18);
                        else if (fHeight < 5f) fcOutAttr.setAsianFontSize(fontStyle, 5);
                        else fcOutAttr.setAsianFontSize(fontStyle, fHeight);
                    }
                    short shortNr[] = fontStyle.toAttributes(pm);
                    lineArray[space].setFontAttributes(shortNr);
                    lineArray[space].setChanged((byte) 1);
                }
                /* draw border  */
                CellPainter cp = (CellPainter) pm.getHandler(6);
                long[] temp = new long[4];
                temp[0] = 1L;
                cp.paintBorders(this, cellt, temp, cbs, lineArray);
            }
        }

        /*Set background.*/
        SectionRange sr4b = new SectionRange();
        fcOutAttr.setFillMode(sr4b, 1);
        applyBackgroundAttributes(sr4b, 0, 0, true);

        /* Set alignment. */

        SectionRange srAlign = new SectionRange();
        fcOutAttr.loadCellAttributes(srAlign, index);
        float left = fcInAttr.getLeftIndent(range);
        if (fcInAttr.isLeftIndentInChars(range))
        {
            left *= 8;
        }
        float top = fcInAttr.getRightIndent(range);
        if (fcInAttr.isRightIndentInChars(range))
        {
            top *= 8;
        }
        if (left < 0)    left = 0;
        if (top < 0)    top = 0;

        int alignment = fcInAttr.getHorizontalAlignment(range);
        /* 按单元格的水平对齐方式设置缩进 */
        if(alignment==1) fcOutAttr.setLeftIndent(srAlign, (left * 0.3f + 8 < 148) ? left * 0.3f : 0);
        else if(alignment==2) fcOutAttr.setRightIndent(srAlign, 18);
        else{
            fcOutAttr.setLeftIndent(srAlign, 8+((left * 0.3f + 8 < 148) ? left * 0.3f : 0));
            fcOutAttr.setRightIndent(srAlign, 8+((top * 0.3f + 8 < 148) ? top * 0.3f : 0));
        }

        if(alignment==4) fcOutAttr.setHorizontalAlignment(srAlign, 0);
            /*否则文本水平对齐为当前单元格的水平对齐方式*/
        else fcOutAttr.setHorizontalAlignment(srAlign, alignment);

        short[] leftPadding, topPadding, rightPadding, bottomPadding;
        /*单元格内边距，依次为左、上、右、下*/
        leftPadding = fcInAttr.getLeftPadding(range);
        topPadding = fcInAttr.getTopPadding(range);
        rightPadding = fcInAttr.getRightPadding(range);
        bottomPadding = fcInAttr.getBottomPadding(range);
        short[] inset = fcOutAttr.createInset(new short[0], -8);

        fcOutAttr.setLeftPadding(srAlign, leftPadding);
        fcOutAttr.setTopPadding(srAlign, topPadding);
        fcOutAttr.setRightPadding(srAlign, rightPadding);
        fcOutAttr.setBottomPadding(srAlign, bottomPadding);
        fcOutAttr.setInset(srAlign,	inset);
        fcOutAttr.setFill(srAlign, fcInAttr.getFill(range));

        applyParagraphAttributes(srAlign, 0, 0, false);
        SectionRange srZ=new SectionRange();
        fcOutAttr.setSpaceBefore(srZ, 0);
        fcOutAttr.setSpaceAfter(srZ, 0);
        fcOutAttr.setLineSpacingType(srZ, 0);
        fcOutAttr.setLineSpacing(srZ, 0);
        fcOutAttr.setVerticalAlignment(srZ, 2);
        fcOutAttr.setSnapToGrid(srZ, true);

        // In single-line mode all indent kinds are zeroed in both ranges, so neither line is
        // shifted by the cell's indent copied into `srAlign`.
        if(!multiLine){
            fcOutAttr.setLeftIndent(srZ, 0f);
            fcOutAttr.setFirstLineIndent(srZ, 0f);
            fcOutAttr.setSpecialIndentType(srZ, 0);
            fcOutAttr.setSpecialIndent(srZ, 0f);

            fcOutAttr.setLeftIndent(fontRange, 0);
            fcOutAttr.setFirstLineIndent(fontRange, 0);
            fcOutAttr.setSpecialIndentType(fontRange, 0);
            fcOutAttr.setSpecialIndent(fontRange, 0);
        }

        // For the "abc" example `srZ` is applied with 0 and 8, and `fontRange` with 9 and 4; in
        // multi-line mode both calls receive 0 and -1.
        applyParagraphAttributes(srZ, 0, startOffset-1, false);
        applyParagraphAttributes(fontRange, startOffset,realTextLen-1, false);
    }
    /**
     * Adds up the pixel widths of the characters and stops before the first one that pushes the
     * total past 60. With 7-pixel characters it returns 8 (56 px), because the ninth would reach
     * 63; empty text gives 0.
     */
    private int countFittingChars(String text,FontMetrics  fm){
        int count=0;
        int width=0;
        int charWidth=0;
        for (int i = 0; i < text.length(); i++) {
            charWidth=fm.charWidth(text.charAt(i));
            width+=charWidth;
            if(width>60)break;
            count++;
        }
        return count;
    }

    /**
     * 设置编辑器的模式.
     *
     * @param type CellEditor mode.
     */
    @Override
    public void applyEditMode(int type) {
        // Runs from the constructor before any field is set, so it must not use `sheetCell` or
        // `cellText`. The select mode, typing mode, line wrap and hidden scrolling apply only when
        // the listener is an `EditModeListener`.
        super.applyEditMode(type);
        EditorListener listener = getEditorPane().getController().getEditListener();
        if ((listener != null) && (listener instanceof EditModeListener)) {
            ((EditModeListener) listener).setSelectMode((short) 0);
            ((EditModeListener) listener).setTypingMode((short) 2);
            setLineWrap(true);
            setScrollShown(false);
        }
    }

    public int getCellIndex() {
        return cellIndex;
    }

    @Override
    public void paint(Graphics g) {
        // The right edge of the clip is pulled back to 16 pixels short of the bounds while the
        // superclass paints, so the text never covers the marker strip. The original clip is
        // restored before the marker is drawn.
        Rectangle box = getBounds();
        box.width -= 16;
        Rectangle clip = g.getClipBounds();
        Rectangle userClip = new Rectangle(clip);
        if ((userClip.x + userClip.width) >= (box.x + box.width)) {
            userClip.width = ((box.x + box.width) - userClip.x);
        }
        g.setClip(userClip);
        super.paint(g);
        g.setClip(clip);

        // The marker appears only for an active window, a live model and multi-line mode: cell
        // types other than 0 and 2 get the arrow 16 pixels from the right, types 0 and 2 get the
        // underlined glyph 13 pixels from the right, both at y 23.
        if (AppContext.getInstance().isActive(getAppWindow()) && sheetCell != null && multiLine) {
            int type = sheetCell.getAttributeHolder().getCellType(cellIndex);
            if ((type != 0) && (type != 2)) {
                drawDropArrow(g, getX() + getWidth() - 16, 23);
            } else {
                drawUnderlinedGlyph(g, getX() + getWidth() - 13, 23);
            }
        }
    }

    /**
     * 绘制下拉箭头.
     */
    private void drawDropArrow(Graphics g, int x, int y) {
        // Translating first lets the fixed offsets below be drawn relative to (x, y); the reverse
        // translation undoes it for later painting.
        g.translate(x, y);
        g.drawLine(1, -4, 1, -4);
        g.drawLine(2, -3, 2, -5);
        g.drawLine(3, -2, 3, -6);
        g.drawLine(4, -4, 8, -4);
        g.drawLine(9, -5, 9, -10);
        g.translate(-x, -y);
    }

    /**
     * 绘制带下划线的“a”字符.
     */
    private void drawUnderlinedGlyph(Graphics g, int x, int y) {
        // The caller's font is saved and restored, because the glyph is drawn in bold 9 pt Courier
        // New.
        Font savedFont = g.getFont();
        g.setFont(FontUtil.getFont("Courier New", Font.BOLD, 9f));
        g.drawChars(new char[]{'a'}, 0, 1, x, y);
        g.drawLine(x, y + 1, x + 6, y + 1);
        g.setFont(savedFont);
    }

    /**
     * 调整大小后，按可见范围截取编辑器文本.
     */
    @Override
    public void setBounds(int x, int y, int width, int height) {
        // While the window is inactive the call is ignored entirely, so the bounds do not change
        // either.
        if(!AppContext.getInstance().isActive(getAppWindow())) return;
        if(getText()==null||cellText==null)return;
        super.setBounds(x, y, width, height);
        // Text cut down by an earlier call is first restored to the full `cellText` whenever the
        // lengths differ.
        if(getText().length()!=cellText.length()&&multiLine)replaceText(cellText,0,getText().length(),textStyle);

        refresh();

        int len = cellText.length();
        /* 获取当前点. */
        EditorListener listener = BorderInspector.findListener(this, 0L, false);

        /* Keep text layout and position.*/
        if (listener != null && (len!=0)&&multiLine) {
            // The text is cut to offset − 1 characters. For example, offset 5 keeps 4. An offset
            // of 0 or 1 is raised to 2 so at least one character stays. The offset must not exceed
            // length + 1.
            long offset = listener.getOffset(getDocument());
            if(offset<=1)offset=2;
            String visibleText = cellText.substring(0, (int) offset-1);
            // The replace runs only when the cut really shortens the text, so an offset of length
            // + 1 leaves the document alone.
            if (visibleText.length() != cellText.length()) {
                replaceText(visibleText, 0, cellText.length(), textStyle);
            }
        }

        // Refreshed again so the layout reflects the text after the possible cut.
        refresh();
    }

    /**
     * Dispose this cell editor.
     */
    @Override
    public void dispose() {
        super.dispose();

        // Once these are null, `paint` skips the marker and `setBounds` returns early because
        // `cellText` is null.
        sheetCell = null;
        cellText = null;
        textStyle = null;
    }

}
