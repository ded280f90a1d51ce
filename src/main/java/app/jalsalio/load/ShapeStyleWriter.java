package app.jalsalio.load;

import app.core.attrs.AttributeStore;
import app.editor.ColorUtil;
import app.editor.MainFrame;
import app.editor.UnitConverter;
import app.model.shape.JalsaLioNode;
import app.ooxml.DiagramContext;
import app.ooxml.PartRegistry;

import emo.interfaces.graphics.ISolidObject;

import java.awt.Color;

import org.dom4j.Element;

/**
 * Writes the DrawingML properties of a shape: its frame (xfrm, in EMU), its fill and its line.
 * Parts a fill refers to go to the parts registry, their relationships to the relations registry.
 */
public class ShapeStyleWriter {
    private static final float EMU_PER_POINT = 12700f;

    private final DiagramContext context;
    private final int partType;
    private PartRegistry parts;
    private PartRegistry relations;

    /** @param partType 27 spreadsheet, 28 word processing, 29 presentation. */
    public ShapeStyleWriter(DiagramContext context, int partType) {
        this.context = context;
        this.partType = partType;
    }

    public void setParts(PartRegistry parts) {
        this.parts = parts;
    }

    public void setRelations(PartRegistry relations) {
        this.relations = relations;
    }

    private static String emu(float layout) {
        return Long.toString(Math.round(layout / UnitConverter.scale * EMU_PER_POINT));
    }

    private void solid(Element parent, Color color) {
        context.addChild(context.addChild(parent, "solidFill"), "srgbClr").addAttribute("val", ColorUtil.toHex(color));
    }

    /** The frame of the shape: place, size, rotation and flips. */
    public void writeShape(JalsaLioNode shape, Element spPr) {
        Element xfrm = context.ensureChild(spPr, "xfrm");
        if (shape.getRotateAngle() != 0f) {
            xfrm.addAttribute("rot", Integer.toString(Math.round(shape.getRotateAngle() * 60000f)));
        }
        if (shape.isHorizontalFlip()) {
            xfrm.addAttribute("flipH", "1");
        }
        if (shape.isVerticalFlip()) {
            xfrm.addAttribute("flipV", "1");
        }
        Element off = context.addChild(xfrm, "off");
        off.addAttribute("x", emu(shape.getX()));
        off.addAttribute("y", emu(shape.getY()));
        Element ext = context.addChild(xfrm, "ext");
        ext.addAttribute("cx", emu(shape.getWidth()));
        ext.addAttribute("cy", emu(shape.getHeight()));
    }

    /** The fill of the shape: its solid colour, or none. */
    public void writeFill(Element spPr, ISolidObject object) {
        Color color = MainFrame.getSolidColor(object.getShareAttLib(), object.getFillAttRow(), object.getFillAttLib());
        if (color == null) {
            context.addChild(spPr, "noFill");
        } else {
            solid(spPr, color);
        }
    }

    /** A two-stop gradient from the set's fore colour to its back colour (top to bottom for a line). */
    public void writeGradientFill(Element parent, AttributeStore store, int row, int lib, boolean line, boolean rotate) {
        Color fore = MainFrame.getSolidColor(store, row, lib);
        Color back = MainFrame.getBackColor(store, row, lib);
        Element grad = context.addChild(parent, "gradFill");
        if (rotate) {
            grad.addAttribute("rotWithShape", "1");
        }
        Element stops = context.addChild(grad, "gsLst");
        Color[] colors = {fore == null ? Color.white : fore, back == null ? Color.black : back};
        for (int i = 0; i < colors.length; i++) {
            Element gs = context.addChild(stops, "gs");
            gs.addAttribute("pos", Integer.toString(i * 100000));
            context.addChild(gs, "srgbClr").addAttribute("val", ColorUtil.toHex(colors[i]));
        }
        context.addChild(grad, "lin").addAttribute("ang", line ? "5400000" : "0");
    }

    /** A pattern fill of the set's fore and back colours. */
    public void writeAltFill(Element parent, AttributeStore store, int row, int lib) {
        Color fore = MainFrame.getSolidColor(store, row, lib);
        Color back = MainFrame.getBackColor(store, row, lib);
        Element patt = context.addChild(parent, "pattFill");
        patt.addAttribute("prst", "pct50");
        context.addChild(context.addChild(patt, "fgClr"), "srgbClr").addAttribute("val", ColorUtil.toHex(fore == null ? Color.black : fore));
        context.addChild(context.addChild(patt, "bgClr"), "srgbClr").addAttribute("val", ColorUtil.toHex(back == null ? Color.white : back));
    }

    /** The colour of the shape's line into ln. */
    public void writeLine(JalsaLioNode shape, Element ln, Object style, int kind) {
        Color color = MainFrame.getSolidColor(shape.getShareAttLib(), shape.getLineAttRow(), shape.getLineOtherLib());
        if (color == null) {
            context.addChild(ln, "noFill");
        } else {
            solid(ln, color);
        }
    }

    public int getPartType() {
        return partType;
    }

    public PartRegistry getParts() {
        return parts;
    }

    public PartRegistry getRelations() {
        return relations;
    }
}
