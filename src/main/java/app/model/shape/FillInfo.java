package app.model.shape;

import app.core.attrs.AttributeStore;

/**
 * The paint of a drawing object: its fill, or the paint of its outline. It keeps the paint built
 * from the object's attribute set until the set changes.
 */
public class FillInfo {

    private final BaseShape owner;

    private final boolean line;

    /** The paint last built, null until asked for or after a change. */
    private java.awt.Paint paint;

    FillInfo(BaseShape owner, boolean line) {
        this.owner = owner;
        this.line = line;
    }

    /** @return the attribute set the paint comes from. */
    private int set() {
        return line ? owner.getLineOtherLib() : owner.getFillAttLib();
    }

    /**
     * @return the set to use for {@code attrs}: -1 when it holds nothing, so that the object
     *         shows its default paint.
     */
    public int resolveIndex(AttributeStore store, int group, int attrs, boolean keep) {
        return attrs >= 0 && store != null && store.hasAttributes(attrs) ? attrs : -1;
    }

    /** @return the set of the default paint: none, so that the object shows the default. */
    public int resetToDefault(AttributeStore store, int group, int attrs, boolean keep) {
        paint = null;
        return -1;
    }

    /** @return the set of the outline paint the object has now. */
    public int writeLine(AttributeStore store, int group, int attrs, boolean keep) {
        return line ? set() : owner.getLineOtherLib();
    }

    /** @return the set of the fill paint the object has now. */
    public int writeFill(AttributeStore store, int group, int attrs, boolean keep) {
        return line ? owner.getFillAttLib() : set();
    }

    /** Drops the paint built, after the set changed. */
    public void refresh() {
        paint = null;
    }

    public void refreshFill() {
        refresh();
    }

    public java.awt.Paint getPaint() {
        return paint;
    }

    public void setPaint(java.awt.Paint paint) {
        this.paint = paint;
    }
}
