package emo.doors;

/**
 * Data that saves itself as a record of an Item store and takes that record out again.
 */
public interface DataObject {
    /**
     * Writes the data into item and returns the id of its record.
     */
    int saveTo(Item item);

    /**
     * Drops the data's record from item.
     */
    void release(Item item);
}
