package app.common.format;

import app.document.model.DocumentModel;

import emo.interfaces.graphics.ISolidObject;

/**
 * Reads the layout of the selected objects into a format the object format dialog edits, and
 * writes the parts the user changed back to the objects.
 */
public class FormatHelper {
    private final ISolidObject[] objects;

    public FormatHelper(ISolidObject[] objects) {
        this.objects = objects;
    }

    /**
     * The wrap style the objects share (-1 when it differs between them), no alignment of their
     * own, text flowing horizontally.
     */
    public ParagraphFormat createFormat() {
        int wrap = objects.length > 0 ? objects[0].getLayoutType() : -1;
        for (int i = 1; i < objects.length; i++) {
            if (objects[i].getLayoutType() != wrap) {
                wrap = -1;
            }
        }
        return new ParagraphFormat(wrap, -1, 0);
    }

    /** Writes a changed wrap style to every object. */
    public void applyFormat(DocumentModel document, ParagraphFormat format) {
        if (format.isWrapStyleChanged() && format.getWrapStyle() >= 0) {
            for (ISolidObject o : objects) {
                o.setLayoutType(format.getWrapStyle());
            }
        }
    }
}
