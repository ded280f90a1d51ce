package app.writer.feature.picture;

import app.document.model.SectionRange;
import app.document.view.DocumentView;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.text.StyleConstants;

/**
 * Puts a picture from a file into the text flow, as one character that shows the image.
 */
public class PictureInserter {
    /** Inserts at the caret; returns false when the file is no readable image. */
    public boolean insert(DocumentView view, int index, String path, String name, Object options) {
        return insertAt(view, view.getCaretPosition(), path, name, options);
    }

    /** Inserts at a document offset. */
    public boolean insertAt(DocumentView view, long offset, String path, String name, Object options) {
        BufferedImage image;
        try {
            image = ImageIO.read(new File(path));
        } catch (IOException e) {
            return false;
        }
        return image != null && insertAt(view, offset, image, name == null || name.isEmpty() ? path : name);
    }

    /** Inserts an image at a document offset; false when there is none. */
    public boolean insertAt(DocumentView view, long offset, Image image, String name) {
        if (image == null) {
            return false;
        }
        SectionRange a = new SectionRange();
        StyleConstants.setIcon(a, new ImageIcon(image, name));
        view.getModel().insertString(offset, " ", a);
        return true;
    }
}
