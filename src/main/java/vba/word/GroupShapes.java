/*
 * Collection over the shapes of a grouped shape, holding the shape handle it is given. Here the
 * count is always 0, and item and both range lookups always return null.
 */
package vba.word;

import app.drop.ShapeHandle;

import vba.office.OfficeBaseImpl;

/**
 * 组形状对象集合
 */
public class GroupShapes extends OfficeBaseImpl {

    private ShapeHandle macroShape;

    public GroupShapes(Application application, Object parent, ShapeHandle macroShape) {
        super(application, parent);
        this.macroShape = macroShape;
    }

    public int    getCount()  {
        return 0;
    }

    public Shape  item(int n) {
        return null;
    }

    public ShapeRange range(int n){
        return null;
    }

    public ShapeRange range(String PositionType)    {
        return null;
    }
}
