package app.edit.format;

import app.core.attrs.AttributeStore;
import app.edit.model.PresentationDocument;

import emo.doors.table.UndoEdit;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The format painter of a presentation's objects: it picks up the format of an object (its fill,
 * line, text, shadow, 3-D, reflection, glow and line paint attribute sets) while the painter is on
 * (window state 288), and gives it to the objects selected next.
 */
public final class FormatPainter {
    /** The window state of the format painter: on while a format is picked up. */
    public static final int PAINTER = 288;
    /** The format picked up in each document. */
    private static final Map<PresentationDocument, int[]> PICKED = new WeakHashMap<PresentationDocument, int[]>();

    private FormatPainter() {
    }

    /** Picks up the format of the object, for the next apply in the document. */
    public static void pickUp(PresentationDocument document, IShapeMediator mediator, ISolidObject object) {
        PICKED.put(document, formatOf(object));
        mediator.getMainControl().getCommandState().setState(PAINTER, true);
        mediator.setFormatPainterMode(1);
    }

    /** Puts the painter down without painting. */
    public static void putDown(PresentationDocument document, IShapeMediator mediator) {
        PICKED.remove(document);
        mediator.getMainControl().getCommandState().setState(PAINTER, false);
        mediator.setFormatPainterMode(0);
        mediator.resetCursor();
    }

    /**
     * Gives the objects the format picked up in the document, as one undo step, and puts the
     * painter down; without a format picked up the objects stay as they are.
     */
    public static void apply(PresentationDocument document, IShapeMediator mediator, ISolidObject[] objects) {
        int[] format = PICKED.get(document);
        putDown(document, mediator);
        if (format != null) {
            paint(document, mediator, objects, format);
        }
    }

    /**
     * Gives the objects the attribute sets of a format (in the order objects start with them: fill,
     * line, text, shadow, 3-D, reflection, glow, line paint), as one undo step.
     */
    public static void paint(PresentationDocument document, IShapeMediator mediator, ISolidObject[] objects, int[] format) {
        if (objects == null || objects.length == 0) {
            return;
        }
        Change change = new Change(mediator, objects);
        for (ISolidObject object : objects) {
            setFormat(object, format, false);
        }
        mediator.fireChangeEvent(objects, 0);
        document.fireUndoableEditUpdate(change.end(), null);
    }

    /** The attribute sets of the object in the order objects start with them, then its wrap. */
    public static int[] formatOf(ISolidObject o) {
        return new int[] {o.getFillAttLib(), o.getLineAttLib(), o.getTextAttLib(), o.getShadowAttLib(),
                o.getThreeDAttLib(), o.getReflectAttLib(), o.getShineAttLib(), o.getLineOtherLib(), o.getLayoutType()};
    }

    /** The format of the object with its attribute sets copied to the store (that of another document). */
    public static int[] formatOf(ISolidObject o, AttributeStore store) {
        int[] format = formatOf(o);
        for (int i = 0; i < 8 && store != o.getShareAttLib(); i++) {
            format[i] = store.copySet(o.getShareAttLib(), format[i]);
        }
        return format;
    }

    /** Gives the object the attribute sets (and with wrap, the wrap) of a format. */
    public static void setFormat(ISolidObject o, int[] format, boolean wrap) {
        o.setFillAttLib(format[0]);
        o.setLineAttLib(format[1]);
        o.setTextAttLib(format[2]);
        o.setShadowAttLib(format[3]);
        o.setThreeDAttLib(format[4]);
        o.setReflectAttLib(format[5]);
        o.setShineAttLib(format[6]);
        o.setLineOtherLib(format[7]);
        if (wrap) {
            o.setLayoutType(format[8]);
        }
    }

    /**
     * Undo step of a format change of objects: made before the change, ended after it; undo gives
     * the objects their formats of before, redo those of after.
     */
    public static final class Change extends UndoEdit {
        private final IShapeMediator mediator;
        private final ISolidObject[] objects;
        private final int[][] before;
        private int[][] after;

        public Change(IShapeMediator mediator, ISolidObject[] objects) {
            this.mediator = mediator;
            this.objects = objects.clone();
            before = formats();
        }

        /** The change is done: this step, or null when no object's format changed. */
        public Change end() {
            after = formats();
            return java.util.Arrays.deepEquals(before, after) ? null : this;
        }

        private int[][] formats() {
            int[][] formats = new int[objects.length][];
            for (int i = 0; i < objects.length; i++) {
                formats[i] = formatOf(objects[i]);
            }
            return formats;
        }

        private boolean set(int[][] formats) {
            for (int i = 0; i < objects.length; i++) {
                setFormat(objects[i], formats[i], true);
            }
            mediator.fireChangeEvent(objects, 0);
            return true;
        }

        @Override
        public boolean undo() {
            return super.undo() && set(before);
        }

        @Override
        public boolean redo() {
            return super.redo() && set(after);
        }
    }
}
