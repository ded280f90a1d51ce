package engine.word.layout;

import engine.word.model.SectionTable;

/**
 * The pages of a document as laid out: a page ends at a page or section break, or where the
 * text overflows the page.
 */
public class LayoutPageList {
    private final SectionTable editor;

    public LayoutPageList(SectionTable editor) {
        this.editor = editor;
    }

    /** The number of pages; laidOut asks for the pages as the view has laid them out. */
    public int getPageCount(boolean laidOut) {
        return editor.getPageCount();
    }

    public LayoutPage getPage(int index) {
        return index >= 0 && index < getPageCount(true) ? new LayoutPage(editor, index) : null;
    }
}
