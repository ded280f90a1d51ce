/*
 * Wraps one core section for the macro API: it reads and writes the section's page border, page
 * setup and form protection, and it builds Range, Borders and HeadersFooters objects from the
 * section's text container. The header and footer collections are created on first request and
 * kept in fields, so repeated calls return the same object. Page setup is read through the Range
 * that spans the whole container, not from the section directly.
 */
package vba.word;

import engine.word.layout.PageSetupInfo;
import engine.word.attribute.PageBorderAttribute;
import core.word.document.TextContainer;
import app.writer.textrange.TextRange2;

import vba.office.OfficeBaseImpl;

/**
 * <b>获取应用于文档某一节的属性</b>
 */
public class Section extends OfficeBaseImpl {
    /**
     * The wrapped core section; every read and write in this class goes through it or through its
     * text container.
     */
    private core.word.document.Section msection;
    private HeadersFooters footers;
    private HeadersFooters headers;
    /**
     * Held separately from the base class so that setProtectedForForms can reach the active
     * document.
     */
    private Application app;

    public Section(Application app, Object parent, core.word.document.Section section) {
        super(app, parent);
        this.msection = section;
        this.app = app;
    }

    protected core.word.document.Section getSection() {
        return msection;
    }

    /**
     * 返回一个代表页面四边边框的 Borders 对象
     */
    public Borders getBorders() {
        // The page border is looked up at the container's first offset.
        long start = msection.getContainer().getStartOffset();
        PageBorderAttribute anchor = msection.getContainer().getPageBorder(start);
        return new Borders((Application)getApplication(), this, anchor);
    }

    /**
     * 返回一个代表节范围中页脚的HeadersFooters集合。
     * footer与header放到了同一个对象上
     */
    public HeadersFooters getFooters() {
        // Created once and cached; the last argument 1 builds the footer collection, while
        // getHeaders passes 0 to the same class.
        if (footers == null) {
            footers = new HeadersFooters((Application) getApplication(), getParent(), this, 1);
        }
        return footers;
    }
    /**
     * 返回一个代表节范围中页眉的HeadersFooters集合。
     * footer与header放到了同一个对象上
     */
    public HeadersFooters getHeaders() {
        if (headers == null) {
            headers = new HeadersFooters((Application) getApplication(), getParent(), this, 0);
        }
        return headers;
    }

    /**
     * 获取指定节在文档中的顺序
     */
    public int getIndex(){
        // The section's index is zero-based and the result is one-based, so the first section
        // (index 0) reports 1.
        return msection.getIndex()+1;
    }

    /**
     * 返回一个代表章节范围中指定部分的页面设置的 PageSetup 对象
     */
    public PageSetup getPageSetup() {
        // Delegates to the Range from getRange, so the result is the page setup for the
        // container's full text.
        return getRange().getPageSetup();
    }

    /**
     * 读Boolean。 如果章节范围已被保护，则为 True; 表格 False, 否则
     */
    public boolean isProtectedForForms() {
        return msection.isProtectedForForms();
    }

    /**
     * 获取指定节的范围
     */
    public Range getRange() {
        TextContainer mcontainer = msection.getContainer();
        // Spans offset 0 to the container length, so the range covers the whole container; an
        // empty container gives an empty range.
        TextRange2 textRange2 = mcontainer.getTextRange(0, mcontainer.getLength());
        return new Range((Application)getApplication(), this, textRange2);
    }

    /**
     * 设置指定页面四边边框的格式
     */
    public void setBorders(Borders borders) {
        // Applies the attribute held by the Borders object to the container as a whole, whereas
        // getBorders reads the border at a single offset.
        PageBorderAttribute pageBorderAttribute = borders.getMPageBorderAttribute();
        msection.getContainer().setPageBorder(pageBorderAttribute);
    }

    /**
     * 设置文档部份的页面设置的 PageSetup 对象
     */
    public void setPageSetup(PageSetup pagesetup) {
        // The section copies the passed PageSetup's settings.
        PageSetupInfo mpagesetup = pagesetup.getMPageSetup();
        msection.setPageSetup(mpagesetup);
    }

    /**
     * 设置当前的状态True防止编辑除窗体域外的任何文本。
     */
    public void setProtectedForForms(boolean value) {
        // Protection is applied to the active document as a whole, not to this section alone, and
        // only a true value leads to a call.
        if (value) {
            app.getActiveDocument().protect(2, true, null, false, true);
        }
    }
}
