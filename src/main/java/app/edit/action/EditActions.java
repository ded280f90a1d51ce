/*
 * Carries out the edit commands of a presentation editor: copy, cut, the paste variants, delete,
 * select all, format painting, layout-tree inserts and refreshing linked data. perform maps
 * integer command codes to these methods, and handleEvent maps event types to paste-data and link
 * handling. Most methods take the PresentationController from mainControl's dispatcher and branch
 * on its view mode: 0 works through the slide pane, 6 through the notes pane, 4 through the
 * geometry helper, and 1 or 3 through the text editor. Before the shared CopyHandler or
 * PasteHandler singletons run, an active equation handler and then a plug-in object being edited
 * get the first chance at a clipboard command. Several methods stop when dispatchEvent returns
 * false, and they record macros only while mainControl is recording.
 */
package app.edit.action;

import app.common.EditUtil;
import app.common.TextEditors;
import app.edit.clipboard.CopyHandler;
import app.edit.clipboard.PasteHandler;
import app.edit.format.FormatPainter;
import app.edit.layout.LayoutTree;
import app.edit.model.PresentationDocument;
import app.edit.ui.DesktopIconUI;
import app.edit.view.GeometryUtil;
import app.edit.view.PresentationController;
import emo.interfaces.graphics.ShapeView;
import app.edit.view.SlidePane;
import app.equation.action.EquationSelection;
import app.office.main.control.DocumentController;
import app.macro.script.record.MacroRecorder;
import app.editor2.EditorView;
import app.shape.edit.ShapeDeleteState;
import app.shape.edit.SlideSelection;
import app.model.shape.JalsaLioShape;
import app.jalsalio.layout.JalsaLioEditor;
import app.jalsalio.layout.JalsaLioFontScaler;
import app.sync.core.PostDeleteHandler;
import app.text.input.SelectionListener;
import app.ribbon.state.ParagraphOps;
import app.document.view.DocumentView;

import emo.ebeans.EMenuItem;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.plugin.IPlugins;
import emo.system.action.ActionHandler;
import emo.system.link.core.LinkActions;
import emo.system.link.core.LinkPasteFlag;

import java.util.Vector;

/**
 * Declares no fields of its own; every method reaches the application through mainControl, which
 * this class does not declare.
 */
public class EditActions
extends ActionHandler
implements DocumentController {
    /**
     * The repeated paste runs with the editor view in batch mode. The finally block clears batch
     * mode, resynchronizes the selection and updates paragraph state even if the paste throws.
     * When the mediator is null, no paste happens, but the selection refresh and the JalsaLio
     * command still run.
     */
    private void pasteRepeatedly(int count) {
        PresentationController controller = (PresentationController)this.mainControl.getDispatcher();
        this.finishEditing(controller);
        EditorView editorView = (EditorView)controller.getMediator();
        if (editorView != null) {
            try {
                editorView.setBatchMode(true);
                controller.getPasteHelper().pasteRepeated(count);
            }
            finally {
                editorView.setBatchMode(false);
                // Runs after batch mode is off, with the selection as it stands once the paste has
                // finished.
                editorView.synchronizeState(editorView.getSelectedObjects());
                ParagraphOps.update(editorView);
            }
        }
        this.selectAfterPaste(controller);
        JalsaLioEditor.dispatchCommand(this.mainControl, 12, true);
    }

    /**
     * Follows pasteRepeatedly's batch-mode pattern but calls pasteSeries on the paste helper and
     * leaves out the resynchronization of selected objects. It fetches the mediator again at each
     * step.
     */
    private void pasteSeries(int count) {
        PresentationController controller = (PresentationController)this.mainControl.getDispatcher();
        this.finishEditing(controller);
        try {
            ((EditorView)controller.getMediator()).setBatchMode(true);
            controller.getPasteHelper().pasteSeries(count);
        }
        finally {
            ((EditorView)controller.getMediator()).setBatchMode(false);
            ParagraphOps.update((EditorView)controller.getMediator());
        }
        this.selectAfterPaste(controller);
        JalsaLioEditor.dispatchCommand(this.mainControl, 12, true);
    }

    /**
     * Stops a desktop icon edit only while icon editing is on and the icon UI reports state 1. A
     * null controller or a null icon UI makes this a no-op.
     */
    private void finishEditing(PresentationController controller) {
        if (controller != null && EditUtil.isIconEditing()) {
            DesktopIconUI desktopIconUI = controller.getDesktopIconUI();
            if (desktopIconUI != null && desktopIconUI.getState() == 1) {
                desktopIconUI.stopEditing();
            }
        }
    }

    /**
     * Brings the auto-shape manager's selection up to date after a paste or a cut. Modes 0 and 6
     * read their pane. If the pane has at least one selected shape, the type array {16384} is set
     * and command 38 is enabled; perform routes command 38 to deleteSelection. With no selected
     * shapes, the selection is cleared to null. Mode 4 refreshes the geometry selection, and every
     * other mode does nothing.
     */
    private void selectAfterPaste(PresentationController controller) {
        int mode = controller.getViewMode();
        if (mode == 0 || mode == 6) {
            SlideSelection selection;
            SlidePane pane = mode == 0 ? controller.getSlideView().getSlidePane() : controller.getNotesView().getNotesPane();
            if (pane != null) {
                // A new SlideSelection keyed by the document key is built on each call.
                selection = new SlideSelection(controller.getDocument().getDocumentKey());
                if (pane.getSelectedShapes().size() >= 1) {
                    controller.getMainControl().getAutoShapeManager().setSelectedObject(new int[]{16384}, selection);
                    controller.getMainControl().getCommandState().setEnabled(38, true);
                } else {
                    controller.getMainControl().getAutoShapeManager().setSelectedObject(null, selection);
                }
            }
        } else if (mode == 4) {
            GeometryUtil geometryUtil = controller.getGeometryUtil();
            if (geometryUtil != null) {
                geometryUtil.refreshSelection();
            }
        }
    }

    /**
     * Unlike cut and paste, copy does not call dispatchEvent first. The order of precedence is the
     * equation handler, then a plug-in being edited, then CopyHandler. The plug-in receives
     * doAction(20), which is the code perform maps to copy.
     */
    public void copy() {
        ISolidObject[] selectedObjects;
        // Exactly one selected object, an equation index other than -1 and an active equation
        // handler. cut, paste, deleteSelection and selectAll use the same test.
        if (this.mainControl.getAutoShapeManager().selectSize == 1 && this.mainControl.getAutoShapeManager().selectEquation != -1 && this.mainControl.getEquationHandler().isActive()) {
            this.mainControl.getEquationHandler().copy(this.mainControl);
            return;
        }
        PresentationController controller = (PresentationController)this.mainControl.getDispatcher();
        // A plug-in object that is being edited handles the command itself.
        if ((selectedObjects = controller.getMediator().getSelectedObjects()) != null && selectedObjects.length == 1 && selectedObjects[0].getDataByPointer() != null && selectedObjects[0].getDataByPointer().getContentType() > 10000 && selectedObjects[0].getDataByPointer().isEditing()) {
            ((IPlugins)selectedObjects[0].getDataByPointer()).doAction(20);
            return;
        }
        // Transfer kind 1 is used here, and cut passes 0.
        CopyHandler.getInstance().transfer(1, controller);
        // Once content is on the clipboard, commands 22 (paste) and 24 are enabled, and
        // paste-as-link is turned off for ordinary copied content.
        this.mainControl.getCommandState().setEnabled(22, true);
        this.mainControl.getCommandState().setEnabled(24, true);
        LinkActions.setPasteLinkEnabled(this.mainControl, false);
        if (this.mainControl.isRecording() && this.mainControl.canRecord()) {
            MacroRecorder.recordCopy(this.mainControl);
        }
    }

    /**
     * Acts only when the dispatcher is a PresentationController. A false result from event 3847
     * cancels the refresh, and a null document skips it.
     */
    public void refreshLinkedData() {
        if (this.mainControl.getDispatcher() instanceof PresentationController) {
            if (!this.mainControl.dispatchEvent(3847, null, null)) {
                return;
            }
            PresentationController controller = (PresentationController)this.mainControl.getDispatcher();
            PresentationDocument document = controller.getDocument();
            if (document != null) {
                controller.getFrameControl().getSystem().getLinkUpdater().update(document);
            }
        }
    }

    @Override
    protected void onUpdate() {
        // Passes the text editor's selection range to plugin 1, cast to SelectionListener, before
        // the superclass update. This is skipped when there is no editor, no plugin set, or no
        // plugin 1.
        DocumentView documentView = TextEditors.getTextEditor(this.mainControl);
        if (documentView != null && documentView.getPlugins() != null && documentView.getPlugins().hasPlugin(1)) {
            ((SelectionListener)documentView.getPlugins().getPlugin(1)).update(documentView.getSelectionStart(), documentView.getSelectionEnd());
        }
        super.onUpdate();
    }

    public void pasteLink() {
        if (!this.mainControl.dispatchEvent(3847, null, null)) {
            return;
        }
        // The hyperlink flag lives on the shared PasteHandler, so it is set just for this paste
        // and cleared afterwards; otherwise later plain pastes would also be made as hyperlinks.
        PasteHandler.getInstance().setUndoName("\u7c98\u8d34\u4e3a\u8d85\u94fe\u63a5");
        PasteHandler.getInstance().setAsHyperlink(true);
        PasteHandler.getInstance().paste(this.mainControl, -1, -1, -1);
        PasteHandler.getInstance().setAsHyperlink(false);
    }

    public void cut() {
        // cut is bracketed by two events: 3856 before, which can cancel it, and 3849 after the cut
        // and macro recording.
        if (!this.mainControl.dispatchEvent(3856, null, null)) {
            return;
        }
        if (this.mainControl.getAutoShapeManager().selectSize == 1 && this.mainControl.getAutoShapeManager().selectEquation != -1 && this.mainControl.getEquationHandler().isActive()) {
            this.mainControl.getEquationHandler().cut(this.mainControl);
            return;
        }
        PresentationController controller = (PresentationController)this.mainControl.getDispatcher();
        ISolidObject[] selectedObjects = controller.getMediator().getSelectedObjects();
        // A plug-in being edited receives doAction(21), the code perform maps to cut.
        if (selectedObjects != null && selectedObjects.length == 1 && selectedObjects[0].getDataByPointer() != null && selectedObjects[0].getDataByPointer().getContentType() > 10000 && selectedObjects[0].getDataByPointer().isEditing()) {
            ((IPlugins)selectedObjects[0].getDataByPointer()).doAction(21);
            return;
        }
        // The transfer runs through editText so that it goes through the editor view, as paste
        // does. Transfer kind 0 is used here, while copy uses 1.
        this.editText(() -> CopyHandler.getInstance().transfer(0, controller));
        // Only paste (22) is enabled here. copy also enables 24 and changes the paste-link state,
        // but cut leaves both as they are.
        this.mainControl.getCommandState().setEnabled(22, true);
        // Reuses the post-paste refresh so the auto-shape selection and command 38 match the pane
        // once the shapes are gone.
        this.selectAfterPaste(controller);
        if (this.mainControl.isRecording() && this.mainControl.canRecord()) {
            MacroRecorder.recordCut(this.mainControl);
        }
        if (!this.mainControl.dispatchEvent(3849, null, null)) {
            return;
        }
    }

    public void paste() {
        if (!this.mainControl.dispatchEvent(3847, null, null)) {
            return;
        }
        if (this.mainControl.getAutoShapeManager().selectSize == 1 && this.mainControl.getAutoShapeManager().selectEquation != -1 && this.mainControl.getEquationHandler().isActive()) {
            this.mainControl.getEquationHandler().paste(this.mainControl);
            return;
        }
        ISolidObject[] selectedObjects = ((PresentationController)this.mainControl.getDispatcher()).getMediator().getSelectedObjects();
        // A plug-in being edited receives doAction(22), the code perform maps to paste.
        if (selectedObjects != null && selectedObjects.length == 1 && selectedObjects[0].getDataByPointer() != null && selectedObjects[0].getDataByPointer().getContentType() > 10000 && selectedObjects[0].getDataByPointer().isEditing()) {
            ((IPlugins)selectedObjects[0].getDataByPointer()).doAction(22);
            return;
        }
        // The undo name has to be set on the shared handler before the paste, because every paste
        // path sets its own name.
        PasteHandler.getInstance().setUndoName("\u7c98\u8d34");
        this.editText(() -> PasteHandler.getInstance().paste(this.mainControl, -1, -1, -1));
        if (this.mainControl.isRecording() && this.mainControl.canRecord()) {
            MacroRecorder.recordPaste(this.mainControl);
        }
    }

    /** Runs an edit; one of the text of a box edited on the page is a step of the page, as its typing is. */
    private void editText(Runnable edit) {
        ((EditorView)((PresentationController)this.mainControl.getDispatcher()).getMediator()).editText(edit);
    }

    /**
     * Each insert builds a new LayoutTree bound to the controller and hands it the frame. No state
     * carries over between calls.
     */
    public void insertBefore() {
        new LayoutTree((PresentationController)this.mainControl.getDispatcher()).insertBefore(this.mainControl.getFrame());
    }

    public void insertAfter() {
        new LayoutTree((PresentationController)this.mainControl.getDispatcher()).insertAfter(this.mainControl.getFrame());
    }

    public void insertSpecial() {
        new LayoutTree((PresentationController)this.mainControl.getDispatcher()).insertSpecial(this.mainControl.getFrame());
    }

    public void deleteSelection() {
        int textEditMode = 0;
        if (this.mainControl.isRecording() && this.mainControl.getViewType() == 2) {
            DocumentView editor = this.mainControl.getMediator().getView().getEditor();
            if (((PresentationController)this.mainControl.getDispatcher()).getViewMode() == 3 && ((PresentationController)this.mainControl.getDispatcher()).getSlideView() != null) {
            }
        }
        PresentationController controller = (PresentationController)this.mainControl.getDispatcher();
        int mode = controller.getViewMode();
        // Mode 4 returns before macro recording is touched. It deletes only when the geometry
        // helper has at least one selected item.
        if (mode == 4) {
            GeometryUtil geometryUtil = ((PresentationController)this.mainControl.getDispatcher()).getGeometryUtil();
            Vector vector = geometryUtil.getSelectedItems();
            if (vector != null && vector.size() > 0) {
                geometryUtil.deleteSelected();
            }
            return;
        }
        if (this.mainControl.getAutoShapeManager().selectSize == 1 && this.mainControl.getAutoShapeManager().selectEquation != -1 && this.mainControl.getEquationHandler().isActive()) {
            this.mainControl.getEquationHandler().clear();
            return;
        }
        // Recording is turned off during the delete, so inner operations are not recorded on their
        // own. Every return after this point turns it back on.
        boolean recording = this.mainControl.isRecording();
        if (recording) {
            this.mainControl.setRecording(false);
        }
        ShapeView view = controller.getMediator().getView();
        // Edit mode 1 sends the delete to the text editor branch even in modes other than 1 and 3.
        if (view.getEditObject() != null && view.getEditMode() == 1) {
            textEditMode = 1;
        }
        // Edit mode 4 clears the edit object's content and then carries on down the normal path.
        if (view.getEditObject() != null && view.getEditMode() == 4) {
            view.getEditObject().getDataByPointer().clearContent();
        }
        // Outside text editing, modes 0 and 6 delete through their pane and return. Any other mode
        // falls through to the shape deletion below.
        if (mode != 1 && mode != 3 && textEditMode == 0) {
            if (mode == 0) {
                controller.getSlideView().getSlidePane().deleteSelected();
                if (recording) {
                    this.mainControl.setRecording(true);
                }
                return;
            }
            if (mode == 6) {
                controller.getNotesView().getNotesPane().deleteSelected();
                if (recording) {
                    this.mainControl.setRecording(true);
                }
                return;
            }
        } else {
            DocumentView documentView = TextEditors.getTextEditor(this.mainControl);
            if (documentView != null) {
                // In a text being edited with nothing selected, the character after the caret goes.
                long[] range = app.document.view.ActionHandler.getSelection(documentView);
                // Example: caret at 5, so the range is [5,5], and the end position is 20. The
                // selection becomes [5,6], and the clear removes one character. With the caret at
                // 19, which is end minus 1, the selection is left empty.
                if (documentView.getActiveEditor() != null && range[0] == range[1] && range[0] < documentView.getActiveEditor().getEndPosition() - 1) {
                    documentView.getActiveEditor().setSelection(range[0], range[0] + 1);
                }
                // The clear runs through editText so that it goes through the editor view, and the
                // view is refreshed afterwards.
                this.editText(() -> documentView.getActionHandler().clear(documentView));
                documentView.refresh();
            }
        }
        // Shapes are deleted only when something is selected and the view is not editing text.
        if (controller.getMediator().getSelectedObjects() != null && !view.isEditing()) {
            // While deletion is deferred, only the request is recorded, and the selected objects
            // stay in place.
            if (ShapeDeleteState.isDeferred()) {
                ShapeDeleteState.setRequested(true);
                if (recording) {
                    this.mainControl.setRecording(true);
                }
                return;
            }
            if (controller.hasDeleteListener()) {
                // The listener receives the same selection that deleteSelectObjects removes next.
                controller.getDeleteListener().beforeDelete(controller.getMediator().getSelectedObjects(), controller);
            }
            // The undoable edit returned by the deletion is posted to the document under this undo
            // name.
            controller.getDocument().fireUndoableEditUpdate(controller.getMediator().deleteSelectObjects(), "\u6e05\u9664");
        }
        if (recording) {
            this.mainControl.setRecording(true);
        }
        // recordClear is called whether or not recording is on, but only on this final path, not
        // on the early returns.
        MacroRecorder.recordClear();
    }

    public void pasteFormat() {
        DocumentView documentView = TextEditors.getTextEditor(this.mainControl);
        PresentationController controller = (PresentationController)this.mainControl.getDispatcher();
        int mode = controller.getViewMode();
        IShapeMediator mediator = this.mainControl.getMediator();
        ISolidObject[] selectedObjects = mediator.getSelectedObjects();
        // Acts only in view mode 2. With no text editor, the format is painted onto the selected
        // objects. If every edit can be stopped, edits are stopped first and then the format is
        // painted onto the shapes. Otherwise the format is applied inside the text.
        if (mode == 2) {
            if (documentView == null) {
                FormatPainter.apply(controller.getDocument(), mediator, selectedObjects);
            } else if (EditUtil.canStopAll(this.mainControl)) {
                mediator.stopAll();
                FormatPainter.apply(controller.getDocument(), mediator, selectedObjects);
            } else {
                documentView.getActionHandler().applyFormat(documentView);
            }
        }
    }

    public void selectAll() {
        PresentationController controller = (PresentationController)this.mainControl.getDispatcher();
        if (controller.getDocument() == null) {
            return;
        }
        int mode = controller.getViewMode();
        // Recording differs by mode: mode 4 always records, modes 1 and 3 record only while
        // recording is on, and the other modes never record.
        if (mode == 4) {
            controller.getGeometryUtil().selectAll();
            MacroRecorder.recordSelectAll();
        } else if (mode == 0) {
            controller.getSlideView().getSlidePane().selectAll();
        } else if (mode == 6) {
            controller.getNotesView().getNotesPane().selectAll();
        } else if (mode == 1 || mode == 3) {
            DocumentView documentView = TextEditors.getTextEditor(this.mainControl);
            if (documentView == null) {
                return;
            }
            documentView.getActionHandler().selectAll(documentView);
            if (this.mainControl.isRecording()) {
                MacroRecorder.recordSelectAll();
            }
        } else {
            // In any other mode, an active equation takes select-all first. After that, the shapes
            // are selected if no text is being edited, or all the text is selected if it is.
            if (this.mainControl.getAutoShapeManager().selectSize == 1 && this.mainControl.getAutoShapeManager().selectEquation != -1 && this.mainControl.getEquationHandler().isActive()) {
                EquationSelection.selectAll(this.mainControl);
                return;
            }
            ShapeView view = this.mainControl.getMediator().getView();
            if (!view.isEditing()) {
                this.mainControl.getMediator().selectAll();
            } else if (view.isEditing()) {
                DocumentView documentView = TextEditors.getTextEditor(this.mainControl);
                if (documentView == null) {
                    return;
                }
                documentView.getActionHandler().selectAll(documentView);
            }
        }
        // The status bar type is set only in mode 0 and only when the document has more than one
        // slide. Example: with 3 slides it is set, and with 1 slide it is left alone.
        if (mode == 0 && controller.getStatusBar() != null && controller.getDocument().getSlideCount() > 1) {
            controller.getStatusBar().setSelectionType("\u5e7b\u706f\u7247");
        }
        // A text-mode return for a null editor skips this toolbar refresh as well.
        if ((mode == 0 || mode == 1 || mode == 4) && controller.getToolbar() != null) {
            controller.getToolbar().refresh(265);
        }
    }

    public void showFormatDialog() {
        ((PresentationController)this.mainControl.getDispatcher()).getFormatHelper().showDialog();
    }

    /**
     * index goes in the same argument slot that pasteMultiple fills with clipboard item indices.
     * The paste recorder receives the same arguments as the paste.
     */
    public void pasteAtColumn(int index) {
        if (!this.mainControl.dispatchEvent(3847, null, null)) {
            return;
        }
        PasteHandler.getInstance().setUndoName("\u7c98\u8d34");
        PasteHandler.getInstance().paste(this.mainControl, -1, index, -1);
        ((PresentationController)this.mainControl.getDispatcher()).getPasteRecorder().recordPaste(2, -1, index, -1);
    }

    public void pasteMultiple() {
        if (!this.mainControl.dispatchEvent(3847, null, null)) {
            return;
        }
        PasteHandler.getInstance().setUndoName("\u7c98\u8d34");
        int clipAmount = this.mainControl.getClipboard().getClipAmount();
        PasteHandler pasteHandler = PasteHandler.getInstance();
        // Pastes from the last clip to the first. Example: with clipAmount 3, indices 2, 1 and 0
        // are pasted. With 0 clips nothing is pasted, but recordAction(3) still runs.
        for (int index = clipAmount - 1; index >= 0; --index) {
            pasteHandler.paste(this.mainControl, -1, index, -1);
        }
        ((PresentationController)this.mainControl.getDispatcher()).getPasteRecorder().recordAction(3);
    }

    /**
     * Undo here reaches only the text editor; with no editor active it does nothing.
     */
    public void undo() {
        DocumentView documentView = TextEditors.getTextEditor(this.mainControl);
        if (documentView == null) {
            return;
        }
        documentView.getActionHandler().undo(documentView);
    }

    public void handlePasteData(Object data) {
        if (!this.mainControl.dispatchEvent(3847, null, null)) {
            return;
        }
        PresentationController controller = (PresentationController)this.mainControl.getDispatcher();
        PresentationDocument document = controller.getDocument();
        if (document == null || data == null) {
            return;
        }
        // data must be a Vector whose element 0 is an Integer paste kind and whose element 1 is an
        // Integer format. Kind 1 goes to the link updater, kind 0 is an ordinary paste in that
        // format, and any other kind is ignored. Example: [0, 5] pastes with format 5 and records
        // it.
        Vector vector = (Vector)data;
        int pasteKind = (Integer)vector.get(0);
        int format = (Integer)vector.get(1);
        if (pasteKind == 1) {
            // The link-paste flag is on only for the duration of the link updater's paste.
            LinkPasteFlag.setActive(true);
            controller.getFrameControl().getSystem().getLinkUpdater().paste(document, vector);
            LinkPasteFlag.setActive(false);
        } else if (pasteKind == 0) {
            PasteHandler.getInstance().setUndoName("\u9009\u62e9\u6027\u7c98\u8d34");
            PasteHandler.getInstance().paste(this.mainControl, -1, -1, format);
            controller.getPasteRecorder().recordPaste(2, -1, -1, format);
        }
    }

    /**
     * Only the first selected object is considered, and only when a JalsaLio root is found for it.
     * The layout is recomputed before it is applied.
     */
    private void editJalsaLio() {
        JalsaLioShape jalsaLioShape;
        ISolidObject[] selectedObjects = this.mainControl.getMediator().getSelectedObjects();
        if (selectedObjects != null && selectedObjects.length > 0) {
            ISolidObject solidObject = selectedObjects[0];
            if (solidObject.isJalsaLio() && (jalsaLioShape = JalsaLioFontScaler.findJalsaLioRoot(solidObject)) != null) {
                IShapeMediator mediator = this.mainControl.getMediator();
                JalsaLioEditor jalsaLioEditor = JalsaLioEditor.getInstance(this.mainControl);
                if (jalsaLioEditor != null) {
                    // The helper's apply, called with false, runs before the follow-up operation 0
                    // is posted. A null editor instance skips both.
                    jalsaLioEditor.getHelper().apply(jalsaLioShape, mediator, false);
                    jalsaLioEditor.postJalsaLioOperation(mediator, jalsaLioShape, 0);
                }
            }
        }
    }

    @Override
    public boolean perform(int command, int source, EMenuItem item, int index, int count) {
        PresentationController controller = (PresentationController)this.mainControl.getDispatcher();
        // While the controller is busy, every command, known or not, is swallowed and reported as
        // handled. A null controller passes this check.
        if (controller != null && controller.isBusy()) {
            return true;
        }
        if (command == 20) {
            this.copy();
            return true;
        }
        if (command == 21) {
            this.cut();
            return true;
        }
        if (command == 22) {
            this.paste();
            return true;
        }
        if (command == 26) {
            this.pasteLink();
            return true;
        }
        if (command == 25) {
            this.refreshLinkedData();
            return true;
        }
        if (command == 37) {
            this.undo();
            return true;
        }
        if (command == 38) {
            this.deleteSelection();
            // After command 38 deletes, the post-delete handler runs only when mainControl reports
            // one.
            if (this.mainControl.hasPostDeleteHandler()) {
                PostDeleteHandler.getInstance(this.mainControl).run();
            }
            return true;
        }
        if (command == 53) {
            this.insertSpecial();
            return true;
        }
        if (command == 51) {
            this.insertBefore();
            return true;
        }
        if (command == 52) {
            this.insertAfter();
            return true;
        }
        if (command == 39) {
            this.pasteFormat();
            return true;
        }
        if (command == 40) {
            this.selectAll();
            return true;
        }
        if (command == 338) {
            this.pasteMultiple();
            return true;
        }
        if (command == 339) {
            this.pasteAtColumn(index);
            return true;
        }
        if (command == 18) {
            // A count of zero or less becomes 1, so a count of 0 still pastes once. The JalsaLio
            // edit runs after the paste.
            this.pasteRepeatedly(count > 0 ? count : 1);
            this.editJalsaLio();
            return true;
        }
        if (command == 19) {
            this.pasteSeries(count > 0 ? count : 1);
            this.editJalsaLio();
            return true;
        }
        if (command == 41) {
            // The option comes from the command state for command 41. 2 opens the format dialog, 3
            // applies the default format, and any other value does nothing. The command still
            // reports true.
            int option = this.mainControl.getCommandState().getValue(command, -1);
            switch (option) {
                case 2: {
                    this.showFormatDialog();
                    break;
                }
                case 3: {
                    ((PresentationController)this.mainControl.getDispatcher()).getFormatHelper().applyDefault();
                }
            }
            return true;
        }
        // false is returned only for command codes not matched above.
        return false;
    }

    @Override
    public Object handleEvent(Object data, int eventType, int action) {
        // Event 43 goes to handlePasteData. Event 58 passes actions 41, 42 and 43 to LinkActions
        // and ignores any other action. Every event returns null.
        if (eventType == 43) {
            this.handlePasteData(data);
        } else if (eventType == 58) {
            if (action == 42) {
                LinkActions.dispatch(this.mainControl, data, 42);
            } else if (action == 41) {
                LinkActions.dispatch(this.mainControl, data, 41);
            } else if (action == 43) {
                LinkActions.dispatch(this.mainControl, data, 43);
                // After action 43, an application of type 2 also refreshes the slide pane,
                // provided a controller and a slide view exist.
                if (this.mainControl.appType == 2) {
                    PresentationController controller = (PresentationController)this.mainControl.getDispatcher();
                    if (controller != null && controller.getSlideView() != null) {
                        controller.getSlideView().getSlidePane().refresh();
                    }
                }
            }
        }
        return null;
    }
}
