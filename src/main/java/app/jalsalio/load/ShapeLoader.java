/*
 * Copies DrawingML shape properties, read with dom4j, into the attribute sets of diagram nodes,
 * and sets custom path points and adjust values on their geometry. The attribute store's setters
 * give back a set handle, and the code stores it on the node or returns it to the caller. EMU
 * lengths become points through EMU_PER_POINT, and path coordinates and adjust values become
 * 21600ths.
 */
package app.jalsalio.load;

import app.core.attrs.AttributeStore;
import app.editor.MainFrame;
import app.editor.util.GalleryActions;
import app.model.geometry.path.PathShape;
import app.model.shape.JalsaLioNode;
import app.office.jalsalio.DiagramPart;
import app.office.jalsalio.LoadContext;

import emo.interfaces.graphics.IBaseShape;
import emo.interfaces.graphics.ISolidObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

/** Reads DrawingML shape properties of a diagram part onto the shapes built from it. */
public final class ShapeLoader {
    /**
     * EMU in one point, so a width of "25400" becomes 2 points.
     */
    private static final float EMU_PER_POINT = 12700f;

    private ShapeLoader() {
    }

    /** The entry idx (1-based) of a theme style list, or null. */
    private static Element styleAt(Vector list, String idx) {
        // An idx that is missing or not a number parses as 0, so i becomes -1 and the result is
        // null; idx "2" gives list entry 1.
        int i = GalleryActions.parseInt(idx, 0) - 1;
        return list != null && i >= 0 && i < list.size() ? (Element) list.get(i) : null;
    }

    /**
     * Applies a shape style: the theme's fill, line and effect styles its references point at,
     * in the colour the reference gives when it gives one.
     */
    public static void applyStyle(LoadContext context, JalsaLioNode node, Element style, Vector fills, Vector lines,
                                  Vector effects) {
        if (style == null) {
            return;
        }
        Element fillRef = style.element("fillRef");
        if (fillRef != null) {
            Color c = LoadContext.readColor(fillRef);
            Element fill = styleAt(fills, fillRef.attributeValue("idx"));
            // A colour in the reference takes the place of the theme fill, so the theme fill is
            // read only when the reference gives no colour.
            if (c != null) {
                node.setFillAttLib(MainFrame.setSolidColor(node.getShareAttLib(), node.getFillAttRow(), node.getFillAttLib(), c));
            } else if (fill != null) {
                context.getShapePropertyReader().readFill(fill, node, context.theme, 0);
            }
        }
        Element lnRef = style.element("lnRef");
        if (lnRef != null) {
            Element ln = styleAt(lines, lnRef.attributeValue("idx"));
            if (ln != null) {
                // The theme line style goes on first, so a colour in the reference, set just
                // below, overrides the style's line colour.
                applyLine(ln, node, context, null, -1);
            }
            Color c = LoadContext.readColor(lnRef);
            if (c != null) {
                node.setLineOtherLib(MainFrame.setSolidColor(node.getShareAttLib(), node.getLineAttRow(), node.getLineOtherLib(), c));
            }
        }
        Element effectRef = style.element("effectRef");
        if (effectRef != null) {
            Element effect = styleAt(effects, effectRef.attributeValue("idx"));
            if (effect != null) {
                context.getShapePropertyReader().readEffects(node, effect.element("effectLst"));
            }
        }
    }

    /** A line (ln): its width (EMU) and colour, or no line. */
    public static void applyLine(Element ln, ISolidObject shape, LoadContext context, Object style, int kind) {
        AttributeStore store = shape.getShareAttLib();
        String w = ln.attributeValue("w");
        if (w != null) {
            // The width goes under key -200, in points; the handle the setter returns becomes the
            // node's line set.
            shape.setLineAttLib(store.setFloat(shape.getLineAttRow(), shape.getLineAttLib(), -200,
                    GalleryActions.parseInt(w, 0) / EMU_PER_POINT));
        }
        // noFill sets the line colour to null; a solidFill whose colour can't be read leaves the
        // line colour as it was.
        if (ln.element("noFill") != null) {
            shape.setLineOtherLib(MainFrame.setSolidColor(store, shape.getLineAttRow(), shape.getLineOtherLib(), null));
        } else {
            Color c = LoadContext.readColor(ln.element("solidFill"));
            if (c != null) {
                shape.setLineOtherLib(MainFrame.setSolidColor(store, shape.getLineAttRow(), shape.getLineOtherLib(), c));
            }
        }
    }

    /** A fill element onto a fill set; returns the set handle to keep. */
    public static int loadFill(AttributeStore store, int row, int lib, LoadContext context, Element fill, DiagramPart styles,
                               Object colors, Object parent, int kind) {
        // A solid fill gives its colour directly; failing that, a gradient gives its first gs stop
        // and a pattern its fgClr. If none of these yields a colour, lib comes back unchanged.
        if ("noFill".equals(fill.getName())) {
            return MainFrame.setSolidColor(store, row, lib, null);
        }
        Color c = LoadContext.readColor(fill);
        if (c == null) {
            // gradient and pattern fills: their first colour
            Element stops = fill.element("gsLst");
            Element first = stops == null ? fill.element("fgClr") : stops.element("gs");
            c = LoadContext.readColor(first);
        }
        return c == null ? lib : MainFrame.setSolidColor(store, row, lib, c);
    }

    /**
     * The text frame of a shape from bodyPr: insets (EMU) under the inset keys (points) and the
     * vertical text direction.
     */
    public static int loadBodyProperties(JalsaLioNode node, Element bodyPr, boolean keep, int partType) {
        AttributeStore store = node.getShareAttLib();
        int row = node.getTextAttRow();
        int lib = node.getTextAttLib();
        String[] names = {"tIns", "lIns", "rIns", "bIns"};
        // Keys match names by index, so tIns goes under -425, lIns under -426, rIns under -427 and
        // bIns under -428.
        int[] keys = {-425, -426, -427, -428};
        for (int i = 0; i < names.length; i++) {
            String v = bodyPr.attributeValue(names[i]);
            if (v != null) {
                lib = store.setFloat(row, lib, keys[i], GalleryActions.parseInt(v, 0) / EMU_PER_POINT);
            }
        }
        String vert = bodyPr.attributeValue("vert");
        // Any vert value other than "horz" sets key -362 to 1; a missing vert leaves the set as it
        // is.
        if (vert != null && !"horz".equals(vert)) {
            lib = store.setInt(row, lib, -362, 1);
        }
        return lib;
    }

    /** A custom geometry: the points of its paths (moveTo, lnTo, close) as path nodes. */
    public static void loadPaths(Element pathLst, PathShape path) {
        List<Float> positions = new ArrayList<>();
        List<Integer> signs = new ArrayList<>();
        for (Element p : pathLst.elements("path")) {
            float w = GalleryActions.parseFloat(p.attributeValue("w"), 1f);
            float h = GalleryActions.parseFloat(p.attributeValue("h"), 1f);
            for (Element cmd : p.elements()) {
                Element pt = cmd.element("pt");
                if (pt == null) {
                    continue;
                }
                // Each point adds two floats, so half the list size is the index of the point
                // being added.
                int position = positions.size() / 2;
                // Coordinates are scaled to 21600 across the path's w and h, and a w or h below 1
                // counts as 1; x=50 with w=100 gives 10800.
                positions.add(GalleryActions.parseFloat(pt.attributeValue("x"), 0f) / Math.max(w, 1f) * 21600f);
                positions.add(GalleryActions.parseFloat(pt.attributeValue("y"), 0f) / Math.max(h, 1f) * 21600f);
                // moveTo starts a new subpath and every other command with a pt joins it with a
                // line. Only a command's first pt is read, and commands with none, such as close,
                // add nothing.
                int segment = "moveTo".equals(cmd.getName()) ? PathShape.BREAK : PathShape.LINE;
                signs.add(PathShape.makeSign(position, segment, 0));
            }
        }
        float[] pos = new float[positions.size()];
        for (int i = 0; i < pos.length; i++) {
            pos[i] = positions.get(i);
        }
        int[] sg = new int[signs.size()];
        for (int i = 0; i < sg.length; i++) {
            sg[i] = signs.get(i);
        }
        path.setPathData(pos, sg);
    }

    /** Adjust values (gd fmla "val n", n in 100000ths) onto the geometry, in 21600ths. */
    public static void applyAdjustments(JalsaLioNode node, Element avLst, int cx, int cy) {
        IBaseShape geometry = node.getShapeByPointer();
        if (geometry == null) {
            return;
        }
        // index advances for every gd, so a gd without a "val " formula still takes up its adjust
        // slot.
        int index = 0;
        for (Element gd : avLst.elements("gd")) {
            String f = gd.attributeValue("fmla");
            if (f != null && f.startsWith("val ")) {
                // The value is in 100000ths and is scaled to 21600ths, so "val 50000" gives 50000
                // × 21600 / 100000 = 10800.
                geometry.setAdj(index, Math.round(GalleryActions.parseFloat(f.substring(4).trim(), 0f) * 21600f / 100000f));
            }
            index++;
        }
    }
}
