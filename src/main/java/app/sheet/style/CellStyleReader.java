package app.sheet.style;

import app.base.text.CharClass;
import app.border.model.FormatPropertyValue;
import app.common.cell.ColumnCellAttr;
import app.core.cell.CellMergeUtil;
import app.core.cell.border.CellBorderLine;
import app.core.cell.border.CellBorderSet;
import app.core.layout.table.TableBlock;
import app.core.model.TabStops;
import app.core.util.MetricUtil;
import app.core.view.BaseCommand;
import app.text.model.data.DataPointer;
import app.document.model.DocumentModel;
import app.document.model.ElementCursor;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.editor.DocumentUtil;
import app.editor.DoubleFormatter;
import app.editor.ListBuilder;
import app.editor.MainFrame;
import app.editor.PropertyAccessor;
import app.editor.TransformUtil;
import app.editor.UnitConverter;
import app.core.attrs.AttributeStore;
import app.editor.format.border.BorderStateHelper;
import app.editor.input.state.CellEditState;
import app.editor.render.refresh.StyleRefresher;
import app.editor2.EditorView;
import app.event.command.notify.CommandNotifier;
import app.format.attr.CellStyleAttr;
import app.format.attr.ValueUtil;
import app.format.border.BorderItem;
import app.format.border.BorderOptions;
import app.format.border.BorderSetting;
import app.format.pane.PairValueHolder;
import app.graphics.effect.EffectAttributes;
import app.graphics.effect.ShadowAttributes;
import app.model.shape.BaseShape;
import app.ribbon.layout.BorderInspector;
import app.ribbon.state.AttributeUtils;
import app.ribbon.state.BaseCellEditor;
import app.ribbon.state.FontUtils;
import app.ribbon.state.JalsaLioContent;
import app.ribbon.state.SymbolInsertHelper;
import app.ribbon.state.TextSelection;
import app.shading.model.BorderFormFactory;
import app.shading.model.BorderState;
import app.sheet.dialog.preview.PreviewInfo;
import app.sheet.dialog.style.StyleDataFiller;
import app.sheet.edit.apply.StyleDataApplier;
import app.sheet.edit.field.FieldStringTable;
import app.sheet.edit.marks.MarkHelper;
import app.sheet.edit.preview.PreviewKind;
import app.sheet.edit.preview.SelectionPreview;
import app.sheet.engine.styles.StyleApplier;
import app.sheet.model.AttributeHolder;
import app.sheet.model.CellDataAccess;
import app.sheet.style.border.BorderConverter;
import app.sheet.ui.StylePane;
import app.settings.paragraph.CellValueProvider;
import app.text.attr.AttributeBag;
import app.text.border.BorderUtil;
import app.text.model.ParagraphElement;
import app.text.model.doc.DocElement;
import app.text.model.doc.TextDocument;
import app.text.model.style.CharFormat;
import app.ui.effect.EffectAttributeSupport;
import app.ui.effect.ShapeAttributeSupport;
import app.undo.action.TableAttrs;
import app.util.text.ParagraphLocator;
import app.util.text.SelectionAdjuster;
import app.writer.feature.TextTools;
import app.writer.model.BorderLine;
import core.res.text.labels.LabelStrings;
import core.text.info.CellInfo;
import app.doc.table.field.FieldMark;
import core.ui.border.notify.BorderNotifier;
import core.wp.data.edit.EditRange;
import core.wp.model.selection.SelectionInfo;
import core.wp.model.text.TextModel;
import emo.commonkit.font.CharWidthUtil;
import emo.commonkit.font.FontConstants;
import emo.commonkit.font.FontFileParseKit;
import emo.commonkit.font.FontHelper;
import emo.commonkit.font.TextInserter;
import emo.doors.Item;
import emo.doors.ReferenceResolver;
import emo.ebeans.taskpane.ITaskPanel;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.net.co.ClipboardBridge;
import emo.system.AppContext;
import emo.system.AppWindow;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.Segment;

public class CellStyleReader extends BaseCommand {

    /**
     * Loops in this class stop as soon as markChangedAttributes leaves this false, that is, once
     * every tracked attribute is already mixed. markChangedAttributes writes it, and
     * collectRangeAttributes and getSelectionAttributes set it back to true before each scan.
     */
    private static boolean defaultEnabled = true;

    static {
        DocumentModel.registerDefault(21, MarkHelper::new);
    }
    public static int lineRelation(DocumentView view) {
        int mode;
        TextSelection caret = view.getCaret();
        DocumentModel cr = view.getDocument();
        long startPos = caret.getDot();
        long endPos = caret.getMark();
        int startLine = cr.getParagraphIndex(startPos);
        int endLine = cr.getParagraphIndex(endPos);
        if(startLine == endLine) {
            mode = 0;
        }
        else if(Math.abs(startLine - endLine) == 1) {
            mode = 1;
        }
        else {
            mode = 2;
        }
        return mode;
    }
    private static boolean isLineEndAt(DocumentView view, int mode, long[] ranges) {
        DocumentModel cr = view.getDocument();
        if (ranges[2] == ranges[3]) {
            return false;
        }
        long end = 0;
        if (mode == 0) {
            end = cr.getParagraphElement(ranges[3] - 1).getEndOffset(cr);
        }
        else if (mode == 1) {
            end = cr.getSectionElement(ranges[3] - 1).getEndOffset(cr);
        }
        else if (mode == 2) {
            end = FontUtils.getBlockEnd(cr, ranges[3] - 1);
        } else if (mode == 3) {
            if (ranges[3] != FontUtils.getBlockEnd(cr, ranges[3] - 1) && cr.getText(ranges[3], 1).toString().equals("\f")) {
                end = cr.getSectionElement(ranges[3] - 1).getEndOffset(cr) - 1;
            }

        }
        if (ranges[3] == end) {
            return true;
        }
        else {
            return false;
        }
    }
    public static List getSummaryText(DocumentView view) {
        String text = null;
        String selected = view.getDocument().getText((long) view.getSelectionStart(), view.getSelectionEnd() - view.getSelectionStart());
        if (selected != null) {
            text = selected.toString();
        } else {
            text = "";
        }
        String truncated;
        String ret;
        int i = 0;
        for (i = 0 ; i < text.length() ; i++) {
            if (text.charAt(i) != 0xa) {
                text = text.substring(i);
                break;
            }
        }
        if (text.indexOf(0xa) > 0) {
            text = text.substring(0,text.indexOf(0xa));
        }
        truncated = (text.length() > 32 ? text.substring(0, 32) : text);
        ret = truncated
                .replace((char) 8, ' ')
                .replace((char) 6, ' ')
                .replace((char) 5, ' ')
                .replace((char) 2, ' ')
                .replace((char) 2, ' ')
                .replace((char) 3, ' ')
                .replace((char) 1, ' ')
                .replace((char) 15, ' ')
                .replace((char) 14, ' ')
                .replace((char) 12, ' ')
                .replace((char) 11, ' ');
        List list = new Vector(1);
        list.add(0, ret);
        return list;
    }
    public static Integer getRangeCount(DocumentView view, long start, long end) {
        return  FontUtils.countInRange(view, start, end);
    }
    public static Integer getSelectionCount(DocumentView view) {
        long start = view.getSelectionStart();
        long end = view.getSelectionEnd();
        return  getRangeCount(view, start, end);
    }
    public static Object buildRangeAttributes(DocumentView view) {
        CellStyleAttr context = new CellStyleAttr();
        if (view == null) {
            return context;
        }
        DocumentModel cr = view.getDocument();
        DocumentModel doc = cr.getModel();
        long[] ranges = view.getSelectionRanges();
        if (ranges != null) {
            MarkHelper markHelper = null;
            CharFormat runFormat = cr.getElement(ranges[2]).getFormat();
            CharFormat paraFormat = cr.getParagraphElement(ranges[2]).getFormat();
            context = fillAttributes(doc, context, runFormat, paraFormat);
            for (int i = 1; i <= ranges[0]; i++) {
                long start = ranges[2 * i];
                long end = ranges[2 * i + 1];
                long blockEnd = FontUtils.getBlockEnd(cr, start);

                ElementCursor ec = cr.getElementCursor(start);
                while (ec != null && ec.getStartOffset() < end && ec.getStartOffset() < blockEnd) {
                    DocElement ele = ec.getElement();
                    CharFormat cf = ele.getFormat();
                    boolean hasMark = (doc.getRevisionCount(ele) > 0) && view.getRevisionMode() != 0;
                    if (hasMark && markHelper == null) {
                        markHelper = (MarkHelper) cr.getHandler(21);
                    }
                    paraFormat = cr.getParagraphElement(ec.getStartOffset()).getFormat();
                    context = syncAttributes(doc, context, cf, paraFormat, hasMark);
                    if (hasMark) {
                        markHelper.collectRangeMarks(view, context, Math.max(start, ec.getStartOffset()), Math.min(end, ec.getEndOffset()), i == 1);
                    }
                    ec = ec.next();
                }

            }
            return context;
        } else {
            long pos = view.getCaret().getDot();
            CharFormat cf = cr.getParagraphElement(pos).getFormat();
            context = fillAttributes(doc, context, new CharFormat(view.getInputAttributes()), cf);
            if (view.getRevisionMode() != 0) {
                MarkHelper markHelper = (MarkHelper) cr.getHandler(21);
                markHelper.collectPointMarks(view, context, pos, true);
            }
        }
        return context;
    }
    public static Object buildSelectionAttributes(IShapeMediator shapeMediator) {
        ISolidObject[] so = TransformUtil.filterObjects(shapeMediator.getSelectedObjects(2));
        if (so == null || shapeMediator.getTextBoxState() == 0) {
            DocumentView view = AppContext.getActiveView(AppWindow.getInstance(shapeMediator.getView().getComponent()));
            long[] ranges = view.getSelectionRanges();
            return buildRangeContent(view, ranges);
        }

        int selectedFirst = 0;
        CellStyleAttr context = new CellStyleAttr();

        CellStyleAttr temp = new CellStyleAttr();
        for (int i = 0; i < so.length; i++) {
            if (so[i].isComposite()) {
                context = (CellStyleAttr) collectCompositeContent(so[i]);
                if (context != null && shapeMediator.getView().getAppType() == 3) {
                    context.setSelectionState((byte)getAttributeFlag(so[i]));
                }
                selectedFirst = i;
                if (context != null) {
                    break;
                }
            } else {
                SolidContentInterface dataInterface = so[i].getDataByPointer();
                if (dataInterface instanceof JalsaLioContent) {
                    context = (CellStyleAttr) toTextContent((JalsaLioContent) dataInterface);
                    if (shapeMediator.getView().getAppType() == 3) {
                        context.setSelectionState((byte)(PropertyAccessor.isWrapText(so[i].getShareAttLib(), so[i].getTextAttRow(), so[i].getTextAttLib()) ? 2 : 0));
                    }
                    selectedFirst = i;
                    break;
                } else {
                    JComponent comp = shapeMediator.getView().getComponent();
                    if (comp instanceof DocumentView) {
                        DocumentView view = (DocumentView) comp;
                        DocumentModel doc = view.getDocument();
                        long pos = CellMergeUtil.getAnchor(doc, so[i]);
                        CharFormat cf1 = doc.getElement(pos).getFormat();
                        if (context == null) {
                            context= new CellStyleAttr();
                        }

                        return fillAttributes(doc, context, cf1, doc.getParagraphElement(pos).getFormat());
                    }
                }
            }
        }

        if (context == null) {
            context = new CellStyleAttr();
        }

        for (int i = selectedFirst; i < so.length; i++) {
            if (so[i].isComposite()) {
                temp = (CellStyleAttr)collectCompositeContent(so[i]);
                if (temp != null && shapeMediator.getView().getAppType() == 3) {
                    temp.setSelectionState((byte)getAttributeFlag(so[i]));
                }
                if (temp != null) {
                    context.merge(temp);
                }
            }
            else {
                SolidContentInterface dataInterface = so[i].getDataByPointer();
                if (dataInterface instanceof JalsaLioContent) {
                    temp = (CellStyleAttr) toTextContent((JalsaLioContent) dataInterface);
                    if (shapeMediator.getView().getAppType() == 3) {
                        temp.setSelectionState((byte)(PropertyAccessor.isWrapText(so[i].getShareAttLib(), so[i].getTextAttRow(), so[i].getTextAttLib()) ? 2 : 0));
                    }
                    context.merge(temp);
                }
            }
        }
        return context;
    }
    private static int getAttributeFlag(ISolidObject group) {
        ISolidObject[] children = group.getObjects();
        boolean allSelected = false;
        if (children == null) {
            return 2;
        }
        for (int i = 0, len = children.length; i < len; i++) {
            SolidContentInterface dataInterface = children[i].getDataByPointer();
            if (dataInterface instanceof JalsaLioContent) {
                boolean isAllSeleted = PropertyAccessor.isWrapText(children[i].getShareAttLib(), children[i].getTextAttRow(), children[i].getTextAttLib());
                boolean changed = i != 0 && (allSelected ^ isAllSeleted);
                if (changed) {
                    return 1;
                } else {
                    allSelected = isAllSeleted;
                }
            }
        }
        return allSelected ? 2 : 0;
    }
    private static Object collectCompositeContent(Object group) {
        CellStyleAttr atts = new CellStyleAttr();
        ISolidObject shape = (ISolidObject) group;

        boolean found = false;
        int i = 0;

        ISolidObject[] children = shape.getObjects();
        if (children == null) {
            return null;
        }

        for (i = 0; i < children.length; i++) {
            SolidContentInterface dataInterface = children[i].getDataByPointer();
            if (dataInterface instanceof JalsaLioContent) {
                atts = (CellStyleAttr) toTextContent((JalsaLioContent) dataInterface);
                found = true;
                break;
            }
        }

        if (i != children.length) {
            for (; i < children.length; i++) {
                SolidContentInterface dataInterface = children[i].getDataByPointer();
                if (dataInterface instanceof JalsaLioContent) {
                    atts.merge((CellStyleAttr)toTextContent((JalsaLioContent) dataInterface));
                    found = true;
                }
            }
        }
        return found ? atts : null;
    }
    private static Object toTextContent(JalsaLioContent sc) {
        CellStyleAttr atts = new CellStyleAttr();
        long start = sc.getStart();
        long end = sc.getEnd();
        if (start == -1 || end == -1) {
            return atts;
        }
        long[] ranges = new long[4];
        ranges[0] = 1;
        ranges[2] = start;
        ranges[3] = end;
        atts = (CellStyleAttr)buildRangeContent(sc.getView(), ranges);
        return atts;
    }
    public static String getSelectedText(DocumentView view) {
        if (view == null) {
            return "\u96c6\u6210\u521b\u65b0 AaBbCc";
        }
        long end, start;
        start = view.getCaret().getDot() > view.getCaret().getMark() ? view.getCaret().getMark() : view.getCaret().getDot();
        end = view.getCaret().getDot() > view.getCaret().getMark() ? view.getCaret().getDot() : view.getCaret().getMark();
        if (view.getEditMode() != 1 || start == end) {
            return "\u96c6\u6210\u521b\u65b0 AaBbCc";
        }
        DocumentModel cr = view.getDocument();
        AttributeHolder holder =cr.getAttributes();

        long length = end - start;
        if (length > 200L) {// 不显示很长文字
            length = 200L;
        }
        long startPos = start;
        ElementCursor ec = cr.getElementCursor(startPos);
        StringBuilder buffer = new StringBuilder();
        SectionRange discarder = new SectionRange();
        holder.fillContext(cr, discarder);
        while (ec != null && ec.getStartOffset() < startPos + length) {
            DocElement ele = ec.getElement();
            CharFormat cf = ele.getFormat();
            DocElement parEle = cr.getParagraphElement(startPos);
            if (holder.getSpecialCount(cf) > 0
                    || holder.isSpecialFormat(cf)
                    || (holder.getSpecialObject(cf) != null)) {
                if (buffer == null) {
                    return "\u96c6\u6210\u521b\u65b0 AaBbCc";
                }
                break;
            }
            if (!(holder.isHidden(cf)
                    || holder.isHiddenIn(cf, parEle, discarder))) {//排除隐藏文字
                buffer.append(ec.getStartOffset() < startPos ? ele.getText().substring((int) (startPos - ec.getStartOffset())) : ele.getText());
            }
            startPos = ec.getEndOffset();
            ec = ec.next();
        }

        String strValue = buffer.toString();
        if (!(strValue != null && strValue.length() != 0)) {
            return "\u96c6\u6210\u521b\u65b0 AaBbCc";
        }
        if (strValue.length() > length) {
            strValue = strValue.substring(0, (int) length);
        }

        // text is cut before the first line or control character
        int lastIndex = 0;
        int index = 0;
        for (index = 0; index < strValue.length(); index++) {
            char c = strValue.charAt(index);
            if (c == '\n' || c == '\u000b' || c == '\f'
                    || c == '\r' || c == (char) 0xe || c == (char) 0xf
                    || c == (char) 0x1 || c == (char) 0x3
                    ||c == (char) 0x2 || c == (char) 0x2||
                    c == (char) 0x5 || c == (char) 0x6 || c == (char) 0x8) {
                if (index == 0) {
                    return "\u96c6\u6210\u521b\u65b0 AaBbCc";
                }
                break;
            }
            lastIndex = index;
        }
        if (lastIndex >= 0) {
            strValue = strValue.substring(0, lastIndex + 1);
            strValue = strValue.replaceAll(String.valueOf((char) 7), "");
            if (strValue.length() > 0 && !isBlankText(strValue.replaceAll("\t", ""))) {
                return strValue;
            }
        }

        return "\u96c6\u6210\u521b\u65b0 AaBbCc";
    }
    private static boolean isBlankText(String str) {
        if (str == null || str.length() <= 0) {
            return true;
        }
        int[] ch = {
            ' ', '　', '\u2002', '\u2003'};

        for (int i = 0, n = str.length(); i < n; i++) {
            boolean isblank = false;
            for (int j = 0; j < ch.length; j++) {
                char c = str.charAt(i);
                if (ch[j] ==  c) {
                    isblank = true;
                    break;
                }
            }
            if (!isblank) {
                return false;
            }
        }
        return true;
    }
    public static Object buildRangeContent(DocumentView view, long[] ranges) {
        CellStyleAttr context = new CellStyleAttr();
        DocumentModel cr = view.getDocument();
        DocumentModel doc = cr.getModel();

        int isBlank = 1;
        String text = null;
        // ranges[0] holds the range count; start/end pairs begin at index 2
        if (ranges == null || (ranges[0] == 1 && ranges[2] == ranges[3])) {
            long pos = ranges == null ? view.getCaret().getDot() : ranges[2];
            CharFormat cf = view.getCharFormat(pos);
            CharFormat paraFormat = cr.getParagraphElement(pos).getFormat();
            context = fillAttributes(doc, context, cf, paraFormat);

            if (view.getRevisionMode() != 0) {
                MarkHelper markHelper = (MarkHelper) cr.getHandler(21);
                markHelper.collectPointMarks(view, context, view.getCaret().getDot(), true);
            }
            if (ranges != null) {
                text = view.getRangeLabel(ranges[2], ranges[3]);
            }
        } else {
            boolean firstBeingReviewed = true;
            MarkHelper markHelper = null;
            if (view.getRevisionMode() != 0) {
                markHelper = (MarkHelper) cr.getHandler(21);
            }

            for (int i = 1; i <= ranges[0]; i++) {
                long start = ranges[2 * i];
                long end = ranges[2 * i + 1];
                long blockEnd = FontUtils.getBlockEnd(cr, start);
                ElementCursor ec = cr.getElementCursor(start);
                while (ec != null && ec.getStartOffset() < end && ec.getStartOffset() < blockEnd) {
                    DocElement ele = ec.getElement();
                    if (AttributeUtils.isSkippable(view, ele, (int) (Math.min(end, ec.getEndOffset()) - ec.getStartOffset()))) {
                        ec = ec.next();
                        continue;
                    }

                    isBlank = 0;
                    boolean hasMark = (doc.getRevisionCount(ele) > 0);
                    CharFormat cf = ele.getFormat();
                    CharFormat paraFormat = cr.getParagraphElement(ec.getStartOffset()).getFormat();
                    if (firstBeingReviewed) {
                        context = fillAttributes(doc, context, cf, paraFormat);
                        if (hasMark && markHelper != null) {
                            markHelper.collectRangeMarks(view, context, Math.max(ec.getStartOffset(), start), Math.min(ec.getEndOffset(), end), firstBeingReviewed);
                        }

                        firstBeingReviewed = false;
                    } else {
                        context = syncAttributes(doc, context, cf, paraFormat, hasMark);
                        if (hasMark && markHelper != null) {
                             markHelper.collectRangeMarks(view, context, Math.max(ec.getStartOffset(), start), Math.min(ec.getEndOffset(), end), firstBeingReviewed);
                        }
                    }
                    ec = ec.next();
                }
                if (text == "") {
                    continue;
                }
                String tempText = view.getRangeLabel(start, end);
                if (i == 1) {
                    text = tempText;
                } else {
                    text = text.equals(tempText) ? text : "";
                }
            }
            if (isBlank != 0) {
                long pos = ranges[0] == 1 ? ranges[2] : view.getSelectionStart();
                CharFormat runFormat = cr.getElement(pos).getFormat();
                CharFormat paraFormat = cr.getParagraphElement(pos).getFormat();
                context = fillAttributes(doc, context, runFormat, paraFormat);
            }
        }
        context.setRangeLabel(text);
        return context;
    }
    /**
     * 更新属性
     */
    public static CellStyleAttr syncAttributes(DocumentModel documentModel, CellStyleAttr attr, CharFormat run, CharFormat paragraph, boolean syncRowHeightAndWidth) {
        String oldName, newName;
        oldName = attr.getFontName();
        newName = documentModel.fontNameOf(run, paragraph);
        // A name that has already been cleared stays cleared, so the first mismatch in any range
        // is kept for the rest of the merge.
        if (!oldName.equals("") && !oldName.equals(newName)) {
            attr.setFontName("");
        }
        oldName = attr.getFontEastAsia();
        newName = documentModel.fontEastAsiaOf(run, paragraph);
        if (!oldName.equals("") && !oldName.equals(newName)) {
            attr.setFontEastAsia("");
        }
        oldName = attr.getFontComplex();
        newName = documentModel.fontComplexOf(run,paragraph);
        if (!oldName.equals("") && !oldName.equals(newName)) {
            attr.setFontComplex("");
        }
        float oldSize;
        float newSize;
        oldSize = attr.getFontSize();
        newSize = ValueUtil.normalize(documentModel.fontSizeOf(run, paragraph));
        // For a single cell, a size that differs from cellValueOf forces -1. This makes the stored
        // size mixed unless it is already -1.
        if (documentModel.isSingleCell(run) && documentModel.cellValueOf(run) != newSize) {
            newSize = -1f;
        }
        if (oldSize != -1.0f && oldSize != newSize) {
            attr.setFontSize(-1.0f);
        }
        oldSize = attr.getFontSizeCs();
        newSize = ValueUtil.normalize(documentModel.fontSizeCsOf(run, paragraph));
        if (documentModel.isSingleCell(run) && documentModel.cellValueOf(run) != newSize) {
            newSize = -1f;
        }
        if (oldSize != -1.0f && oldSize != newSize) {
            attr.setFontSizeCs(-1.0f);
        }
        byte oldAlign;
        int newAlign;
        oldAlign = attr.getHAlign();
        newAlign = documentModel.hAlignOf(run, paragraph);
        if (oldAlign != -1 && oldAlign != newAlign) {
            attr.setHAlign((byte) -1);
        }
        oldAlign = attr.getVAlign();
        newAlign = documentModel.vAlignOf(run, paragraph);
        if (oldAlign != -1 && oldAlign != newAlign) {
            attr.setVAlign((byte) -1);
        }
        boolean cjk = AppContext.isCjkLocale(documentModel.getLocaleCode());
        Color oldColor;
        Color newColor;
        int oldTheme;
        int newTheme = -1;
        // In a CJK locale the fill is resolved in order: first the direct color or theme at run,
        // then the style entry indexed from paragraph (key -7 gives a theme, key -303 gives an RGB
        // color, otherwise the fallback theme), and the RGB value is used last. The same chain in
        // fillAttributes must stay in step with this one, or a later merge will see a false
        // mismatch.
        if (cjk) {
            newColor = documentModel.fillColorOf(run);
            int theme = documentModel.fillThemeIndexOf(run);
            // Only theme indexes 0 to 11 are kept; anything else becomes -1, meaning no theme. For
            // example, 12 turns into -1.
            newTheme = (theme >= 0 && theme <= 11) ? theme : -1;
            if (newTheme == -1 && newColor == null) {
                int index = documentModel.styleIndexOf(paragraph);
                if (index >= 0) {
                    short[] styleData = documentModel.styleDataOf(index);
                    if (styleData != null) {
                        if (BorderUtil.containsStyle(styleData, -7)) {
                            theme = documentModel.styleValueOf(styleData, -7);
                            newTheme = (theme >= 0 && theme <= 11) ? theme : -1;
                            if (newTheme == -1) {
                                newColor = documentModel.fillColorRgbOf(run, paragraph);
                            }
                        } else if (BorderUtil.containsStyle(styleData, -303)) {
                            newColor = documentModel.fillColorRgbOf(run, paragraph);
                        } else {
                            theme = documentModel.fillThemeFallbackOf(run, paragraph);
                            newTheme = (theme >= 0 && theme <= 11) ? theme : -1;
                            if (newTheme == -1) {
                                newColor = documentModel.fillColorRgbOf(run, paragraph);
                            }
                        }
                    } else {
                        newColor = documentModel.fillColorRgbOf(run, paragraph);
                    }
                } else {
                    newColor = documentModel.fillColorRgbOf(run, paragraph);
                }
            }
        } else {
            newColor = documentModel.fillColorRgbOf(run, paragraph);
        }
        oldColor = attr.getFillColor();
        // A stored color that differs from this range's color, including a null one, is dropped
        // and flagged dirty. A stored null stays null, but it is flagged dirty when this range
        // does have a color.
        if (oldColor != null) {
            if (!oldColor.equals(newColor)) {
                attr.setFillColor(null);
                attr.setDirty(true);
            }
        } else if (oldColor == null && newColor != null) {
            attr.setFillColor(null);
            attr.setDirty(true);
        }

        // This runs after the color check, so a theme that matches and is not -1 clears the dirty
        // flag that the color check may have set.
        oldTheme = attr.getFillTheme();
        if (oldTheme == newTheme) {
            attr.setFillTheme(newTheme);
            if (newTheme != -1) {
                attr.setDirty(false);
            }
        } else {
            attr.setFillTheme(-1);
            attr.setDirty(true);
        }

        // Font color uses the same resolution chain as the fill, with style keys -266 for a theme
        // and -299 for an RGB color.
        if (cjk) {
            newColor = documentModel.fontColorOf(run);
            int theme = documentModel.fontThemeIndexOf(run);
            newTheme = (theme >= 0 && theme <= 11) ? theme : -1;
            if (newTheme == -1 && newColor == null) {
                int index = documentModel.styleIndexOf(paragraph);
                if (index >= 0) {
                    short[] styleData = documentModel.styleDataOf(index);
                    if (styleData != null) {
                        if (BorderUtil.containsStyle(styleData, -266)) {
                            theme = documentModel.styleValueOf(styleData, -266);
                            newTheme = (theme >= 0 && theme <= 11) ? theme : -1;
                            if (newTheme == -1) {
                                newColor = documentModel.fontColorRgbOf(run, paragraph);
                            }
                        } else if (BorderUtil.containsStyle(styleData, -299)) {
                            newColor = documentModel.fontColorRgbOf(run, paragraph);
                        } else {
                            theme = documentModel.fontThemeFallbackOf(run, paragraph);
                            newTheme = (theme >= 0 && theme <= 11) ? theme : -1;
                            if (newTheme == -1) {
                                newColor = documentModel.fontColorRgbOf(run, paragraph);
                            }
                        }
                    } else {
                        newColor = documentModel.fontColorRgbOf(run, paragraph);
                    }
                } else {
                    newColor = documentModel.fontColorRgbOf(run, paragraph);
                }
            }
        } else {
            newColor = documentModel.fontColorRgbOf(run, paragraph);
        }
        oldColor = attr.getFontColor();
        if (oldColor != null) {
            if (!oldColor.equals(newColor)) {
                attr.setFontColor(null);
                attr.setFontColorDirty(true);
            }
        } else if (oldColor == null && newColor != null) {
            attr.setFontColor(null);
            attr.setFontColorDirty(true);
        }

        oldTheme = attr.getFontTheme();
        if (oldTheme == newTheme) {
            attr.setFontTheme(newTheme);
            if (newTheme != -1) {
                attr.setFontColorDirty(false);
            }
        } else {
            attr.setFontTheme(-1);
            attr.setFontColorDirty(true);
        }

        int oldBullet, newBullet;
        oldBullet = attr.getBulletType();
        newBullet = documentModel.bulletTypeOf(run, paragraph);
        if (oldBullet != -1 && oldBullet != newBullet) {
            attr.setBulletType(-1);
        }
        oldBullet = attr.getNumberingType();
        newBullet = documentModel.numberingTypeOf(run, paragraph);
        if (oldBullet != -1 && oldBullet != newBullet) {
            attr.setNumberingType(-1);
        }
        byte oldBorderState;
        int newBorderState;
        oldBorderState = attr.getBorderTop();
        byte oldBottomState = attr.getBorderBottom();
        newBorderState = documentModel.topBottomSideOf(run, paragraph);
        if (oldBorderState != 1) {
            // Borders are tri-state: 0 is off, 2 is on and 1 is mixed. A border that was off turns
            // mixed when this range has it on, and one that was on turns mixed when this range
            // lacks it. For example, a stored top of 2 followed by a range reporting 2 (bottom
            // side) leaves top at 1. Once a border is 1 it is never changed back here.
            if (oldBorderState == 0 && newBorderState == 1) {
                attr.setBorderTop((byte) 1);
            }
            if (oldBorderState == 2 && newBorderState != 1) {
                attr.setBorderTop((byte) 1);
            }
        }
        if (oldBottomState != 1) {
            if (oldBottomState == 0 && newBorderState == 2) {
                attr.setBorderBottom((byte) 1);
            }
            if (oldBottomState == 2 && newBorderState != 2) {
                attr.setBorderBottom((byte) 1);
            }
        }
        oldBorderState = attr.getBorderLeft();
        byte oldRightState = attr.getBorderRight();
        newBorderState = documentModel.leftRightSideOf(run, paragraph);
        if (oldBorderState != 1) {
            if (oldBorderState == 0 && newBorderState == 1) {
                attr.setBorderLeft((byte) 1);
            }
            if (oldBorderState == 2 && newBorderState != 1) {
                attr.setBorderLeft((byte) 1);
            }
        }
        if (oldRightState != 1) {
            if (oldRightState == 0 && newBorderState == 2) {
                attr.setBorderRight((byte) 1);
            }
            if (oldRightState == 2 && newBorderState != 2) {
                attr.setBorderRight((byte) 1);
            }
        }

        byte oldInsideVState = attr.getInsideVertical();
        byte oldInsideHState = attr.getInsideHorizontal();
        byte oldDiagonalDownState = attr.getDiagonalDown();
        byte oldDiagonalUpState = attr.getDiagonalUp();
        // The mask holds a single code rather than combined bits: 1 is inside vertical, 2 is
        // inside horizontal, 3 is both inside lines, 4 is diagonal down and 8 is diagonal up. Each
        // border field is tested against its own codes, so 3 counts as present for both inside
        // lines.
        newBorderState = documentModel.borderMaskOf(run, paragraph);
        if (oldInsideVState != 1) {
            if (oldInsideVState == 0 && (newBorderState == 3 || newBorderState == 1)) {
                attr.setInsideVertical((byte) 1);
            } else if (oldInsideVState == 2 && (newBorderState != 3 && newBorderState != 1)) {
                attr.setInsideVertical((byte) 1);
            }
        }
        if (oldInsideHState != 1) {
            if (oldInsideHState == 0 && (newBorderState == 3 || newBorderState == 2)) {
                attr.setInsideHorizontal((byte) 1);
            } else if (oldInsideHState == 2 && newBorderState != 3 && newBorderState != 2) {
                attr.setInsideHorizontal((byte) 1);
            }
        }
        if (oldDiagonalDownState != 1) {
            if (oldDiagonalDownState == 0 && newBorderState == 4) {
                attr.setDiagonalDown((byte) 1);
            }
            if (oldDiagonalDownState == 2 && newBorderState != 4) {
                attr.setDiagonalDown((byte) 1);
            }
        }
        if (oldDiagonalUpState != 1) {
            if (oldDiagonalUpState == 0 && newBorderState == 8) {
                attr.setDiagonalUp((byte) 1);
            }
            if (oldDiagonalUpState == 2 && newBorderState != 8) {
                attr.setDiagonalUp((byte) 1);
            }
        }
        oldBorderState = attr.getBorderRowStart();
        byte oldRowEndState = attr.getBorderRowEnd();
        newBorderState = documentModel.rowSideOf(run, paragraph);
        if (oldBorderState != 1) {
            if (oldBorderState == 0 && newBorderState == 1) {
                attr.setBorderRowStart((byte) 1);
            }
            if (oldBorderState == 2 && newBorderState != 1) {
                attr.setBorderRowStart((byte) 1);
            }
        }
        if (oldRowEndState != 1) {
            if (oldRowEndState == 0 && newBorderState == 2) {
                attr.setBorderRowEnd((byte) 1);
            }
            if (oldRowEndState == 2 && newBorderState != 2) {
                attr.setBorderRowEnd((byte) 1);
            }
        }
        oldBorderState = attr.getWrapMode();
        boolean newState = documentModel.isWrapOn(run, paragraph);
        if (oldBorderState != 1) {
            if (oldBorderState == 0 && newState) {
                attr.setWrapMode((byte) 1);
            }
            if (oldBorderState == 2 && !newState) {
                attr.setWrapMode((byte) 1);
            }
        }

        // When the flag is true, row height and column width are not compared and keep whatever
        // the caller stored.
        if (!syncRowHeightAndWidth) {
            float oldHeight = attr.getRowHeight(), newHeight;
            newHeight = documentModel.rowHeightOf(run, paragraph);
            if (documentModel.isSingleCell(run)) {
                float sinHeight = documentModel.singleRowHeightOf(run);
                if (sinHeight != newHeight) {
                    newHeight = sinHeight;
                }
            }
            if (oldHeight != -1f && oldHeight != newHeight) {
                attr.setRowHeight(-1f);
            }
            float oldWidth, newWidth;
            int oldCount, newCount;
            oldWidth = attr.getColumnWidth();
            oldCount = attr.getColumnCount();
            newWidth = documentModel.columnWidthOf(run, paragraph);
            newCount = documentModel.columnCountOf(run, paragraph);
            // Only the count marks column width as mixed (-1). The width is reset to 0 alongside
            // it, so a width of 0 with a count of -1 is the mixed pair.
            if (oldCount != -1 && (oldWidth != newWidth || oldCount != newCount)) {
                attr.setColumnWidth(0);
                attr.setColumnCount(-1);
            }
        }
        float oldWidth, newWidth;
        int oldCount, newCount;
        oldWidth = attr.getRowWidth();
        oldCount = attr.getRowCount();
        newWidth = documentModel.rowWidthOf(run, paragraph);
        newCount = documentModel.rowCountOf(run, paragraph);
        if (oldCount != -1 && (oldWidth != newWidth || oldCount != newCount)) {
            attr.setRowWidth(0);
            attr.setRowCount(-1);
        }
        float oldScale = attr.getShapeScale();
        // Only a positive stored scale is compared. A scale of 0 or below is left alone, and a
        // mismatch sets it to -1.
        if (oldScale > 0 && oldScale != documentModel.shapeScaleOf(run, paragraph)) {
            attr.setShapeScale(-1);
        }
        int oldTag = attr.getMergeMode();
        // Merge mode uses 0 for unmerged, 2 for merged and 1 for mixed, like the tri-state
        // borders.
        if (oldTag != 1 && oldTag != (documentModel.isMergedOf(run, paragraph) ? 2 : 0)) {
            attr.setMergeMode(1);
        }
        return attr;
    }
    /***
     * 修改文档以及编辑视图的属性
     */
    public static void applyStyle(DocumentView documentView, EditorView editorView, Object cookie, int opt) {
        // Selected shapes are handled one by one only outside a CJK language and only when the
        // editor is in a text box state. Otherwise the style goes to the document selection.
        boolean states = AppContext.isCjkLocale(documentView.getDocumentModel().getLocaleCode());
        if (editorView != null && editorView.getSelectedObjects(2) != null && editorView.getTextBoxState() != 0 && !states) {
            ISolidObject[] objs = editorView.getSelectedObjects(2);
            for (int i = 0; i < objs.length; i++) {
                SolidContentInterface sc = objs[i].getDataByPointer();
                // Only JalsaLio content is styled. Other selected objects are skipped.
                if (sc instanceof JalsaLioContent) {
                    JalsaLioContent sa = (JalsaLioContent) sc;
                    long start = sa.getStart();
                    long end = sa.getEnd();
                    // A -1 id returns from the whole method. The remaining objects are left
                    // unstyled and no update notification is sent.
                    if (start == -1 || end == -1) {
                        return;
                    }
                    // The range covers the JalsaLio's start to end ids, with the leading 1 and 0
                    // matching the layout that applyRange expects.
                    long[] ranges = new long[]{1, 0, start, end};
                    BaseCommand.applyRange(sa.getDocumentView(), ranges, (CellStyleAttr) cookie, false);

                }
            }
        } else {
            BaseCommand.applyRange(documentView, documentView.getSelectionRanges(), (CellStyleAttr) cookie, false);
        }
        if (AppContext.isEditable(documentView)){
            CommandNotifier.notifyUpdate(documentView,(CellStyleAttr) cookie);
        }
    }
    /***
     * 修改Doc模型
     */
    public static void modifyModelStyle(DocumentView documentView, Object cookie) {
        if (documentView == null) {
            return;
        }
        // Recorded before any attribute is changed, so the undo step covers both applications
        // below.
        documentView.beginEdit();
        documentView.refreshView();
        CellStyleAttr cellAttr = (CellStyleAttr) cookie;
        AppWindow appWindow = documentView.getAppWindow();
        Item item = appWindow.getDoorRegistry().getActiveItem();
        if (item != null) {
            DocumentModel itemModel = DocumentModel.forItem(item);
            try {
                itemModel.beginCompound();
                SectionRange r = new SectionRange();
                AttributeHolder itemAttrs = itemModel.getAttributes();
                SectionRange sec = AppContext.createRange(itemAttrs, r, cellAttr);
                itemAttrs.applyAttributes(0, sec, null);
            } finally {
                itemModel.endCompound(null);
            }
        }

        // Pending item changes are flushed before the document model's attributes are applied.
        appWindow.getDoorRegistry().flush();
        SectionRange r = new SectionRange();
        SectionRange sec = AppContext.createRange(documentView.getDocumentModel().getAttributes(), r, cellAttr);
        documentView.getDocumentModel().getAttributes().applyAttributes(0, sec, null);
        resetState((CellStyleAttr) cookie);

        AttributeUtils.refreshAttributes(documentView);
        documentView.setUndoLabel("修改样式");
        documentView.endEdit();
        ITaskPanel aPanel = (ITaskPanel) appWindow.toolbarManager.getTaskPanel(256);
        // The panel is refreshed only when slot 256 holds a border panel.
        if (aPanel != null && aPanel instanceof BorderTaskPanel) {
            ((BorderTaskPanel) aPanel).refresh();
        }
    }
    /***
     * 修改Doc视图的属性
     */
    public static void applyToDocument(DocumentView documentView, Object cookie, int opt) {
        BaseCommand.applyRange(documentView, documentView.getSelectionRanges(), (CellStyleAttr) cookie, false);
    }
    /**
     * 用选区的属性填充样式
     *
     * @param style 要填充的样式
     */
    public static CellStyleAttr fillAttributes(DocumentModel documentModel, CellStyleAttr style, CharFormat run, CharFormat paragraph) {
        style.setFontName(documentModel.fontNameOf(run, paragraph));
        style.setFontEastAsia(documentModel.fontEastAsiaOf(run, paragraph));
        style.setFontComplex(documentModel.fontComplexOf(run, paragraph));
        style.setHAlign((byte) documentModel.hAlignOf(run, paragraph));
        style.setVAlign((byte) documentModel.vAlignOf(run, paragraph));
        float size = documentModel.fontSizeOf(run, paragraph);
        // For a single cell, a font size that differs from cellValueOf is stored as -1 rather than
        // the reported size.
        if (documentModel.isSingleCell(run)) {
            if (documentModel.cellValueOf(run) != size) {
                style.setFontSize(-1f);
            } else {
                style.setFontSize(size);
            }
        } else {
            style.setFontSize(size);
        }
        size = documentModel.fontSizeCsOf(run, paragraph);
        if (documentModel.isSingleCell(run)) {
            if (documentModel.cellValueOf(run) != size) {
                style.setFontSizeCs(-1f);
            } else {
                style.setFontSizeCs(size);
            }
        } else {
            style.setFontSizeCs(size);
        }
        boolean cjk = AppContext.isCjkLocale(documentModel.getLocaleCode());
        Color c;
        int theme = -1;
        if (cjk) {
            c = documentModel.fillColorOf(run);
            int refId = documentModel.fillThemeIndexOf(run);
            theme = (refId >= 0 && refId <= 11) ? refId : -1;
            if (theme == -1 && c == null) {
                int index = documentModel.styleIndexOf(paragraph);
                if (index >= 0) {
                    short[] styleData = documentModel.styleDataOf(index);
                    if (styleData != null) {
                        if (BorderUtil.containsStyle(styleData, -7)) {
                            int themeIndex = documentModel.styleValueOf(styleData, -7);
                            theme = (themeIndex >= 0 && themeIndex <= 11) ? themeIndex : -1;
                            if (theme == -1) {
                                c = documentModel.fillColorRgbOf(run, paragraph);
                            }
                        } else if (BorderUtil.containsStyle(styleData, -303)) {
                            c = documentModel.fillColorRgbOf(run, paragraph);
                        } else {
                            int themeIndex = documentModel.fillThemeFallbackOf(run, paragraph);
                            theme = (themeIndex >= 0 && themeIndex <= 11) ? themeIndex : -1;
                            if (theme == -1) {
                                c = documentModel.fillColorRgbOf(run, paragraph);
                            }
                        }
                    } else {
                        c = documentModel.fillColorRgbOf(run, paragraph);
                    }
                } else {
                    c = documentModel.fillColorRgbOf(run, paragraph);
                }
            }
        } else {
            c = documentModel.fillColorRgbOf(run, paragraph);
        }
        style.setFillColor(c);
        style.setFillTheme(theme);
        // Cleared so that a fill theme is not carried over when the font color resolves with no
        // theme.
        theme = -1;
        if (cjk) {
            c = documentModel.fontColorOf(run);
            int refId = documentModel.fontThemeIndexOf(run);
            theme = (refId >= 0 && refId <= 11) ? refId : -1;
            if (theme == -1 && c == null) {
                int index = documentModel.styleIndexOf(paragraph);
                if (index >= 0) {
                    short[] styleData = documentModel.styleDataOf(index);
                    if (styleData != null) {
                        if (BorderUtil.containsStyle(styleData, -266)) {
                            int themeIndex = documentModel.styleValueOf(styleData, -266);
                            theme = (themeIndex >= 0 && themeIndex <= 11) ? themeIndex : -1;
                            if (theme == -1) {
                                c = documentModel.fontColorRgbOf(run, paragraph);
                            }
                        } else if (BorderUtil.containsStyle(styleData, -299)) {
                            c = documentModel.fontColorRgbOf(run, paragraph);
                        } else {
                            int themeIndex = documentModel.fontThemeFallbackOf(run, paragraph);
                            theme = (themeIndex >= 0 && themeIndex <= 11) ? themeIndex : -1;
                            if (theme == -1) {
                                c = documentModel.fontColorRgbOf(run, paragraph);
                            }
                        }
                    } else {
                        c = documentModel.fontColorRgbOf(run, paragraph);
                    }
                } else {
                    c = documentModel.fontColorRgbOf(run, paragraph);
                }
            }
        } else {
            c = documentModel.fontColorRgbOf(run, paragraph);
        }
        style.setFontColor(c);
        style.setFontTheme(theme);
        style.setBulletType(documentModel.bulletTypeOf(run, paragraph));
        style.setNumberingType(documentModel.numberingTypeOf(run, paragraph));
        int borderState = documentModel.topBottomSideOf(run, paragraph);
        // The side code is 1 for top only, 2 for bottom only and 0 for neither. Any other code
        // leaves both fields as they were.
        if (borderState == 1) {
            style.setBorderTop((byte) 2);
            style.setBorderBottom((byte) 0);
        }
        if (borderState == 2) {
            style.setBorderTop((byte) 0);
            style.setBorderBottom((byte) 2);
        }
        if (borderState == 0) {
            style.setBorderTop((byte) 0);
            style.setBorderBottom((byte) 0);
        }
        borderState = documentModel.leftRightSideOf(run, paragraph);
        if (borderState == 1) {
            style.setBorderLeft((byte) 2);
            style.setBorderRight((byte) 0);
        }
        if (borderState == 2) {
            style.setBorderLeft((byte) 0);
            style.setBorderRight((byte) 2);
        }
        if (borderState == 0) {
            style.setBorderLeft((byte) 0);
            style.setBorderRight((byte) 0);
        }
        borderState = documentModel.borderMaskOf(run, paragraph);
        // Only the six mask codes are handled. Any other value leaves all four fields unchanged
        // from their previous contents.
        if (borderState == 0) {
            style.setInsideVertical((byte) 0);
            style.setInsideHorizontal((byte) 0);
            style.setDiagonalDown((byte) 0);
            style.setDiagonalUp((byte) 0);
        }
        if (borderState == 1) {
            style.setInsideVertical((byte) 2);
            style.setInsideHorizontal((byte) 0);
            style.setDiagonalDown((byte) 0);
            style.setDiagonalUp((byte) 0);
        }
        if (borderState == 2) {
            style.setInsideVertical((byte) 0);
            style.setInsideHorizontal((byte) 2);
            style.setDiagonalDown((byte) 0);
            style.setDiagonalUp((byte) 0);
        }
        if (borderState == 3) {
            style.setInsideVertical((byte) 2);
            style.setInsideHorizontal((byte) 2);
            style.setDiagonalDown((byte) 0);
            style.setDiagonalUp((byte) 0);
        }

        if (borderState == 4) {
            style.setInsideVertical((byte) 0);
            style.setInsideHorizontal((byte) 0);
            style.setDiagonalDown((byte) 2);
            style.setDiagonalUp((byte) 0);
        }
        if (borderState == 8) {
            style.setInsideVertical((byte) 0);
            style.setInsideHorizontal((byte) 0);
            style.setDiagonalDown((byte) 0);
            style.setDiagonalUp((byte) 2);
        }
        borderState = documentModel.rowSideOf(run, paragraph);
        if (borderState == 1) {
            style.setBorderRowStart((byte) 2);
            style.setBorderRowEnd((byte) 0);
        } else if (borderState == 2) {
            style.setBorderRowStart((byte) 0);
            style.setBorderRowEnd((byte) 2);
        } else if (borderState == 0) {
            style.setBorderRowStart((byte) 0);
            style.setBorderRowEnd((byte) 0);
        }
        // Wrap is stored as 2 or 0 and is never 1 here; only syncAttributes produces the mixed
        // value.
        if (documentModel.isWrapOn(run, paragraph)) {
            style.setWrapMode((byte) 2);
        } else {
            style.setWrapMode((byte) 0);
        }
        float height = documentModel.rowHeightOf(run, paragraph);
        if (documentModel.isSingleCell(run)) {
            float singleRowHeight = documentModel.singleRowHeightOf(run);
            if (singleRowHeight != height) {
                style.setRowHeight(-1f);
            } else {
                style.setRowHeight(height);
            }
        } else {
            style.setRowHeight(height);
        }
        float columnWidth;
        int columnCount;
        columnWidth = documentModel.columnWidthOf(run, paragraph);
        columnCount = documentModel.columnCountOf(run, paragraph);
        style.setColumnWidth(columnWidth);
        style.setColumnCount(columnCount);
        float rowWidth;
        int rowCount;
        rowWidth = documentModel.rowWidthOf(run, paragraph);
        rowCount = documentModel.rowCountOf(run, paragraph);
        style.setRowWidth(rowWidth);
        style.setRowCount(rowCount);
        float scale = documentModel.shapeScaleOf(run, paragraph);
        style.setShapeScale(scale);
        style.setMergeMode(documentModel.isMergedOf(run, paragraph) ? 2 : 0);
        return style;
    }
    /**
     * 重置状态
     */
    public static void resetState(CellStyleAttr style) {
        style.clear();
    }
    /**
     * Builds the attribute list for the ids currently selected in the view.
     */
    public static List listSelectedAttributes(DocumentView docView) {
        long[] ranges = docView.getSelectionRanges();
        return buildAttributeList(docView, ranges);
    }
    /**
     * With no object selection, or while the view is editing text, this falls back to the
     * text-range path. Otherwise it scans the selected objects for JalsaLio text.
     */
    public static List getSelectionAttributes(IShapeMediator mediator) {
        ISolidObject[] selectedObjs = mediator.getSelectedObjects();
        if (selectedObjs == null || mediator.getView().isEditing()) {
            DocumentView view = AppContext.getActiveView(AppWindow.getInstance(mediator.getView().getComponent()));
            return buildAttributeList(view, view.getSelectionRanges());
        }

        PairValueHolder holder = new PairValueHolder();
        AttributeHolder attributes = null;

        int i;
        ISolidObject[] objects;
        // A single non-group object of type 21 is read through its children. Any selection other
        // than one composite object is flattened. A single composite object uses its own
        // sub-selection, or is flattened when it has none.
        if (selectedObjs.length == 1 && selectedObjs[0] != null && !selectedObjs[0].isGroup() && selectedObjs[0].getObjectType() == 21) {
            objects = selectedObjs[0].getObjects();
        } else if (selectedObjs.length != 1 || selectedObjs[0] == null || !selectedObjs[0].isComposite()) {
            objects = TransformUtil.flatten(selectedObjs);
        } else {
            ISolidObject[] shapes = ((BaseShape)selectedObjs[0]).getSelectedObjects();
            if (shapes == null) {
                objects = TransformUtil.flatten(selectedObjs);
            } else {
                objects = shapes;
            }
        }

        int firstShapeIndex = 0;
        ISolidObject jalsaLioObj = null;

        // Scanning starts at the first object carrying JalsaLioContent, so leading objects without
        // text never seed the holder.
        for(i = 0; i < objects.length; ++i) {
            if (objects[i].getDataByPointer() instanceof JalsaLioContent) {
                jalsaLioObj = objects[i];
                firstShapeIndex = i;
                break;
            }
        }

        // If no object carries JalsaLio text, there is nothing to compare, so the text-range path
        // is used instead.
        if (jalsaLioObj == null) {
            DocumentView view = AppContext.getActiveView(AppWindow.getInstance(mediator.getView().getComponent()));
            return buildAttributeList(view, view.getSelectionRanges());
        }

        JalsaLioContent jalsaLioContent = (JalsaLioContent)jalsaLioObj.getDataByPointer();
        DocumentModel model = jalsaLioContent.getDocument().getModel();
        attributes = model.getAttributes();
        // The run at the first JalsaLio object's start position seeds the holder. Every later run
        // is compared against this seed.
        CharFormat charFormat = model.getElement(jalsaLioContent.getStart()).getFormat();
        applyCharacterAttributes(attributes, charFormat, holder);
        // set to 1 once the end of a text range has been passed
        int reachedEnd = 0;

        defaultEnabled = true;
        objectLoop:
        for(i = firstShapeIndex; i < objects.length && reachedEnd != 1 && defaultEnabled; ++i) {
            SolidContentInterface content = objects[i].getDataByPointer();
            if (content instanceof JalsaLioContent) {
                JalsaLioContent jalsaLioContent2 = (JalsaLioContent)content;
                long startPos = jalsaLioContent2.getStart();
                long endPos = jalsaLioContent2.getEnd();
                if (startPos != -1L && endPos != -1L) {
                    DocElement element = model.getElement(startPos);
                    // The end offset of the run at startPos becomes the start of the next run.
                    // This lets the walk move through the object's text run by run until endPos.
                    long fromOffset = element.getEndOffset(model);
                    if (startPos < fromOffset) {
                        charFormat = element.getFormat();
                        markChangedAttributes(AppWindow.getInstance(mediator.getView().getComponent()), attributes, charFormat, holder);
                        if (endPos > fromOffset) {
                            while(true) {
                                if (endPos <= fromOffset) {
                                    continue objectLoop;
                                }

                                if (fromOffset >= endPos) {
                                    reachedEnd = 1;
                                    break;
                                }

                                // Each step moves to the run beginning where the previous one
                                // ended and folds its format into the holder.
                                element = model.getElement(fromOffset);
                                fromOffset = element.getEndOffset(model);
                                charFormat = element.getFormat();
                                markChangedAttributes(AppWindow.getInstance(mediator.getView().getComponent()), attributes, charFormat, holder);
                            }
                        }
                    }
                }
            }
        }

        // Slots 1, 5, 7 and 8 stay null here because they are only computed on the text-range
        // path.
        List<Object> attrList = new Vector();
        attrList.add(0, holder);
        attrList.add(1, null);
        attrList.add(2, new Integer(0));
        attrList.add(3, new Integer(-1));
        attrList.add(4, Boolean.TRUE);
        attrList.add(5, null);
        // charFormat is the last run visited, not the seed, so the default size reflects where the
        // walk stopped.
        float defSize = attributes.getFontSize(attributes.getBasedOn(charFormat));
        attrList.add(6, defSize);
        attrList.add(7, null);
        attrList.add(8, null);
        attrList.add(9, new Integer(0));
        attrList.add(10, Boolean.FALSE);
        attrList.add(11, Boolean.TRUE);
        return attrList;
    }
    /**
     * range holds a count in range[0] and start/end pairs at [2i] and [2i+1] for i = 1..range[0];
     * range[1] is not read here. For example, {2, x, 10, 15, 30, 40} covers offsets 10–15 and
     * 30–40. A null range means a bare caret, whose run alone fills the holder. After the call,
     * any field still holding its seed value is shared by every run visited; any other field holds
     * its "mixed" sentinel.
     */
    public static PairValueHolder collectRangeAttributes(DocumentView view, long[] range, DocElement paragraph) {
        DocumentModel model = view.getModel();
        AttributeHolder attrs = model.getAttributes();
        PairValueHolder valueHolder = new PairValueHolder();
        long caretPos = 0L;
        DocElement element;
        CharFormat charFormat;
        if (range != null) {
            element = model.getElement(range[2]);
            charFormat = element.getFormat();
            boolean first = true;
            // A one-character run whose last offset is a paragraph start is not used as the seed.
            // Seeding then waits for the first eligible run in the loop below.
            if (element.getLength(model) > 1L || !ParagraphLocator.isParagraphStart(element.getEndOffset(model) - 1L, model)) {
                applyCharacterAttributes(attrs, charFormat, valueHolder);
                first = false;
            }

            defaultEnabled = true;
            // The loop re-reads the run at range[2]. If that run already seeded the holder,
            // comparing it with itself changes nothing.
            for(int i = 1; i <= range[0] && defaultEnabled; ++i) {
                element = model.getElement(range[i * 2]);
                long endOffset = element.getEndOffset(model);
                if (range[i * 2] < endOffset && (element.getLength(model) != 1L || !ParagraphLocator.isParagraphStart(endOffset - 1L, model))) {
                    charFormat = element.getFormat();
                    // The first eligible run must seed through applyCharacterAttributes; comparing
                    // it against an empty holder would mark everything as mixed.
                    if (first) {
                        applyCharacterAttributes(attrs, charFormat, valueHolder);
                        first = false;
                    } else {
                        markChangedAttributes(view.getAppWindow(), attrs, charFormat, valueHolder);
                    }

                    if (range[i * 2 + 1] > endOffset) {
                        // This walks the runs inside the range until its end. It also stops once
                        // endOffset is no longer below FontUtils.getBlockEnd(model, endOffset - 1L).
                        while(range[i * 2 + 1] > endOffset && endOffset < FontUtils.getBlockEnd(model, endOffset - 1L)) {
                            element = model.getElement(endOffset);
                            endOffset = element.getEndOffset(model);
                            // One-character paragraph-start runs are skipped here too, so they
                            // never make an attribute look mixed.
                            if (element.getLength(model) != 1L || !ParagraphLocator.isParagraphStart(endOffset - 1L, model)) {
                                charFormat = element.getFormat();
                                markChangedAttributes(view.getAppWindow(), attrs, charFormat, valueHolder);
                            }
                        }
                    }
                }
            }
        } else {
            caretPos = view.getCaretOffset();
            element = model.getElement(caretPos);
            charFormat = element.getFormat();
            applyCharacterAttributes(attrs, charFormat, valueHolder);
        }

        return valueHolder;
    }
    /**
     * The text-range counterpart of getSelectionAttributes. It uses the same slot layout and also
     * fills slots 1, 5, 7 and 8 from the view.
     */
    public static List buildAttributeList(DocumentView view, long[] range) {
        List<Object> attrList = new Vector();
        DocumentModel model = view.getModel();
        AttributeHolder attrs = model.getAttributes();
        DocElement paragraph = model.getParagraphElement(range != null ? range[2] : view.getCaretOffset());
        PairValueHolder valueHolder = collectRangeAttributes(view, range, paragraph);
        long anchorPos = 0L;
        if (range != null) {
            // anchorPos is keyed from the first range's start, or from the caret when nothing is
            // selected. Slots 8 and 11 depend on which key it produces.
            anchorPos = DocumentUtil.getStoryType(range[2]);
        } else {
            anchorPos = DocumentUtil.getStoryType(view.getCaretOffset());
        }

        attrList.add(0, valueHolder);
        attrList.add(1, BorderInspector.computeWidth(view, view.getCaretOffset(), view.getSelectionStart()));
        attrList.add(2, new Integer(0));
        attrList.add(3, new Integer(-1));
        attrList.add(4, Boolean.TRUE);
        attrList.add(5, attrs.getStyleName(attrs.getBasedOn(paragraph.getFormat())));
        float defSize = attrs.getFontSize(attrs.getDefaultStyleIndex());
        attrList.add(6, defSize);
        // Slots 7 and 8 are filled only in modes AppContext supports; otherwise both stay null.
        if (AppContext.isSupportedMode(view.getViewMode())) {
            int bullet = 1;
            DocElement element = model.getElementAt(paragraph.getStartOffset(model));
            CharFormat charFormat = element.getFormat();
            // Slot 7 is false in mode 4 or when the flag count is exactly 1.
            boolean enable = view.getViewMode() != 4 && attrs.getFlagCount(charFormat) != 1;

            attrList.add(7, enable);
            // For either of these two keys, slot 8 keeps its default of 1 instead of the index
            // read from the format.
            if (anchorPos != 2305843009213693952L && anchorPos != 1152921504606846976L) {
                bullet = attrs.toIndex(attrs.getIndexValue(charFormat));
            }

            attrList.add(8, bullet);
        } else {
            attrList.add(7, null);
            attrList.add(8, null);
        }

        attrList.add(9, new Integer(0));
        attrList.add(10, Boolean.FALSE);
        // Slot 11 is true only for this one key.
        attrList.add(11, Boolean.valueOf(anchorPos == 5764607523034234880L));
        return attrList;
    }
    /**
     * Seeds the holder from a single run. Every Changed flag is cleared here, which
     * markChangedAttributes relies on: it treats a value as mixed only when the sentinel and a
     * Changed flag appear together.
     */
    public static void applyCharacterAttributes(AttributeHolder attr, SectionRange charFormat, PairValueHolder valueHolder) {
        // An explicit value goes to the main field with its Set flag. An inherited value goes only
        // to the Default field. markChangedAttributes compares against whichever of the two this
        // run populated.
        if (attr.hasFontSize1(charFormat)) {
            valueHolder.setFontSize1(attr.getFontSize(charFormat));
            valueHolder.setFontSize1Set(true);
            valueHolder.setFontSize1Changed(false);
        } else {
            valueHolder.setFontSize1Default(attr.getFontSize(charFormat));
            valueHolder.setFontSize1Changed(false);
        }

        if (attr.hasFontSize2(charFormat)) {
            valueHolder.setFontSize2(attr.getAsianFontSize(charFormat));
            valueHolder.setFontSize2Set(true);
            valueHolder.setFontSize2Changed(false);
        } else {
            valueHolder.setFontSize2Default(attr.getAsianFontSize(charFormat));
            valueHolder.setFontSize2Changed(false);
        }

        if (attr.hasFontSize3(charFormat)) {
            valueHolder.setFontSize3(attr.getFontSize3(charFormat));
            valueHolder.setFontSize3Set(true);
            valueHolder.setFontSize3Changed(false);
        } else {
            valueHolder.setFontSize3Default(attr.getFontSize3(charFormat));
            valueHolder.setFontSize3Changed(false);
        }

        // Exactness is recorded separately from the number, because a later run with the same
        // number but different exactness still counts as different.
        valueHolder.setLineSpacingExact(attr.isLineSpacingExact(charFormat));
        if (attr.hasLineSpacing(charFormat)) {
            valueHolder.setLineSpacing(attr.getLineSpacing(charFormat));
            valueHolder.setLineSpacingSet(true);
        } else {
            valueHolder.setLineSpacingDefault(attr.getLineSpacing(charFormat));
        }

        valueHolder.setSpaceAfterExact(attr.isSpaceAfterExact(charFormat));
        if (attr.hasSpaceAfter(charFormat)) {
            valueHolder.setSpaceAfter(attr.getSpaceAfter(charFormat));
            valueHolder.setSpaceAfterSet(true);
        } else {
            valueHolder.setSpaceAfterDefault(attr.getSpaceAfter(charFormat));
        }

        valueHolder.setStyleFlags((byte)attr.getStyleFlags(charFormat));
        valueHolder.setHAlign(attr.getHAlign(charFormat));
        valueHolder.setVAlign(attr.getVAlign(charFormat));
        valueHolder.setWrapMode(attr.getWrapMode(charFormat));
        valueHolder.setLeftMargin(attr.getLeftMargin(charFormat));
        valueHolder.setTopMargin(attr.getTopMargin(charFormat));
        // Borders 1–15 are stored through encodeFlag, and markChangedAttributes encodes before
        // comparing. Border 16 is stored and compared raw.
        valueHolder.setBorder1(encodeFlag(attr.getBorder1(charFormat)));
        valueHolder.setBorder2(encodeFlag(attr.getBorder2(charFormat)));
        valueHolder.setBorder3(encodeFlag(attr.getBorder3(charFormat)));
        valueHolder.setBorder4(encodeFlag(attr.getBorder4(charFormat)));
        valueHolder.setBorder5(encodeFlag(attr.getBorder5(charFormat)));
        valueHolder.setBorder6(encodeFlag(attr.getBorder6(charFormat)));
        valueHolder.setBorder7(encodeFlag(attr.getBorder7(charFormat)));
        valueHolder.setBorder8(encodeFlag(attr.getBorder8(charFormat)));
        valueHolder.setBorder9(encodeFlag(attr.getBorder9(charFormat)));
        valueHolder.setBorder10(encodeFlag(attr.getBorder10(charFormat)));
        valueHolder.setBorder11(encodeFlag(attr.getBorder11(charFormat)));
        valueHolder.setBorder12(encodeFlag(attr.getBorder12(charFormat)));
        valueHolder.setBorder13(encodeFlag(attr.getBorder13(charFormat)));
        valueHolder.setBorder14(encodeFlag(attr.getBorder14(charFormat)));
        valueHolder.setBorder15(encodeFlag(attr.getBorder15(charFormat)));
        valueHolder.setBorder16(attr.getBorder16(charFormat));
    }
    /**
     * This only ever turns flags on. A flag that is already true stays true, so the holder's flags
     * must start false if they are to mean "present in this selection".
     */
    public static void applyFlagAttributes(AttributeHolder attr, PairValueHolder valueHolder, SectionRange selection) {
        if (BorderUtil.hasAttr(selection, -327)) {
            valueHolder.setChanged(-327);
        }

        if (BorderUtil.hasAttr(selection, -326)) {
            valueHolder.setChanged(-326);
        }

        if (BorderUtil.hasAttr(selection, -325)) {
            valueHolder.setChanged(-325);
        }

        if (BorderUtil.hasAttr(selection, -324)) {
            valueHolder.setChanged(-324);
        }

        if (BorderUtil.hasAttr(selection, -323)) {
            valueHolder.setChanged(-323);
        }

        if (BorderUtil.hasAttr(selection, -8)) {
            valueHolder.setChanged(-8);
        }

        if (BorderUtil.hasAttr(selection, -329)) {
            valueHolder.setChanged(-329);
        }

        if (BorderUtil.hasAttr(selection, -328)) {
            valueHolder.setChanged(-328);
        }

        if (BorderUtil.hasAttr(selection, -325)) {
            valueHolder.setChanged(-325);
        }

        if (BorderUtil.hasAttr(selection, -321)) {
            valueHolder.setChanged(-321);
        }

        if (BorderUtil.hasAttr(selection, -322)) {
            valueHolder.setChanged(-322);
        }

        if (BorderUtil.hasAttr(selection, -320)) {
            valueHolder.setChanged(-320);
            valueHolder.setChanged(-320);
            valueHolder.setChanged(-320);
        }

        if (BorderUtil.hasAttr(selection, -319)) {
            valueHolder.setChanged(-319);
            valueHolder.setChanged(-319);
            valueHolder.setChanged(-319);
            valueHolder.setChanged(-319);
            valueHolder.setChanged(-319);
            valueHolder.setChanged(-319);
        }

        if (BorderUtil.hasAttr(selection, -318)) {
            valueHolder.setChanged(-318);
            valueHolder.setChanged(-318);
            valueHolder.setChanged(-318);
            valueHolder.setChanged(-318);
            valueHolder.setChanged(-318);
            valueHolder.setChanged(-318);
        }

        if (BorderUtil.hasAttr(selection, -317)) {
            valueHolder.setChanged(-317);
        }
    }
    /**
     * Like applyFlagAttributes, this only sets builder flags to true and never clears them.
     */
    public static void applyFlagsToBuilder(AttributeHolder body, CellStyleAttr builder, SectionRange selection) {
        if (BorderUtil.hasAttr(selection, 106)) {
            builder.setChanged(106);
        }

        if (BorderUtil.hasAttr(selection, 107)) {
            builder.setChanged(107);
        }

        if (BorderUtil.hasAttr(selection, 108)) {
            builder.setChanged(108);
        }

        // Either of the two attributes in each of these pairs sets the same single builder flag.
        if (BorderUtil.hasAttr(selection, -306) || BorderUtil.hasAttr(selection, -305)) {
            builder.setChanged(-306);
        }

        if (BorderUtil.hasAttr(selection, -284) || BorderUtil.hasAttr(selection, -283)) {
            builder.setChanged(-284);
        }

        if (BorderUtil.hasAttr(selection, -304)) {
            builder.setChanged(-304);
        }

        if (BorderUtil.hasAttr(selection, -302)) {
            builder.setChanged(-302);
        }

        if (BorderUtil.hasAttr(selection, -303)) {
            builder.setChanged(-303);
        }

        if (BorderUtil.hasAttr(selection, -7)) {
            builder.setChanged(-7);
        }

        if (BorderUtil.hasAttr(selection, -301)) {
            builder.setChanged(-301);
        }

        if (BorderUtil.hasAttr(selection, -299)) {
            builder.setChanged(-299);
        }

        if (BorderUtil.hasAttr(selection, -266)) {
            builder.setChanged(-266);
        }

        if (BorderUtil.hasAttr(selection, -279)) {
            builder.setChanged(-279);
        }

        if (BorderUtil.hasAttr(selection, -298)) {
            builder.setChanged(-298);
            builder.setChanged(-298);
        }

        if (BorderUtil.hasAttr(selection, -297)) {
            builder.setChanged(-297);
            builder.setChanged(-297);
        }

        if (BorderUtil.hasAttr(selection, -296)) {
            builder.setChanged(-296);
            builder.setChanged(-296);
            builder.setChanged(-296);
            builder.setChanged(-296);
        }

        if (BorderUtil.hasAttr(selection, -295)) {
            builder.setChanged(-295);
            builder.setChanged(-295);
        }

        if (BorderUtil.hasAttr(selection, -294)) {
            builder.setChanged(-294);
        }

        if (BorderUtil.hasAttr(selection, -293)) {
            builder.setChanged(-293);
            builder.setChanged(-293);
        }

        if (BorderUtil.hasAttr(selection, -292)) {
            builder.setChanged(-292);
            builder.setChanged(-292);
        }

        if (BorderUtil.hasAttr(selection, -290)) {
            builder.setChanged(-290);
        }

        if (BorderUtil.hasAttr(selection, -288)) {
            builder.setChanged(-288);
        }

        if (BorderUtil.hasAttr(selection, -289)) {
            builder.setChanged(-289);
        }

    }
    // Compares the run's attributes with the collected ones and resets those that differ;
    // defaultEnabled ends up true only if at least one attribute still matches.
    public static void markChangedAttributes(AppWindow appWindow, AttributeHolder attr, CharFormat charFormat, PairValueHolder valueHolder) {
        // Starting at false means the flag ends true only if at least one attribute still matched
        // this run. If everything is already mixed, callers stop scanning.
        defaultEnabled = false;
        // A field already at its sentinel is skipped, so once a value differs it stays mixed for
        // all remaining runs.
        if (valueHolder.getHAlign() != -1) {
            if (attr.getHAlign(charFormat) != valueHolder.getHAlign()) {
                valueHolder.setHAlign(-1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getVAlign() != -1) {
            if (attr.getVAlign(charFormat) != valueHolder.getVAlign()) {
                valueHolder.setVAlign(-1);
            } else {
                defaultEnabled = true;
            }
        }

        if (attr.hasFontSize1(charFormat)) {
            // 1585.0F counts as mixed only together with the Changed flag, so a seeded value that
            // happens to equal 1585.0F is still compared.
            if (valueHolder.getFontSize1() != 1585.0F || !valueHolder.isFontSize1Changed()) {
                if (attr.getFontSize(charFormat) != valueHolder.getFontSize1()) {
                    valueHolder.setFontSize1Changed(true);
                    valueHolder.setFontSize1(1585.0F);
                } else {
                    defaultEnabled = true;
                }
            }
        } else if (valueHolder.getFontSize1Default() != 1585.0F || !valueHolder.isFontSize1Changed()) {
            if (attr.getFontSize(charFormat) != valueHolder.getFontSize1Default()) {
                valueHolder.setFontSize1Changed(true);
                valueHolder.setFontSize1Default(1585.0F);
            } else {
                defaultEnabled = true;
            }
        }

        if (attr.hasFontSize2(charFormat)) {
            if (valueHolder.getFontSize2() != 1585.0F || !valueHolder.isFontSize2Changed()) {
                if (attr.getAsianFontSize(charFormat) != valueHolder.getFontSize2()) {
                    valueHolder.setFontSize2Changed(true);
                    valueHolder.setFontSize2(1585.0F);
                } else {
                    defaultEnabled = true;
                }
            }
        } else if (valueHolder.getFontSize2Default() != 1585.0F || !valueHolder.isFontSize2Changed()) {
            if (attr.getAsianFontSize(charFormat) != valueHolder.getFontSize2Default()) {
                valueHolder.setFontSize2Changed(true);
                valueHolder.setFontSize2Default(1585.0F);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getWrapMode() != -1) {
            if (attr.getWrapMode(charFormat) != valueHolder.getWrapMode()) {
                valueHolder.setWrapMode(-1);
            } else {
                defaultEnabled = true;
            }
        }

        if (attr.hasFontSize3(charFormat)) {
            if (valueHolder.getFontSize3() != 1585.0F || !valueHolder.isFontSize3Changed()) {
                if (attr.getFontSize3(charFormat) != valueHolder.getFontSize3()) {
                    valueHolder.setFontSize3Changed(true);
                    valueHolder.setFontSize3(1585.0F);
                } else {
                    defaultEnabled = true;
                }
            }
        } else if (valueHolder.getFontSize3Default() != 1585.0F || !valueHolder.isFontSize3Changed()) {
            // A Default of 0.0F is treated as unset, and the explicit value is compared instead.
            // For example, a seed with an explicit 12 and default 0 is compared with 12.
            float orig = valueHolder.getFontSize3Default() == 0.0F ? valueHolder.getFontSize3() : valueHolder.getFontSize3Default();
            if (attr.getFontSize3(charFormat) != orig) {
                valueHolder.setFontSize3Changed(true);
                valueHolder.setFontSize3Default(1585.0F);
            } else {
                defaultEnabled = true;
            }
        }

        // When the run has no explicit spacing, it is compared against the main field. The
        // exception is when the door handler can apply and the collected spacing is 0; then the
        // Default field is used, as it is for runs with explicit spacing.
        if (!attr.hasLineSpacing(charFormat) && (!appWindow.getDoorHandler().canApply(appWindow) || valueHolder.getLineSpacing() != 0.0F)) {
            if (valueHolder.getLineSpacing() != 1585.0F) {
                // A mismatch in exactness alone marks spacing as mixed. For example, exactly 12
                // versus at least 12 clears both fields, even though the numbers agree.
                if (attr.isLineSpacingExact(charFormat) ^ valueHolder.isLineSpacingExact()) {
                    valueHolder.setLineSpacing(1585.0F);
                    valueHolder.setLineSpacingDefault(1585.0F);
                } else if (attr.getLineSpacing(charFormat) != valueHolder.getLineSpacing()) {
                    valueHolder.setLineSpacing(1585.0F);
                    valueHolder.setLineSpacingDefault(1585.0F);
                } else {
                    defaultEnabled = true;
                }
            }
        } else if (valueHolder.getLineSpacingDefault() != -1.0F) {
            if (attr.isLineSpacingExact(charFormat) ^ valueHolder.isLineSpacingExact()) {
                valueHolder.setLineSpacing(-1.0F);
                valueHolder.setLineSpacingDefault(-1.0F);
            } else if (attr.getLineSpacing(charFormat) != valueHolder.getLineSpacingDefault()) {
                valueHolder.setLineSpacing(-1.0F);
                valueHolder.setLineSpacingDefault(-1.0F);
            } else {
                defaultEnabled = true;
            }
        }

        if (!attr.hasSpaceAfter(charFormat) && (!appWindow.getDoorHandler().canApply(appWindow) || valueHolder.getSpaceAfter() != 0.0F)) {
            if (valueHolder.getSpaceAfter() != 1585.0F) {
                if (attr.isSpaceAfterExact(charFormat) ^ valueHolder.isSpaceAfterExact()) {
                    valueHolder.setSpaceAfterDefault(1585.0F);
                    valueHolder.setSpaceAfter(1585.0F);
                } else if (attr.getSpaceAfter(charFormat) != valueHolder.getSpaceAfter()) {
                    valueHolder.setSpaceAfterDefault(1585.0F);
                    valueHolder.setSpaceAfter(1585.0F);
                } else {
                    defaultEnabled = true;
                }
            }
        } else if (valueHolder.getSpaceAfterDefault() != 1585.0F) {
            if (attr.isSpaceAfterExact(charFormat) ^ valueHolder.isSpaceAfterExact()) {
                valueHolder.setSpaceAfter(1585.0F);
                valueHolder.setSpaceAfterDefault(1585.0F);
            }

            if (attr.getSpaceAfter(charFormat) != valueHolder.getSpaceAfterDefault()) {
                valueHolder.setSpaceAfter(1585.0F);
                valueHolder.setSpaceAfterDefault(1585.0F);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getTopMargin() != -1) {
            if (attr.getTopMargin(charFormat) != valueHolder.getTopMargin()) {
                valueHolder.setTopMargin(-1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getLeftMargin() != -1.0F) {
            if (attr.getLeftMargin(charFormat) != valueHolder.getLeftMargin()) {
                valueHolder.setLeftMargin(1585.0F);
            } else {
                defaultEnabled = true;
            }
        }

        // For borders, byte 1 is the "mixed" marker, so a border already at 1 is never compared
        // again.
        if (valueHolder.getBorder1() != 1) {
            if (encodeFlag(attr.getBorder1(charFormat)) != valueHolder.getBorder1()) {
                valueHolder.setBorder1((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder2() != 1) {
            if (encodeFlag(attr.getBorder2(charFormat)) != valueHolder.getBorder2()) {
                valueHolder.setBorder2((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder3() != 1) {
            if (encodeFlag(attr.getBorder3(charFormat)) != valueHolder.getBorder3()) {
                valueHolder.setBorder3((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getStyleFlags() != -1) {
            if (valueHolder.getStyleFlags() != (byte)attr.getStyleFlags(charFormat)) {
                valueHolder.setStyleFlags((byte)-1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder4() != 1) {
            if (encodeFlag(attr.getBorder4(charFormat)) != valueHolder.getBorder4()) {
                valueHolder.setBorder4((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder5() != 1) {
            if (encodeFlag(attr.getBorder5(charFormat)) != valueHolder.getBorder5()) {
                valueHolder.setBorder5((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder6() != 1) {
            if (encodeFlag(attr.getBorder6(charFormat)) != valueHolder.getBorder6()) {
                valueHolder.setBorder6((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder7() != 1) {
            if (encodeFlag(attr.getBorder7(charFormat)) != valueHolder.getBorder7()) {
                valueHolder.setBorder7((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder8() != 1) {
            if (encodeFlag(attr.getBorder8(charFormat)) != valueHolder.getBorder8()) {
                valueHolder.setBorder8((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder9() != 1) {
            if (encodeFlag(attr.getBorder9(charFormat)) != valueHolder.getBorder9()) {
                valueHolder.setBorder9((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder10() != 1) {
            if (encodeFlag(attr.getBorder10(charFormat)) != valueHolder.getBorder10()) {
                valueHolder.setBorder10((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder11() != 1) {
            if (encodeFlag(attr.getBorder11(charFormat)) != valueHolder.getBorder11()) {
                valueHolder.setBorder11((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder12() != 1) {
            if (encodeFlag(attr.getBorder12(charFormat)) != valueHolder.getBorder12()) {
                valueHolder.setBorder12((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder13() != 1) {
            if (encodeFlag(attr.getBorder13(charFormat)) != valueHolder.getBorder13()) {
                valueHolder.setBorder13((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder14() != 1) {
            if (encodeFlag(attr.getBorder14(charFormat)) != valueHolder.getBorder14()) {
                valueHolder.setBorder14((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder15() != 1) {
            if (encodeFlag(attr.getBorder15(charFormat)) != valueHolder.getBorder15()) {
                valueHolder.setBorder15((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder16() != -1) {
            if (attr.getBorder16(charFormat) != valueHolder.getBorder16()) {
                valueHolder.setBorder16(-1);
            } else {
                defaultEnabled = true;
            }
        }

    }

	/**
	 * Copies each paragraph value of the holder into the range only when its paired test is true, and returns
	 * the same range it was given.
	 */
	public static SectionRange applyStyle(AttributeHolder documentModel, SectionRange range, PairValueHolder layoutNode) {
		SectionRange sectionRange = range;
		if (layoutNode.getHAlign() != -1)
			documentModel.setHAlign(sectionRange, layoutNode.getHAlign());
		if (layoutNode.getVAlign() != -1)
			documentModel.setVAlign(sectionRange, layoutNode.getVAlign());
		if (!layoutNode.isFontSize1Changed())
			if (layoutNode.isFontSize1Set()) {
				documentModel.setFontSize(sectionRange, layoutNode.getFontSize1());
			} else {
				documentModel.setFontSize(sectionRange, layoutNode.getFontSize1Default());
			}
		if (!layoutNode.isFontSize2Changed())
			if (layoutNode.isFontSize2Set()) {
				documentModel.setAsianFontSize(sectionRange, layoutNode.getFontSize2());
			} else {
				documentModel.setAsianFontSize(sectionRange, layoutNode.getFontSize2Default());
			}
		if (layoutNode.getWrapMode() != -1)
			documentModel.setWrapMode(sectionRange, layoutNode.getWrapMode());
		if (!layoutNode.isFontSize3Changed())
			if (layoutNode.isFontSize3Set()) {
				documentModel.setFontSize3(sectionRange, layoutNode.getFontSize3());
			} else {
				documentModel.setFontSize3(sectionRange, layoutNode.getFontSize3Default());
			}
		// Unlike its neighbours, this value and the space-after exactness are written every time,
		// with no test first.
		documentModel.setLineSpacingExact(sectionRange, layoutNode.isLineSpacingExact());
		if (layoutNode.getLineSpacing() != 1585.0F && layoutNode.getLineSpacingDefault() != -1.0F)
			if (layoutNode.isLineSpacingSet()) {
				documentModel.setLineSpacing(sectionRange, layoutNode.getLineSpacing());
			} else {
				documentModel.setLineSpacing(sectionRange, layoutNode.getLineSpacingDefault());
			}
		documentModel.setSpaceAfterExact(sectionRange, layoutNode.isSpaceAfterExact());
		if (layoutNode.getSpaceAfter() != 1585.0F && layoutNode.getSpaceAfterDefault() != 1585.0F)
			if (layoutNode.isSpaceAfterSet()) {
				documentModel.setSpaceAfter(sectionRange, layoutNode.getSpaceAfter());
			} else {
				documentModel.setSpaceAfter(sectionRange, layoutNode.getSpaceAfterDefault());
			}
		if (layoutNode.getTopMargin() != -1)
			documentModel.setTopMargin(sectionRange, layoutNode.getTopMargin());
		if (layoutNode.getLeftMargin() != -1.0F && layoutNode.getLeftMargin() != 1585.0F)
			documentModel.setLeftMargin(sectionRange, layoutNode.getLeftMargin());
		// These values are stored as bytes where 2 means on; decodeFlag turns any other byte,
		// including 1, into false.
		if (layoutNode.getBorder1() != 1)
			documentModel.setBorder1(sectionRange, decodeFlag(layoutNode.getBorder1()));
		if (layoutNode.getBorder2() != 1)
			documentModel.setBorder2(sectionRange, decodeFlag(layoutNode.getBorder2()));
		if (layoutNode.getBorder3() != 1)
			documentModel.setBorder3(sectionRange, decodeFlag(layoutNode.getBorder3()));
		if (layoutNode.getStyleFlags() != -1)
			documentModel.setStyleFlags(sectionRange, layoutNode.getStyleFlags());
		if (layoutNode.getBorder4() != 1)
			documentModel.setBorder4(sectionRange, decodeFlag(layoutNode.getBorder4()));
		if (layoutNode.getBorder5() != 1)
			documentModel.setBorder5(sectionRange, decodeFlag(layoutNode.getBorder5()));
		if (layoutNode.getBorder6() != 1)
			documentModel.setBorder6(sectionRange, decodeFlag(layoutNode.getBorder6()));
		if (layoutNode.getBorder7() != 1)
			documentModel.setBorder7(sectionRange, decodeFlag(layoutNode.getBorder7()));
		if (layoutNode.getBorder8() != 1)
			documentModel.setBorder8(sectionRange, decodeFlag(layoutNode.getBorder8()));
		if (layoutNode.getBorder9() != 1)
			documentModel.setBorder9(sectionRange, decodeFlag(layoutNode.getBorder9()));
		if (layoutNode.getBorder10() != 1)
			documentModel.setBorder10(sectionRange, decodeFlag(layoutNode.getBorder10()));
		if (layoutNode.getBorder11() != 1)
			documentModel.setBorder11(sectionRange, decodeFlag(layoutNode.getBorder11()));
		if (layoutNode.getBorder12() != 1)
			documentModel.setBorder12(sectionRange, decodeFlag(layoutNode.getBorder12()));
		if (layoutNode.getBorder13() != 1)
			documentModel.setBorder13(sectionRange, decodeFlag(layoutNode.getBorder13()));
		if (layoutNode.getBorder14() != 1)
			documentModel.setBorder14(sectionRange, decodeFlag(layoutNode.getBorder14()));
		if (layoutNode.getBorder15() != 1)
			documentModel.setBorder15(sectionRange, decodeFlag(layoutNode.getBorder15()));
		if (layoutNode.getBorder16() != -1)
			documentModel.setBorder16(sectionRange, layoutNode.getBorder16());
		return range;
	}
	/**
	 * -1, -1.0F and null mark a value as unset; a value is written only when it is set and its
	 * paired test is true.
	 */
	public static SectionRange applyCellStyle(AttributeHolder documentModel, SectionRange range, CellStyleAttr CellAttributes) {
		if (CellAttributes.getFontName() != null && CellAttributes.isChanged(106))
			documentModel.setFontName(range, CellAttributes.getFontName());
		if (CellAttributes.getFontEastAsia() != null && CellAttributes.isChanged(AttributeStore.EAST_ASIAN_FONT))
			documentModel.setEastAsianFont(range, CellAttributes.getFontEastAsia());
		if (CellAttributes.getFontComplex() != null && CellAttributes.isChanged(AttributeStore.COMPLEX_FONT))
			documentModel.setComplexFont(range, CellAttributes.getFontComplex());
		if (CellAttributes.getHAlign() != -1 && CellAttributes.isChanged(-306))
			documentModel.setHAlign(range, CellAttributes.getHAlign());
		if (CellAttributes.getVAlign() != -1 && CellAttributes.isChanged(AttributeStore.VERTICAL_ALIGNMENT))
			documentModel.setVAlign(range, CellAttributes.getVAlign());
		if (CellAttributes.getFontSize() != -1.0F && CellAttributes.isChanged(-304))
			documentModel.setFontSize(range, CellAttributes.getFontSize());
		if (CellAttributes.getFontSizeCs() != -1.0F && CellAttributes.isChanged(AttributeStore.COMPLEX_FONT_SIZE))
			documentModel.setFontSize3(range, CellAttributes.getFontSizeCs());
		if (CellAttributes.isChanged(-303) || CellAttributes.isChanged(AttributeStore.FILL_THEME)) {
			documentModel.setFillColor(range, CellAttributes.getFillColor());
			documentModel.setFillTheme(range, CellAttributes.getFillTheme());
		}
		if (CellAttributes.getBulletType() != -1 && CellAttributes.isChanged(AttributeStore.BULLET_TYPE))
			documentModel.setBulletType(range, CellAttributes.getBulletType());
		if (CellAttributes.isChanged(-299) || CellAttributes.isChanged(AttributeStore.FONT_THEME)) {
			documentModel.setFontColor(range, CellAttributes.getFontColor());
			documentModel.setFontTheme(range, CellAttributes.getFontTheme());
		}
		if (CellAttributes.getNumberingType() != -1 && CellAttributes.isChanged(AttributeStore.NUMBERING_TYPE))
			documentModel.setNumberingType(range, CellAttributes.getNumberingType());
		// The top and bottom states are tri-state (2 on, 0 off). If both are 2, the later call wins and 2 is
		// stored.
		if (CellAttributes.getBorderTop() == 2 && CellAttributes.isChanged(AttributeStore.SIDE_TOP_BOTTOM))
			documentModel.setTopBottomSide(range, 1);
		if (CellAttributes.getBorderBottom() == 2 && CellAttributes.isChanged(AttributeStore.SIDE_TOP_BOTTOM))
			documentModel.setTopBottomSide(range, 2);
		// 0 is written only when both are off and one of them is flagged; a value like 1 on either
		// side leaves the attribute untouched.
		if (CellAttributes.getBorderTop() == 0 && CellAttributes.getBorderBottom() == 0) {
			if (CellAttributes.isChanged(AttributeStore.SIDE_TOP_BOTTOM))
				documentModel.setTopBottomSide(range, 0);
		}
		if (CellAttributes.getBorderLeft() == 2 && CellAttributes.isChanged(AttributeStore.SIDE_LEFT_RIGHT))
			documentModel.setLeftRightSide(range, 1);
		if (CellAttributes.getBorderRight() == 2 && CellAttributes.isChanged(AttributeStore.SIDE_LEFT_RIGHT))
			documentModel.setLeftRightSide(range, 2);
		if (CellAttributes.getBorderLeft() == 0 && CellAttributes.getBorderRight() == 0) {
			if (CellAttributes.isChanged(AttributeStore.SIDE_LEFT_RIGHT))
				documentModel.setLeftRightSide(range, 0);
		}
		if (CellAttributes.isChanged(AttributeStore.INNER_MASK))
			documentModel.setInsideVertical(range, (CellAttributes.getInsideVertical() == 2));
		if (CellAttributes.isChanged(AttributeStore.INNER_MASK))
			documentModel.setInsideHorizontal(range, (CellAttributes.getInsideHorizontal() == 2));
		// 4 and 8 are written to the same attribute; if both are on, 8 is the value left.
		if (CellAttributes.getDiagonalDown() == 2 && CellAttributes.isChanged(AttributeStore.INNER_MASK))
			documentModel.setDiagonal(range, 4);
		if (CellAttributes.getDiagonalUp() == 2 && CellAttributes.isChanged(AttributeStore.INNER_MASK))
			documentModel.setDiagonal(range, 8);
		// The cleared value 0 needs all four inputs off, including the two booleans written just
		// above.
		if (CellAttributes.getDiagonalUp() == 0 && CellAttributes.getDiagonalDown() == 0 && CellAttributes.getInsideHorizontal() == 0 && CellAttributes.getInsideVertical() == 0) {
			if (CellAttributes.isChanged(AttributeStore.INNER_MASK))
				documentModel.setDiagonal(range, 0);
		}
		if (CellAttributes.getBorderRowStart() == 2 && CellAttributes.isChanged(AttributeStore.ROW_SIDE))
			documentModel.setRowSide(range, 1);
		if (CellAttributes.getBorderRowEnd() == 2 && CellAttributes.isChanged(AttributeStore.ROW_SIDE))
			documentModel.setRowSide(range, 2);
		if (CellAttributes.getBorderRowStart() == 0 && CellAttributes.getBorderRowEnd() == 0) {
			if (CellAttributes.isChanged(AttributeStore.ROW_SIDE))
				documentModel.setRowSide(range, 0);
		}
		// Any wrap state other than 0 or 2 leaves this attribute unchanged.
		if (CellAttributes.getWrapMode() == 2 || CellAttributes.getWrapMode() == 0)
			if (CellAttributes.isChanged(AttributeStore.WRAP))
				documentModel.setWrap(range, (CellAttributes.getWrapMode() == 2));
		if (CellAttributes.isChanged(AttributeStore.ROW_HEIGHT))
			documentModel.setRowHeight(range, CellAttributes.getRowHeight());
		if (CellAttributes.isChanged(-293))
			documentModel.setColumnWidth(range, CellAttributes.getColumnWidth());
		if (CellAttributes.isChanged(AttributeStore.COLUMN_COUNT))
			documentModel.setColumnCount(range, CellAttributes.getColumnCount());
		if (CellAttributes.isChanged(-292))
			documentModel.setRowWidth(range, CellAttributes.getRowWidth());
		if (CellAttributes.getShapeScale() != -1.0F && CellAttributes.isChanged(AttributeStore.SHAPE_SCALE))
			documentModel.setShapeScale(range, CellAttributes.getShapeScale());
		if (CellAttributes.isChanged(AttributeStore.ROW_COUNT))
			documentModel.setRowCount(range, CellAttributes.getRowCount());
		if (CellAttributes.isChanged(AttributeStore.MERGED))
			documentModel.setMerged(range, (CellAttributes.getMergeMode() == 2));
		return range;
	}
	public static SectionRange applyFrame(AttributeHolder attributes, SectionRange range, BorderSetting setting) {
		return BorderConverter.toParagraphBorders(attributes, setting, range);
	}
	public static SectionRange applyBorderOptions(BorderOptions options, DocumentModel model, SectionRange range) {
		return BorderConverter.toParagraphOptions(options, model, range);
	}
	public static SectionRange applyFill(AttributeHolder attributes, SectionRange range, BorderSetting setting) {
		return BorderConverter.toCharacterBorder(attributes, setting, range);
	}
	public static SectionRange applyMargin(BorderOptions options, DocumentModel model, SectionRange range) {
		return BorderConverter.toCharacterOptions(options, model, range);
	}
	/**
	 * With a text-box state and selected objects, each JalsaLioContent that has both ends set is
	 * styled on its own fresh range. Otherwise the main view's current selection is styled.
	 */
	public static void applyToSelection(EditorView control, Object object) {
		ISolidObject[] objects = control.getSelectedObjects();
		DocumentView view = null;
		if (objects != null && control.getTextBoxState() != 0) {
			for (int i = 0; i < objects.length; i++) {
				SolidContentInterface data = objects[i].getDataByPointer();
				if (data instanceof JalsaLioContent) {
					JalsaLioContent content = (JalsaLioContent) data;
					view = content.getDocumentView();
					DocumentModel model = view.getDocument();
					long start = content.getStart();
					long end = content.getEnd();
					if (start != -1L && end != -1L) {
						// Same layout that buildPreviewInfo reads: element 0 is 1 and element 2 is
						// the start position.
						long[] selection = {1L, 0L, start, end};
						SectionRange range = new SectionRange();
						SectionRange styled = applyStyle(model.getAttributes(), range, (PairValueHolder) object);
						if (styled != null)
							view.applyParagraphAttributes(selection, styled);
					}
				}
			}
		} else {
			view = AppContext.getActiveView(control.getMainControl());
			applyToShapes(view, view.getSelectionRanges(), (PairValueHolder) object, true);
		}
		// view is the last JalsaLioContent's view, or null when none matched in the loop.
		if (AppContext.isRecording(view))
			CommandNotifier.notifyPairApplied(view, (PairValueHolder) object);
	}
	public static void applyToShape(DocumentView view, Object object) {
		applyToShapes(view, view.getSelectionRanges(), (PairValueHolder) object, true);
	}
	/**
	 * flag true starts from an empty range; false reuses the view's input attributes. applyStyle returns the range
	 * it was given, so the null test only fails when that range was null.
	 */
	public static void applyToShapes(DocumentView view, long[] selection, PairValueHolder node, boolean emptyRange) {
		DocumentModel model = view.getDocument();
		SectionRange range;
		if (emptyRange) {
			range = new SectionRange();
		} else {
			range = view.getInputAttributes();
		}
		SectionRange styled = applyStyle(model.getAttributes(), range, node);
		if (styled != null) {
			ISolidObject[] objects = view.getMediator().getSelectedObjects();
			boolean toObjects;
			// When AppContext.f holds, fj is never used and the selection is always styled through
			// fh.
			if (view.getEditMode() == 1) {
				toObjects = false;
			} else {
				toObjects = objects != null;
			}
			if (toObjects) {
				view.applyToObjects(objects, styled, 1);
			} else {
				view.applyParagraphAttributes(selection, styled);
			}
		}
	}
	/**
	 * Inverse of decodeFlag: true becomes 2, false becomes 0.
	 */
	private static byte encodeFlag(boolean flag) {
		return flag ? (byte) 2 : 0;
	}
	private static boolean decodeFlag(byte flag) {
		return flag == 2;
	}
	public static PreviewInfo buildInfo(DocumentView view) {
		return buildPreviewInfo(view, false);
	}
	public static PreviewInfo buildPreviewInfo(DocumentView view, boolean fromPosition) {
		DocumentModel model = view.getDocument();
		AttributeHolder attrs = model.getAttributes();
		long[] selection = view.getSelectionRanges();
		long position;
		// The selection start is used only when selection[0] is 1; otherwise the position comes
		// from view.getCaretOffset().
		if (selection == null) {
			position = view.getCaretOffset();
		} else {
			if (selection[0] == 1L) {
				position = selection[2];
			} else {
				position = view.getCaretOffset();
			}
		}
		DocElement caret = model.getElement(position);
		ParagraphElement paragraph = model.getParagraphElement(position);
		String styleName;
		// A negative index for the caret falls back to the paragraph's style name.
		if (attrs.getBasedOn(caret.getFormat()) < 0) {
			styleName = attrs.getStyleName(attrs.getBasedOn(paragraph.getFormat()));
		} else {
			styleName = attrs.getStyleName(attrs.getBasedOn(caret.getFormat()));
		}
		PreviewInfo info = new PreviewInfo();
		info.setParagraphStyles(attrs.getParagraphStyleNames());
		info.setCharacterStyles(attrs.getCharacterStyleNames());
		info.setTableStyles(attrs.getTableStyleNames());
		info.setListStyles(attrs.getListStyleNames());
		info.setStyleNames(attrs.getStyleNames());
		info.setDefaultStyle(attrs.getStyleName(attrs.getDefaultStyleIndex()));

		info.setStyleName(styleName);
		info.setStyleData(fromPosition ? buildShapeData(position, view) : buildShapeDataByName(styleName, view));

		info.setFontNames(attrs.getFontNames());
		info.setFontSize(attrs.getFontSize(attrs.getBasedOn(caret.getFormat())));

		return info;
	}
	/**
	 * aB/n and aC/p bracket the change. end = newStart + newEnd, so newEnd is a length: start 10,
	 * length 5 gives end 15.
	 */
	public static void applyStyleWithUndo(DocumentView view, Object object, long newStart, long newEnd) {
		view.beginEdit();
		view.beginUndo();

		DocumentModel model = view.getDocument();
		// The view's object must be a CellRange and object must be non-null; otherwise table or
		// data stays null and the calls below throw NullPointerException.
		DocumentModel table = null;
		if (model instanceof DocumentModel) {
			table = model;
		}
		long start = newStart;
		long end = newStart + newEnd;
		AttributeHolder attrs = table.getAttributes();
		CellValueProvider data = null;
		if (object != null) {
			data = (CellValueProvider) object;
		}
		if (view.getSelectionRanges() != null) {
			long[] selection = view.getSelectionRanges();
			for (int i = 1; i <= selection[0]; i++) {
				start = Math.min(start, end);
				long len = Math.abs(end - start);
				// Kinds 0 and 2 always go through q. Other kinds use p for an empty range, a range
				// spanning two elements, or a range matching one element's bounds.
				if (attrs.getStyleKind(data.getIndex()) != 0 && attrs.getStyleKind(data.getIndex()) != 2) {
					if (len == 0L) {
						table.applyParagraphStyle(start, len, data.getIndex());
					} else {
						DocElement el = table.getParagraphElement(start);
						DocElement endElement = table.getParagraphElement(end);

						if (el.getStartOffset(table) == endElement.getStartOffset(table)) {
							// The range must match the element's bounds exactly, or stop one short
							// of its end, or run reversed. With an element at 20..30, the range
							// 20..29 uses p and 22..25 uses q.
							if (((start == el.getStartOffset(table) && end == el.getEndOffset(table)) || (start == el.getStartOffset(table) && end == el.getEndOffset(table) - 1)) || (end == el.getStartOffset(table) && start == el.getEndOffset(table))) {
								table.applyParagraphStyle(start, len, data.getIndex());
							} else {
								table.applyCharacterStyle(start, len, data.getIndex());
							}
						} else {
							table.applyParagraphStyle(start, len, data.getIndex());
						}
					}
				} else {
					table.applyCharacterStyle(start, len, data.getIndex());
				}
			}
		} else {
			if (attrs.getStyleKind(data.getIndex()) != 0 && attrs.getStyleKind(data.getIndex()) != 2) {
				if (newEnd == 0) {
					table.applyParagraphStyle(start, newEnd, data.getIndex());
				} else {
					DocElement el = table.getParagraphElement(start);
					DocElement endElement = table.getParagraphElement(end);
					if (el.getStartOffset(table) == endElement.getStartOffset(table)) {
						if (((start == el.getStartOffset(table) && end == el.getEndOffset(table)) || (start == el.getStartOffset(table) && end == el.getEndOffset(table) - 1)) || (end == el.getStartOffset(table) && start == el.getEndOffset(table))) {
							table.applyParagraphStyle(start, newEnd, data.getIndex());
						} else {
							table.applyCharacterStyle(start, newEnd, data.getIndex());
						}
					} else {
						table.applyParagraphStyle(start, newEnd, data.getIndex());
					}
				}
			} else {
				table.applyCharacterStyle(start, newEnd, data.getIndex());
			}
		}
		view.endEdit();
		view.endUndoEdit("应用样式");
	}
	/**
	 * Builds dialog data from the style at position. Both the frame/options pair and the
	 * fill/margin pair are gathered, each with true.
	 */
	public static CellValueProvider buildShapeData(long position, DocumentView view) {
		DocumentModel model = view.getDocument();
		AttributeHolder attrs = model.getAttributes();
		CellValueProvider data = new CellValueProvider();
		DocElement paragraph = model.getParagraphElement(position);
		DocElement end = model.getElement(position);

		int attr = attrs.getBasedOn(paragraph.getFormat());
		String text = attrs.getStyleName(attr);
		short[] section = paragraph.getAttributeIds();
		short[] section1 = end.getAttributeIds();
		short[] section3 = BorderUtil.merge(section1, section);
		SectionRange range = new SectionRange(section3);

		data.setName(text);
		data.setIndex(attr);

		byte documFlag = (byte) attrs.getStyleKind(attr);
		// h is always 0 here, unlike buildShapeDataByName, which derives it from the style kind.
		data.setLayout(0);

		String basedOnName = attrs.getStyleName(attrs.getBasedOn(range));
		data.setBasedOnName(basedOnName);
		attr = attrs.getNextStyle(range);
		String nextName = attrs.getStyleName(attr);
		data.setNextName(nextName);
		byte layoutFlag = -1;
		// Kinds 0 and 1 become 0, kinds 2 and 3 become 2, and any other kind stays -1.
		if (documFlag == 0 || documFlag == 1) {
			layoutFlag = 0;
		} else if (documFlag == 2 || documFlag == 3) {
			layoutFlag = 2;
		}
		data.setKind(layoutFlag);
		CellStyleAttr cellAttributes = BaseCommand.readCellStyle(attrs, new CellStyleAttr(), range);
		applyFlagsToBuilder(attrs, cellAttributes, range);
		data.setFont(cellAttributes);
		PairValueHolder style = new PairValueHolder();
		applyCharacterAttributes(attrs, range, style);
		applyFlagAttributes(attrs, style, range);
		data.setParagraph(style);
		byte spLoc = attrs.getKeepWithNext(range);
		data.setKeepWithNext(spLoc);
		byte spTang = attrs.getKeepTogether(range);
		data.setKeepTogether(spTang);
		BorderSetting border = new BorderSetting();
		BorderOptions options = new BorderOptions(model);
		border = BorderConverter.readParagraphBorders(attrs, range, border, true);
		options = BorderConverter.readParagraphOptions(options, model, range, true);
		data.setBorder(border);
		data.setBorderOptions(options);
		border = new BorderSetting();
		options = new BorderOptions(model);
		border = BorderConverter.readCharacterBorder(attrs, range, border, true);
		options = BorderConverter.readCharacterOptions(options, model, range, true);
		data.setFillBorder(border);
		data.setMarginOptions(options);

		StyleDataFiller.fill(view, model, range, data, true);

		data.setUpdateMode(BorderUtil.getUpdateMode(section3));

		return data;
	}
	/**
	 * A null name returns an empty CellValueProvider.
	 */
	public static CellValueProvider buildShapeDataByName(String text, DocumentView view) {
		DocumentModel model = view.getDocument();
		AttributeHolder attrs = model.getAttributes();
		String basedOnName,nextName;
		int attr;
		int layoutFlag;
		CellValueProvider data = new CellValueProvider();
		if (text != null) {
			SectionRange range = new SectionRange(attrs.getStyle(text));

			data.setName(text);
			data.setIndex(attrs.getStyleIndex(text));

			byte styleKind = (byte) attrs.getStyleKind(attrs.getStyleIndex(text));
			layoutFlag = -1;
			// The kind splits in two. Odd kinds give layout 0 and even kinds give 1; kinds below 2
			// give 0 and kinds 2 and 3 give 2. For example, kind 3 gives layout 0 and 2, and
			// applyDocumentStyle maps that back to 3.
			if (styleKind == 1 || styleKind == 3) {
				layoutFlag = 0;
			} else if (styleKind == 0 || styleKind == 2) {
				layoutFlag = 1;
			}
			data.setLayout(layoutFlag);
			basedOnName = attrs.getStyleName(attrs.getBasedOn(range));
			data.setBasedOnName(basedOnName);
			attr = attrs.getNextStyle(range);
			nextName = attrs.getStyleName(attr);
			data.setNextName(nextName);
			int documFlag = -1;
			if (styleKind == 0 || styleKind == 1) {
				documFlag = 0;
			} else if (styleKind == 2 || styleKind == 3) {
				documFlag = 2;
			}

			data.setKind((byte) documFlag);

			data.setFont(BaseCommand.readCellStyle(attrs, new CellStyleAttr(), range));

			PairValueHolder style = new PairValueHolder();
			applyCharacterAttributes(attrs, range, style);
			data.setParagraph(style);
			byte spLoc = attrs.getKeepWithNext(range);
			data.setKeepWithNext(spLoc);
			byte spTang = attrs.getKeepTogether(range);
			data.setKeepTogether(spTang);
			BorderSetting border = new BorderSetting();
			BorderOptions options = new BorderOptions(model);

			// Only one border pair is read. Layout 0 reads frame/options; 1, or -1 for an unknown
			// kind, reads fill/margin.
			if (layoutFlag == 0) {
				border = BorderConverter.readParagraphBorders(attrs, range, border, false);
				options = BorderConverter.readParagraphOptions(options, model, range, false);
			} else {
				border = BorderConverter.readCharacterBorder(attrs, range, border, false);
				options = BorderConverter.readCharacterOptions(options, model, range, false);
			}
			data.setBorder(border);
			data.setBorderOptions(options);
			StyleDataFiller.fill(view, model, range, data, false);
			data.setUpdateMode(BorderUtil.getUpdateMode(attrs.getStyle(text)));
		}

		return data;
	}
	public static void applyDocumentStyle(DocumentView view, CellValueProvider data) {
		final int index = data.getIndex();
		DocumentModel model = view.getDocument();
		if (model == null) {
			return;
		}
		AttributeHolder attrs = model.getAttributes();
		SectionRange range = new SectionRange();

		// The old name is read before renameStyle overwrites it, so the notifier below gets the previous
		// name.
		String oldName = attrs.getStyleName(index);
		String text = data.getName();

		// The new name is stored first, so the later getStyle(data.getName()) lookup finds the style under it.
		attrs.renameStyle(index, text);

		int layout = data.getLayout();
		byte documFlag = data.getKind();
		// combine the two dialog choices into the stored style kind; other combinations keep the layout value
		int styleKind = layout;
		if (layout == 0 && documFlag == 0) {
			styleKind = 1;
		} else if (layout == 0 && documFlag == 2) {
			styleKind = 3;
		} else if (layout == 1 && documFlag == 0) {
			styleKind = 0;
		} else if (layout == 1 && documFlag == 2) {
			styleKind = 2;
		}
		attrs.setStyleKind(index, styleKind);

		String basedOnName = data.getBasedOnName();
		if (basedOnName != null) {
			attrs.setBasedOn(range, attrs.getStyleIndex(basedOnName));
		} else {
			// With no based-on name, Integer.MIN_VALUE is stored; with no next name, the next style is
			// left as it was.
			attrs.setBasedOn(range, Integer.MIN_VALUE);
		}

		String nextName = data.getNextName();
		if (nextName != null) {
			attrs.setNextStyle(range, attrs.getStyleIndex(nextName));
		}

		SectionRange styled = applyCellStyle(attrs, range, data.getFont());
		range = applyStyle(attrs, styled, data.getParagraph());
		attrs.setKeepWithNext(range, data.getKeepWithNext());
		attrs.setKeepTogether(range, data.getKeepTogether());

		// The same layout choice decides which border pair is read in buildShapeDataByName: 0 for
		// frame/options, anything else for fill/margin.
		if (data.getLayout() == 0) {
			range = applyFrame(attrs, range, data.getBorder());
			range = applyBorderOptions(data.getBorderOptions(), model, range);
		} else {
			range = applyFill(attrs, range, data.getBorder());
			range = applyMargin(data.getBorderOptions(), model, range);
		}
		StyleDataApplier.apply(model, data, range, index, range);

		BorderUtil.mergeAttributes(range, attrs, false, attrs.getStyleAttributes(index));
		attrs.updateStyle(data.getIndex(), range, null);
		if (data.getUpdateMode() == 2) {
			applyStyleAttributes(view, attrs.getStyle(data.getName()), data);
		}

		final String docStyle = oldName;
		if (AppContext.isRecording(view))
			CommandNotifier.notifyDocumentStyleApplied(view, docStyle, data);
	}
	/**
	 * The paragraph values of a paragraph as the paragraph commands take them: its indents (in
	 * layout units, and in characters with whether they were given so), its first-line or
	 * hanging indent and kind (1 first line, 2 hanging, 0 none), its spacing in lines of its font
	 * size. Null without a paragraph.
	 */
	public static PairValueHolder getParagraphFormat(DocumentView view, DocumentModel model, DocElement paragraph) {
		if (paragraph == null) {
			return null;
		}
		SectionRange format = model.getParagraphElement(paragraph.getStartOffset(model)).getFormat();
		AttributeHolder attrs = model.getAttributes();
		PairValueHolder values = new PairValueHolder();
		values.setParagraphFormat(true);
		float first = attrs.getFirstIndent(format);
		// A hanging indent starts the first line that much before the text's left indent.
		float left = UnitConverter.pointsToLayout(attrs.getLeftIndent(format) + Math.min(0f, first));
		values.setLeftIndent(left);
		values.setLeftIndentChars(UnitConverter.round(UnitConverter.toChars(left)));
		values.setLeftIndentInChars(attrs.isLeftIndentInChars(format));
		float right = UnitConverter.pointsToLayout(attrs.getRightIndent(format));
		values.setRightIndent(right);
		values.setRightIndentChars(UnitConverter.round(UnitConverter.toChars(right)));
		values.setRightIndentInChars(attrs.isRightIndentInChars(format));
		float special = UnitConverter.pointsToLayout(Math.abs(first));
		values.setSpecialIndent(special);
		values.setSpecialIndentChars(UnitConverter.round(UnitConverter.toChars(special)));
		values.setSpecialIndentInChars(attrs.isLeftIndentInChars(format));
		values.setSpecialIndentType(first == 0f ? 0 : format.getInt(AttributeStore.SPECIAL_INDENT_TYPE, first < 0f ? 2 : 1));
		float line = attrs.getFontSize(format);
		values.setSpaceBeforeLines(format.getFloat(AttributeStore.SPACE_BEFORE, 0f) / line);
		values.setSpaceAfterLines(format.getFloat(AttributeStore.SPACE_AFTER, 0f) / line);
		return values;
	}
	/**
	 * Brings the text that uses a style up to its changed definition: every paragraph based on
	 * the style takes the style's attributes again.
	 */
	public static void applyStyleAttributes(DocumentView view, short[] styleData, CellValueProvider data) {
		DocumentModel model = view.getDocument();
		if (styleData == null) {
			return;
		}
		view.beginEdit();
		for (DocElement p : DocumentUtil.getParagraphs(model, 0L, model.getLength())) {
			if (model.getAttributes().getBasedOn(p.getFormat()) == data.getIndex()) {
				model.applyParagraphStyle(p.getStart(model), p.getLength(model), data.getIndex());
			}
		}
		view.endEdit();
	}
    /** 指定单元格样式对象应用样式
     * @param view
     * @param style 带有样式属性值的对象
     */
    public static void applyStyleObject(DocumentView view, Object style){
        DocumentModel cellRange = view.getDocument();
        if(cellRange == null){
            return;
        }
        AttributeHolder attrSet = cellRange.getAttributes();
        CellValueProvider data = ((CellValueProvider)style);
        String name = data.getName();
        SectionRange range = new SectionRange();

        String nfName = data.getNumberFormatName();
        if(nfName != null){
            attrSet.setNumberFormat(range, attrSet.getNumberFormatIndex(nfName));
        } else {
            // With no number format name, Integer.MIN_VALUE is passed instead of a format index.
            attrSet.setNumberFormat(range, Integer.MIN_VALUE);
        }

        String basedOnName = data.getBasedOnName();
        if(basedOnName != null){
            // A parent name equal to the style's own name is replaced by the default style, so a
            // style never lists itself as parent; syncStyleToTarget walks the parent chain while
            // the link is above 0, and a self-link would keep that walk from ending.
            if(basedOnName.equals(name)){
                attrSet.setBasedOn(range, attrSet.getDefaultStyleIndex());
            } else {
                attrSet.setBasedOn(range, attrSet.getStyleIndex(basedOnName));
            }
        }

        range = applyStyle(attrSet, applyCellStyle(attrSet, range, data.getFont()), data.getParagraph());

        attrSet.setProtection(range, data.getProtection());
        attrSet.setVisibility(range, data.getVisibility());

        // 边框设置
        int frameElement = data.getLayout();
        byte alignment = data.getKind();

        // Border kind 0 applies the frame border and lines, plus the inner border and lines when
        // present. Any other kind applies the frame values through the fill and margin setters.
        if(frameElement == 0){
            range = applyFrame(attrSet, range, data.getBorder());
            range = applyBorderOptions(data.getBorderOptions(), cellRange, range);
            if(data.getFillBorder() != null){
                range = applyFill(attrSet, range, data.getFillBorder());
            }
            if(data.getMarginOptions() != null){
                range = applyMargin(data.getMarginOptions(), cellRange, range);
            }
        } else {
            range = applyFill(attrSet, range, data.getBorder());
            range = applyMargin(data.getBorderOptions(), cellRange, range);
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
        BorderUtil.mergeAttributes(range, attrSet, true, range.toAttributes(cellRange));
        attrSet.setStyleKind(attrSet.addStyle(range, name, 1), frameElement);

        // A fresh range collects the style's own attributes, separate from the range applied to
        // the cells.
        SectionRange styleRange = new SectionRange();
        int styleID = attrSet.getStyleIndex(name);
        StyleApplier.applyStyleAttributes(cellRange, data, styleRange, styleID, range);
        BorderUtil.mergeAttributes(range, attrSet, false, attrSet.getStyleAttributes(styleID));
        attrSet.updateStyle(styleID, styleRange, null);


        if (SwingUtilities.getAncestorOfClass(StylePane.class, view) != null) {
            ((StylePane) SwingUtilities.getAncestorOfClass(StylePane.class, view)).selectStyle(name, true);
        }

        // Only compat mode 2 copies the style into the style-sync target.
        if(data.getUpdateMode() == 2){
            syncStyleToTarget(view, range, (CellValueProvider)style);
        }

        if(AppContext.isCollaborating(view)){
            CommandNotifier.notifyStyleApplied(view, name, (CellValueProvider)style);
        }
    }

    public static void applyStyleRange(DocumentView view, Object style){
        // All ranges are edited inside one edit block and recorded as a single undo step.
        view.beginEdit();
        view.clearMarks();

        DocumentModel model = null;
        DocumentModel document = view.getDocument();
        if(document instanceof DocumentModel){
            model = document;
        }

        long endPoint = 0;
        long startPoint = 0;
        long low = 0;
        long length = 0;
        AttributeHolder attrs = model.getAttributes();
        CellValueProvider cvp = null;
        if(style != null){
            cvp = ((CellValueProvider)style);
        }

        if(view.getHighlightRanges() != null){
            long ranges[] = view.getHighlightRanges();
            // ranges[0] holds the range count and range i sits at ranges[2i] and ranges[2i+1]. With ranges[0] = 2,
            // the ranges are ranges[2..3] and ranges[4..5].
            for(int i = 1; i <= ranges[0]; i++){
                startPoint = ranges[i * 2];
                endPoint = ranges[i * 2 + 1];
                // Anchor and caret may be in either order; low is the lower end and length the distance between them.
                low = Math.min(startPoint, endPoint);
                length = Math.abs(endPoint - startPoint);

                // Style types 0 and 2 always apply as text style. Other types apply as paragraph
                // style for a caret, for a range that crosses elements, or for a range that covers
                // exactly one element in either direction, and as text style for a partial
                // element.
                if (attrs.getStyleKind(cvp.getIndex()) == 0 || attrs.getStyleKind(cvp.getIndex()) == 2){
                    model.applyCharacterStyle(low, length, cvp.getIndex());
                } else {
                    if(length == 0){
                        model.applyParagraphStyle(low, length, cvp.getIndex());
                    } else {
                        DocElement element = model.getElementAt(startPoint);
                        if(element.getStartOffset(model) == model.getElementAt(endPoint).getStartOffset(model)){
                            if((startPoint == element.getStartOffset(model) && endPoint == element.getEndOffset(model)) || (endPoint == element.getStartOffset(model) && startPoint == element.getEndOffset(model))){
                                model.applyParagraphStyle(low, length, cvp.getIndex());
                            } else {
                                model.applyCharacterStyle(low, length, cvp.getIndex());
                            }
                        } else {
                            model.applyParagraphStyle(low, length, cvp.getIndex());
                        }
                    }
                }
            }
        } else {
            long start = view.getSelectionStart();
            long end = view.getSelectionEnd();

            low = Math.min(start, end);
            length = Math.abs(end - start);

            if (attrs.getStyleKind(cvp.getIndex()) == 0 || attrs.getStyleKind(cvp.getIndex()) == 2){
                model.applyCharacterStyle(low, length, cvp.getIndex());
            } else {
                if(length == 0){
                    model.applyParagraphStyle(low, length, cvp.getIndex());
                } else {
                    DocElement element = model.getElementAt(start);
                    if(element.getStartOffset(model) == model.getElementAt(end).getStartOffset(model)){
                        if((start == element.getStartOffset(model) && end == element.getEndOffset(model)) || (end == element.getStartOffset(model) && start == element.getEndOffset(model))){
                            model.applyParagraphStyle(low, length, cvp.getIndex());
                        } else {
                            model.applyCharacterStyle(low, length, cvp.getIndex());
                        }
                    } else {
                        model.applyParagraphStyle(low, length, cvp.getIndex());
                    }
                }
            }
        }
        view.setUndoLabel("应用样式");
        view.endEdit();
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

        final DocumentModel jalsaLio = view.getDocument();
        AttributeHolder as = jalsaLio.getAttributes();

        DocumentModel target = DocumentModel.forItem(copyto);

        try {
            target.beginCompound();
            short[] formatRange = as.getStyle(cvp.getName());
            // The merge below works on this copy; formatRange only tracks the current link of the
            // parent chain.
            short[] frameRange = formatRange.clone();
            // 沿父样式链合并边框属性
            int parentIndex = jalsaLio.styleValueOf(formatRange, AttributeStore.BASED_ON);
            // Follows attribute -307 up the parent chain, merging each ancestor's borders into
            // frameRange; the walk stops at the first value of 0 or below.
            while(parentIndex > 0){
                short[] tempRange = as.getStyleAttributes(parentIndex);
                frameRange = BorderUtil.merge(frameRange, tempRange);
                formatRange = tempRange;

                parentIndex = jalsaLio.styleValueOf(formatRange, AttributeStore.BASED_ON);
            }

            // The merged set already holds the inherited borders, so its parent link is set to 0
            // and the source workbook's style index is not carried into the target.
            frameRange = BorderUtil.setAttribute(frameRange, AttributeStore.BASED_ON, 0);
            ReferenceResolver sourceResolver = jalsaLio.getWorkbook().getBinder().getResolver();
            ReferenceResolver targetResolver = target.getWorkbook().getBinder().getResolver();

            // Rewrites references from the source workbook into the target workbook; the same kind
            // value must be passed to fromAttributes, translate and toAttributes.
            frameRange = targetResolver.toAttributes(268435470, ReferenceResolver.translate(sourceResolver, targetResolver, 268435470, sourceResolver.fromAttributes(frameRange, 268435470), jalsaLio.getWorkbook().getId(),
            		target.getWorkbook().getId()));

            range = new SectionRange(frameRange);

            AttributeHolder attrSet = target.getAttributes();
            String[] styleNames = attrSet.getStyleNames();
            boolean addEntity = true;
            // Exact, case-sensitive name match. An existing style of that name is only updated;
            // otherwise it is created with applyNamedStyle and then filled.
            for (String styleName : styleNames) {
                if (styleName.equals(cvp.getName())) {
                    addEntity = false;
                }
            }
            if(!addEntity){
                attrSet.updateStyle(attrSet.getStyleIndex(cvp.getName()), range, null);
            } else {
                int frameElement = cvp.getLayout();
                byte alignment = cvp.getKind();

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

                attrSet.setStyleKind(attrSet.addStyle(range, cvp.getName(), 1), frameElement);

                range = new SectionRange();
                int styleID = attrSet.getStyleIndex(cvp.getName());
                StyleApplier.applyStyleAttributes(target, cvp, range , styleID, null);

                attrSet.updateStyle(styleID, range, null);
            }
        } finally {
            // The batch is closed even when an exception is thrown, but finish() below runs only
            // on normal completion.
            target.endCompound(null);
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

        final DocumentModel jalsaLio = view.getDocument();
        DocumentModel target = DocumentModel.forItem(copyto);

        try {
            CellBorderSet cbSet = null;
            CellBorderLine[] lines = null;
            target.beginCompound();

            int x = jalsaLio.getAttributes().getBorderIndex(new SectionRange(frameRange));

            // A negative index leaves cbSet and lines null, and they are passed to
            // applyBorderAttributes as null.
            if(x >= 0){
                cbSet = (CellBorderSet)CellDataAccess.getValue(jalsaLio.getWorkbook(), 52, x);
                // A uniform border set reads one line; any other set reads nine lines, from data
                // kinds 53 to 61.
                int count = cbSet.isUniform() ? 1 : 9;
                lines = new CellBorderLine[count];
                for(int i = 0; i < count; i ++){
                    lines[i] = (CellBorderLine)CellDataAccess.getValue(jalsaLio.getWorkbook(), 53 + i, x);
                }
            }

            ReferenceResolver sourceResolver = jalsaLio.getWorkbook().getBinder().getResolver();
            ReferenceResolver targetResolver = target.getWorkbook().getBinder().getResolver();

            frameRange = targetResolver.toAttributes(268435470, ReferenceResolver.translate(sourceResolver, targetResolver, 268435470, sourceResolver.fromAttributes(frameRange, 268435470), jalsaLio.getWorkbook().getId(),
            		target.getWorkbook().getId()));

            SectionRange range = new SectionRange(frameRange);

            AttributeHolder attrSet = target.getAttributes();
            String[] styleNames = attrSet.getStyleNames();
            boolean addEntity = true;
            for (String styleName : styleNames) {
                if (styleName.equals(cvp.getName())) {
                    addEntity = false;
                }
            }
            if(!addEntity){
                attrSet.updateStyle(attrSet.getStyleIndex(cvp.getName()), range, null);
            } else {
                int frameElement = cvp.getLayout();
                byte alignment = cvp.getKind();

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

                attrSet.setStyleKind(attrSet.addStyle(range, cvp.getName(), 1), frameElement);

                range = new SectionRange();
                int styleID = attrSet.getStyleIndex(cvp.getName());
                StyleApplier.applyBorderAttributes(target, styleID, x, range, cbSet, lines);

                attrSet.updateStyle(styleID, range, null);
            }
        } finally {
            target.endCompound(null);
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
        TextSelection text = view.getSelection();
        if (view != null && view.isEnabled()) {

            DocumentModel jalsaLio = view.getDocument();
            long startPosition = view.getSelectionStart();
            // A start at or past the end of the selection's end paragraph is clamped to the
            // character before that end. For example, paragraph end 10 with start 10 reads
            // position 9.
            if (startPosition >= jalsaLio.getParaEnd(view.getSelectionEnd())) {
                startPosition = jalsaLio.getParaEnd(view.getSelectionEnd()) - 1;
            }

            CharFormat fmt = jalsaLio.getParagraphAt(startPosition).getFormat();

            AttributeHolder hold = jalsaLio.getAttributes();

            short[] fontset = fmt.toAttributes(jalsaLio);
            short[] fontsize = fmt.toAttributes(jalsaLio);

            float size1 = hold.getFontSize(fontsize);
            float size2 = hold.getAsianFontSize(fontsize);



            boolean isHyperlink = false;
            // Fixed slots: 0 font state, 1 measure unit, 2 eight size and face values, 3 text
            // direction, 4 compat flag (1/0), 5 script 1 with at least two lines, 6 horizontal
            // alignment other than 0 or 1, 7 script 0 with at least two lines.
            List result = new Vector();
            result.add(0, BaseCommand.getFontState(view));
            result.add(1, Integer.valueOf(view.getAppWindow().getSettings().getMeasurementUnit()));
            result.add(2, new float[]{size1, hold.getBold(fontset), hold.getItalic(fontset), size2, hold.getUnderline(fontset),
                    hold.getStrikethrough(fontset), hold.getCharScale(fontset), MetricUtil.getScale(jalsaLio, startPosition)});
            result.add(3, new Integer(hold.getTextDirection(jalsaLio)));

            result.add(4, new Integer(view.getAppWindow().getSettings().isCompatible(
                    jalsaLio.getHandle().getName()) ? 1 : 0));

            result.add(5, hold.getScript(fontset) == 1 && jalsaLio.getParagraphCount(0L) >= 2);

            int alignment = hold.getHorizontalAlignment(jalsaLio.getParagraphElement(0L).getFormat());
            isHyperlink = alignment == 0 || alignment == 1 ? false : true;
            result.add(6, isHyperlink);
            result.add(7, hold.getScript(fontset) == 0 && jalsaLio.getParagraphCount(0L) >= 2);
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
        TextSelection selection = view.getSelection();
        if (view == null || !view.isEnabled()) {
            return;
        }
        // Selection types other than 0 and 25 have pending input committed before the edit starts.
        if (AttributeUtils.getSelectionType(view) != 0
                && AttributeUtils.getSelectionType(view) != 25) {
            view.commitInput();
        }

        view.beginEdit();
        DocumentModel jalsaLio = view.getDocument();
        AttributeHolder as = jalsaLio.getAttributes();
        int type = bag.getType();
        int breakInserted = 0;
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
                ClipboardBridge.send(view.getDocument().getHandle(), 0, pack, 0);
            }

            int start = 0;
            // Types 0 and 1 format every paragraph, from 0 to the last index inclusive; type 4
            // narrows this to the paragraphs of the current word.
            int end = jalsaLio.getParagraphCount(0L) - 1;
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
                        for(int t = jalsaLio.getParagraphIndex(loc[2] + 1); t < jalsaLio.getParagraphCount(0L); t ++){
                            DocElement para = jalsaLio.getParagraph(t);
                            fmt = para.getFormat();
                            SectionRange sc = new SectionRange(fmt);
                            as.setParagraphFlag(sc, 4);
                            jalsaLio.setAttributes(para.getStartOffset(jalsaLio), para.getLength(jalsaLio), sc);
                        }
                    } else {
                        jalsaLio.insertBreak(loc[2], fmt, 3, 1);
                    }
                    // The split added one paragraph, so the last index moves up by one.
                    end ++;
                }
                breakInserted = 1;
                view.endEdit();
                // The selection shifts by one to stay past the inserted break.
                selection.setStart(loc[2] + 1);
                selection.setEnd(loc[3] + 1);

                start = jalsaLio.getParagraphIndex(selection.getStart());

            }

            if(type == 4){
                start = jalsaLio.getParagraphIndex(AttributeUtils.getWordStart(view, view.getCaretOffset()));
                end = jalsaLio.getParagraphIndex(AttributeUtils.getWordEnd(view, view.getCaretOffset()));
            }

            for(int t = start; t <= end; t ++){
                DocElement paragrah = jalsaLio.getParagraph(t);
                CharFormat fmt = paragrah.getFormat();
                SectionRange sc = new SectionRange(fmt);
                // Only attributes that are uniform across the bag are written; a mixed attribute
                // keeps each paragraph's current value.
                if (!bag.isFontNameMixed()) {
                    as.setLatinFont(sc, bag.getLatinFont());
                    as.setEastAsianFont(sc, bag.getAsianFontName());
                    as.setFontName(sc, bag.getFontName());
                }
                if (!bag.isFontSizeMixed()) {
                    as.setFontSize(sc, bag.getFontSize());
                }
                if (!bag.isFontColorMixed()) {
                    as.setFontColor(sc, bag.getFontColor());
                }
                if (!bag.isWrapMixed()) {
                    as.setWrapMode(sc, bag.isWrapText() ? 1 : 0);
                }

                jalsaLio.setAttributes(jalsaLio.getParagraph(t).getStartOffset(jalsaLio), jalsaLio.getParagraph(t).getLength(jalsaLio), sc);

            }
            if (breakInserted == 0) {
                view.endEdit();
            }


        } else {

            DocElement paragraph = jalsaLio.getParagraphAt(
                    selection.getStart());
            CharFormat fmt = paragraph.getFormat();
            SectionRange sc = new SectionRange(fmt);

            // Type 3 on a selection that is not exactly one whole paragraph: the text is split at
            // the start (at a cell boundary inside a table) and at the end, so the format lands on
            // a paragraph of its own.
            if(type == 3 && (loc[2] != jalsaLio.getParaStart(loc[2])
                    || loc[3] != jalsaLio.getParaEnd(loc[2]))){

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
                    autoAdjust = ParagraphLocator.isParagraphStart(cp, jalsaLio) && jalsaLio.isBulleted(jalsaLio.getParagraphElement(cp));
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
                        long trackedPos = jalsaLio.getPositionMap().getOffset(cell);

                        // The editor's tracked position that sits exactly at the new break is
                        // moved one place on, past the inserted break.
                        if(trackedPos == ep){
                            jalsaLio.getPositionMap().setOffset(cell, trackedPos + 1);
                        }
                    }
                }

                // Marks that a break was inserted, which triggers the change broadcast below.
                breakInserted = 1;
                view.endEdit();
                if(autoAdjust){
                    selection.moveStart(loc[2]);
                } else {
                    selection.moveStart(cp);
                    selection.setEnd(ep);
                    AttributeUtils.refreshCaret(view);
                }

            }

            if (!bag.isFontNameMixed()) {
                as.setLatinFont(sc, bag.getLatinFont());
                as.setEastAsianFont(sc, bag.getAsianFontName());
                as.setFontName(sc, bag.getFontName());
            }
            if (!bag.isFontSizeMixed()) {
                as.setFontSize(sc, bag.getFontSize());
            }
            if (!bag.isFontColorMixed()) {
                as.setFontColor(sc, bag.getFontColor());
            }
            if (!bag.isWrapMixed()) {
                as.setWrapMode(sc, bag.isWrapText() ? 1 : 0);
            }

            // After the split and shift, loc[2] falls in the newly separated paragraph, so only
            // that paragraph is formatted.
            jalsaLio.setAttributes(jalsaLio.getParagraphAt(loc[2]).getStartOffset(jalsaLio), jalsaLio.getParagraphAt(loc[2]).getLength(jalsaLio), sc);
            if (breakInserted == 0) {
                view.endEdit();
            }

            if(breakInserted == 1 && view instanceof BaseCellEditor && ((BaseCellEditor)view).isCellEditing()){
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
                    long cp = jalsaLio.getPositionMap().getOffset((Integer)result.get(0));
                    long ep = jalsaLio.getPositionMap().getOffset((Integer)result.get(1));

                    long[] rr = new long[]{cp, ep};

                    SymbolInsertHelper.INSTANCE.setForced(true);
                    at.add(SymbolInsertHelper.INSTANCE.captureAttributes(view, rr));

                    ClipboardBridge.send(view.getDocument().getHandle(), 0, pack, 0);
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
    public static List collectAttributeList(DocumentView view, long[] loc, boolean fromSelection) {
        DocumentModel jalsaLio = view.getDocument();
        AttributeHolder attrSet = jalsaLio.getAttributes();

        DocElement element = jalsaLio.getElementAt(loc[2]);
        short[] tabStops = attrSet.getTabStops(element);
        Float tabValue = StyleApplier.getTabValue(jalsaLio, element);

        CharFormat format = jalsaLio.getParagraphAt(loc[2]).getFormat();

        boolean tabsDiffer = false;
        boolean spacingDiffers = false;

        float lineSpacing = attrSet.getLineSpacing(element);

        for(int i = 1; i <= loc[0]; i++){
            int start = jalsaLio.getParagraphIndex(loc[2*i]);
            // For a non-empty range the end line is taken at end - 1, so an end on a line boundary
            // does not count the following line.
            int end = loc[2*i + 1] == loc[2*i] ? start : jalsaLio.getParagraphIndex(loc[2*i + 1] - 1);
            long s = loc[2 * i];
            for(int line = start; line < end; line ++){
                element = jalsaLio.getElementAt(s);
                format = element.getFormat();
                if(attrSet.getLineSpacing(element) != lineSpacing ){
                    spacingDiffers = true;
                }
                if (!Arrays.equals(attrSet.getTabStops(format), tabStops)){
                    tabsDiffer = true;
                }
                Float otherTabValue = StyleApplier.getTabValue(jalsaLio, element);
                if(otherTabValue != null && tabValue == null || otherTabValue == null && tabValue != null || tabValue != null && !tabValue.equals(otherTabValue)){
                    tabsDiffer = true;
                }
                // Scanning stops once both tab stops and line spacing are known to differ.
                if(tabsDiffer && spacingDiffers) {
                    break;
                } else {
                    s = element.getEndOffset(jalsaLio);
                }
            }
        }

        // Differing tab stops report no stops. Otherwise a tab value within 1.225 of an existing
        // stop is treated as already present and reported as null; if no stop is that close, it is
        // added as a stop.
        if(tabsDiffer){
            tabStops = null;
        } else if(tabValue != null){
            int stopCount = tabStops == null ? 0 : TabStops.count(tabStops);
            float v = tabValue;
            // A non-null but empty stop array starts at index 0, so no stop is added for it.
            int nearStop = stopCount == 0 && tabStops != null ? 0 : -1;
            for(int i = 0; i < stopCount; i++){
                if(Math.abs(v - TabStops.getPosition(tabStops, i)) < 1.225f){
                    nearStop = i;
                    break;
                }
            }
            if(nearStop == -1){
                tabStops = BorderUtil.addTabStop(tabStops, v, 6, 0);
            } else {
                tabValue = null;
            }
        }

        // Slots: flag, -1, tab stops, lower and upper limits, line spacing (-1 when mixed and fromSelection is
        // set), scale, tab value.
        Vector vec = new Vector(7);
        vec.add(Boolean.TRUE);
        vec.add(Integer.valueOf(-1));
        vec.add(tabStops);
        vec.add(new Float(-1584.0f));
        vec.add(new Float(1584.0f));
        if(fromSelection){
            if(spacingDiffers){
                vec.add(new Float(-1f));
            } else {
                vec.add(new Float(lineSpacing));
            }
        } else {
            vec.add(Float.valueOf(attrSet.getLineSpacing(attrSet.getStyleRange(attrSet.getDefaultStyleIndex()))));
        }
        vec.add(new Float(MetricUtil.getScale(jalsaLio, loc[2])));
        vec.add(tabValue);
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

    public static List captureSelectionState(DocumentView view, long[] ranges) {
        long[] ranges1;
        long lastPos;
        DocElement element;
        DocumentModel model;
        AttributeHolder attrs;
        boolean editing;
        if (view == null || !view.isEnabled()) return null;
        model = view.getModel();
        long startPos = view.getSelectionStart();
        long endPos = view.getSelectionEnd();
        lastPos = endPos >= FontUtils.getTextEnd(model, startPos)
                ? FontUtils.getTextEnd(model, startPos) - 1
                : endPos;

        element = model.getElementAt(lastPos);
        CharFormat charFormat2 = element.getFormat();
        attrs = model.getAttributeHolder();
        Vector elementExcludeTableHead = null;
        List result = new Vector(12);
        if (startPos == endPos) {
            ranges1 = new long[4];
            ranges1[0] = 1L;
            ranges1[2] = AttributeUtils.getRangeStart(view, ranges[2]);
            ranges1[3] = AttributeUtils.getRangeEnd(view, ranges[2]);
        } else {
            ranges1 = ranges;
        }
        elementExcludeTableHead = BaseCommand.getRangeElements(view, ranges1);
        int currentPartType = AttributeUtils.getPartType(lastPos);

        result.add(0, new Integer(attrs.getKind(charFormat2)));
        if (currentPartType == 3) {
            result.add(1, 2);
        } else if (currentPartType == 4) {
            result.add(1, 1);
        } else {
            result.add(1, 0);
        }
        result.add(2, new Integer(attrs.getWeight(charFormat2)));
        result.add(3, new Integer(attrs.getMode(model)));
        int[] leftmargin = {attrs.getLeftBorder(charFormat2), attrs.getTopBorder(charFormat2),
                attrs.getRightBorder(charFormat2)};
        int[] topMargin = {(int) attrs.getLeftMargin(charFormat2), attrs.getTopMargin(charFormat2),
                attrs.getRightMargin(charFormat2)};
        int elementCount = elementExcludeTableHead.size();
        if (startPos != endPos) {
            // a value that differs between the selected elements is reported as -1
            for (int i = 1; i < elementCount; ++i) {
                DocElement rangeElement = (DocElement) elementExcludeTableHead.get(i);
                CharFormat charFormat = rangeElement.getFormat();
                int lt = attrs.getLeftBorder(charFormat);
                int tb = attrs.getTopBorder(charFormat);
                int rb = attrs.getRightBorder(charFormat);
                int lf = (int) attrs.getLeftMargin(charFormat);
                int tf = attrs.getTopMargin(charFormat);
                int rf = attrs.getRightMargin(charFormat);
                if (lt != leftmargin[0] && leftmargin[0] != -1) {
                    leftmargin[0] = -1;
                }
                if (tb != leftmargin[1] && leftmargin[1] != -1) {
                    leftmargin[1] = -1;
                }
                if (rb != leftmargin[2] && leftmargin[2] != -1) {
                    leftmargin[2] = -1;
                }
                if (lf != topMargin[0] && topMargin[0] != -1) {
                    topMargin[0] = -1;
                }
                if (tf != topMargin[1] && topMargin[1] != -1) {
                    topMargin[1] = -1;
                }
                if (rf != topMargin[2] && topMargin[2] != -1) {
                    topMargin[2] = -1;
                }
            }
        }
        result.add(4, leftmargin);
        result.add(5, topMargin);

        int fontmode = 0;
        if (elementExcludeTableHead.size() == 1) {
            if (startPos != endPos) {
                fontmode = 2;
            }
        } else if (startPos == endPos) {
            fontmode = 1;
        } else if (model.getElement(endPos).getStartOffset(model) == model.getElement(startPos).getStartOffset(model)) {
            fontmode = 4;
        } else {
            fontmode = 3;
        }
        result.add(6, new Integer(fontmode));

        // 2: footnotes and endnotes, 0: footnotes only, 1: endnotes only, -1: none
        int type;
        if (DocumentUtil.hasFootnotes(model, FontUtils.getStart(model, 0L), FontUtils.getEnd(model, 0L))
                && DocumentUtil.hasEndnotes(model, FontUtils.getStart(model, 0L), FontUtils.getEnd(model, 0L))) {
            type = 2;
        } else if (DocumentUtil.hasFootnotes(model, FontUtils.getStart(model, 0L), FontUtils.getEnd(model, 0L))) {
            type = 0;
        } else if (DocumentUtil.hasEndnotes(model, FontUtils.getStart(model, 0L), FontUtils.getEnd(model, 0L))) {
            type = 1;
        } else {
            type = -1;
        }
        editing = (view != null && view instanceof BaseCellEditor && ((BaseCellEditor) view).isEditing());
        result.add(7, new Integer((!editing && type != -1) ? 1 : 0));
        result.add(8, new Integer(type));

        DocElement startElement = model.getElement(startPos);
        int layoutUnitmontype = attrs.getElementKind(startElement) == 1 ? 105 : 104;
        if (attrs.getLayoutType(startElement) == 2 && startPos != endPos
                && DocumentUtil.isValidType(model, layoutUnitmontype, startPos)) {
            result.add(9, model.getCellValue(startPos, DocumentUtil.getCellIndex(model, startPos)));
            result.add(10, attrs.getCommentText(startElement));
        }
        return result;
    }
    public static void applyCapturedState(DocumentView view, Object data) {
        long[] ranges = view.getSelectionRanges();
        applyCapturedStateAt(view, data, ranges);
    }
    public static void applyCapturedStateAt(DocumentView view, Object data, long[] ranges) {
        int pid = 0;
        long endPos;
        DocumentModel range;
        AttributeHolder attrs;
        if (view == null || !view.isEnabled()) {
            return;
        }
        if (view.getViewMode() != 0 && view.getViewMode() != 25) {
            view.endUpdate();
            view.endEdit();
            view.beginUpdate();
        }

        pid = (int) ranges[0];
        endPos = ranges[pid * 2 + 1];
        range = view.getModel();
        if (endPos >= FontUtils.getTextEnd(range, ranges[pid * 2])) {
            endPos = FontUtils.getTextEnd(range, ranges[pid * 2]) - 1;
        }

        attrs = range.getAttributeHolder();

        Vector selectionList = (Vector) data;
        int selectype = ((Integer) selectionList.get(7));
        Vector e = BaseCommand.getRangeElements(view, ranges);
        if (selectype == 1) {
            e.clear();

            for (int i = 0; i < range.getParagraphCount(0L); i++) {
                e.add(i, range.getParagraph(0L, i));
            }
        } else if (selectype == 2) {
            e.clear();
            DocElement element = range.getElementAt(ranges[2]);
            e.add(element);
        }


        int mergepos = range.getParagraphIndex(((DocElement) e.get(0)).getStartOffset(range));
        int len = e.size();
        for (int i = 0; i < len; i++) {
            DocElement isEdit = (DocElement) e.get(i);
            CharFormat charFormat = isEdit.getFormat();
            SectionRange sectionRange = new SectionRange(charFormat);

            attrs.setKind(sectionRange, ((Integer) selectionList.get(0)).intValue());
            attrs.setWeight(sectionRange, ((Integer) selectionList.get(1)).intValue());
            attrs.setLeftBorder(sectionRange, ((int[]) selectionList.get(3))[0]);
            attrs.setTopBorder(sectionRange, ((int[]) selectionList.get(3))[1]);
            attrs.setRightBorder(sectionRange, ((int[]) selectionList.get(3))[2]);
            attrs.setLeftMargin(sectionRange, ((int[]) selectionList.get(4))[0]);
            attrs.setTopMargin(sectionRange, ((int[]) selectionList.get(4))[1]);
            attrs.setRightMargin(sectionRange, ((int[]) selectionList.get(4))[2]);
            if (((int[]) selectionList.get(4)) != null) {
                attrs.setParagraphFlag(sectionRange, 2);
            }

            isEdit = range.getParagraph(0L, i + mergepos);

            range.setParagraphAttributes(isEdit.getStartOffset(range),
                    isEdit.getLength(range),
                    sectionRange);
        }
        SectionRange sectionRange = new SectionRange();

        attrs.setMode(sectionRange, ((Integer) selectionList.get(2)).intValue());
        range.applyRange(sectionRange, false);

        if (AppContext.isRecording(view)) {
            TableAttrs builder = new TableAttrs();
            builder.setKind((Integer) selectionList.get(0));
            int[] border = (int[]) selectionList.get(3);
            builder.setBorders(border[0], border[1], border[2]);

            int[] topMargin = (int[]) selectionList.get(4);
            builder.setMargins(topMargin[0], topMargin[1], topMargin[2]);

            builder.setWeight((Integer) selectionList.get(1));
            builder.setMode((Integer) selectionList.get(2));
            Object object = selectionList.get(5);
            if (object != null) {
                builder.setText(object.toString());
                builder.setFont(selectionList.get(6).toString());
            }
            CommandNotifier.notifyNoteSettings(view, builder);
        }
    }
    public static void applyStyleNotice(DocumentView view, Object data) {
        if (view == null || !view.isEnabled()) {
            return;
        }
        view.beginEdit();
        DocumentModel model = view.getModel();
        int style = (Integer) data;
        switch (style) {
            case 0:
                DocumentUtil.convertFootnotes(model);
                view.endUndoEdit("转换所有脚注");

                break;
            case 1:
                DocumentUtil.convertEndnotes(model);
                view.endUndoEdit("转换所有尾注");

                break;
            case 2:
                DocumentUtil.convertAllNotes(model);
                view.endUndoEdit("转换所有注释");

                break;
            default:
                break;
        }

        StyleRefresher sr = new StyleRefresher(model);
        ListenerPair[] listeners = ListenerPair.getAll();
        for (ListenerPair listener : listeners) {
            listener.attach(sr);
        }
        SwingUtilities.invokeLater(sr);

        if (AppContext.isRecording(view))
            CommandNotifier.notifyNoteConversion(view, style);
    }
    public static void insertText(DocumentView view, Object data) {
        insertTextAt(view, data, view.getSelectionRanges());
    }
    public static DocElement insertTextAt(DocumentView view, Object data, long[] ranges) {
        if (view == null || !view.isEnabled()) return null;
        view.beginUpdate();
        applyCapturedStateAt(view, data, ranges);
        Vector selectioninfo = (Vector) data;

        view.commitInput();

        if (ranges[0] == 0) {
            ranges = view.getSelectionRanges();
        }

        long startpos = ranges[3];
        DocumentModel model = view.getModel();
        if (startpos >= FontUtils.getTextEnd(model, ranges[2])) {
            startpos = FontUtils.getTextEnd(model, ranges[2]) - 1;
        } else if (ranges[2] != ranges[3]) {
            if (startpos == model.getParagraphAt(startpos - 1).getEndOffset(model)) {
                startpos = startpos - 1;
            }
        }

        ParagraphElement para = model.getParagraphElement(startpos);
        if (para != null) {
            Boolean span = startpos == para.getEnd() - 1 && startpos > para.getStart();
            if (span != null && span) {
                startpos = startpos - 1;
            }
        }

        SectionRange sectionRange = new SectionRange(view.getInputAttributes());
        AttributeHolder attrs = model.getAttributeHolder();
        attrs.setNoteMark(sectionRange, 1);
        if ((String) selectioninfo.get(5) != null) {
            String fontName;
            fontName = (String) selectioninfo.get(6);
            if (FontHelper.isSymbolFont(fontName)) {
                attrs.setSymbolFont(sectionRange, fontName);
                CellEditState.markFontPending = false;
            } else if (CellEditState.markFontPending) {
                attrs.setEastAsianFont(sectionRange, fontName);
                attrs.setLatinFont(sectionRange, fontName);
                CellEditState.markFontPending = false;
            } else {
                attrs.setEastAsianFont(sectionRange, fontName);
                attrs.setLatinFont(sectionRange, FontConstants.DEFAULT_FONT);
            }
        }

        long type = DocumentUtil.getStoryType(startpos);
        DocElement note = null;
        boolean isEdit = false;

        if (((Integer) selectioninfo.get(0)).intValue() == 1) {
            String mark;
            if ((String) selectioninfo.get(5) == null) {
                mark = String.valueOf('\u0002');
            } else
                mark = (String) selectioninfo.get(5);
            if (mark.trim().length() < 1)
                mark = String.valueOf('\u0002');
            if (type == 0) {
                model.insertNote(startpos, sectionRange,
                        1, mark, ((int[]) selectioninfo.get(3))[2]);
                note = model.getFootnoteAt(startpos);
                long noteLength = note.getLength(model);
                startpos = note.getStartOffset(model) + noteLength - 1;
                isEdit = true;
            } else if (type == 4611686018427387904L) {
                model.insertString(startpos, mark, sectionRange);
            }
        } else if (((Integer) selectioninfo.get(0)).intValue() == 0) {
            String mark;
            if ((String) selectioninfo.get(5) == null) {
                mark = String.valueOf('\u0002');
            } else
                mark = (String) selectioninfo.get(5);
            if (mark.trim().length() < 1)
                mark = String.valueOf('\u0002');
            if (type == 0) {
                model.insertNote(startpos, sectionRange,
                        0, mark, ((int[]) selectioninfo.get(4))[2]);
                note = model.getEndnoteAt(startpos);
                long noteLength = note.getLength(model);
                startpos = note.getStartOffset(model) + noteLength - 1;
                isEdit = true;
            } else if (type == 3458764513820540928L) {
                model.insertString(startpos, mark, sectionRange);
            }
        }
        view.endUpdate();
        view.getCaret().moveTo(startpos);

        if (isEdit && view instanceof BaseCellEditor && ((BaseCellEditor) view).isEditing()) {
            ((BaseCellEditor) view).getEditorPanel().refresh();
            ((BaseCellEditor) view).getEditorPanel().select(view.getSelectionStart(), view.getSelectionStart());
        }
        ITaskPanel tp = (ITaskPanel) view.getAppWindow().toolbarManager.getPanel(256);
        if (tp != null && tp instanceof BorderTaskPanel && view.getAppWindow().active) {
            BorderTaskPanel panel = (BorderTaskPanel) tp;
            panel.refresh();
        }

        return note;
    }
    public static List captureTextBoxState(DocumentView view) {
        if (view == null || !view.isEnabled()) return null;
        long s = 0, e = 0;
        IShapeMediator mediator = view.getMediator();
        ISolidObject[] selectedSolidObjects = mediator.getSelectedObjects();
        DocumentModel model;
        if (selectedSolidObjects != null && selectedSolidObjects[0].isJalsaLio()) {
            if (selectedSolidObjects[0].getObjectType() != 21) {
                ISolidObject[] parentObjects = {(ISolidObject) selectedSolidObjects[0].getParentObject()};
                if (parentObjects != null) {
                    s = CellMergeUtil.getAnchor(view.getModel(), parentObjects[0]);
                    e = s + 1;
                }
            } else {
                s = CellMergeUtil.getAnchor(view.getModel(), selectedSolidObjects[0]);
                e = s + 1;
            }
            model = view.getModel();
        } else if (selectedSolidObjects != null && mediator.getTextBoxState() != 0) {
            ISolidObject targetObj = null;
            for (int i = 0; i < selectedSolidObjects.length; i++) {
                if (selectedSolidObjects[i].getDataByPointer() instanceof DataPointer) {
                    targetObj = selectedSolidObjects[i];
                    break;
                }
            }
            if (targetObj != null) {
                DataPointer dataPointer = (DataPointer) targetObj.getDataByPointer();
                model = dataPointer.getOwnerView().getModel();
                s = dataPointer.getStart();
                e = dataPointer.getEnd();
                if (s == -1 || e == -1) {
                    return null;
                }
            } else {
                model = view.getModel();
                s = view.getSelectionStart();
                e = view.getSelectionEnd();
            }
        } else {
            model = view.getModel();
            s = view.getSelectionStart();
            e = view.getSelectionEnd();
        }
        String text = "";
        boolean visible = view.getAppWindow().barManager.isVisible(37);
        BorderSetting borderSettingInfo = BorderStateHelper.readBorderSetting(new BorderSetting(), model, s, e);
        BorderState borderState = BorderStateHelper.readBorderState(new BorderState(), model,
                BorderStateHelper.getStatePos(view, s));

        BorderOptions borderoption = new BorderOptions(model);
        borderoption.setBorders(borderSettingInfo.getBorders());
        borderoption = BorderStateHelper.readBorderOptions(borderoption, model, s, e);
        List result = new Vector(10);
        result.add(0, text);
        result.add(1, new Integer(visible ? 1 : 0));
        result.add(2, borderSettingInfo);
        result.add(3, borderState);
        result.add(4, borderoption);
        return result;

    }
    public static void restoreTextFormat(DocumentView view, List result) {
        if (result == null || view == null) return;

        BorderSetting setting = null;
        BorderState state = null;
        BorderOptions options = null;
        if (result != null) {
            setting = (BorderSetting) result.get(0);
            state = (BorderState) result.get(1);
            options = (BorderOptions) result.get(2);
        }
        BorderStateHelper.applyBorderState(state, view);
        BorderStateHelper.applyBorderOptions(options, view);
        BorderStateHelper.applyBorderSetting(setting, view);

        BorderItem[] tableBorderInfo = BorderFormFactory.getBorderItems();
        FormatPropertyValue.getInstance().setItems(tableBorderInfo);

        int currentId = (Integer) ((Vector) result).get(3);
        FormatPropertyValue.getInstance().select(currentId + 1);
        BorderItem item = FormatPropertyValue.getInstance().getSelected();
        AppWindow win = view.getAppWindow();
        win.getComponentManager().setItem(520, item);
        win.getComponentManager().setItem(521, item);
        Color panelColor = item.getColor();
        win.getComponentManager().setColor(522, 9,
                panelColor != null ? -1 : 0, item.getColor());

        if (AppContext.isRecording(view))
            CommandNotifier.notifyBorders(view, setting, state, options);
    }
    public static void applyTextFormat(DocumentView view, List result, long[] ranges, long startPos) {
        if (result == null || view == null) return;

        BorderSetting setting = null;
        BorderState state = null;
        BorderOptions options = null;
        if (result != null) {
            setting = (BorderSetting) result.get(0);
            state = (BorderState) result.get(1);
            options = (BorderOptions) result.get(2);
        }
        if (setting != null && !setting.isEmpty() && !setting.isMixed()
                && !setting.isDisabled() && !setting.isUnchanged()) {
            BorderStateHelper.applyBorderSettingAt(setting, view, ranges);
        }
        if (state != null) {
            BorderStateHelper.applyBorderStateAt(state, view, startPos);
        }
        if (options != null) {
            BorderStateHelper.applyBorderOptionsAt(options, view, ranges);
        }
    }
    public static Object captureCommonAttributes(DocumentView view, long start, long end) {
        int type = getBorderSelectionType(view);

        DocumentModel model = view.getModel();
        AttributeHolder attrs = model.getAttributeHolder();
        DocElement element = model.getElementAt(start);
        CharFormat chFmt = element.getFormat();

        long elementStartPos = element.getEndOffset(model);
        int fontSrcID = attrs.getFontId(chFmt);
        int fontstyleID = attrs.getFontStyle(chFmt);
        int fontsizeID = (int) attrs.getFontSize(chFmt);
        float fontSize = attrs.getFontSize(chFmt);
        Color fontcolor = attrs.getFontColor(chFmt);
        int stylePID = attrs.getBasedOn(chFmt);

        // a value that differs within the range is reported as -1 (null for the color)
        while (elementStartPos < end) {
            DocElement charElement = model.getElementAt(elementStartPos);
            CharFormat charF = charElement.getFormat();

            if (fontSrcID != -1 &&
                    fontSrcID != attrs.getFontId(charF)) {
                fontSrcID = -1;
            }
            if (fontstyleID != -1 &&
                    attrs.getFontStyle(charF) != fontstyleID) {
                fontstyleID = -1;
            }
            if (fontsizeID != -1 &&
                    fontSize != attrs.getFontSize(charF)) {
                fontsizeID = -1;
            }
            if (fontcolor != null &&
                    !fontcolor.equals(attrs.getFontColor(charF))) {
                fontcolor = null;
            }
            if (stylePID != -1 &&
                    attrs.getBasedOn(charF) != stylePID) {
                stylePID = -1;
            }

            elementStartPos = charElement.getEndOffset(model);

            if (elementStartPos >= FontUtils.getTextEnd(model, start)) {
                break;
            }
        }

        model.getElementAt(start);

        List result = new Vector(7);
        result.add(0, Integer.valueOf(fontSrcID));
        result.add(1, Integer.valueOf(fontstyleID));
        result.add(2, Integer.valueOf(fontsizeID));
        result.add(3, fontcolor);
        result.add(4, Integer.valueOf(stylePID));
        result.add(5, Integer.valueOf(type));
        result.add(6, Integer.valueOf(0));
        result.add(7, Integer.valueOf(view.getModel().getDocumentType()));
        return result;
    }
    public static boolean applyDefault(DocumentView view, Object selectionInfo,
                                       long elemStart, long elemEnd, int mode) {
        return applyTableBorders(view, selectionInfo, elemStart, elemEnd, mode, null, 0.0F);
    }
    /**
     * Applies the layout settings to the sections of the target range and
     * updates the generated header and footer text.
     *
     * @param view    active view (may be <code>null</code>)
     * @param attrs   vector of five attribute items
     * @param otherEnd other end of the selection
     * @param pos     caret position
     * @param mode    section scope: 0 = all sections, 1 = from the section at
     *                <code>pos</code> to the end, 2 = the section at
     *                <code>pos</code>, 3 = the selection split off by section
     *                breaks, default = the sections of the selection
     * @param target  document to modify (defaults to the view's document)
     * @param tabPosition tab position used when <code>view</code> is <code>null</code>
     * @return <code>true</code> when the settings were applied
     */
    public static boolean applyTableBorders(DocumentView view, Object attrs, long otherEnd, long pos, int mode, DocumentModel target, float tabPosition) {
        // target takes precedence; the view's document is used only when target is null.
        DocumentModel model = target;

        Vector attrVec = (Vector) attrs;
        if (model == null) {
            if (view != null) {
                model = view.getDocument();
            }
        }
        AttributeHolder attrHolder = model.getAttributeHolder();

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
                if (DocumentUtil.getStoryType(l) == 0) {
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
                long endCurPos = otherEnd;
                // The two ends are put in order so that curPos is never after endCurPos. An empty
                // selection, or non-zero flags at its start, returns false.
                if (curPos > endCurPos) {
                    long tmp = curPos;
                    curPos = endCurPos;
                    endCurPos = tmp;
                }
                if (curPos == endCurPos || DocumentUtil.getStoryType(curPos) != 0) {
                    return false;
                }
                // The end break is inserted before the start break on purpose: a break inserted at
                // curPos first would shift every later offset, and endCurPos would then point one
                // character too early. A break is needed at the end when the last selected
                // paragraph runs past endCurPos + 1, or when the region ends right there.
                DocElement cellInfo = model.getParagraph(endCurPos - 1);
                if (cellInfo.getEndOffset(model) > endCurPos + 1 || FontUtils.getBlockEnd(model, 0) == endCurPos + 1) {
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
                    TextSelection selModel = view.getSelectionModel();
                    selModel.setStart(curPos);
                    selModel.setEnd(endCurPos);
                }
                startRow = model.getSectionIndex(curPos);
                // An end offset at or past the region end is stepped back by one so the section
                // index is taken from inside the region. For example, a region ending at 100 with
                // end = 100 looks up 99.
                long tmpPos = (endCurPos >= FontUtils.getBlockEnd(model, endCurPos)) ? endCurPos - 1 : endCurPos;
                endRow = model.getSectionIndex(tmpPos);
                break;
            }
            default: {
                long start = pos;
                long end = otherEnd;
                if (start > end) {
                    long tmp = start;
                    start = end;
                    end = tmp;
                }
                startRow = model.getSectionIndex(start);
                long tmpPos = (end >= FontUtils.getBlockEnd(model, end)) ? end - 1 : end;
                endRow = model.getSectionIndex(tmpPos);
                break;
            }
        }

        // sectionRange carries the five new values for every section. sectionRange2 is created
        // only when a page orientation swap is needed. tabRange holds the header and footer tab
        // settings.
        SectionRange sectionRange = new SectionRange();
        SectionRange sectionRange2 = null;
        SectionRange tabRange = new SectionRange();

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

            DocElement rowInfo = model.getSectionAt(r);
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
                model.setSectionAttributes(rowInfo.getStartOffset(model), 1, sectionRange);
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
                        TextModel textModel = new TextModel(model);
                        FieldMark run = textModel.getField(startPos2 + label.length(), true);
                        if (run != null && run.getFieldType() == 55) {
                            long pex = run.getEnd(model);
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

                                long storyType = DocumentUtil.getStoryType(startPos2);
                                if (storyType == 1152921504606846976L) {
                                    model.setCharacterAttributes(startPos2, 1, attrHolder.getStyle(31).getAttributes());
                                }
                                else if (storyType == 2305843009213693952L) {
                                    model.setCharacterAttributes(startPos2, 1, attrHolder.getStyle(32).getAttributes());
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
                // columns. Without a view, header tabs use the tabPosition argument instead of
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

                        attrHolder.setTabPositions(tabRange, new float[]{Float.MIN_VALUE});
                        cellInfo3 = model.getElement(startPos2);
                        if (middle2 == null) {
                            if (view != null) {
                                middle2 = BorderUtil.createBorder(row1Width, 2, 0);
                            }
                            else {
                                middle2 = BorderUtil.createBorder(tabPosition, 2, 0);
                            }
                        }
                        attrHolder.setTabStops(tabRange, middle2);
                        attrHolder.setTabLeaders(tabRange, null);
                        model.setCharacterAttributes(startPos2, 1, tabRange);
                        // insert tab
                        model.insertString(startPos2, "\t", cellInfo3.getFormat());
                        // insert header text
                        model.insertString(startPos2 + 1, LabelStrings.LABELS[0] + LabelStrings.LABELS[1], cellInfo3.getFormat());
                        TextModel textModel = new TextModel(model);
                        // tabRange is reused for the next column and for the footer below, so its
                        // ids are cleared here.
                        tabRange.removeAttributes(tabRange.copy());
                        if (view != null) {
                            textModel.insertField(startPos2 + 1 + LabelStrings.LABELS[0].length(), 55, "PAGE", new SectionRange(), false);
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
                                    if (cellInfo3 == model.getFooter(DocumentUtil.getHeaderFooterId(model, endRow + 1, c, 103))) {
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

                        cellInfo2 = model.getElement(startPos2);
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
                        model.insertString(startPos2, bString, cellInfo2.getFormat());
                        if (insideBorderType == 1) {
                            attrHolder.setTabPositions(tabRange, new float[]{Float.MIN_VALUE});
                            if (middle2 == null) {
                                middle2 = BorderUtil.createBorder(row1Width, 2, 0);
                            }
                            attrHolder.setTabStops(tabRange, middle2);
                            attrHolder.setTabLeaders(tabRange, null);
                            model.setCharacterAttributes(startPos2, 1, tabRange);

                            // insert tab
                            model.insertString(startPos2 + left, "\t", cellInfo2.getFormat());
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
                            model.insertString(startPos2 + left + 1, bString, cellInfo2.getFormat());
                        }
                    }
                }

                // Styles 31 and 32 are refreshed once for each changed section.
                attrHolder.releaseStyle(attrHolder.getStyle(31));
                attrHolder.updateStyle(attrHolder.getStyle(31));
                attrHolder.releaseStyle(attrHolder.getStyle(32));
                attrHolder.updateStyle(attrHolder.getStyle(32));

                // update border panel
                ITaskPanel pane = (ITaskPanel) AppWindow.getInstance(null).toolbarManager.getPanel(256);
                if (pane != null) {
                    if (pane instanceof BorderTaskPanel) {
                        ((BorderTaskPanel) pane).refresh();
                    }
                }
            }
            cellInfo.reset();
        }

        if (view != null) {
            view.refreshView();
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
        DocumentModel model = view.getDocument();
        boolean objectFocus = false;
        if (SelectionAdjuster.isObjectSelected(view)) {
            objectFocus = true;
        }
        else if (SelectionAdjuster.getFocusState(view) == 16) {
            objectFocus = true;
        }

        if (model.getSectionCount() == 1) {
            if (objectFocus) {
                return 9;
            }

            if ((view.getMediator() == null || view.getMediator().getSelectedObjects() == null)) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (objectFocus) {
                return 4;
            }

            if ((view.getMediator() == null || view.getMediator().getSelectedObjects() == null)) {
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
        DocumentModel model = view.getDocument();
        SelectionInfo sel = (SelectionInfo) model.getHandler(17);

        List result = null;

        boolean hasChanged = false;
        Long addressRow = null;
        // With an empty selection, focus state 27, and no selected object (or the given flag
        // bits), the caret is hidden. Its position is returned in element 6, and element 7 is set
        // to true.
        if (view.getSelectionStart() == view.getSelectionEnd()) {
            // gets the selected objects
            ISolidObject[] selected = view.getMediator().getSelectedObjects();
            long addrID = DocumentUtil.getStoryType(view.getSelectionStart());
            boolean makeSelect = selected == null || selected.length == 0 || addrID == 5764607523034234880L;
            if (SelectionAdjuster.hasFocusState(view, 27) && makeSelect) {
                view.getCaret().setVisible(false);
                hasChanged = true;
                // back up.
                addressRow = (long) view.getSelectionStart();
                SelectionAdjuster.setFocusState(view, 27);
            }
        }

        long pos = view.getSelectionStart();
        Vector styleList = sel.getStyleList();
        Vector borderList = sel.getBorderList();
        Vector status = sel.getStatus(pos, styleList);
        String[] sizes = sel.getSizes(pos);

        // Element 4 is true for a non-empty selection, a non-zero text box state, or more than one
        // selected object.
        boolean hasSelection = false;
        ISolidObject[] objects = view.getMediator().getSelectedObjects(0);
        if (objects == null) {
            if (pos != view.getSelectionEnd()) {
                hasSelection = true;
            }
        }
        else {
            if (objects.length == 1) {
                if (view.getMediator().getTextBoxState() == 0) {
                    if (pos != view.getSelectionEnd()) {
                        hasSelection = true;
                    }
                }
                else {
                    hasSelection = true;
                }
            }
            else {
                hasSelection = true;
            }
        }

        String borderState = sel.getBorderState(view);

        // The capacity 7 is only a starting size; the vector grows to eight elements.
        result = new Vector(7);
        result.add(0, styleList);
        result.add(1, borderList);
        result.add(2, status);
        result.add(3, sizes);
        result.add(4, Boolean.valueOf(hasSelection));
        result.add(5, borderState);
        result.add(6, addressRow);
        result.add(7, Boolean.valueOf(hasChanged));
        return result;
    }
    /**
     * states must hold at least two elements; its first two, the style and border lists from
     * getBorderProperties, are copied. names, enabled and ipBI have the same length.
     */
    public static List buildBorderState(DocumentView view, List states) {
        SelectionInfo sel = (SelectionInfo) view.getDocument().getHandler(17);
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
        DocumentModel xObj = view.getDocument();
        ISolidObject[] object = view.getMediator().getSelectedObjects(0);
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
                    // A non-empty selection while editing is selected again from its start.
                    long[] bounds = {view.getSelectionStart(), view.getSelectionEnd()};
                    startPos = bounds[0];
                    view.select(startPos, bounds[1] - startPos);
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
        long addr_ = BorderStateHelper.applyEditRange(view, inRange, startPos);

        // When the result is an object address holding JalsaLio content, that object is opened for
        // editing and selected.
        if (DocumentModel.kindOf(addr_) == 5) {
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

	
	public static List getFullCellInfo(DocumentView view) {
		DocumentModel model = view.getModel();
		long pos = view.getSelection().getDot();
		if (CellMergeUtil.getObjectAt(view.getModel(), pos) != null)
		{
			ISolidObject shape = CellMergeUtil.getObjectAt(view.getModel(), pos);
			if (shape != null)
				pos = CellMergeUtil.getAnchor(model, shape);
		}
		List infoList = buildCellInfo(view, pos);
		AttributeHolder attr = model.getAttributes();
		CharFormat cf = model.getLeafAt(pos).getAttributes();
		short[] charStyle = cf.toAttributes(model);
		short[] paraStyle = model.getParagraphElement(pos).getFormat().toAttributes(model);
		infoList.add(8, attr.getHorizontalAlignment(model.getParagraphElement(pos).getFormat()));
		infoList.add(9, attr.getSpaceBefore(paraStyle));
		infoList.add(10, attr.getLeftIndent(paraStyle));
		infoList.add(11, attr.getRightIndent(paraStyle));
		infoList.add(12, attr.getSpaceAfter(paraStyle));
		infoList.add(13, attr.getFirstLineIndent(paraStyle));
		infoList.add(14, attr.getHangingIndent(paraStyle));
		infoList.add(15, attr.getLineRule(model));
		infoList.add(16, attr.getLineSpacing(paraStyle));
		boolean hasBorder = attr.findAttribute(cf, 144) >= 0;
		if (hasBorder) {
			hasBorder = checkBorderLines(model, view.getSelection().getDot(), true);
		}
		infoList.add(17, hasBorder);
		return infoList;
	}
	public static List getDefaultCellInfo(DocumentView view) {
		return buildCellInfo(view, -1L);
	}
	private static List buildCellInfo(DocumentView view, long pos) {
		DocumentModel cellRange = view.getModel();
		Vector infoList = new Vector(18);
		AttributeHolder attr = cellRange.getAttributes();
		CharFormat cf;
		short[] charStyle;
		if (pos == -1) {
			pos = view.getSelectionEnd();
			if (CellMergeUtil.getObjectAt(view.getModel(), pos) != null)
			{
				ISolidObject shape = CellMergeUtil.getObjectAt(view.getModel(), pos);
				if (shape != null)
					pos = CellMergeUtil.getAnchor(cellRange, shape);
			}
		}

		// positions in this band are resolved through the view instead of the model
		if (pos >= 1152921504606846976L && pos < 3458764513820540928L) {
			cf = AttributeUtils.getObjectLeaf(view, pos).getAttributes();
		} else {
			cf = cellRange.getLeafAt(pos).getAttributes();
		}

		charStyle = cf.toAttributes(cellRange);
		ColumnCellAttr columnCell = attr.getColumnAttr(cf);
		int fillColor = AttributeUtils.getPositionType(pos);
		if (fillColor != 1 && fillColor != 2) {
		  fillColor = hasBorders(cellRange, pos) ? -1 : -2;
	    }
		int borderType = getBorderType(cellRange, pos, Math.abs(fillColor) == 1);
		
		infoList.add(0, attr.getTextFlow(charStyle) == 0 ? 1 : 0);
		infoList.add(1, fillColor);
		infoList.add(2, columnCell);
		infoList.add(3, 1);
		infoList.add(4, true);
		infoList.add(5, view.getAppWindow().getSettings().mode != 0);
		infoList.add(6, view.getAppWindow().getSettings().mode != 0);
		infoList.add(7, borderType);
		return infoList;
	}
	public static boolean hasBorders(DocumentModel model, long pos) {
	    return checkBorderLines(model, pos, false);
	}
	public static boolean checkBorderLines(DocumentModel model, long pos, boolean withFooters) {
		int index = model.getSectionIndex(pos);
		int firstCount = 0;
		int lastCount = 0;
		for (int i = 0; i <= 1; i++) {
			long firstParaIdx = DocumentUtil.getHeaderFooterId(model, index, i, 102);
			DocElement headerPara = model.getHeader(firstParaIdx);
			long start = headerPara.getStart(model);
			long end = headerPara.getEnd(model);
			AttributeHolder attr = model.getAttributes();
			while (start < end) {
				headerPara = model.getParagraphAt(start);
				if (headerPara == null) {
					break;
				}

				if ((attr.getBorder(headerPara)) != null) {
					if (BorderInspector.isVisible(model, headerPara, true)) {
						firstCount++;
					}
				}
				start += headerPara.getLength(model);
			}
			if (withFooters) {
				DocElement footerPara = model.getFooter(DocumentUtil.getHeaderFooterId(model, index, i, 103));
				long start2 = footerPara.getStart(model);
				long end2 = footerPara.getEnd(model);
				while (start2 < end2) {
					footerPara = model.getParagraphAt(start2);
					if (footerPara == null) {
						break;
					}

					if ((attr.getBorder(footerPara)) != null) {
						if (BorderInspector.isVisible(model, footerPara, true)) {
							lastCount++;
						}
					}
					start2 += footerPara.getLength(model);
				}
			}
		}
		return firstCount == 2 || lastCount == 2;
	}
	public static int getBorderType(DocumentModel model, long pos, boolean inside) {
		int index = model.getSectionIndex(pos);
		int borderType = -1;
		for (int i = 0; i <= 2; i++) {
			long firstParaIdx = DocumentUtil.getHeaderFooterId(model, index, i, inside ? 102 : 103);
			DocElement cellEl = inside ? model.getHeader(firstParaIdx) : model.getFooter(firstParaIdx);
			AttributeHolder attr = model.getAttributes();
			long start = cellEl.getStart(model);
			long end = cellEl.getEnd(model);
			DocElement el = null;
			while (start < end) {
				el = model.getParagraphAt(start);
				if (el == null) {
					break;
				}

				if ((attr.getBorder(el)) != null) {
					if (BorderInspector.isVisible(model, el, true)) {
						BorderLine line = attr.getBorderLine(el);
						if (line != null) {
							int lineType = line.getType();
							if (lineType == 2147483646) {
								borderType = 0;
								break;
							} else if (lineType == 2147483645) {
								borderType = 2;
								break;
							} else if (lineType == 2147483644) {
								borderType = 1;
								break;
							} else if (lineType == 2147483643) {
								borderType = 3;
								break;
							} else if (lineType == 2147483642) {
								borderType = 4;
								break;
							} else {
								borderType = -1;
								break;
							}
						}
					}
				}
				start += el.getLength(model);
			}
		}
		if (borderType < 0) {
			borderType = 2;
		}
		return borderType;
	}
	public static void applyBorderSelection(DocumentView view, Object attrs, long pos, long end) {
		DocumentModel model = view.getModel();
		SectionRange sect = new SectionRange();
		AttributeHolder attr = model.getAttributes();
		List attrVec = (List) attrs;
		ColumnCellAttr cell = (ColumnCellAttr) attrVec.get(2);
		attr.setColumnAttr(sect, cell);
		long start = AttributeUtils.lastPosition;
		long column = start != -1 && view.getAppWindow().getSettings().mode != -1 ? AttributeUtils.lastPosition : pos;
		AttributeHolder campositeAttr = view.getModel().getAttributes();
		boolean allBold = campositeAttr.isProtected(view.getModel().getLeafAt(column).getAttributes());
		attr.setProtected(sect, !cell.isEmpty());
		DocElement cellEls[] = DocumentUtil.getParagraphs(model, column, end);
		for (int i = 0; cellEls != null && i < cellEls.length; i++) {
			model.applyParagraphAttributes(cellEls[i].getStart(model), 1, sect);
		}
		if (!allBold && !cell.isEmpty() && view.getMediator() != null) {
			ISolidObject[] objs = view.getMediator().getSelectedObjects();
			if (objs != null && objs.length == 1) {
				int layoutType = objs[0].getLayoutType();
				if (layoutType == 6) {
					int objType = objs[0].getObjectType();
					if (objType == 0 || objType == 2) {
						view.getMediator().deSelectAll();
						view.getSelection().setDot(column);
						view.getSelection().setDot(column);
					}
				}
			}
		}
	}
	public static List getFieldStrings(DocumentView view) {
		FieldStringTable fst = (FieldStringTable)view.getModel().getComponent(8);
		List strs = new ArrayList();
		strs.add(fst.getFieldNames());
		strs.add(fst.getFieldCodes());
		strs.add(fst.getFieldFormats());
		return strs;
	}
	public static long findStringPosition(DocumentView view, String code) {
		long startPos = view.getSelectionStart();
		long endPos = view.getSelectionEnd();
		DocumentModel model = view.getModel();
		if(startPos != endPos) {
			view.removeText(startPos, endPos - startPos);
		}

		FieldStringTable fst =(FieldStringTable)model.getComponent(8);
		return fst.insertField(code, startPos);
	}
	public static void insertSymbol(DocumentView view, String font, String symbol, boolean textMark)
	{
		view.beginEdit();
		long pos = view.getSelectionStart();
		long endp = view.getSelectionEnd();
		TextInserter.insertSymbol(view, font, symbol, pos, endp, textMark);
		if (AppContext.isCollaborating(view))
		    CommandNotifier.notifySymbol(view, font, symbol, textMark);
		view.getSelection().setDot(pos + symbol.length());

		AttributeUtils.refreshView(view);
		view.setUndoLabel("\u63d2\u5165\u7b26\u53f7");
		view.endEdit();
		if (view instanceof BaseCellEditor)
			((BaseCellEditor)view).getActionRecorder().record(27, font, symbol, textMark);
		if (textMark)
		{
			SectionRange inherits = (SectionRange)view.getInputAttributes();
			inherits.removeAttribute(107);
			inherits.removeAttribute(106);
			inherits.removeAttribute(109);
		}
	}
	public static void insertSymbolAt(DocumentView view, long pos, String font, String symbol, boolean textMark)
	{
		TextInserter.insertSymbol(view, font, symbol, pos, pos, textMark);
		if (AppContext.isCollaborating(view))
			CommandNotifier.notifySymbol(view, font, symbol, textMark);
		view.getSelection().setDot(pos + symbol.length());
		view.endEdit();
		if (textMark)
		{
			SectionRange inherits = (SectionRange)view.getInputAttributes();
			inherits.removeAttribute(107);
			inherits.removeAttribute(106);
			inherits.removeAttribute(109);
		}
	}
	public static Object getCommonAttributes(DocumentView view)
	{
		return captureCommonAttributes(view,
				view.getSelection().getMark(),
				view.getSelection().getDot());
	}
	public static boolean applyDefaultAttributes(DocumentView view, Object attributeValue) {
		Vector charVector = (Vector) attributeValue;
		return applyDefault(view, attributeValue, view.getSelection().getMark(), view.getSelection().getDot(), BaseCommand.combineFlags((Integer) charVector.get(5), (Integer) charVector.get(6)));
	}
	public static void applySelectionState(DocumentView view, Object param) {
		Vector paramVec = (Vector) param;
		int kind = ((Integer)paramVec.get(1)).intValue();
		int bufferType = ((Integer)paramVec.get(2)).intValue();
		CharFormat bufferAttr = view.getInputAttributes();

		insertAtSelection(view, view.getSelectionRanges(), kind, bufferType, bufferAttr);

		boolean previewFlag = view instanceof BaseCellEditor && ((BaseCellEditor)view).isPreviewing();
		if(previewFlag) {
			DocumentModel doc = view.getModel();
			SelectionPreview pre = ((BaseCellEditor)view).getPreview();
			ArrayList tempList = pre.getIndices();
			if(tempList.size() > 2 && kind != 2) {
				ArrayList componentList = new ArrayList();
				componentList.add(PreviewKind.COMMAND);
				int width = 23;
				componentList.add(width);
				ArrayList flagList = new ArrayList();
				flagList.add(kind);
				flagList.add(bufferType);
				componentList.add(flagList);
				long startPos = doc.getPositionMap().getOffset((Integer)tempList.get(0));
				long endPos = doc.getPositionMap().getOffset((Integer)tempList.get(1));
				long[] segs = {startPos, endPos};
				SymbolInsertHelper.INSTANCE.setActive(true);
				flagList.add(SymbolInsertHelper.INSTANCE.collectRanges(view, segs));
				try {
					ClipboardBridge.send(doc.getHandle(), 0, componentList, 0);
				} finally {
					ClipboardBridge.send(doc.getHandle(), 1, null, 0);
				}
				startPos = view.getSelectionStart();
				pre.setRange(startPos, startPos);
			}
		}
	}
	public static void insertAtSelection(DocumentView view, long[] ranges, int kind, int flags, CharFormat bufferAttr) {
		view.beginEdit();
		if (AppContext.isLocked(view.getDocument(), view.getSelection().getMark())) {
			view.endEdit();
			return;
		}
		DocumentModel model = view.getModel();
		long end = ranges[2];
		long col = ranges[3];
		long pos = end;
		if (SelectionAdjuster.isInRegion(view, pos) && kind != 2) {
			if (kind == 0) {
				TableBlock header = ParagraphLocator.findTable(pos, model);
				long paraPos = header.getLineAt(pos, model).getStart(model);
				long next = header.getBoundary(model, paraPos, true);
				TextTools.prepareInsert(view, next, false);
				model.insertBreak(next, bufferAttr, kind, flags);
				pos = next + 1;
			} else if (kind == 1) {
				pos = view.insertBreakAtCaret(1);
			} else if (flags == 0 || flags == 2 || flags == 3 || flags == 1) {
				TableBlock header = ParagraphLocator.findTable(pos, model);
				long paraPos = header.getLineAt(pos, model).getStart(model);

				TableBlock header2 = ParagraphLocator.findTable(paraPos, model);
				
				paraPos = header2 != null && paraPos != header2.getStart() ? ParagraphLocator.findTable(paraPos, model).getBoundary(model, paraPos, false) :
						(header2 != null && header2.getParent() != null) ? ParagraphLocator.findTable(paraPos, model).getStart() : paraPos;

				TextTools.prepareInsert(view, paraPos, false);
				model.insertBreak(paraPos, bufferAttr, kind, flags);
				pos = paraPos + 1;
			}
			view.endEdit();
			view.getSelection().moveDot(pos, false);
			return;
		}
		if (kind != 0 && kind != 1) {
			if (kind != 2 && end == col) {
				pos = FontUtils.adjustInsertPosition(view, pos);
				col = pos;
			}
		} else if ((pos != model.getParagraphAt(pos).getStart(model)) && 
				! AttributeUtils.isParagraphEnd(view.getText(pos - 1, 1).charAt(0))) {
			if (end == col) {
				pos = FontUtils.adjustInsertPosition(view, pos);
				col = pos;	
			}
			
			view.insertText(pos, "\n", bufferAttr);
			pos++;
		}
		SectionRange section = null;
		int regionType = SelectionAdjuster.getRegionType(view);
		
		long shift = 0;
		boolean flagBit = SelectionAdjuster.isRegionSelected(view);
		if (flagBit
				&& (regionType == 2 || regionType == 4) && kind == 2) {
			shift = ParagraphLocator.findTable(pos, model).getRowAt(pos, model).getEnd(model) - pos;
		} else if (!flagBit && kind != 3) {
			shift = col - pos;
		}

		view.removeText(pos, shift);

		TextTools.prepareInsert(view, pos, false);
		view.getSelection().setDot(pos);
		if (AppContext.isCollaborating(view) == false)
			bufferAttr = view.getInputAttributes();
		model.insertBreak(pos, bufferAttr, kind, flags);

		boolean complete = true;
		if (kind == 0) {
			if (model.getSectionCount() > 0) {
				complete = model.getAttributes().isComplete(model.getSectionAttributes(model.getSectionIndex(pos)));
			}
			if (!complete) {
				view.insertText(pos + 1, "\n", bufferAttr);
				section = new SectionRange();
				model.getAttributes().setPageBreak(section, false);
				model.applyAttributes(pos, 1, section);
			}
		}
		view.endEdit();
		if (!complete) {
			view.getSelection().moveDot(pos + 2, false);
		} else {
			view.getSelection().moveDot(pos + 1, false);
		}
		view.getMediator().deSelectAll();
		
		if (AppContext.isCollaborating(view))
			CommandNotifier.notifyBreak(view, kind, flags);
	}
	public static Vector getFormatChoices(DocumentView view) {
		AppWindow app = view.getAppWindow();
		Vector cellAttrVec = new Vector(4);
		cellAttrVec.add(0, Integer.valueOf(getInputFormatCode(view)));
		cellAttrVec.add(1, app.getResources().getArrayValue(0, 36, 1));
		cellAttrVec.add(2, app.getResources().getArrayValue(0, 36, 0));
		return cellAttrVec;
	}
	public static int getInputFormatCode(DocumentView view) {
		if (view == null) {
			return 1;
		}
		SectionRange st = (SectionRange)view.getInputAttributes();
		DocumentModel model = view.getModel();
		boolean fullWidth = false;
		if (BorderUtil.hasAttr(st, 106)) {
			String fontName = model.getAttributes().getFontName(st);
			fullWidth = FontFileParseKit.isCJKFont(fontName);
		} else {
			String text = null;
			long startPos = view.getSelectionStart();
			long endPos = view.getSelectionEnd();
			if(startPos == endPos) {
				DocElement docEl = DocumentUtil.getParagraphElement(model, startPos);
				if(docEl == null || docEl.getStart(model) == startPos) {
					text = view.getText(startPos, 1);
				} else {
					text = view.getText(startPos - 1, 1);
				}
				
			} else {
				text = view.getText(startPos, endPos - startPos);
			}
			if (startPos == endPos && text != null &&
			      (text.equals("\n") || text.equals("\r") || text.equals(String.valueOf('\u0008')) ||
			              (AttributeUtils.isCellEnd(view, startPos) && text.equals(String.valueOf('\u0007')))))
			{
				fullWidth = true;
			}
			else
			{
				fullWidth = text == null ? false : CharWidthUtil.isFullWidth(text.charAt(0), true);
			}
		}
		return fullWidth ? -1 : -2;
	}
	public static String[] getNumberFormats(DocumentView view, int state) {
		AppWindow app = view.getAppWindow();
		boolean loadMatched = app.getLanguageSupport().isSupported(app.getResources().getLanguage());
		return getFormatStrings(state, loadMatched);
	}
	public static String[] getFormatStrings(int state, boolean loadMatched) {
		String[] formatStrings = BaseCommand.getFormatPatterns(state);
		double num = DoubleFormatter.getSample(loadMatched);
		String[] strings = new String[formatStrings.length];
		for(int i= 0; i < formatStrings.length; i++) {
			strings[i] = app.editor.TextMatcher.formatNumber(num, formatStrings[i]);
		}
		return strings;
	}
	public static Vector getDateFormatInfo(DocumentView view, int choice) {
		boolean fullWidth;
		SectionRange st = (SectionRange)view.getInputAttributes();
		AppWindow app = view.getAppWindow();
		DocumentModel model = view.getModel();
		if (BorderUtil.hasAttr(st, 106)) {
			String fontName = model.getAttributes().getFontName(st);
			fullWidth = FontFileParseKit.isCJKFont(fontName);
		} else {
			String text = view.getText((long) view.getSelectionStart() - 1, 1);
			if(text == null) {
				text = view.getText((long) view.getSelectionStart(), 1);
			}
			if (text != null && (text.equals("\n") || text.equals("\r")))
			{
				fullWidth = true;
			}
			else
			{
				fullWidth = text == null ? false : CharWidthUtil.isFullWidth(text.charAt(0), false);
			}
		}

		int input_method = fullWidth ? -1 : -2;

		Object dateFormat = null;
		boolean timeFormats = choice == 1;
		switch (input_method) {
		case -2:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 2);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 3);
			}
			break;
		case -1:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 4);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 5);
			}
			break;
		case 0:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 2);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 3);
			}
			break;
		case 1:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 4);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 5);
			}
			break;
		case 2:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 6);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 7);
			}
			break;
		case 3:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 8);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 9);
			}
			break;
		case 4:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 10);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 11);
			}
			break;
		case 5:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 12);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 13);
			}
			break;
		case 6:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 14);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 15);
			}
			break;
		case 7:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 16);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 17);
			}
			break;
		default:
			break;
		}

		String dateFormatString;
		if (dateFormat != null && dateFormat instanceof String) {
			dateFormatString = (String) dateFormat;
		} else if (!timeFormats) {
			dateFormatString = "M/d/yyyy";
		} else {
			dateFormatString = "HH:mm";
		}

		Vector dateFormatInfo = new Vector(5);
		dateFormatInfo.add(0, Integer.valueOf(input_method));
		dateFormatInfo.add(1, Boolean.valueOf(true));
		dateFormatInfo.add(2, dateFormatString);
		dateFormatInfo.add(3, Boolean.valueOf(false));
		dateFormatInfo.add(4, Integer.valueOf(choice));
		return dateFormatInfo;
	}
    /**
     * Returns the date and time format pair stored for the given category, or the
     * default pair for an unknown category.
     */
    public static String[] getDateTimeFormats(DocumentView docView, int category) {
        // Entries stay null when a setting is missing or is not a String. The fallback pair is
        // used only for a category outside 0 to 7.
        String[] formats = new String[2];

        switch (category) {
            // Category c reads settings keys 2 + 2c and 3 + 2c under (0, 36). For example,
            // category 3 reads keys 8 and 9.
            case 0:
                Object result = docView.getAppWindow().getSettings().getValue(0, 36, 2);
                if (result != null && result instanceof String) {
                    formats[0] = (String) result;
                }
                result = docView.getAppWindow().getSettings().getValue(0, 36, 3);
                if (result != null && result instanceof String) {
                    formats[1] = (String) result;
                }
                break;

            case 1:
                result = docView.getAppWindow().getSettings().getValue(0, 36, 4);
                if (result != null && result instanceof String) {
                    formats[0] = (String) result;
                }
                result = docView.getAppWindow().getSettings().getValue(0, 36, 5);
                if (result != null && result instanceof String) {
                    formats[1] = (String) result;
                }
                break;

            case 2:
                result = docView.getAppWindow().getSettings().getValue(0, 36, 6);
                if (result != null && result instanceof String) {
                    formats[0] = (String) result;
                }
                result = docView.getAppWindow().getSettings().getValue(0, 36, 7);
                if (result != null && result instanceof String) {
                    formats[1] = (String) result;
                }
                break;

            case 3:
                result = docView.getAppWindow().getSettings().getValue(0, 36, 8);
                if (result != null && result instanceof String) {
                    formats[0] = (String) result;
                }
                result = docView.getAppWindow().getSettings().getValue(0, 36, 9);
                if (result != null && result instanceof String) {
                    formats[1] = (String) result;
                }
                break;

            case 4:
                result = docView.getAppWindow().getSettings().getValue(0, 36, 10);
                if (result != null && result instanceof String) {
                    formats[0] = (String) result;
                }
                result = docView.getAppWindow().getSettings().getValue(0, 36, 11);
                if (result != null && (result instanceof String)) {
                    formats[1] = (String) result;
                }
                break;

            case 5:
                result = docView.getAppWindow().getSettings().getValue(0, 36, 12);
                if (result != null && result instanceof String) {
                    formats[0] = (String) result;
                }
                result = docView.getAppWindow().getSettings().getValue(0, 36, 13);
                if (result != null && (result instanceof String)) {
                    formats[1] = (String) result;
                }
                break;

            case 6:
                result = docView.getAppWindow().getSettings().getValue(0, 36, 14);
                if (result != null && result instanceof String) {
                    formats[0] = (String) result;
                }
                result = docView.getAppWindow().getSettings().getValue(0, 36, 15);
                if (result != null && (result instanceof String)) {
                    formats[1] = (String) result;
                }
                break;

            case 7:
                result = docView.getAppWindow().getSettings().getValue(0, 36, 16);
                if (result != null && result instanceof String) {
                    formats[0] = (String) result;
                }
                result = docView.getAppWindow().getSettings().getValue(0, 36, 17);
                if (result != null && (result instanceof String)) {
                    formats[1] = (String) result;
                }
                break;

            default:
                formats[0] = "M/d/yyyy";
                formats[1] = "HH:mm";
                break;
        }

        return formats;
    }
  // --- case / range style detection ------------------------------------

  /**
   * Detects the letter case style of the current selection.
   */
    public static int detectCaseStyle(DocumentView docView) {
        return classifyCaseOfRange(docView, docView.getSelectionStart(), docView.getSelectionEnd());
    }
  /**
   * Classifies the letter case of the text between start and end. A collapsed range
   * is widened to the word at the caret. Returns -1 when there is no text and 5 when
   * the text starts with a non-ASCII character.
   */
    public static int classifyCaseOfRange(DocumentView docView, long start, long end) {
        DocumentModel model = docView.getDocument();

        String text = null;
        ISolidObject[] selected = null;

        boolean caretInsideObject = false;
        IShapeMediator mediator = docView.getAppWindow().getShapeMediator();
        if (mediator != null) {
            selected = mediator.getSelectedObjectsAndComment(2);
            caretInsideObject = selected != null && selected.length > 0 && !selected[0].isEditing();
        }

        long initialStart = start;
        // A collapsed range is widened to the word around the caret. When a text object is
        // selected but not being edited, the range is taken as it is.
        if (start == end && !caretInsideObject) {
            start = AttributeUtils.getWordStart(docView, start);
            long nL = model.getParaStart(initialStart);
            end = AttributeUtils.getWordEnd(docView, end);
            text = model.getText(start, end - start);
            int tlen = text.length();

            if (selected != null && selected.length > 0 && selected[0].getWpCommentResvionType() == -1) {
                JalsaLioContent solid = (JalsaLioContent) selected[0].getDataByPointer();
                // This skips past the first 0x07 character in the text object. Word adjustments
                // are then not allowed to move back before that point.
                nL = nL + (solid.getText().indexOf(0x07) + 1);
            }

            char ch = text.charAt(tlen - 1);
            // When the word ends in a line break and does not start the paragraph, the break is
            // dropped. The start is then moved back over the previous word.
            if ((ch == '\n' || ch == '\r') && start > nL) {
                end--;
                long pos = start;
                start = AttributeUtils.getWordStart(docView, start - 1);
                String prevText = model.getText(start, pos - start);
                ch = prevText.charAt(prevText.length() - 1);
                if (ch == '\n' || ch == '\r') {
                    pos = AttributeUtils.getWordEnd(docView, start);
                    if (pos > model.getParaStart(initialStart)) {
                        start = pos - 1;
                    }
                } else if (prevText.charAt(0) == ' ' && start > model.getParaStart(initialStart)) {
                    start = AttributeUtils.getWordStart(docView, start - 1);
                }

                if (ParagraphLocator.isParagraphStart(start, model)) {
                    start = AttributeUtils.getWordEnd(docView, start);
                }
            }

            if (text.trim().length() <= 0 && (text.charAt(tlen - 1) != '\n' && text.charAt(tlen - 1) != '\r')) {
                if (end < FontUtils.getTextEnd(model, end)) {
                    end = AttributeUtils.getWordEnd(docView, end);
                }
            }

            text = model.getText(start, end - start);
            // When the range was collapsed, this moves the document selection to the widened word.
            // Callers see the selection change as a side effect of classifying.
            docView.getCaret().setMark(start);
            docView.getCaret().moveDot(end);
        }

        if (model.getStartMark(start) != null && model.getEndMark(start) != null) {
            if (end > start) {
                text = model.getText(start, end - start);
            }
        }

        int caseStyle = -1;
        if (text != null && text.length() > 0) {
            char firstChar = text.charAt(0);
            // Any first character above '~' (0x7e) ends classification early with 5, so the rest
            // of the text is not scanned.
            if (firstChar > 0x007e) {
                caseStyle = 5;
                return caseStyle;
            } else {
                boolean startsUpper = false;
                boolean startsLower = false;
                boolean startsOther = false;
                boolean sentenceStart = false;
                boolean hasUpper = false;
                boolean hasLower = false;
                boolean hasOther = false;
                boolean hasNonAscii = false;
                boolean hasExcOrQ = false;
                boolean hasSentSplit = false;
                boolean hasSentSplitLower = false;

                if (firstChar >= 'A' && firstChar <= 'Z') {
                    startsUpper = true;
                    if (isSentenceBoundary(start, firstChar, false, model)) {
                        sentenceStart = true;
                    }
                } else if (firstChar >= 'a' && firstChar <= 'z') {
                    startsLower = true;
                    if (isSentenceBoundary(start, firstChar, false, model)) {
                        sentenceStart = true;
                    }
                } else if (firstChar > 0x0008 && firstChar != ' ') {
                    startsOther = true;
                    if (isSentenceBoundary(start, firstChar, false, model)) {
                        if (firstChar == '!' || firstChar == '?') {
                            sentenceStart = true;
                        }
                    }
                }

                // The checks below run in order and the first match stops the scan. Reordering
                // them changes the result for mixed text. For example, "Ab,c" reaches hasUpper,
                // hasOther and hasLower only at index 3, and then yields 1 because it starts
                // upper.
                for (int i = 1; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch >= 'A' && ch <= 'Z') {
                        hasUpper = true;
                    } else if (ch >= 'a' && ch <= 'z') {
                        hasLower = true;
                    } else if (ch > 0x007e) {
                        hasNonAscii = true;
                    } else if (ch > 0x0008 && ch != ' ') {
                        hasOther = true;
                    }

                    if (ch == '!' || ch == '?') {
                        hasExcOrQ = true;
                    }

                    if (isSentenceBoundary(start + i, ch, true, model)) {
                        hasSentSplit = true;
                        char z = model.getChar(start + i + 1);
                        // A sentence split counts as lowercase only after '!' or '?' has been
                        // seen, or after ". ". The spaces after the split are skipped before the
                        // next letter is tested.
                        if (hasExcOrQ || (ch == '.' && z == ' ')) {
                            long j = start + i + 1;
                            while (z == ' ') {
                                j++;
                                z = model.getChar(j);
                            }
                            if (z >= 'a' && z <= 'z') {
                                hasSentSplitLower = true;
                            }
                        }
                    }

                    if (hasUpper && hasNonAscii && hasLower) {
                        caseStyle = 2;
                        break;
                    }
                    if (startsLower && sentenceStart && hasSentSplit) {
                        caseStyle = 0;
                        break;
                    }
                    if (startsOther && sentenceStart && hasLower) {
                        caseStyle = 0;
                        break;
                    }
                    if (hasSentSplit && hasSentSplitLower && (!startsUpper || !sentenceStart)) {
                        caseStyle = 0;
                        break;
                    }
                    if (hasUpper && hasOther && hasLower) {
                        caseStyle = startsUpper ? 1 : 3;
                        break;
                    }

                    if ((startsUpper && hasNonAscii && hasLower) || (startsLower && hasNonAscii && hasUpper)) {
                        caseStyle = 2;
                        break;
                    }
                    if (startsUpper && hasOther && hasLower) {
                        caseStyle = 3;
                        break;
                    }
                    if (startsLower && hasOther && hasUpper) {
                        caseStyle = 1;
                        break;
                    }
                    if (startsUpper && hasLower) {
                        caseStyle = hasUpper ? 3 : 2;
                        break;
                    }
                    if (startsLower && hasUpper || (startsOther && hasUpper)) {
                        caseStyle = 1;
                        break;
                    }
                    if (startsOther && hasLower) {
                        caseStyle = 3;
                        break;
                    }
                }

                // The end of the text was reached without a decisive mix. The result is then
                // picked from the start flags and the kinds of characters that were seen.
                if (caseStyle == -1) {
                    if (startsUpper && !hasLower && !hasOther && !hasNonAscii) {
                        caseStyle = 1;
                    } else if (startsLower && !hasUpper && !hasOther && !hasNonAscii) {
                        caseStyle = 3;
                    } else if (startsOther && !hasUpper && !hasLower && !hasNonAscii) {
                        caseStyle = 2;
                    } else if (startsUpper && (hasNonAscii || hasOther)) {
                        caseStyle = 1;
                    } else {
                        caseStyle = 3;
                    }
                }
            }
        }
        return caseStyle;
    }
    /**
     * Checks whether the character at the position ends a sentence (isMiddle true) or
     * starts one (isMiddle false).
     */
    private static boolean isSentenceBoundary(long position, char currentChar, boolean isMiddle, DocumentModel model) {
        // The position is treated as a sentence end. Running past the paragraph end always counts
        // as a boundary.
        if (isMiddle) {
            if (position + 1 > model.getParaEnd(position)) {
                return true;
            }
            char nextChar = model.getChar(position + 1);
            // '!' or '?' (ASCII or full-width) ends a sentence unless another terminator follows.
            // So in "?!" only the last mark counts.
            if ((currentChar == '!' || currentChar == '?' || currentChar == '\uff01' || currentChar == '\uff1f')
                    && (nextChar != '!' && nextChar != '?' && nextChar != '.'
                    && nextChar != '\uff01' && nextChar != '\uff1f'
                    && nextChar != '\u3002' && nextChar != '\uff0e')) {
                return true;
            }

            if ((currentChar == '.' && nextChar == ' ') || (currentChar == '\u3002') || (currentChar == '\uff0e')) {
                return true;
            }

            // Commas, semicolons, colons and quotes count as a boundary only when nothing but
            // spaces lies between them and a line break or the paragraph end.
            if (currentChar == ',' || currentChar == ';' || currentChar == ':'
                    || currentChar == '\u2018' || currentChar == '\u2019'
                    || currentChar == '\u201c' || currentChar == '\u201d'
                    || currentChar == '\uff0c' || currentChar == '\uff1b'
                    || currentChar == '\uff1a' || currentChar == '\''
                    || currentChar == '\"') {
                int offset = 1;
                while (nextChar == ' ') {
                    offset++;
                    if (position + offset > model.getParaEnd(position)) {
                        return true;
                    }
                    nextChar = model.getChar(position + offset);
                }
                if (nextChar == '\n' || nextChar == '\r') {
                    return true;
                }
            }
        } else {
            // The position is treated as a sentence start. The first character of a paragraph
            // always qualifies.
            if (position - 1 < model.getParaStart(position)) {
                return true;
            }
            char prevChar = model.getChar(position - 1);

            if (currentChar == '!' || currentChar == '?' || currentChar == '\uff01' || currentChar == '\uff1f') {
                return true;
            }

            if ((currentChar == '.' && model.getChar(position + 1) == ' ')
                    || (currentChar == '\u3002') || (currentChar == '\uff0e')) {
                return true;
            }

            if (prevChar == '\n' || prevChar == '\r') {
                return true;
            }

            if (prevChar == ' ') {
                // This skips back over a run of spaces. Reaching the paragraph start before a
                // non-space counts as a boundary.
                int offset = 2;
                if (position - offset < model.getParaStart(position)) {
                    return true;
                }
                prevChar = model.getChar(position - offset);
                while (prevChar == ' ') {
                    offset++;
                    if (position - offset < model.getParaStart(position)) {
                        return true;
                    }
                    prevChar = model.getChar(position - offset);
                }

                if (prevChar == '\n' || prevChar == '\r' || prevChar == '.'
                        || currentChar == '\uff0e' || currentChar == '\u3002'
                        || currentChar == '!' || currentChar == '?'
                        || currentChar == '\uff01' || currentChar == '\uff1f') {
                    return true;
                }
            }
        }
        return false;
    }
  /**
   * Collects drop-cap settings at the caret: [0] whether the section count is above one,
   * [1] the text attributes, [2] drop-cap type, [3] drop-cap line count, [4] right level,
   * [5] whether a drop-cap object was found, [6] uniform attribute type, [7] selection type.
   */
    public static List getDropCapInfo(DocumentView docView) {
        Vector vector = new Vector();
        // Reading starts from the lower end of the selection, moved to the start of its paragraph.
        long pos = docView.getCaret().getDot() >= docView.getCaret().getMark() ? docView.getCaret().getMark() : docView.getCaret().getDot();
        pos = docView.getDocument().getParagraph(pos).getStartOffset(docView.getDocument());
        // Vector.add(index, value) accepts an index only up to the current size. Entries 0 to 7
        // must therefore be added in this order.
        vector.add(0, docView.getDocument().getAttributeHolder().getColumns(docView.getDocument().getSection(pos), (byte) 0).length > 1);
        ISolidObject selObj = null;
        if (docView.getMediator().getSelectedObjects(0) == null) {
            if (AttributeUtils.getPositionType(pos) == 0) {
                selObj = CellMergeUtil.getObjectAt(docView.getDocument(), pos);
                ISolidObject tempObj = selObj;
                // This scans forward for an object of type 28. When none is found, the first
                // object at the paragraph start is kept instead.
                while (selObj != null && selObj.getObjectType() != 28) {
                    selObj = CellMergeUtil.getObjectAt(docView.getDocument(), ++pos);
                }
                if (selObj == null) {
                    selObj = tempObj;
                }
            } else if (AttributeUtils.getPositionType(pos) == 5) {
                selObj = CellMergeUtil.getObjectAt(docView.getDocument(), pos);
            }
        } else {
            selObj = docView.getMediator().getSelectedObjects(0)[0];
        }
        if (selObj != null && selObj.getObjectType() == 28) {
            JalsaLioContent sobj = (JalsaLioContent) (selObj.getDataByPointer());
            DocumentModel model = sobj.getView().getDocument();
            AttributeHolder attrAuth = model.getAttributeHolder();
            long pos1 = sobj.getStart();
            if (CharClass.isAsian(model.getElement(pos1).getText().charAt(0))) {
                vector.add(1, attrAuth.getAsianTextAttributes(model.getElement(pos1).getAttributes(), model.getParagraph(0).getAttributes()));
            } else {
                vector.add(1, attrAuth.getTextAttributes(model.getElement(pos1).getAttributes(), model.getParagraph(0).getAttributes()));
            }
            vector.add(2, Integer.valueOf(selObj.getDropcapType()));
            vector.add(3, Integer.valueOf(selObj.getDropcapLineNum()));
            vector.add(4, Float.valueOf(selObj.getLevelRight()));
            vector.add(5, Boolean.valueOf(true));
            vector.add(6, Integer.valueOf(getUniformAttributeType(docView)));
            vector.add(7, Integer.valueOf(AttributeUtils.getSelectionType(docView)));
            return vector;
        }
        DocumentModel model = docView.getDocument();
        Segment cret = new Segment(model.getText(pos, model.getParagraph(pos).getLength(model)).toCharArray(), 0, model.getText(pos, model.getParagraph(pos).getLength(model)).length());
        if (cret != null && CharClass.isAsian(cret.first())) {
            vector.add(1, model.getAttributeHolder().getAsianTextAttributes(model.getElement(pos).getAttributes(), model.getParagraph(pos).getAttributes()));
        } else {
            vector.add(1, model.getAttributeHolder().getTextAttributes(model.getElement(pos).getAttributes(), model.getParagraph(pos).getAttributes()));
        }
        // No drop-cap object was found, so fixed defaults are reported: type 0, 3 lines, right
        // level 0.0, and found false.
        vector.add(2, Integer.valueOf(0)); //type
        vector.add(3, Integer.valueOf(3)); //linenum
        vector.add(4, Float.valueOf(0.0f));
        vector.add(5, Boolean.valueOf(false));
        vector.add(6, Integer.valueOf(getUniformAttributeType(docView)));
        vector.add(7, Integer.valueOf(AttributeUtils.getSelectionType(docView)));
        return vector;
    }
    /**
     * Returns the attribute type shared by all paragraphs in the selection, or -1 when
     * they differ or there is no view.
     */
    public static int getUniformAttributeType(DocumentView view) {
        if (view == null) {
            return -1;
        }
        DocumentModel model = view.getDocument();
        AttributeHolder attrSource = model.getAttributeHolder();
        long[] selIntervals = view.getSelectionRanges();

        int attrType = 0;

        // With no selected ranges, only the caret paragraph is checked. The result is then only 0
        // or 1, never -1.
        if (selIntervals == null) {
            if (attrSource.getAttributeType(model.getParagraph(view.getCaret().getDot())) == 0) {
                attrType = 0;
            } else {
                attrType = 1;
            }
            return attrType;
        }

        DocElement paragraph = model.getParagraph(selIntervals[2]);

        if (paragraph != null) {
            attrType = attrSource.getAttributeType(paragraph.getAttributes());
        }

        long ss;
        long se;

        // The loop walks each selected range paragraph by paragraph, stepping to each paragraph's
        // end offset. It stops at the first paragraph whose type differs from the first one.
        for (int i = 1; i <= selIntervals[0]; i++) {
            ss = selIntervals[2 * i];
            se = selIntervals[2 * i + 1];

            while (attrType != -1) {
                if (ss < se) {
                    paragraph = model.getParagraph(ss);

                    // A null paragraph stops the walk of this range but keeps the type found so
                    // far.
                    if (paragraph == null) {
                        break;
                    }
                    if (attrType != attrSource.getAttributeType(paragraph.getAttributes())) {
                        attrType = -1;
                    }

                    ss = paragraph.getEndOffset(model);
                } else {
                    break;
                }
            }

            if (attrType == -1) {
                return attrType;
            }

            paragraph = model.getParagraph(ss);
        }
        return attrType;
    }
	/**
	 * Applies the attribute value to the given ranges, joining touching ranges first.
	 * @param view document view
	 * @param intervals range
	 * @param attr attribute value
	 */
	public static void applyRangeStyle(DocumentView view, long[] intervals, short attr){
		if(intervals != null && intervals.length > 0){
			// The merge rewrites the caller's array in place. The zeroed and joined pairs are what
			// applyAttributes receives below.
			mergeAdjacentRanges(view, intervals, attr);
		}

		AttributeHolder attrSource = view.getDocument().getAttributeHolder();
		SectionRange holder = new SectionRange();
		attrSource.setAttributeType(holder, attr);
		view.applyParagraphAttributes(intervals, holder);
	}
	/**
	 * Joins ranges that touch each other and applies the attribute, scaled by the
	 * number of joins, to each joined range.
	 */
	public static void mergeAdjacentRanges(DocumentView view, long[] intervals, short attr)
	{
		int rangeCount = (int) intervals[0]; //number of ranges
		DocumentModel model = view.getDocument();

		if(model == null)
			return;

		int lf, rt;
		int ln = 0;

		for (int i = 1; i <= rangeCount; i++) {
			lf = 2 * i;
			rt = lf + 1;

			long start = intervals[lf];
			long end = intervals[rt];

			int count = 0;
			//join later ranges that touch [start, end]
			for (int j = i+1; j <= rangeCount; j++) {
				int lf2 = 2 * j;
				int rt2 = lf2 + 1;
				long laterStart = intervals[lf2];

				// This case is a later range that ends where this one starts. The later range
				// takes over this range's end.
				if (start == intervals[rt2]) {      //start== rt2
					intervals[lf] = 0;
					intervals[rt] = 0;

					intervals[rt2] = end;
					// Only the last matching later range is remembered. After the inner loop, that
					// range is the one that is applied and cleared.
					ln = lf2;

					count ++;
				}
				else if (end == laterStart) {        //end = lf2
					intervals[lf] = 0;
					intervals[rt] = 0;

					intervals[lf2] = start;
					ln = lf2;
					count ++;
				}
			}

			if(count != 0){
				long mergedStart = intervals[ln];
				long mergedEnd = intervals[ln + 1];
				intervals[ln] = 0;
				intervals[ln + 1] = 0;

				((MarkHelper) model.getHandler(21)).applyRange(view, mergedStart, mergedEnd, null, (short) (count * attr), 2);
			}
		}
	}
	/**
	 * Collects the text attributes of the selected text boxes, or of the selected text
	 * when no text box is selected.
	 */
	public static AttributeList getTextBoxAttributes(AppWindow frame) {
		IShapeMediator shapeMediator = frame.getShapeMediator();
		// A null result means there is no shape mediator.
		if(shapeMediator == null)
			return null;

		DocumentView view = AppContext.getActiveView(frame);
		if (view != null)
			view.commitInput();
		ISolidObject[] selection = TransformUtil.filterObjects(shapeMediator.getSelectedObjects(2));
		AttributeList commonHolder = null;
		// The text-box path is used only when the mediator reports a nonzero text-box state.
		// Otherwise the attributes come from the view's selected ranges.
		if(selection != null && shapeMediator.getTextBoxState() != 0)
		{
			int k = 0;
			AttributeList currentHolder = null;
			commonHolder = new AttributeList();
			// The first object that yields attributes seeds commonHolder and stops the loop with k
			// at its index. When no object breaks the loop, k ends at selection.length and the
			// merge loop below does nothing.
			for (k = 0; k < selection.length; k++) {
				if(selection[k].isComposite()){
					currentHolder = (AttributeList) getCompositeAttributes(selection[k]);
					if (currentHolder != null) {
						commonHolder = currentHolder;
						break;
					}
				}else {
					SolidContentInterface solid = selection[k].getDataByPointer();
					if(solid instanceof JalsaLioContent){
						JalsaLioContent textBox = (JalsaLioContent) solid;
						currentHolder = getRunAttributes(textBox);
						commonHolder = currentHolder;
						break;
					}else{
						JComponent com = shapeMediator.getView().getComponent();
						if(com instanceof DocumentView){
							DocumentModel model = ((DocumentView) com).getDocument();
							// A non-group object whose content is not a text box returns at once,
							// with the character and paragraph attributes at its anchor offset in
							// the hosting document.
							long pos = CellMergeUtil.getAnchor(model, selection[k]);
							CharFormat cf = model.getElement(pos).getAttributes();
							currentHolder = commonHolder == null ? new AttributeList() : commonHolder;
							return fillCellStyle(model, currentHolder, cf, model.getParagraph(pos).getAttributes());
						}
					}
				}
			}

			if(commonHolder == null)
				commonHolder = new AttributeList();

			// The merge starts again at k, the object that seeded commonHolder. Every later group
			// or text box is then merged into the common list.
			for (int i = k; i < selection.length; i++) {
				if(selection[i].isComposite()){
					currentHolder = (AttributeList) getCompositeAttributes(selection[i]);
					if (currentHolder != null) {
						commonHolder.merge(currentHolder);
					}
				}
				else {
					SolidContentInterface solid = selection[i].getDataByPointer();
					if (solid instanceof JalsaLioContent) {
						JalsaLioContent textBox = (JalsaLioContent) solid;
						commonHolder.merge(getRunAttributes(textBox));
					}
				}
			}

		} else {
			if (view != null) {
				long[] intervals = view.getSelectionRanges();
				commonHolder = collectRangeStyles(view, intervals);

			}
		}
		return commonHolder;
	}
	/**
	 * Returns null when no child of the group holds a text box. Otherwise it returns the merged
	 * run attributes of all text-box children.
	 */
	private static Object getCompositeAttributes(Object composite) {
		AttributeList commonHolder = new AttributeList();
		ISolidObject group = (ISolidObject)composite;
		ISolidObject[] objects = group.getObjects();
		if(objects == null)
			return null;

		int lastIndex = 0;
		boolean hasText = false;
		for (int i = 0; i < objects.length; i++) {
			lastIndex = i;
			SolidContentInterface solid = objects[i].getDataByPointer();
			if(solid instanceof JalsaLioContent){
				commonHolder = getRunAttributes((JalsaLioContent)solid);
				hasText = true;
				break;
			}
		}

		// The merge pass starts at the first text-box child, which is read a second time.
		if(lastIndex != objects.length){
			for (int i = lastIndex; i < objects.length; i++) {
				SolidContentInterface solid = objects[i].getDataByPointer();
				if(solid instanceof JalsaLioContent){
					AttributeList holder = getRunAttributes((JalsaLioContent)solid);
					commonHolder.merge(holder);
					hasText = true;
				}
			}
		}

		if(!hasText)
			return null;

		return commonHolder;
	}
	private static AttributeList getRunAttributes(JalsaLioContent textBox){
		AttributeList commonHolder = new AttributeList();
		long selStart = textBox.getSelectionStart();
		long selEnd = textBox.getSelectionEnd();
		// -1 from either end means the text box has no selection, so an empty list is returned.
		if (selStart != -1 && selEnd != -1) {
			// This builds a single range in the layout used by collectRangeStyles: count at [0],
			// bounds at [2] and [3], and [1] unused.
			long[] intervals = new long[4];
			intervals[0] = 1;
			int lf = 2, rt = 3;
			intervals[lf] = selStart;
			intervals[rt] = selEnd;
			commonHolder = collectRangeStyles(textBox.getView(), intervals);
		}
		return commonHolder;
	}

	/**
	 * Collects the styles of the given ranges. ranges[0] holds the number of ranges,
	 * followed from index 2 on by start and end offset pairs.
	 */
	public static AttributeList collectRangeStyles(DocumentView view, long[] ranges) {
		AttributeList styles = new AttributeList();
		DocumentModel document = view.getDocument();
		DocumentModel model = document.getDocumentModel();
		// A null array or a single range whose start equals its end is read at one offset, and the
		// range loop below is skipped. Index 1 of the array is never read by this method.
		if (ranges == null || ranges[0] == 1L && ranges[2] == ranges[3]) {
			long offset;
			if (ranges == null) {
				TextSelection caret = view.getCaret();
				offset = caret.getOffset();
			} else {
				offset = ranges[2];
			}

			// A collapsed selection reads the character format through the view's attribute
			// source. The fallback below reads the document's character element instead.
			CharFormat charFormat = view.getCharFormat(offset);
			CharFormat paragraphFormat = document.getParagraphElement(offset).getAttributes();
			styles = fillCellStyle(model, styles, charFormat, paragraphFormat);
			return styles;
		}

		// This stays 1 until some element passes the skip check.
		int nothingCollected = 1;
		boolean first = true;

		// Range i occupies indexes 2*i and 2*i+1, so the array needs at least 2*ranges[0]+2
		// entries. For example, {2, x, 0, 5, 10, 12} gives the ranges 0..5 and 10..12.
		for(int rangeIndex = 1; (long)rangeIndex <= ranges[0]; ++rangeIndex) {
			long start = ranges[2 * rangeIndex];
			long end = ranges[2 * rangeIndex + 1];
			long limit = FontUtils.getRangeEnd(document, start);
			ElementCursor cursor = document.getElementCursor(start);

			// The walk stops at whichever comes first: the range end, the limit from FontUtils, or
			// the last element.
			while(cursor != null && cursor.getStart() < end && cursor.getStart() < limit) {
				DocElement docElement = cursor.getElement();
				// The length runs from the element's own start to the range end or element end,
				// whichever is smaller. For example, an element 3..20 with a range end of 10 gives
				// 7.
				int length = (int)(Math.min(end, cursor.getEnd()) - cursor.getStart());
				if (!AttributeUtils.isSkippable(view, docElement, length)) {
					nothingCollected = 0;
					CharFormat elementFormat;
					// The first element that is not skipped fills the list. Every later one is
					// merged against it, so the order of these calls matters.
					if (first) {
						elementFormat = docElement.getAttributes();
						CharFormat paragraphFormat = document.getParagraphElement(cursor.getStart()).getAttributes();
						styles = fillCellStyle(model, styles, elementFormat, paragraphFormat);
						first = false;
					} else {
						elementFormat = docElement.getAttributes();
						CharFormat paragraphFormat = document.getParagraphElement(cursor.getStart()).getAttributes();
						styles = mergeCellStyle(model, styles, elementFormat, paragraphFormat);
					}
				}

				cursor = cursor.next();
			}
		}

		// This fallback runs when every element was skipped or the walk found none, including when
		// ranges[0] is 0. With exactly one range it reads at that range's start; otherwise it
		// reads at the caret.
		if (nothingCollected != 0) {
			long offset;
			if (ranges[0] == 1L) {
				offset = ranges[2];
			} else {
				long caretOffset = view.getCaretOffset();
				offset = caretOffset;
			}

			CharFormat charFormat = document.getElement(offset).getAttributes();
			CharFormat paragraphFormat = document.getParagraphElement(offset).getAttributes();
			styles = fillCellStyle(model, styles, charFormat, paragraphFormat);
		}

		return styles;
	}
	/**
	 * Writes one element's fill, shadow, reflection, glow and line settings into the given list
	 * and returns that same list. The parent format is used only for the fill type pair and
	 * inherited colors.
	 */
	public static AttributeList fillCellStyle(DocumentModel model, AttributeList styles, CharFormat format, CharFormat parentFormat) {
		int fillType = MainFrame.getIntAttrPair(model, format, parentFormat);
		// A negative fill type is stored as -1 here, and the branch below may replace it.
		styles.setFillType(fillType >= 0 ? fillType : -1);
		if (fillType > 0) {
			if (fillType == 1) {
				Color color = MainFrame.getColorAttr(model, format);
				float transparency = MainFrame.getFloatAttr(model, format);
				int themeIndex = MainFrame.getIntAttrB(model, format);
				styles.setSolidColor(color);
				styles.setThemeColorIndex(themeIndex);
				styles.setSolidTransparency(transparency);
			} else if (fillType == 2) {
				int gradientType = MainFrame.getIntAttrC(model, format);
				int gradientStyle = MainFrame.getIntAttrD(model, format);
				float angle = MainFrame.getFloatAttrB(model, format);
				int[] colorValues = MainFrame.getIntArrayAttr(model, format);
				Color[] colors = null;
				if (colorValues != null && colorValues.length > 0) {
					colors = new Color[colorValues.length];
					int index = 0;

					// colors stays null when the source array is null or empty.
					for(int count = colorValues.length; index < count; ++index) {
						colors[index] = ListBuilder.toColor(colorValues[index]);
					}
				}

				float[] stops = MainFrame.getFloatArrayAttr(model, format);
				float[] alphas = MainFrame.getFloatArrayAttrB(model, format);
				float[] params = MainFrame.getFloatArrayAttrC(model, format);
				styles.setGradientType(gradientType);
				styles.setGradientStyle(gradientStyle);
				styles.setGradientAngle(angle);
				styles.setGradientColors(colors);
				styles.setGradientStops(stops);
				styles.setGradientAlphas(alphas);
				styles.setGradientParams(params);
			} else if (fillType == 3) {
				int rawIndex = MainFrame.getIntAttrE(model, format);
				int textureIndex = rawIndex;
				// The negative raw value is kept in rawIndex because the path decision below still
				// depends on it.
				if (textureIndex < 0) {
					textureIndex = 0;
				}

				int pictureMode = MainFrame.getIntAttrF(model, format);
				int pictureAlignment = MainFrame.getIntAttrG(model, format);
				float left = MainFrame.getFloatAttrC(model, format);
				float top = MainFrame.getFloatAttrD(model, format);
				float right = MainFrame.getFloatAttrE(model, format);
				float bottom = MainFrame.getFloatAttrF(model, format);
				// The flip value is truncated to a byte.
				byte flip = (byte)MainFrame.getIntAttrH(model, format);
				int effect = MainFrame.getIntAttrI(model, format);
				String path = null;
				// A path is read only when the raw index is negative or the index is 32 or more.
				// For example, raw -1 stores index 0 and reads a path, raw 5 stores 5 with a null
				// path, and raw 40 stores 40 and reads a path.
				if (textureIndex >= 32 || rawIndex < 0) {
					path = MainFrame.getImagePathAttr(model, format);
				}

				styles.setTextureIndex(textureIndex);
				styles.setPictureMode(pictureMode);
				styles.setPictureAlignment(pictureAlignment);
				styles.setPictureLeft(left);
				styles.setPictureTop(top);
				styles.setPictureRight(right);
				styles.setPictureBottom(bottom);
				styles.setPictureFlip(flip);
				styles.setPictureEffect(effect);
				styles.setPicturePath(path);
			} else if (fillType == 4) {
				int patternType = MainFrame.getIntAttrJ(model, format);
				Color foreground = MainFrame.getColorAttrB(model, format);
				Color background = MainFrame.getColorAttrC(model, format);
				int foregroundIndex = MainFrame.getIntAttrK(model, format);
				int backgroundIndex = MainFrame.getIntAttrL(model, format);
				styles.setPatternType(patternType);
				styles.setPatternForeground(foreground);
				styles.setPatternForegroundIndex(foregroundIndex);
				styles.setPatternBackground(background);
				styles.setPatternBackgroundIndex(backgroundIndex);
			}
		} else if (fillType != 0) {
			styles.setFillType(1);
			boolean themed = AppContext.supportsThemeColors(model.getAppType());
			Color color = null;
			int themeIndex = -1;
			if (themed) {
				color = model.getColor(format);
				themeIndex = model.getThemeIndex(format);
				// Theme indexes outside 0..11 count as none (-1). For example, 12 becomes -1 and
				// 11 is kept.
				themeIndex = themeIndex >= 0 && themeIndex <= 11 ? themeIndex : -1;
				// With neither an own color nor a theme index, the paragraph's style decides. If
				// it holds -7, its theme index is used, or the inherited color if that index is
				// out of range. If it holds -303, the inherited color is used. Otherwise the
				// inherited theme index is tried, then the inherited color. With no style or no
				// style data, the inherited color is used.
				if (themeIndex == -1 && color == null) {
					int styleIndex = model.getStyleIndex(parentFormat);
					if (styleIndex >= 0) {
						short[] styleData = model.getStyleData(styleIndex);
						if (styleData != null) {
							int index;
							if (BorderUtil.containsStyle(styleData, -7)) {
								index = model.getStyleThemeIndex(styleData, -7);
								themeIndex = index >= 0 && index <= 11 ? index : -1;
								if (themeIndex == -1) {
									color = model.getInheritedColor(format, parentFormat);
								}
							} else if (BorderUtil.containsStyle(styleData, -303)) {
								color = model.getInheritedColor(format, parentFormat);
							} else {
								index = model.getInheritedThemeIndex(format, parentFormat);
								themeIndex = index >= 0 && index <= 11 ? index : -1;
								if (themeIndex == -1) {
									color = model.getInheritedColor(format, parentFormat);
								}
							}
						} else {
							color = model.getInheritedColor(format, parentFormat);
						}
					} else {
						color = model.getInheritedColor(format, parentFormat);
					}
				}
			} else {
				color = model.getInheritedColor(format, parentFormat);
			}

			styles.setSolidColor(color);
			styles.setThemeColorIndex(themeIndex);
			// This derived solid fill always reports zero transparency.
			styles.setSolidTransparency(0.0F);
		}

		int shadowType = ShadowAttributes.getType(model, format);
		// A negative shadow type is stored as 0, and its details are read only for positive types.
		shadowType = shadowType >= 0 ? shadowType : 0;
		styles.setShadowType(shadowType);
		if (shadowType > 0) {
			Color shadowColor = ShadowAttributes.getColor(model, format);
			int shadowStyle = ShadowAttributes.getStyle(model, format);
			float transparency = ShadowAttributes.getTransparency(model, format);
			float blur = ShadowAttributes.getBlur(model, format);
			// Negative blur, and the distance below, are raised to 0. For example, -2.5 becomes 0.
			blur = blur < 0.0F ? 0.0F : blur;
			float angle = ShadowAttributes.getAngle(model, format);
			float size = ShadowAttributes.getSize(model, format);
			float scaleX = ShadowAttributes.getScaleX(model, format);
			float scaleY = ShadowAttributes.getScaleY(model, format);
			float skewX = ShadowAttributes.getSkewX(model, format);
			float skewY = ShadowAttributes.getSkewY(model, format);
			float distance = ShadowAttributes.getDistance(model, format);
			distance = distance < 0.0F ? 0.0F : distance;
			int alignment = ShadowAttributes.getAlignment(model, format);
			styles.setShadowColor(shadowColor);
			styles.setShadowStyle(shadowStyle);
			styles.setShadowTransparency(transparency);
			styles.setShadowBlur(blur);
			styles.setShadowAngle(angle);
			styles.setShadowSize(size);
			styles.setShadowDistance(distance);
			styles.setShadowScaleX(scaleX);
			styles.setShadowScaleY(scaleY);
			styles.setShadowSkewX(skewX);
			styles.setShadowSkewY(skewY);
			styles.setShadowAlignment(alignment);
		}

		int reflectionType = EffectAttributes.getReflectionType(model, format);
		// The reflection type is stored as read. Any nonzero value, negative included, loads the
		// details.
		styles.setReflectionType(reflectionType);
		if (reflectionType != 0) {
			int reflectionStyle = EffectAttributes.getReflectionStyle(model, format);
			float reflectionTransparency = EffectAttributes.getReflectionTransparency(model, format);
			float reflectionSize = EffectAttributes.getReflectionSize(model, format);
			float reflectionDistance = EffectAttributes.getReflectionDistance(model, format);
			styles.setReflectionStyle(reflectionStyle);
			styles.setReflectionDistance(reflectionDistance);
			styles.setReflectionTransparency(reflectionTransparency);
			styles.setReflectionSize(reflectionSize);
		}

		int glowType = EffectAttributes.getGlowType(model, format);
		styles.setGlowType(glowType);
		if (glowType != 0) {
			float glowSize = EffectAttributes.getGlowSize(model, format);
			Color glowColor = EffectAttributes.getGlowColor(model, format);
			int glowStyle = EffectAttributes.getGlowStyle(model, format);
			int glowTransparency = EffectAttributes.getGlowTransparency(model, format);
			styles.setGlowSize(glowSize);
			styles.setGlowColor(glowColor);
			styles.setGlowStyle(glowStyle);
			styles.setGlowTransparency(glowTransparency);
		}

		int lineFillType = MainFrame.getIntAttrM(model, format);
		// A negative line fill type is stored as 0, and only positive types load line colors.
		styles.setLineFillType(lineFillType >= 0 ? lineFillType : 0);
		if (lineFillType > 0) {
			if (lineFillType == 1) {
				styles.setLineColor(MainFrame.getColorAttrE(model, format));
				styles.setLineThemeIndex(MainFrame.getIntAttrN(model, format));
				// The line transparency is truncated to an int, so 0.75 is stored as 0.
				styles.setLineTransparency((int)MainFrame.getFloatAttrH(model, format));
			} else {
				int gradientType = MainFrame.getIntAttrO(model, format);
				int gradientStyle = MainFrame.getIntAttrP(model, format);
				float angle = MainFrame.getFloatAttrI(model, format);
				Color[] colors = null;
				int[] colorValues = MainFrame.getIntArrayAttrB(model, format);
				if (colorValues != null && colorValues.length > 0) {
					colors = new Color[colorValues.length];
					int index = 0;

					for(int count = colorValues.length; index < count; ++index) {
						colors[index] = ListBuilder.toColor(colorValues[index]);
					}
				}

				float[] stops = MainFrame.getFloatArrayAttrD(model, format);
				float[] alphas = MainFrame.getFloatArrayAttrE(model, format);
				float[] params = MainFrame.getFloatArrayAttrF(model, format);
				styles.setLineGradientType(gradientType);
				styles.setLineGradientStyle(gradientStyle);
				styles.setLineGradientAngle(angle);
				styles.setLineGradientColors(colors);
				styles.setLineGradientStops(stops);
				styles.setLineGradientAlphas(alphas);
				styles.setLineGradientParams(params);
			}
		}

		float lineWidth = MainFrame.getFloatAttrJ(model, format);
		// A negative width is stored as -1, and the line style, dash, cap and join are then left
		// unset.
		styles.setLineWidth(lineWidth >= 0.0F ? lineWidth : -1.0F);
		if (lineWidth >= 0.0F) {
			int lineStyle = MainFrame.getIntAttrQ(model, format);
			int lineDash = MainFrame.getIntAttrR(model, format);
			int lineCap = MainFrame.getIntAttrS(model, format);
			int lineJoin = MainFrame.getIntAttrT(model, format);
			styles.setLineStyle(lineStyle);
			styles.setLineDash(lineDash);
			styles.setLineCap(lineCap);
			styles.setLineJoin(lineJoin);
		}

		// Marks the list as filled from a format rather than left at its defaults.
		styles.setDefault(false);
		return styles;
	}
	/**
	 * Compares the styles of another element with the collected ones and marks every
	 * value that differs as mixed.
	 */
	public static AttributeList mergeCellStyle(DocumentModel model, AttributeList styles, CharFormat format, CharFormat parentFormat) {
		Color currentColor = null;
		int themeIndex = -1;
		float currentFloat = -1.0F;
		int currentInt = -1;
		float currentFillFloat = -1.0F;
		int type = styles.getFillType();
		int fillType = MainFrame.getIntAttrPair(model, format, parentFormat);
		// a solid fill next to a fill type of -1 does not count as different
		if (type != -1 && type != fillType && (type != 1 || fillType != -1)) {
			styles.setFillType(-1);
		}

		// The type is re-read so the detail comparisons run only while the collected fill type
		// still agrees.
		type = styles.getFillType();
		if (type > 0) {
			if (type == 1) {
				currentColor = styles.getSolidColor();
				Color color = MainFrame.getColorAttr(model, format);
				boolean themed = AppContext.supportsThemeColors(model.getAppType());
				themeIndex = MainFrame.getIntAttrB(model, format);
				// An element with fill type -1 is resolved by the same theme and inherited-color
				// chain that fillCellStyle uses for a negative type. Without it, the comparison
				// would be against a different color than the one stored. When themes are not
				// supported, the color read above is kept.
				if (fillType == -1 && themed) {
					color = null;
					themeIndex = -1;
					if (themed) {
						color = model.getColor(format);
						themeIndex = model.getThemeIndex(format);
						themeIndex = themeIndex >= 0 && themeIndex <= 11 ? themeIndex : -1;
						if (themeIndex == -1 && color == null) {
							int styleIndex = model.getStyleIndex(parentFormat);
							if (styleIndex >= 0) {
								short[] styleData = model.getStyleData(styleIndex);
								if (styleData != null) {
									int index;
									if (BorderUtil.containsStyle(styleData, -7)) {
										index = model.getStyleThemeIndex(styleData, -7);
										themeIndex = index >= 0 && index <= 11 ? index : -1;
										if (themeIndex == -1) {
											color = model.getInheritedColor(format, parentFormat);
										}
									} else if (BorderUtil.containsStyle(styleData, -303)) {
										color = model.getInheritedColor(format, parentFormat);
									} else {
										index = model.getInheritedThemeIndex(format, parentFormat);
										themeIndex = index >= 0 && index <= 11 ? index : -1;
										if (themeIndex == -1) {
											color = model.getInheritedColor(format, parentFormat);
										}
									}
								} else {
									color = model.getInheritedColor(format, parentFormat);
								}
							} else {
								color = model.getInheritedColor(format, parentFormat);
							}
						}
					} else {
						color = model.getInheritedColor(format, parentFormat);
					}
				}

				// A null and a non-null color count as different, and two nulls count as equal. A
				// difference clears the stored color and sets the mixed flag.
				if (currentColor != null) {
					if (!currentColor.equals(color)) {
						styles.setSolidColor((Color)null);
						styles.setSolidColorMixed(true);
					}
				} else if (currentColor == null && color != null) {
					styles.setSolidColor((Color)null);
					styles.setSolidColorMixed(true);
				}

				// A matching theme index clears the mixed flag, even if the plain colors compared
				// unequal just above. A differing index sets the stored index to -1 and marks the
				// color mixed.
				currentInt = styles.getThemeColorIndex();
				if (currentInt != -1) {
					if (currentInt != themeIndex) {
						styles.setThemeColorIndex(-1);
						styles.setSolidColorMixed(true);
					} else if (styles.isSolidColorMixed()) {
						styles.setSolidColorMixed(false);
					}
				}

				currentFillFloat = styles.getSolidTransparency();
				// -1 marks a mixed solid transparency.
				if (currentFillFloat != -1.0F) {
					float transparency = MainFrame.getFloatAttr(model, format);
					if (currentFillFloat != transparency) {
						styles.setSolidTransparency(-1.0F);
					}
				}
			} else if (type == 2) {
				int storedValue = styles.getGradientType();
				if (storedValue != -1) {
					int gradientType = MainFrame.getIntAttrC(model, format);
					if (storedValue != gradientType) {
						styles.setGradientType(-1);
					}
				}

				storedValue = styles.getGradientStyle();
				if (storedValue != -1) {
					int gradientStyle = MainFrame.getIntAttrD(model, format);
					if (storedValue != gradientStyle) {
						styles.setGradientStyle(-1);
					}
				}

				float storedAngle = styles.getGradientAngle();
				if (storedAngle != -1.0F) {
					float angle = MainFrame.getFloatAttrB(model, format);
					if (storedAngle != angle) {
						styles.setGradientAngle(-1.0F);
					}
				}

				boolean mixed = false;
				float[] storedParams = styles.getGradientParams();
				float[] params = MainFrame.getFloatArrayAttrC(model, format);
				if (!styles.sameFloats(storedParams, params)) {
					styles.setGradientParams((float[])null);
					mixed = true;
				}

				Color[] storedColors = styles.getGradientColors();
				Color[] colors = null;
				int[] colorValues = MainFrame.getIntArrayAttr(model, format);
				colors = toColorArray(colorValues, colors);
				if (!styles.sameColors(storedColors, colors)) {
					styles.setGradientColors((Color[])null);
					mixed = true;
				}

				float[] storedStops = styles.getGradientStops();
				float[] stops = MainFrame.getFloatArrayAttr(model, format);
				if (!styles.sameFloats(storedStops, stops)) {
					styles.setGradientStops((float[])null);
					mixed = true;
				}

				float[] storedAlphas = styles.getGradientAlphas();
				float[] alphas = MainFrame.getFloatArrayAttrB(model, format);
				if (!styles.sameFloats(storedAlphas, alphas)) {
					styles.setGradientAlphas((float[])null);
					mixed = true;
				}

				// The flag reflects only this element's comparison of params, colors, stops and
				// alphas, and it overwrites any earlier value.
				styles.setGradientMixed(mixed);
			} else if (type == 3) {
				int storedInt = styles.getTextureIndex();
				int readInt = MainFrame.getIntAttrE(model, format);
				// -2 marks a mixed texture index; every other picture value uses -1.
				if (storedInt != -2 && storedInt != readInt) {
					styles.setTextureIndex(-2);
				}

				storedInt = styles.getPictureMode();
				readInt = MainFrame.getIntAttrF(model, format);
				if (storedInt != -1 && storedInt != readInt) {
					styles.setPictureMode(-1);
				}

				storedInt = styles.getPictureAlignment();
				readInt = MainFrame.getIntAttrG(model, format);
				if (storedInt != -1 && storedInt != readInt) {
					styles.setPictureAlignment(-1);
				}

				float storedFloat = styles.getPictureLeft();
				float readFloat = MainFrame.getFloatAttrC(model, format);
				if (storedFloat != -1.0F && storedFloat != readFloat) {
					styles.setPictureLeft(-1.0F);
				}

				storedFloat = styles.getPictureTop();
				readFloat = MainFrame.getFloatAttrD(model, format);
				if (storedFloat != -1.0F && storedFloat != readFloat) {
					styles.setPictureTop(-1.0F);
				}

				storedFloat = styles.getPictureRight();
				readFloat = MainFrame.getFloatAttrE(model, format);
				if (storedFloat != -1.0F && storedFloat != readFloat) {
					styles.setPictureRight(-1.0F);
				}

				storedFloat = styles.getPictureBottom();
				readFloat = MainFrame.getFloatAttrF(model, format);
				if (storedFloat != -1.0F && storedFloat != readFloat) {
					styles.setPictureBottom(-1.0F);
				}

				byte storedFlip = styles.getPictureFlip();
				if (storedFlip != -1 && storedFlip != MainFrame.getIntAttrH(model, format)) {
					styles.setPictureFlip((byte)-1);
				}

				storedInt = styles.getPictureEffect();
				if (storedInt != -1 && storedInt != MainFrame.getIntAttrI(model, format)) {
					styles.setPictureEffect(-1);
				}

				String storedPath = styles.getPicturePath();
				String path = MainFrame.getImagePathAttr(model, format);
				// A path difference in either direction clears the stored path. No separate mixed
				// flag is set for it.
				if (storedPath != null && !storedPath.equals(path)) {
					styles.setPicturePath((String)null);
				} else if (storedPath == null && path != null) {
					styles.setPicturePath((String)null);
				}
			} else if (type == 4) {
				int storedPattern = styles.getPatternType();
				if (storedPattern != -1 && storedPattern != MainFrame.getIntAttrJ(model, format)) {
					styles.setPatternType(-1);
				}

				Color storedColor = styles.getPatternForeground();
				Color readColor = MainFrame.getColorAttrB(model, format);
				if (storedColor != null && !storedColor.equals(readColor)) {
					styles.setPatternForeground((Color)null);
				} else if (storedColor == null && readColor != null) {
					styles.setPatternForeground((Color)null);
				}

				storedColor = styles.getPatternBackground();
				readColor = MainFrame.getColorAttrC(model, format);
				if (storedColor != null && !storedColor.equals(readColor)) {
					styles.setPatternBackground((Color)null);
				} else if (storedColor == null && readColor != null) {
					styles.setPatternBackground((Color)null);
				}
			}
		}

		type = styles.getShadowType();
		// -1 marks a mixed shadow type. The details are compared only while the type is still
		// positive.
		if (type != -1) {
			type = ShadowAttributes.getType(model, format);
			if (styles.getShadowType() != type) {
				styles.setShadowType(-1);
			}
		}

		if (styles.getShadowType() > 0) {
			Color storedShadowColor = styles.getShadowColor();
			Color shadowColor = ShadowAttributes.getColor(model, format);
			if (storedShadowColor != null && !storedShadowColor.equals(shadowColor)) {
				styles.setShadowColor((Color)null);
			} else if (storedShadowColor == null && shadowColor != null) {
				styles.setShadowColor((Color)null);
			}

			currentFloat = styles.getShadowTransparency();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getTransparency(model, format);
				if (currentFloat != value) {
					styles.setShadowTransparency(-1.0F);
				}
			}

			currentFloat = styles.getShadowBlur();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getBlur(model, format);
				if (currentFloat != value) {
					styles.setShadowBlur(-1.0F);
				}
			}

			currentFloat = styles.getShadowAngle();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getAngle(model, format);
				if (currentFloat != value) {
					styles.setShadowAngle(-1.0F);
				}
			}

			currentFloat = styles.getShadowSize();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getSize(model, format);
				if (currentFloat != value) {
					styles.setShadowSize(-1.0F);
				}
			}

			currentFloat = styles.getShadowDistance();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getDistance(model, format);
				if (currentFloat != value) {
					styles.setShadowDistance(-1.0F);
				}
			}

			currentFloat = styles.getShadowScaleX();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getScaleX(model, format);
				if (currentFloat != value) {
					styles.setShadowScaleX(-1.0F);
				}
			}

			currentFloat = styles.getShadowScaleY();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getScaleY(model, format);
				if (currentFloat != value) {
					styles.setShadowScaleY(-1.0F);
				}
			}

			currentFloat = styles.getShadowSkewX();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getSkewX(model, format);
				if (currentFloat != value) {
					styles.setShadowSkewX(-1.0F);
				}
			}

			currentFloat = styles.getShadowSkewY();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getSkewY(model, format);
				if (currentFloat != value) {
					styles.setShadowSkewY(-1.0F);
				}
			}

			currentFloat = styles.getShadowAlignment();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getAlignment(model, format);
				if (currentFloat != value) {
					styles.setShadowAlignment(-1);
				}
			}
		}

		type = styles.getReflectionType();
		// -2 marks a mixed reflection type, and once set it is never compared again. Because -2 is
		// nonzero, the detail comparisons below still run for a mixed type.
		if (type != -2) {
			type = EffectAttributes.getReflectionType(model, format);
			if (type != styles.getReflectionType()) {
				styles.setReflectionType(-2);
			}
		}

		if (styles.getReflectionType() != 0) {
			currentFloat = styles.getReflectionStyle();
			if (currentFloat != -1.0F) {
				float value = EffectAttributes.getReflectionStyle(model, format);
				if (currentFloat != value) {
					styles.setReflectionStyle(-1);
				}
			}

			currentFloat = styles.getReflectionDistance();
			if (currentFloat != -1.0F) {
				float value = EffectAttributes.getReflectionDistance(model, format);
				if (currentFloat != value) {
					styles.setReflectionDistance(-1.0F);
				}
			}

			currentFloat = styles.getReflectionTransparency();
			if (currentFloat != -1.0F) {
				float value = EffectAttributes.getReflectionTransparency(model, format);
				if (currentFloat != value) {
					styles.setReflectionTransparency(-1.0F);
				}
			}

			currentFloat = styles.getReflectionSize();
			if (currentFloat != -1.0F) {
				float value = EffectAttributes.getReflectionSize(model, format);
				if (currentFloat != value) {
					styles.setReflectionSize(-1.0F);
				}
			}
		}

		type = styles.getGlowType();
		// -2 marks a mixed glow type. As with reflection, a mixed type is nonzero, so size, color
		// and transparency are still compared.
		if (type != -2) {
			type = EffectAttributes.getGlowType(model, format);
			if (type != styles.getGlowType()) {
				styles.setGlowType(-2);
			}
		}

		if (styles.getGlowType() != 0) {
			currentFloat = styles.getGlowSize();
			if (currentFloat != -1.0F) {
				float value = EffectAttributes.getGlowSize(model, format);
				if (currentFloat != value) {
					styles.setGlowSize(-1.0F);
				}
			}

			Color storedGlowColor = styles.getGlowColor();
			Color glowColor = EffectAttributes.getGlowColor(model, format);
			if (storedGlowColor != null && !storedGlowColor.equals(glowColor)) {
				styles.setGlowColor((Color)null);
			} else if (storedGlowColor == null && glowColor != null) {
				styles.setGlowColor((Color)null);
			}

			currentFloat = styles.getGlowTransparency();
			if (currentFloat != -1.0F) {
				float value = EffectAttributes.getGlowTransparency(model, format);
				if (currentFloat != value) {
					styles.setGlowTransparency(-1);
				}
			}
		}

		type = styles.getLineFillType();
		// -1 marks a mixed line fill type. Type 1 compares a solid line, and any other positive
		// type compares a line gradient.
		if (type != -1) {
			type = MainFrame.getIntAttrM(model, format);
			if (type != styles.getLineFillType()) {
				styles.setLineFillType(-1);
			}
		}

		type = styles.getLineFillType();
		if (type > 0) {
			if (type == 1) {
				Color storedLineColor = styles.getLineColor();
				Color lineColor = MainFrame.getColorAttrE(model, format);
				if (storedLineColor != null && !storedLineColor.equals(lineColor)) {
					styles.setLineColor((Color)null);
				} else if (storedLineColor == null && lineColor != null) {
					styles.setLineColor((Color)null);
				}

				currentInt = styles.getLineTransparency();
				if (currentInt != -1) {
					if (currentInt != (int) MainFrame.getFloatAttrH(model, format)) {
						styles.setLineTransparency(-1);
					}
				}
			} else {
				boolean mixed = false;
				currentInt = styles.getLineGradientType();
				if (currentInt != -1 && currentInt != MainFrame.getIntAttrO(model, format)) {
					styles.setLineGradientType(-1);
				}

				currentInt = styles.getLineGradientStyle();
				if (currentInt != -1 && currentInt != MainFrame.getIntAttrP(model, format)) {
					styles.setLineGradientStyle(-1);
				}

				currentFillFloat = styles.getLineGradientAngle();
				if (currentFillFloat != -1.0F) {
					float angle = MainFrame.getFloatAttrI(model, format);
					if (currentFillFloat != angle) {
						styles.setLineGradientAngle(-1.0F);
					}
				}

				float[] storedParams = styles.getLineGradientParams();
				float[] params = MainFrame.getFloatArrayAttrF(model, format);
				if (!styles.sameFloats(storedParams, params)) {
					styles.setLineGradientParams((float[])null);
					mixed = true;
				}

				Color[] storedColors = styles.getLineGradientColors();
				Color[] colors = null;
				int[] colorValues = MainFrame.getIntArrayAttrB(model, format);
				colors = toColorArray(colorValues, colors);
				if (!styles.sameColors(storedColors, colors)) {
					styles.setLineGradientColors((Color[])null);
					mixed = true;
				}

				float[] storedValues = styles.getLineGradientStops();
				float[] values = MainFrame.getFloatArrayAttrD(model, format);
				if (!styles.sameFloats(storedValues, values)) {
					styles.setLineGradientStops((float[])null);
					mixed = true;
				}

				storedValues = styles.getLineGradientAlphas();
				values = MainFrame.getFloatArrayAttrE(model, format);
				if (!styles.sameFloats(storedValues, values)) {
					styles.setLineGradientAlphas((float[])null);
					mixed = true;
				}

				styles.setLineGradientMixed(mixed);
			}
		}

		currentFloat = styles.getLineWidth();
		// A line width of -1 means either mixed or absent. The style, dash, cap and join are
		// compared only while the width is still at least zero.
		if (currentFloat != -1.0F) {
			float lineWidth = MainFrame.getFloatAttrJ(model, format);
			if (currentFloat != lineWidth) {
				styles.setLineWidth(-1.0F);
			}
		}

		if (styles.getLineWidth() >= 0.0F) {
			currentInt = styles.getLineStyle();
			if (currentInt != -1) {
				int lineStyle = MainFrame.getIntAttrQ(model, format);
				if (currentInt != lineStyle) {
					styles.setLineStyle(-1);
				}
			}

			currentInt = styles.getLineDash();
			if (currentInt != -1) {
				int lineDash = MainFrame.getIntAttrR(model, format);
				if (currentInt != lineDash) {
					styles.setLineDash(-1);
				}
			}

			currentInt = styles.getLineCap();
			if (currentInt != -1) {
				int lineCap = MainFrame.getIntAttrS(model, format);
				if (currentInt != lineCap) {
					styles.setLineCap(-1);
				}
			}

			currentInt = styles.getLineJoin();
			if (currentInt != -1) {
				int lineJoin = MainFrame.getIntAttrT(model, format);
				if (currentInt != lineJoin) {
					styles.setLineJoin(-1);
				}
			}
		}

		return styles;
	}

    /**
     * Packs each color as ARGB, keeping its RGB and taking alpha from the matching transparency
     * percent. For example, 25 gives (100 - 25) * 255 / 100 = 191 (0xBF), 0 gives 255 and 100
     * gives 0. colors must be non-null, and so must each of its entries.
     */
    private static int[] toArgbArray(final Color[] colors, final float[] percents) {
        final int length = colors.length;
        final int[] argb = new int[length];
        for (int i = 0; i < length; ++i) {
            // The mask drops the color's own alpha, so an entry with no matching percent (null or
            // shorter array) ends with alpha 0.
            argb[i] = (colors[i].getRGB() & 0xFFFFFF);
            if (percents != null && i < percents.length) {
                // transparency percent becomes the alpha byte
                argb[i] |= (100 - (int)percents[i]) * 255 / 100 << 24;
            }
        }
        return argb;
    }

    
    private static Color[] toColorArray(final int[] colorValues, final Color[] defaultColors) {
        if (colorValues != null && colorValues.length > 0) {
            final Color[] colors = new Color[colorValues.length];
            for (int length = colorValues.length, i = 0; i < length; ++i) {
                colors[i] = ListBuilder.toColor(colorValues[i]);
            }
            return colors;
        }
        return defaultColors;
    }

    
    /**
     * Copies the attributes in the list onto sectionRange and returns that same, modified range.
     * Each group has a kind value that decides which dependent attributes are read. An attribute
     * is written only when its set flag is on and it differs from its sentinel (-1, -1.0f, -2 or
     * null). When the kind itself was written, some groups also write dependents whose own flag is
     * off.
     */
    public static SectionRange applyTextStyle(final DocumentModel documentModel, final SectionRange sectionRange, final AttributeList attributeList) {
        final int kind = attributeList.getIntAttr();
        boolean kindWritten = false;
        if (kind != -1 && attributeList.isIntAttrSet()) {
            MainFrame.setIntAttr(sectionRange, kind);
            kindWritten = true;
        }
        // A kind of 0 or less skips every dependent paint attribute, and kinds above 4 match no
        // branch.
        if (kind > 0) {
            if (kind == 1) {
                // Once the kind was written (kindWritten), this color is written even when it is null, so it
                // takes the list's current value.
                if ((attributeList.getColorAttr() != null && attributeList.isColorAttrSet()) || kindWritten) {
                    MainFrame.setColorAttr(sectionRange, attributeList.getColorAttr());
                }
                if (attributeList.isIntAttrBSet() || kindWritten) {
                    MainFrame.setIntAttrB(sectionRange, attributeList.getIntAttrB());
                }
                if ((attributeList.getFloatAttr() != -1.0f && attributeList.isFloatAttrSet()) || kindWritten) {
                    MainFrame.setFloatAttr(sectionRange, attributeList.getFloatAttr());
                }
            }
            else if (kind == 2) {
                // Unlike kind 1, the sentinel check still applies here when kindWritten is true, so only the
                // set-flag requirement is lifted.
                if (attributeList.getIntAttrC() != -1 && (attributeList.isIntAttrCSet() || kindWritten)) {
                    MainFrame.setIntAttrC(sectionRange, attributeList.getIntAttrC());
                }
                if (attributeList.getIntAttrD() != -1 && (attributeList.isIntAttrDSet() || kindWritten)) {
                    MainFrame.setIntAttrD(sectionRange, attributeList.getIntAttrD());
                }
                if (attributeList.getFloatAttrB() != -1.0f && (attributeList.isFloatAttrBSet() || kindWritten)) {
                    MainFrame.setFloatAttrB(sectionRange, attributeList.getFloatAttrB());
                }
                // The percent array is read before the colors because toArgbArray takes its alpha
                // from it. It is passed even when its set flag is off, or null.
                final float[] percents = attributeList.getFloatArrayAttrC();
                if (percents != null && attributeList.isFloatArrayAttrCSet()) {
                    MainFrame.setFloatArrayAttrC(documentModel, sectionRange, percents);
                }
                if (attributeList.getColorArray() != null && attributeList.isColorArraySet()) {
                    MainFrame.setIntArrayAttr(documentModel, sectionRange, toArgbArray(attributeList.getColorArray(), percents));
                }
                if (attributeList.getFloatArrayAttr() != null && attributeList.isFloatArrayAttrSet()) {
                    MainFrame.setFloatArrayAttr(documentModel, sectionRange, attributeList.getFloatArrayAttr());
                }
                if (attributeList.getFloatArrayAttrB() != null && attributeList.isFloatArrayAttrBSet()) {
                    MainFrame.setFloatArrayAttrB(documentModel, sectionRange, attributeList.getFloatArrayAttrB());
                }
            }
            else if (kind == 3) {
                if (attributeList.getIntAttrE() != -2 && attributeList.isIntAttrESet()) {
                    MainFrame.setIntAttrE(sectionRange, attributeList.getIntAttrE());
                }
                boolean intAttrHWritten = false;
                if (attributeList.getIntAttrH() != -1 && attributeList.isIntAttrHSet()) {
                    MainFrame.setIntAttrH(sectionRange, attributeList.getIntAttrH());
                    intAttrHWritten = true;
                }
                if ((attributeList.getIntAttrF() != -1 && attributeList.isIntAttrFSet()) || intAttrHWritten) {
                    MainFrame.setIntAttrF(sectionRange, attributeList.getIntAttrF());
                }
                if ((attributeList.getIntAttrG() != -1 && attributeList.isIntAttrGSet()) || intAttrHWritten) {
                    MainFrame.setIntAttrG(sectionRange, attributeList.getIntAttrG());
                }
                if ((attributeList.getFloatAttrC() != -1.0f && attributeList.isFloatAttrCSet()) || intAttrHWritten) {
                    MainFrame.setFloatAttrC(sectionRange, attributeList.getFloatAttrC());
                }
                if ((attributeList.getFloatAttrD() != -1.0f && attributeList.isFloatAttrDSet()) || intAttrHWritten) {
                    MainFrame.setFloatAttrD(sectionRange, attributeList.getFloatAttrD());
                }
                if ((attributeList.getFloatAttrE() != -1.0f && attributeList.isFloatAttrESet()) || intAttrHWritten) {
                    MainFrame.setFloatAttrE(sectionRange, attributeList.getFloatAttrE());
                }
                if ((attributeList.getFloatAttrF() != -1.0f && attributeList.isFloatAttrFSet()) || intAttrHWritten) {
                    MainFrame.setFloatAttrF(sectionRange, attributeList.getFloatAttrF());
                }
                if (attributeList.getIntAttrI() != -1 && attributeList.isIntAttrISet()) {
                    MainFrame.setIntAttrI(sectionRange, attributeList.getIntAttrI());
                }
                if (attributeList.getImagePathAttr() != null && attributeList.isImagePathAttrSet()) {
                    MainFrame.setImagePathAttr(documentModel, sectionRange, attributeList.getImagePathAttr());
                }
            }
            else if (kind == 4) {
                if (attributeList.getIntAttrJ() != -1 && (attributeList.isIntAttrJSet() || kindWritten)) {
                    MainFrame.setIntAttrJ(sectionRange, attributeList.getIntAttrJ());
                }
                if (attributeList.getColorAttrB() != null && (attributeList.isColorAttrBSet() || kindWritten)) {
                    MainFrame.setColorAttrB(sectionRange, attributeList.getColorAttrB());
                }
                if (attributeList.getIntAttrK() != -1 && (attributeList.isIntAttrKSet() || kindWritten)) {
                    MainFrame.setIntAttrK(sectionRange, attributeList.getIntAttrK());
                }
                if (attributeList.getColorAttrC() != null && (attributeList.isColorAttrCSet() || kindWritten)) {
                    MainFrame.setColorAttrC(sectionRange, attributeList.getColorAttrC());
                }
                // This value goes through setIntAttrK after IntAttrK, so when both pass it is the
                // one that stays.
                if (attributeList.getAltIntAttrK() != -1 && (attributeList.isAltIntAttrKSet() || kindWritten)) {
                    MainFrame.setIntAttrK(sectionRange, attributeList.getAltIntAttrK());
                }
            }
        }
        // Writing an effect kind resets the section flag to false and the index to 0 before the
        // effect values are applied.
        int effectKind = attributeList.getEffectKind();
        boolean effectKindWritten = false;
        if (effectKind != -1 && attributeList.isEffectKindSet()) {
            EffectAttributeSupport.setEffectKind(sectionRange, effectKind);
            documentModel.getStructure().setSectionKind(sectionRange, false);
            documentModel.getStructure().setSectionIndex(sectionRange, 0);
            effectKindWritten = true;
        }
        // Any kind other than 0 enters here, including the -1 that means the kind was not given.
        // The flag and index are reset again after the values are written.
        if (effectKind != 0) {
            if (attributeList.getEffectValue() != null && (attributeList.isEffectValueSet() || effectKindWritten)) {
                EffectAttributeSupport.setEffectValue(sectionRange, attributeList.getEffectValue());
            }
            // The option has no sentinel, so its set flag alone decides.
            if (attributeList.isEffectOptionSet()) {
                EffectAttributeSupport.setEffectOption(sectionRange, attributeList.getEffectOption());
            }
            if (attributeList.getEffectFloatA() != -1.0f && (attributeList.isEffectFloatASet() || effectKindWritten)) {
                EffectAttributeSupport.setEffectFloatA(sectionRange, attributeList.getEffectFloatA());
            }
            if (attributeList.getEffectFloatB() != -1.0f && (attributeList.isEffectFloatBSet() || effectKindWritten)) {
                EffectAttributeSupport.setEffectFloatB(sectionRange, attributeList.getEffectFloatB());
            }
            if (attributeList.getEffectFloatC() != -1.0f && (attributeList.isEffectFloatCSet() || effectKindWritten)) {
                EffectAttributeSupport.setEffectFloatC(sectionRange, attributeList.getEffectFloatC());
            }
            if (attributeList.getEffectFloatD() != -1.0f && (attributeList.isEffectFloatDSet() || effectKindWritten)) {
                EffectAttributeSupport.setEffectFloatD(sectionRange, attributeList.getEffectFloatD());
            }
            if (attributeList.getEffectFloatE() != -1.0f && (attributeList.isEffectFloatESet() || effectKindWritten)) {
                EffectAttributeSupport.setEffectFloatE(sectionRange, attributeList.getEffectFloatE());
            }
            if (attributeList.getEffectFloatF() != -1.0f && (attributeList.isEffectFloatFSet() || effectKindWritten)) {
                EffectAttributeSupport.setEffectFloatF(sectionRange, attributeList.getEffectFloatF());
            }
            if (attributeList.getEffectFloatG() != -1.0f && (attributeList.isEffectFloatGSet() || effectKindWritten)) {
                EffectAttributeSupport.setEffectFloatG(sectionRange, attributeList.getEffectFloatG());
            }
            if (attributeList.getEffectFloatH() != -1.0f && (attributeList.isEffectFloatHSet() || effectKindWritten)) {
                EffectAttributeSupport.setEffectFloatH(sectionRange, attributeList.getEffectFloatH());
            }
            if (attributeList.getEffectFloatI() != -1.0f && (attributeList.isEffectFloatISet() || effectKindWritten)) {
                EffectAttributeSupport.setEffectFloatI(sectionRange, attributeList.getEffectFloatI());
            }
            if (attributeList.getEffectIntAttr() != -1 && (attributeList.isEffectIntAttrSet() || effectKindWritten)) {
                EffectAttributeSupport.setEffectIntAttr(sectionRange, attributeList.getEffectIntAttr());
            }
            documentModel.getStructure().setSectionKind(sectionRange, false);
            documentModel.getStructure().setSectionIndex(sectionRange, 0);
        }
        int primaryKind = attributeList.getPrimaryKind();
        // -2 is the only excluded value here, so -1 is written like any other kind.
        if (primaryKind != -2 && attributeList.isPrimaryKindSet()) {
            ShapeAttributeSupport.setPrimaryKind(sectionRange, primaryKind);
        }
        // The dependents are checked for every kind other than 0, even when the kind was not
        // written. They never get the "kind changed" override.
        if (primaryKind != 0) {
            if (attributeList.getPrimaryIntAttr() != -1 && attributeList.isPrimaryIntAttrSet()) {
                ShapeAttributeSupport.setPrimaryIntAttr(sectionRange, attributeList.getPrimaryIntAttr());
            }
            if (attributeList.getPrimaryFloatA() != -1.0f && attributeList.isPrimaryFloatASet()) {
                ShapeAttributeSupport.setPrimaryFloatA(sectionRange, attributeList.getPrimaryFloatA());
            }
            if (attributeList.getPrimaryFloatB() != -1.0f && attributeList.isPrimaryFloatBSet()) {
                ShapeAttributeSupport.setPrimaryFloatB(sectionRange, attributeList.getPrimaryFloatB());
            }
            if (attributeList.getPrimaryFloatC() != -1.0f && attributeList.isPrimaryFloatCSet()) {
                ShapeAttributeSupport.setPrimaryFloatC(sectionRange, attributeList.getPrimaryFloatC());
            }
        }
        int secondaryKind = attributeList.getSecondaryKind();
        if (secondaryKind != -2 && attributeList.isSecondaryKindSet()) {
            ShapeAttributeSupport.setSecondaryKind(sectionRange, secondaryKind);
        }
        if (secondaryKind != 0) {
            if (attributeList.getSecondaryFloat() != -1.0f && attributeList.isSecondaryFloatSet()) {
                ShapeAttributeSupport.setSecondaryFloat(sectionRange, attributeList.getSecondaryFloat());
            }
            if (attributeList.getSecondaryValue() != null && attributeList.isSecondaryValueSet()) {
                ShapeAttributeSupport.setSecondaryValue(sectionRange, attributeList.getSecondaryValue());
            }
            if (attributeList.isSecondaryOptionSet()) {
                ShapeAttributeSupport.setSecondaryOption(sectionRange, attributeList.getSecondaryOption());
            }
            if (attributeList.getSecondaryIntAttr() != -1 && attributeList.isSecondaryIntAttrSet()) {
                ShapeAttributeSupport.setSecondaryIntAttr(sectionRange, attributeList.getSecondaryIntAttr());
            }
        }
        int intAttrM = attributeList.getIntAttrM();
        if (intAttrM != -1 && attributeList.isIntAttrMSet()) {
            MainFrame.setIntAttrM(sectionRange, intAttrM);
        }
        // Any value above 1 takes the else branch, not just 2.
        if (intAttrM > 0) {
            if (intAttrM == 1) {
                if (attributeList.getColorAttrE() != null && attributeList.isColorAttrESet()) {
                    MainFrame.setColorAttrE(sectionRange, attributeList.getColorAttrE());
                }
                if (attributeList.isIntAttrNSet()) {
                    MainFrame.setIntAttrN(sectionRange, attributeList.getIntAttrN());
                }
                if (attributeList.getFloatAttrH() != -1 && attributeList.isFloatAttrHSet()) {
                    MainFrame.setFloatAttrH(sectionRange, attributeList.getFloatAttrH());
                }
            }
            else {
                if (attributeList.getIntAttrO() != -1 && attributeList.isIntAttrOSet()) {
                    MainFrame.setIntAttrO(sectionRange, attributeList.getIntAttrO());
                }
                if (attributeList.getIntAttrP() != -1 && attributeList.isIntAttrPSet()) {
                    MainFrame.setIntAttrP(sectionRange, attributeList.getIntAttrP());
                }
                if (attributeList.getFloatAttrI() != -1.0f && attributeList.isFloatAttrISet()) {
                    MainFrame.setFloatAttrI(sectionRange, attributeList.getFloatAttrI());
                }
                // This is read before ColorArrayB because its entries become the alpha of those
                // colors.
                final float[] floats = attributeList.getFloatArrayAttrF();
                if (floats != null && attributeList.isFloatArrayAttrFSet()) {
                    MainFrame.setFloatArrayAttrF(documentModel, sectionRange, floats);
                }
                if (attributeList.getColorArrayB() != null && attributeList.isColorArrayBSet()) {
                    MainFrame.setIntArrayAttrB(documentModel, sectionRange, toArgbArray(attributeList.getColorArrayB(), floats));
                }
                if (attributeList.getFloatArrayAttrD() != null && attributeList.isFloatArrayAttrDSet()) {
                    MainFrame.setFloatArrayAttrD(documentModel, sectionRange, attributeList.getFloatArrayAttrD());
                }
                if (attributeList.getFloatArrayAttrE() != null && attributeList.isFloatArrayAttrESet()) {
                    MainFrame.setFloatArrayAttrE(documentModel, sectionRange, attributeList.getFloatArrayAttrE());
                }
            }
        }
        final float floatAttrJ = attributeList.getFloatAttrJ();
        if (floatAttrJ != -1.0f && attributeList.isFloatAttrJSet()) {
            MainFrame.setFloatAttrJ(sectionRange, floatAttrJ);
        }
        // The dependents are applied for any value from 0 up. That includes 0, but not the -1
        // sentinel or other negatives.
        if (floatAttrJ >= 0.0f) {
            if (attributeList.getIntAttrQ() != -1 && attributeList.isIntAttrQSet()) {
                MainFrame.setIntAttrQ(sectionRange, attributeList.getIntAttrQ());
            }
            if (attributeList.getIntAttrR() != -1 && attributeList.isIntAttrRSet()) {
                MainFrame.setIntAttrR(sectionRange, attributeList.getIntAttrR());
            }
            if (attributeList.getIntAttrS() != -1 && attributeList.isIntAttrSSet()) {
                MainFrame.setIntAttrS(sectionRange, attributeList.getIntAttrS());
            }
            if (attributeList.getIntAttrT() != -1 && attributeList.isIntAttrTSet()) {
                MainFrame.setIntAttrT(sectionRange, attributeList.getIntAttrT());
            }
        }
        return sectionRange;
    }

    
    /**
     * Applies the attribute list either to the selected objects or to the given cell ranges. A
     * null view or list does nothing.
     */
    public static void applyStyleToSelection(final DocumentView documentView, long[] ranges, final AttributeList attributeList, final boolean b) {
        if (documentView == null || attributeList == null) {
            return;
        }
        final DocumentModel model = documentView.getDocument().getModel();
        ISolidObject[] objects = null;
        if (documentView.getMediator() != null) {
            objects = documentView.getMediator().getSelectedObjects(2);
        }
        final ISolidObject[] normalized = TransformUtil.filterObjects(objects);
        boolean useObjects;
        // Plain-kind documents always take the range path, whatever is selected.
        if (AppContext.isPlainKind(documentView.getDocument().getDocumentType())) {
            useObjects = false;
        }
        else {
            useObjects = AppContext.canApplyToObjects(documentView.getAppWindow(), normalized);
        }
        SectionRange sectionRange;
        if (useObjects) {
            sectionRange = new SectionRange();
        }
        else if (ranges != null || b) {
            sectionRange = new SectionRange();
        }
        else {
            sectionRange = (SectionRange)documentView.getInputAttributes();
        }
        final SectionRange applyTextStyle = applyTextStyle(model, sectionRange, attributeList);
        if (useObjects) {
            documentView.applyToObjects(TransformUtil.flatten(normalized), applyTextStyle, 0);
        }
        else {
            // ranges may be null here when b is true.
            documentView.applyCharacterAttributes(ranges, applyTextStyle);
        }
    }

    
    /**
     * Uses the fixed undo name and always wraps the change in a batch and undo step.
     */
    public static void applyDefaultTextEffect(final AppWindow control, final AttributeList list) {
        applyTextEffect(control, list, true, "\u6587\u5b57\u6548\u679c");
    }

    
    public static void applyNamedTextEffect(final AppWindow control, final AttributeList list, final String undoName) {
        applyTextEffect(control, list, true, undoName);
    }

    
    /**
     * undoable lets the caller skip the batch and undo wrapping, for example when it already opened one.
     */
    public static void applyUndoableTextEffect(final AppWindow control, final AttributeList list, final boolean undoable) {
        applyTextEffect(control, list, undoable, "\u6587\u5b57\u6548\u679c");
    }

    
    /**
     * Applies the list to the selected shapes or to the text selection of the active view. When undoable
     * is set, it wraps the work in a batch, an edit and an undo step named undoName. A null list returns
     * before anything is opened.
     */
    public static void applyTextEffect(final AppWindow control, final AttributeList list, final boolean undoable, final String undoName) {
        if (list == null) {
            return;
        }
        final IShapeMediator shapeMediator = control.getShapeMediator();
        final ISolidObject[] selectedObjects = shapeMediator.getSelectedObjects(2);
        DocumentView view = AppContext.getActiveView(control);
        // With no active view, a single selected object in selection mode 2 is activated first.
        // The view is then found from the selected objects.
        if (view == null && selectedObjects != null) {
            if (selectedObjects.length == 1 && control.getViewMode() == 2) {
                shapeMediator.getView().beginEdit(selectedObjects[0]);
            }
            view = shapeMediator.getView().getEditor();
        }
        // This returns before beginBatch, so no begin is left without its matching end.
        if (view == null) {
            return;
        }
        // These three begin calls must pair with the end calls at the bottom. Both depend on the
        // same undoable, so they stay balanced.
        if (undoable) {
            view.beginBatch();
            view.getController().beginChange(view, 1023);
            view.beginUndo();
        }
        // A zero text box state, or no selection, falls through to the view's own text selection.
        if (shapeMediator != null && selectedObjects != null && shapeMediator.getTextBoxState() != 0) {
            if (shapeMediator.getTextBoxState() == 2) {
                ISolidObject[] objects = TransformUtil.flatten(shapeMediator.getSelectedObjects(2));
                // A single type-21 JalsaLio object is replaced by its direct children, so the
                // style reaches its inner shapes.
                if (objects != null && objects.length == 1 && objects[0].getObjectType() == 21 && objects[0].isJalsaLio()) {
                    objects = objects[0].getDirectChild();
                }
                DocumentView objectView = shapeMediator.getView().getEditor();
                if (AppContext.canApplyToObjects(control, objects)) {
                    // A new SectionRange is used so that the view's default range is not changed.
                    final SectionRange applyTextStyle = applyTextStyle(AppContext.getTextModel(control, shapeMediator), new SectionRange(), list);
                    // Only in view mode 2 are the edit target and undo name undoName passed along.
                    // Otherwise both are null.
                    if (control.viewMode == 2) {
                        AppContext.applyToShapes(AppContext.getShapeTarget(control, shapeMediator), objects, applyTextStyle, 0, AppContext.getEditTarget(control, shapeMediator), undoName);
                    }
                    else {
                        AppContext.applyToShapes(AppContext.getShapeTarget(control, shapeMediator), objects, applyTextStyle, 0, null, null);
                    }
                    // Listeners are notified before the mediator state is synchronized with the
                    // changed objects.
                    shapeMediator.fireChangeEvent(objects, -1);
                    shapeMediator.synchronizeState(objects);
                }
                else {
                    // When the objects have no view of their own, the active view is used instead.
                    if (objectView == null && view != null) {
                        objectView = view;
                    }
                    applyStyleToSelection(objectView, objectView.getSelectionRanges(), list, false);
                }
            }
            else {
                final SectionRange applyTextStyle2 = applyTextStyle(AppContext.getTextModel(control, shapeMediator), new SectionRange(), list);
                if (control.viewMode == 2) {
                    AppContext.applyToShapes(AppContext.getShapeTarget(control, shapeMediator), selectedObjects, applyTextStyle2, 0, AppContext.getEditTarget(control, shapeMediator), undoName);
                }
                else {
                    AppContext.applyToShapes(AppContext.getShapeTarget(control, shapeMediator), selectedObjects, applyTextStyle2, 0, null, null);
                }
                shapeMediator.fireChangeEvent(selectedObjects, -1);
                shapeMediator.synchronizeState(selectedObjects);
            }
        }
        else {
            applyStyleToSelection(view, view.getSelectionRanges(), list, false);
        }
        // endUndo takes undoName as the undo name, and the batch is closed before the edit ends.
        if (undoable) {
            view.endUndoEdit(undoName);
            view.endBatch();
            view.getController().endChange(view, 4);
        }
    }
}
