/*
 * Exposes a document window's view options to macros through three backends. The ViewSettings
 * object takes reading mode, comments, revisions view, seek view and view type. The main window's
 * door handler takes field shading, formatting marks and hidden text. The DocumentView is
 * refreshed after some mark changes and kept in step with the view type. Options with no backend
 * here live only in this object's fields, so they read back what was last set but change nothing
 * on screen, and they start at false or zero for each new View.
 */
package vba.word;

import core.word.view.ViewSettings;

import app.document.view.DocumentView;

import emo.system.AppWindow;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;


public class View extends OfficeBaseImpl
{

    /**
     * Backend for reading mode, comments, revisions view, seek view, reviewers and view type,
     * which are all read back from here rather than from fields.
     */
    private ViewSettings mView;
    /**
     * Document view that setShowAll and setShowBookmarks refresh, setType switches, isShowAll
     * takes the model from, and getMDoc hands out.
     */
    private DocumentView viewDoc;

  /**
   * Its door handler holds field shading, hidden text and the paragraph, space and tab marks, and
   * the window itself switches full screen.
   */
  private AppWindow mainControl;

    /**
     * This and the other fields below that have plain setters and getters are the only store for
     * those options; nothing passes them on to the document or window.
     */
    private boolean isDisplayBackgrounds;

    private boolean isDisplayPageBoundaries;

    private boolean isDisplaySmartTags;

    private boolean isDraft;

    private int fieldShading;

    private boolean isFullScreen;

    private boolean isMagnifier;

    private boolean isMailMergeDataView;

    private boolean isReadingLayout;

    private boolean isReadingLayoutActualView;

    private boolean isReadingLayoutAllowMultiplePages;

    private boolean isRevisionsBalloonShowConnectingLines;

    /**
     * Stored as given with no range check, unlike setFieldShading.
     */
    private int revisionsBalloonSide;

    private float revisionsBalloonWidth;

    private int revisionsBalloonWidthType;

    private int revisionsMode;

    private int seekView;

    private int shadeEditableRanges;

    private boolean isShowAll;

    private boolean isShowAnimation;

    private boolean isShowBookmarks;

    private boolean isShowDrawings;

    private boolean isShowFieldCodes;

    private boolean isShowFirstLineOnly;

    private boolean isShowFormat;

    private boolean isShowFormatChanges;

    private boolean isShowHiddenText;

    private boolean isShowHighlight;

    private boolean isShowHyphens;

    private boolean isShowInkAnnotations;

    private boolean isShowInsertionsAndDeletions;

    private boolean isShowMainTextLayer;

    private boolean isShowObjectAnchors;

    private boolean isShowOptionalBreaks;

    private boolean isShowParagraphs;

    private boolean isShowPicturePlaceHolders;


    private boolean isShowSpaces;

    private boolean isShowTabs;

    private boolean isShowTextBoundaries;

    private boolean isShowXMLMarkup;

    private int splitSpecial;

    private boolean isTableGridlines;

    private int type;

    private boolean isWrapToWindow;

    /**
     * app must be the Application, because the constructor casts it to reach the main window;
     * anything else throws ClassCastException here.
     */
    public View(Object app, Object parent, ViewSettings view, DocumentView doc) {

        super(app, parent);
        mView = view;
        viewDoc = doc;

   // Read once here, whereas setShowAll, isShowAll, setShowBookmarks and isShowBookmarks fetch the
   // main window from the application again on each call.
   mainControl = ((Application)app).getMainControl();

    }


    public void setDisplayBackgrounds(boolean displayBackgrounds) {
        this.isDisplayBackgrounds = displayBackgrounds;
    }

    public boolean isDisplayBackgrounds() {
        return isDisplayBackgrounds;
    }

    public void setDisplayPageBoundaries(boolean displayPageBoundaries) {
        this.isDisplayPageBoundaries = displayPageBoundaries;
    }

    public boolean isDisplayPageBoundaries() {
        return isDisplayPageBoundaries;
    }

    public void setDisplaySmartTags(boolean displaySmartTags) {
        this.isDisplaySmartTags = displaySmartTags;
    }

    public boolean isDisplaySmartTags() {
        return isDisplaySmartTags;
    }

    public void setDraft(boolean draft) {
        this.isDraft = draft;
    }

    public boolean isDraft() {
        return isDraft;
    }

    /**
     * Only 0, 1 and 2 pass; the accepted value goes straight to the door handler.
     */
    public void setFieldShading( int fieldShading) {
        if ( fieldShading <0 ||  fieldShading > 2){
            throw new MacroRunException("参数越界: ");
        }

        this.mainControl.getDoorHandler().setFieldShadingMode( fieldShading);
    }

    /**
     * Read back from the door handler, so it reflects changes made elsewhere through the same
     * handler.
     */
    public int getFieldShading() {
        return this.mainControl.getDoorHandler().getFieldShadingMode();
    }

    /**
     * The window takes 1 to enter full screen and 0 to leave, and isFullScreen asks the window
     * rather than a field.
     */
    public void setFullScreen(boolean fullScreen) {
        if ( fullScreen) {
            this.mainControl.toggleFullScreen(1);
        } else {
            this.mainControl.toggleFullScreen(0);
        }
    }

    public boolean isFullScreen() {
        return this.mainControl.getFullScreen();
    }

    public void setMagnifier(boolean magnifier) {
        this.isMagnifier = magnifier;
    }

    public boolean isMagnifier() {
        return isMagnifier;
    }

    public void setMailMergeDataView(boolean mailMergeDataView) {
        this.isMailMergeDataView = mailMergeDataView;
    }

    public boolean isMailMergeDataView() {
        return isMailMergeDataView;
    }

    /**
     * Reading mode is kept in the settings object, so any other View built over the same settings
     * sees the change.
     */
    public void setReadingLayout(boolean readingLayout) {
        this.mView.setReadingMode( readingLayout);
    }

    public boolean isReadingLayout() {
        return this.mView.isReadingMode();
    }

    public void setReadingLayoutActualView(boolean readingLayoutActualView) {
        this.isReadingLayoutActualView = readingLayoutActualView;
    }

    public boolean isReadingLayoutActualView() {
        return isReadingLayoutActualView;
    }

    public void setReadingLayoutAllowMultiplePages(boolean readingLayoutAllowMultiplePages) {
        this.isReadingLayoutAllowMultiplePages = readingLayoutAllowMultiplePages;
    }

    public boolean isReadingLayoutAllowMultiplePages() {
        return isReadingLayoutAllowMultiplePages;
    }

    /**
     * Builds a new Reviewers wrapper on each call over the settings' reviewer list, with this view
     * as its parent.
     */
    public Reviewers getReviewers() {
        return new Reviewers((Application)getApplication(), this, mView.getReviewerList());
    }

    public void setRevisionsBalloonShowConnectingLines(
            boolean revisionsBalloonShowConnectingLines) {
        this.isRevisionsBalloonShowConnectingLines = revisionsBalloonShowConnectingLines;
    }

    public boolean isRevisionsBalloonShowConnectingLines() {
        return isRevisionsBalloonShowConnectingLines;
    }

    public void setRevisionsBalloonSide(int revisionsBalloonSide) {
        this.revisionsBalloonSide = revisionsBalloonSide;
    }

    public int getRevisionsBalloonSide() {
        return revisionsBalloonSide;
    }

    public void setRevisionsBalloonWidth(float revisionsBalloonWidth) {
        this.revisionsBalloonWidth = revisionsBalloonWidth;
    }

    public float getRevisionsBalloonWidth() {
        return revisionsBalloonWidth;
    }

    public void setRevisionsBalloonWidthType(int revisionsBalloonWidthType) {
        this.revisionsBalloonWidthType = revisionsBalloonWidthType;
    }

    public int getRevisionsBalloonWidthType() {
        return revisionsBalloonWidthType;
    }

    public void setRevisionsMode(int revisionsMode) {
        this.revisionsMode = revisionsMode;
    }

    public int getRevisionsMode() {
        return revisionsMode;
    }

    /**
     * For example, setRevisionsView(1) stores 2, which getRevisionsView reads back as 1, while
     * setRevisionsView(0) stores 0 and reads back 0.
     */
    public void setRevisionsView(int revisionsView) {
        this.mView.setRevisionsView( revisionsView == 1 ? 2 : revisionsView);
    }

    public int getRevisionsView() {

        int ret  =  this.mView.getRevisionsView();

        // Internal values fold pairwise: 0 and 1 read as 0, 2 and 3 read as 1, and anything else
        // reads as 0. The setter maps 1 to 2 and passes other values through, so after
        // setRevisionsView(3) this returns 1.
        if ( ret == 0 || ret == 1 ) {
            return 0;
        } else if ( ret == 2 || ret == 3 ) {
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * Passed to the settings unchecked and read back from them.
     */
    public void setSeekView(int seekView) {
        this.mView.setSeekView( seekView);
    }

    public int getSeekView() {
        return this.mView.getSeekView();
    }

    public void setShadeEditableRanges(int shadeEditableRanges) {
        this.shadeEditableRanges = shadeEditableRanges;
    }

    public int getShadeEditableRanges() {
        return shadeEditableRanges;
    }

    /**
     * Marks change through the door handler for the current main window, then the document view's
     * own refresher is run over that view.
     */
    public void setShowAll(boolean showAll) {
        AppWindow control = ((Application)getApplication()).getMainControl();
        control.getDoorHandler().setShowAllMarks(control, showAll);
        viewDoc.getDocView().getRefresher().refresh(viewDoc.getDocView(), 15);
    }

    /**
     * Asks the door handler about this view's document model, while isShowBookmarks asks without
     * naming any document.
     */
    public boolean isShowAll() {
        AppWindow control = ((Application)getApplication()).getMainControl();
        return control.getDoorHandler().isShowAllMarks(viewDoc.getDocModel());
    }

    public void setShowAnimation(boolean showAnimation) {
        this.isShowAnimation = showAnimation;
    }

    public boolean isShowAnimation() {
        return isShowAnimation;
    }

    /**
     * Same two steps as setShowAll: change the setting through the door handler, then refresh the
     * document view.
     */
    public void setShowBookmarks(boolean showBookmarks) {
        AppWindow control = ((Application)getApplication()).getMainControl();
        control.getDoorHandler().setBookmarksVisible(control, showBookmarks);
        viewDoc.getDocView().getRefresher().refresh(viewDoc.getDocView(), 15);
    }

    public boolean isShowBookmarks() {
        AppWindow control = ((Application)getApplication()).getMainControl();
        return control.getDoorHandler().isBookmarksVisible();
    }

    /**
     * Comment visibility is a separate settings flag from the one set by
     * setShowRevisionsAndComments.
     */
    public void setShowComments(boolean showComments) {
        this.mView.setCommentsVisible( showComments);
    }

    public boolean isShowComments() {
        return this.mView.isCommentsVisible();
    }

    public void setShowDrawings(boolean showDrawings) {
        this.isShowDrawings = showDrawings;
    }

    public boolean isShowDrawings() {
        return isShowDrawings;
    }

    public void setShowFieldCodes(boolean showFieldCodes) {
        this.isShowFieldCodes = showFieldCodes;
    }

    public boolean isShowFieldCodes() {
        return isShowFieldCodes;
    }

    public void setShowFirstLineOnly(boolean showFirstLineOnly) {
        this.isShowFirstLineOnly = showFirstLineOnly;
    }

    public boolean isShowFirstLineOnly() {
        return isShowFirstLineOnly;
    }

    public void setShowFormat(boolean showFormat) {
        this.isShowFormat = showFormat;
    }

    public boolean isShowFormat() {
        return isShowFormat;
    }

    public void setShowFormatChanges(boolean showFormatChanges) {
        this.isShowFormatChanges = showFormatChanges;
    }

    public boolean isShowFormatChanges() {
        return isShowFormatChanges;
    }

    /**
     * Both calls pass the main window held since construction, while isShowParagraphs,
     * isShowSpaces and isShowTabs ask the door handler without it.
     */
    public void setShowHiddenText(boolean showHiddenText) {
        this.mainControl.getDoorHandler().setShowHiddenText( this.mainControl, showHiddenText);
    }

    public boolean isShowHiddenText() {
        return this.mainControl.getDoorHandler().isShowHiddenText( this.mainControl);
    }

    public void setShowHighlight(boolean showHighlight) {
        this.isShowHighlight = showHighlight;
    }

    public boolean isShowHighlight() {
        return isShowHighlight;
    }

    public void setShowHyphens(boolean showHyphens) {
        this.isShowHyphens = showHyphens;
    }

    public boolean isShowHyphens() {
        return isShowHyphens;
    }

    public void setShowInkAnnotations(boolean showInkAnnotations) {
        this.isShowInkAnnotations = showInkAnnotations;
    }

    public boolean isShowInkAnnotations() {
        return isShowInkAnnotations;
    }

    public void setShowInsertionsAndDeletions(boolean showInsertionsAndDeletions) {
        this.isShowInsertionsAndDeletions = showInsertionsAndDeletions;
    }

    public boolean isShowInsertionsAndDeletions() {
        return isShowInsertionsAndDeletions;
    }

    public void setShowMainTextLayer(boolean showMainTextLayer) {
        this.isShowMainTextLayer = showMainTextLayer;
    }

    public boolean isShowMainTextLayer() {
        return isShowMainTextLayer;
    }

    public void setShowObjectAnchors(boolean showObjectAnchors) {
        this.isShowObjectAnchors = showObjectAnchors;
    }

    public boolean isShowObjectAnchors() {
        return isShowObjectAnchors;
    }

    public void setShowOptionalBreaks(boolean showOptionalBreaks) {
        this.isShowOptionalBreaks = showOptionalBreaks;
    }

    public boolean isShowOptionalBreaks() {
        return isShowOptionalBreaks;
    }

    /**
     * Unlike setShowAll and setShowBookmarks, the paragraph, space and tab setters do not refresh
     * the document view themselves.
     */
    public void setShowParagraphs(boolean showParagraphs) {
        this.mainControl.getDoorHandler().setShowParagraphs( this.mainControl, showParagraphs);
    }

    public boolean isShowParagraphs() {
        return this.mainControl.getDoorHandler().isShowParagraphs();
    }

    public void setShowPicturePlaceHolders(boolean showPicturePlaceHolders) {
        this.isShowPicturePlaceHolders = showPicturePlaceHolders;
    }

    public boolean isShowPicturePlaceHolders() {
        return isShowPicturePlaceHolders;
    }

    /**
     * Delegates to the settings and is independent of the flag set by setShowComments.
     */
    public void setShowRevisionsAndComments(boolean showRevisionsAndComments) {
        this.mView.setRevisionsAndComments( showRevisionsAndComments);

    }

    public boolean isShowRevisionsAndComments() {
         return this.mView.isRevisionsAndComments();
    }

    public void setShowSpaces(boolean showSpaces) {
        this.mainControl.getDoorHandler().setShowSpaces( this.mainControl, showSpaces);
    }

    public boolean isShowSpaces() {
        return this.mainControl.getDoorHandler().isShowSpaces();
    }

    public void setShowTabs(boolean showTabs) {
        this.mainControl.getDoorHandler().setShowTabs( this.mainControl, showTabs);
    }

    public boolean isShowTabs() {
        return this.mainControl.getDoorHandler().isShowTabs();
    }

    public void setShowTextBoundaries(boolean showTextBoundaries) {
        this.isShowTextBoundaries = showTextBoundaries;
    }

    public boolean isShowTextBoundaries() {
        return isShowTextBoundaries;
    }

    public void setShowXMLMarkup(boolean showXMLMarkup) {
        this.isShowXMLMarkup = showXMLMarkup;
    }

    public boolean isShowXMLMarkup() {
        return isShowXMLMarkup;
    }

    public void setSplitSpecial(int splitSpecial) {
        this.splitSpecial = splitSpecial;
    }

    public int getSplitSpecial() {
        return splitSpecial;
    }

    public void setTableGridlines(boolean tableGridlines) {
        this.isTableGridlines = tableGridlines;
    }

    public boolean isTableGridlines() {
        return isTableGridlines;
    }

    // Maps the VBA view type to the internal view mode.
    public void setType(int type) {

        int ytype = 0;
        // Types 3 and 5 and any unlisted value all become 0, so after setType(5) or setType(9),
        // getType reports 3. The other listed types round-trip: setType(4) stores 5, and getType
        // returns 4.
        switch ( type) {
            case 1:
              ytype = 2;
                break;
            case 2:
              ytype = 1;
                break;
            case 3:
              ytype = 0;
                break;
            case 4:
              ytype = 5;
                break;
            case 5:
              ytype = 0;
                break;
            case 6:
              ytype = 3;
                break;
            case 7:
              ytype = 25;
                break;
            default:
              ytype = 0;
                break;
        }

        // The view settings and the text view receive the same internal value so their view types stay
        // in step.
        this.mView.setViewType( ytype);      
        this.viewDoc.setMode( ytype);
    }

    // Maps the internal view mode back to the VBA view type.
    public int getType() {

        int ytype = 0;
        // Only the settings' value is read; an internal mode without a case, such as 4, reports 3,
        // the same as 0.
        switch ( this.mView.getViewType()) {
            case 0:
              ytype = 3;
                break;
            case 1:
              ytype = 2;
                break;
            case 2:
              ytype = 1;
                break;
            case 3:
              ytype = 6;
                break;
            case 5:
              ytype = 4;
                break;
            case 25:
              ytype = 7;
                break;
            default:
                ytype = 3;
                break;
        }

        return ytype;
    }

    public void setWrapToWindow(boolean wrapToWindow) {
        this.isWrapToWindow = wrapToWindow;
    }

    public boolean isWrapToWindow() {
        return isWrapToWindow;
    }

    /**
     * A new Zoom is built on each call, with this view passed both as its parent and as its view.
     */
    public Zoom getZoom() {
        return new Zoom((Application)getApplication(), this, this);
    }

    public void collapseOutline(Range range) {
    }

    public void expandOutline(Range range) {
    }

    public void nextHeaderFooter() {
    }

    public void previousHeaderFooter() {
    }

    public void showAllHeadings() {
    }

    public void showHeading(int number) {
    }

    /**
     * Lets other classes in the package, and subclasses, reach the document view this object was
     * built with.
     */
    protected DocumentView getMDoc() {
        return viewDoc;
    }
}
