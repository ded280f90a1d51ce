package engine.macro.shape;

import app.embed.EmbeddedObject;

import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;

import engine.macro.equation.EquationNode;
import engine.macro.equation.EquationRootNode;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * The model of an equation object: the equation tree it draws. Put on a document's page, it is
 * the content of one of the page's objects, of an equation's content type (over 10000, which the
 * window's commands take for an equation), and draws its tree in the object's box: a script
 * smaller, above or below its base; a stack's top over its bottom, with a bar between them.
 */
public class EquationShapeModel extends EmbeddedObject implements SolidContentInterface {

    /** The content type of an equation. */
    public static final int CONTENT_TYPE = 10001;
    /** The size of the equation's letters, in points at a scale of 1. */
    private static final float FONT_SIZE = 16f;

    private final EquationRootNode rootNode = new EquationRootNode();
    private Object solidObject;

    /** An equation that stands in no document yet. */
    public EquationShapeModel() {
    }

    /**
     * A new equation object on a document's page (its shape mediator), in the box given in the
     * page's units; it is put on top of the page's objects.
     */
    public EquationShapeModel(IShapeMediator page, float x, float y, float width, float height) {
        ISolidObject shape = page.getSolidObject(this);
        shape.setBounds(x, y, width, height);
        solidObject = shape;
        page.getModel().insertObject(-1, shape, 0);
    }

    /** The equations of a document's page, bottom first. */
    public static EquationShapeModel[] getEquations(IShapeMediator page) {
        List<EquationShapeModel> found = new ArrayList<EquationShapeModel>();
        for (ISolidObject o : page.getModel().getCurrentObjects()) {
            if (o.getDataByPointer() instanceof EquationShapeModel) {
                found.add((EquationShapeModel) o.getDataByPointer());
            }
        }
        return found.toArray(new EquationShapeModel[0]);
    }

    public EquationRootNode getRootNode() {
        return rootNode;
    }

    // ---- drawing ----

    /** Width, ascent and descent of a part of the equation. */
    private static float[] measure(List nodes, Graphics2D g, float size) {
        float w = 0;
        float asc = 0;
        float desc = 0;
        for (Object n : nodes) {
            float[] m = measure((EquationNode) n, g, size);
            w += m[0];
            asc = Math.max(asc, m[1]);
            desc = Math.max(desc, m[2]);
        }
        if (nodes.isEmpty()) {
            FontMetrics fm = g.getFontMetrics(g.getFont().deriveFont(size));
            return new float[] {0, fm.getAscent(), fm.getDescent()};
        }
        return new float[] {w, asc, desc};
    }

    private static float[] measure(EquationNode node, Graphics2D g, float size) {
        if (node.getLayout() == EquationNode.LEAF) {
            FontMetrics fm = g.getFontMetrics(g.getFont().deriveFont(size));
            return new float[] {fm.stringWidth(node.getText()), fm.getAscent(), fm.getDescent()};
        }
        float[] first = measure(node.getSlot(0), g, size);
        if (node.getLayout() == EquationNode.SCRIPT) {
            float[] script = measure(node.getSlot(1), g, size * 0.6f);
            if (node.getPosition() == 1) {
                return new float[] {first[0] + script[0], first[1], Math.max(first[2], script[1] + script[2] - first[1] / 2)};
            }
            return new float[] {first[0] + script[0], Math.max(first[1], first[1] / 2 + script[1] + script[2]), first[2]};
        }
        float[] second = measure(node.getSlot(1), g, size);
        float axis = size / 3;
        return new float[] {Math.max(first[0], second[0]) + size / 4, axis + first[1] + first[2] + 2, second[1] + second[2] + 2 - axis};
    }

    /** Draws nodes from x along the baseline y; returns the x after them. */
    private static float draw(List nodes, Graphics2D g, float size, float x, float y) {
        for (Object n : nodes) {
            x = draw((EquationNode) n, g, size, x, y);
        }
        return x;
    }

    private static float draw(EquationNode node, Graphics2D g, float size, float x, float y) {
        float[] m = measure(node, g, size);
        if (node.getLayout() == EquationNode.LEAF) {
            g.setFont(g.getFont().deriveFont(size));
            g.drawString(node.getText(), x, y);
            return x + m[0];
        }
        if (node.getLayout() == EquationNode.SCRIPT) {
            float[] base = measure(node.getSlot(0), g, size);
            float[] script = measure(node.getSlot(1), g, size * 0.6f);
            float shift = node.getPosition() == 1 ? script[1] - base[1] / 2 : -(base[1] / 2 + script[2]);
            float after = draw(node.getSlot(0), g, size, x, y);
            draw(node.getSlot(1), g, size * 0.6f, after, y + shift);
            return x + m[0];
        }
        float[] top = measure(node.getSlot(0), g, size);
        float[] bottom = measure(node.getSlot(1), g, size);
        float inner = m[0] - size / 4;
        float axis = y - size / 3;
        draw(node.getSlot(0), g, size, x + size / 8 + align(inner, top[0], node.getPosition()), axis - 2 - top[2]);
        draw(node.getSlot(1), g, size, x + size / 8 + align(inner, bottom[0], node.getPosition()), axis + 2 + bottom[1]);
        g.setStroke(new BasicStroke(Math.max(1f, size / 16)));
        g.draw(new Line2D.Float(x, axis, x + m[0], axis));
        return x + m[0];
    }

    private static float align(float room, float width, int position) {
        return position == 0 ? 0 : position == 1 ? (room - width) / 2 : room - width;
    }

    /** Draws the equation in the box, its row centred from the box's left. */
    @Override
    public void paint(Graphics g, float shapeX, float shapeY, float width, float height, float rotationCos,
            int paintX, float scaleX, float scaleY, boolean shadowPhase, int textMode, boolean editing) {
        if (shadowPhase) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setFont(new Font(Font.SERIF, Font.ITALIC, 1));
            g2.setColor(Color.BLACK);
            float size = FONT_SIZE * scaleY;
            float[] m = measure(rootNode.getNodes(), g2, size);
            float x = shapeX * scaleX + 2;
            float y = shapeY * scaleY + (height * scaleY - m[1] - m[2]) / 2 + m[1];
            draw(rootNode.getNodes(), g2, size, x, y);
        } finally {
            g2.dispose();
        }
    }

    @Override
    public BufferedImage getImage() {
        BufferedImage image = new BufferedImage(200, 80, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        float[] m = measure(rootNode.getNodes(), g, FONT_SIZE);
        g.dispose();
        image = new BufferedImage(Math.max(1, Math.round(m[0]) + 4), Math.max(1, Math.round(m[1] + m[2]) + 4),
                BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        paint(g, 0, 0, image.getWidth(), image.getHeight(), 1f, 0, 1f, 1f, false, 0, false);
        g.dispose();
        return image;
    }

    // ---- the object it is the content of ----

    @Override
    public int getContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public int getObjectType() {
        return CONTENT_TYPE;
    }

    @Override
    public int getInternalType() {
        return CONTENT_TYPE;
    }

    @Override
    public void setSolidObject(Object uiObject) {
        solidObject = uiObject;
    }

    @Override
    public Object getSolidObject() {
        return solidObject;
    }

    @Override
    public boolean hasContent() {
        return !rootNode.getNodes().isEmpty();
    }

    /** Takes every node out of the equation. */
    @Override
    public void clearContent() {
        // a template adopts the nodes, which leaves the row empty
        rootNode.combineNodes(rootNode.getNodes(), new ArrayList(), 0);
    }

    /** A copy of the equation with a tree of its own, the content of no object yet. */
    @Override
    public Object clone() {
        EquationShapeModel copy = new EquationShapeModel();
        copy.rootNode.insertNodes(EquationNode.copy(rootNode.getNodes()));
        return copy;
    }

    // ---- no editing in place: the equation is built through its nodes ----

    @Override
    public boolean canEdit() {
        return false;
    }

    @Override
    public JComponent getEditor() {
        return null;
    }

    @Override
    public boolean isEditing() {
        return false;
    }

    @Override
    public void beginEdit(JComponent container, float x, float y, float width, float height, double rotationCos,
            float zoom) {
    }

    @Override
    public void stopEdit(JComponent container) {
    }

    @Override
    public void dispatchEvent(MouseEvent e, JComponent owner, float zoom, float ts, float x, float y,
            double rotationCos, float rotationSin, float eventX) {
    }

    @Override
    public Point2D getEditorOffset() {
        return new Point2D.Float();
    }

    /** A click on the object doesn't reach the equation. */
    @Override
    public int getClickMode() {
        return -1;
    }

    @Override
    public void applyFormat(int format) {
    }

    @Override
    public void fireAttrChange(int state) {
    }

    @Override
    public void resetSize(float width, float height) {
    }

    @Override
    public void resetSize(float x, float y, float width, float height, double rotation) {
    }

    @Override
    public void dispose() {
    }
}
