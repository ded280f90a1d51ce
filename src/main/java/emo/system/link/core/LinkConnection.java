package emo.system.link.core;

import app.edit.format.FormatPainter;
import app.text.model.data.DataPointer;

import emo.interfaces.graphics.ISolidObject;

/**
 * The link of a document to the source it takes linked data from (a file path): the objects of the
 * source the data was copied from, and the objects it was pasted as.
 */
public class LinkConnection {
    private final String source;
    private final ISolidObject[] from;
    private final ISolidObject[] to;

    public LinkConnection(String source, ISolidObject[] from, ISolidObject[] to) {
        this.source = source;
        this.from = from.clone();
        this.to = to.clone();
    }

    public String getSource() {
        return source;
    }

    /** Brings the pasted objects up to date with the objects of the source: their formats and texts. */
    public void update() {
        for (int i = 0; i < to.length; i++) {
            FormatPainter.setFormat(to[i], FormatPainter.formatOf(from[i], to[i].getShareAttLib()), false);
            if (from[i].getDataByPointer() instanceof DataPointer && to[i].getDataByPointer() instanceof DataPointer) {
                ((DataPointer) to[i].getDataByPointer()).insertInitialText(((DataPointer) from[i].getDataByPointer()).getText());
            }
        }
    }
}
