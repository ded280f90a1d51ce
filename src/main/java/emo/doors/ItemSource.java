package emo.doors;

/**
 * Where the items of a document are looked up by label.
 */
public interface ItemSource {
    /** The item of the label, made on first use; null for an unknown label. */
    Item findItem(int label);

    /** The item of the label, read from the item definitions when it is not made yet. */
    Item getItem(int label);
}
