package engine.word.model;

import app.core.layout.table.TableBlock;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.writer.textrange.TextRange2;
import core.word.document.Section;
import engine.word.layout.LayoutPageList;
import engine.word.layout.PageSetupInfo;
import engine.word.shape.ShapeCollection;
import engine.wp.model.BookmarkContainer;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * The editor of a text view as the macro model drives it: it makes ranges over the view's
 * document, moves the selection, steps undo, breaks the text into sections and pages, and gives
 * the document's sections. It is also the view's edit handler (paragraph values, pasting).
 */
public class SectionTable extends app.ribbon.state.ParagraphCommand {
    /** The break characters: page, column and line breaks, and the section break. */
    public static final char PAGE_BREAK = '\f';
    public static final char COLUMN_BREAK = '\u000e';
    public static final char LINE_BREAK = '\u000b';
    public static final char SECTION_BREAK = '\f';

    private final DocumentView view;

    public SectionTable(DocumentView view) {
        this.view = view;
    }

    public DocumentView getView() {
        return view;
    }

    private DocumentModel doc() {
        return view.getModel();
    }

    // ---- ranges ----

    public TextRange2 getRange(long start, long end) {
        return new TextRange2(view, start, end);
    }

    public TextRange2 getTextRange(long start, long end) {
        return getRange(start, end);
    }

    public TextRange2 createRange(long start, long end) {
        return getRange(start, end);
    }

    /** The selected text as a range. */
    public TextRange2 getSelection() {
        return getRange(getStartPos(), getEndPos());
    }

    public long getStartPos() {
        return view.getSelectionStart();
    }

    public long getEndPos() {
        return view.getSelectionEnd();
    }

    /** The selection as {count, 0, start, end}, with the caret's mark first. */
    public long[] getSelectionAnchor() {
        return new long[] {1L, 0L, view.getCaret().getMark(), view.getCaret().getDot()};
    }

    /** Selects length characters from start; backward leaves the caret at the start. */
    public void select(long start, long length, boolean backward) {
        long end = start + length;
        if (backward) {
            view.select(end, start);
            view.getCaret().setDot(end);
            view.getCaret().moveDot(start);
        } else {
            view.select(start, end);
        }
    }

    public void setCaretOffset(long offset) {
        view.getCaret().setDot(Math.max(0L, Math.min(offset, doc().getLength(0L))));
    }

    public long getTextLength() {
        return doc().getLength(0L);
    }

    public long getLength() {
        return getTextLength();
    }

    /** The length of the story an offset lies in. */
    public long getLength(long storyOffset) {
        return doc().getLength(storyOffset);
    }

    /**
     * The length of a story by its macro type (1 the main text, 7 the first section's header, 9
     * its footer).
     */
    public long getStoryLength(int storyType) {
        switch (storyType) {
            case 7:
                return doc().getLength(getSection(0).getHeader(1).getStart());
            case 9:
                return doc().getLength(getSection(0).getFooter(1).getStart());
            default:
                return doc().getLength(0L);
        }
    }

    // ---- undo ----

    public SectionTable getUndoManager() {
        return this;
    }

    /** Undoes count steps of the editor's document. */
    public void undo(SectionTable editor, int count) {
        for (int i = 0; i < count && doc().getUndoManager().canUndo(); i++) {
            doc().getUndoManager().undo();
        }
    }

    public void redo(SectionTable editor, int count) {
        for (int i = 0; i < count && doc().getUndoManager().canRedo(); i++) {
            doc().getUndoManager().redo();
        }
    }

    // ---- sections and breaks ----

    public int getSectionIndex(long offset) {
        return doc().getSectionIndex(offset);
    }

    /** The number a section shows: its index counted from one. */
    public int getSectionNumber(int index) {
        return index + 1;
    }

    public Section getSection(int index) {
        if (index < 0 || index >= doc().getSectionCount()) {
            return null;
        }
        return new Section(this, index);
    }

    public int getSectionCount() {
        return doc().getSectionCount();
    }

    /**
     * Inserts a break at an offset: type 0 a page break, 1 a column break, 2 a line break, 3 a
     * section break whose start (pageBreak: 0 new page, 1 continuous, 2 even, 3 odd page) is kept
     * with the new section's attributes.
     */
    public void insertBreak(long offset, int type, int pageBreak, SectionRange attrs) {
        char c;
        switch (type) {
            case 0:
                c = PAGE_BREAK;
                break;
            case 1:
                c = COLUMN_BREAK;
                break;
            case 2:
                c = LINE_BREAK;
                break;
            default:
                c = SECTION_BREAK;
        }
        view.beginEdit();
        try {
            if (c == SECTION_BREAK) {
                int index = doc().getSectionIndex(offset);
                doc().insertString(offset, String.valueOf(c), attrs);
                doc().insertSectionAttributes(index + 1);
                // The text after the break is a new section: it takes the page setup of the one it
                // was split from (a copy of its own), and its own start kind.
                doc().getSectionAttributes(index + 1).put(PageSetupInfo.ATTRIBUTE, new PageSetupInfo());
                Section split = getSection(index);
                Section added = getSection(index + 1);
                added.getPageSetup().copyFrom(split.getPageSetup());
                added.getPageSetup().setSectionStart(pageBreak < 0 ? 0 : pageBreak);
            } else {
                doc().insertString(offset, String.valueOf(c), attrs);
            }
        } finally {
            view.endEdit();
        }
    }

    // ---- layout ----

    /** The page the caret is on, counted from one. */
    public int getCurrentPage() {
        return getPageAt(view.getCaretPosition());
    }

    /** The page an offset is on, counted from one: page breaks and the text height make pages. */
    public int getPageAt(long offset) {
        String text = doc().getText(0L, Math.min(offset, doc().getLength(0L)));
        int page = 1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == PAGE_BREAK || text.charAt(i) == SECTION_BREAK) {
                page++;
            }
        }
        Rectangle r = view.getCaretBounds(offset, true);
        if (r != null && r.y > 0) {
            page = Math.max(page, r.y / DocumentView.PAGE_HEIGHT + 1);
        }
        return page;
    }

    /** The number of pages of the document. */
    public int getPageCount() {
        return Math.max(getPageAt(doc().getLength(0L)), view.getPageTotal());
    }

    /** Where an offset is shown in the view, or the view's origin when it is not shown. */
    public Point pointAt(long offset) {
        Rectangle r = view.getCaretBounds(offset, true);
        return r == null ? getOrigin() : new Point(r.x, r.y);
    }

    /** The top left corner of the text area. */
    public Point getOrigin() {
        return new Point(view.getInsets().left, view.getInsets().top);
    }

    /** The document a paragraph locator reads. */
    public DocumentModel getLocator() {
        return doc();
    }

    public void refresh(DocumentView documentView) {
        documentView.refresh();
    }

    public void refresh(long start) {
        view.refresh();
    }

    public void refreshRange(long start, long length, boolean relayout) {
        view.refresh();
    }

    // ---- parts ----

    public BookmarkContainer getBookmarkData() {
        return BookmarkContainer.of(doc());
    }

    public ShapeCollection getShapeLayer() {
        return ShapeCollection.of(view);
    }

    /** The table holding the caret, or null. */
    public TableBlock getTable() {
        return TableBlock.find(doc(), view.getSelectionStart());
    }

    /**
     * Where the next item of a kind starts after an offset (before it, backward), or -1: 0 a page,
     * 1 a section, 2 a line, 3 the bookmark of a name, 4 a comment, 5 a footnote, 6 an endnote, 7
     * a field, 8 a table, 9 and 11 a drawing object, 10 a heading, 14 a paragraph.
     */
    public long findTarget(int kind, String name, long from, boolean forward) {
        DocumentModel doc = doc();
        java.util.List<Long> places = new java.util.ArrayList<>();
        String text = doc.getText(0L, doc.getLength(0L));
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 14:
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    boolean hit = kind == 0 ? c == PAGE_BREAK || c == SECTION_BREAK : kind == 1 ? c == SECTION_BREAK : c == '\n' || c == LINE_BREAK;
                    if (hit) {
                        places.add((long) i + 1);
                    }
                }
                break;
            case 3:
                engine.wp.model.BookmarkData b = getBookmarkData().findBookmark(name);
                if (b != null) {
                    return b.getStart(0);
                }
                return -1;
            case 4:
                for (engine.writer.text.CommentModel c : engine.writer.model.CommentCollection.of(doc).getAll()) {
                    places.add(c.getStart(doc));
                }
                break;
            case 5:
            case 6:
                app.doc.model.NoteSettings notes = app.doc.model.NoteSettings.of(doc, kind == 5 ? 1 : 0);
                for (int i = 0; i < notes.getCount(); i++) {
                    places.add(notes.getItem(i).getReferenceRange().getStartPos());
                }
                break;
            case 7:
                for (app.writer.textrange.MarkItem f : new core.wp.model.FieldCollection(view, 0L, -1L, -1).getFields(0L, doc.getLength(0L) + 1)) {
                    places.add(f.getStart());
                }
                break;
            case 8:
                for (TableBlock t : TableBlock.getTables(doc)) {
                    places.add(t.getStart());
                }
                break;
            case 9:
            case 11:
                for (app.api.shape.FloatingShapeItem s : app.api.shape.FloatingShapeItem.getShapes(doc)) {
                    places.add(s.getAnchor());
                }
                break;
            case 10:
                for (int i = 0; i < doc.getParagraphCount(0L); i++) {
                    app.text.model.ParagraphElement p = doc.getParagraph(0L, i);
                    if (doc.getAttributes().getOutlineLevel(p.getAttributes()) > 0) {
                        places.add(p.getStart());
                    }
                }
                break;
            default:
                return -1;
        }
        places.sort(null);
        long best = -1;
        for (long p : places) {
            if (forward && p > from) {
                return p;
            }
            if (!forward && p < from) {
                best = p;
            }
        }
        return best;
    }

    /** The text area of the page an offset is on: the margins' offsets and the page size. */
    public RangeBounds getPageInfo(long offset) {
        Section section = getSection(doc().getSectionIndex(offset));
        PageSetupInfo p = section == null ? new PageSetupInfo() : section.getPageSetup();
        return new RangeBounds(p.getLeftMargin(), p.getTopMargin(), p.getPageWidth(), p.getPageHeight());
    }

    /** Gives every section of the document a page setup. */
    public void applyPageSetup(PageSetupInfo setup) {
        for (int i = 0; i < getSectionCount(); i++) {
            getSection(i).setPageSetup(setup);
        }
    }

    /** The document's pages as laid out. */
    public LayoutPageList getPageList() {
        return new LayoutPageList(this);
    }

    // ---- printing and counting ----

    public core.doc.app.PrintSettings getPrintSettings() {
        Object p = doc().getComponent(-18);
        if (!(p instanceof core.doc.app.PrintSettings)) {
            p = new core.doc.app.PrintSettings();
            doc().setComponent(-18, p);
        }
        return (core.doc.app.PrintSettings) p;
    }

    private String mainText() {
        return doc().getText(0L, doc().getLength(0L));
    }

    public int getWordCount() {
        java.text.BreakIterator it = java.text.BreakIterator.getWordInstance();
        String text = mainText();
        it.setText(text);
        int n = 0;
        for (int s = it.first(), e = it.next(); e != java.text.BreakIterator.DONE; s = e, e = it.next()) {
            if (Character.isLetterOrDigit(text.codePointAt(s))) {
                n++;
            }
        }
        return n;
    }

    /** The number of characters, with or without spaces. */
    public int getCharCount(boolean withSpaces) {
        int n = 0;
        for (char c : mainText().toCharArray()) {
            if (c != '\n' && c != SECTION_BREAK && c != COLUMN_BREAK && (withSpaces || !Character.isWhitespace(c))) {
                n++;
            }
        }
        return n;
    }

    /** The number of lines: the paragraphs and line breaks. */
    public int getLineCount() {
        int n = 1;
        for (char c : mainText().toCharArray()) {
            if (c == '\n' || c == LINE_BREAK) {
                n++;
            }
        }
        return n;
    }

    /** The number of paragraphs that hold text. */
    public int getParagraphCount() {
        int n = 0;
        for (String p : mainText().split("\n")) {
            if (!p.trim().isEmpty()) {
                n++;
            }
        }
        return n;
    }
}
