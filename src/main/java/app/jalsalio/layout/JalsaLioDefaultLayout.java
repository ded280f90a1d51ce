package app.jalsalio.layout;

import app.model.draw.AbstractShape;
import app.model.shape.JalsaLioShape;
import app.text.model.data.DataPointer;

import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Places the nodes of a diagram in its frame. Each category of layout has its own arrangement:
 * lists put their top-level nodes in a row or a column with the child texts beside them, processes
 * put them in a row joined by arrows, cycles on a circle around a centre, hierarchies as a tree,
 * relationships as overlapping circles, matrices in a grid, pyramids as stacked bands, picture
 * layouts as framed pictures over their texts. Shapes of a node that hold no text of their own
 * (accents, arrows, connectors) go with that node; the diagram's own accessory shapes (a centre,
 * a frame) go behind or between the nodes.
 */
public class JalsaLioDefaultLayout {

    private static final JalsaLioDefaultLayout shared = new JalsaLioDefaultLayout();

    /** True while a diagram is read from a file: the file's positions are kept. */
    private static boolean layouting;

    /** True while the frame of a diagram moves as a whole. */
    private boolean adjusting;

    /** @return the layout all organisations share. */
    public static JalsaLioDefaultLayout getShared() {
        return shared;
    }

    public static void setLayouting(boolean reading) {
        layouting = reading;
    }

    public static boolean isLayouting() {
        return layouting;
    }

    public void setAdjusting(boolean adjusting) {
        this.adjusting = adjusting;
    }

    /**
     * Lays out the diagram of {@code object} (the diagram itself or one of its nodes) again.
     *
     * @param refresh true to have the view paint the diagram again afterwards.
     */
    public void apply(ISolidObject object, IShapeMediator mediator, boolean refresh) {
        JalsaLioShape diagram = diagramOf(object);
        if (diagram == null || layouting || adjusting) {
            return;
        }
        layout(diagram);
        if (refresh && mediator != null && mediator.getView() != null) {
            mediator.getView().repaint(new ISolidObject[]{diagram}, true);
        }
    }

    private static JalsaLioShape diagramOf(ISolidObject object) {
        ISolidObject current = object;
        while (current != null && !(current instanceof JalsaLioShape)) {
            current = (ISolidObject) current.getParentObject();
        }
        return (JalsaLioShape) current;
    }

    /**
     * Fits the children of a diagram whose frame changed from {@code oldBounds}: they are laid out
     * again in the new frame when {@code relayout}, else stretched with it.
     */
    public void layoutChildren(JalsaLioShape diagram, Rectangle2D.Float oldBounds, ISolidObject[] children,
                               float dx1, float dy1, float dx2, float dy2, int flag, boolean relayout) {
        if (relayout && !layouting) {
            float nx = oldBounds.x + dx1;
            float ny = oldBounds.y + dy1;
            diagram.setBounds(nx, ny, oldBounds.width + dx2 - dx1, oldBounds.height + dy2 - dy1);
            layout(diagram);
            return;
        }
        if (children == null || oldBounds.width <= 0 || oldBounds.height <= 0) {
            return;
        }
        float sx = (oldBounds.width + dx2 - dx1) / oldBounds.width;
        float sy = (oldBounds.height + dy2 - dy1) / oldBounds.height;
        for (ISolidObject c : children) {
            float x = oldBounds.x + dx1 + (c.getX() - oldBounds.x) * sx;
            float y = oldBounds.y + dy1 + (c.getY() - oldBounds.y) * sy;
            c.setBounds(x, y, c.getWidth() * sx, c.getHeight() * sy);
        }
    }

    // ---- arrangement

    /** Lays out every node of {@code diagram} in its frame. */
    public void layout(JalsaLioShape diagram) {
        ISolidObject[] tops = diagram.getEmployeeObjects();
        LayoutCalc calc = new LayoutCalc(diagram);
        Rectangle2D.Float f = diagram.getRectBounds();
        float m = Math.min(f.width, f.height) * 0.04f;
        Rectangle2D.Float in = new Rectangle2D.Float(f.x + m, f.y + m, f.width - 2 * m, f.height - 2 * m);
        int count = tops == null ? 0 : tops.length;
        placeAssists(diagram, calc.getFamily(), in, count);
        if (count == 0) {
            return;
        }
        switch (calc.getFamily()) {
            case LayoutCalc.PROCESS:
                layoutRow(tops, in, 0.25f, true);
                break;
            case LayoutCalc.CYCLE:
                layoutCycle(tops, in);
                break;
            case LayoutCalc.HIERARCHY:
                layoutTree(diagram, tops, in);
                break;
            case LayoutCalc.RELATIONSHIP:
                layoutCircles(tops, in);
                break;
            case LayoutCalc.MATRIX:
                layoutGrid(tops, in);
                break;
            case LayoutCalc.PYRAMID:
                layoutBands(tops, in);
                break;
            case LayoutCalc.PICTURE:
                layoutRow(tops, in, 0.1f, false);
                break;
            default:
                if (diagram.getJalsaLio_Type() % 2 == 0) {
                    layoutRow(tops, in, 0.1f, false);
                } else {
                    layoutColumn(tops, in);
                }
                break;
        }
    }

    /** @return the children of {@code node} that hold text. */
    private static List<ISolidObject> texts(ISolidObject node) {
        List<ISolidObject> list = new ArrayList<>();
        ISolidObject[] e = node.getEmployeeObjects();
        if (e != null) {
            for (ISolidObject c : e) {
                if (c != null && isText(c)) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    /** @return the children of {@code node} with no text: its accents, arrows and connectors. */
    private static List<ISolidObject> marks(ISolidObject node) {
        List<ISolidObject> list = new ArrayList<>();
        ISolidObject[] e = node.getEmployeeObjects();
        if (e != null) {
            for (ISolidObject c : e) {
                if (c != null && !isText(c)) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    private static boolean isText(ISolidObject node) {
        return node.getObjectType() == 7 || node.getDataByPointer() instanceof DataPointer;
    }

    /** Top-level nodes side by side; their texts in a box under each, their marks between them. */
    private void layoutRow(ISolidObject[] tops, Rectangle2D.Float in, float gapRatio, boolean arrows) {
        int count = tops.length;
        float gap = in.width * gapRatio / Math.max(1, count);
        float w = (in.width - gap * (count - 1)) / count;
        boolean hasTexts = false;
        for (ISolidObject t : tops) {
            hasTexts |= !texts(t).isEmpty();
        }
        float h = hasTexts ? in.height * 0.4f : in.height * 0.6f;
        float y = hasTexts ? in.y : in.y + (in.height - h) / 2;
        for (int i = 0; i < count; i++) {
            float x = in.x + i * (w + gap);
            tops[i].setBounds(x, y, w, h);
            stack(texts(tops[i]), new Rectangle2D.Float(x + w * 0.05f, y + h, w * 0.9f, in.height - h));
            List<ISolidObject> marks = marks(tops[i]);
            for (ISolidObject mk : marks) {
                if (arrows) {
                    float aw = gap * 0.8f;
                    float ah = h * 0.3f;
                    if (i < count - 1) {
                        mk.setBounds(x + w + (gap - aw) / 2, y + (h - ah) / 2, aw, ah);
                    } else {
                        mk.setBounds(x + w, y + h / 2, 0, 0);
                    }
                } else {
                    mk.setBounds(x, y + h, w, h * 0.08f);
                }
            }
        }
    }

    /** Top-level nodes one under another, their texts to the right of each. */
    private void layoutColumn(ISolidObject[] tops, Rectangle2D.Float in) {
        int count = tops.length;
        float gap = in.height * 0.06f / Math.max(1, count);
        float h = (in.height - gap * (count - 1)) / count;
        boolean hasTexts = false;
        for (ISolidObject t : tops) {
            hasTexts |= !texts(t).isEmpty();
        }
        float w = hasTexts ? in.width * 0.35f : in.width;
        for (int i = 0; i < count; i++) {
            float y = in.y + i * (h + gap);
            tops[i].setBounds(in.x, y, w, h);
            stack(texts(tops[i]), new Rectangle2D.Float(in.x + w, y, in.width - w, h));
            for (ISolidObject mk : marks(tops[i])) {
                mk.setBounds(in.x, y, w * 0.06f, h);
            }
        }
    }

    /** Puts {@code nodes} one under another in {@code area}. */
    private void stack(List<ISolidObject> nodes, Rectangle2D.Float area) {
        int k = nodes.size();
        if (k == 0) {
            return;
        }
        float h = area.height / k;
        for (int j = 0; j < k; j++) {
            ISolidObject c = nodes.get(j);
            c.setBounds(area.x, area.y + j * h, area.width, h);
            stack(texts(c), new Rectangle2D.Float(area.x + area.width * 0.1f, area.y + (j + 1) * h, area.width * 0.9f, 0));
        }
    }

    /** Top-level nodes on a circle, marks between neighbours pointing along it. */
    private void layoutCycle(ISolidObject[] tops, Rectangle2D.Float in) {
        int count = tops.length;
        float d = Math.min(in.width, in.height);
        float s = Math.min(d * 0.28f, (float) (Math.PI * d / Math.max(3, count)) * 0.6f);
        float r = d / 2 - s / 2;
        double cx = in.getCenterX();
        double cy = in.getCenterY();
        for (int i = 0; i < count; i++) {
            double a = -Math.PI / 2 + 2 * Math.PI * i / count;
            float x = (float) (cx + r * Math.cos(a) - s / 2);
            float y = (float) (cy + r * Math.sin(a) - s / 2);
            tops[i].setBounds(x, y, s, s);
            stack(texts(tops[i]), new Rectangle2D.Float(x, y + s, s, 0));
            double am = a + Math.PI / count;
            for (ISolidObject mk : marks(tops[i])) {
                float aw = s * 0.35f;
                float ah = s * 0.2f;
                mk.setBounds((float) (cx + r * Math.cos(am) - aw / 2), (float) (cy + r * Math.sin(am) - ah / 2), aw, ah);
                mk.setRotateAngle((float) Math.toDegrees(am + Math.PI / 2));
            }
        }
    }

    /** The diagram as a tree: each node above its employees, connectors from leader to employee. */
    private void layoutTree(JalsaLioShape diagram, ISolidObject[] tops, Rectangle2D.Float in) {
        int depth = 0;
        int leaves = 0;
        for (ISolidObject t : tops) {
            depth = Math.max(depth, depthOf(t));
            leaves += leavesOf(t);
        }
        float rowH = in.height / (depth + 1);
        float slot = in.width / Math.max(1, leaves);
        float x = in.x;
        for (ISolidObject t : tops) {
            int l = leavesOf(t);
            placeTree(t, x, slot * l, in.y, rowH, slot);
            x += slot * l;
        }
    }

    private static int depthOf(ISolidObject node) {
        int d = 0;
        for (ISolidObject c : texts(node)) {
            d = Math.max(d, 1 + depthOf(c));
        }
        return d;
    }

    private static int leavesOf(ISolidObject node) {
        List<ISolidObject> t = texts(node);
        if (t.isEmpty()) {
            return 1;
        }
        int l = 0;
        for (ISolidObject c : t) {
            l += leavesOf(c);
        }
        return l;
    }

    private void placeTree(ISolidObject node, float x, float width, float y, float rowH, float slot) {
        float w = Math.min(slot * 0.85f, width * 0.85f);
        float h = rowH * 0.6f;
        float nx = x + (width - w) / 2;
        node.setBounds(nx, y, w, h);
        List<ISolidObject> t = texts(node);
        float cx = x;
        for (ISolidObject c : t) {
            int l = leavesOf(c);
            placeTree(c, cx, slot * l, y + rowH, rowH, slot);
            cx += slot * l;
        }
        for (ISolidObject mk : marks(node)) {
            ISolidObject target = mk.getTargetObject();
            if (target == null) {
                mk.setBounds(nx + w / 2, y + h, 0, rowH - h);
            } else {
                mk.setStartEnd(nx + w / 2, y + h, target.getX() + target.getWidth() / 2, target.getY(), true);
            }
        }
    }

    /** Overlapping circles in a row. */
    private void layoutCircles(ISolidObject[] tops, Rectangle2D.Float in) {
        int count = tops.length;
        float s = Math.min(in.height, in.width / (0.7f * (count - 1) + 1));
        float step = s * 0.7f;
        float x0 = in.x + (in.width - (step * (count - 1) + s)) / 2;
        float y = in.y + (in.height - s) / 2;
        for (int i = 0; i < count; i++) {
            tops[i].setBounds(x0 + i * step, y, s, s);
            stack(texts(tops[i]), new Rectangle2D.Float(x0 + i * step + s * 0.2f, y + s * 0.55f, s * 0.6f, s * 0.3f));
            for (ISolidObject mk : marks(tops[i])) {
                mk.setBounds(x0 + i * step, y, s, s);
            }
        }
    }

    /** A grid of as many rows as columns. */
    private void layoutGrid(ISolidObject[] tops, Rectangle2D.Float in) {
        int count = tops.length;
        int cols = (int) Math.ceil(Math.sqrt(count));
        int rows = (int) Math.ceil(count / (double) cols);
        float gap = Math.min(in.width, in.height) * 0.03f;
        float w = (in.width - gap * (cols - 1)) / cols;
        float h = (in.height - gap * (rows - 1)) / rows;
        for (int i = 0; i < count; i++) {
            float x = in.x + (i % cols) * (w + gap);
            float y = in.y + (i / cols) * (h + gap);
            tops[i].setBounds(x, y, w, h);
            stack(texts(tops[i]), new Rectangle2D.Float(x + w * 0.1f, y + h * 0.5f, w * 0.8f, h * 0.45f));
            for (ISolidObject mk : marks(tops[i])) {
                mk.setBounds(x, y, w, h);
            }
        }
    }

    /** Bands from the narrow top to the wide bottom, together a triangle. */
    private void layoutBands(ISolidObject[] tops, Rectangle2D.Float in) {
        int count = tops.length;
        float h = in.height / count;
        float half = in.width * 0.55f;
        for (int i = 0; i < count; i++) {
            float w = half * (i + 1) / count;
            float x = in.x + (half - w) / 2;
            tops[i].setBounds(x, in.y + i * h, w, h);
            setSlope(tops[i], i == 0 ? 10800 : (int) (10800f / (i + 1)));
            stack(texts(tops[i]), new Rectangle2D.Float(in.x + half, in.y + i * h, in.width - half, h));
            for (ISolidObject mk : marks(tops[i])) {
                mk.setBounds(x, in.y + i * h, w, h);
            }
        }
    }

    /** The diagram's own accessory shapes: a centre for cycles, a frame behind the others. */
    private void placeAssists(JalsaLioShape diagram, int family, Rectangle2D.Float in, int count) {
        ISolidObject[] assists = diagram.getAssistObjects();
        if (assists == null) {
            return;
        }
        for (int i = 0; i < assists.length; i++) {
            ISolidObject a = assists[i];
            if (a == null) {
                continue;
            }
            if (family == LayoutCalc.CYCLE) {
                float s = Math.min(in.width, in.height) * 0.3f;
                a.setBounds((float) in.getCenterX() - s / 2, (float) in.getCenterY() - s / 2, s, s);
            } else if (family == LayoutCalc.PROCESS) {
                a.setBounds(in.x, in.y + in.height * 0.05f, in.width, in.height * 0.5f);
            } else {
                float inset = Math.min(in.width, in.height) * 0.02f * i;
                a.setBounds(in.x + inset, in.y + inset, in.width - 2 * inset, in.height - 2 * inset);
            }
        }
    }

    /** Sets the slope of a band so that the bands of a pyramid join. */
    private static void setSlope(ISolidObject band, int value) {
        if (band.getShapeByPointer() instanceof AbstractShape) {
            band.getShapeByPointer().setAdj(0, value);
        }
    }
}
