package emo.interfaces.graphics;

import java.awt.geom.GeneralPath;

/**
 * The geometry of a drawing object: a preset shape type with its adjust values, or a free path.
 * The outline is given in the object's own frame, from (0, 0) to its width and height.
 */
public interface IBaseShape {

    /** @return the preset type of the geometry, 0 for a free path. */
    int getType();

    /** @return the outline of the geometry for the size it was last laid out at. */
    GeneralPath getShape();

    /**
     * Sets one adjust value of the preset (e.g. the corner radius of a rounded rectangle).
     *
     * @param index the adjust value, from 0.
     * @param value the value in the preset's own units (21600 for the full side).
     */
    void setAdj(int index, int value);

    int getAdj(int index);

    void setName(String name);

    String getName();

    void setBeginArrowStyle(int style);

    void setEndArrowStyle(int style);

    void setEndArrowSize(int size);
}
