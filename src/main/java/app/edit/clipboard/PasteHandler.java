package app.edit.clipboard;

import app.common.TextEditors;
import app.document.view.ActionHandler;
import app.document.view.DocumentView;
import app.embed.EmbeddedObject;
import app.jalsalio.layout.JalsaLioEditor;
import app.model.shape.JalsaLioShape;
import app.text.model.data.DataPointer;

import emo.doors.Item;
import emo.doors.StorableObject;
import emo.doors.table.EditLog;
import emo.doors.table.UndoEdit;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;
import emo.system.link.ClipItem;
import emo.system.link.core.LinkConnection;
import emo.system.link.core.LinkManager;
import emo.system.link.core.LinkPasteFlag;

import java.awt.datatransfer.DataFlavor;

/**
 * Pastes an item of the window's clipboard into a presentation: into the text being edited, into
 * the diagram being worked in (a node a line), or as objects on the page.
 */
public final class PasteHandler {

    private static final PasteHandler instance = new PasteHandler();
    /** How far a copy is put from the object it was copied from, in points. */
    private static final float STEP = 10f;

    private String undoName;
    private boolean asHyperlink;

    private PasteHandler() {
    }

    public static PasteHandler getInstance() {
        return instance;
    }

    /** The name of the undo step of the next paste. */
    public void setUndoName(String undoName) {
        this.undoName = undoName;
    }

    /** Whether the next paste is a link: then only the item's text (its address) is pasted. */
    public void setAsHyperlink(boolean asHyperlink) {
        this.asHyperlink = asHyperlink;
    }

    /**
     * Pastes the clipboard's item.
     *
     * @param position -1: objects go where they were copied from, a step aside when those are
     *        still on the page.
     * @param index the item of the clipboard's list, -1 for the first.
     * @param format the flavour of the item to paste (its flavours in order), -1 for the fullest.
     */
    public void paste(AppWindow window, int position, int index, int format) {
        ClipItem item = window.getClipboard().getClipItem(window, Math.max(index, 0));
        if (item == null) {
            return;
        }
        DataFlavor[] flavors = item.getTransferDataFlavors();
        DataFlavor flavor = format >= 0 && format < flavors.length ? flavors[format] : null;
        boolean textOnly = asHyperlink || flavor != null && !ClipItem.EIO_DATAFLAVOR.equals(flavor);
        Object text = item.getInnerData(flavor != null && !ClipItem.EIO_DATAFLAVOR.equals(flavor)
                ? flavor : ClipItem.TEXT_DATAFLAVOR);
        DocumentView editor = TextEditors.getTextEditor(window);
        if (editor != null) {
            if (text instanceof String) {
                pasteText(editor, (String) text);
            }
            return;
        }
        IShapeMediator mediator = window.getShapeMediator();
        if (mediator == null) {
            return;
        }
        Object binder = item.getDataBinder();
        if (!textOnly && binder instanceof ISolidObject[]) {
            // a paste of linked data: the copies become a link of the document to the objects' source
            pasteObjects(mediator, item, LinkPasteFlag.isActive() && item.getSourceBinderName() != null
                    ? window.getDoorRegistry().getActiveDocument().getLinkManager() : null);
        } else if (text instanceof String && mediator.getCurrentCanvas() instanceof JalsaLioShape) {
            JalsaLioEditor.getInstance(window).pasteClipItem(mediator, (JalsaLioShape) mediator.getCurrentCanvas(), item);
        }
    }

    /** The text replaces the selected text, as one undo step. */
    private void pasteText(DocumentView editor, String text) {
        long[] range = ActionHandler.getSelection(editor);
        DataPointer edited = editor.getActiveEditor();
        // a drawing object's text with nothing selected takes the text at its end
        if (edited != null && edited.getSelectionStart() < 0) {
            range[0] = range[1];
        }
        editor.beginEdit();
        try {
            if (range[1] > range[0]) {
                editor.getDocument().remove(range[0], range[1] - range[0]);
            }
            editor.getDocument().insertString(range[0], text, null);
        } finally {
            editor.getDocument().endCompound(undoName);
        }
        if (edited != null) {
            edited.setSelection(-1, -1);
            edited.refresh();
        }
        editor.getActionHandler().fireEvent(editor, ActionHandler.TEXT);
    }

    /**
     * Puts the item's objects on the page and selects them, as one undo step: objects that were cut
     * go back themselves, the first time they are pasted; of any other a copy goes, with a copy of
     * its text, a step aside when the object is still on the page (on another slide or document it
     * keeps its place). Groups and diagrams are not copied (their parts are shared by key). With
     * links given, all the objects put on the page become a link to their source there, in the
     * same step.
     */
    private void pasteObjects(IShapeMediator mediator, ClipItem item, LinkManager links) {
        ISolidObject[] objects = (ISolidObject[]) item.getDataBinder();
        boolean cut = item.isCut();
        item.setCut(false);
        EditLog log = new EditLog();
        Item sheet = mediator.getActiveCellSheet();
        java.util.List<ISolidObject> pasted = new java.util.ArrayList<ISolidObject>();
        for (ISolidObject object : objects) {
            ISolidObject target = object;
            boolean onPage = mediator.getModel().getLayer(object) >= 0;
            if (onPage || !cut) {
                target = copyOf(object, sheet, mediator.getView().getEditor(), onPage ? STEP : 0);
                if (target == null) {
                    continue;
                }
            }
            UndoEdit put = mediator.getModel().insertObject(-1, target, 0);
            // a page that takes no object (one showing no slide) puts none
            if (put == null) {
                continue;
            }
            log.addEdit(put);
            pasted.add(target);
        }
        if (links != null && pasted.size() == objects.length) {
            log.addEdit(links.add(new LinkConnection(item.getSourceBinderName(), objects, pasted.toArray(new ISolidObject[0]))));
        }
        log.end();
        if (pasted.isEmpty()) {
            return;
        }
        mediator.deSelectAll(false);
        for (ISolidObject object : pasted) {
            mediator.select(object, false, false, true);
        }
        mediator.synchronizeState(mediator.getSelectedObjects());
        mediator.getModel().fireUndoableEditUpdate(log, undoName);
    }

    /**
     * A copy of the object in the sheet, a step aside, with a copy of its text in the editor's
     * story (no text without an editor) or of its embedded object (an equation); null for a group
     * or diagram (their parts are shared by key) or an object that can't be copied.
     */
    public static ISolidObject copyOf(ISolidObject object, Item sheet, DocumentView editor, float step) {
        if (hasParts(object) || !(object instanceof StorableObject)) {
            return null;
        }
        ISolidObject target = (ISolidObject) ((StorableObject) object).clone(sheet, 49, object.getCellObjectSheet(), 49, 0);
        target.setXY(object.getX() + step, object.getY() + step);
        if (object.getDataByPointer() instanceof DataPointer && editor != null) {
            DataPointer text = new DataPointer(editor);
            text.insertInitialText(((DataPointer) object.getDataByPointer()).getText());
            text.setSolidObject(target);
            target.setDataByPointer(text);
        } else if (object.getDataByPointer() instanceof EmbeddedObject) {
            EmbeddedObject content = (EmbeddedObject) ((EmbeddedObject) object.getDataByPointer()).clone();
            content.setSolidObject(target);
            target.setDataByPointer((SolidContentInterface) content);
        }
        return target;
    }

    private static boolean hasParts(ISolidObject object) {
        ISolidObject[] inner = object.getObjects();
        if (inner != null) {
            for (ISolidObject child : inner) {
                if (child != null && child != object) {
                    return true;
                }
            }
        }
        return false;
    }
}
