package app.dialog;

import app.core.attrs.AttributeStore;
import app.core.model.ApplicationHost;
import app.dialog.background.BackgroundDialog;
import app.dialog.background.BackgroundListener;
import app.dialog.border.BorderDialog;
import app.format.BackgroundSetting;
import app.format.CellFormat;
import app.format.border.BorderSetting;
import app.office.main.control.DocumentController;
import app.sheet.cell.CellEditor;
import app.sheet.cell.SheetPane;
import app.view.page.DocPage;

import emo.doors.DrawObject;
import emo.doors.listener.CommandEvent;
import emo.doors.listener.CommandListener;
import emo.doors.table.EditLog;
import emo.system.AppWindow;
import emo.system.MenuItemHandle;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * The window's commands that open the format dialogs over the selection of the active sheet:
 * 3517 its borders, 3518 its shading (the fill of the cells). The dialogs hand their result back
 * here, and it is laid over the selected cells as one step of the book's undo history.
 */
public class DialogCommands implements CommandListener, DocumentController, BackgroundListener {
    public static final int BORDERS = 3517, SHADING = 3518;
    /** The border dialog's event: the border setting to lay over the selection. */
    static final int BORDER_EVENT = 4;

    private final AppWindow app;

    public DialogCommands(AppWindow app) {
        this.app = app;
        app.getCommandRouter().addListener(BORDERS, this);
        app.getCommandRouter().addListener(SHADING, this);
    }

    /** Opens the dialog of the command over the active sheet; false when no sheet is active. */
    public boolean handle(CommandEvent event) {
        CellEditor view = sheetView();
        if (view == null) {
            return false;
        }
        if (event.id == BORDERS) {
            new BorderDialog(app.getFrame(), view.getHost(), true, 0, readBorders(view), this);
        } else {
            new BackgroundDialog(app, app.getFrame(), true, new AttributeStore(), this, 0);
        }
        return true;
    }

    /** The sheet view of the active document frame, or null when it shows no sheet. */
    private CellEditor sheetView() {
        MenuItemHandle frame = app.getCurrentDocument();
        return frame != null && frame.view instanceof SheetPane ? ((SheetPane) frame.view).getActiveEditor() : null;
    }

    /** The selected blocks of the active sheet; the active cell when nothing is selected. */
    private static List<DrawObject> blocks(CellEditor view) {
        List<DrawObject> blocks = new ArrayList<DrawObject>();
        for (Object o : view.getHost().getSelections()) {
            blocks.add((DrawObject) o);
        }
        if (blocks.isEmpty()) {
            int r = view.getCursorRow(), c = view.getCursorColumn();
            blocks.add(new DrawObject(r, c, r, c));
        }
        return blocks;
    }

    /** The borders of the active cell, for a selection of one or more rows and columns. */
    private static BorderSetting readBorders(CellEditor view) {
        DrawObject block = blocks(view).get(0);
        BorderSetting setting = new BorderSetting();
        setting.setSelection(2, 2, block.getRowCount() > 1, block.getColumnCount() > 1, false);
        CellFormat f = view.getSheet().getCellFormat(view.getCursorRow(), view.getCursorColumn());
        if (f != null) {
            if (readLine(setting, 0, f.topBorderSet, f.topBorderStyle, f.topBorderWidth, f.topBorderColor)) {
                setting.setTopVisible(true);
            }
            if (readLine(setting, 1, f.bottomBorderSet, f.bottomBorderStyle, f.bottomBorderWidth, f.bottomBorderColor)) {
                setting.setBottomVisible(true);
            }
            if (readLine(setting, 2, f.leftBorderSet, f.leftBorderStyle, f.leftBorderWidth, f.leftBorderColor)) {
                setting.setLeftVisible(true);
            }
            if (readLine(setting, 3, f.rightBorderSet, f.rightBorderStyle, f.rightBorderWidth, f.rightBorderColor)) {
                setting.setRightVisible(true);
            }
        }
        return setting;
    }

    /** Takes a side's line into the setting; false when the cell has none there. */
    private static boolean readLine(BorderSetting setting, int index, boolean set, int style, float width, Color color) {
        if (!set || style < 0 || width <= 0) {
            return false;
        }
        setting.setLine(index, style, Math.round(width * 8), color);
        return true;
    }

    /** The border dialog's setting, laid over the selected cells. */
    public Object handleEvent(Object data, int eventType, int action) {
        CellEditor view = sheetView();
        if (eventType != BORDER_EVENT || view == null) {
            return null;
        }
        BorderSetting setting = (BorderSetting) data;
        DocPage sheet = view.getSheet();
        EditLog log = new EditLog();
        for (DrawObject b : blocks(view)) {
            for (int r = b.getStartRow(); r <= b.getEndRow(); r++) {
                for (int c = b.getStartColumn(); c <= b.getEndColumn(); c++) {
                    // the frame on the block's edges, the inner lines between its cells
                    int top = r == b.getStartRow() ? 0 : 4, bottom = r == b.getEndRow() ? 1 : 4;
                    int left = c == b.getStartColumn() ? 2 : 5, right = c == b.getEndColumn() ? 3 : 5;
                    CellFormat f = new CellFormat();
                    f.topBorderSet = f.bottomBorderSet = f.leftBorderSet = f.rightBorderSet = true;
                    f.topBorderStyle = style(setting, top);
                    f.topBorderWidth = setting.getLineWidth(top) / 8f;
                    f.topBorderColor = setting.getLineColor(top);
                    f.bottomBorderStyle = style(setting, bottom);
                    f.bottomBorderWidth = setting.getLineWidth(bottom) / 8f;
                    f.bottomBorderColor = setting.getLineColor(bottom);
                    f.leftBorderStyle = style(setting, left);
                    f.leftBorderWidth = setting.getLineWidth(left) / 8f;
                    f.leftBorderColor = setting.getLineColor(left);
                    f.rightBorderStyle = style(setting, right);
                    f.rightBorderWidth = setting.getLineWidth(right) / 8f;
                    f.rightBorderColor = setting.getLineColor(right);
                    log.addEdit(sheet.applyFormat(r, c, r, c, f));
                }
            }
        }
        finish(view, log, "边框");
        return null;
    }

    /** A line's style; -1 (no line) for a side the setting leaves without one. */
    private static int style(BorderSetting setting, int index) {
        return setting.isLineVisible(index) ? setting.getLineStyle(index) : -1;
    }

    public AppWindow getIMainControl() {
        return app;
    }

    /** The fill of the active cell: its colour, or none. */
    public BackgroundSetting getBackgroundSetting() {
        CellEditor view = sheetView();
        CellFormat f = view.getSheet().getCellFormat(view.getCursorRow(), view.getCursorColumn());
        boolean filled = f != null && f.fillColorSet && f.fillColor != null;
        BackgroundSetting setting = new BackgroundSetting();
        setting.setColor(filled ? f.fillColor.getRGB() & 0xffffff : -1);
        setting.setFillType(filled ? BackgroundSetting.FILL_SOLID : BackgroundSetting.FILL_NONE);
        return setting;
    }

    /** The colour chosen fills the selected cells; no colour takes their fill away. */
    public void applyBackground(BackgroundSetting setting) {
        CellEditor view = sheetView();
        boolean filled = setting.getFillType() != BackgroundSetting.FILL_NONE && setting.getColor() != -1;
        CellFormat f = new CellFormat();
        f.setFillColor(filled ? new Color(setting.getColor()) : null);
        EditLog log = new EditLog();
        for (DrawObject b : blocks(view)) {
            log.addEdit(view.getSheet().applyFormat(b.getStartRow(), b.getStartColumn(), b.getEndRow(), b.getEndColumn(), f));
        }
        finish(view, log, "底纹");
    }

    private static void finish(CellEditor view, EditLog log, String name) {
        log.end();
        ApplicationHost book = view.getHost();
        book.recordEdit(log, name);
        book.setModified(true);
        view.repaint();
    }
}
