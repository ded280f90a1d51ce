package core.word.document;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.editor.DocumentUtil;
import app.text.model.doc.DocElement;
import app.writer.feature.mark.MarkReference;
import app.writer.model.ObjectManager;
import app.writer.textrange.FileFetcher;
import app.writer.textrange.TextRange2;
import app.doc.table.field.FieldMark;
import engine.word.attribute.PageBorderAttribute;
import engine.word.layout.PageSetupInfo;
import engine.word.model.SectionTable;
import engine.wp.text.PageAttribute;
import engine.wp.text.SectionFooterPart;
import engine.wp.text.SectionHeaderPart;

import java.util.Vector;

/**
 * A section of a text document: the stretch of the main text up to a section break, with its
 * page setup, page numbering, page border and headers and footers, kept in the section's
 * attributes.
 */
public class Section {
    /** Attribute ids of the section's parts. */
    public static final int PAGE_NUMBERS = 20002;
    public static final int PAGE_BORDER = 20003;
    public static final int FORMS_PROTECTED = 20004;

    private final SectionTable table;
    private final int index;

    public Section(SectionTable table, int index) {
        this.table = table;
        this.index = index;
    }

    private DocumentModel doc() {
        return table.getView().getModel();
    }

    private SectionRange attributes() {
        return doc().getSectionAttributes(index);
    }

    public int getIndex() {
        return index;
    }

    /** The section's text. */
    public TextContainer getContainer() {
        return new TextContainer(this);
    }

    SectionTable getTable() {
        return table;
    }

    public long getStartOffset() {
        return startOfIndex();
    }

    /** The end of the section's text, its break included. */
    public long getEndOffset() {
        return Math.min(doc().getSectionEnd(startOfIndex()), doc().getLength(0L));
    }

    private long startOfIndex() {
        String t = doc().getText(0L, doc().getLength(0L));
        int at = 0;
        for (int n = 0; n < index; n++) {
            int i = t.indexOf('\f', at);
            if (i < 0) {
                return t.length();
            }
            at = i + 1;
        }
        return at;
    }

    public TextRange2 getRange() {
        return table.getRange(getStartOffset(), getEndOffset());
    }

    /** The section as an element of the text. */
    public DocElement getSectionElement() {
        return doc().getSection(getStartOffset());
    }

    public PageSetupInfo getPageSetup() {
        Object p = attributes().get(PageSetupInfo.ATTRIBUTE);
        if (!(p instanceof PageSetupInfo)) {
            p = new PageSetupInfo();
            attributes().put(PageSetupInfo.ATTRIBUTE, p);
        }
        return (PageSetupInfo) p;
    }

    public void setPageSetup(PageSetupInfo setup) {
        getPageSetup().copyFrom(setup);
        table.getView().refresh();
    }

    /** How the section's pages are numbered. */
    public PageAttribute getPageAttribute() {
        Object p = attributes().get(PAGE_NUMBERS);
        if (!(p instanceof PageAttribute)) {
            p = new PageAttribute();
            attributes().put(PAGE_NUMBERS, p);
        }
        return (PageAttribute) p;
    }

    /** Takes a page numbering for the section and updates the page numbers shown. */
    public void setPageAttribute(PageAttribute attribute) {
        attributes().put(PAGE_NUMBERS, attribute);
        for (Object r : getPageNumbers()) {
            FileFetcher.refresh(table.getView(), ((TextRange2) r).getStartPos());
        }
        table.getView().refresh();
    }

    public PageBorderAttribute getPageBorder() {
        Object p = attributes().get(PAGE_BORDER);
        if (!(p instanceof PageBorderAttribute)) {
            p = new PageBorderAttribute();
            attributes().put(PAGE_BORDER, p);
        }
        return (PageBorderAttribute) p;
    }

    public void setPageBorder(PageBorderAttribute border) {
        attributes().put(PAGE_BORDER, border);
        table.getView().refresh();
    }

    public boolean isProtectedForForms() {
        return Boolean.TRUE.equals(attributes().get(FORMS_PROTECTED));
    }

    public void setProtectedForForms(boolean value) {
        attributes().put(FORMS_PROTECTED, value);
    }

    /** The header of a kind: 1 the primary one, 2 the first page's, 0 the even pages'. */
    public SectionHeaderPart getHeader(int kind) {
        return new SectionHeaderPart(table, new ObjectManager(doc()).getSection(index).getHeader(slot(kind)).getOffset());
    }

    public SectionFooterPart getFooter(int kind) {
        return new SectionFooterPart(table, new ObjectManager(doc()).getSection(index).getFooter(slot(kind)).getOffset());
    }

    /**
     * Makes a header (or footer) of a kind show what the previous section's one shows: its text
     * is taken over, and the section remembers the link.
     */
    public void linkToPrevious(boolean header, int kind) {
        if (index == 0) {
            return;
        }
        Section previous = table.getSection(index - 1);
        SectionHeaderPart from = header ? previous.getHeader(kind) : previous.getFooter(kind);
        SectionHeaderPart to = header ? getHeader(kind) : getFooter(kind);
        DocumentModel doc = doc();
        String text = doc.getText(from.getStart(), from.getEnd() - from.getStart());
        doc.remove(to.getStart(), to.getEnd() - to.getStart());
        doc.insertString(to.getStart(), text, null);
        DocumentUtil.setLinkedToPrevious(doc, kind == 0 ? 3 : kind == 2 ? 2 : 1, index, (byte) (header ? 102 : 103), true);
    }

    private static int slot(int kind) {
        return kind == 1 ? 0 : kind == 2 ? 1 : 2;
    }

    /** The page numbers shown in the section's headers and footers: the ranges of PAGE fields. */
    public Vector getPageNumbers() {
        Vector pages = new Vector();
        for (int kind = 0; kind < 3; kind++) {
            collectPageFields(getHeader(kind), pages);
            collectPageFields(getFooter(kind), pages);
        }
        return pages;
    }

    private void collectPageFields(SectionHeaderPart part, Vector into) {
        Object h = doc().getHandler(23);
        if (!(h instanceof app.writer.feature.mark.MarkCollection)) {
            return;
        }
        MarkReference[] marks = ((app.writer.feature.mark.MarkCollection) h).getMarks(part.getStart(), part.getEnd() + 1);
        for (MarkReference m : marks) {
            if (m instanceof FieldMark && ((FieldMark) m).getFieldType() == FileFetcher.FIELD_PAGE) {
                into.add(table.getRange(m.getStart(doc()), m.getEnd(doc())));
            }
        }
    }
}
