package app.render.shape;

import emo.interfaces.graphics.SolidContentInterface;

/**
 * The content of a text box object (object type 3): whether its text is being edited and where
 * its caret is (-1 while the caret is hidden).
 */
public class ImageObject implements SolidContentInterface {
    private boolean editing;
    private int position = -1;

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /** The text box is its own caret. */
    public ImageObject getCaret() {
        return this;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
