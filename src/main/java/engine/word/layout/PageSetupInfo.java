/*
 * Holds one section's page setup as plain fields whose initial values are the defaults. The view
 * constructor finds the section that holds the caret and copies that section's stored setup. If
 * the stored value is missing or is not of this type, the defaults stay. Orientation and the page
 * size are tied together: changing the orientation swaps width and height. copyFrom copies every
 * field, so both the constructor and callers that copy setups depend on it.
 */
package engine.word.layout;

import app.document.model.DocumentModel;
import app.document.view.DocumentView;

/**
 * The page settings of a section: paper, orientation, margins (in points), header and footer
 * distances, grid, line numbering and how the section starts.
 */
public class PageSetupInfo {
    /** The attribute id a section keeps its page setup under. */
    public static final int ATTRIBUTE = 20001;

    /**
     * A new setup, or one whose section stored none, keeps these values: a page named "A4" of
     * 595.3 by 841.9 points, 72-point top and bottom margins and 90-point left and right margins.
     */
    private String paperName = "A4";
    private float pageWidth = 595.3f;
    private float pageHeight = 841.9f;
    /**
     * Orientation 0 matches the default page, whose width is smaller than its height.
     * setOrientation swaps the size only when the value changes, so this field must stay in step
     * with pageWidth and pageHeight.
     */
    private int orientation;
    private float topMargin = 72f;
    private float bottomMargin = 72f;
    private float leftMargin = 90f;
    private float rightMargin = 90f;
    private float gutter;
    private int gutterPosition;
    private float headerDistance = 42.55f;
    private float footerDistance = 49.6f;
    private int charsPerLine;
    private int linesPerPage;
    private int multiplePages;
    private boolean oddEvenHeaderFooter;
    private int sectionDirection;
    private int sectionStart = 2;
    private int verticalAlignment;
    private boolean lineNumbering;
    /**
     * Line numbering starts switched off, but its start and count-by values are 1, so turning it
     * on with those values counts every line from 1.
     */
    private int lineNumberStart = 1;
    private float lineNumberDistance;
    private int lineNumberCountBy = 1;
    private int lineNumberRestartMode;
    private boolean differentFirstPage;

    public PageSetupInfo() {
    }

    /** The page setup of the section the caret of a view is in. */
    public PageSetupInfo(DocumentView view) {
        DocumentModel doc = view.getModel();
        // The caret position picks the section index. A null or foreign value fails the instanceof
        // test below and leaves the defaults in place.
        Object p = doc.getSectionAttributes(doc.getSectionIndex(view.getCaretPosition())).get(ATTRIBUTE);
        if (p instanceof PageSetupInfo) {
            // The values are copied, and the only reference value is an immutable String. Changing
            // this object therefore leaves the section's stored setup unchanged.
            copyFrom((PageSetupInfo) p);
        }
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public float getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(float pageWidth) {
        this.pageWidth = pageWidth;
    }

    public float getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(float pageHeight) {
        this.pageHeight = pageHeight;
    }

    /**
     * 0 portrait, 1 landscape.
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * Turning the page swaps its width and height.
     */
    public void setOrientation(int orientation) {
        // The swap happens only when the value differs from the current one. For example, a
        // portrait page of 595.3 by 841.9 becomes 841.9 by 595.3 after setOrientation(1). A second
        // setOrientation(1) does nothing, and setOrientation(0) swaps it back. Any other differing
        // value, such as going from 1 to 2, also swaps.
        if (orientation != this.orientation) {
            float w = pageWidth;
            pageWidth = pageHeight;
            pageHeight = w;
            this.orientation = orientation;
        }
    }

    public float getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(float topMargin) {
        this.topMargin = topMargin;
    }

    public float getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(float bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public float getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
    }

    public float getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(float rightMargin) {
        this.rightMargin = rightMargin;
    }

    public float getGutter() {
        return gutter;
    }

    /**
     * This overload keeps the current gutter position; the two-argument overload below sets both
     * together.
     */
    public void setGutter(float gutter) {
        this.gutter = gutter;
    }

    /** Sets the gutter's width and its position (0 left, 1 top) together. */
    public void setGutter(float gutter, int position) {
        this.gutter = gutter;
        this.gutterPosition = position;
    }

    public int getGutterPosition() {
        return gutterPosition;
    }

    public void setGutterPosition(int gutterPosition) {
        this.gutterPosition = gutterPosition;
    }

    public float getHeaderDistance() {
        return headerDistance;
    }

    public void setHeaderDistance(float headerDistance) {
        this.headerDistance = headerDistance;
    }

    public float getFooterDistance() {
        return footerDistance;
    }

    public void setFooterDistance(float footerDistance) {
        this.footerDistance = footerDistance;
    }

    public int getCharsPerLine() {
        return charsPerLine;
    }

    public void setCharsPerLine(int charsPerLine) {
        this.charsPerLine = charsPerLine;
    }

    public int getLinesPerPage() {
        return linesPerPage;
    }

    public void setLinesPerPage(int linesPerPage) {
        this.linesPerPage = linesPerPage;
    }

    /**
     * 0 normal, 1 mirror margins, 2 two pages on one.
     */
    public int getMultiplePages() {
        return multiplePages;
    }

    public void setMultiplePages(int multiplePages) {
        this.multiplePages = multiplePages;
    }

    public boolean isOddEvenHeaderFooter() {
        return oddEvenHeaderFooter;
    }

    public void setOddEvenHeaderFooter(boolean oddEvenHeaderFooter) {
        this.oddEvenHeaderFooter = oddEvenHeaderFooter;
    }

    public int getSectionDirection() {
        return sectionDirection;
    }

    public void setSectionDirection(int sectionDirection) {
        this.sectionDirection = sectionDirection;
    }

    public int getSectionStart() {
        return sectionStart;
    }

    public void setSectionStart(int sectionStart) {
        this.sectionStart = sectionStart;
    }

    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public boolean isLineNumbering() {
        return lineNumbering;
    }

    public int getLineNumberStart() {
        return lineNumberStart;
    }

    public float getLineNumberDistance() {
        return lineNumberDistance;
    }

    public int getLineNumberCountBy() {
        return lineNumberCountBy;
    }

    public int getLineNumberRestartMode() {
        return lineNumberRestartMode;
    }

    /**
     * There is no setter for a single line numbering value. To change one of them, pass the
     * current values of the others from the getters above.
     */
    public void setLineNumbering(boolean on, int start, float distance, int countBy, int restartMode) {
        this.lineNumbering = on;
        this.lineNumberStart = start;
        this.lineNumberDistance = distance;
        this.lineNumberCountBy = countBy;
        this.lineNumberRestartMode = restartMode;
    }

    /** Whether the first page of the section has its own header and footer. */
    public boolean isDifferentFirstPage() {
        return differentFirstPage;
    }

    public void setDifferentFirstPage(boolean differentFirstPage) {
        this.differentFirstPage = differentFirstPage;
    }

    /**
     * This reads the same flag as isOddEvenHeaderFooter, so the two getters always agree, and
     * setOddEvenHeaderFooter changes both.
     */
    public boolean isDifferentOddEven() {
        return oddEvenHeaderFooter;
    }

    /** Takes every setting of another page setup. */
    public void copyFrom(PageSetupInfo other) {
        // The fields are assigned directly, so a field added to this class must also be added
        // here, or the view constructor will drop it.
        paperName = other.paperName;
        pageWidth = other.pageWidth;
        pageHeight = other.pageHeight;
        // Orientation is assigned without going through setOrientation, so no swap happens. The
        // width and height copied just above already match the other setup's orientation, which
        // keeps the pair consistent.
        orientation = other.orientation;
        topMargin = other.topMargin;
        bottomMargin = other.bottomMargin;
        leftMargin = other.leftMargin;
        rightMargin = other.rightMargin;
        gutter = other.gutter;
        gutterPosition = other.gutterPosition;
        headerDistance = other.headerDistance;
        footerDistance = other.footerDistance;
        charsPerLine = other.charsPerLine;
        linesPerPage = other.linesPerPage;
        multiplePages = other.multiplePages;
        oddEvenHeaderFooter = other.oddEvenHeaderFooter;
        sectionDirection = other.sectionDirection;
        sectionStart = other.sectionStart;
        verticalAlignment = other.verticalAlignment;
        lineNumbering = other.lineNumbering;
        lineNumberStart = other.lineNumberStart;
        lineNumberDistance = other.lineNumberDistance;
        lineNumberCountBy = other.lineNumberCountBy;
        lineNumberRestartMode = other.lineNumberRestartMode;
        differentFirstPage = other.differentFirstPage;
    }
}
