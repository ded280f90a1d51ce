/*
 * Exposes a section's page layout as Word-style properties backed by an engine PageSetupInfo.
 * Getters read that object and translate engine codes into property codes: paper names become
 * numbers, some 0/1 or 2/3 pairs are swapped, and flags become -1/0. Setters translate back, write
 * the object, then call apply(), which sends the whole PageSetupInfo to the parent Document's
 * editor or to the parent Range. The book-fold, tray and a few other values live only in fields of
 * this wrapper and never reach the engine. Mirror margins and two-pages-on-one share the engine's
 * multiple-pages value, so setting one overrides the other.
 */
package vba.word;

import engine.word.layout.PageSetupInfo;

import vba.office.OfficeBaseImpl;

public class PageSetup extends OfficeBaseImpl {

    /**
     * Engine page setup behind every synced property; each setter that calls apply() first mutates
     * this same instance in place.
     */
    private PageSetupInfo mPageSetup;

    /**
     * The values from here through textColumns are held only by this wrapper: their setters
     * neither touch mPageSetup nor call apply(), and a newly built PageSetup starts them at Java
     * defaults.
     */
    private boolean bookFoldPrinting;
    private int bookFoldPrintingSheets;
    private boolean bookFoldRevPrinting;
    private int differentFirstPageHeaderFooter;
    private int firstPageTray;
    private int gutterStyle;
    private int layoutMode;
    private int otherPagesTray;
    private int suppressEndnotes;
    private TextColumns textColumns;

    public PageSetup(Application app, Object parent, PageSetupInfo page) {
        super(app, parent);
        // The PageSetupInfo is kept by reference, so setters edit it directly, and the parent
        // passed here decides where apply() sends it.
        this.mPageSetup = page;
    }

    protected PageSetupInfo getMPageSetup() {
        return mPageSetup;
    }

    public boolean isBookFoldPrinting() {
        return bookFoldPrinting;
    }

    public void setBookFoldPrinting(boolean bookFoldPrinting) {
        this.bookFoldPrinting = bookFoldPrinting;
    }

    public int getBookFoldPrintingSheets() {
        return bookFoldPrintingSheets;
    }

    public void setBookFoldPrintingSheets(int bookFoldPrintingSheets) {
        this.bookFoldPrintingSheets = bookFoldPrintingSheets;
    }

    public boolean isBookFoldRevPrinting() {
        return bookFoldRevPrinting;
    }

    public void setBookFoldRevPrinting(boolean bookFoldRevPrinting) {
        this.bookFoldRevPrinting = bookFoldRevPrinting;
    }

    public float getBottomMargin() {
        // Margins pass through WPUtil.round with 1 as the second argument before narrowing to
        // float, while the gutter, the header and footer distances and the page size are returned
        // without that step.
        return (float) WPUtil.round(mPageSetup.getBottomMargin(), 1);
    }

    public void setBottomMargin(float bottomMargin) {
        mPageSetup.setBottomMargin(bottomMargin);
        // apply() must follow the write because it sends the current state of mPageSetup; calling
        // it first would push the old margin.
        apply();
    }

    public int getCharsLine() {
        return mPageSetup.getCharsPerLine();
    }

    public void setCharsLine(float charsLine) {
        // The float is cast to int, which truncates toward zero: 40.9 becomes 40 and -0.5 becomes
        // 0.
        mPageSetup.setCharsPerLine((int) charsLine);
        apply();
    }

    public int getDifferentFirstPageHeaderFooter() {
        return differentFirstPageHeaderFooter;
    }

    public void setDifferentFirstPageHeaderFooter(int differentFirstPageHeaderFooter) {
        this.differentFirstPageHeaderFooter = differentFirstPageHeaderFooter;
    }

    public int getFirstPageTray() {
        return firstPageTray;
    }

    public void setFirstPageTray(int firstPageTray) {
        this.firstPageTray = firstPageTray;
    }

    public float getFooterDistance() {
        return mPageSetup.getFooterDistance();
    }

    public void setFooterDistance(float footerDistance) {
        mPageSetup.setFooterDistance(footerDistance);
        apply();
    }

    public float getGutter() {
        return mPageSetup.getGutter();
    }

    public void setGutter(float gutter) {
        // The current gutter position is passed back in, so only the width changes.
        mPageSetup.setGutter(gutter, mPageSetup.getGutterPosition());
        apply();
    }

    public int getGutterPos() {
        return mPageSetup.getGutterPosition();
    }

    public void setGutterPos(int gutterPos) {
        // position 2 is not supported, fall back to 0
        if (gutterPos == 2) {
            gutterPos = 0;
        }
        // The current gutter width is reused, so only the position changes; e.g. setGutterPos(2)
        // keeps the existing width and stores position 0.
        mPageSetup.setGutter(mPageSetup.getGutter(), gutterPos);
        apply();
    }

    public int getGutterStyle() {
        return gutterStyle;
    }

    public void setGutterStyle(int gutterStyle) {
        this.gutterStyle = gutterStyle;
    }

    public float getHeaderDistance() {
        return mPageSetup.getHeaderDistance();
    }

    public void setHeaderDistance(float headerDistance) {
        mPageSetup.setHeaderDistance(headerDistance);
        apply();
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public float getLeftMargin() {
        return (float) WPUtil.round(mPageSetup.getLeftMargin(), 1);
    }

    public void setLeftMargin(float leftMargin) {
        mPageSetup.setLeftMargin(leftMargin);
        apply();
    }

    public LineNumbering getLineNumbering() {
        // Builds a new LineNumbering from the engine values on each call, with -1 when line
        // numbering is on and 0 when it is off; it gets this object's parent, not this PageSetup,
        // as its parent.
        return new LineNumbering((Application) getApplication(), getParent(),
                mPageSetup.isLineNumbering() ? -1 : 0, mPageSetup.getLineNumberStart(),
                mPageSetup.getLineNumberDistance(), mPageSetup.getLineNumberCountBy(),
                mPageSetup.getLineNumberRestartMode());
    }

    public void setLineNumbering(LineNumbering lineNumbering) {
        // Only an Active value of exactly -1 turns numbering on, and 0, 1 or any other value turns
        // it off; a null argument throws NullPointerException before anything is written.
        mPageSetup.setLineNumbering(lineNumbering.getActive() == -1 ? true : false,
                lineNumbering.getStartingNumber(),
                lineNumbering.getDistanceFromText(),
                lineNumbering.getCountBy(),
                lineNumbering.getRestartMode());
        apply();
    }

    public int getLinesPage() {
        return mPageSetup.getLinesPerPage();
    }

    public void setLinesPage(float linesPage) {
        // Truncated like setCharsLine, so 30.7 lines per page is stored as 30.
        mPageSetup.setLinesPerPage((int) linesPage);
        apply();
    }

    public int getMirrorMargins() {
        // Reads -1 only when the multiple-pages value is 1; a value of 2, which is the
        // two-pages-on-one setting, or 0 reads as 0.
        if (mPageSetup.getMultiplePages() == 1) {
            return -1;
        } else {
            return 0;
        }
    }

    public void setMirrorMargins(int mirrorMargins) {
        // Any value other than -1 writes 0, which also clears two-pages-on-one: after
        // setTwoPagesOnOne(true), setMirrorMargins(0) makes isTwoPagesOnOne() false.
        mPageSetup.setMultiplePages(mirrorMargins == -1 ? 1 : 0);
        apply();
    }

    public int getOddAndEvenPagesHeaderFooter() {
        return mPageSetup.isOddEvenHeaderFooter() ? -1 : 0;
    }

    public void setOddAndEvenPagesHeaderFooter(int oddAndEvenPagesHeaderFooter) {
        // Only -1 counts as true, so passing 1 stores false.
        mPageSetup.setOddEvenHeaderFooter(oddAndEvenPagesHeaderFooter == -1 ? true : false);
        apply();
    }

    public int getOrientation() {
        return mPageSetup.getOrientation();
    }

    public void setOrientation(int orientation) {
        // Only 0 and 1 reach the engine; any other value leaves the orientation as it was, but
        // apply() still runs and sends the unchanged setup again.
        switch (orientation) {
            case 0:
                mPageSetup.setOrientation(0);
                break;
            case 1:
                mPageSetup.setOrientation(1);
                break;
        }
        apply();
    }

    public int getOtherPagesTray() {
        return otherPagesTray;
    }

    public void setOtherPagesTray(int otherPagesTray) {
        this.otherPagesTray = otherPagesTray;
    }

    public float getPageHeight() {
        return mPageSetup.getPageHeight();
    }

    public void setPageHeight(float pageHeight) {
        mPageSetup.setPageHeight(pageHeight);
        apply();
    }

    public float getPageWidth() {
        return mPageSetup.getPageWidth();
    }

    public void setPageWidth(float pageWidth) {
        mPageSetup.setPageWidth(pageWidth);
        apply();
    }

    public int getPaperSize() {
        // Maps the engine's paper name to a size code by comparing it, ignoring case, against each
        // listed name in turn. A zero-length name, or any name not in the list, yields 7, the same
        // code the A4 branch returns.
        String paper = mPageSetup.getPaperName();
        if (paper.length() == 0)
            return 7;
        if (paper.equalsIgnoreCase("10x14"))
            return 0;
        if (paper.equalsIgnoreCase("11x17"))
            return 1;
        if (paper.equalsIgnoreCase("A3"))
            return 6;
        if (paper.equalsIgnoreCase("A4"))
            return 7;
        if (paper.equalsIgnoreCase("A4 小号"))
            return 8;
        if (paper.equalsIgnoreCase("A5"))
            return 9;
        if (paper.equalsIgnoreCase("B4 (JIS)"))
            return 10;
        if (paper.equalsIgnoreCase("B5 (JIS)"))
            return 11;
        if (paper.equalsIgnoreCase("C size sheet"))
            return 12;
        if (paper.equalsIgnoreCase("自定义尺寸"))
            return 41;
        if (paper.equalsIgnoreCase("D size sheet"))
            return 13;
        if (paper.equalsIgnoreCase("信封 #10"))
            return 25;
        if (paper.equalsIgnoreCase("信封 #11"))
            return 26;
        if (paper.equalsIgnoreCase("信封 #12"))
            return 27;
        if (paper.equalsIgnoreCase("信封 #14"))
            return 28;
        if (paper.equalsIgnoreCase("信封 #9"))
            return 24;
        if (paper.equalsIgnoreCase("信封 B4"))
            return 29;
        if (paper.equalsIgnoreCase("信封 B5"))
            return 30;
        if (paper.equalsIgnoreCase("信封 B6"))
            return 31;
        if (paper.equalsIgnoreCase("信封 C3"))
            return 32;
        if (paper.equalsIgnoreCase("信封 C4"))
            return 33;
        if (paper.equalsIgnoreCase("信封 C5"))
            return 34;
        if (paper.equalsIgnoreCase("信封 C6"))
            return 35;
        if (paper.equalsIgnoreCase("信封 C65"))
            return 36;
        if (paper.equalsIgnoreCase("DL 信封"))
            return 37;
        if (paper.equalsIgnoreCase("信封 Monarch"))
            return 39;
        if (paper.equalsIgnoreCase("E size sheet"))
            return 14;
        if (paper.equalsIgnoreCase("Executive"))
            return 5;
        if (paper.equalsIgnoreCase("德国法律专用纸 Fanfold"))
            return 15;
        if (paper.equalsIgnoreCase("德国标准 Fanfold"))
            return 16;
        if (paper.equalsIgnoreCase("美国标准 Fanfold"))
            return 17;
        if (paper.equalsIgnoreCase("Folio"))
            return 18;
        if (paper.equalsIgnoreCase("Ledger"))
            return 19;
        if (paper.equalsIgnoreCase("法律专用纸"))
            return 4;
        if (paper.equalsIgnoreCase("信纸"))
            return 2;
        if (paper.equalsIgnoreCase("小号信纸"))
            return 3;
        if (paper.equalsIgnoreCase("便笺"))
            return 20;
        if (paper.equalsIgnoreCase("Quarto"))
            return 21;
        if (paper.equalsIgnoreCase("Statement"))
            return 22;
        if (paper.equalsIgnoreCase("Tabloid"))
            return 23;
        return 7;
    }

    public void setPaperSize(int paperSize) {
        String paper;
        // Translates a size code back to the engine's paper name. A code with no case, such as 40
        // or -1, falls to the default and stores A4, so setPaperSize(40) followed by
        // getPaperSize() returns 7.
        switch (paperSize) {
            case 0:
                paper = "10x14";
                break;
            case 1:
                paper = "11x17";
                break;
            case 6:
                paper = "A3";
                break;
            case 7:
                paper = "A4";
                break;
            case 8:
                paper = "A4 小号";
                break;
            case 9:
                paper = "A5";
                break;
            case 10:
                paper = "B4 (JIS)";
                break;
            case 11:
                paper = "B5 (JIS)";
                break;
            case 12:
                paper = "C size sheet";
                break;
            case 41:
                paper = "自定义尺寸";
                break;
            case 13:
                paper = "D size sheet";
                break;
            case 25:
                paper = "信封 #10";
                break;
            case 26:
                paper = "信封 #11";
                break;
            case 27:
                paper = "信封 #12";
                break;
            case 28:
                paper = "信封 #14";
                break;
            case 24:
                paper = "信封 #9";
                break;
            case 29:
                paper = "信封 B4";
                break;
            case 30:
                paper = "信封 B5";
                break;
            case 31:
                paper = "信封 B6";
                break;
            case 32:
                paper = "信封 C3";
                break;
            case 33:
                paper = "信封 C4";
                break;
            case 34:
                paper = "信封 C5";
                break;
            case 35:
                paper = "信封 C6";
                break;
            case 36:
                paper = "信封 C65";
                break;
            case 37:
                paper = "DL 信封";
                break;
            case 38:
                paper = "Italy";
                break;
            case 39:
                paper = "信封 Monarch";
                break;
            case 14:
                paper = "E size sheet";
                break;
            case 5:
                paper = "Executive";
                break;
            case 15:
                paper = "德国法律专用纸 Fanfold";
                break;
            case 16:
                paper = "德国标准 Fanfold";
                break;
            case 17:
                paper = "美国标准 Fanfold";
                break;
            case 18:
                paper = "Folio";
                break;
            case 19:
                paper = "Ledger";
                break;
            case 4:
                paper = "法律专用纸";
                break;
            case 2:
                paper = "信纸";
                break;
            case 3:
                paper = "小号信纸";
                break;
            case 20:
                paper = "便笺";
                break;
            case 21:
                paper = "Quarto";
                break;
            case 22:
                paper = "Statement";
                break;
            case 23:
                paper = "Tabloid";
                break;
            default:
                paper = "A4";
        }

        // The paper is stored by name only; the page width and height fields are not written here.
        mPageSetup.setPaperName(paper);
        apply();
    }

    public float getRightMargin() {
        return (float) WPUtil.round(mPageSetup.getRightMargin(), 1);
    }

    public void setRightMargin(float rightMargin) {
        mPageSetup.setRightMargin(rightMargin);
        apply();
    }

    public int getSectionDirection() {
        // The engine and property directions are swapped: engine 0 reads as 1 and engine 1 reads
        // as 0, and any other engine value also reads as 1.
        int direction = mPageSetup.getSectionDirection();
        switch (direction) {
            case 0:
                return 1;
            case 1:
                return 0;
            default:
                return 1;
        }
    }

    public void setSectionDirection(int sectionDirection) {
        // Starts at 0, so any input other than 0 or 1 stores engine direction 0, which
        // getSectionDirection reports as 1; e.g. setSectionDirection(7) reads back as 1.
        int direction = 0;
        switch (sectionDirection) {
            case 0:
                direction = 1;
                break;
            case 1:
                direction = 0;
                break;
        }

        mPageSetup.setSectionDirection(direction);
        apply();
    }

    public int getSectionStart() {
        // Engine section-start codes 0 through 4 pass through unchanged, and anything else reads
        // as 2.
        int type = mPageSetup.getSectionStart();
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 2;
        }
    }

    public void setSectionStart(int sectionStart) {
        // Defaults to 2, so an out-of-range input such as 9 or -1 stores 2 and reads back as 2.
        int type = 2;
        switch (sectionStart) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            case 4:
                type = 4;
                break;
        }

        mPageSetup.setSectionStart(type);
        apply();
    }

    public boolean isShowGrid() {
        return false;
    }

    public void setShowGrid(boolean showGrid) {
    }

    public int getSuppressEndnotes() {
        return suppressEndnotes;
    }

    public void setSuppressEndnotes(int suppressEndnotes) {
        this.suppressEndnotes = suppressEndnotes;
    }

    public TextColumns getTextColumns() {
        return textColumns;
    }

    public void setTextColumns(TextColumns textColumns) {
        this.textColumns = textColumns;
    }

    public float getTopMargin() {
        return (float) WPUtil.round(mPageSetup.getTopMargin(), 1);
    }

    public void setTopMargin(float topMargin) {
        mPageSetup.setTopMargin(topMargin);
        apply();
    }

    public boolean isTwoPagesOnOne() {
        // True only for multiple-pages value 2; the value 1 used by mirror margins reads false.
        if (mPageSetup.getMultiplePages() == 2)
            return true;

        return false;
    }

    public void setTwoPagesOnOne(boolean TwoPagesOnOne) {
        // Passing false writes 0, which also clears mirror margins; passing true replaces a
        // mirror-margins value of 1 with 2, after which getMirrorMargins() returns 0.
        mPageSetup.setMultiplePages(TwoPagesOnOne ? 2 : 0);
        apply();
    }

    public int getVerticalAlignment() {
        // Engine codes 2 and 3 are swapped relative to the property codes, 0 and 1 pass through,
        // and unknown engine codes read as 0.
        int type = mPageSetup.getVerticalAlignment();
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    public void setVerticalAlignment(int verticalAlignment) {
        // Defaults to 0, so inputs outside 0 to 3 store engine code 0; e.g.
        // setVerticalAlignment(2) stores 3, which getVerticalAlignment() maps back to 2.
        int type = 0;
        switch (verticalAlignment) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 3;
                break;
            case 3:
                type = 2;
                break;
        }

        mPageSetup.setVerticalAlignment(type);
        apply();
    }

    public void setAsTemplateDefault() {

    }

    // 切换纵向/横向
    public void togglePortrait() {
        // A stored orientation of 1 switches to 0, and 0 or any other stored value switches to 1;
        // setOrientation then calls apply().
        setOrientation(getOrientation() == 1 ? 0 : 1);
    }

    // 应用页面设置
    private void apply() {
        // The parent picks the target: a Document sends the setup to its editor and a Range
        // applies it to its engine range. With any other parent nothing is sent, so setters then
        // change only the in-memory PageSetupInfo.
        Object parent = getParent();
        if (parent instanceof Document) {
            ((Document) parent).getMDocument()
                    .getEditor().applyPageSetup(mPageSetup);
        } else if (parent instanceof Range) {
            ((Range) parent).getMRange().applyPageSetup(mPageSetup);
        }
    }
}
