package application.workbooks.workbook.documents;

import application.workbooks.Workbook;
import application.workbooks.workbook.documents.document.PenMarkManager;
import application.workbooks.workbook.documents.document.TrackChanges;
import application.workbooks.workbook.print.Print;

import app.document.model.DocumentModel;
import app.editor2.EditorView;

import emo.doors.DocumentContext;
import emo.system.MenuItemHandle;
import emo.system.ServiceLocator;

import engine.macro.print.PrintModel;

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
    private int protection = -1;
    private String password = "";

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
        return protection;
    }

    /**
     * Protects the document; a protected document must be unprotected first.
     */
    public void setProtect(int type, String password) {
        if (type < 0 || type > 3) {
            throw new MacroRunException("参数越界: " + type);
        }
        if (protection != -1) {
            throw new MacroRunException("该文档处于保护状态，请先取消文档保护");
        }
        protection = type;
        this.password = password == null ? "" : password;
    }

    public void unprotect(String password) {
        if (protection == -1) {
            return;
        }
        if (!this.password.equals(password == null ? "" : password)) {
            throw new MacroRunException("密码不正确");
        }
        protection = -1;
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
