/*
 * Wraps one laid-out page for macros. Position and size come from the layout page's bounds,
 * converted by Utilities.changeUnit(6, 3, ...), rounded to zero decimals by WPUtil.round and then
 * cast to int. The Breaks collection is created on first request and reused afterwards.
 */
package vba.word;

import engine.word.layout.LayoutPage;

import vba.office.OfficeBaseImpl;
import vba.office.Utilities;

public class Page extends OfficeBaseImpl {
    private LayoutPage mPage;
    private Breaks breaks;
    private int left, height, top, width;
    private Rectangles rectangles;

    public Page(Application application, Object parent, LayoutPage page) {
        super(application, parent);
        this.mPage = page;
    }

    public LayoutPage getPage() {
        return mPage;
    }

    /**
     * 集合。返回Breaks 集合，该集合中的每个Break 对象代表Page 对象中的一个手动换页标记
     */
    public Breaks getBreaks() {
        // Built on first use and cached, with the page's parent, not this page, as its parent.
        if (breaks == null)
            breaks = new Breaks((Application) getApplication(), getParent(), mPage);
        return breaks;
    }

    /**
     * 集合。返回Rectangles 集合，该集合中的每个Rectangle 对象代表Page 对象中包含的文本
     */
    public Rectangles getRectangles() {
        return rectangles;
    }

    /**
     * 获取页面矩形的左边界。只读 Long。
     */
    public int getLeft() {
        // The four geometry getters share this conversion; they differ only in which bound field
        // they read.
        double mmValue = WPUtil.round(Utilities.changeUnit(6, 3, mPage.getBounds().left), 0);
        return (int) mmValue;
    }

    /**
     * 获取页面的高度。只读 Long。
     */
    public int getHeight() {
        double mmValue = WPUtil.round(Utilities.changeUnit(6, 3, mPage.getBounds().height), 0);
        return (int) mmValue;
    }

    /**
     * 获取页面矩形的顶部边界。只读 Long。
     */
    public int getTop() {
        double mmValue = WPUtil.round(Utilities.changeUnit(6, 3, mPage.getBounds().top), 0);
        return (int) mmValue;
    }

    /**
     * 获取页面的宽度。只读 Long。
     */
    public int getWidth() {
        double mmValue = WPUtil.round(Utilities.changeUnit(6, 3, mPage.getBounds().width), 0);
        return (int) mmValue;
    }


}
