/*
 * Exposes the bookmarks of a BookmarkContainer as a collection scoped to a Range. Counting,
 * existence checks, listing and removal only consider bookmarks whose own range lies inside that
 * scope, while lookup by name or index does not filter. Every Bookmark handed out goes through
 * createBookmark, which caches one wrapper per BookmarkData so repeated lookups return the same
 * object and remove can drop it again. Sorting and hidden-bookmark visibility are global settings
 * in BookmarkOptions rather than per-collection state. Changes trigger a repaint of the document
 * component reached through the scope range.
 */
package vba.word;

import engine.common.options.BookmarkOptions;
import engine.wp.model.BookmarkContainer;
import engine.wp.model.BookmarkData;

import java.util.Vector;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

/**
 *
 * Bookmarks ---书签集合
 *
 */
public class Bookmarks extends OfficeBaseImpl {
    /**
     * Scope range: bookmarks outside it are invisible to count, exists, remove and
     * getAllBookmarks, and it also supplies the document that add and remove repaint.
     */
    private Range range;
    private BookmarkContainer mBookmarks;
    /**
     * Cache of Bookmark wrappers matched by BookmarkData identity; it grows through createBookmark
     * and shrinks only through remove.
     */
    private Vector bookmarksVec;
    public Bookmarks(Object appliction,Object parent, Range range, BookmarkContainer bookmarks) {
        super(appliction,parent);
        this.range = range;
        this.mBookmarks = bookmarks;
        bookmarksVec=new Vector();
    }

    /**
     * 新增书签
     */
    public Bookmark add(String name, Range range) {
        // Null, empty and whitespace-only names go to the else branch and are rejected with an
        // exception.
        if (name != null && !name.equals("") && name.trim().length() != 0) {
            String str = name;
            int len = str.length();
            char firstCh = '9';
            if (len > 0) {
                firstCh = str.charAt(0);
            }
            // len is already positive here, so the test reduces to the first character: "1abc" and
            // "_abc" are rejected, while "a_b" passes since underscores are allowed after the
            // first character.
            if (len == 0 || (len > 0 && ((firstCh >= '0' && firstCh <= '9') || firstCh == '_'))) {
                throw new MacroRunException("书签名字开头第一个字母不能为数字 ''0-9'' 或 ''_''");
            }
            // Each character is checked against a fixed set of punctuation plus space, so names
            // such as "my name" or "a.b" are rejected.
            for (int i = 0; i < len; i++) {
                char ch = str.charAt(i);
                if (ch == '-' || ch == '=' || ch == '!' || ch == '@' || ch == '#' || ch == '$' || ch == '%'
                        || ch == '^' || ch == '&' || ch == '*' || ch == '(' || ch == ')' || ch == ' ' || ch == '+'
                        || ch == '|' || ch == '\\' || ch == '~' || ch == '`' || ch == '{' || ch == '}' || ch == '['
                        || ch == ']' || ch == ';' || ch == ':' || ch == '\'' || ch == '"' || ch == ',' || ch == '<'
                        || ch == '>' || ch == '.' || ch == '/' || ch == '?') {
                    throw new MacroRunException("书签名字中含有非法字符");
                }
            }
            // With no range argument the current selection is used, taken from the parent document
            // or from the parent range's document.
            if (range == null) {
                if(this.getParent() instanceof Document){
                    range = ((Document)this.getParent()).getSelection().getRange();
                }else if(this.getParent() instanceof Range){
                    range =((Range)this.getParent()).getDocument().getSelection().getRange();
                }
            }
            range.isProtect();
            long start = range.getStart();
            long end = range.getEnd();
            if(name!=null){
                // An existing bookmark with the same name is removed first, so adding acts as a
                // replace and names stay unique in the container.
                this.mBookmarks.removeBookmark(name);
            }
            BookmarkData bookmarkData = mBookmarks.addBookmark(start, end, name, 0);
            // The repaint goes through the collection's scope range, not through the range
            // argument.
            this.range.getDocument().getMDocument().getComponent().repaint();
            return createBookmark(bookmarkData);
        } else {
            throw new MacroRunException("书签名字不能为空或空格");
        }
    }

    // 删除书签
    public void remove(String name) {
        BookmarkData bookmarkData = mBookmarks.findBookmark(name);
        // An unknown name is ignored without error.
        if(bookmarkData==null){
        	return;
        }
        range.isProtect();
        Bookmark bookmark=createBookmark(bookmarkData);
        // A bookmark outside the scope range is left in place without error, which also makes
        // Bookmark.delete do nothing for it.
        if(!bookmark.getRange().inRange(range)){
            return;
        }
        mBookmarks.removeBookmark(name);
        // createBookmark returned the cached wrapper, so removing it here drops that same object
        // from the cache.
        this.bookmarksVec.remove(bookmark);
        this.range.getDocument().getMDocument().getComponent().repaint();
    }

    // 获得书签的数量
    public int getCount() {
        // Counting passes true instead of the isShowHidden option that getAllBookmarks uses, so
        // the two can disagree about which bookmarks are listed.
        BookmarkData[] bookmarks = mBookmarks.getBookmarks(true);
        if (bookmarks==null){
            return 0;
        }
        int count=0;
        for(int i=0;i<bookmarks.length;i++){
        	 Bookmark bookmark=createBookmark(bookmarks[i]);
             if(bookmark.getRange().inRange(range)){
                 count++;
             }
        }
        return count;
    }

    // 获取默认书签的排序方式
    public int getDefaultSorting() {
        return BookmarkOptions.getDefaultSorting();
    }

    // 设置默认书签集合的排序方式
    public void setDefaultSorting(int defaultSorting) {
        // Only 0 and 1 are accepted; the value is stored globally in BookmarkOptions, not in this
        // collection.
        if(defaultSorting>1||defaultSorting<0){
            throw new MacroRunException("参数越界: "+defaultSorting);
        }
        BookmarkOptions.setDefaultSorting(defaultSorting);
    }

    /**
     * 查询书签是否存在
     *
     * @param name
     */
    public boolean exists(String name) {
        BookmarkData bookmarkData = mBookmarks.findBookmark(name);
        if (bookmarkData == null) {
            return false;
        }
        if(!createBookmark(bookmarkData).getRange().inRange(range)){
            return false;
        }
        return true;
    }

    // 获得对应参数的静态书签
    public Bookmark item(Object index) {
        if(index==null){
            return null;
        }
        if(index instanceof Integer){
            // Integer indexes are 1-based and bypass the scope filter.
            return getBookmarks(((Integer)index).intValue());
        }
        if(index instanceof String){
            String bookmarkName=(String) index;
            // Name lookup also ignores the scope range, unlike exists, which checks it.
            BookmarkData bookmarkData= mBookmarks.findBookmark(bookmarkName);
            if(bookmarkData==null){
                return null;
            }else{
                return createBookmark(bookmarkData);
            }
        }
        return null;
    }

    private Bookmark getBookmarks(int index) {
        // Converts to the container's 0-based index: item(1) reads entry 0, and item(0) or a
        // negative index returns null.
        index--;
        if (index < 0) {
            return null;
        }
        return createBookmark(mBookmarks.getBookmarkAt(index, BookmarkOptions.isShowHidden()));
    }

    // 获得静态书签集合
    public Bookmark[] getAllBookmarks() {
         BookmarkData[]bookmarks = mBookmarks.getBookmarks(BookmarkOptions.isShowHidden());
        if (bookmarks==null){
            return new Bookmark[0];
        }
        Vector bookmarkVec=new Vector();
        for(int i=0;i<bookmarks.length;i++){
            Bookmark bookmark=createBookmark(bookmarks[i]);
            if(bookmark.getRange().inRange(range)){
                bookmarkVec.add(bookmark);
            }
        }
        return (Bookmark[])bookmarkVec.toArray(new Bookmark[bookmarkVec.size()]);

    }

    private Bookmark createBookmark(BookmarkData bookmarkData){
        Bookmark         bookmark;
        // Matching uses ==, so two distinct BookmarkData objects with the same name get separate
        // wrappers.
        for(int i = 0, bookmarkCount = bookmarksVec.size(); i < bookmarkCount; i++) {
            bookmark = (Bookmark) bookmarksVec.get(i);
            if(bookmark.getMBookmark() == bookmarkData)
                return bookmark;
        }
        bookmark = new Bookmark((Application) getApplication(), getParent(), this, bookmarkData);
        bookmarksVec.add(bookmark);
        return bookmark;
    }

    /**
     * 设置书签是否可见
     *
     * @param b
     */
    public void setShowHidden(boolean b) {
        // Global option read by getAllBookmarks and by index lookup through item.
        BookmarkOptions.setShowHidden(b);
    }

    /**
     * 是否可见
     */
    public boolean isShowHidden() {
        return BookmarkOptions.isShowHidden();
    }


}
