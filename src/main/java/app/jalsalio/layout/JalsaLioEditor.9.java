package app.jalsalio.layout;

import app.core.context.AppContext;
import app.document.text.model.DocumentModel;
import app.document.text.model.TransactionScope;
import app.jalsalio.EditEvents;
import app.jalsalio.edit.ActionList;
import app.editor2.EditorView;
import app.editor2.ShapeOperation;
import app.jalsalio.layout.glyph.GlyphOps;
import app.jalsalio.layout.undo.AttributeChange;
import app.model.shape.JalsaLioShape;
import emo.doors.table.EditLog;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;
import java.util.ArrayList;

/**
 * 智能图形的编辑器
 */
public class JalsaLioEditor implements LayoutListener, LayoutCallback {

    private AppWindow app;

    protected static EditHelper helper;
    private IShapeMediator mediator;

    private LayoutNode activeEdit;

    private boolean busy;

    /**
     * 重新排序
     */
    public void reorderForward(IShapeMediator mediator, JalsaLioShape sa,
                               ISolidObject[] sos) {

        setMediator(mediator != null ? mediator : this.app.getShapeMediator());
        setCurrentJalsaLio(sa);

        // If the filter leaves nothing, the method returns without an undo entry. The mediator and
        // current JalsaLio have already been switched by then.
        ISolidObject[] affected = JalsaLioLayout2.filterAffected(2, this.mediator, sos, sa, true);
        if (affected == null || affected.length < 1)
            return;

        DocumentModel model = null;
        boolean flowed = false;
        try {
            // In view mode 1 the text document's reflow is switched off for the whole edit so it
            // does not reflow after each intermediate change. The earlier state is kept in flowed
            // and restored in finally, not simply set to true.
            if (this.app.viewMode == 1) {
                model = AppContext.forWindow(this.app).getTextEditor().getDocumentModel();
                flowed = model.isReflowEnabled();
                model.setReflowEnabled(false);
            }

            JalsaLioFontScaler.layoutInProgress = true;
            ActionList alist = new ActionList(this.mediator, sos, null, true);
            ISolidObject[] anims = sa.getDirectChild();
            alist.addEdit(new ShapeOperation(this.mediator, anims,
                    10, true));
            // The attribute change with code 14 goes in before any layout edit and the one with
            // code 15 goes in last, so the pair brackets the whole step in the undo list. Keep
            // this order when adding edits.
            alist.addEdit(new AttributeChange(sa, 14, this, this.mediator));

            // The transaction scope is opened before layout so that a negative layout result can
            // roll back everything the layout touched. The undo list built so far is then dropped
            // without being fired.
            TransactionScope ts = ((EditorView) this.mediator).getTransactionScope();
            if (ts != null)
                ts.begin(2);
            JalsaLioLayout.assignDisplayFlags(sa);
            if (JalsaLioLayout2.layoutEmployeeNode(sa, affected[0], this.mediator,
                    alist, this) < 0) {
                if (ts != null)
                    ts.rollback(2);
                return;
            }

            // Layout may change the selection, so it is read again here and stored as the
            // selection to restore on redo.
            sos = this.mediator.getSelectedObjects();
            alist.setAfterSelection(sos);
            JalsaLioLayout.appendTextBuffer(alist, ts);

            reflow(sa, this.mediator);
            alist.addEdit(new AttributeChange(sa, 15, this, this.mediator));
            alist.end();
            // Cleared before applyToObject so that applying the result runs without the layout
            // flag. The finally block clears it again for the failure paths.
            JalsaLioFontScaler.layoutInProgress = false;
            applyToObject(sa, this.mediator);
            this.mediator.getModel().fireUndoableEditUpdate(alist,
                    "\u91cd\u65b0\u6392\u5e8f");
            this.mediator.getModel().fireStateChangeEvent(
                    EditEvents.createStateEvent(this.mediator.getView(), sa));
            executeCommand(12, true);
        } finally {
            // Runs on every exit, including the early return after a failed layout and any
            // exception. It clears the static layout flag and puts reflow back to the value
            // captured before. Without it, the flag or a disabled reflow would leak into later
            // edits.
            JalsaLioFontScaler.layoutInProgress = false;
            if (model != null)
                model.setReflowEnabled(flowed);
            if (this.mediator.getView() != null
                    && this.mediator.getView().isEditing()
                    && this.mediator instanceof EditorView)
                ((EditorView) this.mediator).refreshEditor();
        }
    }

    public void reorderBackward(IShapeMediator mediator, JalsaLioShape sa,
                                ISolidObject[] shapes) {

        setMediator(mediator != null ? mediator : this.app.getShapeMediator());
        setCurrentJalsaLio(sa);
        ISolidObject[] affected = JalsaLioLayout2.filterAffected(2, this.mediator, shapes, sa, true);
        if (affected == null || affected.length < 1)
            return;

        DocumentModel model = null;
        boolean flowed = false;
        try {
            if (this.app.viewMode == 1) {
                model = AppContext.forWindow(this.app).getTextEditor().getDocumentModel();
                flowed = model.isReflowEnabled();
                model.setReflowEnabled(false);
            }

            JalsaLioFontScaler.layoutInProgress = true;
            ActionList alist = new ActionList(this.mediator, shapes, null, true);
            ISolidObject[] observers = sa.getDirectChild();
            alist.addEdit(new ShapeOperation(this.mediator, observers,
                    10, true));
            alist.addEdit(new AttributeChange(sa, 14, this, this.mediator));
            TransactionScope ts = ((EditorView) this.mediator).getTransactionScope();
            if (ts != null)
                ts.begin(2);
            JalsaLioLayout.assignDisplayFlags(sa);
            if (JalsaLioLayout2.arrangeBackward(sa, affected[0], this.mediator,
                    alist, this) < 0) {
                if (ts != null)
                    ts.rollback(2);
                return;
            }
            shapes = this.mediator.getSelectedObjects();
            alist.setAfterSelection(shapes);
            JalsaLioLayout.appendTextBuffer(alist, ts);
            reflow(sa, this.mediator);
            alist.addEdit(new AttributeChange(sa, 15, this, this.mediator));
            alist.end();
            JalsaLioFontScaler.layoutInProgress = false;
            applyToObject(sa, this.mediator);
            this.mediator.getModel().fireUndoableEditUpdate(alist,
                    "\u91cd\u65b0\u6392\u5e8f");
            this.mediator.getModel().fireStateChangeEvent(
                    EditEvents.createStateEvent(this.mediator.getView(), sa));
            executeCommand(12, true);
        } finally {
            JalsaLioFontScaler.layoutInProgress = false;
            if (model != null)
                model.setReflowEnabled(flowed);
            if (this.mediator.getView() != null
                    && this.mediator.getView().isEditing()
                    && this.mediator instanceof EditorView)
                ((EditorView) this.mediator).refreshEditor();
        }
    }

    /**
     * 左右翻转
     */
    public void setLayoutFromLeftToRight(IShapeMediator mc, JalsaLioShape sa,
                                         boolean isLTR) {
        setMediator(mc != null ? mc : this.app.getShapeMediator());
        setCurrentJalsaLio(sa);
        ISolidObject[] selected = sa.getSelectedObjects();
        EditLog act = new ActionList(this.mediator, selected, selected, true);
        ISolidObject[] sos = sa.getDirectChild();
        if (sos != null)
            act.addEdit(new ShapeOperation(this.mediator, sos,
                    10, true));

        act.addEdit(new AttributeChange(sa, 14, this, this.mediator));
        JalsaLioLayout.assignDisplayFlags(sa);
        // The old direction is read before setLayoutFromLeftToRight runs, so undo captures the
        // prior value.
        act.addEdit(new AttributeChange(sa, sa.isLayoutFromLeftToRight() ? 1 : 0,
                isLTR ? 1 : 0, 12));

        DocumentModel model = null;
        boolean flowed = false;
        try {
            if (this.app.viewMode == 1) {
                model = AppContext.forWindow(this.app).getTextEditor().getDocumentModel();
                flowed = model.isReflowEnabled();
                model.setReflowEnabled(false);
            }

            sa.setLayoutFromLeftToRight(isLTR);
            int jalsaLioType = sa.getJalsaLio_Type();
            // Only types 58 and 110 need their employee nodes reordered by hand. All types are
            // then re-laid out by visitNodes.
            if (jalsaLioType == 58) {
                reindexShapeTypes(act, sa.getEmployeeObjects(), 0, 0);
            } else if (jalsaLioType == 110) {
                JalsaLioLayout.reorderFiveBranches(sa, act,
                        sa.getEmployeeObjects(), isLTR);
            }
            act.addEdit(new AttributeChange(sa, 15, this, this.mediator));
            JalsaLioLayout.visitNodes(sa, 4, new LayoutCalc(sa), this.mediator,
                    null);
            GlyphOps.applyDirection(sa, isLTR);
            applyToObject(sa, this.mediator);
        } finally {
            if (model != null)
                model.setReflowEnabled(flowed);
        }

        // The list is ended only after reflow has been restored. The undo and state events are
        // fired from the finished list.
        act.end();
        this.mediator.getModel().fireUndoableEditUpdate(act,
                "\u4ece\u53f3\u5230\u5de6");
        this.mediator.getModel().fireStateChangeEvent(
                EditEvents.createSelectionEvent(this.mediator.getView(), sos,
                        true, 147));
        this.mediator.synchronizeState(sos);

        // The editor bounds are reset because the flip moves shapes that an active edit may be
        // sitting on.
        if (this.mediator.getView().isEditing())
            this.mediator.resetEditorBounds();
    }

    public void applyJalsaLioLayout(IShapeMediator mediator, JalsaLioShape sa,
                                    ISolidObject[] shapes, int layoutType) {

        if (shapes == null || shapes.length == 0)
            return;

        int count = 0;
        ArrayList<Object> roots = null;

        int n = shapes.length;
        for (int i = 0; i < n; i++) {
            ISolidObject shape = shapes[i];
            if (shape == null)
                continue;

            // Shapes that belong to a different JalsaLio are ignored.
            if (JalsaLioFontScaler.findJalsaLioRoot(shape) != sa)
                continue;

            // A node of type 4 counts as its own root. Any other node climbs its leader chain to
            // the nearest type 4 ancestor. A node with no such ancestor adds nothing.
            if (shape.getJalsaLio_NodeType() == 4) {
                if (roots == null)
                    roots = new ArrayList<Object>(n);
                // Roots are not de-duplicated. Two selected children under the same type 4 node
                // give count 2 and that node twice, so it gets two attribute changes.
                roots.add(shape);
                ++count;
                continue;
            }

            ISolidObject parent = shape.getLeaderObject();
            while (parent != null && (parent.getJalsaLio_NodeType() != 4)) {
                parent = parent.getLeaderObject();
            }

            if (parent != null) {
                if (roots == null)
                    roots = new ArrayList<Object>(n);
                roots.add(parent);
                ++count;
            }
        }

        // Returns before the mediator is set, so a call with no matching roots leaves the editor
        // state untouched.
        if (count == 0)
            return;

        setMediator(mediator != null ? mediator : this.app.getShapeMediator());
        setCurrentJalsaLio(sa);

        // roots is non-null here because count > 0 implies at least one add.
        ISolidObject[] dirtyShapes = roots.toArray(new ISolidObject[count]);
        EditLog log = new ActionList(this.mediator, dirtyShapes, dirtyShapes, true);
        log.addEdit(new ShapeOperation(this.mediator, dirtyShapes,
                10, true));

        DocumentModel model = null;
        boolean flowed = false;
        try {
            if (this.app.viewMode == 1) {
                model = AppContext.forWindow(this.app).getTextEditor().getDocumentModel();
                flowed = model.isReflowEnabled();
                model.setReflowEnabled(false);
            }

            for (ISolidObject dirtyShape : dirtyShapes) {
                log.addEdit(new AttributeChange(dirtyShape, sa.getJalsaLioLayoutType(),
                        layoutType, 11));
                dirtyShape.setJalsaLioLayoutType(layoutType);
            }

            JalsaLioLayout.visitNodes(sa, 2, new LayoutCalc(sa), this.mediator,
                    null);
            GlyphOps.applyGlyph(this.mediator, sa,
                    GlyphOps.getLayoutGlyph(sa), false);
            applyToObject(sa, this.mediator);
        } finally {
            if (model != null)
                model.setReflowEnabled(flowed);
        }
        log.end();

        this.mediator.getModel().fireUndoableEditUpdate(log,
                "\u7ec4\u7ec7\u7ed3\u6784\u56fe\u5e03\u5c40");
        this.mediator.getModel()
                .fireStateChangeEvent(
                        EditEvents.createSelectionEvent(this.mediator.getView(),
                                dirtyShapes, true, 147));
        this.mediator.synchronizeState(dirtyShapes);
    }

    /**
     * 降级
     */
    public boolean demote(IShapeMediator mediator, JalsaLioShape sa,
                          ISolidObject[] sos, boolean construct) {

        setMediator(mediator != null ? mediator : this.app.getShapeMediator());
        setCurrentJalsaLio(sa);

        ISolidObject[] affected = JalsaLioLayout2.filterAffected(0, this.mediator, sos, sa, true);
        if (affected == null || affected.length < 1)
            return false;

        ISolidObject[] ordered = JalsaLioLayout.getOrderedObjects(affected, sa);
        ISolidObject[] observers = sa.getDirectChild();
        ActionList alist = new ActionList(this.mediator, sos, null, true);
        alist.addEdit(new ShapeOperation(this.mediator, observers,
                10, true));
        alist.addEdit(new AttributeChange(sa, 14, this, this.mediator));
        TransactionScope ts = ((EditorView) this.mediator).getTransactionScope();
        if (ts != null)
            ts.begin(2);
        // The secondary tree is refreshed before demoting unless construct is set. It is refreshed
        // again after layout if it exists.
        JalsaLioClipBuilder proxy = sa.getClipBuilder(this.mediator);
        this.activeEdit = proxy.getSecondaryTree();
        if (!construct && this.activeEdit != null)
            proxy.refreshSecondaryTree();
        JalsaLioLayout.assignDisplayFlags(sa);
        boolean changed = false;
        DocumentModel model = null;
        boolean flowed = false;
        try {
            if (this.app.viewMode == 1) {
                model = AppContext.forWindow(this.app).getTextEditor().getDocumentModel();
                flowed = model.isReflowEnabled();
                model.setReflowEnabled(false);
            }

            // Nodes are processed in the order getOrderedObjects returns. One success among them
            // is enough to commit the whole step.
            for (ISolidObject so : ordered) {
                if (JalsaLioLayout2.arrangeNodes(sa, so, this.mediator, alist,
                        this) >= 0)
                    changed = true;
            }

            // When no node could be demoted, the transaction is rolled back and false is returned.
            // The finally block still restores reflow and the editor.
            if (!changed) {
                if (ts != null)
                    ts.rollback(2);
                applyToObject(sa, this.mediator);
                return false;
            }
            JalsaLioLayout.layoutDiagramObjects(sa, alist, this.mediator, this);

            if (this.activeEdit != null)
                this.activeEdit.refresh();
            reflow(sa, this.mediator);
            applyToObject(sa, this.mediator);
        } finally {
            if (model != null)
                model.setReflowEnabled(flowed);

            if (this.mediator.getView() != null
                    && this.mediator.getView().isEditing()
                    && this.mediator instanceof EditorView)
                ((EditorView) this.mediator).refreshEditor();
        }

        // Unlike the reorder methods, the after-selection, text buffer and closing change 15 are
        // recorded after reflow has been restored.
        sos = this.mediator.getSelectedObjects();
        alist.setAfterSelection(sos);
        refreshJalsaLio(this.mediator, sa, 0);

        JalsaLioLayout.appendTextBuffer(alist, ts);
        alist.addEdit(new AttributeChange(sa, 15, this, this.mediator));
        alist.end();

        // If the single selected node ended up hidden, editing on it is stopped so the editor does
        // not stay on an invisible node.
        if (sos != null && sos.length == 1 && this.mediator.getView().isEditing()) {
            if (sos[0].getHide() != 0)
                this.mediator.getView().stopEdit(sos[0]);
        }

        this.mediator.getModel().fireUndoableEditUpdate(alist, "\u964d\u7ea7");
        this.mediator.getModel().fireStateChangeEvent(
                EditEvents.createStateEvent(this.mediator.getView(), sa));
        executeCommand(12, true);
        this.mediator.synchronizeState(sos);
        return true;
    }

    protected boolean canMove(JalsaLioShape sa, ISolidObject dropper,
                              ActionList actions) {
        // Same as canMoveWith with both trailing flags set to true.
        return applyNodeEdit(sa, dropper, actions, false, null,
                true, true);
    }

    protected boolean canMoveWith(JalsaLioShape sa, ISolidObject anchor,
                                  ActionList actions, boolean flag, boolean first) {
        return applyNodeEdit(sa, anchor, actions, false, null,
                flag, first);
    }

}
