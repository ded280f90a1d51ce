package app.sheet.style;

import app.base.attr.SectionRange;
import app.base.core.AppContext;
import app.base.core.BaseCommand;
import app.base.core.DocumentView;
import app.base.util.CellMergeUtil;
import app.border.model.BorderItem;
import app.border.model.BorderOptions;
import app.border.model.BorderSetting;
import app.border.model.FormatPropertyValue;
import app.doc.layout.span.ParagraphSpan;
import app.doc.layout.span.SpanBoundary;
import app.doc.model.element.CharFormat;
import app.doc.model.element.DocElement;
import app.doc.model.element.DocumentModel;
import app.doc.model.shape.DataPointer;
import editor.textrange.TableAttrsBuilder;
import app.editor.format.border.BorderStateHelper;
import app.editor.input.state.CellEditState;
import app.editor.model.AttributeHolder;
import app.editor.model.CellRange;
import app.editor.model.DocumentUtil;
import app.sheet.editor.BorderTaskPanel;
import app.editor.render.refresh.StyleRefresher;
import app.ribbon.state.AttributeUtils;
import app.ribbon.state.BaseCellEditor;
import app.editor.view.EditHelper;
import app.ribbon.state.FontUtils;
import app.service.record.command.CommandNotifier;
import app.service.text.ParagraphLocator;
import app.shading.model.BorderFormFactory;
import app.shading.model.BorderState;
import app.undo.action.TableAttrs;
import emo.commonkit.font.FontConstants;
import emo.commonkit.font.FontHelper;
import emo.ebeans.taskpane.ITaskPanel;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;

import java.awt.Color;
import java.util.List;
import java.util.Vector;
import javax.swing.SwingUtilities;

public class CellStyleReader extends BaseCommand {
    public static List captureSelectionState(DocumentView view, long[] ranges) {
        long[] ranges1;
        long length;
        DocElement element;
        CellRange model;
        AttributeHolder attrs;
        boolean editing;
        if (view == null || !view.isEnabled()) return null;
        model = (CellRange) view.getModel();
        long startPos = view.getStartPos();
        long endPos = view.getEndPos();
        length = endPos >= FontUtils.getDocLength(model, startPos)
                ? FontUtils.getDocLength(model, startPos) - 1
                : endPos;

        element = model.getElementAt(length);
        CharFormat charFormat2 = element.getFormat();
        attrs = (AttributeHolder) model.getAttributeHolder();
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
        int currentPartType = AttributeUtils.getPartType(length);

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
        int[] topMargin = {attrs.getLeftMargin(charFormat2), attrs.getTopMargin(charFormat2),
                attrs.getRightMargin(charFormat2)};
        int index = elementExcludeTableHead.size();
        if (startPos != endPos) {
            // a value that differs between the selected elements is reported as -1
            for (int flag = 1; flag < index; ++flag) {
                DocElement element2 = (DocElement) elementExcludeTableHead.get(flag);
                CharFormat charFormat = element2.getFormat();
                int lt = attrs.getLeftBorder(charFormat);
                int tb = attrs.getTopBorder(charFormat);
                int rb = attrs.getRightBorder(charFormat);
                int lf = attrs.getLeftMargin(charFormat);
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
        } else if (model.getElementIndex(endPos) == model.getElementIndex(startPos)) {
            fontmode = 4;
        } else {
            fontmode = 3;
        }
        result.add(6, new Integer(fontmode));

        // 2: footnotes and endnotes, 0: footnotes only, 1: endnotes only, -1: none
        int type;
        if (DocumentUtil.hasFootnotes(model, FontUtils.getDocStart(model, 0L), model.getPart(0L))
                && DocumentUtil.hasEndnotes(model, FontUtils.getDocStart(model, 0L), model.getPart(0L))) {
            type = 2;
        } else if (DocumentUtil.hasFootnotes(model, FontUtils.getDocStart(model, 0L), model.getPart(0L))) {
            type = 0;
        } else if (DocumentUtil.hasEndnotes(model, FontUtils.getDocStart(model, 0L), model.getPart(0L))) {
            type = 1;
        } else {
            type = -1;
        }
        editing = (view != null && view instanceof BaseCellEditor && ((BaseCellEditor) view).isEditing());
        result.add(7, new Integer((!editing && type != -1) ? 1 : 0));
        result.add(8, new Integer(type));

        DocElement element2 = model.getElementAtPos(startPos);
        int layoutUnitmontype = attrs.getElementKind(element2) == 1 ? 105 : 104;
        if (attrs.getLayoutType(element2) == 2 && startPos != endPos
                && DocumentUtil.isValidType(model, layoutUnitmontype, startPos)) {
            result.add(9, model.getCellValue(startPos, DocumentUtil.getCellIndex(model, startPos)));
            result.add(10, attrs.getCommentText(element2));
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
        CellRange range;
        AttributeHolder attrs;
        if (view == null || !view.isEnabled()) {
            return;
        }
        if (view.getMode() != 0 && view.getMode() != 25) {
            view.endUpdate();
            view.getUndoManager().recordEdit(view, 0);
            view.beginUpdate();
        }

        pid = (int) ranges[0];
        endPos = ranges[pid * 2 + 1];
        range = (CellRange) view.getModel();
        if (endPos >= FontUtils.getDocLength(range, ranges[pid * 2])) {
            endPos = FontUtils.getDocLength(range, ranges[pid * 2]) - 1;
        }

        attrs = (AttributeHolder) range.getAttributeHolder();

        Vector selectionList = (Vector) data;
        int selectype = ((Integer) selectionList.get(7));
        Vector e = BaseCommand.getRangeElements(view, ranges);
        if (selectype == 1) {
            e.clear();

            for (int i = 0; i < range.getElementCount(); i++) {
                e.add(i, range.getElementAtIndex(i));
            }
        } else if (selectype == 2) {
            e.clear();
            DocElement element2 = range.getElementAt(ranges[2]);
            e.add(element2);
        }


        int mergepos = range.getElementIndex(((DocElement) e.get(0)).getStartOffset(range));
        int len = e.size();
        for (int i = 0; i < len; i++) {
            DocElement isEdit = (DocElement) e.get(i);
            CharFormat charFormat = isEdit.getFormat();
            SectionRange sectionRange = new SectionRange(charFormat, range);

            attrs.setKind(sectionRange, ((Integer) selectionList.get(0)).intValue());
            attrs.setWeight(sectionRange, ((Integer) selectionList.get(1)).intValue());
            attrs.setLeftBorder(sectionRange, ((int[]) selectionList.get(3))[0]);
            attrs.setTopBorder(sectionRange, ((int[]) selectionList.get(3))[1]);
            attrs.setRightBorder(sectionRange, ((int[]) selectionList.get(3))[2]);
            attrs.setLeftMargin(sectionRange, ((int[]) selectionList.get(4))[0]);
            attrs.setTopMargin(sectionRange, ((int[]) selectionList.get(4))[1]);
            attrs.setRightMargin(sectionRange, ((int[]) selectionList.get(4))[2]);
            if (((int[]) selectionList.get(4)) != null) {
                attrs.setFlag(sectionRange, 2);
            }

            isEdit = range.getElementAtIndex(i + mergepos);

            range.updateRange(isEdit.getStartOffset(range),
                    isEdit.getLength(range),
                    sectionRange);
        }
        SectionRange sectionRange = new SectionRange();

        attrs.setMode(sectionRange, ((Integer) selectionList.get(2)).intValue());
        range.commitRange(sectionRange);

        if (AppContext.isInteractive(view)) {
            TableAttrs builder = new TableAttrsBuilder();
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
        view.prepareUpdate();
        DocumentModel model = view.getModel();
        int style = (Integer) data;
        switch (style) {
            case 0:
                DocumentUtil.convertFootnotes(model);
                view.setCaption("转换所有脚注");

                break;
            case 1:
                DocumentUtil.convertEndnotes(model);
                view.setCaption("转换所有尾注");

                break;
            case 2:
                DocumentUtil.convertAllNotes(model);
                view.setCaption("转换所有注释");

                break;
            default:
                break;
        }

        StyleRefresher sr = (StyleRefresher) model.getService(5);
        ListenerPair[] listeners = ListenerPair.getAll();
        for (ListenerPair listener : listeners) {
            listener.attach(sr);
        }
        SwingUtilities.invokeLater(sr);

        if (AppContext.isInteractive(view))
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

        EditHelper.prepareEdit(view);

        if (ranges[0] == 0) {
            ranges = view.getSelectionRanges();
        }

        long startpos = ranges[3];
        CellRange model = (CellRange) view.getModel();
        if (startpos >= FontUtils.getDocLength(model, ranges[2])) {
            startpos = FontUtils.getDocLength(model, ranges[2]) - 1;
        } else if (ranges[2] != ranges[3]) {
            if (startpos == model.getParagraphAt(startpos - 1).getEndPos(model)) {
                startpos = startpos - 1;
            }
        }

        ParagraphSpan para = ParagraphLocator.findParagraph(startpos, model);
        if (para != null) {
            SpanBoundary span = para.getBoundary(startpos, model);
            if (span != null && span.isEnd()) {
                startpos = startpos - 1;
            }
        }

        SectionRange sectionRange = new SectionRange(view.getInputAttributes(), model);
        AttributeHolder attrs = (AttributeHolder) model.getAttributeHolder();
        attrs.setNoteMark(sectionRange, 1);
        if ((String) selectioninfo.get(5) != null) {
            String str;
            str = (String) selectioninfo.get(6);
            if (FontHelper.isSymbolFont(str)) {
                attrs.setSymbolFont(sectionRange, str);
                CellEditState.markFontPending = false;
            } else if (CellEditState.markFontPending) {
                attrs.setEastAsianFont(sectionRange, str);
                attrs.setLatinFont(sectionRange, str);
                CellEditState.markFontPending = false;
            } else {
                attrs.setEastAsianFont(sectionRange, str);
                attrs.setLatinFont(sectionRange, FontConstants.DEFAULT_FONT);
            }
        }

        long type = DocumentUtil.getPositionType(startpos);
        DocElement element2 = null;
        boolean isEdit = false;

        if (((Integer) selectioninfo.get(0)).intValue() == 1) {
            String str2;
            if ((String) selectioninfo.get(5) == null) {
                str2 = String.valueOf('\u0002');
            } else
                str2 = (String) selectioninfo.get(5);
            if (str2.trim().length() < 1)
                str2 = String.valueOf('\u0002');
            if (type == 0) {
                model.insertNote(startpos, sectionRange,
                        1, str2, ((int[]) selectioninfo.get(3))[2]);
                element2 = model.getFootnoteAt(startpos);
                long noteLength = element2.getLength(model);
                startpos = element2.getStartOffset(model) + noteLength - 1;
                isEdit = true;
            } else if (type == 4611686018427387904L) {
                model.insertString(startpos, str2, sectionRange);
            }
        } else if (((Integer) selectioninfo.get(0)).intValue() == 0) {
            String str2;
            if ((String) selectioninfo.get(5) == null) {
                str2 = String.valueOf('\u0002');
            } else
                str2 = (String) selectioninfo.get(5);
            if (str2.trim().length() < 1)
                str2 = String.valueOf('\u0002');
            if (type == 0) {
                model.insertNote(startpos, sectionRange,
                        0, str2, ((int[]) selectioninfo.get(4))[2]);
                element2 = model.getEndnoteAt(startpos);
                long noteLength = element2.getLength(model);
                startpos = element2.getStartOffset(model) + noteLength - 1;
                isEdit = true;
            } else if (type == 3458764513820540928L) {
                model.insertString(startpos, str2, sectionRange);
            }
        }
        view.endUpdate();
        view.getCaret().moveTo(startpos);

        if (isEdit && view instanceof BaseCellEditor && ((BaseCellEditor) view).isEditing()) {
            ((BaseCellEditor) view).getEditorPanel().refresh();
            ((BaseCellEditor) view).getEditorPanel().select(view.getStartPos(), view.getStartPos());
        }
        ITaskPanel tp = view.getAppWindow().toolbarManager.getPanel(256);
        if (tp != null && tp instanceof BorderTaskPanel && AppContext.getSession().isActiveIn(view.getAppWindow())) {
            BorderTaskPanel panel = (BorderTaskPanel) tp;
            panel.refresh();
        }

        return element2;
    }

    public static List captureTextBoxState(DocumentView view) {
        if (view == null || !view.isEnabled()) return null;
        long s = 0, e = 0;
        IShapeMediator mediator2 = view.getSelectionMediator();
        ISolidObject[] selectedSolidObjects = mediator2.getSelectedObjects();
        DocumentModel model2;
        if (selectedSolidObjects != null && selectedSolidObjects[0].isJalsaLio()) {
            if (selectedSolidObjects[0].getObjectType() != 21) {
                ISolidObject[] parentObjects = {(ISolidObject) selectedSolidObjects[0].getParentObject()};
                if (parentObjects != null) {
                    s = CellMergeUtil.getCellIndex(view.getModel(), parentObjects[0]);
                    e = s + 1;
                }
            } else {
                s = CellMergeUtil.getCellIndex(view.getModel(), selectedSolidObjects[0]);
                e = s + 1;
            }
            model2 = view.getModel();
        } else if (selectedSolidObjects != null && mediator2.getTextBoxState() != 0) {
            ISolidObject targetObj = null;
            for (int i = 0; i < selectedSolidObjects.length; i++) {
                if (selectedSolidObjects[i].getDataByPointer() instanceof DataPointer) {
                    targetObj = selectedSolidObjects[i];
                    break;
                }
            }
            if (targetObj != null) {
                DataPointer dataPointer = (DataPointer) targetObj.getDataByPointer();
                model2 = dataPointer.getOwnerView().getModel();
                s = dataPointer.getStart();
                e = dataPointer.getEnd();
                if (s == -1 || e == -1) {
                    return null;
                }
            } else {
                model2 = view.getModel();
                s = view.getStartPos();
                e = view.getEndPos();
            }
        } else {
            model2 = view.getModel();
            s = view.getStartPos();
            e = view.getEndPos();
        }
        String text = "";
        boolean visible = view.getAppWindow().barManager.isVisible(37);
        BorderSetting borderSettingInfo = BorderStateHelper.readBorderSetting(new BorderSetting(), model2, s, e);
        BorderState borderState = BorderStateHelper.readBorderState(new BorderState(), model2,
                BorderStateHelper.getStatePos(view, s));

        BorderOptions borderoption = new BorderOptions(model2);
        borderoption.setBorders(borderSettingInfo.getBorders());
        borderoption = BorderStateHelper.readBorderOptions(borderoption, model2, s, e);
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

        if (AppContext.isInteractive(view))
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

    public static Object captureCommonAttributes(DocumentView view, long s, long e) {
        int type = getBorderSelectionType(view);

        CellRange range = (CellRange) view.getModel();
        AttributeHolder attrs = (AttributeHolder) range.getAttributeHolder();
        DocElement element = range.getElementAt(s);
        CharFormat chFmt = element.getFormat();

        long elementStartPos = element.getEndPos(range);
        int fontSrcID = attrs.getFontId(chFmt);
        int fontstyleID = attrs.getFontStyle(chFmt);
        int fontsizeID = attrs.getFontSize(chFmt);
        Color fontcolor = attrs.getColor(chFmt);
        int stylePID = attrs.getStyleIndex(chFmt);

        // a value that differs within the range is reported as -1 (null for the color)
        while (elementStartPos < e) {
            DocElement charElement2 = range.getElementAt(elementStartPos);
            CharFormat charF = charElement2.getFormat();

            if (fontSrcID != -1 &&
                    fontSrcID != attrs.getFontId(charF)) {
                fontSrcID = -1;
            }
            if (fontstyleID != -1 &&
                    attrs.getFontStyle(charF) != fontstyleID) {
                fontstyleID = -1;
            }
            if (fontsizeID != -1 &&
                    fontsizeID != attrs.getFontSize(charF)) {
                fontsizeID = -1;
            }
            if (fontcolor != null &&
                    attrs.getColor(charF) != fontcolor) {
                fontcolor = null;
            }
            if (stylePID != -1 &&
                    attrs.getStyleIndex(charF) != stylePID) {
                stylePID = -1;
            }

            elementStartPos = charElement2.getEndPos(range);

            if (elementStartPos >= FontUtils.getDocLength(range, s)) {
                break;
            }
        }

        range.getElementAt(s);

        List result = new Vector(7);
        result.add(0, Integer.valueOf(fontSrcID));
        result.add(1, Integer.valueOf(fontstyleID));
        result.add(2, Integer.valueOf(fontsizeID));
        result.add(3, fontcolor);
        result.add(4, Integer.valueOf(stylePID));
        result.add(5, Integer.valueOf(type));
        result.add(6, Integer.valueOf(0));
        result.add(7, Integer.valueOf(AppContext.getModelType(view.getModel())));
        return result;
    }

    public static boolean applyDefault(DocumentView view, Object selectionInfo,
                                       long elemStart, long elemEnd, int mode) {
        return applyTableBorders(view, selectionInfo, elemStart, elemEnd, mode, null, 0.0F);
    }

}
