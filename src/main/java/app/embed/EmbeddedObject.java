package app.embed;

import emo.doors.Item;
import emo.doors.StorableObject;

/**
 * An object embedded in a document (an OLE object, say) and stored with it. The document calls
 * prepareStore before it writes the object, finishStore after, and adjustAfterOpen once it has
 * read it back; a subclass moves its outside files in these steps. A copy into another place is
 * a plain copy of the object.
 */
public abstract class EmbeddedObject implements StorableObject, Cloneable {

    public void prepareStore(Item document, int itemIndex, int bookIndex) {
    }

    public void finishStore(Item document, int itemIndex, int bookIndex) {
    }

    public void adjustAfterOpen(Item document, int itemIndex, int bookIndex) {
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public StorableObject clone(Item target, int targetTable, Item source, int sourceTable, int flag) {
        return (StorableObject) clone();
    }
}
