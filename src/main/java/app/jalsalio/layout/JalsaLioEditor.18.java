package app.jalsalio.layout;

import app.editor.LineStyles;
import app.editor.PaintSupport;
import app.ribbon.state.CaretSelection;
import app.ribbon.state.JalsaLioContent;
import app.ribbon.state.SymbolInsertHelper;
import app.richtext.doc.model.DocumentModel;
import app.richtext.doc.pointer.DataPointer;
import app.jalsalio.JalsaLioEvents;
import app.jalsalio.edit.ActionList;
import app.editor2.ShapeOperation;
import app.jalsalio.effect.LightEffects;
import app.jalsalio.effect.ShadowEffects;
import app.jalsalio.layout.change.AttributeChange;
import app.jalsalio.layout.style.StyleActions;
import app.jalsalio.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.text.style.ErrorValue;
import app.text.style.SectionRange;
import app.text.style.StyleManager;
import app.text.style.pasteFormat;
import app.text.view.AppContext;
import app.text.view.DocumentView;
import app.wp.model.WordShapeModel;
import app.wp.shape.WordShapeMediator;
import app.wp.util.ShapeModelUtil;

import emo.doors.Item;
import emo.doors.ShareAttLib;
import emo.doors.table.EditLog;
import emo.doors.table.ObjectEdit;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeView;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;
import emo.system.link.ClipItem;

public class JalsaLioEditor implements LayoutListener, LayoutCallback {

    /** 当前使用的绘图模型 */
    private IShapeMediator mediator;

    /**
     * This is static and shared by every editor instance.
     */
    protected static JalsaLioHelper helper;

    /** 当前正在编辑的 JalsaLio 图形对象 */
    private JalsaLioShape canvas;

    private AppWindow app;

    private boolean busy;

    private void replaceJalsaLioText(String text, ActionList eg, int i) {
        int jalsaLioType = canvas.getJalsaLio_Type();
        // Type 98 opens a text edit on the first employee object instead of rebuilding layout
        // nodes.
        if (jalsaLioType == 98) {
            beginTextEdit(canvas.getEmployeeObjects()[0], eg, false);
        } else {
            buildLayoutNodes(jalsaLioType, canvas, eg, 1, null);
        }
        ISolidObject solidObject = canvas.getEmployeeObjects()[0];
        updateJalsaLioLevel(jalsaLioType, solidObject, 1, 0);
        mediator.select(solidObject, true, false, true);
        if (text != null && text.length() > 0) {
            mediator.getView().beginEdit(solidObject);
            DataPointer dp = (DataPointer) solidObject.getDataByPointer();
            long start = dp.getStartOffset();
            long end = dp.getEndOffset();
            DocumentView dv = dp.getDocumentView();
            DocumentModel dm = dv.getDocumentModel();
            // The whole text of the object is replaced. For example, with start 10 and end 25, 15
            // characters are deleted, "abc" is inserted at 10, and the caret ends at 13.
            dm.deleteText(start, end - start);
            dv.getCaret().moveTo(start);
            long offset = dv.getCaret().getOffset();
            dv.insertString(offset, text, dv.getInputAttributes());
            long newOffset = offset + text.length();
            dv.getCaret().moveTo(newOffset);
            solidObject.setJalsaLioChangeText(true);
        }
    }

    /**
     * This always returns null, whatever the type or value.
     */
    @Override
    public Object getEmptyValue0(int type, Object value) {
        return null;
    }

    /**
     * This always returns null, whatever the type or value.
     */
    @Override
    public Object updateValue(int type, Object value) {
        return null;
    }

    /**
     * 尽量改变智能图形中图片的颜色
     */
    public void changePictureColor(final IShapeMediator op, final JalsaLioShape jalsaLio) {
        final ISolidObject[] objs = jalsaLio.getSelectedObjects();
        final ISolidObject[] empObjects = jalsaLio.getObjects();
        final ActionList ul = new ActionList(op, objs, new ISolidObject[]{jalsaLio}, true);
        if (empObjects != null) {
            // The employee objects are snapshotted before recoloring, so undo can bring back their
            // previous look.
            ul.addEdit(new ShapeOperation(op, empObjects,
                    10, true));
        }
        StyleActions.recolorPictures(op, jalsaLio,
                app.getViewManager().getString(911)
                , true);
        // The edit must be ended before it is handed to the model's undo listeners.
        ul.end();
        op.getModel().fireUndoableEditUpdate(ul, "更改图片颜色");
        op.getModel().fireStateChangeEvent(JalsaLioEvents.forJalsaLio(op.getView(), jalsaLio));
        op.synchronizeState(jalsaLio.getDirectChild());
    }

    public void resetToDefaultStyle(IShapeMediator mediator, JalsaLioShape canvas) {
        // When no mediator is passed, the application's shape mediator is used. Later steps read
        // this.mediator, not the parameter.
        setMediator((mediator != null) ? mediator : app.getShapeMediator());
        setCurrentJalsaLio(canvas);

        ISolidObject[] selected = canvas.getSelectedObjects();
        EditLog editLog = new ActionList(this.mediator, selected, selected, true);
        final int colorType = 10;
        final int style = 1;

        int old = canvas.getJalsaLio_Style();
        int oldColorType = canvas.getJalsaLio_ColorType();
        // Each attribute's old value is logged before the setter overwrites it, so undo can
        // restore it. The left-to-right flag is stored as 1 or 0.
        editLog.addEdit(new AttributeChange(canvas,
                old, style, 2));
        canvas.setJalsaLio_Style(style);
        editLog.addEdit(new AttributeChange(canvas,
                oldColorType, colorType, 1));
        canvas.setJalsaLio_ColorType(colorType);
        editLog.addEdit(new AttributeChange(canvas,
                (canvas.isLayoutFromLeftToRight()) ? 1 : 0, 1, 12));
        canvas.setLayoutFromLeftToRight(true);
        editLog.addEdit(new ShapeOperation(this.mediator, new JalsaLioNode[]{canvas},
                10, true));

        DocumentModel dm = null;
        boolean f = false;
        try {
            // In view mode 1 the document model's own undo recording is turned off, so these
            // changes are recorded only in editLog. The finally block restores the previous flag
            // even if a reset throws.
            if (app.viewMode == 1) {
                dm = AppContext.forApp(app).getActiveView().getDocumentModel();
                f = dm.isUndoRecording();
                dm.setUndoRecording(false);
            }
            ShareAttLib attrLib = canvas.getShareAttLib();
            int cellRow = canvas.getFillAttRow();
            // The fill column is read before setFillAttLib replaces it, so the transparency check
            // below sees the column that was in use before the reset.
            int cellColom = canvas.getFillAttLib();
            int newLib = canvas.getFillInfo().resetToDefault(attrLib, cellRow, -1, false);
            canvas.setFillAttLib(newLib);

            if (PaintSupport.isTransparent(attrLib, cellRow, cellColom)) {
                PaintSupport.setTransparentFlag(attrLib, cellRow, cellColom, false);
            }

            newLib = canvas.getLineInfo().resetToDefault(attrLib, cellRow, cellColom, false);
            canvas.setLineOtherLib(newLib);

            newLib = ShadowEffects.resetShadow(attrLib, canvas.getShadowAttRow(), canvas.getShadowAttLib(), false);
            canvas.setShadowAttLib(newLib);

            newLib = LightEffects.resetReflection(attrLib, canvas.getReflectAttRow(), canvas.getReflectAttLib(), 0);
            canvas.setReflectAttLib(newLib);

            newLib = LightEffects.resetShine(attrLib, canvas.getShineAttRow(), canvas.getShineAttLib(), 0);
            canvas.setShineAttLib(newLib);

            newLib = LightEffects.resetShineEdge(attrLib, canvas.getShineAttRow(), canvas.getShineAttLib(), 0);
            canvas.setShineAttLib(newLib);

            newLib = LineStyles.resolveStyle(attrLib, canvas.getThreeDAttRow(), canvas.getThreeDAttLib(), false);
            canvas.setThreeDAttLib(newLib);

            applyLayoutWithUndo(canvas, editLog, "还原默认设置", true);

            ISolidObject[] empArray = canvas.getDirectChild();
            int len = (empArray == null) ? 0 : empArray.length;
            if (len > 0) {
                ShapeView view = this.mediator.getView();
                ISolidObject nodeObj = (view.isEditing()) ? view.getEditObject() : null;
                DataPointer pd;
                DocumentView dv = null;
                long bak[] = null;
                long sel3 = 0;
                if (nodeObj != null) {
                    pd = (DataPointer) nodeObj.getDataByPointer();
                    dv = pd.getDocumentView();
                    CaretSelection caret = (CaretSelection) dv.getCaret();
                    bak = caret.getSelectionRanges();
                    if (bak != null) {
                        long[] order = dv.getSelectionArray();
                        // getSelectionArray holds the range count at index 0 and the range pairs
                        // from index 2, so this copies count*2 offsets. For example, {2, x, 5, 9,
                        // 12, 14} becomes {5, 9, 12, 14}.
                        long[] dup = new long[(int) order[0] * 2];
                        for (int i = 0; i < order[0] * 2; i++) {
                            dup[i] = order[i + 2];
                        }
                        bak = dup;
                    }
                    sel3 = (bak == null) ? caret.getOffset() : bak[0];
                    // Editing is stopped so that the font size reset and applyToObject below can
                    // act on the node. The saved caret and selection are put back after beginEdit.
                    view.stopEdit(nodeObj);
                }

                for (int i = 0; i < len; i++) {
                    DesktopWindow.resetFontSize(empArray[i]);
                    if (empArray[i] != null) {
                        empArray[i].resetChangeFontSizeFlag();
                    }
                }
                /*设置canvas属性*/
                applyToObject(canvas, this.mediator);
                if (nodeObj != null) {
                    view.beginEdit(nodeObj);
                    CaretSelection sel = ((CaretSelection) dv.getCaret());
                    sel.moveTo(sel3);
                    // A single collapsed range is already covered by moveTo above, so saved
                    // selections are restored only when there are several ranges or one with
                    // distinct ends.
                    if (bak != null && (bak.length > 2 || bak[0] != bak[1])) {
                        dv.getCaret().setSelections(bak);
                    }
                }
            }
        } finally {
            if (dm != null) {
                dm.setUndoRecording(f);
            }
            // This runs in finally, so command 12 is executed even when the reset fails partway.
            executeCommand(12, true);
        }
    }

    public void convertToShape(IShapeMediator mediator, JalsaLioShape canvas) {
        EditLog editLog = new EditLog();
        DocumentModel docModel = null;
        boolean flush = false;
        try {
            // This has the same rule as resetToDefaultStyle: the document model's undo recording
            // is off only during the conversion and is restored before the edit is ended and
            // fired.
            if (app.viewMode == 1) {
                docModel = AppContext.forApp(app).getActiveView().getDocumentModel();
                flush = docModel.isUndoRecording();
                docModel.setUndoRecording(false);
            }
            editLog.addEdit(PointUtil.convertToShapes(mediator, canvas));
        } finally {
            if (docModel != null) {
                docModel.setUndoRecording(flush);
            }
        }
        editLog.end();
        mediator.getModel().fireUndoableEditUpdate(editLog, "将SmartArt图形转换为形状");

        ISolidObject[] empArray = mediator.getSelectedObjects();
        mediator.getModel().fireStateChangeEvent(JalsaLioEvents.forObjects(mediator.getView(), empArray));

        if (app.viewMode == 0) {
            app.toolPanel.setMode(0);
        }

        mediator.synchronizeState(empArray);
    }

    public void convertToText(IShapeMediator mediator, JalsaLioShape canvas) {
        // Conversion is done only for app type 2, where the model is a WordShapeModel and the
        // mediator is a WordShapeMediator. Any other type returns without changes.
        if (mediator.getView().getAppType() != 2) {
            return;
        }
        WordShapeMediator wordMediator = (WordShapeMediator) mediator;
        ISolidObject[] selected = canvas.getSelectedObjects();
        ActionList ul = new ActionList(mediator, selected, null, true);
        ISolidObject[] empObjects = canvas.getDirectChild();
        if (empObjects != null) {
            ul.addEdit(new ShapeOperation(mediator, empObjects,
                    10, true));
        }
        WordShapeModel model = (WordShapeModel) mediator.getModel();
        Item doors = model.getItem();
        AppContext appContext = AppContext.getInstance();
        DocumentView textView = appContext.createView(doors, 14);
        DocumentModel docModel = textView.getDocumentModel();
        ErrorValue rt = (ErrorValue) pasteFormat.createContent(14, docModel);
        DataPointer content = new JalsaLioContent(rt, null, doors.getParent().getHandle(), doors, 14);
        ISolidObject shape = mediator.getSolidObject(content);
        shape.setTextSize(null);
        shape.setBoundsByLayout(canvas.getX(), canvas.getY(), canvas.getWidth(), canvas.getHeight());
        // The new text shape is registered under type 49. The returned column becomes its identity
        // for addObject and later lookups.
        int column = doors.registerObject(49, shape);
        shape.setColumnNumber(column);
        ShapeModelUtil.prepareShape(model, shape);
        ul.addEdit(wordMediator.addObject(column));
        DesktopIconUI layout = canvas.getJalsaLioLayout(mediator);
        layout.refresh();
        LayoutTree tree = layout.getTree();
        long pointer = content.getAnchor().getOffset(docModel);
        int count = tree.getChildCount();
        if (count > 0) {
            // The marker tracks the end of the inserted content. Each recursive call inserts at
            // the marker's current offset, so the clips appear in depth-first tree order.
            int section = docModel.getMarkers().addMarker(pointer, true);
            for (int i = 0; i < count; i++) {
                applyClipItemsRecursively((LayoutNode) tree.getChildAt(i), textView, docModel, section);
            }
            long end = docModel.getMarkers().getMarkerOffset(section);

            StyleManager styles = docModel.getStyleManager();
            SectionRange range = new SectionRange();
            // The default attributes are collected, minus the Integer.MIN_VALUE key, and applied
            // over the whole inserted span [pointer, end).
            styles.collectDefaults(range, null);
            styles.removeAttribute(range, Integer.MIN_VALUE);
            docModel.setAttributes(pointer, end - pointer, range);
            // This runs only when something was inserted: the single character at the marker end
            // is removed before the marker itself is dropped.
            if (end > pointer) {
                docModel.deleteText(end, 1);
            }
            docModel.getMarkers().removeMarker(section);
        }
        // 删除对象
        ul.addEdit(mediator.removeObject(canvas.getColumnNumber()));

        mediator.getView().beginEdit(shape);
        mediator.getView().stopEdit(shape);

        // 设置选择对象
        mediator.select(shape, true, false, false);
        ISolidObject[] objects = new ISolidObject[]{shape};
        ul.setSelectionAfter(objects);
        ul.end();
        model.fireUndoableEditUpdate(ul, "将SmartArt图形转换为文本");

        model.fireStateChangeEvent(JalsaLioEvents.forObjects(mediator.getView(), objects));
        mediator.synchronizeState(objects);
    }

    private void applyClipItemsRecursively(LayoutNode node, DocumentView documentView, DocumentModel documentModel, int section) {
        // Excluded nodes are skipped together with their entire subtree. Included children recurse
        // into the same marker.
        if (node.isIncluded()) {
            //获取设置图片
            Object obj = node.getProperties().get(-2);
            ClipItem pict = ((obj != null) ? (ClipItem) obj : null);
            long offset = documentModel.getMarkers().getMarkerOffset(section);
            if (pict != null) {
                SymbolInsertHelper.instance.insertClip(documentView, pict,
                        new long[]{offset, offset}, true);
            }
            int count = (node == null) ? 0 : node.getChildCount();
            for (int i = 0; i < count; i++) {
                LayoutNode childNode = (LayoutNode) node.getChildAt(i);
                if (childNode.isIncluded()) {
                    applyClipItemsRecursively(
                            childNode, documentView, documentModel, section);
                }
            }
            return;
        }
    }

    public void convertShapeToJalsaLio(IShapeMediator mediator, ISolidObject src,
            int algorithm, int jalsaLioType) {
        if (mediator.getView().getAppType() != 2) {
            return;
        }
        // this.mediator is set here, so the rest of the method uses the fallback when the argument
        // is null.
        setMediator((mediator != null) ? mediator : app.getShapeMediator());

        // 创建撤销
        ISolidObject[] selected = this.mediator.getSelectedObjects();
        EditLog log = new ActionList(this.mediator, selected, null, true);

        log.addEdit(new ShapeOperation(this.mediator, selected,
                10, true));

        // The converted JalsaLio always starts with style 1, passed both to prepareStyle and to
        // applyStyle.
        int jalsaLioStyle = 1;

        JalsaLioShape canvas = createJalsaLio(this.mediator, algorithm,
                jalsaLioType);
        // 设置新图形的位置和大小
        canvas.setBoundsByLayout(src.getX(), src.getY(),
                src.getWidth(), src.getHeight());

        // 内容存在但不是文本内容时不进行转换
        SolidContentInterface content = src.getDataByPointer();
        if (content != null && !(content instanceof DataPointer)) {
            return;
        }
        DataPointer pointer = (DataPointer) content;

        DesktopIconUI layout = canvas.getJalsaLioLayout(this.mediator);
        //根据当前类型重建对应的树形结构
        LayoutTree tree = (pointer == null) ? null
                : layout.buildTree(
                jalsaLioType, pointer, 0);

        // The layout is rebuilt from the source text only when a text pointer exists and its tree
        // has children. Otherwise buildLayoutNodes gets -1 and no tree.
        boolean rebuild = (tree == null) ? false
                : (tree.getChildCount() > 0);

        if (rebuild) {
            this.buildLayoutNodes(jalsaLioType, canvas, null, tree.getChildCount(), tree);
        } else {
            this.buildLayoutNodes(jalsaLioType, canvas, null, -1, null);
        }

        GalleryPopup popGallery = new GalleryPopup(canvas);
        PointUtil.prepareStyle(canvas, popGallery, jalsaLioStyle);
        if (rebuild) {
            layoutJalsaLioNodes(canvas, tree);
        }
        layout.refresh();
        PointUtil.applyStyle(canvas, jalsaLioStyle, popGallery, this.mediator, null);
        applyToObject(canvas, this.mediator);

        ((ActionList) log).setSelectionAfter(new ISolidObject[]{canvas});

        ObjectEdit record = this.mediator.addJalsaLio(canvas);
        // The column number is known only after addJalsaLio, so the leader is set on employee and
        // assist objects at this point, not while building.
        int leader = canvas.getColumnNumber();
        ISolidObject[] empObjs = canvas.getEmployeeObjects();
        for (ISolidObject obj : empObjs) {
            obj.setLeader(leader);
        }

        ISolidObject[] astObjs = canvas.getAssistObjects();
        int astLen = (astObjs == null) ? 0 : astObjs.length;
        for (int i = 0; i < astLen; i++) {
            astObjs[i].setLeader(leader);
        }
        // The undo entry and the removal of the source shape both happen only when addJalsaLio
        // returned a record.
        if (record != null) {
            log.addEdit(record);
            log.addEdit(this.mediator.removeObject(src.getColumnNumber()));
            log.end();
            this.mediator.fireUndoableEditUpdate(log, "转换为SmartArt图形");
        }

        canvas.getJalsaLioLayout(this.mediator);
        this.mediator.getModel().fireStateChangeEvent(JalsaLioEvents.forJalsaLio(this.mediator.getView(), canvas));
        applyToObject(canvas, this.mediator);
    }
}
