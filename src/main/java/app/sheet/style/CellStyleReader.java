package app.sheet.style;

import app.core.model.Caret;
import app.core.model.DocumentModel;
import app.core.model.ElementCursor;
import app.core.model.TextExtractor;
import app.core.util.FormatContext;
import app.core.view.AppContext;
import app.core.view.BaseCommand;
import app.core.view.DocumentView;
import app.core.view.ViewHelper;
import app.doc.model.text.CharFormat;
import app.doc.model.text.DocElement;
import app.doc.model.text.TextDocument;
import app.editor.PropertyAccessor;
import app.editor.TransformUtil;
import app.format.attrs.TextAttributeSet;
import app.sheet.attr.AttributeHolder;
import app.sheet.attr.CellRange;
import app.sheet.edit.marks.MarkHelper;
import app.sheet.edit.table.TableIndexMapper;
import app.ribbon.state.AttributeUtils;
import app.ribbon.state.FontUtils;
import app.ribbon.state.JalsaLioContent;
import app.sheet.state.TextSelection;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;

public class CellStyleReader extends BaseCommand {

    private static boolean defaultEnabled = true;

    public static int lineRelation(DocumentView view) {
        int mode;
        TextSelection tc = (TextSelection) view.getCaret();
        CellRange cr = (CellRange) view.getDocument();
        long startPos = tc.getDot();
        long endPos = tc.getMark();
        int startLine = cr.getLineIndex(startPos);
        int endLine = cr.getLineIndex(endPos);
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
        TextDocument cr = view.getDocument();
        if (ranges[2] == ranges[3]) {
            return false;
        }
        long ed = 0;
        if (mode == 0) {
            ed = cr.getParagraphElement(ranges[3] - 1).getEndOffset(cr);
        }
        else if (mode == 1) {
            ed = cr.getSectionElement(ranges[3] - 1).getEndOffset(cr);
        }
        else if (mode == 2) {
            ed = FontUtils.getBlockEnd(cr, ranges[3] - 1);
        } else if (mode == 3) {
            if (ranges[3] != FontUtils.getBlockEnd(cr, ranges[3] - 1) && cr.getText(ranges[3], 1).toString().equals("\f")) {
                ed = cr.getSectionElement(ranges[3] - 1).getEndOffset(cr) - 1;
            }

        }
        if (ranges[3] == ed) {
            return true;
        }
        else {
            return false;
        }
    }

    public static List getSummaryText(DocumentView view) {
        String str = null;
        Caret caret = TextExtractor.getText(view.getDocument(), view.getSelectionStart(), view.getSelectionEnd() - view.getSelectionStart());
        if (caret != null) {
            str = caret.toString();
        } else {
            str = "";
        }
        String truncStr;
        String ret;
        int i = 0;
        for (i = 0 ; i < str.length() ; i++) {
            if (str.charAt(i) != 0xa) {
                str = str.substring(i);
                break;
            }
        }
        if (str.indexOf(0xa) > 0) {
            str = str.substring(0,str.indexOf(0xa));
        }
        truncStr = (str.length() > 32 ? str.substring(0, 32) : str);
        ret = truncStr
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
        TextAttributeSet context = new TextAttributeSet();
        if (view == null) {
            return context;
        }
        TextDocument cr = view.getDocument();
        DocumentModel doc = cr.getModel();
        long[] ranges = view.getSelectionRanges();
        if (ranges != null) {
            MarkHelper markHelper = null;
            CharFormat cf1 = cr.getCharacterElement(ranges[2]).getFormat();
            CharFormat cf2 = cr.getParagraphElement(ranges[2]).getFormat();
            context = fillAttributes(doc, context, cf1, cf2);
            for (int i = 1; i <= ranges[0]; i++) {
                long start = ranges[2 * i];
                long end = ranges[2 * i + 1];
                long end1 = FontUtils.getBlockEnd(cr, start);

                ElementCursor ec = cr.getElementCursor(start);
                while (ec != null && ec.getStartOffset() < end && ec.getStartOffset() < end1) {
                    DocElement ele = ec.getElement();
                    CharFormat cf = ele.getFormat();
                    boolean hasMark = (doc.getRevisionCount(ele) > 0) && view.getRevisionMode() != 0;
                    if (hasMark && markHelper == null) {
                        markHelper = (MarkHelper) cr.getHandler(21);
                    }
                    cf2 = cr.getParagraphElement(ec.getStartOffset()).getFormat();
                    context = syncAttributes(doc, context, cf, cf2, hasMark);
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
            context = fillAttributes(doc, context, view.getInputAttributes(), cf);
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
            DocumentView view = AppContext.getActiveView(shapeMediator.getMainControl());
            long[] ranges = view.getSelectionRanges();
            return buildRangeContent(view, ranges);
        }

        int selectedFirst = 0;
        TextAttributeSet context = new TextAttributeSet();

        TextAttributeSet temp = new TextAttributeSet();
        for (int i = 0; i < so.length; i++) {
            if (so[i].isComposite()) {
                context = (TextAttributeSet) collectCompositeContent(so[i]);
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
                    context = (TextAttributeSet) toTextContent((JalsaLioContent) dataInterface);
                    if (shapeMediator.getView().getAppType() == 3) {
                        context.setSelectionState((byte)(PropertyAccessor.isAllSelected(so[i].getShareAttLib(), so[i].getTextAttRow(), so[i].getTextAttLib()) ? 2 : 0));
                    }
                    selectedFirst = i;
                    break;
                } else {
                    JComponent comp = shapeMediator.getView().getComponent();
                    if (comp instanceof DocumentView) {
                        DocumentView view = (DocumentView) comp;
                        TextDocument doc = view.getDocument();
                        long pos = TableIndexMapper.getAnchorPosition(doc, so[i]);
                        CharFormat cf1 = doc.getCharacterElement(pos).getFormat();
                        if (context == null) {
                            context= new TextAttributeSet();
                        }

                        return fillAttributes((AttributeHolder) doc.getModel(), context, cf1, doc.getParagraphElement(pos).getFormat());
                    }
                }
            }
        }

        if (context == null) {
            context = new TextAttributeSet();
        }

        for (int i = selectedFirst; i < so.length; i++) {
            if (so[i].isComposite()) {
                temp = (TextAttributeSet)collectCompositeContent(so[i]);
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
                    temp = (TextAttributeSet) toTextContent((JalsaLioContent) dataInterface);
                    if (shapeMediator.getView().getAppType() == 3) {
                        temp.setSelectionState((byte)(PropertyAccessor.isAllSelected(so[i].getShareAttLib(), so[i].getTextAttRow(), so[i].getTextAttLib()) ? 2 : 0));
                    }
                    context.merge(temp);
                }
            }
        }
        return context;
    }

    private static int getAttributeFlag(ISolidObject obj) {
        ISolidObject[] objs = obj.getObjects();
        boolean allSelected = false;
        if (objs == null) {
            return 2;
        }
        for (int i = 0, len = objs.length; i < len; i++) {
            SolidContentInterface dataInterface = objs[i].getDataByPointer();
            if (dataInterface instanceof JalsaLioContent) {
                boolean isAllSeleted = PropertyAccessor.isAllSelected(objs[i].getShareAttLib(), objs[i].getTextAttRow(), objs[i].getTextAttLib());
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

    private static Object collectCompositeContent(Object o) {
        TextAttributeSet atts = new TextAttributeSet(true);
        ISolidObject shape = (ISolidObject) o;

        boolean find = false;
        int i = 0;

        ISolidObject[] objs = shape.getObjects();
        if (objs == null) {
            return null;
        }

        for (i = 0; i < objs.length; i++) {
            SolidContentInterface dataInterface = objs[i].getDataByPointer();
            if (dataInterface instanceof JalsaLioContent) {
                atts = (TextAttributeSet) toTextContent((JalsaLioContent) dataInterface);
                find = true;
                break;
            }
        }

        if (i != objs.length) {
            for (; i < objs.length; i++) {
                SolidContentInterface dataInterface = objs[i].getDataByPointer();
                if (dataInterface instanceof JalsaLioContent) {
                    atts.merge((TextAttributeSet)toTextContent((JalsaLioContent) dataInterface));
                    find = true;
                }
            }
        }
        return find ? atts : null;
    }

    private static Object toTextContent(JalsaLioContent sc) {
        TextAttributeSet atts = new TextAttributeSet();
        long start = sc.getStart();
        long end = sc.getEnd();
        if (start == -1 || end == -1) {
            return atts;
        }
        long[] ranges = new long[4];
        ranges[0] = 1;
        ranges[2] = start;
        ranges[3] = end;
        atts = (TextAttributeSet)buildRangeContent(sc.getView(), ranges);
        return atts;
    }

    public static String getSelectedText(DocumentView view) {
        if (view == null) {
            return "\u96c6\u6210\u521b\u65b0 AaBbCc";
        }
        long end, start;
        start = view.getCaret().getDot() > view.getCaret().getMark() ? view.getCaret().getMark() : view.getCaret().getDot();
        end = view.getCaret().getDot() > view.getCaret().getMark() ? view.getCaret().getDot() : view.getCaret().getMark();
        if (view.getController().getEditMode() != 1 || start == end) {
            return "\u96c6\u6210\u521b\u65b0 AaBbCc";
        }
        TextDocument cr = view.getDocument();
        AttributeHolder holder =(AttributeHolder) cr.getModel();

        long length = end - start;
        if (length > 200L) {// 不显示很长文字
            length = 200L;
        }
        long startPos = start;
        ElementCursor ec = cr.getElementCursor(startPos);
        StringBuilder buffer = new StringBuilder();
        FormatContext discarder = new FormatContext();
        holder.fillContext((CharFormat)cr, discarder);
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
                buffer.append(cr.getElementStart(startPos) < startPos ? ele.getText().substring((int) (startPos - cr.getElementStart(startPos))) : ele.getText());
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
        TextAttributeSet context = new TextAttributeSet();
        TextDocument cr = view.getDocument();
        DocumentModel doc = cr.getModel();
        ViewHelper ui = view.getViewHelper();

        int isBlank = 1;
        String text = null;
        // ranges[0] holds the range count; start/end pairs begin at index 2
        if (ranges == null || (ranges[0] == 1 && ranges[2] == ranges[3])) {
            long pos = ranges == null ? view.getCaret().getDot() : ranges[2];
            CharFormat cf = view.getAttributeResolver().getCharFormat(pos);
            CharFormat cf2 = cr.getParagraphElement(pos).getFormat();
            context = fillAttributes(doc, context, cf, cf2);

            if (view.getRevisionMode() != 0) {
                MarkHelper markHelper = (MarkHelper) cr.getHandler(21);
                markHelper.collectPointMarks(view, context, view.getCaret().getDot(), true);
            }
            if (ranges != null) {
                text = ui.getRangeLabel(ranges[2], ranges[3]);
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
                long end1 = FontUtils.getBlockEnd(cr, start);
                ElementCursor ec = cr.getElementCursor(start);
                while (ec != null && ec.getStartOffset() < end && ec.getStartOffset() < end1) {
                    DocElement ele = ec.getElement();
                    if (AttributeUtils.isSkippable(view.getController(), ele, (int) (Math.min(end, ec.getEndOffset()) - ec.getStartOffset()))) {
                        ec = ec.next();
                        continue;
                    }

                    isBlank = 0;
                    boolean hasMark = (doc.getRevisionCount(ele) > 0);
                    CharFormat cf = ele.getFormat();
                    CharFormat cf2 = cr.getParagraphElement(ec.getStartOffset()).getFormat();
                    if (firstBeingReviewed) {
                        context = fillAttributes(doc, context, cf, cf2);
                        if (hasMark && markHelper != null) {
                            markHelper.collectRangeMarks(view, context, Math.max(ec.getStartOffset(), start), Math.min(ec.getEndOffset(), end), firstBeingReviewed);
                        }

                        firstBeingReviewed = false;
                    } else {
                        context = syncAttributes(doc, context, cf, cf2, hasMark);
                        if (hasMark && markHelper != null) {
                             markHelper.collectRangeMarks(view, context, Math.max(ec.getStartOffset(), start), Math.min(ec.getEndOffset(), end), firstBeingReviewed);
                        }
                    }
                    ec = ec.next();
                }
                if (text == "") {
                    continue;
                }
                String tempText = ui.getRangeLabel(start, end);
                if (i == 1) {
                    text = tempText;
                } else {
                    text = text.equals(tempText) ? text : "";
                }
            }
            if (isBlank != 0) {
                long pos = ranges[0] == 1 ? ranges[2] : view.getSelectionStart();
                CharFormat cf1 = cr.getCharacterElement(pos).getFormat();
                CharFormat cf2 = cr.getParagraphElement(pos).getFormat();
                context = fillAttributes(doc, context, cf1, cf2);
            }
        }
        context.setRangeLabel(text);
        return context;
    }

}
