package application.workbooks.workbook.documents;

import application.workbooks.Workbook;
import application.workbooks.workbook.documents.document.PenMarkManager;
import application.workbooks.workbook.documents.document.TrackChanges;
import application.workbooks.workbook.equ.EquShape;
import application.workbooks.workbook.print.Print;

import app.document.model.DocumentModel;
import app.editor.UnitConverter;
import app.editor2.EditorView;

import emo.doors.DocumentContext;
import emo.interfaces.graphics.IShapeMediator;
import emo.system.MenuItemHandle;
import emo.system.ServiceLocator;

import engine.macro.print.PrintModel;
import engine.macro.shape.EquationShapeModel;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.ArrayList;

import vba.office.MacroRunException;

/**
 * The text document of a workbook: printing, protecting and keeping track of its changes. The
 * text is printed 50 lines of up to 90 characters a page.
 */
public class Document implements Pageable {

    private static final int LINES = 50;
    private static final int COLUMNS = 90;

    private final Workbook workbook;
    private final PrintModel print = new PrintModel(this);
    /** The document's protection kinds, from -1 (none) to 3, as the document model numbers them. */
    private static final int[] MODEL_PROTECTION = {0, 1, 2, 3, 6};

    public Document(Workbook workbook) {
        this.workbook = workbook;
    }

    public DocumentModel getMDocument() {
        return workbook.getDocument().getModel();
    }

    public Print getPrint() {
        return new Print(print, 1);
    }

    /**
     * The kind of protection: -1 none, 0 only changes tracked, 1 only comments, 2 read-only,
     * 3 only form fields.
     */
    public int getProtect() {
        int type = getMDocument().getProtectionType();
        for (int i = 0; i < MODEL_PROTECTION.length; i++) {
            if (MODEL_PROTECTION[i] == type) {
                return i - 1;
            }
        }
        return -1;
    }

    /**
     * Protects the document as the program protects one: its model refuses the changes the kind
     * doesn't allow, and a read-only document's view takes no typing. A protected document must
     * be unprotected first.
     */
    public void setProtect(int type, String password) {
        if (type < 0 || type > 3) {
            throw new MacroRunException("参数越界: " + type);
        }
        if (getProtect() != -1) {
            throw new MacroRunException("该文档处于保护状态，请先取消文档保护");
        }
        getMDocument().protect(MODEL_PROTECTION[type + 1], password == null ? "" : password);
        getMDocument().getAttributes().getOwner().setProtected(type == 2);
    }

    public void unprotect(String password) {
        if (getProtect() == -1) {
            return;
        }
        getMDocument().unprotect(password == null ? "" : password);
        if (getProtect() != -1) {
            throw new MacroRunException("密码不正确");
        }
        getMDocument().getAttributes().getOwner().setProtected(false);
    }

    /** The page the document's objects lie on. */
    private IShapeMediator page() {
        return getMDocument().getAttributes().getOwner().getShapeMediator();
    }

    /**
     * The equations of the document: its page's equation objects, bottom first.
     */
    public EquShape[] getEquations() {
        EquationShapeModel[] models = EquationShapeModel.getEquations(page());
        EquShape[] shapes = new EquShape[models.length];
        for (int i = 0; i < models.length; i++) {
            shapes[i] = new EquShape(models[i]);
        }
        return shapes;
    }

    /**
     * Puts a new, empty equation object on the document's page, its box given in points.
     */
    public EquShape addEquation(float left, float top, float width, float height) {
        return new EquShape(new EquationShapeModel(page(), UnitConverter.convert(left), UnitConverter.convert(top),
                UnitConverter.convert(width), UnitConverter.convert(height)));
    }

    /**
     * The pen marks of the document: the pen of the drawing page its frame shows over the text;
     * null while the document is shown in no frame.
     */
    public PenMarkManager getPenMarkManager() {
        DocumentContext doc = workbook.getDocument();
        MenuItemHandle frame = doc.getApp().getPanelManager().findHandle(doc, -1);
        Object page = frame != null && frame.view instanceof ServiceLocator ? ((ServiceLocator) frame.view).query(18, null) : null;
        return page instanceof EditorView ? new PenMarkManager(((EditorView) page).getPenMark()) : null;
    }

    public TrackChanges getTrackChanges() {
        return new TrackChanges(this);
    }

    private ArrayList lines() {
        DocumentModel model = getMDocument();
        String text = model.getText(0, model.getLength(0));
        ArrayList lines = new ArrayList();
        String[] paragraphs = text.split("\n", -1);
        for (int i = 0; i < paragraphs.length; i++) {
            String p = paragraphs[i];
            do {
                lines.add(p.substring(0, Math.min(COLUMNS, p.length())));
                p = p.substring(Math.min(COLUMNS, p.length()));
            } while (p.length() > 0);
        }
        return lines;
    }

    public int getNumberOfPages() {
        return Math.max(1, (lines().size() + LINES - 1) / LINES);
    }

    public PageFormat getPageFormat(int pageIndex) {
        return new PageFormat();
    }

    public Printable getPrintable(int pageIndex) {
        return new Printable() {
            public int print(Graphics g, PageFormat pf, int page) {
                ArrayList lines = lines();
                if (page * LINES >= Math.max(1, lines.size())) {
                    return NO_SUCH_PAGE;
                }
                int x = (int) pf.getImageableX();
                int y = (int) pf.getImageableY();
                int h = g.getFontMetrics().getHeight();
                for (int i = page * LINES; i < Math.min(lines.size(), (page + 1) * LINES); i++) {
                    y += h;
                    g.drawString((String) lines.get(i), x, y);
                }
                return PAGE_EXISTS;
            }
        };
    }
}
