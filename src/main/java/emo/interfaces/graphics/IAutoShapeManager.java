package emo.interfaces.graphics;

import app.model.shape.JalsaLioShape;

import emo.system.AppWindow;

/**
 * What a window knows of the drawing objects selected in its active document: how many are
 * selected, in what state the selection is, and (through {@link #objectInfo}) what the selection
 * is made of. The view updates it as the selection changes.
 */
public class IAutoShapeManager {

    /** The number of selected objects. */
    public int selectSize;

    /** 0 nothing selected, 1 objects selected, 2 the text of an object being edited. */
    public int selectedState;

    /** The key of the equation selected alone, -1 when none is. */
    public int selectEquation = -1;

    /** Questions about the selected objects. */
    public final ObjectInfo objectInfo = new ObjectInfo();

    private final AppWindow window;

    public IAutoShapeManager(AppWindow window) {
        this.window = window;
    }

    /** Takes the counts from the objects now selected. */
    public void update(ISolidObject[] selected, boolean editing) {
        selectSize = selected == null ? 0 : selected.length;
        selectedState = editing ? 2 : selectSize > 0 ? 1 : 0;
        selectEquation = -1;
    }

    /** Forgets the selection. */
    public void reset() {
        selectSize = 0;
        selectedState = 0;
        selectEquation = -1;
    }

    /** The selected objects of the window, seen as a whole. */
    public class ObjectInfo {

        private ISolidObject[] selected() {
            IShapeMediator mediator = window.getShapeMediator();
            return mediator == null ? null : mediator.getSelectedObjects();
        }

        /**
         * @param preferred a diagram to prefer when it holds the selection; may be null.
         * @return the diagram that is selected or that holds the selected object, null for none.
         */
        public JalsaLioShape getSelectJalsaLioCanvas(Object preferred) {
            ISolidObject[] sel = selected();
            if (sel == null) {
                return null;
            }
            JalsaLioShape found = null;
            for (ISolidObject o : sel) {
                for (ISolidObject p = o; p != null; p = (ISolidObject) p.getParentObject()) {
                    if (p instanceof JalsaLioShape && p.isJalsaLio()) {
                        if (p == preferred) {
                            return (JalsaLioShape) p;
                        }
                        if (found == null) {
                            found = (JalsaLioShape) p;
                        }
                        break;
                    }
                }
            }
            return found;
        }

        /** @return the layout type of the diagram that holds the selection, 0 for none. */
        public int getContainJalsaLioType() {
            JalsaLioShape canvas = getSelectJalsaLioCanvas(null);
            return canvas == null ? 0 : canvas.getJalsaLio_Type();
        }

        /** @return true when the selected objects lie in a canvas or a group. */
        public boolean isInCANVAS() {
            ISolidObject[] sel = selected();
            if (sel == null) {
                return false;
            }
            for (ISolidObject o : sel) {
                ISolidObject p = (ISolidObject) o.getParentObject();
                if (p != null && p.isCanvasObject()) {
                    return true;
                }
            }
            return false;
        }

        /** @return true when an equation is selected alone. */
        public boolean isEquationSingle() {
            return selectSize == 1 && selectEquation != -1;
        }

        /** @return true when the content of a selected object is locked. */
        public boolean docFieldContentLocked() {
            ISolidObject[] sel = selected();
            if (sel != null) {
                for (ISolidObject o : sel) {
                    if (o.getContentLock() == 1) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
