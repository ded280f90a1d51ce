package emo.doors;

/**
 * A value kept in a table of an {@link Item}: a picture, a geometry, a style record. It knows its
 * kind and copies itself into another item.
 */
public interface StorableObject {

    /**
     * Copies the value for use in another place.
     *
     * @param target the item the copy goes to.
     * @param targetTable the table of the copy in {@code target}.
     * @param source the item the value is in.
     * @param sourceTable the table of the value in {@code source}.
     * @param flag how to copy; -1 for a plain copy.
     * @return the copy.
     */
    StorableObject clone(Item target, int targetTable, Item source, int sourceTable, int flag);

    /** @return the kind of value, as a type code. */
    int getInternalType();
}
