/*
 * Exposes one open word-processing document to macro code by wrapping two objects: a DocumentView
 * whose model and editor handle content, revisions, protection, printing and undo, and a MacroHost
 * that handles the file name, saving, closing and read-only state. Password and
 * read-only-recommended calls go through the door handler of the application's main window, with
 * the host cast to DocumentContext. Collection wrappers are built on first request and cached in
 * fields, while page setup, paragraphs, revisions, sections, sentences and ranges are rebuilt on
 * every call. getProtectionType translates the model's protection codes, and that result decides
 * whether revision, repagination, tracking, undo, redo and select calls go ahead. Many members
 * ignore their arguments and return fixed defaults such as false, 0, "" or null.
 */
package vba.word;

import vba.office.WebOptions;
import vba.office.SmartTags;
import vba.office.RoutingSlip;
import vba.office.Mailer;
import engine.word.shape.ShapeCollection;
import app.api.shape.FloatingShapeItem;
import engine.wp.text.HyperlinkCollection;
import core.word.document.SentenceList;
import app.writer.textrange.TextRange2;
import engine.word.layout.PageSetupInfo;
import engine.writer.model.CommentCollection;
import app.document.view.DocumentView;
import core.wp.model.FieldCollection;
import core.model.io.SaveException;

import emo.doors.DocumentContext;
import emo.interfaces.ss.ma.MacroHost;
import emo.system.AppWindow;
import emo.system.dialog.PropertyBrowserDialog;

import java.io.File;
import java.io.IOException;

import vba.office.CommandBars;
import vba.office.DocumentLibraryVersions;
import vba.office.DocumentProperties;
import vba.office.HTMLProject;
import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;
import vba.office.Permission;
import vba.office.Scripts;
import vba.office.SharedWorkspace;
import vba.office.SignatureSet;
import vba.office.SmartDocument;
import vba.office.Sync;
import vba.office.YzoEnvelope;
import vba.word.event.DocumentListener;

public class Document extends OfficeBaseImpl {
    /**
     * Backs every content call through getModel() and the undo and redo calls through getEditor().
     * getActiveWindow matches windows to this document by comparing against this exact reference.
     */
    private DocumentView mdoc;
    /**
     * Backs the file name, full name, save, close, read-only and undo-clearing calls. Password,
     * read-only-recommended and listener calls cast it to DocumentContext, so a host that does not
     * implement that type makes those calls fail with ClassCastException.
     */
    private MacroHost mbook;
    private Documents docs;
    /**
     * Starts null and is filled by the first getBookmarks call, then reused. The same lazy pattern
     * holds for the other wrapper fields whose getters check for null. A cached wrapper is never
     * rebuilt, so it keeps the model object and range it was given on that first call.
     */
    private Bookmarks bookmarks;
    private Revisions revisions;
    private Tables tables;
    private Variables variables;
    private InlineShapes inlineShapes;
    private Shapes shapes;
    private Comments comments;
    private Fields fields;
    private TablesOfContents tablesOfContents;
    private Hyperlinks hyperlinks;
    private Versions versions;
    /**
     * Filled by getBuiltInDocumentProperties with selector 0. The custom set in the next field
     * uses selector 1 on the same DocumentProperties type.
     */
    private DocumentProperties bulitInPros;
    private DocumentProperties customPros;
    /**
     * Wraps the model's background shape as it was fetched on the first getBackground call. Later
     * calls return this wrapper without asking the model again.
     */
    private Shape background;
    private Endnotes endnotes;
    private Footnotes footnotes;
    private Styles styles;
    private FormFields formFields;

    /**
     * Both super arguments are the same parent object. Nothing is checked for null here, so a null
     * view or host only fails later, when a method dereferences it.
     */
    public Document(Object parent, Documents documents, MacroHost book, DocumentView view) {
        super(parent, parent);
        this.docs = documents;
        this.mbook = book;
        this.mdoc = view;
    }

    /**
     * getActiveWindow compares the result of this getter with == against mdoc, so it must return
     * the stored reference itself.
     */
    public DocumentView getMDocument() {
        return this.mdoc;
    }

    public MacroHost getMWorkbook() {
        return this.mbook;
    }

    /**
     * getProtectionType must return -1 for this call to proceed. Every other value, including the
     * 3 reported for unknown model codes, throws MacroRunException before the model is touched.
     */
    public void acceptAllRevisions() {
        if (isProtected()) {
            throw new MacroRunException("该文档处于保护修订状态，请先取消文档保护");
        }
        this.mdoc.getModel().acceptAllRevisions();
    }

    /**
     * Uses the same protection gate as acceptAllRevisions. The model decides which revisions count
     * as shown.
     */
    public void acceptAllRevisionsShown() {
        if (isProtected()) {
            throw new MacroRunException("该文档处于保护修订状态，请先取消文档保护");
        }
        this.mdoc.getModel().acceptAllRevisionsShown();
    }

    /**
     * Activates the model of the host's first view, which is not necessarily mdoc when the host
     * has several views. If the view array is null or empty, nothing happens and no error is
     * raised.
     */
    public void activate() {
        DocumentView[] views = this.mbook.getViewManager().getViews();
        if ((views != null) && (views.length > 0))
            views[0].getModel().activate();
    }

    public String getActiveTheme() {
        return "";
    }

    public String activeThemeDisplayName() {
        return "";
    }

    /**
     * Windows are indexed from 1 up to getCount inclusive. A window matches only when its document
     * wraps this same view reference, so a window on another view of the same host does not match.
     * The result is null when no window matches.
     */
    public Window getActiveWindow() {
        Windows windows = ((Application) getApplication()).getWindows();
        for (int i = 1; i <= windows.getCount(); i++) {
            Window window = windows.item(i);
            if (window.getDocument().getMDocument() == this.mdoc) {
                return window;
            }
        }
        return null;
    }

    public void setActiveWritingStyle(String paramString) {
    }

    public String getActiveWritingStyle() {
        return "";
    }

    public void addToFavorites() {
    }

    public void applyTheme(String paramString) {
    }

    public void setAttachedTemplate(Object paramObject) {
    }

    /** The template of the document: it names no file (the document was not made from one); its AutoText is the window's. */
    public Template getAttachedTemplate() {
        if (this.attachedTemplate == null) {
            this.attachedTemplate = new Template((Application) getApplication(), this, null);
        }
        return this.attachedTemplate;
    }

    /**
     * Filled on the first getAttachedTemplate call and returned unchanged by every later call.
     */
    private Template attachedTemplate;

    public void autoFormat() {
    }

    public void setAutoFormatOverride(boolean paramBoolean) {
    }

    public boolean isAutoFormatOverride() {
        return false;
    }

    public void setAutoHyphenation(boolean paramBoolean) {
    }

    public boolean isAutoHyphenation() {
        return false;
    }

    public Range autoSummarize(int paramInt1, int paramInt2, boolean paramBoolean) {
        return null;
    }

    public Shape getBackground() {
        if (this.background == null) {
            // The model's background shape is read only here, inside the null check. Later calls
            // skip the model and return the cached Shape.
            FloatingShapeItem backgroundShape = this.mdoc.getModel().getBackgroundShape();
            this.background = new Shape((Application) getApplication(), this, backgroundShape);
        }
        return this.background;
    }

    public Bookmarks getBookmarks() {
        if (this.bookmarks == null) {
            // The whole-document range from getContent and the model's bookmark list are both
            // captured on the first call and kept in the cached wrapper.
            this.bookmarks = new Bookmarks(getApplication(), this, getContent(), this.mdoc.getModel().getBookmarks());
        }
        return this.bookmarks;
    }

    public DocumentProperties getBuiltInDocumentProperties() {
        if (this.bulitInPros == null) {
            // Selector 0 gives the built-in set and selector 1, in getCustomDocumentProperties,
            // gives the custom set. Each set is created once per document wrapper.
            this.bulitInPros = new DocumentProperties((Application) getApplication(), this, 0);
        }
        return this.bulitInPros;
    }

    public boolean canCheckin() {
        return false;
    }

    public Characters getCharacters() {
        // Each call builds a fresh whole-document Range through getContent and takes its
        // characters from it.
        return getContent().getCharacters();
    }

    public void checkConsistency() {
    }

    public void checkGrammar() {
    }

    public void checkNewSmartTags() {
    }

    public void checkSpelling(Object paramObject1, boolean paramBoolean1, boolean paramBoolean2, Object paramObject2, Object paramObject3, Object paramObject4, Object paramObject5, Object paramObject6, Object paramObject7, Object paramObject8, Object paramObject9, Object paramObject10) {
    }

    public XMLChildNodeSuggestions getChildNodeSuggestions() {
        return null;
    }

    public Object getClickAndTypeParagraphStyle() {
        return null;
    }

    /**
     * saveChanges picks the close path. 0 closes directly, -1 sets save-changes and then closes, and
     * any other value, for example 1, closes with a prompt. Exceptions from the two non-zero paths
     * are printed and swallowed. The 0 path is not wrapped, so its exceptions reach the caller.
     */
    public void close(int saveChanges, int paramInt2, boolean paramBoolean) {
        boolean bool = saveChanges != 0;
        if (bool) {
            try {
                if (saveChanges != -1) {
                    this.mbook.closeWithPrompt(true);
                } else {
                    this.mbook.setSaveChanges(true);
                    this.mbook.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.mbook.close();
        }
    }

    public void closePrintPreview() {
        ((Application) getApplication()).getMainControl().getDocumentState().setPrintPreview(null);
    }

    public String getCodeName() {
        return "";
    }

    public CommandBars getCommandBars() {
        // Command bars belong to the application, so every document returns the same application's
        // set.
        return ((Application) getApplication()).getCommandBars();
    }

    public Comments getComments() {
        // The model's comment collection is fetched on every call, but only the one fetched on the
        // first call goes into the cached wrapper.
        CommentCollection commentNode = this.mdoc.getModel().getComments();
        if (this.comments == null) {
            this.comments = new Comments((Application) getApplication(), getParent(), commentNode);
        }
        return this.comments;
    }

    public void compare(String paramString1, String paramString2, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, boolean paramBoolean5, boolean paramBoolean6) {
    }

    public boolean setCompatibility(int paramInt) {
        return false;
    }

    public boolean getCompatibility(int paramInt) {
        return false;
    }

    public int computeStatistics(int paramInt, boolean paramBoolean) {
        return 0;
    }

    public void setConsecutiveHyphensLimit(int paramInt) {
    }

    public int getConsecutiveHyphensLimit() {
        return 0;
    }

    public Object getContainer() {
        return null;
    }

    public Range getContent() {
        // Both bounds are Long.MIN_VALUE, which makes getRange skip its end-of-document check and
        // hand the pair straight to the model. Each call returns a new Range object.
        return getRange(-9223372036854775808L, -9223372036854775808L);
    }

    public void convertNumbersToText(int paramInt) {
    }

    public void convertVietDoc(int paramInt) {
    }

    public void copyStylesFromTemplate(String paramString) {
    }

    public int countNumberedItems(int paramInt1, int paramInt2) {
        return 0;
    }

    public LetterContent CreateLetterContent(String paramString1, boolean paramBoolean1, String paramString2, int paramInt1, boolean paramBoolean2, int paramInt2, float paramFloat, String paramString3, String paramString4, String paramString5, int paramInt3, String paramString6, String paramString7, String paramString8, String paramString9, String paramString10, String paramString11, String paramString12, String paramString13, String paramString14, String paramString15, String paramString16, int paramInt4, Object paramObject1, Object paramObject2, Object paramObject3, Object paramObject4, Object paramObject5, Object paramObject6, Object paramObject7, Object paramObject8) {
        return null;
    }

    public Object getCustomDocumentProperties() {
        if (this.customPros == null) {
            // Created once with selector 1. It is returned as Object, so callers must cast it to
            // DocumentProperties to use it.
            this.customPros = new DocumentProperties((Application) getApplication(), this, 1);
        }
        return this.customPros;
    }

    public void dataForm() {
    }

    public Object getDefaultTableStyle() {
        return null;
    }

    public float getDefaultTabStop() {
        return 0.0F;
    }

    public void setDefaultTabStop(float paramFloat) {
    }

    public String getDefaultTargetFrame() {
        return "";
    }

    public void setDefaultTargetFrame(String paramString) {
    }

    public void deleteAllComments() {
    }

    public void deleteAllCommentsShown() {
    }

    public void deleteAllEditableRanges(Object paramObject) {
    }

    public void deleteAllInkAnnotations() {
    }

    public void detectLanguage() {
    }

    public boolean isDisableFeatures() {
        return false;
    }

    public void setDisableFeatures(boolean paramBoolean) {
    }

    public int getDisableFeaturesIntroducedAfter() {
        return 0;
    }

    public void setDisableFeaturesIntroducedAfter(int paramInt) {
    }

    public DocumentLibraryVersions getDocumentLibraryVersions() {
        return null;
    }

    public void setDoNotEmbedSystemFonts(boolean paramBoolean) {
    }

    public boolean isDoNotEmbedSystemFonts() {
        return false;
    }

    public Email getEmail() {
        return null;
    }

    public void setEmbedLinguisticData(boolean paramBoolean) {
    }

    public boolean isEmbedLinguisticData() {
        return false;
    }

    public void setEmbedSmartTags(boolean paramBoolean) {
    }

    public boolean isEmbedSmartTags() {
        return false;
    }

    public void setEmbedTrueTypeFonts(boolean paramBoolean) {
    }

    public boolean isEmbedTrueTypeFonts() {
        return false;
    }

    public Endnotes getEndnotes() {
        if (this.endnotes == null) {
            // The Endnotes wrapper is bound to the whole-document range as it is on the first
            // call.
            this.endnotes = new Endnotes((Application) getApplication(), this, getContent());
        }
        return this.endnotes;
    }

    public void endReview() {
    }

    public void setEnforceStyle(boolean paramBoolean) {
    }

    public boolean isEnforceStyle() {
        return false;
    }

    public Envelope getEnvelope() {
        return null;
    }

    public int getFarEastLineBreakLanguage() {
        return 0;
    }

    public void setFarEastLineBreakLanguage(int paramInt) {
    }

    public int getFarEastLineBreakLevel() {
        return 0;
    }

    public void setFarEastLineBreakLevel(int paramInt) {
    }

    public Fields getFields() {
        // Like getComments, this fetches the model's field collection on every call but uses it
        // only while the wrapper is still null.
        FieldCollection fieldCollection = this.mdoc.getModel().getFields();
        if (this.fields == null) {
            this.fields = new Fields((Application) getApplication(), this, fieldCollection);
        }
        return this.fields;
    }

    public void fitToPages() {
    }

    public void followHyperlink(String paramString1, String paramString2, boolean paramBoolean1, boolean paramBoolean2, Object paramObject1, Object paramObject2, Object paramObject3) {
    }

    public Footnotes getFootnotes() {
        if (this.footnotes == null) {
            // The Footnotes wrapper is bound to the whole-document range taken on the first call.
            this.footnotes = new Footnotes((Application) getApplication(), this, getContent());
        }
        return this.footnotes;
    }

    public void setFormattingShowClear(boolean paramBoolean) {
    }

    public boolean isFormattingShowClear() {
        return false;
    }

    public void setFormattingShowFilter(int paramInt) {
    }

    public int getFormattingShowFilter() {
        return 0;
    }

    public void setFormattingShowFont(boolean paramBoolean) {
    }

    public boolean isFormattingShowFont() {
        return false;
    }

    public void setFormattingShowNumbering(boolean paramBoolean) {
    }

    public boolean isFormattingShowNumbering() {
        return false;
    }

    public void setFormattingShowParagraph(boolean paramBoolean) {
    }

    public boolean isFormattingShowParagraph() {
        return false;
    }

    public FormFields getFormFields() {
        if (this.formFields == null) {
            // The model's form-field collection is read only once, when the wrapper is created.
            this.formFields = new FormFields((Application) getApplication(), this, this.mdoc.getModel().getFormFields());
        }
        return this.formFields;
    }

    public boolean isFormsDesign() {
        return false;
    }

    public void forwardMailer() {
    }

    public Frames getFrames() {
        return null;
    }

    public Frameset getFrameset() {
        return null;
    }

    public String getFullName() {
        // The full name comes straight from the host. getName and getPath both derive their
        // results from the host's names.
        return this.mbook.getFullName();
    }

    public Object[] getCrossReferenceItems(int paramInt) {
        return null;
    }

    public LetterContent getLetterContent() {
        return null;
    }

    public Range goTo(int what, int which, int count, String name) {
        // Delegates to a fresh whole-document Range, so the search always covers all content,
        // whatever the current selection is.
        return getContent().goTo(what, which, count, name);
    }

    public boolean isGrammarChecked() {
        return false;
    }

    public void setGrammarChecked(boolean paramBoolean) {
    }

    public ProofreadingErrors getGrammaticalErrors() {
        return null;
    }

    public float getGridDistanceHorizontal() {
        return 0.0F;
    }

    public void setGridDistanceHorizontal(float paramFloat) {
    }

    public float getGridDistanceVertical() {
        return 0.0F;
    }

    public void setGridDistanceVertical(float paramFloat) {
    }

    public boolean isGridOriginFromMargin() {
        return false;
    }

    public void setGridOriginFromMargin(boolean paramBoolean) {
    }

    public float getGridOriginHorizontal() {
        return 0.0F;
    }

    public void setGridOriginHorizontal(float paramFloat) {
    }

    public float getGridOriginVertical() {
        return 0.0F;
    }

    public void setGridOriginVertical(float paramFloat) {
    }

    public int getGridSpaceBetweenHorizontalLines() {
        return 0;
    }

    public void setGridSpaceBetweenHorizontalLines(int paramInt) {
    }

    public int getGridSpaceBetweenVerticalLines() {
        return 0;
    }

    public void setGridSpaceBetweenVerticalLines(int paramInt) {
    }

    public boolean isHasMailer() {
        return false;
    }

    public void setHasMailer(boolean paramBoolean) {
    }

    public boolean isHasPassword() {
        return false;
    }

    public boolean isHasRoutingSlip() {
        return false;
    }

    public void setHasRoutingSlip(boolean paramBoolean) {
    }

    public HTMLDivisions getHTMLDivisions() {
        return null;
    }

    public HTMLProject getHTMLProject() {
        return null;
    }

    public Hyperlinks getHyperlinks() {
        if (this.hyperlinks == null) {
            // Unlike getFields and getComments, the model collection is fetched only inside the
            // null check, so later calls do not touch the model.
            HyperlinkCollection hyperlinkCollection = this.mdoc.getModel().getHyperlinks();
            this.hyperlinks = new Hyperlinks((Application) getApplication(), this, hyperlinkCollection);
        }
        return this.hyperlinks;
    }

    public boolean isHyphenateCaps() {
        return false;
    }

    public void setHyphenateCaps(boolean paramBoolean) {
    }

    public int getHyphenationZone() {
        return 0;
    }

    public void setHyphenationZone(int paramInt) {
    }

    public Indexes getIndexes() {
        return null;
    }

    public InlineShapes getInlineShapes() {
        if (this.inlineShapes == null) {
            ShapeCollection inlineShapeCollection = this.mdoc.getModel().getInlineShapes();
            // Both the whole-document range and the model's inline-shape collection are captured
            // on the first call.
            this.inlineShapes = new InlineShapes(getApplication(), this, getContent(), inlineShapeCollection);
        }
        return this.inlineShapes;
    }

    public boolean isMasterDocument() {
        return false;
    }

    public boolean isSubdocument() {
        return false;
    }

    public int getJustificationMode() {
        return 0;
    }

    public void setJustificationMode(int paramInt) {
    }

    public boolean isKerningByAlgorithm() {
        return false;
    }

    public void setKerningByAlgorithm(boolean paramBoolean) {
    }

    public int getKind() {
        return 0;
    }

    public void setKind(int paramInt) {
    }

    public boolean isLanguageDetected() {
        return false;
    }

    public void setLanguageDetected(boolean paramBoolean) {
    }

    public Lists getLists() {
        return null;
    }

    public ListTemplates getListTemplates() {
        return null;
    }

    public YzoEnvelope getMailEnvelope() {
        return null;
    }

    public Mailer getMailer() {
        return null;
    }

    public MailMerge getMailMerge() {
        return null;
    }

    public void makeCompatibilityDefault() {
    }

    public void manualHyphenation() {
    }

    public void merge(String paramString, int paramInt1, boolean paramBoolean1, int paramInt2, boolean paramBoolean2) {
    }

    /**
     * Strips the extension from the host's file name. For example, "report.final.doc" becomes
     * "report.final".
     */
    public String getName() {
        String fileName = this.mbook.getFileName();
        // lastIndexOf finds the last dot, so only the final extension is removed.
        int dotIndex = fileName.lastIndexOf(".");
        // The condition requires the dot to be past index 0, so a name like ".cfg" is returned
        // whole instead of becoming empty. A name with no dot gives -1 and is also returned
        // unchanged.
        if (dotIndex > 0) {
            fileName = fileName.substring(0, dotIndex);
        }
        return fileName;
    }

    public String getNoLineBreakAfter() {
        return "";
    }

    public void setNoLineBreakAfter(String paramString) {
    }

    public String getNoLineBreakBefore() {
        return "";
    }

    public void setNoLineBreakBefore(String paramString) {
    }

    public int getOpenEncoding() {
        return 0;
    }

    public boolean isOptimizeForWord97() {
        return false;
    }

    public void setOptimizeForWord97(boolean paramBoolean) {
    }

    public PageSetup getPageSetup() {
        // The page setup is read from the model and wrapped in a new PageSetup on every call, so
        // two calls return distinct objects.
        PageSetupInfo pageSetupInfo = this.mdoc.getModel().getPageSetup();
        return new PageSetup((Application) getApplication(), this, pageSetupInfo);
    }

    public Paragraphs getParagraphs() {
        // Builds a new Paragraphs wrapper over the model's current paragraph list on each call.
        // Nothing is cached.
        return new Paragraphs(getApplication(), this, this.mdoc.getModel().getParagraphs());
    }

    public String getPassWord() {
        // The password is read through the main window's door handler with the host cast to
        // DocumentContext. hasPassword uses the same lookup.
        AppWindow window = ((Application) getApplication()).getMainControl();
        return window.getDoorHandler().getPassword(window, (DocumentContext) this.mbook);
    }

    public String getPasswordEncryptionAlgorithm() {
        return "";
    }

    public boolean isPasswordEncryptionFileProperties() {
        return false;
    }

    public int getPasswordEncryptionKeyLength() {
        return 0;
    }

    public String getPasswordEncryptionProvider() {
        return "";
    }

    public String getPath() {
        // Returns the full name up to, but not including, the last File.separator. For example,
        // with separator "/", "dir/sub/a.doc" gives "dir/sub".
        String fullName = this.mbook.getFullName();
        // Only File.separator is searched for, so a full name written with a different separator
        // character takes the empty-path branch below.
        int separatorIndex = fullName.lastIndexOf(File.separator);
        // a name without a directory part has no path
        if (separatorIndex < 0) {
            return "";
        }
        return fullName.substring(0, separatorIndex);
    }

    public Permission getPermission() {
        return null;
    }

    public void post() {
    }

    public void presentIt() {
    }

    public boolean isPrintFormsData() {
        return false;
    }

    public void setPrintFormsData(boolean paramBoolean) {
    }

    public boolean isPrintFractionalWidths() {
        return false;
    }

    public void setPrintFractionalWidths(boolean paramBoolean) {
    }

    /**
     * Integer.MAX_VALUE and Double.MAX_VALUE are replaced by defaults before the model sees them.
     * from and to become 0; copies, zoomColumn and zoomRow become 1; both doubles
     * become 0.0. An item of -1 becomes 2, but only when isPrintRevisions is true.
     */
    public void printOut(boolean background, boolean append, int range, String outputFileName, int from, int to, int item, int copies, String pages, int pageType, boolean printToFile, boolean collate, Object fileName, boolean manualDuplex, int zoomColumn, int zoomRow, double paperWidth, double paperHeight) {
        if (from == 2147483647) {
            from = 0;
        }
        if (to == 2147483647) {
            to = 0;
        }
        if (copies == 2147483647) {
            copies = 1;
        }
        if (zoomColumn == 2147483647) {
            zoomColumn = 1;
        }
        if (zoomRow == 2147483647) {
            zoomRow = 1;
        }
        if (paperWidth == 1.7976931348623157E+308D) {
            paperWidth = 0.0D;
        }
        if (paperHeight == 1.7976931348623157E+308D) {
            paperHeight = 0.0D;
        }
        // Short-circuit evaluation means isPrintRevisions is consulted only when item is -1. With
        // display mode 1 or 3 the item stays -1 and reaches the model as it is.
        if ((item == -1) && (isPrintRevisions())) {
            item = 2;
        }
        // When printToFile is set, a null or empty outputFileName is rejected. The check runs
        // after the defaults and before the model call, so nothing is printed when it fails.
        if ((printToFile) && ((outputFileName == null) || (outputFileName.isEmpty()))) {
            throw new MacroRunException("参数不能为空: outputFileName");
        }
        // All eighteen arguments are forwarded in their original order once the substitutions are
        // done. For example, from = Integer.MAX_VALUE with to = 5 prints with from 0 and to 5.
        this.mdoc.getModel().printOut(background, append, range, outputFileName, from, to, item, copies, pages, pageType, printToFile, collate, fileName, manualDuplex, zoomColumn, zoomRow, paperWidth, paperHeight);
    }

    public boolean isPrintPostScriptOverText() {
        return false;
    }

    public void setPrintPostScriptOverText(boolean paramBoolean) {
    }

    public void printPreview() {
        // The preview is started on the model. closePrintPreview ends it through the main
        // control's document state instead.
        this.mdoc.getModel().printPreview();
    }

    public boolean isPrintRevisions() {
        // Display modes 0 and 2 report true. Modes 1, 3 and any other value report false. For
        // values outside 0 to 3 this differs from isShowRevisions, which reports true for them.
        int displayMode = this.mdoc.getModel().getRevisions().getDisplayMode();
        if ((displayMode == 1) || (displayMode == 3)) {
            return false;
        }
        if ((displayMode == 0) || (displayMode == 2)) {
            return true;
        }
        return false;
    }

    public void setPrintRevisions(boolean paramBoolean) {
        int displayMode = this.mdoc.getModel().getRevisions().getDisplayMode();
        if ((displayMode == 3) || (displayMode == 1)) {
            this.mdoc.getModel().getRevisions().setDisplayMode(1);
        } else if ((displayMode == 2) || (displayMode == 0)) {
            this.mdoc.getModel().getRevisions().setDisplayMode(0);
        }
    }

    /**
     * Throws if any protection is already active, so a protection type cannot be changed without
     * unprotecting first. The type is mapped as -1 to 0, 0 to 1, 1 to 2, 2 to 3 and 3 to 6. Any
     * other value, such as 5, leaves modelType at -1, and that -1 is what reaches the model. The
     * two boolean flags are not used.
     */
    public void protect(int type, boolean paramBoolean1, String password, boolean paramBoolean2, boolean paramBoolean3) {
        if (getProtectionType() != -1) {
            throw new MacroRunException("该文档处于保护状态，请先取消文档保护");
        }
        int modelType = -1;
        if (type == -1) {
            modelType = 0;
        } else if (type == 0) {
            modelType = 1;
        } else if (type == 1) {
            modelType = 2;
        } else if (type == 2) {
            modelType = 3;
        } else if (type == 3) {
            modelType = 6;
        }
        this.mdoc.getModel().protect(modelType, password);
    }

    /**
     * Reverses the mapping in protect: model 0 gives -1, 1 gives 0, 2 gives 1, 3 gives 2 and 6
     * gives 3. Because type starts at 3, any other model code, for example 4, also reports 3.
     * Undo, redo and the protection gates then treat such a document as type 3.
     */
    public int getProtectionType() {
        int type = 3;
        int modelType = this.mdoc.getModel().getProtectionType();
        switch (modelType) {
            case 0:
                type = -1;
                break;
            case 1:
                type = 0;
                break;
            case 2:
                type = 1;
                break;
            case 3:
                type = 2;
                break;
            case 6:
                type = 3;
                break;
            default:
                break;
        }
        return type;
    }

    public Range getRange(long start, long end) {
        // A start and end both equal to Integer.MAX_VALUE select the model's current selection.
        // Its offsets pass through an int cast before being used as long bounds.
        if ((start == end) && (start == 2147483647L)) {
            start = (int) this.mdoc.getModel().getSelectionStart();
            end = (int) this.mdoc.getModel().getSelectionEnd();
        } else if ((start != -9223372036854775808L) && (end != -9223372036854775808L) && (end > this.mdoc.getModel().getLength())) {
            throw new MacroRunException("参数越界: " + end);
        }
        // Every call wraps the model's text range in a new Range, so ranges are not shared between
        // calls.
        TextRange2 textRange = this.mdoc.getModel().getRange(start, end);
        return new Range(getApplication(), this, textRange);
    }

    public ReadabilityStatistics getReadabilityStatistics() {
        return null;
    }

    public boolean isReadOnly() {
        // Read-only state comes from the host, not from protection. A protected document can still
        // report false here.
        return this.mbook.isReadOnly();
    }

    public int getReadingLayoutSizeX() {
        return 0;
    }

    public void setReadingLayoutSizeX(int paramInt) {
    }

    public int getReadingLayoutSizeY() {
        return 0;
    }

    public void setReadingLayoutSizeY(int paramInt) {
    }

    public boolean isReadingModeLayoutFrozen() {
        return false;
    }

    public void setReadingModeLayoutFrozen(boolean paramBoolean) {
    }

    public void setReadOnlyRecommended(boolean readOnlyRecommended) {
        AppWindow window = ((Application) getApplication()).getMainControl();
        // Writes the flag through the door handler of the main window. saveAs calls this on every
        // save, whatever value it is passed.
        window.getDoorHandler().setReadOnlyRecommended(window, (DocumentContext) this.mbook, readOnlyRecommended);
    }

    public boolean isReadOnlyRecommended() {
        AppWindow window = ((Application) getApplication()).getMainControl();
        // Reads the same flag back through the same door handler lookup on the host.
        return window.getDoorHandler().isReadOnlyRecommended(window, (DocumentContext) this.mbook);
    }

    public void recheckSmartTags() {
    }

    /**
     * Redo is allowed for protection types -1 and 0. It is also allowed for type 3 when the model
     * reports at least one editable range. Types 1 and 2 never allow it.
     */
    public boolean redo(int count) {
        boolean allowed = false;
        int protectionType = getProtectionType();
        if ((protectionType == -1) || (protectionType == 0)) {
            allowed = true;
        } else if (protectionType == 3) {
            TextRange2[] editableRanges = this.mdoc.getModel().getEditableRanges();
            if ((editableRanges != null) && (editableRanges.length > 0)) {
                allowed = true;
            }
        }
        if (allowed) {
            // count goes unchanged to the editor's undo manager together with the editor. The
            // return value says only whether redo was attempted, not whether anything was redone.
            this.mdoc.getEditor().getUndoManager().redo(this.mdoc.getEditor(), count);
        }
        return allowed;
    }

    public void rejectAllRevisions() {
        // Any protection type other than -1 blocks rejecting revisions, the same gate used for
        // accepting them.
        if (isProtected()) {
            throw new MacroRunException("该文档处于保护修订状态，请先取消文档保护");
        }
        this.mdoc.getModel().rejectAllRevisions();
    }

    public void rejectAllRevisionsShown() {
        if (isProtected()) {
            throw new MacroRunException("该文档处于保护修订状态，请先取消文档保护");
        }
        this.mdoc.getModel().rejectAllRevisionsShown();
    }

    public void reload() {
    }

    public void reloadAs(int paramInt) {
    }

    public boolean isRemoveDateAndTime() {
        return false;
    }

    public void setRemoveDateAndTime(boolean paramBoolean) {
    }

    public void removeLockedStyles() {
    }

    public void removeNumbers(int paramInt) {
    }

    public boolean isRemovePersonalInformation() {
        return false;
    }

    public void setRemovePersonalInformation(boolean paramBoolean) {
    }

    public void removeSmartTags() {
    }

    public void removeTheme() {
    }

    public void repaginate() {
        // Repagination is refused under any protection type, even though it does not change text.
        if (isProtected()) {
            throw new MacroRunException("该文档处于保护修订状态，请先取消文档保护");
        }
        this.mdoc.getModel().repaginate();
    }

    public void reply() {
    }

    public void replyWithChanges(boolean paramBoolean) {
    }

    public void replyAll() {
    }

    public void resetFormFields() {
    }

    public Revisions getRevisions() {
        // A new Revisions wrapper is built on every call, from the current whole-document range
        // and the model's revisions.
        return new Revisions(getApplication(), this, getContent(), this.mdoc.getModel().getRevisions());
    }

    public void route() {
    }

    public boolean isRouted() {
        return false;
    }

    public RoutingSlip getRoutingSlip() {
        return null;
    }

    public void runAutoMacro(int paramInt) {
    }

    public void runLetterWizard(LetterContent paramLetterContent, boolean paramBoolean) {
    }

    /**
     * SaveException and IOException are printed and rethrown as MacroRunException, so the macro
     * does not continue after a failed save.
     */
    public void save() {
        try {
            this.mbook.save();
        } catch (SaveException e) {
            e.printStackTrace();
            throw new MacroRunException("保存失败: " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            throw new MacroRunException("保存失败: " + e.getMessage());
        }
    }

    public void saveAs(String fileName)
            throws SaveException, IOException {
        // Calls the full overload with empty passwords, which are skipped, and a
        // read-only-recommended value of false. A plain saveAs therefore clears read-only
        // recommended. Exceptions propagate to the caller, unlike save.
        saveAs(fileName, 0, false, "", false, "", false, false, false, false, false, 0, false, false, 0, false);
    }

    /**
     * Blank or whitespace-only passwords are skipped, so they leave any existing open or write
     * password in place. Read-only recommended is always written, before the host saves. Of the
     * remaining arguments, only fileName reaches the host.
     */
    public void saveAs(String fileName, int paramInt1, boolean paramBoolean1, String password, boolean paramBoolean2, String writePassword, boolean readOnlyRecommended, boolean paramBoolean4, boolean paramBoolean5, boolean paramBoolean6, boolean paramBoolean7, int paramInt2, boolean paramBoolean8, boolean paramBoolean9, int paramInt3, boolean paramBoolean10)
            throws SaveException, IOException {
        // Trimming is used only for the emptiness test, so " pw " is stored as " pw " with its
        // spaces, while "   " is skipped.
        if ((password != null) && (password.trim().length() > 0)) {
            setPassword(password);
        }
        if ((writePassword != null) && (writePassword.trim().length() > 0)) {
            setWritePassword(writePassword);
        }
        // This runs before the host writes the file. If saveAs then throws, the password and
        // read-only changes have already been applied.
        setReadOnlyRecommended(readOnlyRecommended);
        this.mbook.saveAs(fileName);
    }

    public boolean isSaved() {
        // The saved flag lives in the host. setSaved writes the same flag, so a macro can mark the
        // document clean or dirty without saving.
        return this.mbook.isSaved();
    }

    public void setSaved(boolean saved) {
        this.mbook.setSaved(saved);
    }

    public int getSaveEncoding() {
        return 0;
    }

    public void setSaveEncoding(int paramInt) {
    }

    public boolean isSaveFormsData() {
        return false;
    }

    public void setSaveFormsData(boolean paramBoolean) {
    }

    public boolean isSaveSubsetFonts() {
        return false;
    }

    public void setSaveSubsetFonts(boolean paramBoolean) {
    }

    public int getSaveFormat() {
        return 0;
    }

    public Scripts getScripts() {
        return null;
    }

    public Sections getSections() {
        // Sections are rebuilt on each call from a fresh whole-document range.
        return new Sections((Application) getApplication(), this, getContent());
    }

    public void select() {
        // When the protection type is 2 the call does nothing and raises no error. Every other
        // type, including 3, selects the whole content.
        if (getProtectionType() != 2) {
            getContent().select();
        }
    }

    public void selectAllEditableRanges(int paramInt) {
    }

    public XMLNodes selectNodes(String paramString1, String paramString2, boolean paramBoolean) {
        return null;
    }

    public XMLNode selectSingleNode(String paramString1, String paramString2, boolean paramBoolean) {
        return null;
    }

    public void SendFax(String paramString, Object paramObject) {
    }

    public void sendFaxOverInternet(String paramString1, String paramString2, boolean paramBoolean) {
    }

    public void sendForReview(String paramString1, String paramString2, boolean paramBoolean1, boolean paramBoolean2) {
    }

    public void sendMail() {
    }

    public void SendMailer(int paramInt, Object paramObject) {
    }

    public Sentences getSentences() {
        // Returns null rather than an empty wrapper when the model has no sentence list. A new
        // wrapper is made on each non-null call.
        SentenceList sentences = this.mdoc.getModel().getSentences();
        if (sentences != null) {
            return new Sentences((Application) getApplication(), this, sentences);
        }
        return null;
    }

    public void setDefaultTableStyle(String paramString, boolean paramBoolean) {
    }

    public void setLetterContent(LetterContent paramLetterContent) {
    }

    public void setPasswordEncryptionOptions(String paramString1, String paramString2, Long paramLong, boolean paramBoolean) {
    }

    public Shapes getShapes() {
        if (this.shapes == null) {
            // Unlike the other collections, the shape wrapper also receives the view itself,
            // alongside the model's shape collection.
            this.shapes = new Shapes((Application) getApplication(), this, this.mdoc, this.mdoc.getModel().getShapes());
        }
        return this.shapes;
    }

    public SharedWorkspace getSharedWorkspace() {
        return null;
    }

    public boolean isShowGrammaticalErrors() {
        return false;
    }

    public void setShowGrammaticalErrors(boolean paramBoolean) {
    }

    public boolean isShowRevisions() {
        // Only modes 1 and 3 mean hidden. Every other value, including ones outside 0 to 3,
        // reports true.
        int displayMode = this.mdoc.getModel().getRevisions().getDisplayMode();
        if ((displayMode == 1) || (displayMode == 3)) {
            return false;
        }
        return true;
    }

    public void setShowRevisions(boolean show) {
        // Writes only modes 0 or 1, so a current mode of 2 or 3 is replaced. For example, mode 3
        // followed by setShowRevisions(true) leaves mode 0.
        int displayMode = show ? 0 : 1;
        this.mdoc.getModel().getRevisions().setDisplayMode(displayMode);
    }

    public boolean isShowSpellingErrors() {
        return false;
    }

    public void setShowSpellingErrors(boolean paramBoolean) {
    }

    public boolean isShowSummary() {
        return false;
    }

    public void setShowSummary(boolean paramBoolean) {
    }

    public SignatureSet getSignatures() {
        return null;
    }

    public SmartDocument getSmartDocument() {
        return null;
    }

    public SmartTags getSmartTags() {
        return null;
    }

    public boolean isSmartTagsAsXMLProps() {
        return false;
    }

    public void setSmartTagsAsXMLProps(boolean paramBoolean) {
    }

    public boolean isSnapToGrid() {
        return false;
    }

    public void setSnapToGrid(boolean paramBoolean) {
    }

    public boolean isSnapToShapes() {
        return false;
    }

    public void setSnapToShapes(boolean paramBoolean) {
    }

    public boolean isSpellingChecked() {
        return false;
    }

    public void setSpellingChecked(boolean paramBoolean) {
    }

    public ProofreadingErrors getSpellingErrors() {
        return null;
    }

    public StoryRanges getStoryRanges() {
        return null;
    }

    public Styles getStyles() {
        if (this.styles == null) {
            // The model's style collection is captured on the first call and reused afterwards.
            this.styles = new Styles((Application) getApplication(), this, this.mdoc.getModel().getStyles());
        }
        return this.styles;
    }

    public StyleSheets getStyleSheets() {
        return null;
    }

    public Subdocuments getSubdocuments() {
        return null;
    }

    public int getSummaryLength() {
        return 0;
    }

    public void setSummaryLength(int paramInt) {
    }

    public int getSummaryViewMode() {
        return 0;
    }

    public void setSummaryViewMode(int paramInt) {
    }

    public Sync getSync() {
        return null;
    }

    public Selection getSelection() {
        // The selection offsets are read first and then turned back into a text range by the
        // model.
        long[] offsets = this.mdoc.getModel().getSelectionOffsets();
        TextRange2 textRange = this.mdoc.getModel().getSelectionRange(offsets);
        Range range = new Range(getApplication(), this, textRange);
        // The pane comes from the application's active window, reached through getWindows, not
        // from this document's getActiveWindow. It therefore belongs to whichever window is
        // active, and fails if there is no active window.
        return new Selection((Application) getApplication(), getWindows().getActiveWindow().getActivePane(), range);
    }

    public Tables getTables() {
        if (this.tables == null) {
            // The model's table collection is captured once, on the first call.
            this.tables = new Tables((Application) getApplication(), this, this.mdoc.getModel().getTables());
        }
        return this.tables;
    }

    public TablesOfAuthorities getTablesOfAuthorities() {
        return null;
    }

    public TablesOfAuthoritiesCategories getTablesOfAuthoritiesCategories() {
        return null;
    }

    public TablesOfContents getTablesOfContents() {
        // The table-of-contents fields are fetched on every call, but only the first fetch reaches
        // the cached wrapper.
        FieldCollection tocFields = this.mdoc.getModel().getTablesOfContents();
        if (this.tablesOfContents == null) {
            this.tablesOfContents = new TablesOfContents((Application) getApplication(), this, tocFields);
        }
        return this.tablesOfContents;
    }

    public TablesOfFigures getTablesOfFigures() {
        return null;
    }

    public void toggleFormsDesign() {
    }

    public int getTextEncoding() {
        return 0;
    }

    public void setTextEncoding(int paramInt) {
    }

    public int getTextLineEnding() {
        return 0;
    }

    public void setTextLineEnding(int paramInt) {
    }

    public boolean isTrackRevisions() {
        // Reads the tracking state from the model with no protection check. Only the setter is
        // gated.
        return this.mdoc.getModel().isTrackRevisions();
    }

    public void setTrackRevisions(boolean track) {
        // Tracking cannot be switched on or off while any protection type is active. The exception
        // is thrown before the model is called.
        if (isProtected()) {
            throw new MacroRunException("该文档处于保护修订状态，请先取消文档保护");
        }
        if (track) {
            this.mdoc.getModel().startTrackRevisions();
        } else {
            this.mdoc.getModel().stopTrackRevisions();
        }
    }

    public void transformDocument(String paramString, boolean paramBoolean) {
    }

    public int getType() {
        return 0;
    }

    /**
     * Uses the same permission rules as redo: types -1 and 0 always, type 3 only with at least one
     * editable range, and never for types 1 and 2.
     */
    public boolean undo(int count) {
        boolean allowed = false;
        int protectionType = getProtectionType();
        if ((protectionType == -1) || (protectionType == 0)) {
            allowed = true;
        } else if (protectionType == 3) {
            TextRange2[] editableRanges = this.mdoc.getModel().getEditableRanges();
            if ((editableRanges != null) && (editableRanges.length > 0)) {
                allowed = true;
            }
        }
        if (allowed) {
            // The returned flag reports whether undo was attempted, not whether the undo manager
            // had anything to undo.
            this.mdoc.getEditor().getUndoManager().undo(this.mdoc.getEditor(), count);
        }
        return allowed;
    }

    public void undoClear() {
        // Undo history is cleared in the host, not in the editor's undo manager that undo and redo
        // use.
        this.mbook.clearUndo();
    }

    public void unprotect(String password) {
        // No protection check happens here. The model receives the password and decides whether
        // protection is removed.
        this.mdoc.getModel().unprotect(password);
    }

    public void updateStyles() {
    }

    public boolean isUpdateStylesOnOpen() {
        return false;
    }

    public void setUpdateStylesOnOpen(boolean paramBoolean) {
    }

    public void updateSummaryProperties() {
    }

    public boolean isUserControl() {
        return false;
    }

    public void setUserControl(boolean paramBoolean) {
    }

    public boolean isVBASigned() {
        return false;
    }

    public Versions getVersions() {
        if (this.versions == null) {
            // Versions wraps the host rather than the view's model.
            this.versions = new Versions((Application) getApplication(), this, this.mbook);
        }
        return this.versions;
    }

    public void viewCode() {
    }

    public void viewPropertyBrowser() {
        PropertyBrowserDialog dialog = new PropertyBrowserDialog();
        // The main control is assigned to the dialog's field before show is called.
        dialog.mainControl = ((Application) getApplication()).getMainControl();
        dialog.show();
    }

    public WebOptions getWebOptions() {
        return null;
    }

    public Variables getVariables() {
        if (this.variables == null) {
            // Variables receives only the application and this document, with no model collection.
            this.variables = new Variables((Application) getApplication(), this);
        }
        return this.variables;
    }

    public void webPagePreview() {
    }

    public Windows getWindows() {
        // Windows belong to the application, so the collection includes windows of every open
        // document.
        return ((Application) getApplication()).getWindows();
    }

    public Words getWords() {
        return null;
    }

    public void setPassword(String password) {
        AppWindow window = ((Application) getApplication()).getMainControl();
        // Stores the open password through the door handler. saveAs calls this only for non-blank
        // values.
        window.getDoorHandler().setPassword(window, (DocumentContext) this.mbook, password);
    }

    public boolean hasPassword() {
        AppWindow window = ((Application) getApplication()).getMainControl();
        String password = window.getDoorHandler().getPassword(window, (DocumentContext) this.mbook);
        // Null and "" count as no password, while a whitespace-only password counts as set.
        return (password != null) && (!"".equals(password));
    }

    public void setWritePassword(String password) {
        AppWindow window = ((Application) getApplication()).getMainControl();
        // Stores the write password through the same door handler. isWriteReserved reads it back.
        window.getDoorHandler().setWritePassword(window, (DocumentContext) this.mbook, password);
    }

    public boolean isWriteReserved() {
        AppWindow window = ((Application) getApplication()).getMainControl();
        String password = window.getDoorHandler().getWritePassword(window, (DocumentContext) this.mbook);
        // The document is write-reserved when the stored write password is non-null and not empty.
        // Whitespace counts as set.
        return (password != null) && (!"".equals(password));
    }

    public boolean isXMLHideNamespaces() {
        return false;
    }

    public void setXMLHideNamespaces(boolean paramBoolean) {
    }

    public XMLNodes getXMLNodes() {
        return null;
    }

    public boolean isXMLSaveDataOnly() {
        return false;
    }

    public void setXMLSaveDataOnly(boolean paramBoolean) {
    }

    public String getXMLSaveThroughXSLT() {
        return "";
    }

    public void setXMLSaveThroughXSLT(String paramString) {
    }

    public XMLSchemaReferences getXMLSchemaReferences() {
        return null;
    }

    public XMLNodes getXMLSchemaViolations() {
        return null;
    }

    public boolean isXMLShowAdvancedErrors() {
        return false;
    }

    public void setXMLShowAdvancedErrors(boolean paramBoolean) {
    }

    public boolean isXMLUseXSLTWhenSaving() {
        return false;
    }

    public void setXMLUseXSLTWhenSaving(boolean paramBoolean) {
    }

    public void exportAsFixedFormat(String outputFileName, int paramInt1, boolean paramBoolean1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, boolean paramBoolean2, boolean paramBoolean3, int paramInt7, boolean paramBoolean4, boolean paramBoolean5, boolean paramBoolean6, Object paramObject) {
        // Only null is rejected. An empty name is passed on to the host.
        if (outputFileName == null) {
            throw new MacroRunException("参数不能为空: outputFileName");
        }
        try {
            // The document is saved under outputFileName through the host's saveAs, and every
            // other argument is ignored. Save failures are printed and not rethrown, so the macro
            // continues.
            this.mbook.saveAs(outputFileName);
        } catch (SaveException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addDocumentListener(DocumentListener listener) {
        ((DocumentContext) this.mbook).addListener(new DocumentListenerAdapter(this, listener));
    }

    public void removeDocumentListener(DocumentListener listener) {
    }

    /**
     * Reports false only for protection type -1. Every other reported type, including the 3 used
     * for unknown model codes, counts as protected.
     */
    private boolean isProtected() {
        if (getProtectionType() == -1) {
            return false;
        }
        return true;
    }

    public void setObjectInfo(int info) {
        // The value goes to the model without any checks.
        this.mdoc.getModel().setObjectInfo(info);
    }

}
