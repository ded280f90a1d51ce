package emo.dialog.texture;

/**
 * A grid of texture thumbnails whose selection and hover the thumbnails' mouse listeners move.
 */
public interface TextureSelectionListener {

    /**
     * Selects the thumbnail at index and reports the change.
     */
    void selectIndex(int index);

    /**
     * Marks the thumbnail under the mouse; an index out of range clears the mark.
     */
    void setHoverIndex(int index);

    int getSelectedIndex();
}
