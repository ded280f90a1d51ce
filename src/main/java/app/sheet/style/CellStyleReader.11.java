package app.sheet.style;

import app.editor.ListBuilder;
import app.editor.PaintSupport;
import app.editor.TransformUtil;
import app.gallery.GalleryPopup;
import app.gallery.Settings;
import app.render.model.TextSettings;
import app.sheet.core.AppContext;
import app.sheet.core.BaseCommand;
import app.sheet.core.DocumentView;
import app.sheet.editor.CellMergeUtil;
import app.sheet.model.DocumentModel;
import app.sheet.model.SectionRange;
import app.ui.effect.EffectAttributeSupport;
import app.ui.effect.ShapeAttributeSupport;
import app.ui.format.AttributeList;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.MainControl;

import java.awt.Color;

public class CellStyleReader extends BaseCommand {
    /**
     * Packs each color as ARGB, keeping its RGB and taking alpha from the matching transparency
     * percent. For example, 25 gives (100 - 25) * 255 / 100 = 191 (0xBF), 0 gives 255 and 100
     * gives 0. colors must be non-null, and so must each of its entries.
     */
    private static int[] toArgbArray(final Color[] colors, final float[] array) {
        final int[] c = (int[])null;
        final int length = colors.length;
        final int[] array2 = new int[length];
        for (int i = 0; i < length; ++i) {
            // The mask drops the color's own alpha, so an entry with no matching percent (null or
            // shorter array) ends with alpha 0.
            array2[i] = (colors[i].getRGB() & 0xFFFFFF);
            if (array != null && i < array.length) {
                // transparency percent becomes the alpha byte
                array2[i] |= (100 - (int)array[i]) * 255 / 100 << 24;
            }
        }
        return array2;
    }
    
    private static Color[] toColorArray(final int[] array, final Color[] array2) {
        if (array != null && array.length > 0) {
            final Color[] array3 = new Color[array.length];
            for (int length = array.length, i = 0; i < length; ++i) {
                array3[i] = ListBuilder.toColor(array[i]);
            }
            return array3;
        }
        return array2;
    }
    
    /**
     * Copies the attributes in the list onto sectionRange and returns that same, modified range.
     * Each group has a kind value that decides which dependent attributes are read. An attribute
     * is written only when its set flag is on and it differs from its sentinel (-1, -1.0f, -2 or
     * null). When the kind itself was written, some groups also write dependents whose own flag is
     * off.
     */
    public static SectionRange applyTextStyle(final DocumentModel documentModel, final SectionRange sectionRange, final AttributeList attributeList) {
        final int c = attributeList.getIntAttr();
        boolean b = false;
        if (c != -1 && attributeList.isIntAttrSet()) {
            PaintSupport.setIntAttr(sectionRange, c);
            b = true;
        }
        // A kind of 0 or less skips every dependent paint attribute, and kinds above 4 match no
        // branch.
        if (c > 0) {
            if (c == 1) {
                // Once the kind was written (b), this color is written even when it is null, so it
                // takes the list's current value.
                if ((attributeList.getColorAttr() != null && attributeList.isColorAttrSet()) || b) {
                    PaintSupport.setColorAttr(sectionRange, attributeList.getColorAttr());
                }
                if (attributeList.isIntAttrBSet() || b) {
                    PaintSupport.setIntAttrB(sectionRange, attributeList.getIntAttrB());
                }
                if ((attributeList.getFloatAttr() != -1.0f && attributeList.isFloatAttrSet()) || b) {
                    PaintSupport.setFloatAttr(sectionRange, attributeList.getFloatAttr());
                }
            }
            else if (c == 2) {
                // Unlike kind 1, the sentinel check still applies here when b is true, so only the
                // set-flag requirement is lifted.
                if (attributeList.getIntAttrC() != -1 && (attributeList.isIntAttrCSet() || b)) {
                    PaintSupport.setIntAttrC(sectionRange, attributeList.getIntAttrC());
                }
                if (attributeList.getIntAttrD() != -1 && (attributeList.isIntAttrDSet() || b)) {
                    PaintSupport.setIntAttrD(sectionRange, attributeList.getIntAttrD());
                }
                if (attributeList.getFloatAttrB() != -1.0f && (attributeList.isFloatAttrBSet() || b)) {
                    PaintSupport.setFloatAttrB(sectionRange, attributeList.getFloatAttrB());
                }
                // The percent array is read before the colors because toArgbArray takes its alpha
                // from it. It is passed even when its set flag is off, or null.
                final float[] getPercent = attributeList.getFloatArrayAttrC();
                if (getPercent != null && attributeList.isFloatArrayAttrCSet()) {
                    PaintSupport.setFloatArrayAttrC(documentModel, sectionRange, getPercent);
                }
                if (attributeList.getColorArray() != null && attributeList.isColorArraySet()) {
                    PaintSupport.setIntArrayAttr(documentModel, sectionRange, toArgbArray(attributeList.getColorArray(), getPercent));
                }
                if (attributeList.getFloatArrayAttr() != null && attributeList.isFloatArrayAttrSet()) {
                    PaintSupport.setFloatArrayAttr(documentModel, sectionRange, attributeList.getFloatArrayAttr());
                }
                if (attributeList.getFloatArrayAttrB() != null && attributeList.isFloatArrayAttrBSet()) {
                    PaintSupport.setFloatArrayAttrB(documentModel, sectionRange, attributeList.getFloatArrayAttrB());
                }
            }
            else if (c == 3) {
                if (attributeList.getIntAttrE() != -2 && attributeList.isIntAttrESet()) {
                    PaintSupport.setIntAttrE(sectionRange, attributeList.getIntAttrE());
                }
                boolean b2 = false;
                if (attributeList.getIntAttrH() != -1 && attributeList.isIntAttrHSet()) {
                    PaintSupport.setIntAttrH(sectionRange, attributeList.getIntAttrH());
                    b2 = true;
                }
                if ((attributeList.getIntAttrF() != -1 && attributeList.isIntAttrFSet()) || b2) {
                    PaintSupport.setIntAttrF(sectionRange, attributeList.getIntAttrF());
                }
                if ((attributeList.getIntAttrG() != -1 && attributeList.isIntAttrGSet()) || b2) {
                    PaintSupport.setIntAttrG(sectionRange, attributeList.getIntAttrG());
                }
                if ((attributeList.getFloatAttrC() != -1.0f && attributeList.isFloatAttrCSet()) || b2) {
                    PaintSupport.setFloatAttrC(sectionRange, attributeList.getFloatAttrC());
                }
                if ((attributeList.getFloatAttrD() != -1.0f && attributeList.isFloatAttrDSet()) || b2) {
                    PaintSupport.setFloatAttrD(sectionRange, attributeList.getFloatAttrD());
                }
                if ((attributeList.getFloatAttrE() != -1.0f && attributeList.isFloatAttrESet()) || b2) {
                    PaintSupport.setFloatAttrE(sectionRange, attributeList.getFloatAttrE());
                }
                if ((attributeList.getFloatAttrF() != -1.0f && attributeList.isFloatAttrFSet()) || b2) {
                    PaintSupport.setFloatAttrF(sectionRange, attributeList.getFloatAttrF());
                }
                if (attributeList.getIntAttrI() != -1 && attributeList.isIntAttrISet()) {
                    PaintSupport.setIntAttrI(sectionRange, attributeList.getIntAttrI());
                }
                if (attributeList.getImagePathAttr() != null && attributeList.isImagePathAttrSet()) {
                    PaintSupport.setImagePathAttr(documentModel, sectionRange, attributeList.getImagePathAttr());
                }
            }
            else if (c == 4) {
                if (attributeList.getIntAttrJ() != -1 && (attributeList.isIntAttrJSet() || b)) {
                    PaintSupport.setIntAttrJ(sectionRange, attributeList.getIntAttrJ());
                }
                if (attributeList.getColorAttrB() != null && (attributeList.isColorAttrBSet() || b)) {
                    PaintSupport.setColorAttrB(sectionRange, attributeList.getColorAttrB());
                }
                if (attributeList.getIntAttrK() != -1 && (attributeList.isIntAttrKSet() || b)) {
                    PaintSupport.setIntAttrK(sectionRange, attributeList.getIntAttrK());
                }
                if (attributeList.getColorAttrC() != null && (attributeList.isColorAttrCSet() || b)) {
                    PaintSupport.setColorAttrC(sectionRange, attributeList.getColorAttrC());
                }
                // This value goes through setIntAttrK after IntAttrK, so when both pass it is the
                // one that stays.
                if (attributeList.getAltIntAttrK() != -1 && (attributeList.isAltIntAttrKSet() || b)) {
                    PaintSupport.setIntAttrK(sectionRange, attributeList.getAltIntAttrK());
                }
            }
        }
        // Writing an effect kind resets the section flag to false and the index to 0 before the
        // effect values are applied.
        int n = attributeList.getEffectKind();
        boolean b3 = false;
        if (n != -1 && attributeList.isEffectKindSet()) {
            EffectAttributeSupport.setEffectKind(sectionRange, n);
            documentModel.setSectionFlag(sectionRange, false);
            documentModel.setSectionIndex(sectionRange, 0);
            b3 = true;
        }
        // Any kind other than 0 enters here, including the -1 that means the kind was not given.
        // The flag and index are reset again after the values are written.
        if (n != 0) {
            if (attributeList.getEffectValue() != null && (attributeList.isEffectValueSet() || b3)) {
                EffectAttributeSupport.setEffectValue(sectionRange, attributeList.getEffectValue());
            }
            // The option has no sentinel, so its set flag alone decides.
            if (attributeList.isEffectOptionSet()) {
                EffectAttributeSupport.setEffectOption(sectionRange, attributeList.getEffectOption());
            }
            if (attributeList.getEffectFloatA() != -1.0f && (attributeList.isEffectFloatASet() || b3)) {
                EffectAttributeSupport.setEffectFloatA(sectionRange, attributeList.getEffectFloatA());
            }
            if (attributeList.getEffectFloatB() != -1.0f && (attributeList.isEffectFloatBSet() || b3)) {
                EffectAttributeSupport.setEffectFloatB(sectionRange, attributeList.getEffectFloatB());
            }
            if (attributeList.getEffectFloatC() != -1.0f && (attributeList.isEffectFloatCSet() || b3)) {
                EffectAttributeSupport.setEffectFloatC(sectionRange, attributeList.getEffectFloatC());
            }
            if (attributeList.getEffectFloatD() != -1.0f && (attributeList.isEffectFloatDSet() || b3)) {
                EffectAttributeSupport.setEffectFloatD(sectionRange, attributeList.getEffectFloatD());
            }
            if (attributeList.getEffectFloatE() != -1.0f && (attributeList.isEffectFloatESet() || b3)) {
                EffectAttributeSupport.setEffectFloatE(sectionRange, attributeList.getEffectFloatE());
            }
            if (attributeList.getEffectFloatF() != -1.0f && (attributeList.isEffectFloatFSet() || b3)) {
                EffectAttributeSupport.setEffectFloatF(sectionRange, attributeList.getEffectFloatF());
            }
            if (attributeList.getEffectFloatG() != -1.0f && (attributeList.isEffectFloatGSet() || b3)) {
                EffectAttributeSupport.setEffectFloatG(sectionRange, attributeList.getEffectFloatG());
            }
            if (attributeList.getEffectFloatH() != -1.0f && (attributeList.isEffectFloatHSet() || b3)) {
                EffectAttributeSupport.setEffectFloatH(sectionRange, attributeList.getEffectFloatH());
            }
            if (attributeList.getEffectFloatI() != -1.0f && (attributeList.isEffectFloatISet() || b3)) {
                EffectAttributeSupport.setEffectFloatI(sectionRange, attributeList.getEffectFloatI());
            }
            if (attributeList.getEffectIntAttr() != -1 && (attributeList.isEffectIntAttrSet() || b3)) {
                EffectAttributeSupport.setEffectIntAttr(sectionRange, attributeList.getEffectIntAttr());
            }
            documentModel.setSectionFlag(sectionRange, false);
            documentModel.setSectionIndex(sectionRange, 0);
        }
        int c2 = attributeList.getPrimaryKind();
        // -2 is the only excluded value here, so -1 is written like any other kind.
        if (c2 != -2 && attributeList.isPrimaryKindSet()) {
            ShapeAttributeSupport.setPrimaryKind(sectionRange, c2);
        }
        // The dependents are checked for every kind other than 0, even when the kind was not
        // written. They never get the "kind changed" override.
        if (c2 != 0) {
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
            PaintSupport.setIntAttrM(sectionRange, intAttrM);
        }
        // Any value above 1 takes the else branch, not just 2.
        if (intAttrM > 0) {
            if (intAttrM == 1) {
                if (attributeList.getColorAttrE() != null && attributeList.isColorAttrESet()) {
                    PaintSupport.setColorAttrE(sectionRange, attributeList.getColorAttrE());
                }
                if (attributeList.isIntAttrNSet()) {
                    PaintSupport.setIntAttrN(sectionRange, attributeList.getIntAttrN());
                }
                if (attributeList.getFloatAttrH() != -1 && attributeList.isFloatAttrHSet()) {
                    PaintSupport.setFloatAttrH(sectionRange, attributeList.getFloatAttrH());
                }
            }
            else {
                if (attributeList.getIntAttrO() != -1 && attributeList.isIntAttrOSet()) {
                    PaintSupport.setIntAttrO(sectionRange, attributeList.getIntAttrO());
                }
                if (attributeList.getIntAttrP() != -1 && attributeList.isIntAttrPSet()) {
                    PaintSupport.setIntAttrP(sectionRange, attributeList.getIntAttrP());
                }
                if (attributeList.getFloatAttrI() != -1.0f && attributeList.isFloatAttrISet()) {
                    PaintSupport.setFloatAttrI(sectionRange, attributeList.getFloatAttrI());
                }
                // This is read before ColorArrayB because its entries become the alpha of those
                // colors.
                final float[] floats = attributeList.getFloatArrayAttrF();
                if (floats != null && attributeList.isFloatArrayAttrFSet()) {
                    PaintSupport.setFloatArrayAttrF(documentModel, sectionRange, floats);
                }
                if (attributeList.getColorArrayB() != null && attributeList.isColorArrayBSet()) {
                    PaintSupport.setIntArrayAttrB(documentModel, sectionRange, toArgbArray(attributeList.getColorArrayB(), floats));
                }
                if (attributeList.getFloatArrayAttrD() != null && attributeList.isFloatArrayAttrDSet()) {
                    PaintSupport.setFloatArrayAttrD(documentModel, sectionRange, attributeList.getFloatArrayAttrD());
                }
                if (attributeList.getFloatArrayAttrE() != null && attributeList.isFloatArrayAttrESet()) {
                    PaintSupport.setFloatArrayAttrE(documentModel, sectionRange, attributeList.getFloatArrayAttrE());
                }
            }
        }
        final float floatAttrJ = attributeList.getFloatAttrJ();
        if (floatAttrJ != -1.0f && attributeList.isFloatAttrJSet()) {
            PaintSupport.setFloatAttrJ(sectionRange, floatAttrJ);
        }
        // The dependents are applied for any value from 0 up. That includes 0, but not the -1
        // sentinel or other negatives.
        if (floatAttrJ >= 0.0f) {
            if (attributeList.getIntAttrQ() != -1 && attributeList.isIntAttrQSet()) {
                PaintSupport.setIntAttrQ(sectionRange, attributeList.getIntAttrQ());
            }
            if (attributeList.getIntAttrR() != -1 && attributeList.isIntAttrRSet()) {
                PaintSupport.setIntAttrR(sectionRange, attributeList.getIntAttrR());
            }
            if (attributeList.getIntAttrS() != -1 && attributeList.isIntAttrSSet()) {
                PaintSupport.setIntAttrS(sectionRange, attributeList.getIntAttrS());
            }
            if (attributeList.getIntAttrT() != -1 && attributeList.isIntAttrTSet()) {
                PaintSupport.setIntAttrT(sectionRange, attributeList.getIntAttrT());
            }
        }
        return sectionRange;
    }
    
    /**
     * Applies the attribute list either to the selected objects or to the given cell ranges. A
     * null view or list does nothing.
     */
    public static void applyStyleToSelection(final DocumentView documentView, long[] array, final AttributeList attributeList, final boolean b) {
        if (documentView == null || attributeList == null) {
            return;
        }
        final DocumentModel model = documentView.getDocument().getModel();
        ISolidObject[] objects = (ISolidObject[])null;
        if (documentView.getController().getMediator(documentView) != null) {
            objects = documentView.getController().getMediator(documentView).getSelectedObjects(2);
        }
        final ISolidObject[] normalized = TransformUtil.normalizeObjects(objects);
        boolean useObjects;
        // Plain-kind documents always take the range path, whatever is selected.
        if (AppContext.isPlainKind(documentView.getDocument().getKind())) {
            useObjects = false;
        }
        else {
            useObjects = CellMergeUtil.canApplyToObjects(documentView.getMainControl(), normalized);
        }
        SectionRange sectionRange;
        if (useObjects) {
            sectionRange = new SectionRange();
        }
        else if (array != null || b) {
            sectionRange = new SectionRange();
        }
        else {
            sectionRange = (SectionRange)documentView.getDefaultRange();
        }
        final SectionRange applyTextStyle = applyTextStyle(model, sectionRange, attributeList);
        if (useObjects) {
            documentView.getController().applyToObjects(documentView, TransformUtil.resolveObjects(normalized), applyTextStyle, 0);
        }
        else {
            // array may be null here when b is true.
            documentView.getController().applyToRange(documentView, array, applyTextStyle);
        }
    }
    
    /**
     * Uses the fixed undo name and always wraps the change in a batch and undo step.
     */
    public static void applyDefaultTextEffect(final MainControl control, final AttributeList list) {
        applyTextEffect(control, list, true, "\u6587\u5b57\u6548\u679c");
    }
    
    public static void applyNamedTextEffect(final MainControl control, final AttributeList list, final String s) {
        applyTextEffect(control, list, true, s);
    }
    
    /**
     * b lets the caller skip the batch and undo wrapping, for example when it already opened one.
     */
    public static void applyUndoableTextEffect(final MainControl control, final AttributeList list, final boolean b) {
        applyTextEffect(control, list, b, "\u6587\u5b57\u6548\u679c");
    }
    
    /**
     * Applies the list to the selected shapes or to the text selection of the active view. When b
     * is set, it wraps the work in a batch, an edit and an undo step named s. A null list returns
     * before anything is opened.
     */
    public static void applyTextEffect(final MainControl control, final AttributeList list, final boolean b, final String s) {
        if (list == null) {
            return;
        }
        final IShapeMediator shapeMediator = control.getShapeMediator();
        final ISolidObject[] selectedObjects = shapeMediator.getSelectedObjects(2);
        DocumentView view = AppContext.getActiveView(control);
        // With no active view, a single selected object in selection mode 2 is activated first.
        // The view is then found from the selected objects.
        if (view == null && selectedObjects != null) {
            if (selectedObjects.length == 1 && control.getSelectionMode() == 2) {
                Settings.activateObject(selectedObjects[0], (TextSettings)shapeMediator.getModel());
            }
            view = GalleryPopup.findView(selectedObjects);
        }
        // This returns before beginBatch, so no begin is left without its matching end.
        if (view == null) {
            return;
        }
        // These three begin calls must pair with the end calls at the bottom. Both depend on the
        // same b, so they stay balanced.
        if (b) {
            view.beginBatch();
            view.getController().beginEdit(view, 1023);
            view.beginUndo();
        }
        // A zero text box state, or no selection, falls through to the view's own text selection.
        if (shapeMediator != null && selectedObjects != null && shapeMediator.getTextBoxState() != 0) {
            if (shapeMediator.getTextBoxState() == 2) {
                ISolidObject[] array = TransformUtil.resolveObjects(shapeMediator.getSelectedObjects(2));
                // A single type-21 JalsaLio object is replaced by its direct children, so the
                // style reaches its inner shapes.
                if (array != null && array.length == 1 && array[0].getObjectType() == 21 && array[0].isJalsaLio()) {
                    array = array[0].getDirectChild();
                }
                DocumentView objectView = GalleryPopup.findView(array);
                if (CellMergeUtil.canApplyToObjects(control, array)) {
                    // A new SectionRange is used so that the view's default range is not changed.
                    final SectionRange applyTextStyle = applyTextStyle(AppContext.getTextModel(control, shapeMediator), new SectionRange(), list);
                    // Only in view mode 2 are the edit target and undo name s passed along.
                    // Otherwise both are null.
                    if (control.viewMode == 2) {
                        AppContext.applyToShapes(CellMergeUtil.getShapeTarget(control, shapeMediator), array, applyTextStyle, 0, AppContext.getEditTarget(control, shapeMediator), s);
                    }
                    else {
                        AppContext.applyToShapes(CellMergeUtil.getShapeTarget(control, shapeMediator), array, applyTextStyle, 0, null, null);
                    }
                    // Listeners are notified before the mediator state is synchronized with the
                    // changed objects.
                    shapeMediator.fireChangeEvent(array, -1);
                    shapeMediator.synchronizeState(array);
                }
                else {
                    // When the objects have no view of their own, the active view is used instead.
                    if (objectView == null && view != null) {
                        objectView = view;
                    }
                    applyStyleToSelection(objectView, objectView.getSelection(), list, false);
                }
            }
            else {
                final SectionRange applyTextStyle2 = applyTextStyle(AppContext.getTextModel(control, shapeMediator), new SectionRange(), list);
                if (control.viewMode == 2) {
                    AppContext.applyToShapes(CellMergeUtil.getShapeTarget(control, shapeMediator), selectedObjects, applyTextStyle2, 0, AppContext.getEditTarget(control, shapeMediator), s);
                }
                else {
                    AppContext.applyToShapes(CellMergeUtil.getShapeTarget(control, shapeMediator), selectedObjects, applyTextStyle2, 0, null, null);
                }
                shapeMediator.fireChangeEvent(selectedObjects, -1);
                shapeMediator.synchronizeState(selectedObjects);
            }
        }
        else {
            applyStyleToSelection(view, view.getSelection(), list, false);
        }
        // endUndo takes s as the undo name, and the batch is closed before the edit ends.
        if (b) {
            view.endUndo(s);
            view.endBatch();
            view.getController().endEdit(view, 4);
        }
    }
}
