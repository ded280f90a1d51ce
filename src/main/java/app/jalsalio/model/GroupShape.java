package app.jalsalio.model;

import app.model.shape.BaseShape;

import emo.doors.Item;
import emo.interfaces.graphics.ISolidObject;

import java.awt.geom.Rectangle2D;

/**
 * A group of drawing objects: the objects a diagram turns into when it is made plain shapes. The
 * group's bounds are those of its objects together.
 */
public class GroupShape extends BaseShape {
    /** Object type of a group. */
    public static final int GROUP = 21;

    /** A new empty group in the sheet, for count objects. */
    public GroupShape(Item sheet, int count) {
        super(sheet, GROUP, 1);
    }

    /** Makes the objects the group's children, in order. */
    public void setChildren(ISolidObject[] objects, int flag) {
        setSubByPointer(null, true);
        if (objects != null) {
            for (ISolidObject o : objects) {
                insertChild(-1, o, flag, false);
            }
        }
    }

    /** Takes the bounds of the children together as the group's bounds. */
    public void layoutChildren() {
        ISolidObject[] children = getDirectChild();
        Rectangle2D r = null;
        if (children != null) {
            for (ISolidObject c : children) {
                Rectangle2D b = new Rectangle2D.Float(c.getX(), c.getY(), c.getWidth(), c.getHeight());
                r = r == null ? b : r.createUnion(b);
            }
        }
        if (r != null) {
            setBounds((float) r.getX(), (float) r.getY(), (float) r.getWidth(), (float) r.getHeight());
        }
    }
}
