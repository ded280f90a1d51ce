/*
 * Exposes the sections that a given Range touches as a one-based collection. Each member maps the
 * range's start and end offsets to section indexes through the document's text model, then fetches
 * sections from the editor by index. Nothing is cached, so every call reflects the document as it
 * is at that moment. The add method inserts a section break at a chosen offset and returns the
 * section found at that offset afterwards.
 */
package vba.word;

import app.document.view.DocumentView;

import vba.office.OfficeBaseImpl;

public class Sections extends OfficeBaseImpl {
    /**
     * The start and end offsets of this range decide which sections belong to the collection.
     */
    private Range range;
    private DocumentView mdoc;
    public Sections(Application application, Object parent, Range range) {
        super(application, parent);
        this.range = range;
        // The document view is taken once from the range's underlying text range and is reused for
        // every section lookup.
        mdoc = range.getMRange().getDocument();
    }

    /**
     * 读Long。 文档中的节数目
     */
    public int getCount() {
        int start = mdoc.getTextModel().getSectionIndex(range.getStart());
        int end = mdoc.getTextModel().getSectionIndex(range.getEnd());
        // The count is inclusive: a range that starts in section 2 and ends in section 4 gives 4 -
        // 2 + 1 = 3, and a range inside one section gives 1.
        return end-start+1;
    }

    /**
     * 第一个节
     */
    public Section getFirst() {
        int index = mdoc.getTextModel().getSectionIndex(range.getStart());
        core.word.document.Section section = mdoc.getEditor().getSection(index);
        return new Section((Application)getApplication(), this, section);
    }

    /**
     * 最后一个节
     */
    public Section getLast() {
        int index = mdoc.getTextModel().getSectionIndex(range.getEnd());
        core.word.document.Section section = mdoc.getEditor().getSection(index);
        return new Section((Application)getApplication(), this, section);
    }

    /**
     * 返回一个对象，该对象代表集合中第一个 Section 对象中所指定的页面设置。
     */
    public PageSetup getPageSetup() {
        return range.getPageSetup();
    }

    /**
     * 将节添加至章节集合
     */
    public Section add(Range relativeTo, int wdSectionStart) {
        long from = 0;
        Document document = range.getDocument();
        // With no relativeTo, the break goes at the end of the document content; otherwise it goes
        // at relativeTo's start offset.
        if(relativeTo == null) {
            from = document.getContent().getEnd();
        } else {
            from = relativeTo.getStart();
        }
        // A collapsed range at the insertion point; this local variable shadows the field, so the
        // field keeps its value.
        Range range = document.getRange(from, from);
        // Maps the caller's section-start value 0 to 4 onto the break type passed to insertBreak;
        // any other value keeps the default 2.
        int type = 2;
        switch (wdSectionStart) {
            case 0:
                type = 3;
                break;
            case 1:
                type = 8;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 4;
                break;
            case 4:
                type = 5;
                break;
            default:
                break;
        }
        range.insertBreak(type);
        // The new section is looked up at the original offset, after the break has been inserted.
        int index = mdoc.getTextModel().getSectionIndex(from);
        core.word.document.Section section = mdoc.getEditor().getSection(index);
        return new Section((Application)getApplication(), this, section);
    }

    /**
     * 返回Section对象
     */
    public Section item(int index) {
        // Turns the one-based argument into an offset from the range's first section. For example,
        // with the range spanning sections 3 to 5, item(2) gives i = 1 + 3 = 4. Any result outside
        // that span, including those from 0 or negative arguments, returns null.
        index = index -1;
        int start = mdoc.getTextModel().getSectionIndex(range.getStart());
        int end = mdoc.getTextModel().getSectionIndex(range.getEnd());
        int i = index + start;
        if(i>=start && i <= end) {
            core.word.document.Section section = mdoc.getEditor().getSection(i);
            return new Section((Application)getApplication(), getParent(), section);
        }
        return null;
    }
}
