package app.office.io;

import app.jalsalio.load.ShapeLoader;
import app.office.jalsalio.DiagramPart;

import emo.interfaces.graphics.ISolidObject;

import org.dom4j.Element;

/**
 * Gives a shape read from a file the default formats of its package: the shape defaults of the
 * theme (objectDefaults spDef), when the theme has them.
 */
public final class ShapeInitializer {

    private ShapeInitializer() {
    }

    public static void applyDefaults(ISolidObject shape, DiagramPart theme) {
        Element root = theme == null ? null : theme.getRoot();
        Element defaults = root == null ? null : root.element("objectDefaults");
        Element spDef = defaults == null ? null : defaults.element("spDef");
        Element spPr = spDef == null ? null : spDef.element("spPr");
        if (spPr == null) {
            return;
        }
        for (Element p : spPr.elements()) {
            if ("solidFill".equals(p.getName()) || "noFill".equals(p.getName())) {
                shape.setFillAttLib(ShapeLoader.loadFill(shape.getShareAttLib(), shape.getFillAttRow(), shape.getFillAttLib(),
                        null, p, theme, null, null, -1));
            } else if ("ln".equals(p.getName())) {
                ShapeLoader.applyLine(p, shape, null, null, -1);
            }
        }
    }
}
