package vba.word;

import engine.wp.link.HyperlinkItem;
import engine.wp.text.HyperlinkCollection;
import app.writer.textrange.TextRange2;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;
import vba.office.Utilities;

public class Hyperlink extends OfficeBaseImpl {

    private HyperlinkItem mhyperlink;
    private HyperlinkCollection mhyperlinks;
    private TextRange2 range;

    public Hyperlink(Application app, Object parent, HyperlinkCollection hyperlinks, HyperlinkItem phyperlink) {
        super(app, parent);
        this.mhyperlink = phyperlink;
        mhyperlinks = hyperlinks;
        range = (TextRange2) phyperlink.getRange();
    }

    /**
     * 表示超链接的 URL 地址的 String 值。
     */
    public String getAddress() {
        return mhyperlink.getAddress();
    }

    public void setAddress(String value) {
        mhyperlink.setAddress(value);
    }

    /**
     * 不执行任何操作。
     */
    public void addToFavorites() {
    }

    /**
     * 将超链接指向新文档。
     *
     * @param FileName  新文档的文件名，不能为空。
     * @param EditNow   未使用。
     * @param OverWrite 未使用。
     */
    public void createNewDocument(String FileName, boolean EditNow, boolean OverWrite) {

        // Null or blank names are rejected before the link is changed.
        if ((FileName == null) || (FileName.trim().equals(""))) {
            throw new MacroRunException("\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a: fileName");
        }
        // Type 2 marks the link as pointing to a new document.
        mhyperlink.setType(2);
        mhyperlink.setAddress(FileName);
    }

    /**
     * 从文档中删除指定的 Hyperlink 对象。
     */
    public void delete() {
        long lstart = this.range.getStart();
        long lend = this.range.getEnd();

        this.mhyperlinks.remove(lstart, lend - lstart);
    }

    /**
     * 表示附加到 URL 地址的电子邮件主题行的 String 值。
     */
    public void setEmailSubject(String value) {
        mhyperlink.setEmailSubject(value);
    }

    public String getEmailSubject() {
        String subject = mhyperlink.getEmailSubject();
        // Text after the last "?subject=" up to the next "&" is the subject: "x?subject=Hi&cc=y"
        // has "?" at 1, so the substring starts at 10 and gives "Hi".
        int n = subject == null ? -1 : subject.lastIndexOf("?subject=");
        // With no subject or no "?subject=" the stored text is returned unchanged.
        if (n < 0) {
            return subject;
        }
        return subject.substring(n + "?subject=".length()).split("&", 2)[0];
    }

    public void setExtraInfoRequired(boolean value) {
    }

    /**
     * 始终返回 **True**。
     */
    public boolean isExtraInfoRequired() {
        return true;
    }

    /**
     * 下载超链接地址指向的文件并将其作为文档打开。参数均未使用。
     */
    public void follow(Object NewWindow, Object AddHistory, Object ExtraInfo, Object Method, Object HeaderInfo) {
        // The address is downloaded first and the local result is opened as a document.
        String Address = Utilities.download(this.getAddress());
        Application app = (Application) getApplication();
        app.getDocuments().open(Address);
    }

    /**
     * 表示 **Hyperlink** 对象的名称的 **String** 值。
     */
    public String getName() {
        return mhyperlink.getTextToDisplay();
    }

    public Range getRange() {
        return new Range(this.getApplication(), getParent(), (TextRange2) mhyperlink.getRange());
    }

    public void setScreenTip(String value) {
        mhyperlink.setScreenTip(value);
    }

    public String getScreenTip() {
        return mhyperlink.getScreenTip();
    }

    /**
     * 返回超链接范围中的第一个形状。
     */
    public Shape getShape() {
        Shape shape = new Shape((Application) getApplication(), getParent(), range.getShapeModel().getShapes()[0]);
        return shape;
    }

    public void setSubAddress(String value) {
        mhyperlink.setSubAddress(value);
    }

    public String getSubAddress() {
        return mhyperlink.getSubAddress();
    }

    public void setTarget(String value) {
        //暂时不实现
    }

    public String getTarget() {
        return "";
        //暂时不实现
    }

    /**
     * 包含 Hyperlink 对象显示的文字的 String 值。
     */
    public void setTextToDisplay(String value) {
        mhyperlink.setTextToDisplay(value);
    }

    public String getTextToDisplay() {
        return mhyperlink.getTextToDisplay();
    }

    /**
     * （只读返回值）**Hyperlink** 对象的基本类型的 **MsoHyperlinkType** 常量表达式。
     */
    public int getType() {
        return mhyperlink.getType();
    }

}
