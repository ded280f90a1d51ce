/*
 * Wraps one BookmarkData entry of a document for macro code. Every position is read and written
 * through the view's current system view type, so the same bookmark can report different offsets
 * under different view types. Reads and edits go straight to the shared BookmarkData. Deletion is
 * routed through the owning Bookmarks collection, which also caches this wrapper. Range, selection
 * and story lookups ask the view's editor for a text range over start..end.
 */
package vba.word;

import app.document.view.DocumentView;
import engine.wp.model.BookmarkData;
import app.model.text.ParagraphIndent;
import engine.word.layout.PageSetupInfo;
import app.writer.textrange.TextRange2;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

/**
 * Bookmark ---标签
 */
public class Bookmark extends OfficeBaseImpl {
    /**
     * View whose editor and system view type every position lookup here uses; taken from the
     * document at construction.
     */
    private DocumentView mdoc;
    private Document document;
    private BookmarkData mbookmark;
    private Bookmarks bookmarks;
    public Bookmark(Object appliction, Object parent, Bookmarks bookmarks, BookmarkData mbookmark) {
        super(appliction, parent);
        this.mbookmark = mbookmark;
        // The document is resolved from parent, so parent must be something WPUtil maps to a
        // Document before mdoc can be read from it.
        document = WPUtil.getDocument(parent);
        this.mdoc = document.getMDocument();
        this.bookmarks = bookmarks;
    }

    public BookmarkData getMBookmark() {
        return this.mbookmark;
    }

    public boolean isColumn() {
        return false;
    }

    public Bookmark copy(String newBookmarkName) {
        return null;
    }

    /**
     * 删除书签
     */
    public void delete() {
        // The protection check covers the whole start..end span. Only when it passes is removal
        // handed to the collection, which still returns without removing when the bookmark lies
        // outside its scope range.
        long start = mbookmark.getStart(mdoc.getSystemViewType());
        long end = mbookmark.getEnd(mdoc.getSystemViewType());
        if (WPUtil.isProtected(this.document, start, end)) {
            throw new MacroRunException("该文档处于保护状态，请先取消文档保护");
        }
        bookmarks.remove(getName());
    }

    /**
     * 是否为空
     */
    public boolean isEmpty() {
        // Reports on this bookmark: returns true only when its start equals its end.
        long start = mbookmark.getStart(mdoc.getSystemViewType());
        long end = mbookmark.getEnd(mdoc.getSystemViewType());
        if (start == end) {
            return true;
        }
        return false;
    }

    /**
     * 设置结束位置
     * @param end
     */
    public void setEnd(long end){
        // Keeps start no greater than end: a new end before the start drags the start with it,
        // e.g. start 10 and setEnd(4) leave both at 4.
        if(end<mbookmark.getStart(mdoc.getSystemViewType())){
            mbookmark.setStart(end,mdoc.getSystemViewType());
        }
        mbookmark.setEnd(end,mdoc.getSystemViewType());
    }

    /**
     * 获取结束位置
     */
    public long getEnd(){
        return mbookmark.getEnd(mdoc.getSystemViewType());
    }

    /**
     * 获取标签名
     */
    public String getName() {
        return mbookmark.getName();
    }

    /**
     * 获取选域的范围
     */
    public Range getRange() {
        long start = mbookmark.getStart(mdoc.getSystemViewType());
        long end = mbookmark.getEnd(mdoc.getSystemViewType());
        // Only the first paragraph of the span's table model is checked. When the bookmark starts
        // exactly where that paragraph starts, the range start skips past its indent, e.g. start
        // 100 with indent 2 gives a range from 102 to end.
        ParagraphIndent paragraph = mdoc.getEditor().getTextRange(start, end).getTableModel().getFirstParagraph();
        if (start == paragraph.getStart()) {
            start += paragraph.getIndent();
        }
        TextRange2 textRange = mdoc.getEditor().getTextRange(start, end);
        Range range = new Range(getApplication(), getParent(), textRange);
        return range;
    }

    /**
     * 查找选域,选中对应文本
     */
    public void select() {
        long start = mbookmark.getStart(mdoc.getSystemViewType());
        long end = mbookmark.getEnd(mdoc.getSystemViewType());
        // select takes a start and a length, so the length is end minus start; an empty bookmark
        // selects zero characters at its start.
        mdoc.getEditor().select(start,end-start,true);
    }

    /**
     * 设置开始位置
     * @param start
     */
    public void setStart(long start){
        // Mirror of setEnd: a start past the end pushes the end forward first, e.g. end 5 and
        // setStart(9) leave both at 9.
        if(mbookmark.getEnd(mdoc.getSystemViewType())<start){
            mbookmark.setEnd(start,mdoc.getSystemViewType());
        }
        mbookmark.setStart(start,mdoc.getSystemViewType());
    }

    /**
     * 获取开始位置
     */
    public long getStart(){
        return mbookmark.getStart(mdoc.getSystemViewType());
    }

    /**
     * 获取书签的的范围类型
     */
    public int getStoryType() {
        long start = mbookmark.getStart(mdoc.getSystemViewType());
        long end = mbookmark.getEnd(mdoc.getSystemViewType());
        TextRange2 tr = mdoc.getEditor().getTextRange(start, end);
        int y = tr.getFrameType();
        // Frame type 5 is returned as is, before the page number and section layout are read.
        if (y == 5) {
            return 5;
        }
        // The editor's current page number, not the bookmark's own page, decides the first-page
        // and even-page variants below.
        int mode = mdoc.getEditor().getCurrentPage();
        PageSetupInfo position = tr.getSectionLayout();
        // Frame types other than 1 to 5 match no case and keep this default of 1.
        int type = 1;
        switch (y) {
            case 1:
                // The first-page test comes before the odd-even one, so page 1 with a distinct
                // first page gives 10 even when odd and even pages also differ; page 4 with
                // odd-even set gives 6.
                if (position.isDifferentFirstPage() && mode == 1) {
                    type = 10;
                } else if (position.isDifferentOddEven() && mode % 2 == 0) {
                    type = 6;
                } else {
                    type = 7;
                }
                break;
            case 2:
                if (position.isDifferentFirstPage() && mode == 1) {
                    type = 11;
                } else if (position.isDifferentOddEven() && mode % 2 == 0) {
                    type = 8;
                } else {
                    type = 9;
                }
                break;
            case 3:
                type = 2;
                break;
            case 4:
                type = 3;
                break;
        }
        return type;
    }

}
