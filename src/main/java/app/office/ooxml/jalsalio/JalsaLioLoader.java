package app.office.ooxml.jalsalio;

import app.jalsalio.model.DiagramShapeBuilder;
import app.office.jalsalio.DiagramPart;
import app.office.ooxml.DocumentReader;

import emo.doors.Item;
import emo.interfaces.graphics.ISolidObject;

import java.util.List;

import org.dom4j.Element;

/**
 * Loads the drawing part of a diagram (the shapes as last drawn): each shape of its shape tree
 * with a text frame becomes a text shape of the sheet, the others are registered by model id.
 * partOwner is the part whose relationships the shapes' references resolve against.
 */
public class JalsaLioLoader {
    public DiagramPart partOwner;
    protected final Item sheet;
    protected final DocumentReader reader;

    public JalsaLioLoader(Item sheet, DocumentReader reader) {
        this.sheet = sheet;
        this.reader = reader;
    }

    public void loadDrawing(Element drawing, int depth, Object parent, Object group, DiagramShapeBuilder builder) {
        Element tree = drawing.element("spTree");
        if (tree == null) {
            tree = drawing;
        }
        for (Element sp : tree.elements()) {
            if ("sp".equals(sp.getName())) {
                ISolidObject shape = builder.createTextShape(sp, sheet, reader);
                if (shape != null) {
                    builder.registerShape(sp, shape);
                }
            } else if ("grpSp".equals(sp.getName())) {
                loadDrawing(sp, depth + 1, parent, sp, builder);
            }
        }
    }
}
