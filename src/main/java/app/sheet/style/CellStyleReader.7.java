package app.sheet.style;

import core.engine.model.element.CharFormat;
import core.engine.model.element.DocElement;
import core.engine.model.element.SmartArtObject;
import core.engine.model.selection.SelectionModel;
import core.res.text.labels.LabelStrings;
import core.text.attr.SectionRange;
import core.text.info.CellInfo;
import core.text.object.CellMergeUtil;
import core.text.object.field.TextRun;
import core.text.view.AppContext;
import core.text.view.BaseCommand;
import core.text.view.DocumentView;
import core.ui.border.notify.BorderNotifier;
import core.ui.focus.SelectionAdjuster;
import core.wp.data.edit.EditRange;
import core.wp.data.style.StyleTable;
import core.wp.doc.AttributeHolder;
import core.wp.doc.BorderUtil;
import core.wp.doc.CellRange;
import core.wp.doc.DocumentUtil;
import core.wp.model.layout.LayoutQuery;
import core.wp.model.selection.SelectionInfo;
import core.wp.model.text.TextModel;
import app.sheet.editor.BorderTaskPanel;
import app.ribbon.state.AttributeUtils;
import core.wp.shape.BorderIdentifier;
import app.ribbon.state.JalsaLioContent;
import emo.ebeans.taskpane.ITaskPanel;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;

import java.awt.Color;
import java.util.List;
import java.util.Vector;

/**
 * Static helpers that read and apply the border and layout settings of a
 * document.
 */
public class CellStyleReader extends BaseCommand {

    /**
     * Applies the layout settings to the sections of the target range and
     * updates the generated header and footer text.
     *
     * @param view    active view (may be <code>null</code>)
     * @param attrs   vector of five attribute items
     * @param flag1   other end of the selection
     * @param pos     caret position
     * @param mode    section scope: 0 = all sections, 1 = from the section at
     *                <code>pos</code> to the end, 2 = the section at
     *                <code>pos</code>, 3 = the selection split off by section
     *                breaks, default = the sections of the selection
     * @param target  document to modify (defaults to the view's document)
     * @param color   tab position used when <code>view</code> is <code>null</code>
     * @return <code>true</code> when the settings were applied
     */
    public static boolean applyTableBorders(DocumentView view, Object attrs, long flag1, long pos, int mode, SmartArtObject target, float color) {
        // target takes precedence; the view's document is used only when target is null.
        CellRange model = (CellRange) target;

        Vector attrVec = (Vector) attrs;
        if (model == null) {
            if (view != null) {
                model = (CellRange) view.getDocument();
            }
        }
        AttributeHolder attrHolder = (AttributeHolder) model.getAttributeHolder();

        int startRow = 0, endRow = -1;
        switch (mode) {
            case 0:
                startRow = 0;
                endRow = model.getSectionCount() - 1;

                break;
            case 1: {
                long l = pos;
                // Scope 1 works only when the flag bits of pos are zero; any other position makes
                // the method return false before anything is changed.
                if (DocumentUtil.getFlags(l) == 0) {
                    DocElement cellInfo = model.getParagraph(l);
                    if (cellInfo.getStartOffset(model) != l) {
                        // When the caret is not at a paragraph start, a break is inserted there so
                        // that a section starts at the caret. l is advanced past that break to
                        // stay on the same text.
                        model.insertBreak(l, null, 3, 0);
                        l++;
                    }
                }
                else {
                    return false;
                }
                startRow = model.getSectionIndex(l);
                endRow = model.getSectionCount() - 1;
                break;
            }
            case 2:
                startRow = model.getSectionIndex(pos);
                endRow = startRow;
                break;
            case 3: {
                long curPos = pos;
                long endCurPos = flag1;
                // The two ends are put in order so that curPos is never after endCurPos. An empty
                // selection, or non-zero flags at its start, returns false.
                if (curPos > endCurPos) {
                    long tmp = curPos;
                    curPos = endCurPos;
                    endCurPos = tmp;
                }
                if (curPos == endCurPos || DocumentUtil.getFlags(curPos) != 0) {
                    return false;
                }
                // The end break is inserted before the start break on purpose: a break inserted at
                // curPos first would shift every later offset, and endCurPos would then point one
                // character too early. A break is needed at the end when the last selected
                // paragraph runs past endCurPos + 1, or when the region ends right there.
                DocElement cellInfo = model.getParagraph(endCurPos - 1);
                if (cellInfo.getEndOffset(model) > endCurPos + 1 || model.getRegionEnd(0) == endCurPos + 1) {
                    model.insertBreak(endCurPos, null, 3, 0);
                }
                cellInfo = model.getParagraph(curPos);
                if (cellInfo.getStartOffset(model) != curPos) {
                    model.insertBreak(curPos, null, 3, 0);
                    // The break just inserted at the old curPos takes one position, so both ends
                    // move right by one. The view selection is reset so it still covers the same
                    // text.
                    curPos++;
                    endCurPos++;
                    SelectionModel selModel = view.getSelectionModel();
                    selModel.setStart(curPos);
                    selModel.setEnd(endCurPos);
                }
                startRow = model.getSectionIndex(curPos);
                // An end offset at or past the region end is stepped back by one so the section
                // index is taken from inside the region. For example, a region ending at 100 with
                // end = 100 looks up 99.
                long tmpPos = (endCurPos >= model.getRegionEnd(endCurPos)) ? endCurPos - 1 : endCurPos;
                endRow = model.getSectionIndex(tmpPos);
                break;
            }
            default: {
                long start = pos;
                long end = flag1;
                if (start > end) {
                    long tmp = start;
                    start = end;
                    end = tmp;
                }
                startRow = model.getSectionIndex(start);
                long tmpPos = (end >= model.getRegionEnd(end)) ? end - 1 : end;
                endRow = model.getSectionIndex(tmpPos);
                break;
            }
        }

        // sectionRange carries the five new values for every section. sectionRange2 is created
        // only when a page orientation swap is needed. range2 holds the header and footer tab
        // settings.
        SectionRange sectionRange = new SectionRange();
        SectionRange sectionRange2 = null;
        SectionRange range2 = new SectionRange();

        // The five items are read in this order: inside border type, border count, style, colour
        // (which may be null), and position. Fewer items, or items of other types, throw an
        // exception here.
        int insideBorderType = ((Integer) attrVec.get(0)).intValue();
        int borderCount = ((Integer) attrVec.get(1)).intValue();
        int borderStyle = ((Integer) attrVec.get(2)).intValue();
        Color borderColor = (Color) attrVec.get(3);
        int position = ((Integer) attrVec.get(4)).intValue();

        attrHolder.setInsideBorderType(sectionRange, insideBorderType);
        attrHolder.setBorderCount(sectionRange, borderCount);
        attrHolder.setBorderStyle(sectionRange, borderStyle);
        attrHolder.setBorderColor(sectionRange, borderColor);
        attrHolder.setBorderPosition(sectionRange, position);

        // Every early return false happens before this point, so beginUpdate is always matched by
        // endUpdate at the end.
        if (view != null) {
            view.beginUpdate();
        }

        // These flags are per column (0 to 2), one array for headers and one for footers. They
        // make sure section endRow + 1 is shifted at most once per column.
        boolean[] isSpecial = new boolean[3];
        boolean[] isSpecial2 = new boolean[3];
        CellInfo cellInfo = new CellInfo();
        for (int r = startRow; r <= endRow; r++) {
            long startPos2, endPos2;

            DocElement rowInfo = model.getSection(r);
            attrHolder.readCellInfo(rowInfo.getAttributes(), cellInfo);
            int rowInsideType = cellInfo.insideBorderType;
            int rowBorderCount = cellInfo.borderCount;
            int rowBorderStyle = cellInfo.borderStyle;
            int rowBorderColor = cellInfo.borderColor;
            int rowInsidePos = cellInfo.borderPosition;
            int rowPosition = cellInfo.orientation;

            // A new type of 0 removes generated text; sections whose old type is already 0 have
            // nothing to remove.
            if (insideBorderType == 0) {
                if (rowInsideType == 0) {
                    continue;
                }
                model.applySectionAttributes(rowInfo.getStartOffset(model), 1, sectionRange);
                for (int c = 0; c < 3; c++) {
                    DocElement cellInfo2, cellInfo3;
                    long fid = DocumentUtil.getHeaderFooterId(model, r, c, 102);
                    cellInfo2 = model.getHeader(fid);
                    startPos2 = cellInfo2.getStartOffset(model);
                    endPos2 = cellInfo2.getEndOffset(model);
                    // A header counts as generated only if it is exactly: a tab, LABELS[0], a
                    // field of type 55, and then LABELS[1] up to the last character. A header the
                    // user has edited fails this test and is left as it is.
                    String s = model.getText(startPos2, (LabelStrings.LABELS[0].length() + 1));
                    String label = "\t" + LabelStrings.LABELS[0];
                    // remove the generated header text
                    if (s != null && s.equals(label)) {
                        TextModel textModel = (TextModel) model.getHandler(5);
                        TextRun run = textModel.getField(startPos2 + label.length(), true);
                        if (run != null && run.getType() == 55) {
                            long pex = run.getEndOffset(model);
                            String text = model.getText(pex, endPos2 - pex - 1);
                            if (text != null && text.equals(LabelStrings.LABELS[1])) {
                                // Only sections after the first can be shifted. The element and
                                // its offsets are looked up again after shiftCell.
                                if (r - 1 >= 0) {
                                    if (DocumentUtil.canShift(model, r, c, 102)) {
                                        DocumentUtil.shiftCell(model, r, c, 102);
                                        fid = DocumentUtil.getHeaderFooterId(model, r, c, 102);
                                        cellInfo2 = model.getHeader(fid);
                                        startPos2 = cellInfo2.getStartOffset(model);
                                        endPos2 = cellInfo2.getEndOffset(model);
                                    }
                                }

                                // When section endRow + 1 resolves to the same header element,
                                // that section is shifted before the text is removed. isSpecial
                                // makes sure this happens at most once per column for the whole
                                // range.
                                if (!isSpecial[c]) {
                                    if (endRow +1 < model.getSectionCount()) {
                                        fid = DocumentUtil.getHeaderFooterId(model, endRow +1, c, 102);
                                        if (cellInfo2 == model.getHeader(fid)) {
                                            DocumentUtil.shiftCell(model, endRow +1, c, 102);
                                        }
                                    }
                                    isSpecial[c] = true;
                                }

                                // The length end - start - 1 keeps the element's last character.
                                // For example, start 500 and end 520 removes 19 characters and
                                // leaves the one at 519.
                                model.remove(startPos2, endPos2 - startPos2 - 1);
                                // After removal, the remaining character gets this attribute set,
                                // and then style 31 or 32 depending on the flag bits of its
                                // position.
                                SectionRange range = new SectionRange(new short[]{-9, 0, 0});
                                model.setCharacterAttributes(startPos2, 1, range);
                                model.setParagraphAttributes(startPos2, 1, range);

                                long flag = DocumentUtil.getFlags(startPos2);
                                if (flag == 1152921504606846976L) {
                                    model.applyStyle(startPos2, 1, attrHolder.getStyle(31));
                                }
                                else if (flag == 2305843009213693952L) {
                                    model.applyStyle(startPos2, 1, attrHolder.getStyle(32));
                                }
                            }
                        }
                    }

                    fid = DocumentUtil.getHeaderFooterId(model, r, c, 103);
                    cellInfo3 = model.getFooter(fid);
                    startPos2 = cellInfo3.getStartOffset(model);
                    endPos2 = cellInfo3.getEndOffset(model);
                    String footerText = model.getText(startPos2, endPos2 - startPos2 - 1);
                    String footerLabel = "";
                    // The label is rebuilt from the section's old values so it matches what was
                    // written earlier. This mapping must stay the same as the one at 508: 0 gives
                    // "10 × 20", 1 gives "15 × 20", 3 gives "20 × 25", and any other value,
                    // including 2, gives "20 × 20".
                    if (rowInsideType == 1) {
                        footerLabel = LabelStrings.SIZE_LABELS[0];
                        switch (rowBorderCount) {
                            case 0:
                                footerLabel += "\t10 \u00D7 20";
                                break;
                            case 1:
                                footerLabel += "\t15 \u00D7 20";
                                break;
                            case 3:
                                footerLabel += "\t20 \u00D7 25";
                                break;
                            default:
                                footerLabel += "\t20 \u00D7 20";
                                break;
                        }
                    }
                    else {
                        footerLabel = LabelStrings.SIZE_LABELS[1];
                    }
                    // remove the generated footer text
                    if (footerText != null && footerText.equals(footerLabel)) {
                        if (r - 1 >= 0) {
                            if (DocumentUtil.canShift(model, r, c, 103)) {
                                DocumentUtil.shiftCell(model, r, c, 103);
                                fid = DocumentUtil.getHeaderFooterId(model, r, c, 103);
                                cellInfo3 = model.getFooter(fid);
                            }
                        }

                        if (!isSpecial2[c]) {
                            if (endRow +1 < model.getSectionCount()) {
                                fid = DocumentUtil.getHeaderFooterId(model, endRow +1, c, 103);
                                if (cellInfo3 == model.getFooter(fid)) {
                                    DocumentUtil.shiftCell(model, endRow +1, c, 103);
                                }
                            }
                            isSpecial2[c] = true;
                        }

                        // Offsets are read again because shiftCell may have changed which footer
                        // element is used.
                        startPos2 = cellInfo3.getStartOffset(model);
                        endPos2 = cellInfo3.getEndOffset(model);
                        model.remove(startPos2, endPos2 - startPos2 - 1);
                    }
                }
            }
            else {
                // A section that already has all five values is skipped. Colours are stored as int
                // RGB, and Integer.MIN_VALUE stands for a null colour.
                if (insideBorderType == rowInsideType
                        && borderCount == rowBorderCount
                        && borderStyle == rowBorderStyle
                        && (borderColor != null && borderColor.getRGB() == rowBorderColor
                        || borderColor == null && rowBorderColor == Integer.MIN_VALUE) && position == rowInsidePos) {
                    continue;
                }

                // rebuild page margins and size
                if (((position == 0 || position == 4) && (rowInsidePos == 1 || rowInsidePos == 2 || rowInsidePos == 3))
                        || ((position == 1 || position == 2 || position == 3) && (rowInsidePos == 0 || rowInsidePos == 4))) {
                    if (rowPosition == 0) {
                        short[] left = attrHolder.getPageMargins(rowInfo);
                        short[] right = attrHolder.getPageSize(rowInfo);
                        short[] rightPair = BorderUtil.toPair(left);
                        short[] left_second_border = BorderUtil.toPair(right);

                        rightPair = attrHolder.setLeftMargin(
                                attrHolder.setBottomMargin(
                                        attrHolder.setRightMargin(
                                                attrHolder.setTopMargin(attrHolder.setOrientation(rightPair, 1),
                                                        attrHolder.getLeftMargin(left)),
                                                attrHolder.getTopMargin(left)),
                                        attrHolder.getRightMargin(left)),
                                attrHolder.getLeftMargin(left));

                        left_second_border = attrHolder.setWidth(
                                attrHolder.setHeight(left_second_border, attrHolder.getWidth(right)),
                                attrHolder.getHeight(right));
                        if (sectionRange2 == null) {
                            sectionRange2 = new SectionRange();
                        }
                        attrHolder.setPageMargins(sectionRange2, rightPair);
                        attrHolder.setPageSize(sectionRange2, left_second_border);

                        model.setSectionAttributes(rowInfo.getStartOffset(model), 1, sectionRange2);
                    }
                    else {
                        short[] left = attrHolder.getPageMargins(rowInfo);
                        short[] right = attrHolder.getPageSize(rowInfo);
                        short[] rightPair = BorderUtil.toPair(left);
                        short[] left_second_border = BorderUtil.toPair(right);

                        rightPair = attrHolder.setLeftMargin(
                                attrHolder.setBottomMargin(
                                        attrHolder.setRightMargin(
                                                attrHolder.setTopMargin(attrHolder.setOrientation(rightPair, 0),
                                                        attrHolder.getTopMargin(left)),
                                                attrHolder.getBottomMargin(left)),
                                        attrHolder.getLeftMargin(left)),
                                attrHolder.getRightMargin(left));

                        left_second_border = attrHolder.setWidth(
                                attrHolder.setHeight(left_second_border, attrHolder.getWidth(right)),
                                attrHolder.getHeight(right));
                        if (sectionRange2 == null) {
                            sectionRange2 = new SectionRange();
                        }
                        attrHolder.setPageMargins(sectionRange2, rightPair);
                        attrHolder.setPageSize(sectionRange2, left_second_border);

                        model.setSectionAttributes(rowInfo.getStartOffset(model), 1, sectionRange2);
                    }
                }

                // The border attributes are set after the orientation change. The page size and
                // margins read just below therefore already reflect the swap.
                model.setSectionAttributes(rowInfo.getStartOffset(model), 1, sectionRange);
                float row2Width = 0;
                short[] middleBorder = null;

                CharFormat attr = rowInfo.getAttributes();
                float pageWidth = attrHolder.getWidth(attrHolder.getPageSize(attr));
                short[] border = attrHolder.getPageMargins(attr);
                // width between the left and right page margins
                float row1Width = pageWidth - attrHolder.getLeftMargin(border) - attrHolder.getRightMargin(border);
                // The tab stops are built at most once per section and shared by its three
                // columns. Without a view, header tabs use the color argument instead of
                // row1Width, while footer tabs always use row1Width.
                short[] middle2 = null;
                for (int c = 0; c < 3; c++) {
                    DocElement cellInfo2, cellInfo3;

                    long fid = DocumentUtil.getHeaderFooterId(model, r, c, 102);
                    cellInfo2 = model.getHeader(fid);
                    startPos2 = cellInfo2.getStartOffset(model);
                    endPos2 = cellInfo2.getEndOffset(model);
                    // A header is filled in only when it holds nothing but its final character, so
                    // existing header text is never overwritten.
                    if (endPos2 - startPos2 <= 1) {
                        if (r - 1 >= 0) {
                            if (DocumentUtil.canShift(model, r, c, 102)) {
                                DocumentUtil.shiftCell(model, r, c, 102);
                                fid = DocumentUtil.getHeaderFooterId(model, r, c, 102);
                                cellInfo2 = model.getHeader(fid);
                                startPos2 = cellInfo2.getStartOffset(model);
                                endPos2 = cellInfo2.getEndOffset(model);
                            }
                        }
                        if (!isSpecial[c]) {
                            if (endRow +1 < model.getSectionCount()) {
                                fid = DocumentUtil.getHeaderFooterId(model, endRow +1, c, 102);
                                if (cellInfo2 == model.getHeader(fid)) {
                                    DocumentUtil.shiftCell(model, endRow +1, c, 102);
                                }
                            }
                            isSpecial[c] = true;
                        }

                        attrHolder.setTabPositions(range2, new float[]{Float.MIN_VALUE});
                        cellInfo3 = model.getLeafElement(startPos2);
                        if (middle2 == null) {
                            if (view != null) {
                                middle2 = BorderUtil.createBorder(row1Width, 2, 0);
                            }
                            else {
                                middle2 = BorderUtil.createBorder(color, 2, 0);
                            }
                        }
                        attrHolder.setTabStops(range2, middle2);
                        attrHolder.setTabLeaders(range2, null);
                        model.setCharacterAttributes(startPos2, 1, range2);
                        // insert tab
                        model.insertString(startPos2, "\t", cellInfo3);
                        // insert header text
                        model.insertString(startPos2 + 1, LabelStrings.LABELS[0] + LabelStrings.LABELS[1], cellInfo3);
                        TextModel textModel = (TextModel) model.getHandler(5);
                        // range2 is reused for the next column and for the footer below, so its
                        // ids are cleared here.
                        range2.setAttributeIds(new short[0]);
                        if (view != null) {
                            textModel.insertField(startPos2 + 1 + LabelStrings.LABELS[0].length(), 55, StyleTable.DEFAULTS[5], new SectionRange(), false);
                        }
                    }

                    fid = DocumentUtil.getHeaderFooterId(model, r, c, 103);
                    cellInfo3 = model.getFooter(fid);
                    // Only a section that already had generated footer text, because its old type
                    // was non-zero, needs that text removed before the new footer is written.
                    if (rowInsideType != 0) {
                        startPos2 = cellInfo3.getStartOffset(model);
                        endPos2 = cellInfo3.getEndOffset(model);
                        String s = model.getText(startPos2, endPos2 - startPos2 - 1);
                        String label = "";
                        if (rowInsideType == 1) {
                            label = LabelStrings.SIZE_LABELS[0];
                            switch (rowBorderCount) {
                                case 0:
                                    label += "\t10 \u00D7 20";
                                    break;
                                case 1:
                                    label += "\t15 \u00D7 20";
                                    break;
                                case 3:
                                    label += "\t20 \u00D7 25";
                                    break;
                                default:
                                    label += "\t20 \u00D7 20";
                                    break;
                            }
                        }
                        else {
                            label = LabelStrings.SIZE_LABELS[1];
                        }
                        // remove the generated footer text
                        if (s != null && s.equals(label)) {
                            if (r - 1 >= 0) {
                                if (DocumentUtil.canShift(model, r, c, 103)) {
                                    DocumentUtil.shiftCell(model, r, c, 103);
                                    fid = DocumentUtil.getHeaderFooterId(model, r, c, 103);
                                    cellInfo3 = model.getFooter(fid);
                                }
                            }
                            if (!isSpecial2[c]) {
                                if (endRow +1 < model.getSectionCount()) {
                                    // Footers are indexed as section * 3 + column; for example,
                                    // section 4, column 2 gives index 14.
                                    if (cellInfo3 == model.getSubDocument(103, (endRow +1) * 3 + c)) {
                                        DocumentUtil.shiftCell(model, endRow +1, c, 103);
                                    }
                                }
                                isSpecial2[c] = true;
                            }

                            startPos2 = cellInfo3.getStartOffset(model);
                            endPos2 = cellInfo3.getEndOffset(model);
                            model.remove(startPos2, endPos2 - startPos2 - 1);
                        }

                    }

                    startPos2 = cellInfo3.getStartOffset(model);
                    // The new footer text is written only into a footer that is empty apart from
                    // its final character.
                    if (cellInfo3.getEndOffset(model) - startPos2 <= 1) {
                        if (r - 1 >= 0) {
                            if (DocumentUtil.canShift(model, r, c, 103)) {
                                DocumentUtil.shiftCell(model, r, c, 103);
                                fid = DocumentUtil.getHeaderFooterId(model, r, c, 103);
                                cellInfo3 = model.getFooter(fid);
                                startPos2 = cellInfo3.getStartOffset(model);
                                endPos2 = cellInfo3.getEndOffset(model);
                            }
                        }
                        if (!isSpecial2[c]) {
                            if (endRow +1 < model.getSectionCount()) {
                                fid = DocumentUtil.getHeaderFooterId(model, endRow +1, c, 103);
                                if (cellInfo3 == model.getFooter(fid)) {
                                    DocumentUtil.shiftCell(model, endRow +1, c, 103);
                                }
                            }
                            isSpecial2[c] = true;
                        }

                        cellInfo2 = model.getLeafElement(startPos2);
                        String bString = "";
                        if (insideBorderType == 1) {
                            bString = LabelStrings.SIZE_LABELS[0];
                        }
                        else {
                            bString = LabelStrings.SIZE_LABELS[1];
                        }
                        // Layout of the footer: the label, then a tab at start + label length,
                        // then the size at start + label length + 1.
                        int left = bString.length();
                        model.insertString(startPos2, bString, cellInfo2);
                        if (insideBorderType == 1) {
                            attrHolder.setTabPositions(range2, new float[]{Float.MIN_VALUE});
                            if (middle2 == null) {
                                middle2 = BorderUtil.createBorder(row1Width, 2, 0);
                            }
                            attrHolder.setTabStops(range2, middle2);
                            attrHolder.setTabLeaders(range2, null);
                            model.setCharacterAttributes(startPos2, 1, range2);

                            // insert tab
                            model.insertString(startPos2 + left, "\t", cellInfo2);
                            // The size comes from the new borderCount, not the section's old one.
                            switch (borderCount) {
                                case 0:
                                    bString = "10 \u00D7 20";
                                    break;
                                case 1:
                                    bString = "15 \u00D7 20";
                                    break;
                                case 3:
                                    bString = "20 \u00D7 25";
                                    break;
                                default:
                                    bString = "20 \u00D7 20";
                                    break;
                            }
                            model.insertString(startPos2 + left + 1, bString, cellInfo2);
                        }
                    }
                }

                // Styles 31 and 32 are refreshed once for each changed section.
                attrHolder.releaseStyle(attrHolder.getStyle(31));
                attrHolder.updateStyle(attrHolder.getStyle(31));
                attrHolder.releaseStyle(attrHolder.getStyle(32));
                attrHolder.updateStyle(attrHolder.getStyle(32));

                // update border panel
                ITaskPanel pane = model.getApplication().getMainFrame().getPaneContainer().taskPane.getPanel(256);
                if (pane != null) {
                    if (pane instanceof BorderTaskPanel) {
                        ((BorderTaskPanel) pane).refresh();
                    }
                }
            }
            cellInfo.reset();
        }

        if (view != null) {
            AppContext.getInstance().fireChanged(view);
            view.endUpdate();
        }
        return true;
    }

    /**
     * Returns a border selection state code describing the current selection.
     *
     * @param view document view
     * @return a code in [0, 9]
     */
    public static int getBorderSelectionType(DocumentView view) {
        // Possible codes: with one section, 9 for an object or focus state 16, 0 with no selected
        // object, and 1 otherwise. With more sections, 4 for an object or focus state, 2 with no
        // selected object, 3 when the selection stays in one section, and 4 when it spans
        // sections.
        CellRange model = (CellRange) view.getDocument();
        boolean flag = false;
        if (SelectionAdjuster.isObjectSelected(view)) {
            flag = true;
        }
        else if (SelectionAdjuster.getFocusState(view) == 16) {
            flag = true;
        }

        if (model.getSectionCount() == 1) {
            if (flag) {
                return 9;
            }

            if (view.getSelectedObject() == null) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (flag) {
                return 4;
            }

            if (view.getSelectedObject() == null) {
                return 2;
            }

            int row1 = model.getSectionIndex(view.getSelectionStart());
            int row2 = model.getSectionIndex(view.getSelectionEnd());
            if (row1 == row2) {
                return 3;
            } else {
                return 4;
            }
        }
    }

    /**
     * Collects the current border properties as a single object vector.
     *
     * @param view    the main document view
     * @return a vector containing eight elements
     */
    public static List getBorderProperties(DocumentView view) {
        SmartArtObject model = view.getDocument();
        SelectionInfo sel = (SelectionInfo) ((CellRange) model).getHandler(17);

        List result = null;

        boolean hasChanged = false;
        Long addressRow = null;
        // With an empty selection, focus state 27, and no selected object (or the given flag
        // bits), the caret is hidden. Its position is returned in element 6, and element 7 is set
        // to true.
        if (view.getSelectionStart() == view.getSelectionEnd()) {
            // gets the selected objects
            ISolidObject[] selected = view.getMediator().getSelectedObjects();
            long addrID = DocumentUtil.getFlags(view.getSelectionStart());
            boolean makeSelect = selected == null || selected.length == 0 || addrID == 5764607523034234880L;
            if (SelectionAdjuster.hasFocusState(view, 27) && makeSelect) {
                view.hideCaret();
                hasChanged = true;
                // back up.
                addressRow = view.getSelectionStart();
                view.getObjectHandler().setFocusState(view, 27);
            }
        }

        long pos = view.getSelectionStart();
        Vector Bi_list = sel.getStyleList();
        Vector border_list = sel.getBorderList();
        Vector status = sel.getStatus(pos, Bi_list);
        String[] sizes = sel.getSizes(pos);

        // Element 4 is true for a non-empty selection, a non-zero text box state, or more than one
        // selected object.
        boolean flag = false;
        ISolidObject[] object = view.getObjectHandler().getMediator(view).getSelectedObjects(0);
        if (object == null) {
            if (pos != view.getSelectionEnd()) {
                flag = true;
            }
        }
        else {
            if (object.length == 1) {
                if (view.getMediator().getTextBoxState() == 0) {
                    if (pos != view.getSelectionEnd()) {
                        flag = true;
                    }
                }
                else {
                    flag = true;
                }
            }
            else {
                flag = true;
            }
        }

        String border_state = sel.getBorderState(view);

        // The capacity 7 is only a starting size; the vector grows to eight elements.
        result = new Vector(7);
        result.add(0, Bi_list);
        result.add(1, border_list);
        result.add(2, status);
        result.add(3, sizes);
        result.add(4, Boolean.valueOf(flag));
        result.add(5, border_state);
        result.add(6, addressRow);
        result.add(7, Boolean.valueOf(hasChanged));
        return result;
    }

    /**
     * states must hold at least two elements; its first two, the style and border lists from
     * getBorderProperties, are copied. names, enabled and ipBI have the same length.
     */
    public static List buildBorderState(DocumentView view, List states) {
        SelectionInfo sel = (SelectionInfo) ((CellRange) view.getDocument()).getHandler(17);
        String[] names = sel.getNames();
        boolean[] enabled = new boolean[names.length];
        String[] ipBI = new String[names.length];
        sel.fillStates(names, enabled, ipBI);

        Vector padState = new Vector(5);
        padState.add(0, states.get(0));
        padState.add(1, states.get(1));
        padState.add(2, enabled);
        padState.add(3, ipBI);
        padState.add(4, names);
        return padState;
    }

    /**
     * Format and apply border.
     *
     * @param view     the main document view
     * @param param the object including the border indication parameter.
     */
    public static long applyCellBorder(DocumentView view, Object param) {
        long startPos, endPos;
        SmartArtObject xObj = view.getDocument();
        ISolidObject[] object = view.getObjectHandler().getMediator(view).getSelectedObjects(0);
        JalsaLioContent sol = object == null ? null : AttributeUtils.getContents(object)[0];
        boolean isTextBox = false;
        // This counts as editing when nothing is selected or the single selected object is being
        // edited. A single, non-editing object whose layout type is not 6 is treated as a text
        // box.
        boolean inEditing = object == null || (object.length == 1 && sol != null && sol.isEditing());
        if (inEditing) {
            isTextBox = false;
        }
        else if (object.length == 1 && object[0].getLayoutType() != 6 && sol != null && !sol.isEditing()) {
            isTextBox = true;
        }
        if (isTextBox) {
            startPos = sol.getStart();
            endPos = sol.getEnd();
            // A text box without valid start and end offsets makes the method return 0 before
            // anything is applied.
            if (startPos == -1 || endPos == -1) {
                return 0;
            }
            if (startPos != endPos) {
                view.select(startPos, endPos - startPos);
            }
        }
        else {
            if (inEditing) {
                startPos = view.getSelectionStart();
                if (startPos != view.getSelectionEnd()) {
                    // A non-empty selection while editing is replaced by the range that
                    // BorderIdentifier returns.
                    long[] s = BorderIdentifier.getSelectionRange(view);
                    startPos = s[0];
                    view.select(startPos, s[1] - startPos);
                }
            }
            else {
                startPos = view.getSelectionStart();
                endPos = view.getSelectionEnd();
                if (startPos != endPos) {
                    view.select(startPos, endPos - startPos);
                }
            }
        }
        EditRange inRange = (EditRange)param;
        long addr_ = ((LayoutQuery) xObj.getHandler(16)).applyBorder(inRange, startPos);

        // When the result is an object address holding JalsaLio content, that object is opened for
        // editing and selected.
        if (AppContext.isObjectAddress(addr_)) {
            ISolidObject objVML = CellMergeUtil.findObject(view, addr_);
            if (objVML != null) {
                SolidContentInterface content = objVML.getDataByPointer();
                // maybe objVML is JalsaLio Object
                if (content != null && content instanceof JalsaLioContent) {
                    view.getMediator().getView().beginEdit(objVML);
                    objVML.setSelected(view.getMediator().getView(), true);
                }
            }
        }
        // While recording, the five border values are passed on to the notifier.
        if (AppContext.isRecording(view)) {
            BorderNotifier.notifyBorder(view, inRange.getType(), inRange.getStyle(), inRange.getColor(), inRange.getWidth(), inRange.getSides());
        }
        return addr_;
    }
}
