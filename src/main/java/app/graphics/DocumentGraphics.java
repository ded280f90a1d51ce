/*
 * Turns Java2D drawing calls into document content nodes, each created through the
 * DocumentContext. Shapes become path streams, strings become text nodes with measured bounds, and
 * buffered images become image nodes. The current transform, clip, paint, font and stroke are held
 * as mutable state between calls, and the clip is kept in device space. When both a page and a
 * RenderTracker are present, each new node is recorded against a running character offset that
 * setPage initialises. Calls with no mapping to a node do nothing or return null or false.
 */
package app.graphics;

import office.layout.content.BoundsBox;
import office.layout.content.ContentStream;
import office.layout.content.FontSpec;
import office.layout.content.ImageContent;
import office.layout.content.StrokeSink;
import office.layout.content.StreamWrapper;
import office.layout.content.ContentWrapper;
import office.layout.content.TextContent;

import app.ui.DocumentContext;
import app.ui.RenderTracker;

import core.text.model.Page;

import emo.commonkit.font.FontUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Graphics2D implementation that turns drawing calls into document content nodes.
 * Only part of the API is supported.
 */
public class DocumentGraphics extends Graphics2D {
    /**
     * Integer point size of the last font passed to setFont; it is written onto every text node.
     */
    private float fontSize;
    /**
     * User-to-device transform; clip, drawString, drawImage and emitPath apply it, and getClip
     * maps back through its inverse.
     */
    private AffineTransform transform;
    /**
     * Clip in device space, already transformed when stored; null means no clip, and drawImage
     * then attaches no clip path.
     */
    private Area clipArea;
    private Paint paint;
    private Stroke stroke;
    /**
     * Stroke most recently passed through emitStrokeChange, used to skip writing an unchanged
     * stroke again.
     */
    private Stroke lastStroke;
    private Font font;
    private Composite composite;
    private FontSpec fontHelper;
    private float width;
    private float height;
    private float opacity;
    private DocumentContext context;
    private static int MODE_FILL = 1;
    private static int MODE_DRAW = 2;
    /**
     * Unscaled stroke from setStroke; the stroke field holds this one rescaled after scale,
     * transform or setTransform.
     */
    private Stroke baseStroke;
    
    /**
     * Current page
     */
    private Page page;
    
    /**
     * Taken from the document at construction; when it or page is null, nodes are still created
     * but not recorded.
     */
    private RenderTracker recorder;
    
    /**
     * Character offset
     */
    private long charOffset;
    
    /**
     * Starts with an identity transform, black paint, a 12-point SansSerif font and a clip
     * covering the whole width-by-height canvas.
     */
    public DocumentGraphics(DocumentContext context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.transform = new AffineTransform();
        this.paint = Color.black;
        this.setFont(new Font("SansSerif", Font.PLAIN, 12));
        this.clipArea = new Area(new Rectangle2D.Float(0, 0, this.width, this.height));
        this.recorder = context.getDocument().getRenderTracker();
    }
    
    /**
     * Outline only: the path node gets the stroke color when the paint is a Color, then the
     * device-space path, then the stroke if it changed; lastStroke is updated only after that
     * comparison.
     */
    @Override
    public void draw(Shape s) {
        ContentStream p = this.context.createPath();
        this.recordOperation(p, 1);

        if (this.paint instanceof Color) {
            Color c = (Color) this.paint;
            p.setStrokeColor(c);
        }
        p.setStroked(true);
        this.emitPath(s, p);
        this.emitStrokeChange((BasicStroke) this.stroke, (BasicStroke) this.lastStroke, p);
        this.lastStroke = this.stroke;
    }
    
    /**
     * Not supported; always returns false.
     */
    @Override
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
        return false;
    }

    @Override
    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
    }

    @Override
    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
    }

    @Override
    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
    }

    @Override
    public void drawString(String str, int x, int y) {
        this.drawString(str, (float) x, (float) y);
    }

    @Override
    public void drawString(String str, float x, float y) {
        if (str == null && str.length() > 0 && this.context.getParent() != null) {
            return;
        }
        
        // Each string advances the recorded offset by its length, so text and shapes share one
        // running character offset.
        TextContent t = this.context.createText();
        this.recordOperation(t, str.length());

        char[] chars = str.toCharArray();
        int len = str.length();
        if (this.paint instanceof Color) {
            Color c = (Color) this.paint;
            t.setFillColor(c);
        }
        t.setFontSize(this.fontSize);

        // The font transform is applied to the char size.
        float sx = 1f;
        // sx and sy stay 1 unless the font has a transform; they then take the diagonal of the
        // combined matrix and scale the measured width, height and descent below.
        float sy = 1f;
        AffineTransform fontTransform = this.font.getTransform();
        if(fontTransform.getType() != AffineTransform.TYPE_IDENTITY) {
            // The node gets the graphics transform followed by the font transform, and x, y stay
            // in user space for that matrix to place.
            AffineTransform affineTransform = new AffineTransform(this.transform);
            affineTransform.concatenate(fontTransform);
            
            double[] data = new double[6];
            affineTransform.getMatrix(data);
            
            float[] matrix = { (float) data[0], (float) data[1], (float) data[2], (float) data[3], (float) data[4], (float) data[5] };
            t.setMatrix(matrix);
            sx = matrix[0];
            sy = matrix[3];
        } else {
            // The node then has no matrix, so the graphics transform places the text here, as
            // it places the shapes.
            Point2D pos = this.transform.transform(new Point2D.Float(x, y), null);
            x = (float) pos.getX();
            y = (float) pos.getY();
        }

        // Availability is checked by name, family and style; the result is only stored on the node
        // and does not change the font used for measuring.
        FontSpec sp = new FontSpec();
        sp.setName(this.font.getName());
        sp.setFamily(this.font.getFamily());
        sp.setStyle(this.font.getStyle());
        boolean success = this.context.getDocument().getFontManager().isAvailable(sp);
        t.setFontAvailable(success);

        BoundsBox bbox = new BoundsBox();
        t.setBounds(bbox);
        FontMetrics fm = FontUtil.getFontMetrics(this.font);

        // Metrics come from the unscaled font and are then scaled, so a 40-unit string with sx 2
        // gives 80; the int casts truncate.
        int textWidth = (int) (fm.charsWidth(chars, 0, len) * sx);
        int textHeight = (int) (fm.getHeight() * sy);
        int textDescent = (int) (fm.getDescent() * sy);
        int fudge = 2;
        
        // Adjust the y-position for the sub-script.
        int deltaY = 0;
        // Any vertical font scaling shifts both bounds and baseline down by half the scaled
        // height, e.g. height 20 gives a shift of 10.
        if(sy != 1) {
            deltaY = (int) (textHeight * 0.5f);
        }

        // The top is the baseline minus height plus descent: with y 100, height 15 and descent 3
        // and no scaling, the top is 88 and the height 17 after the 2-unit padding.
        bbox.setX(x);
        bbox.setY(y - textHeight + textDescent + deltaY);
        bbox.setWidth(textWidth + fudge);
        bbox.setHeight(textHeight + fudge);
        
        t.setChars(chars);
        t.setTextX(0);
        // Baseline relative to the bounds top; with height 15 and descent 3 it is 12, which
        // matches the top computed above.
        t.setTextY(textHeight-textDescent + deltaY);
        
        // Advances are the single widths of the first len-1 characters; the last character has no
        // entry and a one-character string gets none.
        if (len > 1) {
            float[] positions = new float[0];
            float[] widths = new float[len - 1];
            
            for (int i=1; i<len; i++) {
                widths[i-1] = fm.charsWidth(chars, i-1, 1);
            }
            t.setAdvances(widths);
        }
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
    }

    @Override
    public void drawGlyphVector(GlyphVector g, float x, float y) {
    }

    /**
     * Same flow as draw, but with the fill color and filled, not stroked; the stroke change is
     * still emitted so lastStroke is tracked the same way.
     */
    @Override
    public void fill(Shape s) {
        ContentStream p = this.context.createPath();
        this.recordOperation(p, 1);
        if (this.paint instanceof Color) {
            Color c = (Color) this.paint;
            p.setFillColor(c);
        }
        p.setStroked(false);
        p.setFilled(true);
        this.emitPath(s, p);
        this.emitStrokeChange((BasicStroke) this.stroke, (BasicStroke) this.lastStroke, p);
        this.lastStroke = this.stroke;
    }

    @Override
    public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
        return false;
    }

    @Override
    public GraphicsConfiguration getDeviceConfiguration() {
        return null;
    }

    @Override
    public void setComposite(Composite comp) {
    }

    /**
     * A null paint is ignored and the previous paint stays.
     */
    @Override
    public void setPaint(Paint paint) {
        if (paint != null) {
            this.paint = paint;
        }
    }

    /**
     * The stroke is stored unscaled; it is rescaled only when scale, transform or setTransform
     * next runs.
     */
    @Override
    public void setStroke(Stroke s) {
        this.baseStroke = s;
        this.stroke = s;
    }

    @Override
    public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
    }

    @Override
    public Object getRenderingHint(RenderingHints.Key hintKey) {
        return null;
    }

    @Override
    public void setRenderingHints(Map hints) {
    }

    @Override
    public void addRenderingHints(Map hints) {
    }

    @Override
    public RenderingHints getRenderingHints() {
        return null;
    }

    @Override
    public void translate(int x, int y) {
        this.translate((double) x, (double) y);
    }

    /**
     * translate, rotate and shear change the transform without rescaling the stroke; only scale,
     * transform and setTransform recompute it.
     */
    @Override
    public void translate(double tx, double ty) {
        this.transform.translate(tx, ty);
    }

    @Override
    public void rotate(double theta) {
        this.transform.rotate(theta);
    }

    @Override
    public void rotate(double theta, double x, double y) {
       this.transform.rotate(theta, x, y);
    }

    /**
     * The stroke is rebuilt from baseStroke, not the already scaled one, so its width follows the
     * transform's total scale.
     */
    @Override
    public void scale(double sx, double sy) {
        this.transform.scale(sx, sy);
        this.stroke = scaleStroke(this.baseStroke);
    }

    @Override
    public void shear(double shx, double shy) {
        this.transform.shear(shx, shy);
    }

    @Override
    public void transform(AffineTransform Tx) {
        this.transform.concatenate(Tx);
        this.stroke = scaleStroke(this.baseStroke);
    }

    /**
     * The argument is copied, so later changes to the caller's transform have no effect here.
     */
    @Override
    public void setTransform(AffineTransform Tx) {
        this.transform = new AffineTransform(Tx);
        this.stroke = scaleStroke(this.baseStroke);
    }

    /**
     * Returns a copy, so callers cannot change the internal transform through it.
     */
    @Override
    public AffineTransform getTransform() {
        return new AffineTransform(this.transform);
    }
    
    @Override
    public Paint getPaint() {
        return this.paint;
    }

    @Override
    public Composite getComposite() {
        return null;
    }

    @Override
    public void setBackground(Color color) {
    }

    @Override
    public Color getBackground() {
        return null;
    }

    @Override
    public Stroke getStroke() {
        return null;
    }

    /**
     * The shape is mapped to device space before intersecting, so clipArea stays valid whatever
     * transform is set later; null clears the clip.
     */
    @Override    
    public void clip(Shape s) {
        if (s == null) {
            this.setClip((Shape) null);
            return;
        }
        
        s = this.transform.createTransformedShape(s);
        if (this.clipArea == null) {
            this.clipArea = new Area(s);
        } else {
            try {
                this.clipArea.intersect(new Area(s));
            } catch (InternalError e) {
                // fall back to the new clip when the intersection fails
                this.clipArea = new Area(s);
            }
        }
    }

    @Override
    public FontRenderContext getFontRenderContext() {
        // Both flags are always false, because getRenderingHint always returns null; the context
        // uses an identity transform.
        boolean isAntiAliased = RenderingHints.VALUE_TEXT_ANTIALIAS_ON.equals(this.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING));
        boolean useFractionalMetrics = RenderingHints.VALUE_FRACTIONALMETRICS_ON.equals(this.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS));
        FontRenderContext frc = new FontRenderContext(new AffineTransform(), isAntiAliased, useFractionalMetrics);
        return frc;
    }
    
    @Override
    public Graphics create() {
        return null;
    }

    /**
     * Paints that are not a Color are reported as black.
     */
    @Override
    public Color getColor() {
        if (this.paint instanceof Color) {
            Color c = (Color) this.paint;
            return c;
        }
        return Color.black;
    }

    @Override
    public void setColor(Color c) {
        this.setPaint(c);
    }

    @Override
    public void setPaintMode() {
    }

    @Override
    public void setXORMode(Color c1) {
    }

    @Override
    public Font getFont() {
        return this.font;
    }

    /**
     * A null font is ignored; fontSize takes the integer size, so fractional point sizes are
     * truncated.
     */
    @Override
    public void setFont(Font font) {
        if (font == null) {
            return;
        }

        this.fontSize = font.getSize();
        this.font = font;
        
        String name = font.getName();
        String key = name + font.getStyle();
    }
    
    @Override
    public FontMetrics getFontMetrics(Font f) {
        return null;
    }
    
    @Override
    public Rectangle getClipBounds() {
        if (this.clipArea == null) {
            return null;
        } else {
            return this.getClip().getBounds();
        }
    }

    @Override
    public void clipRect(int x, int y, int width, int height) {
        Rectangle2D bounds = new Rectangle2D.Double(x, y, width, height);
        this.clip(bounds);
    }

    @Override
    public void setClip(int x, int y, int width, int height) {
        Rectangle2D bounds = new Rectangle2D.Double(x, y, width, height);
        this.setClip(bounds);
    }

    /**
     * Expresses the device-space clip in current user space through the inverse transform; a
     * non-invertible transform gives null.
     */
    @Override
    public Shape getClip() {
       try {
           return this.transform.createInverse().createTransformedShape(this.clipArea);
    } catch (NoninvertibleTransformException e) {
        return null;
    }
}
    
    /**
     * Replaces the clip rather than intersecting with it, after mapping the shape to device space.
     */
    @Override
    public void setClip(Shape clip) {
        if (clip != null) {
            clip = this.transform.createTransformedShape(clip);
        }
        this.clipArea = (clip == null) ? null : new Area(clip);
    }
    
    @Override
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
    }
    
    /**
     * Zero-length lines are skipped, so a single-point line produces no node.
     */
    @Override
    public void drawLine(int x1, int y1, int x2, int y2) {
        if (x1 != x2 || y1 != y2) {
            this.draw(new Line2D.Double(x1, y1, x2, y2));
        }
    }
    
    @Override
    public void fillRect(int x, int y, int width, int height) {
        this.fill(new Rectangle(x, y, width, height));
    }

    @Override
    public void clearRect(int x, int y, int width, int height) {
    }

    @Override
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        this.draw(new RoundRectangle2D.Double(x,y,width,height,arcWidth,arcHeight));
    }
    
    @Override
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        this.fill(new RoundRectangle2D.Double(x,y,width,height,arcWidth,arcHeight));
    }

    @Override
    public void drawOval(int x, int y, int width, int height) {
        this.draw(new Ellipse2D.Float(x, y, width, height));
    }

    @Override
    public void fillOval(int x, int y, int width, int height) {
        this.fill(new Ellipse2D.Float(x, y, width, height));
    }

    @Override
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        Shape arc = new Arc2D.Double(x, y, width, height, startAngle, arcAngle, Arc2D.OPEN);
        this.draw(arc);
    }

    @Override
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        Shape arc = new Arc2D.Double(x, y, width, height, startAngle, arcAngle, Arc2D.PIE);
        this.fill(arc);
    }

    /**
     * Each consecutive pair of points becomes its own path node, so n points give n-1 nodes. Index
     * 0 is read first, so the arrays need at least one element even when nPoints is below 2.
     */
    @Override
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        Line2D line = new Line2D.Double(xPoints[0], yPoints[0], xPoints[0], yPoints[0]);
        for (int i=1; i<nPoints; i++) {
            line.setLine(line.getX2(), line.getY2(), xPoints[i], yPoints[i]);
            this.draw(line);
        }
    }

    /**
     * All points form one Polygon, so the outline is closed and emitted as a single node.
     */
    @Override
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        Polygon polygon = new Polygon();
        for (int i=0; i<nPoints; i++) {
            polygon.addPoint(xPoints[i], yPoints[i]);
        }
        this.draw(polygon);
    }

    @Override
    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        Polygon polygon = new Polygon();
        for (int i=0; i<nPoints; i++) {
            polygon.addPoint(xPoints[i], yPoints[i]);
        }
        this.fill(polygon);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        return this.drawImage(img, x, y, null, observer);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        return this.drawImage(img, x, y, width, height, null, observer);
    }

    /**
     * The drawn size is the image's own width and height as reported through the observer.
     */
    @Override
    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {        
        return this.drawImage(img, x, y, img.getWidth(observer), img.getHeight(observer), bgcolor, observer);
    }
    
    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
        // The position is mapped through the full transform, while the size uses only the scale
        // components, so rotation and shear do not affect it. For example, scale 2 turns width 50
        // into 100.
        Point2D pos = this.transform.transform(new Point2D.Double(x, y), null);
        int dx = (int) pos.getX();
        int dy = (int) pos.getY();
        int dw = (int) (width * this.transform.getScaleX());
        int dh = (int) (height * this.transform.getScaleY());

        // The matrix is a pure scale by the device size with no translation; the position is
        // carried only by the bounds.
        AffineTransform xfrm = AffineTransform.getTranslateInstance(0, 0);
        xfrm.scale(dw, dh);
        
        ImageContent ic = this.createImageNode(img, xfrm);
        this.recordOperation(ic, 1);
        BoundsBox bbox = new BoundsBox();
        bbox.setX(dx);
        bbox.setY(dy);
        bbox.setWidth(dw);
        bbox.setHeight(dh);
        ic.setBounds(bbox);

        // clipArea is already in device space, so it is emitted with an identity transform swapped
        // in; finally restores the transform even if emitPath throws, and the bounds emitPath set
        // are then removed.
        if (this.clipArea != null) {
            ContentStream p = new ContentStream();
            ic.setClip(new ContentWrapper(new StreamWrapper(p)));
            AffineTransform saved = this.transform;
            this.transform = new AffineTransform();
            try {
                this.emitPath(this.clipArea, p);
            } finally {
                this.transform = saved;
            }
            p.setBounds(null);
        }
        return true;
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        return this.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null, observer);
    }

    /**
     * The image must be a BufferedImage because it is cast. Reversed corners are normalised with
     * min and abs, so dx1 10 and dx2 0 draw at x 0 with width 10, without mirroring.
     */
    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
        double dw = dx2 - dx1;
        double dh = dy2 - dy1;
        double sw = sx2 - sx1;
        double sh = sy2 - sy1;
        
        //Can't scale to a height or width of 0, else the scaling factors calculated below will drop to 0
        if (dw == 0 || dh == 0 || sw == 0 || sh == 0) {
            return true;
        }
        
        // The source rectangle is cropped out and drawn into the destination rectangle.
        BufferedImage src = ((BufferedImage) img).getSubimage(Math.min(sx1, sx2), Math.min(sy1, sy2), (int) Math.abs(sw), (int) Math.abs(sh));
        return this.drawImage(src, Math.min(dx1, dx2), Math.min(dy1, dy2), (int) Math.abs(dw), (int) Math.abs(dh), bgcolor, observer);
    }

    /**
     * Set the size of the graphics canvas and reset the clip to it.
     */
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        this.clipArea = new Area(new Rectangle2D.Float(0, 0, this.width, this.height));
    }

    /**
     * Writes the shape as a path into the given node.
     */
    private void emitPath(Shape s, ContentStream p) {
        // trans maps a point p to transform(p) - (bbox.x, bbox.y), because the offset is applied
        // after the transform. With an identity transform and bounds at (10, 20), the point (10,
        // 20) is emitted as (0, 0).
        AffineTransform rotation = new AffineTransform(this.transform);
        AffineTransform trans = new AffineTransform(rotation);

        // Bounds come from the untransformed shape; only the origin is moved into device space,
        // while width and height stay in user units, truncated to ints.
        Rectangle rect = s.getBounds();
        //move the bounds origin into device space
        Point point = new Point((int) rect.getX(), (int) rect.getY());
        Point2D pos = rotation.transform(point, null);
        rect.x = (int) pos.getX();
        rect.y = (int) pos.getY();
        
        //the points are emitted already transformed, so the node matrix is reset to identity
        rotation.setToTranslation(0, 0);

        BoundsBox bbox = new BoundsBox();
        bbox.setX((float) rect.getX());
        bbox.setY((float) rect.getY());
        // Pre-concatenation applies the translation after the transform, which gives the offset
        // described above.
        trans.preConcatenate(AffineTransform.getTranslateInstance(-bbox.getX(), -bbox.getY()));
        bbox.setWidth((float) rect.getWidth());
        // A zero-height shape such as a horizontal line still gets bounds height 1.
        float h = (rect.getHeight() > 0) ? (float) rect.getHeight() : 1;
        bbox.setHeight(h);
        p.setBounds(bbox);

        double[] m = new double[6];
        rotation.getMatrix(m);
        float[] matrix = { (float) m[0], (float) m[1], (float) m[2], (float) m[3], (float) m[4], (float) m[5] };
        p.setMatrix(matrix);

        ArrayList<Byte> ops = new ArrayList<Byte>();
        ArrayList<Float> pts = new ArrayList<Float>();
        float[] coords = new float[6];
        // The iterator applies trans, so each coordinate is already relative to the bounds origin
        // in device space.
        PathIterator iter = s.getPathIterator(trans);
        while (!iter.isDone()) {
            // Opcodes are 0 move, 1 line, 2 quad, 3 cubic and 4 close, adding 2, 2, 4, 6 and 0
            // floats in order; a reader must walk the points by opcode.
            switch (iter.currentSegment(coords)) {
            case PathIterator.SEG_CLOSE:
                ops.add((byte) 4);
                break;
            case PathIterator.SEG_CUBICTO:
               ops.add((byte) 3);
                pts.add(coords[0]);
                pts.add(coords[1]);
                pts.add(coords[2]);
                pts.add(coords[3]);
                pts.add(coords[4]);
                pts.add(coords[5]);
                break;
            case PathIterator.SEG_LINETO:
                ops.add((byte) 1);
                pts.add(coords[0]);
                pts.add(coords[1]);
                break;
            case PathIterator.SEG_MOVETO:
                ops.add((byte) 0);
                pts.add(coords[0]);
                pts.add(coords[1]);
                break;
            case PathIterator.SEG_QUADTO:
                ops.add((byte) 2);
                pts.add(coords[0]);
                pts.add(coords[1]);
                pts.add(coords[2]);
                pts.add(coords[3]);
                break;
            }
            iter.next();
        }


        //Bytes
        Byte[] boxedOps = ops.toArray(new Byte[0]);
        // Boxed lists are copied into the primitive arrays the node takes.
        byte[] operations = new byte[boxedOps.length];
        for (int i=0; i<boxedOps.length; i++) {
            operations[i] = boxedOps[i];
        }
        p.setOperations(operations);

        //Points
        Float[] boxedPoints = pts.toArray(new Float[0]);
        float[] points = new float[boxedPoints.length];
        for (int i=0; i<boxedPoints.length; i++) {
            points[i] = boxedPoints[i];
        }
        p.setPoints(points);
        // The shape's own winding rule is copied as a byte.
        p.setWindingRule((byte) iter.getWindingRule());
    }

    /**
     * Flip the y coordinates of the three points against the canvas height.
     */
    private void flipYCoords(float[] points) {
        points[1] = this.flipY(points[1]);
        points[3] = this.flipY(points[3]);
        points[5] = this.flipY(points[5]);
    }

    private float flipY(float y) {
        return this.height - y;
    }
    
    /**
     * Resize a stroke by the scale of the current transform.
     */
    private Stroke scaleStroke(Stroke stroke) {
        // A null stroke or one that is not a BasicStroke is returned unchanged.
        if (!(stroke instanceof BasicStroke)) {
            return stroke;
        }
        
        // The factor is the square root of the determinant: scale(2,2) gives 4, so factor 2, and
        // width 1.5 becomes 3, dashes [4,2] become [8,4] and the phase doubles. Rotation alone has
        // determinant 1 and changes nothing.
        BasicStroke basic = (BasicStroke) stroke;
        // Scale factor taken from the determinant of the affine transform.
        float det = (float) Math.sqrt(Math.abs(this.transform.getDeterminant()));
        
        //scale the dash
        float[] dashArray = basic.getDashArray();
        float dashPhase = basic.getDashPhase();
        if (dashArray != null) {
            for (int i=0; i<dashArray.length; i++) {
                dashArray[i] *= det;
            }
        }
        
        //scale line width
        float lineWidth = basic.getLineWidth();
        return new BasicStroke(lineWidth * det, 
                               basic.getEndCap(), 
                               basic.getLineJoin(), 
                               basic.getMiterLimit(), 
                               dashArray, 
                               dashPhase*det);
    }

    /**
     * A null stroke writes nothing, and so does the same instance as lastStroke. With no previous
     * stroke it is always written. Otherwise it is written when width, cap, join, dash phase or
     * dash array differ; the miter limit is not compared. Callers pass lastStroke and update it
     * afterwards.
     */
    private void emitStrokeChange(BasicStroke currentStroke, BasicStroke prevStroke, StrokeSink sink) {
        if (currentStroke == null) {
            return;
        }
        
        if (currentStroke == this.lastStroke) {
            return;
        }

        if (prevStroke == null && currentStroke != null) {
            sink.setStroke(currentStroke);
            return;
        }
            
        if (currentStroke.getLineWidth() != prevStroke.getLineWidth() ||
            currentStroke.getEndCap() != prevStroke.getEndCap() ||
            currentStroke.getLineJoin() != prevStroke.getLineJoin() ||
            currentStroke.getDashPhase() != prevStroke.getDashPhase() ||
            !Arrays.equals(currentStroke.getDashArray(), prevStroke.getDashArray())) {
            
            sink.setStroke(currentStroke);
        }
    }

    /**
     * The image is cast to BufferedImage. A null xfrm leaves an identity matrix; otherwise the
     * node matrix is xfrm's six coefficients as floats.
     */
    private ImageContent createImageNode(Image img, AffineTransform xfrm) {
        ImageContent ic = this.context.createImage();
        //the image is assumed to be a BufferedImage
        ic.setImage((BufferedImage) img);
        
        final AffineTransform at = new AffineTransform();
        if (xfrm != null) at.concatenate(xfrm);

        double matrix[] = new double[6];
        at.getMatrix(matrix);
        float[] m = { (float) matrix[0], (float) matrix[1],
            (float) matrix[2], (float)matrix[3],
            (float) matrix[4], (float) matrix[5] };
        
        ic.setMatrix(m);
        
        return ic;
    }
    
    /**
     * Whether the transform has a non-unit scale on both axes.
     */
    private boolean needsTransform() {
        return ((this.transform.getType() != AffineTransform.TYPE_IDENTITY) && 
                ((int) this.transform.getScaleX() != 1) && 
                ((int) this.transform.getScaleY() != 1));
    }
    
    /**
     * The offset restarts at the count of leading spaces in the page text, so "  Hi" starts at 2;
     * the page and its content must be non-null.
     */
    public void setPage(Page page) {
        this.page = page;
        
        //the character offset starts after the leading spaces of the page text
        this. charOffset = 0;
        char[] chars = page.getContent().getText().toCharArray();
        for (int i=0, n=chars.length; i<n; i++) {
            if (chars[i] != ' ') {
                break;
            }
            this.charOffset++;
        }
    }
    
    public Page getPage() {
        return this.page;
    }
    
    /**
     * Records the node at the current offset, then advances it by length; if the recorder or page
     * is missing, neither happens and the offset stays.
     */
    private void recordOperation(StrokeSink o, int length) {
        if (this.recorder != null && this.page != null) {
            this.recorder.record(this.page, o, this.charOffset);
            this.charOffset += length;
        }
    }
    
    /**
     * Clears the context, transform, paint, font and clip, so drawing calls that use them fail
     * afterwards.
     */
    @Override
    public void dispose() {
        this.context = null;

        if (this.transform != null) {
            this.transform = null;
        }
        if (this.paint != null) {
            this.paint = null;
        }
        if (this.fontHelper != null) {
            this.fontHelper = null;
        }
        if (this.font != null) {
            this.font = null;
        }
        if (this.clipArea != null) {

            this.clipArea = null;
        }

    }

}
