/*
 * Macro-facing collection over an engine HyperlinkCollection. add resolves the anchor to
 * positions, refuses protected text and wraps the new item. getCount and item read the engine's
 * current array on every call.
 */
package vba.word;

import engine.wp.link.HyperlinkItem;
import engine.wp.text.HyperlinkCollection;
import app.writer.textrange.TextRange2;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

public class Hyperlinks extends OfficeBaseImpl {

    private HyperlinkCollection mHyperlinks;

    public Hyperlinks(Application app, Object parent, HyperlinkCollection hyperlinks) {
        super(app, parent);
        this.mHyperlinks = hyperlinks;
    }

    /**
     * 向文档添加 Hyperlink 对象，并返回 Hyperlink 对象。
     *
     * @param Anchor        超链接的锚，Range 或 Shape 对象。
     * @param Address       新超链接的地址。
     * @param SubAddress    新超链接的子地址。
     * @param ScreenTip     屏幕提示文字。
     * @param Target        超链接的目标。
     * @param TextToDisplay 超链接显示的文字。
     */

    public Hyperlink add(Object Anchor, String Address, String SubAddress, String ScreenTip, String Target, String TextToDisplay) {
        
        // These stay -1 unless the anchor is a Range, so the protection check gets -1 to -1 for a
        // Shape anchor.
        long startIndex = -1L;
        long endIndex = -1L;
        // For an anchor that is neither a Range nor a Shape this remains null and is passed to the
        // engine as null.
        Object anchor = null;

        if (Anchor instanceof Range) {
            anchor = ((Range) Anchor).getMRange();
            startIndex = ((TextRange2) anchor).getStart();
            endIndex = ((TextRange2) anchor).getEnd();
        }
        else if (Anchor instanceof Shape) {
            anchor = Anchor;
        }

        // The check runs before anything is added, so a protected span leaves the collection
        // unchanged.
        if(WPUtil.isProtected(WPUtil.getDocument(getParent()), startIndex, endIndex))    {
            throw new MacroRunException("\u8be5\u6587\u6863\u5904\u4e8e\u4fdd\u62a4\u72b6\u6001\uff0c\u8bf7\u5148\u53d6\u6d88\u6587\u6863\u4fdd\u62a4");
        }
        HyperlinkItem hyperlinkitem = this.mHyperlinks.add(anchor, Address, SubAddress, ScreenTip, Target, TextToDisplay);
        // A null item from the engine becomes a null result rather than an empty wrapper.
        if (hyperlinkitem == null) {
            return null;
        }
        Hyperlink hyperlink = new Hyperlink((Application)getApplication(), getParent(), mHyperlinks, hyperlinkitem);
        return hyperlink;
    }

    /**
     * 表示 **Hyperlink** 对象集合的数量。
     */
    public int getCount() {
        int count = 0;
        HyperlinkItem[] hyperlinkitems = mHyperlinks.getHyperlinks();
        // A null array from the engine counts as 0.
        if (hyperlinkitems == null) {
            return count;
        }
        count = hyperlinkitems.length;
        return count;
    }

    /**
     * 返回单个 **Hyperlink** 对象。
     *
     * @param index 超链接在集合中的索引
     */
    public Hyperlink item(int index) {
        HyperlinkItem[] hyperlinkitems = null;
        hyperlinkitems = mHyperlinks.getHyperlinks();
        if (hyperlinkitems == null || hyperlinkitems.length == 0) {
            return null;
        }
        // The index goes straight into the engine array, so it is zero-based here; each call wraps
        // the item in a new Hyperlink.
        return new Hyperlink((Application) getApplication(), getParent(), mHyperlinks, hyperlinkitems[index]);
    }

}
