package app.editor2;

import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.drop.line.LineStyleUtil;
import app.editor.MainFrame;
import app.editor.ShapeUtil;
import app.editor.UnitConverter;
import app.model.StateEvents;
import app.model.pen.PenMarkCore;
import app.model.shape.BaseShape;
import app.model.shape.JalsaLioShape;
import app.jalsalio.layout.JalsaLioEditor;
import app.rich.model.core.EditBuffer;
import app.shape.edit.ShapeDeleteState;
import app.text.model.data.DataPointer;

import emo.doors.Item;
import emo.doors.table.EditLog;
import emo.doors.table.EditRecord;
import emo.doors.table.UndoEdit;
import emo.fc.uof.UofDiagram;
import emo.interfaces.graphics.IBaseShape;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeChangeListener;
import emo.interfaces.graphics.ShapeModel;
import emo.interfaces.graphics.ShapeView;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;
import emo.system.ServiceLocator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

/**
 * The drawing layer of a document page: it holds the drawing objects placed on a sheet, shows
 * them, lets them be selected and their texts typed, and keeps the undo history of the edits made
 * to them. It is the page's shape mediator, view and model at once. The texts of the objects are
 * stories of the model of a text view; the diagram edits are recorded in the edit buffer while a
 * diagram command runs.
 */
public class EditorView extends JComponent implements IShapeMediator, ShapeView, ShapeModel, ServiceLocator {
    private static final long serialVersionUID = 1L;

    /** Margin around the page, in pixels. */
    private static final int MARGIN = 20;

    private final AppWindow app;
    private final Item sheet;
    private final DocumentView textView;
    private final EditBuffer editBuffer = new EditBuffer();
    /** The step of the keys typed into the text edited now on a slide. */
    private EditLog typing;
    /** The offset at the end of the last change of the text edited (where a text's caret goes after its undo or redo). */
    private long changedAt = -1;
    private final javax.swing.event.DocumentListener textChanges = new javax.swing.event.DocumentListener() {
        public void insertUpdate(javax.swing.event.DocumentEvent e) {
            changedAt = e.getOffset() + e.getLength();
        }

        public void removeUpdate(javax.swing.event.DocumentEvent e) {
            changedAt = e.getOffset();
        }

        public void changedUpdate(javax.swing.event.DocumentEvent e) {
        }
    };
    /** Hears the edits of the node texts typed on the page. */
    private final app.jalsalio.layout.JalsaLioHandler textHandler = new app.jalsalio.layout.JalsaLioHandler(this);

    /** The objects on the page, bottom first (on a presentation's page, those of the slide shown). */
    private List<ISolidObject> objects = new ArrayList<>();
    private final List<ISolidObject> selection = new ArrayList<>();
    private final List<ShapeChangeListener> listeners = new ArrayList<>();

    /** Undo history: the steps done, last at the end, and the steps undone. */
    private final List<UndoEdit> done = new ArrayList<>();
    private final List<UndoEdit> undone = new ArrayList<>();
    private final List<String> doneNames = new ArrayList<>();
    private final List<String> undoneNames = new ArrayList<>();

    /** What the frame's commands ask of the page beyond its component and mediator. */
    private final java.util.Map<Integer, Object> services = new java.util.HashMap<>();

    /** The view the page lies over (a sheet, a text), shown under the objects; or null. */
    private Object baseView;
    private ISolidObject canvas;
    private ISolidObject editObject;
    private double scale = 1.0;
    private boolean suspended;
    private boolean closed;
    private boolean readOnly;
    private boolean updateLocked;
    private boolean updating;
    private boolean batchUpdate;
    private boolean lineEdit;
    private int appType;
    private int markLineStyle;
    private Color markTexture = Color.red;
    private int yutongMode;
    /** The pen of the page: its width, kind, eraser and whether its marks are hidden or selected. */
    private final PenMarkCore pen = new PenMarkCore(this);
    /** The line being drawn with the pen, in page units, and its number of points; null while none is. */
    private Path2D.Float stroke;
    private int strokePoints;
    /** Where a press in the text edited left the other end of its selection, which a drag selects from; -1 for none. */
    private long dragMark = -1;
    /** Whether the pen took the text view's mouse from its caret. */
    private boolean caretTaken;
    /** The dash patterns of the pen's line styles: 0 solid, 1 dashed, 2 dotted, 3 dash-dot. */
    private static final float[][] MARK_DASHES = {null, {6f, 4f}, {1f, 3f}, {6f, 3f, 1f, 3f}};

    /**
     * @param app the window the page belongs to.
     * @param sheet the sheet whose objects the page shows.
     * @param textView the view whose model holds the texts of the objects.
     * @param appType the kind of document (0 sheet, 1 text, 2 slides).
     */
    public EditorView(AppWindow app, Item sheet, DocumentView textView, int appType) {
        this.app = app;
        this.sheet = sheet;
        this.textView = textView;
        this.appType = appType;
        if (textView != null) {
            textView.setShapeMediator(this);
            // the text view may lie in the page, under the objects: presses and pen strokes on it reach them,
            // before its caret, which a press on an object (consumed) leaves where it is
            java.awt.event.MouseListener caret = (java.awt.event.MouseListener) textView.getCaret();
            textView.removeMouseListener(caret);
            textView.removeMouseMotionListener((java.awt.event.MouseMotionListener) caret);
            textView.addMouseListener(mouse);
            textView.addMouseMotionListener(mouse);
            textView.addMouseListener(caret);
            textView.addMouseMotionListener((java.awt.event.MouseMotionListener) caret);
            // a selection the text's commands set in the text edited (select all) is shown
            textView.getActionHandler().addListener(e -> repaint());
        }
        setOpaque(true);
        setBackground(Color.white);
        setFocusable(true);
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                type(e.getKeyChar());
            }

            @Override
            public void keyPressed(KeyEvent e) {
                int k = e.getKeyCode();
                if (editObject != null && (k == KeyEvent.VK_LEFT || k == KeyEvent.VK_RIGHT || k == KeyEvent.VK_HOME || k == KeyEvent.VK_END)) {
                    moveCaret(k, e.isShiftDown());
                    e.consume();
                }
            }
        });
    }

    private final MouseAdapter mouse = new MouseAdapter() {
        /**
         * Whether the mouse was pressed on an object: the press, and the drag, release and click
         * after it, are the page's, consumed (mouseClicked) so the text view's caret keeps still.
         */
        private boolean onObject;

        @Override
        public void mousePressed(MouseEvent e) {
            Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), EditorView.this);
            onObject = objectAt(p) != null;
            mouseClicked(e);
            if (isInkMark()) {
                // in pen mode a press starts a stroke
                stroke = new Path2D.Float();
                Point2D m = toModel(p);
                stroke.moveTo(m.getX(), m.getY());
                strokePoints = 1;
                erase(m, m);
                return;
            }
            // a press on the view under the page keeps its focus unless it hits an object
            if (e.getComponent() == EditorView.this || onObject) {
                requestFocusInWindow();
            }
            pick(p, e.getClickCount() > 1, e.isShiftDown());
            // a press in the text edited puts its caret there (with Shift, selects up to there)
            dragMark = -1;
            if (editObject != null && objectAt(p) == editObject && editObject.getDataByPointer() instanceof DataPointer) {
                DataPointer text = (DataPointer) editObject.getDataByPointer();
                dragMark = e.isShiftDown() ? caret(text)[1] : offsetAt(text, p);
                typing = null;
                setCaret(text, offsetAt(text, p), dragMark);
                // the diagram's text pane, told of the press before the caret moved, shows the caret where it is now
                showCaretInPane();
            }
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            if (onObject) {
                e.consume();
            }
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            mouseClicked(e);
            if (dragMark >= 0 && editObject != null) {
                DataPointer text = (DataPointer) editObject.getDataByPointer();
                setCaret(text, offsetAt(text, SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), EditorView.this)), dragMark);
                showCaretInPane();
            } else if (stroke != null) {
                Point2D m = toModel(SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), EditorView.this));
                Point2D from = stroke.getCurrentPoint();
                stroke.lineTo(m.getX(), m.getY());
                strokePoints++;
                erase(from, m);
                repaint();
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            mouseClicked(e);
            dragMark = -1;
            if (stroke != null) {
                endStroke();
            }
        }
    };

    /** The caret or selection of a diagram's node being edited is shown in the diagram's text pane (its command 0). */
    private void showCaretInPane() {
        if (app != null && canvas instanceof JalsaLioShape) {
            JalsaLioEditor.getInstance(app).executeCommand(0, null);
        }
    }

    // ---- the pen

    /** The pen of the page, which the document's pen marks are drawn with. */
    public PenMarkCore getPenMark() {
        return pen;
    }

    /**
     * A freehand mark of the pen: the line it was drawn along, with the colour, width and style
     * of the pen.
     */
    public static final class InkMark extends BaseShape {
        private final Path2D.Float line;
        private final Color color;
        private final BasicStroke lineStroke;

        public InkMark(Item sheet, IShapeMediator page, Path2D.Float line, Color color, BasicStroke lineStroke) {
            super(sheet, 0, (IBaseShape) null, null, page);
            this.line = line;
            this.color = color;
            this.lineStroke = lineStroke;
            Rectangle2D b = lineStroke.createStrokedShape(line).getBounds2D();
            setBounds((float) b.getX(), (float) b.getY(), (float) b.getWidth(), (float) b.getHeight());
        }

        @Override
        public boolean isInkMark() {
            return true;
        }

        @Override
        public Shape getOutline() {
            return line;
        }

        public Color getColor() {
            return color;
        }

        public BasicStroke getStroke() {
            return lineStroke;
        }

        /** Whether the mark's line meets the area. */
        boolean hits(Shape area) {
            Area a = new Area(new BasicStroke(Math.max(1f, lineStroke.getLineWidth())).createStrokedShape(line));
            a.intersect(new Area(area));
            return !a.isEmpty();
        }
    }

    /** The stroke the pen draws: its width, its line style's dashes, round ends. */
    private BasicStroke penStroke() {
        float width = pen.getLineWidth();
        float[] dash = markLineStyle > 0 && markLineStyle < MARK_DASHES.length ? MARK_DASHES[markLineStyle].clone() : null;
        if (dash != null) {
            for (int i = 0; i < dash.length; i++) {
                dash[i] *= Math.max(1f, width);
            }
        }
        return new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10f, dash, 0f);
    }

    /** The pen's colour; a highlighter's lets the text through. */
    private Color penColor() {
        Color c = markTexture != null ? markTexture : Color.red;
        return pen.getPenTypeValue() == 0 ? new Color(c.getRed(), c.getGreen(), c.getBlue(), 96) : c;
    }

    /** With the eraser, the marks the pen passes over from one point to the next go, each an undo step. */
    private void erase(Point2D from, Point2D to) {
        if (!pen.isRubberMode() || readOnly) {
            return;
        }
        Shape swept = new BasicStroke(4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND).createStrokedShape(new Line2D.Double(from, to));
        for (ISolidObject o : getCurrentObjects()) {
            if (o instanceof InkMark && ((InkMark) o).hits(swept)) {
                fireUndoableEditUpdate(removeObject(o.getColumnNumber()), "擦除笔迹");
            }
        }
    }

    /**
     * Ends the stroke: a line of two points or more becomes a mark on the page, an undo step; a
     * press with no drag (one point), or a stroke of the eraser, leaves none.
     */
    private void endStroke() {
        Path2D.Float line = stroke;
        int points = strokePoints;
        stroke = null;
        if (points > 1 && !pen.isRubberMode() && !readOnly) {
            InkMark mark = new InkMark(sheet, this, line, penColor(), penStroke());
            fireUndoableEditUpdate(insertObject(-1, mark, 0), "笔迹");
        }
        repaint();
    }

    /**
     * The pen went on or off: while it is on, presses on the text draw instead of moving its
     * caret (as the indent ruler takes them); off, the window leaves drawing mode as well.
     */
    private void penChanged() {
        stroke = null;
        boolean on = isInkMark();
        if (textView != null && on != caretTaken) {
            javax.swing.text.Caret caret = textView.getCaret();
            if (!on) {
                textView.addMouseListener((java.awt.event.MouseListener) caret);
                textView.addMouseMotionListener((java.awt.event.MouseMotionListener) caret);
                caretTaken = false;
            } else if (java.util.Arrays.asList(textView.getMouseListeners()).contains(caret)) {
                textView.removeMouseListener((java.awt.event.MouseListener) caret);
                textView.removeMouseMotionListener((java.awt.event.MouseMotionListener) caret);
                caretTaken = true;
            }
        }
        if (!on && app != null && app.getShapeMediator() == this && (app.getShapeMode() & 1) != 0) {
            app.clearShapeMode(false);
        }
    }

    /**
     * Lays the page over the view a document frame shows (its component fills the page, under
     * the objects); the frame's other commands go on to that view.
     */
    public void setBaseView(Object view) {
        baseView = view;
        Object c = view instanceof ServiceLocator ? ((ServiceLocator) view).query(1, null) : view;
        if (c instanceof java.awt.Component && c != this) {
            setLayout(new java.awt.BorderLayout());
            add((java.awt.Component) c, java.awt.BorderLayout.CENTER);
            ((java.awt.Component) c).addMouseListener(mouse);
            ((java.awt.Component) c).addMouseMotionListener(mouse);
        }
        // a sheet's cells lie in the view too: presses and pen strokes on them reach the page
        Object cells = view instanceof ServiceLocator ? ((ServiceLocator) view).query(3, null) : null;
        if (cells instanceof java.awt.Component && cells != c) {
            ((java.awt.Component) cells).addMouseListener(mouse);
            ((java.awt.Component) cells).addMouseMotionListener(mouse);
        }
    }

    public Object getBaseView() {
        return baseView;
    }

    /**
     * The text view of the active document of a window: the document frame's own text view, or
     * the text view of the page that lies over it.
     */
    public static DocumentView activeTextView(AppWindow app) {
        DocumentView view = emo.system.AppContext.getActiveView(app);
        if (view == null && app != null && app.getShapeMediator() instanceof EditorView) {
            view = ((EditorView) app.getShapeMediator()).getEditor();
        }
        return view;
    }

    /** The page as the frame's command target: 1 its component, 18 its shape mediator. */
    @Override
    public Object query(int id, Object arg) {
        if (id == 1 || id == 18) {
            return this;
        }
        Object service = services.get(id);
        if (service == null && baseView instanceof ServiceLocator) {
            service = ((ServiceLocator) baseView).query(id, arg);
        }
        return service;
    }

    @Override
    public void put(int id, Object value) {
        services.put(id, value);
    }

    @Override
    public Object getService(int id, ServiceLocator from) {
        return query(id, from);
    }

    public AppWindow getMainControl() {
        return app;
    }

    public EditBuffer getEditBuffer() {
        return editBuffer;
    }

    // ---- the page's objects

    /** Objects of the page at the point of the view, topmost first: a diagram node before its diagram. */
    private ISolidObject objectAt(Point p) {
        Point2D m = toModel(p);
        for (int i = objects.size() - 1; i >= 0; i--) {
            ISolidObject o = objects.get(i);
            if (o instanceof JalsaLioShape) {
                ISolidObject[] nodes = ((JalsaLioShape) o).getObjects();
                if (nodes != null) {
                    for (int k = nodes.length - 1; k >= 0; k--) {
                        if (nodes[k] != null && nodes[k] != o && outline(nodes[k]).contains(m)) {
                            return nodes[k];
                        }
                    }
                }
            }
            if (new Rectangle2D.Float(o.getX(), o.getY(), o.getWidth(), o.getHeight()).contains(m)) {
                return o;
            }
        }
        return null;
    }

    private void pick(Point p, boolean twice, boolean add) {
        ISolidObject hit = objectAt(p);
        if (editObject != null && hit != editObject) {
            stopEdit();
        }
        if (hit == null) {
            deSelectAll();
            canvas = null;
        } else {
            Object parent = hit.getParentObject();
            canvas = hit.isJalsaLio() ? hit : parent instanceof ISolidObject && ((ISolidObject) parent).isJalsaLio()
                    ? (ISolidObject) parent : null;
            select(hit, !add, true, true);
            if (twice && hit != canvas) {
                beginEdit(hit);
            }
        }
        if (app != null) {
            app.getAutoShapeManager().select(getSelectedObjects(), canvas, editObject != null);
        }
        if (canvas instanceof JalsaLioShape && app != null) {
            ((JalsaLioShape) canvas).showJalsaLioMenu(app, true);
        }
    }

    /**
     * A typed key goes into the text being edited at its caret, in place of its selection:
     * backspace takes the selection, or the character before the caret, away.
     */
    private void type(char c) {
        if (editObject == null || readOnly || !(editObject.getDataByPointer() instanceof DataPointer)) {
            return;
        }
        DataPointer text = (DataPointer) editObject.getDataByPointer();
        DocumentModel doc = text.getDocument();
        long[] caret = caret(text);
        long at = Math.min(caret[0], caret[1]);
        long to = Math.max(caret[0], caret[1]);
        boolean insert = c >= ' ' && c != KeyEvent.VK_DELETE || c == '\n';
        // keys typed over a selection (select all's too, which moves no caret) are a step of their own
        if (to > at) {
            typing = null;
        }
        if (c == '\b' && at == to && at > text.getStartPosition()) {
            at--;
        }
        // on a slide or a text's page the typing is a step of the page, which keeps the steps of its objects' texts
        editBuffer.startRecording(0);
        if ((insert || c == '\b') && to > at) {
            doc.remove(at, to - at);
            textHandler.onEdited(new core.editor.model.event.EditorEvent(core.editor.model.event.EditorEvent.REMOVE, at, to - at, doc));
        }
        if (insert) {
            doc.insertString(at, String.valueOf(c), null);
            textHandler.onEdited(new core.editor.model.event.EditorEvent(core.editor.model.event.EditorEvent.INSERT, at++, 1, doc));
        }
        if (insert || c == '\b') {
            setCaret(text, at, at);
        }
        recordText(true);
        editObject.setJalsaLioChangeText(true);
        if (app != null && canvas instanceof JalsaLioShape) {
            JalsaLioEditor.getInstance(app).executeCommand(12, true);
        }
        repaint();
    }

    /**
     * The caret of the text edited as {dot, mark}: the text's selection, the dot at the end the
     * text view's caret stands at (else its end); with nothing selected, the text view's caret
     * where it stands in the text, else the text's end.
     */
    private long[] caret(DataPointer text) {
        long dot = textView == null ? -1 : textView.getCaretOffset();
        long s = text.getSelectionStart();
        long e = text.getSelectionEnd();
        if (s >= 0 && s < e) {
            return dot == s ? new long[] {s, e} : new long[] {e, s};
        }
        long end = text.getStartPosition() + text.getLength();
        dot = dot >= text.getStartPosition() && dot <= end ? dot : end;
        return new long[] {dot, dot};
    }

    /** Puts the caret of the text edited at dot, selecting from mark (the text's selection, none when they meet). */
    private void setCaret(DataPointer text, long dot, long mark) {
        if (textView != null) {
            textView.getCaret().setDot(mark);
            textView.getCaret().moveDot(dot);
        }
        text.setSelection(dot == mark ? -1 : Math.min(dot, mark), dot == mark ? -1 : Math.max(dot, mark));
        repaint();
    }

    /** Left, Right, Home or End moves the caret of the text edited; with Shift it selects. */
    private void moveCaret(int key, boolean select) {
        if (!(editObject.getDataByPointer() instanceof DataPointer)) {
            return;
        }
        DataPointer text = (DataPointer) editObject.getDataByPointer();
        long[] caret = caret(text);
        long base = text.getStartPosition();
        String s = text.getText();
        int at = (int) (caret[0] - base);
        boolean selected = caret[0] != caret[1];
        if (key == KeyEvent.VK_LEFT) {
            at = selected && !select ? (int) (Math.min(caret[0], caret[1]) - base) : Math.max(0, at - 1);
        } else if (key == KeyEvent.VK_RIGHT) {
            at = selected && !select ? (int) (Math.max(caret[0], caret[1]) - base) : Math.min(s.length(), at + 1);
        } else if (key == KeyEvent.VK_HOME) {
            at = s.lastIndexOf('\n', at - 1) + 1;
        } else {
            at = s.indexOf('\n', at) < 0 ? s.length() : s.indexOf('\n', at);
        }
        // keys typed after the caret moved are a step of their own
        typing = null;
        setCaret(text, base + at, select ? caret[1] : base + at);
        showCaretInPane();
    }

    /** The offset in the text edited nearest to the point of the view, as paintText lays the text out. */
    private long offsetAt(DataPointer text, Point p) {
        Point2D m = toModel(p);
        FontMetrics fm = getFontMetrics(textFont(text));
        String[] lines = text.getText().split("\n", -1);
        float top = editObject.getY() + (editObject.getHeight() - fm.getHeight() * lines.length) / 2;
        // the empty paragraph a diagram's layout puts before a node's text is no part of it (JalsaLioNode.loadText): typing goes after it
        int first = canvas instanceof JalsaLioShape && lines.length > 1 && lines[0].isEmpty() ? 1 : 0;
        int i = (int) Math.max(first, Math.min(lines.length - 1, Math.floor((m.getY() - top) / fm.getHeight())));
        long at = text.getStartPosition();
        for (int k = 0; k < i; k++) {
            at += lines[k].length() + 1;
        }
        float x = editObject.getX() + (editObject.getWidth() - width(text, fm, lines[i])) / 2;
        int col = 0;
        while (col < lines[i].length() && x + (width(text, fm, lines[i].substring(0, col)) + width(text, fm, lines[i].substring(0, col + 1))) / 2 < m.getX()) {
            col++;
        }
        return at + col;
    }

    /**
     * Makes an edit of the text edited now (a delete, a cut, a paste): on a slide or a text's page a
     * step of the page, as typing is. The caret then stands after what the edit put in place of the selection.
     */
    public void editText(Runnable edit) {
        DataPointer text = editObject != null && editObject.getDataByPointer() instanceof DataPointer ? (DataPointer) editObject.getDataByPointer() : null;
        long[] caret = text == null ? null : caret(text);
        long length = text == null ? 0 : text.getLength();
        editBuffer.startRecording(0);
        edit.run();
        recordText(false);
        if (text != null && editObject != null && text == editObject.getDataByPointer()) {
            long at = Math.min(caret[0], caret[1]) + Math.max(0, text.getLength() - length + Math.abs(caret[0] - caret[1]));
            setCaret(text, at, at);
        }
    }

    /** Ends the recording of an edit of the text edited now: on a slide or a text's page it is a step of the page. */
    private void recordText(boolean key) {
        UndoEdit edit = editBuffer.getRecordedEdit(0);
        if (appType != 0 && edit != null) {
            // the keys typed one after another into the text edited are one step, any other edit one of its own
            if (!key || done.isEmpty() || done.get(done.size() - 1) != typing) {
                typing = new EditLog();
                fireUndoableEditUpdate(typing, null);
            }
            typing.addEdit(edit);
            typing = key ? typing : null;
        }
    }

    @Override
    public ISolidObject[] getCurrentObjects() {
        return objects.toArray(new ISolidObject[0]);
    }

    @Override
    public ISolidObject[] getAllObjects(boolean filterGroups) {
        List<ISolidObject> all = new ArrayList<>();
        for (ISolidObject o : objects) {
            if (!filterGroups || !o.isGroup()) {
                all.add(o);
            }
            ISolidObject[] inner = o.getObjects();
            if (inner != null) {
                for (ISolidObject c : inner) {
                    if (c != o && (!filterGroups || !c.isGroup())) {
                        all.add(c);
                    }
                }
            }
        }
        return all.toArray(new ISolidObject[0]);
    }

    @Override
    public ISolidObject[] getAllObjectsForTabAction() {
        return getAllObjects(true);
    }

    @Override
    public ISolidObject getObjectByIndex(int index) {
        return index >= 0 && index < objects.size() ? objects.get(index) : null;
    }

    @Override
    public int getLayer(ISolidObject object) {
        return objects.indexOf(object);
    }

    @Override
    public int[] getLayers() {
        int[] layers = new int[objects.size()];
        for (int i = 0; i < layers.length; i++) {
            layers[i] = objects.get(i).getColumnNumber();
        }
        return layers;
    }

    /** Stores the object in the sheet when it is not there yet, and gives it its mediator. */
    private void register(ISolidObject object) {
        int key = object.getColumnNumber();
        if (key < 0 || sheet.getObject(BaseShape.OBJECT_TABLE, key) != object) {
            object.setColumnNumber(sheet.storeObject(BaseShape.OBJECT_TABLE, object));
        }
        // a text read from a file is a story of the model no view showed yet: the page's view shows it
        SolidContentInterface content = object.getDataByPointer();
        if (content instanceof DataPointer && ((DataPointer) content).getDocumentView() == null && textView != null
                && ((DataPointer) content).getDocument() == textView.getDocument()) {
            DataPointer text = new DataPointer(textView, ((DataPointer) content).getStartPosition());
            text.setSolidObject(object);
            object.setDataByPointer(text);
        }
    }

    /** An object put on the page or taken off it (off or on the objects it was among), as an undo step. */
    private final class PlaceEdit extends EditRecord {
        private final List<ISolidObject> list = objects;
        private final ISolidObject object;
        private final int layer;
        private final boolean insert;

        PlaceEdit(ISolidObject object, int layer, boolean insert) {
            this.object = object;
            this.layer = layer;
            this.insert = insert;
        }

        private void apply(boolean in) {
            if (in) {
                list.add(Math.max(0, Math.min(layer, list.size())), object);
            } else {
                list.remove(object);
                selection.remove(object);
            }
            repaint();
        }

        @Override
        public boolean undo() {
            if (!super.undo()) {
                return false;
            }
            apply(!insert);
            return true;
        }

        @Override
        public boolean redo() {
            if (!super.redo()) {
                return false;
            }
            apply(insert);
            return true;
        }
    }

    @Override
    public UndoEdit insertObject(int layer, ISolidObject object, int flag) {
        if (readOnly) {
            return null;
        }
        register(object);
        int at = layer < 0 || layer > objects.size() ? objects.size() : layer;
        objects.add(at, object);
        repaint();
        return new PlaceEdit(object, at, true);
    }

    @Override
    public EditRecord addJalsaLio(ISolidObject shape) {
        if (readOnly) {
            return null;
        }
        register(shape);
        // a new diagram (at the origin) goes inside the margin; one made in place of a shape stays there
        if (shape.getX() == 0 && shape.getY() == 0) {
            shape.setXY(MARGIN, MARGIN);
        }
        objects.add(shape);
        deSelectAll(false);
        select(shape, false, false, true);
        canvas = shape;
        return new PlaceEdit(shape, objects.size() - 1, true);
    }

    @Override
    public UndoEdit removeObject(int column) {
        for (int i = 0; i < objects.size(); i++) {
            ISolidObject o = objects.get(i);
            if (o.getColumnNumber() == column) {
                objects.remove(i);
                selection.remove(o);
                if (canvas == o) {
                    canvas = null;
                }
                repaint();
                return new PlaceEdit(o, i, false);
            }
        }
        return null;
    }

    /** Puts the object stored in the sheet under column on the page, on top. */
    public UndoEdit addObject(int column) {
        Object o = sheet.getObject(BaseShape.OBJECT_TABLE, column);
        return o instanceof ISolidObject ? insertObject(-1, (ISolidObject) o, 0) : null;
    }

    /**
     * The page shows the objects of the list (those of the slide shown); what was selected or
     * edited before is let go. Each object is stored in the sheet (one read from a file comes with
     * no key), so that the page finds it by its own key.
     */
    public void setObjects(List<ISolidObject> shown) {
        stopAll();
        canvas = null;
        objects = shown;
        // a diagram read from a file is made on the page that shows it
        shown.replaceAll(o -> o instanceof UofDiagram ? ((UofDiagram) o).build(this) : o);
        shown.forEach(this::register);
        if (app != null && app.getShapeMediator() == this) {
            synchronizeState(getSelectedObjects());
        }
        revalidate();
    }

    /** The sheet whose objects the page shows. */
    public Item getItem() {
        return sheet;
    }

    /**
     * A diagram put on a sheet: it is anchored at the top left cell of the visible area, the
     * page's origin.
     */
    public void attachShape(JalsaLioShape shape) {
        shape.setXY(0, 0);
        repaint();
    }

    /** A diagram put on a slide: it is centred on the slide. */
    public void applyJalsaLioShape(JalsaLioShape shape) {
        Dimension size = getSize();
        float w = size.width > 0 ? (float) ((size.width - 2 * MARGIN) / scale) : 0;
        float h = size.height > 0 ? (float) ((size.height - 2 * MARGIN) / scale) : 0;
        shape.setXY(Math.max(0, (w - shape.getWidth()) / 2), Math.max(0, (h - shape.getHeight()) / 2));
        repaint();
    }

    @Override
    public IShapeMediator getMediator() {
        return this;
    }

    @Override
    public void setObjectID(ISolidObject object) {
        object.setObjectID(ShapeUtil.nextId++);
    }

    @Override
    public Object call(int funcId, Object userData) {
        return null;
    }

    @Override
    public double getGridWidth() {
        return 10;
    }

    @Override
    public double getGridHeight() {
        return 10;
    }

    @Override
    public Point2D getOrigin() {
        return new Point2D.Double(MARGIN, MARGIN);
    }

    @Override
    public boolean isConstrainGrid() {
        return false;
    }

    @Override
    public boolean isConstrainObject() {
        return false;
    }

    @Override
    public void addStateChangeListener(ShapeChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeStateChangeListener(ShapeChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void fireStateChangeEvent(Object event) {
        if (suspended) {
            return;
        }
        for (ShapeChangeListener l : new ArrayList<>(listeners)) {
            l.stateChanged(event);
        }
        repaint();
    }

    /** Keeps an edit as the next undo step; redo is then no longer possible. */
    @Override
    public void fireUndoableEditUpdate(UndoEdit edit, String name) {
        if (edit == null) {
            return;
        }
        done.add(edit);
        doneNames.add(name);
        undone.clear();
        undoneNames.clear();
        // on a text's page the step is one of the text's undo too, in turn with its typing: the
        // text's undo takes the page back to before the step, its redo forward to it, also when
        // the step was made while the text's own recording was off (the diagram editor's steps)
        if (appType == 1) {
            DocumentModel text = textView.getDocument();
            boolean recording = text.isUndoEnabled();
            text.setUndoEnabled(true);
            text.recordChange(new UndoEdit() {
                @Override
                public boolean undo() {
                    while (done.contains(edit)) {
                        EditorView.this.undo();
                    }
                    return true;
                }

                @Override
                public boolean redo() {
                    while (undone.contains(edit)) {
                        EditorView.this.redo();
                    }
                    return true;
                }
            });
            text.setUndoEnabled(recording);
        } else {
            changed();
        }
        repaint();
    }

    /**
     * Tells the listeners of the text view's edits of a step of the page done, undone or redone
     * (a presentation's are changes of its document); the text keeps no step of it.
     */
    private void changed() {
        if (textView != null) {
            textView.getDocument().fireUndoableEditUpdate(new javax.swing.event.UndoableEditEvent(this, new javax.swing.undo.AbstractUndoableEdit()));
        }
    }

    public boolean canUndo() {
        return !done.isEmpty();
    }

    public boolean canRedo() {
        return !undone.isEmpty();
    }

    /** The name of the step undo would take back, or null. */
    public String getUndoName() {
        return doneNames.isEmpty() ? null : doneNames.get(doneNames.size() - 1);
    }

    /** Takes back the last step. */
    public boolean undo() {
        if (done.isEmpty()) {
            return false;
        }
        UndoEdit edit = done.remove(done.size() - 1);
        undoneNames.add(doneNames.remove(doneNames.size() - 1));
        changedAt = -1;
        boolean ok = edit.undo();
        undone.add(edit);
        changed();
        afterHistoryStep();
        return ok;
    }

    /** Does the last step taken back again. */
    public boolean redo() {
        if (undone.isEmpty()) {
            return false;
        }
        UndoEdit edit = undone.remove(undone.size() - 1);
        doneNames.add(undoneNames.remove(undoneNames.size() - 1));
        changedAt = -1;
        boolean ok = edit.redo();
        done.add(edit);
        changed();
        afterHistoryStep();
        return ok;
    }

    private void afterHistoryStep() {
        long changed = changedAt;
        selection.removeIf(o -> !isOnPage(o));
        if (canvas instanceof JalsaLioShape) {
            ((JalsaLioShape) canvas).getOrganizer().apply(canvas, this, false);
        }
        // a box still on the page stays edited, keys going in at its caret with nothing selected, at the end of what the
        // step changed in its text; one the step took off ends its edit
        if (editObject != null && isOnPage(editObject) && editObject.getDataByPointer() instanceof DataPointer) {
            DataPointer text = (DataPointer) editObject.getDataByPointer();
            long at = changed < 0 ? caret(text)[0] : text.getStartPosition() + changed;
            setCaret(text, at, at);
            typing = null;
        } else {
            stopEdit();
        }
        fireStateChangeEvent(StateEvents.create(this, getSelectedObjects()));
    }

    private boolean isOnPage(ISolidObject o) {
        if (objects.contains(o)) {
            return true;
        }
        Object parent = o.getParentObject();
        return parent instanceof ISolidObject && isOnPage((ISolidObject) parent);
    }

    // ---- mediator

    @Override
    public ShapeView getView() {
        return this;
    }

    @Override
    public ShapeModel getModel() {
        return this;
    }

    @Override
    public Item getActiveCellSheet() {
        return sheet;
    }

    @Override
    public int[] getActiveMasterLibs() {
        return null;
    }

    @Override
    public ISolidObject[] getSelectedObjects() {
        return selection.isEmpty() ? null : selection.toArray(new ISolidObject[0]);
    }

    @Override
    public ISolidObject[] getSelectedObjects(int flag) {
        return getSelectedObjects();
    }

    @Override
    public ISolidObject[] getSelectedObjectsAndComment(int flag) {
        return getSelectedObjects();
    }

    @Override
    public ISolidObject getCurrentCanvas() {
        return canvas;
    }

    @Override
    public ISolidObject getContainStateObject(Point point) {
        return objectAt(point);
    }

    @Override
    public ISolidObject getSolidObject(SolidContentInterface content) {
        if (content instanceof DataPointer && ((DataPointer) content).getSolidObject() != null) {
            return ((DataPointer) content).getSolidObject();
        }
        BaseShape shape = new BaseShape(sheet, 1, 1, this);
        register(shape);
        shape.setDataByPointer(content);
        if (content instanceof DataPointer) {
            ((DataPointer) content).setSolidObject(shape);
        }
        return shape;
    }

    @Override
    public int getTextBoxState() {
        return editObject != null ? 1 : 0;
    }

    /** The mouse is over the text of the object being edited (none while no text is edited). */
    @Override
    public boolean isMouseInEditor() {
        return editObject != null && getMousePosition() != null;
    }

    @Override
    public void select(ISolidObject object, boolean only) {
        select(object, only, true, true);
    }

    /** Selects the object: alone (only), or added to what is selected. */
    @Override
    public void select(ISolidObject object, boolean only, boolean notify, boolean repaint) {
        if (only) {
            deSelectAll(false);
        }
        if (object != null && !selection.contains(object)) {
            selection.add(object);
            object.setSelected(this, true);
        }
        if (notify) {
            fireStateChangeEvent(StateEvents.create(this, getSelectedObjects()));
        }
        if (repaint) {
            repaint();
        }
    }

    @Override
    public void deSelect(ISolidObject object) {
        if (selection.remove(object)) {
            object.setSelected(this, false);
            repaint();
        }
    }

    @Override
    public void deSelectAll() {
        deSelectAll(true);
    }

    @Override
    public void deSelectAll(boolean repaint) {
        for (ISolidObject o : selection) {
            o.setSelected(this, false);
        }
        selection.clear();
        if (repaint) {
            repaint();
        }
    }

    @Override
    public void synchronizeState(ISolidObject object) {
        synchronizeState(object == null ? new ISolidObject[0] : new ISolidObject[] {object});
    }

    @Override
    public void synchronizeState(ISolidObject[] objects) {
        if (app != null) {
            app.getAutoShapeManager().select(objects, canvas, editObject != null);
        }
        repaint();
    }

    @Override
    public void fireChangeEvent(ISolidObject object) {
        fireStateChangeEvent(StateEvents.create(this, object));
    }

    @Override
    public void fireChangeEvent(ISolidObject[] objects, int type) {
        fireStateChangeEvent(StateEvents.create(this, objects, false, type));
    }

    @Override
    public void stopAll() {
        stopEdit();
        deSelectAll();
    }

    @Override
    public void resetCursor() {
        setCursor(null);
    }

    @Override
    public void resetEditorBounds() {
        revalidate();
        repaint();
    }

    @Override
    public void setShapeType(int type) {
    }

    @Override
    public void setShapeMode(int mode, int type) {
    }

    /** The window leaves drawing mode: the pen goes off with it. */
    @Override
    public void resetShapeMode(int mode) {
        if (isInkMark()) {
            yutongMode = 0;
            penChanged();
            repaint();
        }
    }

    @Override
    public void setDrawComponent(int component) {
    }

    @Override
    public void setFormatPainterMode(int mode) {
    }

    @Override
    public int getMarkLineStyle() {
        return markLineStyle;
    }

    @Override
    public void setMarkLineStyle(int style) {
        markLineStyle = style;
    }

    @Override
    public Color getMarkTexture() {
        return markTexture;
    }

    @Override
    public void setMarkTexture(Color color) {
        markTexture = color;
    }

    @Override
    public int getYutongMode() {
        return yutongMode;
    }

    /** The pen's mode: an odd mode draws (the window's drawing mode comes on with it). */
    @Override
    public void setYutongMode(int mode) {
        yutongMode = mode;
        penChanged();
    }

    @Override
    public void resetYutongMode(boolean repaint) {
        yutongMode = 0;
        penChanged();
        if (repaint) {
            repaint();
        }
    }

    @Override
    public void setYutongCanceled() {
        resetYutongMode(false);
    }

    // ---- view

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public DocumentView getEditor() {
        return textView;
    }

    @Override
    public int getAppType() {
        return appType;
    }

    @Override
    public double getViewScale() {
        return scale;
    }

    public void setViewScale(double scale) {
        this.scale = scale;
        revalidate();
        repaint();
    }

    @Override
    public Point2D getViewLocation() {
        return getOrigin();
    }

    /**
     * Starts editing the text of an object: an object with no content is given an empty text; one
     * whose content is no text (an equation) is not edited.
     */
    @Override
    public void beginEdit(ISolidObject object) {
        SolidContentInterface content = object == null ? null : object.getDataByPointer();
        if (object == null || readOnly || content != null && !(content instanceof DataPointer)) {
            return;
        }
        if (editObject != null && editObject != object) {
            stopEdit();
        }
        if (content == null) {
            Object parent = object.getParentObject();
            boolean node = object.isJalsaLio() || parent instanceof ISolidObject && ((ISolidObject) parent).isJalsaLio();
            DataPointer text = node ? new app.ribbon.state.JalsaLioContent(textView) : new DataPointer(textView);
            text.setSolidObject(object);
            object.setDataByPointer(text);
            content = text;
        }
        DataPointer text = (DataPointer) content;
        text.setEditing(true);
        if (editObject != object) {
            text.getDocument().story(text.getStartPosition()).addUndoableEditListener(editBuffer);
            text.getDocument().story(text.getStartPosition()).addDocumentListener(textChanges);
        }
        editObject = object;
        requestFocusInWindow();
        repaint();
    }

    @Override
    public void stopEdit() {
        if (editObject != null) {
            stopEdit(editObject);
        }
    }

    @Override
    public void stopEdit(ISolidObject object) {
        if (object == null || object != editObject) {
            return;
        }
        SolidContentInterface content = object.getDataByPointer();
        if (content instanceof DataPointer) {
            DataPointer text = (DataPointer) content;
            text.setEditing(false);
            text.setSelection(-1, -1);
            text.getDocument().story(text.getStartPosition()).removeUndoableEditListener(editBuffer);
            text.getDocument().story(text.getStartPosition()).removeDocumentListener(textChanges);
        }
        editObject = null;
        typing = null;
        repaint();
    }

    public void stopTextEdit() {
        stopEdit();
    }

    @Override
    public boolean isEditing() {
        return editObject != null;
    }

    @Override
    public boolean isLineEdit() {
        return lineEdit;
    }

    public void setLineEdit(boolean lineEdit) {
        this.lineEdit = lineEdit;
        repaint();
    }

    @Override
    public ISolidObject getEditObject() {
        return editObject;
    }

    /** 1 while a text is being edited, 0 otherwise. */
    @Override
    public int getEditMode() {
        return editObject != null ? 1 : 0;
    }

    /** Whether the page is in pen mode: a stroke on it draws a mark. */
    @Override
    public boolean isInkMark() {
        return (yutongMode & 1) != 0;
    }

    @Override
    public void repaint(ISolidObject[] objects, boolean all) {
        repaint();
    }

    // ---- states the diagram code asks about

    public boolean isSuspended() {
        return suspended;
    }

    /** While suspended, state changes are not told to the listeners. */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        stopAll();
        closed = true;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isUpdateLocked() {
        return updateLocked;
    }

    /** While locked, the view does not paint the objects again. */
    public void setUpdateLocked(boolean locked) {
        updateLocked = locked;
        if (!locked) {
            repaint();
        }
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public boolean isBatchUpdate() {
        return batchUpdate;
    }

    /** At the end of a batch update, a delete asked for during it is carried out. */
    public void setBatchUpdate(boolean batch) {
        batchUpdate = batch;
        if (!batch) {
            ShapeDeleteState.batchEnded(app);
        }
    }

    /** In batch mode several objects are changed as one step: moves skip their own relayout. */
    public void setBatchMode(boolean batch) {
        ShapeUtil.setBatchEditing(batch);
        setBatchUpdate(batch);
    }

    /** Lays out the diagram being worked on again and shows the page anew. */
    public void refresh() {
        if (canvas instanceof JalsaLioShape) {
            ((JalsaLioShape) canvas).getOrganizer().apply(canvas, this, false);
        }
        repaint();
    }

    public void refreshView() {
        repaint();
    }

    public void refreshEditor() {
        if (textView != null) {
            textView.repaint();
        }
        repaint();
    }

    // ---- painting

    private Point2D toModel(Point p) {
        return new Point2D.Double((p.x - MARGIN) / scale, (p.y - MARGIN) / scale);
    }

    private Shape outline(ISolidObject o) {
        return o instanceof BaseShape ? ((BaseShape) o).getOutline()
                : new Rectangle2D.Float(o.getX(), o.getY(), o.getWidth(), o.getHeight());
    }

    @Override
    public Dimension getPreferredSize() {
        double w = 400;
        double h = 300;
        for (ISolidObject o : objects) {
            w = Math.max(w, o.getX() + o.getWidth());
            h = Math.max(h, o.getY() + o.getHeight());
        }
        return new Dimension((int) (w * scale) + 2 * MARGIN, (int) (h * scale) + 2 * MARGIN);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        if (getComponentCount() == 0) {
            graphics.setColor(getBackground());
            graphics.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    /** A repaint of the base view paints the page, so the objects stay over it. */
    @Override
    protected boolean isPaintingOrigin() {
        return getComponentCount() > 0;
    }

    /** The objects are drawn over the base view. */
    @Override
    public void paint(Graphics graphics) {
        super.paint(graphics);
        if (updateLocked) {
            return;
        }
        Graphics2D g = (Graphics2D) graphics.create();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.translate(MARGIN, MARGIN);
        g.scale(scale, scale);
        for (ISolidObject o : objects) {
            paintObject(g, o);
        }
        if (stroke != null && !pen.isRubberMode()) {
            g.setColor(penColor());
            g.setStroke(penStroke());
            g.draw(stroke);
        }
        g.setStroke(new BasicStroke((float) (1 / scale)));
        for (ISolidObject o : selection) {
            g.setColor(o == editObject ? new Color(0, 120, 215) : Color.gray);
            g.draw(new Rectangle2D.Float(o.getX() - 2, o.getY() - 2, o.getWidth() + 4, o.getHeight() + 4));
        }
        g.dispose();
    }

    private void paintObject(Graphics2D g, ISolidObject o) {
        if (o.getHide() != 0) {
            return;
        }
        if (o instanceof InkMark) {
            InkMark mark = (InkMark) o;
            if (!pen.isHidden()) {
                g.setColor(mark.getColor());
                g.setStroke(mark.getStroke());
                g.draw(mark.getOutline());
            }
            return;
        }
        if (o instanceof JalsaLioShape || o.isGroup()) {
            ISolidObject[] children = o.getDirectChild();
            if (children != null) {
                for (ISolidObject c : children) {
                    if (c != null) {
                        paintObject(g, c);
                    }
                }
            }
            return;
        }
        Shape shape = outline(o);
        Color fill = MainFrame.getSolidColor(o.getShareAttLib(), o.getFillAttRow(), o.getFillAttLib());
        IBaseShape geometry = o.getShapeByPointer();
        boolean line = geometry instanceof app.model.draw.AbstractShape && ((app.model.draw.AbstractShape) geometry).isLine();
        if (fill != null && !line) {
            g.setColor(fill);
            g.fill(shape);
        }
        Color stroke = MainFrame.getSolidColor(o.getShareAttLib(), o.getLineAttRow(), o.getLineOtherLib());
        if (stroke != null || line) {
            g.setColor(stroke != null ? stroke : Color.darkGray);
            float width = LineStyleUtil.getLineWidth(o.getShareAttLib(), o.getLineAttRow(), o.getLineAttLib());
            g.setStroke(new BasicStroke(width > 0 ? UnitConverter.convert(width) : 1f));
            g.draw(shape);
        }
        paintText(g, o);
        if (o.getDataByPointer() instanceof app.embed.EmbeddedObject) {
            ((app.embed.EmbeddedObject) o.getDataByPointer()).paint(g, o.getX(), o.getY(), o.getWidth(), o.getHeight(), 1f, 0, 1f, 1f, false, 0, false);
        }
    }

    /** The font an object's text is drawn in: that of its first character. */
    private Font textFont(DataPointer text) {
        javax.swing.text.AttributeSet first = text.getDocument().getElement(text.getStartPosition()).getAttributes();
        int size = StyleConstants.getFontSize(first);
        return new Font(StyleConstants.getFontFamily(first), Font.PLAIN, size > 0 ? size : 14);
    }

    /**
     * The text of an object, its paragraphs centred line by line in the object; in the text edited,
     * its selection and its caret.
     */
    private void paintText(Graphics2D g, ISolidObject o) {
        SolidContentInterface content = o.getDataByPointer();
        if (!(content instanceof DataPointer)) {
            return;
        }
        DataPointer text = (DataPointer) content;
        DocumentModel doc = text.getDocument();
        String s = text.getText();
        if (s.isEmpty() && o != editObject) {
            return;
        }
        javax.swing.text.AttributeSet first = doc.getElement(text.getStartPosition()).getAttributes();
        g.setFont(textFont(text));
        FontMetrics fm = getFontMetrics(g.getFont());
        String[] lines = s.split("\n", -1);
        float h = fm.getHeight() * lines.length;
        AffineTransform saved = g.getTransform();
        float y = o.getY() + (o.getHeight() - h) / 2 + fm.getAscent();
        long[] caret = o == editObject ? caret(text) : null;
        long at = text.getStartPosition();
        for (String line : lines) {
            float x = o.getX() + (o.getWidth() - width(text, fm, line)) / 2;
            if (caret != null) {
                int a = (int) Math.max(0, Math.min(line.length(), Math.min(caret[0], caret[1]) - at));
                int b = (int) Math.max(0, Math.min(line.length(), Math.max(caret[0], caret[1]) - at));
                g.setColor(new Color(153, 201, 255));
                g.fill(new Rectangle2D.Float(x + width(text, fm, line.substring(0, a)), y - fm.getAscent(),
                        width(text, fm, line.substring(0, b)) - width(text, fm, line.substring(0, a)), fm.getHeight()));
                if (caret[0] >= at && caret[0] <= at + line.length()) {
                    float cx = x + width(text, fm, line.substring(0, (int) (caret[0] - at)));
                    g.setColor(Color.black);
                    g.setStroke(new BasicStroke(1f));
                    g.draw(new Line2D.Float(cx, y - fm.getAscent(), cx, y + fm.getDescent()));
                }
            }
            g.setColor(StyleConstants.getForeground(first));
            int k = 0;
            for (String piece : line.split("\t", -1)) {
                g.drawString(piece, x + width(text, fm, line.substring(0, k)), y);
                k += piece.length() + 1;
            }
            y += fm.getHeight();
            at += line.length() + 1;
        }
        g.setTransform(saved);
    }

    /** The width of a line of a text as paintText lays it out: a tab goes on to the next of its document's default tab stops. */
    private float width(DataPointer text, FontMetrics fm, String s) {
        int k = s.lastIndexOf('\t');
        float stop = text.getDocument().getAttributes().getDefaultTabWidth(textView);
        return k < 0 ? fm.stringWidth(s) : ((int) (width(text, fm, s.substring(0, k)) / stop) + 1) * stop + fm.stringWidth(s.substring(k + 1));
    }
}
