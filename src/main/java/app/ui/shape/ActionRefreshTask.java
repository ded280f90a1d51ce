package app.ui.shape;

import app.api.shape.FloatingShapeItem;
import app.document.model.DocumentModel;
import app.drop.ShapeHandle;
import app.view.page.DocPage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The shapes floating over a worksheet, back to front, as the macro model adds and finds them.
 * They are kept as the floating shapes of the sheet's drawing layer (DocPage.getShapeLayer),
 * positioned in points from the sheet's top left corner; each is a shape handle, with its own fill
 * and line. A shape added marks the book changed and is shown by the sheet's views.
 */
public class ActionRefreshTask {

    /** The shape type of a line. */
    public static final int LINE = 9;

    private final DocPage sheet;
    private final DocumentModel layer;

    public ActionRefreshTask(DocPage sheet) {
        this.sheet = sheet;
        this.layer = sheet.getShapeLayer();
    }

    /**
     * Adds a shape and returns its 1-based place. Type 0 draws a line from (x1, y1) to (x2, y2).
     */
    public Integer addShape(int type, float x1, float y1, float x2, float y2) {
        new ShapeHandle(layer, 0, type == 0 ? LINE : type, null, x1, y1, x2 - x1, y2 - y1);
        return added();
    }

    private Integer added() {
        sheet.getBook().setModified(true);
        sheet.markDirty(0);
        return Integer.valueOf(getItems().length);
    }

    /**
     * Adds the picture of an image file with its top left at (left, top) and its bottom right at
     * (right, bottom); Float.MAX_VALUE for right or bottom keeps the image's own size. Returns
     * its 1-based place, or null when the file holds no image.
     */
    public Integer addPicture(String fileName, float left, float top, float right, float bottom) {
        BufferedImage image;
        try {
            image = ImageIO.read(new File(fileName));
        } catch (IOException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        float width = right == Float.MAX_VALUE ? image.getWidth() : right - left;
        float height = bottom == Float.MAX_VALUE ? image.getHeight() : bottom - top;
        new ShapeHandle(layer, 0, FloatingShapeItem.PICTURE, fileName, left, top, width, height);
        return added();
    }

    public FloatingShapeItem[] getItems() {
        List shapes = FloatingShapeItem.getShapes(layer);
        return (FloatingShapeItem[]) shapes.toArray(new FloatingShapeItem[shapes.size()]);
    }

    public FloatingShapeItem getItem(String name) {
        FloatingShapeItem[] items = getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].getName().equals(name)) {
                return items[i];
            }
        }
        return null;
    }

    public void selectAll() {
        FloatingShapeItem[] items = getItems();
        for (int i = 0; i < items.length; i++) {
            items[i].select(false);
        }
    }
}
