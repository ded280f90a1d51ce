package emo.interfaces.graphics;

import emo.system.AppWindow;

/**
 * What is selected among the drawing objects of the window: how many objects, the selection state
 * (0 none, 1 objects, 2 an object being dragged) and, in objectInfo, the objects themselves and the
 * diagram canvas among them.
 */
public class IAutoShapeManager {
    private final AppWindow app;
    public ObjectInfo objectInfo = new ObjectInfo();
    public int selectSize;
    public int selectedState;
    /** The selected equation (its place among the selected objects), -1 when none is. */
    public int selectEquation = -1;
    /** The kinds of what is selected besides drawing objects (16384 slides), null for none. */
    public int[] selectTypes;
    /** The selection of those kinds (a slide selection), or null. */
    public Object selection;

    public IAutoShapeManager(AppWindow app) {
        this.app = app;
    }

    public ObjectInfo getObjectInfo() {
        return objectInfo;
    }

    /** Records the selected objects; canvas is the diagram canvas selected, or null. */
    public void select(ISolidObject[] objects, ISolidObject canvas, boolean inTextBox) {
        objectInfo.selected = objects == null ? new ISolidObject[0] : objects;
        objectInfo.canvas = canvas;
        objectInfo.inTextBox = inTextBox;
        selectSize = objectInfo.selected.length;
        selectedState = selectSize > 0 ? 1 : 0;
        selectEquation = objectInfo.isEquationSingle() ? 0 : -1;
    }

    /** Records what is selected besides drawing objects: its kinds and the selection itself. */
    public void setSelectedObject(int[] types, Object selection) {
        selectTypes = types;
        this.selection = selection;
    }

    /** Nothing is selected any more. */
    public void reset() {
        select(null, null, false);
    }

    /** The selected drawing objects. */
    public static class ObjectInfo {
        ISolidObject[] selected = new ISolidObject[0];
        ISolidObject canvas;
        boolean inTextBox;

        public ISolidObject[] getSelected() {
            return selected;
        }

        /** The selected diagram canvas; with an object given, only when that object is it. */
        public ISolidObject getSelectJalsaLioCanvas(Object of) {
            return of == null || of == canvas ? canvas : null;
        }

        public boolean isSelectObjectInTextBox() {
            return inTextBox;
        }

        /** Whether the selected objects lie in a drawing canvas. */
        public boolean isInCANVAS() {
            for (ISolidObject o : selected) {
                Object parent = o.getParentObject();
                if (parent instanceof ISolidObject && ((ISolidObject) parent).isCanvasObject()) {
                    return true;
                }
            }
            return false;
        }

        /** Whether one object is selected and it is an equation (content of a type over 10000). */
        public boolean isEquationSingle() {
            return selected.length == 1 && selected[0].getDataByPointer() instanceof app.embed.EmbeddedObject
                    && ((app.embed.EmbeddedObject) selected[0].getDataByPointer()).getContentType() > 10000;
        }

        /** Whether the content of a selected object is locked. */
        public boolean docFieldContentLocked() {
            for (ISolidObject o : selected) {
                if (o.getContentLock() != 0) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The kind of diagram the selection is in: 0 none, 1 a diagram selected as a whole, 2 an
         * organization chart or its shapes, 3 shapes of another diagram; 1100 more while the text of
         * a shape is edited.
         */
        public int getContainJalsaLioType() {
            if (canvas == null) {
                return 0;
            }
            int type = canvas.isOrganization() ? 2 : selected.length == 1 && selected[0] == canvas ? 1 : 3;
            return inTextBox ? type + 1100 : type;
        }
    }
}
