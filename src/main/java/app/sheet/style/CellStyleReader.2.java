package app.sheet.style;

import app.document.core.AppContext;
import app.document.core.BaseCommand;
import app.document.core.DocumentView;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.editor2.EditorView;
import app.event.command.notify.CommandNotifier;
import app.format.attr.CellStyleAttr;
import app.format.attr.ValueUtil;
import app.sheet.cell.AttributeHolder;
import app.sheet.cell.BorderUtil;
import app.sheet.cell.CellRange;
import app.ribbon.state.AttributeUtils;
import app.ribbon.state.JalsaLioContent;
import app.sheet.editor.BorderTaskPanel;
import app.text.model.format.CharFormat;
import emo.doors.Item;
import emo.ebeans.taskpane.ITaskPanel;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;

import java.awt.Color;
import java.util.List;

// Reads the cell style attributes of a selection, writes them back, and refreshes the view.
public class CellStyleReader extends BaseCommand {

    /**
     * 更新属性
     */
    public static CellStyleAttr syncAttributes(DocumentModel documentModel, CellStyleAttr attr, CharFormat start, CharFormat end, boolean syncRowHeightAndWidth) {
        String oldName, newName;
        oldName = attr.getFontName();
        newName = documentModel.fontNameOf(start, end);
        // A name that has already been cleared stays cleared, so the first mismatch in any range
        // is kept for the rest of the merge.
        if (!oldName.equals("") && !oldName.equals(newName)) {
            attr.setFontName("");
        }
        oldName = attr.getFontEastAsia();
        newName = documentModel.fontEastAsiaOf(start, end);
        if (!oldName.equals("") && !oldName.equals(newName)) {
            attr.setFontEastAsia("");
        }
        oldName = attr.getFontComplex();
        newName = documentModel.fontComplexOf(start,end);
        if (!oldName.equals("") && !oldName.equals(newName)) {
            attr.setFontComplex("");
        }
        float oldSize;
        float newSize;
        oldSize = attr.getFontSize();
        newSize = ValueUtil.normalize(documentModel.fontSizeOf(start, end));
        // For a single cell, a size that differs from cellValueOf forces -1. This makes the stored
        // size mixed unless it is already -1.
        if (documentModel.isSingleCell(start) && documentModel.cellValueOf(start) != newSize) {
            newSize = -1f;
        }
        if (oldSize != -1.0f && oldSize != newSize) {
            attr.setFontSize(-1.0f);
        }
        oldSize = attr.getFontSizeCs();
        newSize = ValueUtil.normalize(documentModel.fontSizeCsOf(start, end));
        if (documentModel.isSingleCell(start) && documentModel.cellValueOf(start) != newSize) {
            newSize = -1f;
        }
        if (oldSize != -1.0f && oldSize != newSize) {
            attr.setFontSizeCs(-1.0f);
        }
        byte oldAlign;
        int newAlign;
        oldAlign = attr.getHAlign();
        newAlign = documentModel.hAlignOf(start, end);
        if (oldAlign != -1 && oldAlign != newAlign) {
            attr.setHAlign((byte) -1);
        }
        oldAlign = attr.getVAlign();
        newAlign = documentModel.vAlignOf(start, end);
        if (oldAlign != -1 && oldAlign != newAlign) {
            attr.setVAlign((byte) -1);
        }
        boolean cjk = AppContext.isCjkLocale(documentModel.getLocaleCode());
        Color oldColor;
        Color newColor;
        int oldTheme;
        int newTheme = -1;
        // In a CJK locale the fill is resolved in order: first the direct color or theme at start,
        // then the style entry indexed from end (key -7 gives a theme, key -303 gives an RGB
        // color, otherwise the fallback theme), and the RGB value is used last. The same chain in
        // fillAttributes must stay in step with this one, or a later merge will see a false
        // mismatch.
        if (cjk) {
            newColor = documentModel.fillColorOf(start);
            int theme = documentModel.fillThemeIndexOf(start);
            // Only theme indexes 0 to 11 are kept; anything else becomes -1, meaning no theme. For
            // example, 12 turns into -1.
            newTheme = (theme >= 0 && theme <= 11) ? theme : -1;
            if (newTheme == -1 && newColor == null) {
                int index = documentModel.styleIndexOf(end);
                if (index >= 0) {
                    short[] styleData = documentModel.styleDataOf(index);
                    if (styleData != null) {
                        if (BorderUtil.containsStyle(styleData, -7)) {
                            theme = documentModel.styleValueOf(styleData, -7);
                            newTheme = (theme >= 0 && theme <= 11) ? theme : -1;
                            if (newTheme == -1) {
                                newColor = documentModel.fillColorRgbOf(start, end);
                            }
                        } else if (BorderUtil.containsStyle(styleData, -303)) {
                            newColor = documentModel.fillColorRgbOf(start, end);
                        } else {
                            theme = documentModel.fillThemeFallbackOf(start, end);
                            newTheme = (theme >= 0 && theme <= 11) ? theme : -1;
                            if (newTheme == -1) {
                                newColor = documentModel.fillColorRgbOf(start, end);
                            }
                        }
                    } else {
                        newColor = documentModel.fillColorRgbOf(start, end);
                    }
                } else {
                    newColor = documentModel.fillColorRgbOf(start, end);
                }
            }
        } else {
            newColor = documentModel.fillColorRgbOf(start, end);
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
            newColor = documentModel.fontColorOf(start);
            int theme = documentModel.fontThemeIndexOf(start);
            newTheme = (theme >= 0 && theme <= 11) ? theme : -1;
            if (newTheme == -1 && newColor == null) {
                int index = documentModel.styleIndexOf(end);
                if (index >= 0) {
                    short[] styleData = documentModel.styleDataOf(index);
                    if (styleData != null) {
                        if (BorderUtil.containsStyle(styleData, -266)) {
                            theme = documentModel.styleValueOf(styleData, -266);
                            newTheme = (theme >= 0 && theme <= 11) ? theme : -1;
                            if (newTheme == -1) {
                                newColor = documentModel.fontColorRgbOf(start, end);
                            }
                        } else if (BorderUtil.containsStyle(styleData, -299)) {
                            newColor = documentModel.fontColorRgbOf(start, end);
                        } else {
                            theme = documentModel.fontThemeFallbackOf(start, end);
                            newTheme = (theme >= 0 && theme <= 11) ? theme : -1;
                            if (newTheme == -1) {
                                newColor = documentModel.fontColorRgbOf(start, end);
                            }
                        }
                    } else {
                        newColor = documentModel.fontColorRgbOf(start, end);
                    }
                } else {
                    newColor = documentModel.fontColorRgbOf(start, end);
                }
            }
        } else {
            newColor = documentModel.fontColorRgbOf(start, end);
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
                attr.setDirty(false);
            }
        } else {
            attr.setFontTheme(-1);
            attr.setDirty(true);
        }

        int oldBullet, newBullet;
        oldBullet = attr.getBulletType();
        newBullet = documentModel.bulletTypeOf(start, end);
        if (oldBullet != -1 && oldBullet != newBullet) {
            attr.setBulletType(-1);
        }
        oldBullet = attr.getNumberingType();
        newBullet = documentModel.numberingTypeOf(start, end);
        if (oldBullet != -1 && oldBullet != newBullet) {
            attr.setNumberingType(-1);
        }
        byte oldBorderState;
        int newBorderState;
        oldBorderState = attr.getBorderTop();
        byte oldBottomState = attr.getBorderBottom();
        newBorderState = documentModel.topBottomSideOf(start, end);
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
        newBorderState = documentModel.leftRightSideOf(start, end);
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
        newBorderState = documentModel.borderMaskOf(start, end);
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
        newBorderState = documentModel.rowSideOf(start, end);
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
        boolean newState = documentModel.isWrapOn(start, end);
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
            newHeight = documentModel.rowHeightOf(start, end);
            if (documentModel.isSingleCell(start)) {
                float sinHeight = documentModel.singleRowHeightOf(start);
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
            newWidth = documentModel.columnWidthOf(start, end);
            newCount = documentModel.columnCountOf(start, end);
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
        newWidth = documentModel.rowWidthOf(start, end);
        newCount = documentModel.rowCountOf(start, end);
        if (oldCount != -1 && (oldWidth != newWidth || oldCount != newCount)) {
            attr.setRowWidth(0);
            attr.setRowCount(-1);
        }
        float oldScale = attr.getShapeScale();
        // Only a positive stored scale is compared. A scale of 0 or below is left alone, and a
        // mismatch sets it to -1.
        if (oldScale > 0 && oldScale != documentModel.shapeScaleOf(start, end)) {
            attr.setShapeScale(-1);
        }
        int oldTag = attr.getMergeMode();
        // Merge mode uses 0 for unmerged, 2 for merged and 1 for mixed, like the tri-state
        // borders.
        if (oldTag != 1 && oldTag != (documentModel.isMergedOf(start, end) ? 2 : 0)) {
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
        boolean states = AppContext.isCjkLocale(documentView.getDocumentModel().getLanguageCode());
        if (editorView != null && editorView.getSelectedObjects(2) != null && editorView.getTextBoxState() != 0 && !states) {
            ISolidObject[] objs = editorView.getSelectedObjects(2);
            for (int i = 0; i < objs.length; i++) {
                SolidContentInterface sc = objs[i].getDataByPointer();
                // Only JalsaLio content is styled. Other selected objects are skipped.
                if (sc instanceof JalsaLioContent) {
                    JalsaLioContent sa = (JalsaLioContent) sc;
                    long range1 = sa.getStartId();
                    long range2 = sa.getEndId();
                    // A -1 id returns from the whole method. The remaining objects are left
                    // unstyled and no update notification is sent.
                    if (range1 == -1 || range2 == -1) {
                        return;
                    }
                    // The range covers the JalsaLio's start to end ids, with the leading 1 and 0
                    // matching the layout that applyRange expects.
                    long[] ranges = new long[]{1, 0, range1, range2};
                    BaseCommand.applyRange(sa.getDocumentView(), ranges, (CellStyleAttr) cookie, false);

                }
            }
        } else {
            BaseCommand.applyRange(documentView, documentView.getSelectedIds(), (CellStyleAttr) cookie, false);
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
        documentView.getCommandHistory().record(documentView, 1023);
        documentView.refreshLayout();
        CellStyleAttr cellAttr = (CellStyleAttr) cookie;
        AppWindow appWindow = documentView.getAppWindow();
        Item item = appWindow.getDoorRegistry().getActiveItem();
        if (item != null) {
            CellRange rs = new CellRange(item);
            try {
                rs.begin();
                SectionRange r = new SectionRange();
                AttributeHolder aholder = (AttributeHolder) rs.getAttributes();
                resetState((CellStyleAttr) cookie);
                SectionRange sec = AppContext.createRange(aholder, r, cellAttr);
                aholder.applyAttributes(0, sec, null);
            } finally {
                rs.end();
            }
        }

        // Pending item changes are flushed before the document model's attributes are applied.
        appWindow.getDoorRegistry().flush();
        SectionRange r = new SectionRange();
        SectionRange sec = AppContext.createRange((AttributeHolder) documentView.getDocumentModel().getAttributes(), r, cellAttr);
        documentView.getDocumentModel().getAttributes().applyAttributes(0, sec, null);

        AttributeUtils.refreshAttributes(documentView);
        documentView.setUndoLabel("修改样式");
        documentView.getCommandHistory().notifyChange(documentView, 4);
        ITaskPanel aPanel = appWindow.toolbarManager.getTaskPanel(256);
        // The panel is refreshed only when slot 256 holds a border panel.
        if (aPanel != null && aPanel instanceof BorderTaskPanel) {
            ((BorderTaskPanel) aPanel).refresh();
        }
    }

    /***
     * 修改Doc视图的属性
     */
    public static void applyToDocument(DocumentView documentView, Object cookie, int opt) {
        BaseCommand.applyRange(documentView, documentView.getSelectedIds(), (CellStyleAttr) cookie, false);
    }

    /**
     * 用选区的属性填充样式
     *
     * @param style 要填充的样式
     */
    public static CellStyleAttr fillAttributes(DocumentModel documentModel, CellStyleAttr style, CharFormat start, CharFormat end) {
        style.setFontName(documentModel.fontNameOf(start, end));
        style.setFontEastAsia(documentModel.fontEastAsiaOf(start, end));
        style.setFontComplex(documentModel.fontComplexOf(start, end));
        style.setHAlign((byte) documentModel.hAlignOf(start, end));
        style.setVAlign((byte) documentModel.vAlignOf(start, end));
        float size = documentModel.fontSizeOf(start, end);
        // For a single cell, a font size that differs from cellValueOf is stored as -1 rather than
        // the reported size.
        if (documentModel.isSingleCell(start)) {
            if (documentModel.cellValueOf(start) != size) {
                style.setFontSize(-1f);
            } else {
                style.setFontSize(size);
            }
        } else {
            style.setFontSize(size);
        }
        size = documentModel.fontSizeCsOf(start, end);
        if (documentModel.isSingleCell(start)) {
            if (documentModel.cellValueOf(start) != size) {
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
            c = documentModel.fillColorOf(start);
            int refId = documentModel.fillThemeIndexOf(start);
            theme = (refId >= 0 && refId <= 11) ? refId : -1;
            if (theme == -1 && c == null) {
                int index = documentModel.styleIndexOf(end);
                if (index >= 0) {
                    short[] styleData = documentModel.styleDataOf(index);
                    if (styleData != null) {
                        if (BorderUtil.containsStyle(styleData, -7)) {
                            int themeIndex = documentModel.styleValueOf(styleData, -7);
                            theme = (themeIndex >= 0 && themeIndex <= 11) ? themeIndex : -1;
                            if (theme == -1) {
                                c = documentModel.fillColorRgbOf(start, end);
                            }
                        } else if (BorderUtil.containsStyle(styleData, -303)) {
                            c = documentModel.fillColorRgbOf(start, end);
                        } else {
                            int themeIndex = documentModel.fillThemeFallbackOf(start, end);
                            theme = (themeIndex >= 0 && themeIndex <= 11) ? themeIndex : -1;
                            if (theme == -1) {
                                c = documentModel.fillColorRgbOf(start, end);
                            }
                        }
                    } else {
                        c = documentModel.fillColorRgbOf(start, end);
                    }
                } else {
                    c = documentModel.fillColorRgbOf(start, end);
                }
            }
        } else {
            c = documentModel.fillColorRgbOf(start, end);
        }
        style.setFillColor(c);
        style.setFillTheme(theme);
        // Cleared so that a fill theme is not carried over when the font color resolves with no
        // theme.
        theme = -1;
        if (cjk) {
            c = documentModel.fontColorOf(start);
            int refId = documentModel.fontThemeIndexOf(start);
            theme = (refId >= 0 && refId <= 11) ? refId : -1;
            if (theme == -1 && c == null) {
                int index = documentModel.styleIndexOf(end);
                if (index >= 0) {
                    short[] styleData = documentModel.styleDataOf(index);
                    if (styleData != null) {
                        if (BorderUtil.containsStyle(styleData, -266)) {
                            int themeIndex = documentModel.styleValueOf(styleData, -266);
                            theme = (themeIndex >= 0 && themeIndex <= 11) ? themeIndex : -1;
                            if (theme == -1) {
                                c = documentModel.fontColorRgbOf(start, end);
                            }
                        } else if (BorderUtil.containsStyle(styleData, -299)) {
                            c = documentModel.fontColorRgbOf(start, end);
                        } else {
                            int themeIndex = documentModel.fontThemeFallbackOf(start, end);
                            theme = (themeIndex >= 0 && themeIndex <= 11) ? themeIndex : -1;
                            if (theme == -1) {
                                c = documentModel.fontColorRgbOf(start, end);
                            }
                        }
                    } else {
                        c = documentModel.fontColorRgbOf(start, end);
                    }
                } else {
                    c = documentModel.fontColorRgbOf(start, end);
                }
            }
        } else {
            c = documentModel.fontColorRgbOf(start, end);
        }
        style.setFontColor(c);
        style.setFontTheme(theme);
        style.setBulletType(documentModel.bulletTypeOf(start, end));
        style.setNumberingType(documentModel.numberingTypeOf(start, end));
        int borderState = documentModel.topBottomSideOf(start, end);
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
        borderState = documentModel.leftRightSideOf(start, end);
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
        borderState = documentModel.borderMaskOf(start, end);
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
        borderState = documentModel.rowSideOf(start, end);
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
        if (documentModel.isWrapOn(start, end)) {
            style.setWrapMode((byte) 2);
        } else {
            style.setWrapMode((byte) 0);
        }
        float height = documentModel.rowHeightOf(start, end);
        if (documentModel.isSingleCell(start)) {
            float singleRowHeight = documentModel.singleRowHeightOf(start);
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
        columnWidth = documentModel.columnWidthOf(start, end);
        columnCount = documentModel.columnCountOf(start, end);
        style.setColumnWidth(columnWidth);
        style.setColumnCount(columnCount);
        float rowWidth;
        int rowCount;
        rowWidth = documentModel.rowWidthOf(start, end);
        rowCount = documentModel.rowCountOf(start, end);
        style.setRowWidth(rowWidth);
        style.setRowCount(rowCount);
        float scale = documentModel.shapeScaleOf(start, end);
        style.setShapeScale(scale);
        style.setMergeMode(documentModel.isMergedOf(start, end) ? 2 : 0);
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
        long[] ranges = docView.getSelectedIds();
        return buildAttributeList(docView, ranges);
    }
}
