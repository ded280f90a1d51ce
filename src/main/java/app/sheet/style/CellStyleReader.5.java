package app.sheet.style;

import app.core.cell.border.CellBorderLine;
import app.core.cell.border.CellBorderSet;
import app.core.model.DocumentModel;
import app.core.model.SectionRange;
import app.core.model.TabStops;
import app.core.util.MetricUtil;
import app.core.view.AppContext;
import app.core.view.BaseCommand;
import app.core.view.DocumentView;
import app.doc.layout.block.TableBlock;
import app.doc.text.element.CharFormat;
import app.doc.text.element.DocElement;
import app.doc.text.element.JalsaLioObject;
import app.doc.text.select.SelectionModel;
import app.service.bridge.cell.CommandNotifier;
import app.service.text.ParagraphLocator;
import app.sheet.engine.styles.StyleApplier;
import app.sheet.engine.sync.PreviewKind;
import app.sheet.model.AttributeHolder;
import app.sheet.model.BorderUtil;
import app.sheet.model.CellDataAccess;
import app.sheet.model.CellRange;
import app.sheet.text.ParagraphHandler;
import app.ribbon.state.AttributeUtils;
import app.ribbon.state.BaseCellEditor;
import app.sheet.ui.EditorSelectionModel;
import app.ribbon.state.FontUtils;
import app.sheet.ui.StylePane;
import app.ribbon.state.SymbolInsertHelper;
import app.style.cell.CellValueProvider;
import app.text.attr.AttributeBag;
import emo.doors.Item;
import emo.doors.ReferenceResolver;
import emo.net.co.ClipboardBridge;
import emo.system.AppWindow;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Commands that apply named cell styles, copy them into a style-sync target, and read or write
 * character and paragraph formats of the selection.
 */
public class CellStyleReader extends BaseCommand {

    /** 指定单元格样式对象应用样式
     * @param view
     * @param style 带有样式属性值的对象
     */
    public static void applyStyleObject(DocumentView view, Object style){
        JalsaLioObject cellRange = view.getDocument();
        if(cellRange == null){
            return;
        }
        AttributeHolder attrSet = (AttributeHolder)cellRange.getAttributeModel();
        CellValueProvider selectedStyleName = ((CellValueProvider)style);
        String cs = selectedStyleName.getName();
        SectionRange range = new SectionRange();

        String nfName = selectedStyleName.getNumberFormatName();
        if(nfName != null){
            attrSet.setNumberFormat(range, attrSet.indexOf(nfName));
        } else {
            // With no number format name, Integer.MIN_VALUE is passed instead of a format index.
            attrSet.setNumberFormat(range, Integer.MIN_VALUE);
        }

        String styleName = selectedStyleName.getParentStyleName();
        if(styleName != null){
            // A parent name equal to the style's own name is replaced by the default style, so a
            // style never lists itself as parent; syncStyleToTarget walks the parent chain while
            // the link is above 0, and a self-link would keep that walk from ending.
            if(styleName.equals(cs)){
                attrSet.setParentStyle(range, attrSet.getDefaultStyleIndex());
            } else {
                attrSet.setParentStyle(range, attrSet.indexOf(styleName));
            }
        }

        range = applyStyle(attrSet, AppContext.applyFont(attrSet, range, selectedStyleName.getFont()), selectedStyleName.getCellAlignment());

        attrSet.setProtection(range, selectedStyleName.getProtection());
        attrSet.setVisibility(range, selectedStyleName.getVisibility());

        // 边框设置
        int frameElement = selectedStyleName.getBorderKind();
        byte alignment = selectedStyleName.getBorderAlignment();

        // Border kind 0 applies the frame border and lines, plus the inner border and lines when
        // present. Any other kind applies the frame values through the fill and margin setters.
        if(frameElement == 0){
            range = applyFrame(attrSet, range, selectedStyleName.getFrameBorder());
            range = applyFrameLines(selectedStyleName.getFrameLines(), cellRange, range);
            if(selectedStyleName.getInnerBorder() != null){
                range = applyFill(attrSet, range, selectedStyleName.getInnerBorder());
            }
            if(selectedStyleName.getInnerLines() != null){
                range = applyMargin(selectedStyleName.getInnerLines(), cellRange, range);
            }
        } else {
            range = applyFill(attrSet, range, selectedStyleName.getFrameBorder());
            range = applyMargin(selectedStyleName.getFrameLines(), cellRange, range);
        }


        // 边框覆盖
        if(frameElement == 0 && alignment == 0){
            frameElement = 1;
        } else if(frameElement == 0 && alignment == 2){
            frameElement = 3;
        } else if(frameElement == 1 && alignment == 0){
            frameElement = 0;
        } else if(frameElement == 1 && alignment == 2){
            frameElement = 2;
        }

        // Borders are synced into the range before the named style is applied, then synced again
        // from the stored style attributes once it is filled.
        BorderUtil.syncBorders(range, attrSet, true, range.getAttributes(cellRange));
        cellRange.applyNamedStyle(range, cs, frameElement);

        // A fresh range collects the style's own attributes, separate from the range applied to
        // the cells.
        SectionRange styleRange = new SectionRange();
        int styleID = attrSet.indexOf(cs);
        StyleApplier.applyStyleAttributes(cellRange, selectedStyleName, styleRange, styleID, range);
        BorderUtil.syncBorders(range, attrSet, false, attrSet.getStyleAttributes(styleID));
        attrSet.updateStyle(styleID, styleRange, null);


        if (view.getOwnerComponent() instanceof StylePane) {
            ((StylePane) view.getOwnerComponent()).selectStyle(cs, true);
        }

        // Only compat mode 2 copies the style into the style-sync target.
        if(selectedStyleName.getCompatMode() == 2){
            syncStyleToTarget(view, range, (CellValueProvider)style);
        }

        if(AppContext.isCollaborating(view)){
            CommandNotifier.notifyStyleApplied(view, cs, (CellValueProvider)style);
        }
    }
    public static void applyStyleRange(DocumentView view, Object style){
        // All ranges are edited inside one edit block and recorded as a single undo step.
        view.beginEdit();
        view.clearMarks();

        CellRange modeleRange = null;
        JalsaLioObject smaCell = view.getDocument();
        if(smaCell instanceof CellRange){
            modeleRange = (CellRange)smaCell;
        }

        long endPoint = 0;
        long startPoint = 0;
        long ii = 0;
        long qq = 0;
        AttributeHolder astu = (AttributeHolder)modeleRange.getAttributeModel();
        CellValueProvider cvp = null;
        if(style != null){
            cvp = ((CellValueProvider)style);
        }

        if(view.getMultiSelection() != null){
            long cc[] = view.getMultiSelection();
            // cc[0] holds the range count and range s sits at cc[2s] and cc[2s+1]. With cc[0] = 2,
            // the ranges are cc[2..3] and cc[4..5].
            for(int ss = 1; ss <= cc[0]; ss++){
                startPoint = cc[ss * 2];
                endPoint = cc[ss * 2 + 1];
                // Anchor and caret may be in either order; ii is the lower end and qq the length.
                ii = Math.min(startPoint, endPoint);
                qq = Math.abs(endPoint - startPoint);

                // Style types 0 and 2 always apply as text style. Other types apply as paragraph
                // style for a caret, for a range that crosses elements, or for a range that covers
                // exactly one element in either direction, and as text style for a partial
                // element.
                if (astu.getStyleType(cvp.getStyleId()) == 0 || astu.getStyleType(cvp.getStyleId()) == 2){
                    modeleRange.applyTextStyle(ii, qq, cvp.getStyleId());
                } else {
                    if(qq == 0){
                        modeleRange.applyParagraphStyle(ii, qq, cvp.getStyleId());
                    } else {
                        DocElement smart = modeleRange.getElementAt(startPoint);
                        if(smart == modeleRange.getElementAt(endPoint)){
                            if((startPoint == smart.getStartOffset(modeleRange) && endPoint == smart.getEndOffset(modeleRange)) || (endPoint == smart.getStartOffset(modeleRange) && startPoint == smart.getEndOffset(modeleRange))){
                                modeleRange.applyParagraphStyle(ii, qq, cvp.getStyleId());
                            } else {
                                modeleRange.applyTextStyle(ii, qq, cvp.getStyleId());
                            }
                        } else {
                            modeleRange.applyParagraphStyle(ii, qq, cvp.getStyleId());
                        }
                    }
                }
            }
        } else {
            long start = view.getSelection().getStart();
            long end = view.getSelection().getEnd();

            ii = Math.min(start, end);
            qq = Math.abs(end - start);

            if (astu.getStyleType(cvp.getStyleId()) == 0 || astu.getStyleType(cvp.getStyleId()) == 2){
                modeleRange.applyTextStyle(ii, qq, cvp.getStyleId());
            } else {
                if(qq == 0){
                    modeleRange.applyParagraphStyle(ii, qq, cvp.getStyleId());
                } else {
                    DocElement smart = modeleRange.getElementAt(start);
                    if(smart == modeleRange.getElementAt(end)){
                        if((start == smart.getStartOffset(modeleRange) && end == smart.getEndOffset(modeleRange)) || (end == smart.getStartOffset(modeleRange) && start == smart.getEndOffset(modeleRange))){
                            modeleRange.applyParagraphStyle(ii, qq, cvp.getStyleId());
                        } else {
                            modeleRange.applyTextStyle(ii, qq, cvp.getStyleId());
                        }
                    } else {
                        modeleRange.applyParagraphStyle(ii, qq, cvp.getStyleId());
                    }
                }
            }
        }
        view.endEdit();
        view.addUndo("应用样式");
    }

    /**
     * 将样式同步到目标文档
     * @param view
     * @param range
     * @param cvp
     */
    private static void syncStyleToTarget(DocumentView view, SectionRange range, CellValueProvider cvp){
        AppWindow app = view.getAppWindow();
        Item copyto = app.getStyleSync().getTarget();
        if(copyto == null){
            return;
        }

        final JalsaLioObject jalsaLio = view.getDocument();
        DocumentModel as = jalsaLio.getAttributeModel();

        CellRange sma = new CellRange(copyto);

        try {
            sma.beginBatch();
            short[] formatRange = as.getNamedStyleAttributes(cvp.getName());
            // The merge below works on this copy; formatRange only tracks the current link of the
            // parent chain.
            short[] frameRange = (short[]) formatRange.clone();
            // 沿父样式链合并边框属性
            int formatRange0 = as.getAttributeValue(formatRange, -307);
            // Follows attribute -307 up the parent chain, merging each ancestor's borders into
            // frameRange; the walk stops at the first value of 0 or below.
            while(formatRange0 > 0){
                short[] tempRange = as.getStyleAttributes(formatRange0);
                frameRange = BorderUtil.mergeBorders(tempRange, frameRange);
                formatRange = tempRange;

                formatRange0 = as.getAttributeValue(formatRange, -307);
            }

            // The merged set already holds the inherited borders, so its parent link is set to 0
            // and the source workbook's style index is not carried into the target.
            BorderUtil.setAttribute(frameRange, -307, 0);
            ReferenceResolver application = jalsaLio.getWorkbook().getBinder().getResolver();
            ReferenceResolver applications = sma.getWorkbook().getBinder().getResolver();

            // Rewrites references from the source workbook into the target workbook; the same kind
            // value must be passed to fromAttributes, translate and toAttributes.
            frameRange = applications.toAttributes(268435470, ReferenceResolver.translate(application, applications, 268435470, application.fromAttributes(frameRange, 268435470), jalsaLio.getWorkbook().getId(),
            		sma.getWorkbook().getId()));

            range = new SectionRange(frameRange);

            AttributeHolder attrSet = (AttributeHolder)sma.getAttributeModel();
            String[] shs = attrSet.getStyleNames();
            boolean addEntity = true;
            // Exact, case-sensitive name match. An existing style of that name is only updated;
            // otherwise it is created with applyNamedStyle and then filled.
            for (String selectedSheetName : shs) {
                if (selectedSheetName.equals(cvp.getName())) {
                    addEntity = false;
                }
            }
            if(!addEntity){
                attrSet.updateStyle(attrSet.indexOf(cvp.getName()), range, null);
            } else {
                int frameElement = cvp.getBorderKind();
                byte alignment = cvp.getBorderAlignment();

                // 边框覆盖
                if(frameElement == 0 && alignment == 0){
                    frameElement = 1;
                } else if(frameElement == 0 && alignment == 2){
                    frameElement = 3;
                } else if(frameElement == 1 && alignment == 0){
                    frameElement = 0;
                } else if(frameElement == 1 && alignment == 2){
                    frameElement = 2;
                }

                sma.applyNamedStyle(range, cvp.getName(), frameElement);

                range = new SectionRange();
                int styleID = attrSet.indexOf(cvp.getName());
                StyleApplier.applyStyleAttributes(sma, cvp, range , styleID, null);

                attrSet.updateStyle(styleID, range, null);
            }
        } finally {
            // The batch is closed even when an exception is thrown, but finish() below runs only
            // on normal completion.
            sma.endBatch();
        }


        app.getStyleSync().finish();
    }

    /**
     * 经由范围引用同步其它单元格位置边框
     * @param view
     * @param frameRange
     * @param cvp
     */
    private static void applyShapeStyle(DocumentView view, short[] frameRange, CellValueProvider cvp){
        AppWindow app = view.getAppWindow();
        Item copyto = app.getStyleSync().getTarget();
        if(copyto == null){
            return;
        }

        final JalsaLioObject jalsaLio = view.getDocument();
        CellRange sma = new CellRange(copyto);

        try {
            CellBorderSet cbSet = null;
            CellBorderLine[] lines = null;
            sma.beginBatch();

            int x = ((AttributeHolder)jalsaLio.getAttributeModel()).getBorderIndex(frameRange);

            // A negative index leaves cbSet and lines null, and they are passed to
            // applyBorderAttributes as null.
            if(x >= 0){
                cbSet = (CellBorderSet)CellDataAccess.get(jalsaLio.getWorkbook(), 52, x);
                // A uniform border set reads one line; any other set reads nine lines, from data
                // kinds 53 to 61.
                int count = cbSet.isUniform() ? 1 : 9;
                lines = new CellBorderLine[count];
                for(int i = 0; i < count; i ++){
                    lines[i] = (CellBorderLine)CellDataAccess.get(jalsaLio.getWorkbook(), 53 + i, x);
                }
            }

            ReferenceResolver application = jalsaLio.getWorkbook().getBinder().getResolver();
            ReferenceResolver applications = sma.getWorkbook().getBinder().getResolver();

            frameRange = applications.toAttributes(268435470, ReferenceResolver.translate(application, applications, 268435470, application.fromAttributes(frameRange, 268435470), jalsaLio.getWorkbook().getId(),
            		sma.getWorkbook().getId()));

            SectionRange range = new SectionRange(frameRange);

            AttributeHolder attrSet = (AttributeHolder)sma.getAttributeModel();
            String[] shs = attrSet.getStyleNames();
            boolean addEntity = true;
            for (String selectedSheetName : shs) {
                if (selectedSheetName.equals(cvp.getName())) {
                    addEntity = false;
                }
            }
            if(!addEntity){
                attrSet.updateStyle(attrSet.indexOf(cvp.getName()), range, null);
            } else {
                int frameElement = cvp.getBorderKind();
                byte alignment = cvp.getBorderAlignment();

                // 边框覆盖
                if(frameElement == 0 && alignment == 0){
                    frameElement = 1;
                } else if(frameElement == 0 && alignment == 2){
                    frameElement = 3;
                } else if(frameElement == 1 && alignment == 0){
                    frameElement = 0;
                } else if(frameElement == 1 && alignment == 2){
                    frameElement = 2;
                }

                sma.applyNamedStyle(range, cvp.getName(), frameElement);

                range = new SectionRange();
                int styleID = attrSet.indexOf(cvp.getName());
                StyleApplier.applyBorderAttributes(sma, styleID, x, range, cbSet, lines);

                attrSet.updateStyle(styleID, range, null);
            }
        } finally {
            sma.endBatch();
        }


        app.getStyleSync().finish();
    }


    /**
     * 获取单元格区域的字符格式状态.
     *
     * @param view
     * @return
     */
    public static List getCellFormatState(DocumentView view) {
        EditorSelectionModel text = (EditorSelectionModel) view.getSelection();
        if (view != null && view.isEnabled()) {

            CellRange jalsaLio = (CellRange) view.getDocument();
            long startPosition = text.getStart();
            // A start at or past the end of the selection's end paragraph is clamped to the
            // character before that end. For example, paragraph end 10 with start 10 reads
            // position 9.
            if (startPosition >= FontUtils.getParagraphEnd(jalsaLio, text.getEnd())) {
                startPosition = FontUtils.getParagraphEnd(jalsaLio, text.getEnd()) - 1;
            }

            CharFormat fmt = jalsaLio.getParagraphAt(startPosition).getFormat();

            AttributeHolder hold = (AttributeHolder) jalsaLio.getAttributeModel();

            short[] fontset = hold.getFontAttributes(fmt);
            short[] fontsize = hold.getSizeAttributes(fmt);

            float size1 = hold.getFontSize(fontsize);
            float size2 = hold.getAsianFontSize(fontsize);



            boolean isHyperlink = false;
            // Fixed slots: 0 font state, 1 measure unit, 2 eight size and face values, 3 text
            // direction, 4 compat flag (1/0), 5 script 1 with at least two lines, 6 horizontal
            // alignment other than 0 or 1, 7 script 0 with at least two lines.
            List result = new Vector();
            result.add(0, BaseCommand.getFontState(view));
            result.add(1, Integer.valueOf(view.getAppWindow().getOptions().getMeasureUnit()));
            result.add(2, new float[]{size1, hold.getBold(fontset), hold.getItalic(fontset), size2, hold.getUnderline(fontset),
                    hold.getStrikethrough(fontset), hold.getCharScale(fontset), MetricUtil.getScale(jalsaLio, startPosition)});
            result.add(3, new Integer(hold.getTextDirection(jalsaLio)));

            result.add(4, new Integer(view.getAppWindow().getOptions().isCompatible(
                    jalsaLio.getModelUnit().getOwner().getFileName()) ? 1 : 0));

            result.add(5, hold.getScript(fontset) == 1 && hold.getLineCount(jalsaLio) >= 2);

            int alignment = hold.getHorizontalAlignment(jalsaLio);
            isHyperlink = alignment == 0 || alignment == 1 ? false : true;
            result.add(6, isHyperlink);
            result.add(7, hold.getScript(fontset) == 0 && hold.getLineCount(jalsaLio) >= 2);
            return result;
        }
        // A disabled view yields null rather than a list.
        return null;
    }
    /**
     * 设置单元格区域的字符/段落格式.
     *
     * @param view
     * @param bag
     */
    public static void applyFormat(DocumentView view, AttributeBag bag) {
        long[] bounds = view.getSelectionBounds();

        long[] newBounds = new long[bounds.length];
        // applyFormatToRange may add 1 to the entries of loc after it inserts a break, so it is
        // given a copy of the bounds.
        System.arraycopy(bounds, 0, newBounds, 0, bounds.length);

        applyFormatToRange(view, bag, newBounds);
    }


    /**
     * Apply the format to the specified text range.
     *
     * @param view
     * @param bag
     * @param loc
     */
    public static void applyFormatToRange(DocumentView view, AttributeBag bag, long[] loc) {
        SelectionModel selection = view.getSelection();
        if (view == null || !view.isEnabled()) {
            return;
        }
        // Selection types other than 0 and 25 have pending input committed before the edit starts.
        if (view.getSelectionType() != 0
                && view.getSelectionType() != 25) {
            view.getInputController().commit(view, 0);
        }

        view.beginEdit();
        JalsaLioObject jalsaLio = view.getDocument();
        DocumentModel as = jalsaLio.getAttributeModel();
        int type = bag.getType();
        int i1 = 0;
        if (type == 0 || type == 1
                || type == 4) {
            boolean notArea = view instanceof BaseCellEditor && ((BaseCellEditor)view).isCellEditing();
            // While a cell is being edited, the format bag is also sent as an EDIT message with
            // code 8.
            if(notArea){
                ArrayList pack = new ArrayList();
                pack.add(PreviewKind.EDIT);
                pack.add(Integer.valueOf(8));
                pack.add(bag);
                ClipboardBridge.send(view.getDocument().getModelUnit(), 0, pack, 0);
            }

            int start = 0;
            // Types 0 and 1 format every paragraph, from 0 to the last index inclusive; type 4
            // narrows this to the paragraphs of the current word.
            int end = jalsaLio.getParagraphCount() - 1;
            // 在当前位置插入段落分隔
            if (type == 1 &&
                    jalsaLio.getBreakType(loc[2]) != 1L) {
                DocElement paragraph = jalsaLio.getParagraphAt(
                        selection.getStart());
                CharFormat fmt = paragraph.getFormat();
                if (type == 1) {
                    if(bag.isLineBreak()){
                        // A line-break split also sets paragraph flag 4 on every paragraph from
                        // the one after loc[2] to the end of the document.
                        jalsaLio.insertBreak(loc[2], fmt, 3, 4);
                        for(int t = jalsaLio.getParagraphIndex(loc[2] + 1); t < jalsaLio.getParagraphCount(); t ++){
                            DocElement para = jalsaLio.getParagraph(t);
                            fmt = para.getFormat();
                            SectionRange sc = new SectionRange(fmt, jalsaLio);
                            as.setParagraphFlag(sc, 4);
                            jalsaLio.setAttributes(para.getStartOffset(jalsaLio), para.getLength(jalsaLio), sc);
                        }
                    } else {
                        jalsaLio.insertBreak(loc[2], fmt, 3, 1);
                    }
                    // The split added one paragraph, so the last index moves up by one.
                    end ++;
                }
                view.endEdit();
                // The selection shifts by one to stay past the inserted break.
                selection.setStart(loc[2] + 1);
                selection.setEnd(loc[3] + 1);

                start = jalsaLio.getParagraphIndex(selection.getStart());

            }

            if(type == 4){
                start = jalsaLio.getParagraphIndex(view.getWordStart());
                end = jalsaLio.getParagraphIndex(view.getWordEnd());
            }

            for(int t = start; t <= end; t ++){
                DocElement paragrah = jalsaLio.getParagraph(t);
                CharFormat fmt = paragrah.getFormat();
                SectionRange sc = new SectionRange(fmt, jalsaLio);
                // Only attributes that are uniform across the bag are written; a mixed attribute
                // keeps each paragraph's current value.
                if (!bag.isFontNameMixed()) {
                    as.setLatinFont(sc, bag.getLatinFont());
                    as.setAsianFontName(sc, bag.getAsianFontName());
                    as.setFontName(sc, bag.getFontName());
                }
                if (!bag.isFontSizeMixed()) {
                    as.setFontSize(sc, bag.getFontSize());
                }
                if (!bag.isFontColorMixed()) {
                    as.setFontColor(sc, bag.getFontColor());
                }
                if (!bag.isWrapMixed()) {
                    as.setWrapText(sc, bag.isWrapText() ? 1 : 0);
                }

                jalsaLio.setAttributes(jalsaLio.getParagraph(t).getStartOffset(jalsaLio), jalsaLio.getParagraph(t).getLength(jalsaLio), sc);

            }


        } else {

            DocElement paragraph = jalsaLio.getParagraphAt(
                    selection.getStart());
            CharFormat fmt = paragraph.getFormat();
            SectionRange sc = new SectionRange(fmt, jalsaLio);

            // Type 3 on a selection that is not exactly one whole paragraph: the text is split at
            // the start (at a cell boundary inside a table) and at the end, so the format lands on
            // a paragraph of its own.
            if(type == 3 && (loc[2] != FontUtils.getParagraphStart(jalsaLio, loc[2])
                    || loc[3] != FontUtils.getParagraphEnd(jalsaLio, loc[2]))){

                TableBlock sma = ParagraphLocator.findTable(loc[2], jalsaLio);
                long cp = loc[2];
                boolean inserted = false;
                boolean autoAdjust = false;
                if(sma != null){
                    cp = sma.getCellAt(loc[2], jalsaLio).getStart();
                    long p = sma.findBoundary(jalsaLio, cp, false, false);
                    if(sma.getStart() == cp
                            && cp != AttributeUtils.getCellStart(view, cp)
                            && cp != jalsaLio.getParagraphAt(cp).getStartOffset(jalsaLio)){
                        p = cp;
                    }

                    if(p != -1){
                        jalsaLio.insertBreak(p, fmt, 3, 1);
                        cp = p + 1;
                        inserted = true;
                    }

                } else if(loc[2] != jalsaLio.getParagraphAt(loc[2]).getStartOffset(jalsaLio)){
                    autoAdjust = ((ParagraphHandler) jalsaLio.getHandler(1)).isAtItemStart(cp);
                    jalsaLio.insertBreak(cp, fmt, 3, 1);
                    cp ++;
                    inserted = true;
                }

                if(inserted){
                    // A break was inserted before the selection, so every bound shifts by one.
                    // With loc[0] = 2, entries 2 to 5 are incremented.
                    for(int ii = 2; ii < 2 * loc[0] + 2; ii ++){
                        loc[ii] = loc[ii] + 1;
                    }
                }

                // The last range of the selection: with loc[0] = 2, these are loc[4] and loc[5].
                long sp = loc[2 * (int)loc[0]];
                long ep = loc[2 * (int)loc[0] + 1];

                TableBlock ee = ParagraphLocator.findTable(ep, jalsaLio);
                if (ee != null && !(ep == ee.getStart())) {
                    // For a non-empty range ep - 1 is used, so an end lying just past a cell
                    // resolves to that cell rather than the next one.
                    ep = ee.getCellAt(sp != ep ? ep - 1 : ep, jalsaLio).getEnd();

                    ep = ep < ee.getEnd() ? ee.findBoundary(jalsaLio, ep, false, false) : ep;

                    // findBoundary returns -1 when there is no boundary; then no break is
                    // inserted.
                    if (ep != -1 && !isLineEndAt(view, 3, loc)) {
                        jalsaLio.insertBreak(ep, fmt, 3, 1);
                    }
                } else if((!isLineEndAt(view, 1, loc) || !isLineEndAt(view, 2, loc))
                        && !isLineEndAt(view, 3, loc)){
                    jalsaLio.insertBreak(ep, fmt, 3, 1);
                    if(view instanceof BaseCellEditor && ((BaseCellEditor)view).isCellEditing()){
                        int cell = (Integer)((BaseCellEditor)view).getEditSession().getPositionIds().get(1);
                        long ee2 = jalsaLio.getPositionTable().getPosition(cell);

                        // The editor's tracked position that sits exactly at the new break is
                        // moved one place on, past the inserted break.
                        if(ee2 == ep){
                            jalsaLio.getPositionTable().setPosition(cell, ee2 + 1);
                        }
                    }
                }

                // Marks that a break was inserted, which triggers the change broadcast below.
                i1 = 1;
                view.endEdit();
                if(autoAdjust){
                    selection.moveStart(loc[2]);
                } else {
                    selection.moveStart(cp);
                    selection.moveEnd(ep);
                    AttributeUtils.refreshCaret(view);
                }

            }

            if (!bag.isFontNameMixed()) {
                as.setLatinFont(sc, bag.getLatinFont());
                as.setAsianFontName(sc, bag.getAsianFontName());
                as.setFontName(sc, bag.getFontName());
            }
            if (!bag.isFontSizeMixed()) {
                as.setFontSize(sc, bag.getFontSize());
            }
            if (!bag.isFontColorMixed()) {
                as.setFontColor(sc, bag.getFontColor());
            }
            if (!bag.isWrapMixed()) {
                as.setWrapText(sc, bag.isWrapText() ? 1 : 0);
            }

            // After the split and shift, loc[2] falls in the newly separated paragraph, so only
            // that paragraph is formatted.
            jalsaLio.setAttributes(jalsaLio.getParagraphAt(loc[2]).getStartOffset(jalsaLio), jalsaLio.getParagraphAt(loc[2]).getLength(jalsaLio), sc);

            if(i1 == 1 && view instanceof BaseCellEditor && ((BaseCellEditor)view).isCellEditing()){
                ArrayList result = ((BaseCellEditor)view).getEditSession().getPositionIds();
                // The broadcast needs at least three tracked position ids; entries 0 and 1 give
                // the range sent with it.
                if(result.size() > 2){
                    ArrayList pack = new ArrayList();

                    pack.add(PreviewKind.EDIT);
                    pack.add(Integer.valueOf(23));

                    // fmt
                    ArrayList at = new ArrayList();
                    at.add(Integer.valueOf(3));
                    at.add(Integer.valueOf(1));

                    pack.add(at);

                    // loc
                    long cp = jalsaLio.getPositionTable().getPosition((Integer)result.get(0));
                    long ep = jalsaLio.getPositionTable().getPosition((Integer)result.get(1));

                    long[] rr = new long[]{cp, ep};

                    SymbolInsertHelper.INSTANCE.setForced(true);
                    at.add(SymbolInsertHelper.INSTANCE.captureAttributes(view, rr));

                    ClipboardBridge.send(view.getDocument().getModelUnit(), 0, pack, 0);
                }
            }
        }
        if (AppContext.isCollaborating(view)) {
            CommandNotifier.notifyFormatApplied(view, bag);
        }
    }


    public static List getRangeAttributes(DocumentView view) {
        long[] loc = view.getSelectionBounds();
        return collectAttributeList(view, loc, false);
    }


    public static List collectAttributeList(DocumentView view, long[] loc, boolean b) {
        JalsaLioObject jalsaLio = view.getDocument();
        AttributeHolder attrSet = (AttributeHolder) jalsaLio.getAttributeModel();

        DocElement por1 = jalsaLio.getElementAt(loc[2]);
        short[] bs = attrSet.getTabStops(por1);
        Float vS = StyleApplier.getTabValue(jalsaLio, por1);

        CharFormat por = jalsaLio.getParagraphAt(loc[2]).getFormat();

        boolean if1 = false;
        boolean if2 = false;

        float lineSpacing = attrSet.getLineSpacing(por1);

        for(int i = 1; i <= loc[0]; i++){
            int start = jalsaLio.getLineIndex(loc[2*i]);
            // For a non-empty range the end line is taken at end - 1, so an end on a line boundary
            // does not count the following line.
            int end = loc[2*i + 1] == loc[2*i] ? start : jalsaLio.getLineIndex(loc[2*i + 1] - 1);
            long s = loc[2 * i];
            for(int line = start; line < end; line ++){
                por1 = jalsaLio.getElementAt(s);
                por = por1.getFormat();
                if(attrSet.getLineSpacing(por1) != lineSpacing ){
                    if2 = true;
                }
                if (attrSet.getTabStops(por) != bs){
                    if1 = true;
                }
                Float vS0 = StyleApplier.getTabValue(jalsaLio, por1);
                if(vS0 != null && vS == null || vS0 == null && vS != null || vS != null && !vS.equals(vS0)){
                    if1 = true;
                }
                // Scanning stops once both tab stops and line spacing are known to differ.
                if(if1 && if2) {
                    break;
                } else {
                    s = por1.getEndOffset(jalsaLio);
                }
            }
        }

        // Differing tab stops report no stops. Otherwise a tab value within 1.225 of an existing
        // stop is treated as already present and reported as null; if no stop is that close, it is
        // added as a stop.
        if(if1){
            bs = null;
        } else if(vS != null){
            int yCount = bs == null ? 0 : TabStops.count(bs);
            float v = vS;
            // A non-null but empty stop array starts at index 0, so no stop is added for it.
            int smallNumber = yCount == 0 && bs != null ? 0 : -1;
            for(int i = 0; i < yCount; i++){
                if(Math.abs(v - TabStops.getPosition(bs, i)) < 1.225f){
                    smallNumber = i;
                    break;
                }
            }
            if(smallNumber == -1){
                bs = BorderUtil.addTabStop(bs, v, 6, 0);
            } else {
                vS = null;
            }
        }

        // Slots: flag, -1, tab stops, lower and upper limits, line spacing (-1 when mixed and b is
        // set), scale, tab value.
        Vector vec = new Vector(7);
        vec.add(Boolean.TRUE);
        vec.add(Integer.valueOf(-1));
        vec.add(bs);
        vec.add(new Float(-1584.0f));
        vec.add(new Float(1584.0f));
        if(b){
            if(if2){
                vec.add(new Float(-1f));
            } else {
                vec.add(new Float(lineSpacing));
            }
        } else {
            vec.add(Float.valueOf(attrSet.getLineSpacing((CharFormat)jalsaLio)));
        }
        vec.add(new Float(MetricUtil.getScale(jalsaLio, loc[2])));
        vec.add(vS);
        return vec;
    }


    /**
     * Returns a List object which holds the attributes of the current text
     * range.
     *
     * @param view
     * @return
     */
    public static List getAttributeList(DocumentView view) {
        long[] bounds = view.getSelectionBounds();
        return captureSelectionState(view, bounds);
    }

}
