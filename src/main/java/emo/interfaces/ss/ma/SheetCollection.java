package emo.interfaces.ss.ma;

import app.core.model.ApplicationHost;
import app.view.page.DocPage;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * The worksheets of a document's workbook as the macro model drives them: finding, adding and
 * selecting sheets. One collection stands for each book, and one MWorksheet for each sheet, so
 * lookups give the same objects each time.
 */
public class SheetCollection {

    /** The book keeps its collection among its handlers, so the two live and go together. */
    private static final int HANDLER = -1;

    private final MacroHost document;
    private final ApplicationHost book;
    private final Map sheets = new WeakHashMap();
    private final Map names = new TreeMap(String.CASE_INSENSITIVE_ORDER);
    private String[] selected;

    private SheetCollection(MacroHost document, ApplicationHost book) {
        this.document = document;
        this.book = book;
    }

    /**
     * The collection of the document's book.
     */
    public static SheetCollection of(MacroHost document, ApplicationHost book) {
        synchronized (SheetCollection.class) {
            SheetCollection c = (SheetCollection) book.getHandler(HANDLER);
            if (c == null) {
                c = new SheetCollection(document, book);
                book.putHandler(HANDLER, c);
            }
            return c;
        }
    }

    public MacroHost getDocument() {
        return document;
    }

    public ApplicationHost getBook() {
        return book;
    }

    MWorksheet wrap(DocPage page) {
        if (page == null) {
            return null;
        }
        MWorksheet sheet = (MWorksheet) sheets.get(page);
        if (sheet == null) {
            sheet = new MWorksheet(this, page);
            sheets.put(page, sheet);
        }
        return sheet;
    }

    public int getSheetCount() {
        return book.getSheetCount();
    }

    public MWorksheet getSheet(int index) {
        return wrap(book.getSheet(index));
    }

    public MWorksheet getSheetByName(String name) {
        return wrap(book.getSheet(name));
    }

    public MWorksheet getActiveWorksheet() {
        return wrap(book.getActiveSheet());
    }

    public MWorksheet[] getAllSheets() {
        MWorksheet[] all = new MWorksheet[book.getSheetCount()];
        for (int i = 0; i < all.length; i++) {
            all[i] = getSheet(i);
        }
        return all;
    }

    /**
     * Inserts count new sheets at pos (before the active sheet for -1), named Sheet2, Sheet3 ...
     * after the first free numbers; the first new sheet becomes the active one. type 0 is a
     * worksheet, the only kind a book here holds.
     */
    public MWorksheet[] insertSheets(int pos, int count, byte type) {
        int at = pos < 0 ? book.indexOf(book.getActiveSheet()) : pos;
        MWorksheet[] added = new MWorksheet[count];
        for (int i = 0; i < count; i++) {
            int n = 1;
            while (book.getSheet("Sheet" + n) != null) {
                n++;
            }
            added[i] = wrap(book.insertSheet(at + i, "Sheet" + n));
        }
        if (count > 0) {
            added[0].activate();
        }
        book.setModified(true);
        return added;
    }

    /**
     * The names of the selected sheets; the active sheet alone when none were selected.
     */
    public String[] getSelectedSheetNames() {
        ArrayList names = new ArrayList();
        if (selected != null) {
            for (int i = 0; i < selected.length; i++) {
                if (book.getSheet(selected[i]) != null) {
                    names.add(selected[i]);
                }
            }
        }
        if (names.isEmpty() && book.getActiveSheet() != null) {
            names.add(book.getActiveSheet().getName());
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    public void setSelectedSheets(String[] names) {
        selected = names.clone();
    }

    /**
     * Selects the sheet alone and makes it the active one.
     */
    public void selectSheet(String name) {
        MWorksheet sheet = getSheetByName(name);
        if (sheet != null) {
            selected = new String[] {name};
            sheet.activate();
        }
    }

    /**
     * The names defined in the book, each standing for a reference.
     */
    public Map getNames() {
        return names;
    }

    /**
     * Does the book's last repeatable action again.
     */
    public void repeat() {
        book.repeatLast();
    }
}
