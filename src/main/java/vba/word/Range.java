/*
 * Exposes one text range of the editor's model to the macro object model by wrapping a TextRange2
 * together with an application and a parent, which is a Document or another Range. Read-only
 * properties build wrapper objects around what the TextRange2 returns, and several of those
 * wrappers are created on first request and then cached in fields. Character formatting goes
 * through one cached Font, so Bold, Italic, Underline and their variants share its state. Editing
 * methods follow a fixed order: protection check, screen updating off, the change on the
 * TextRange2, then screen updating back on. goTo moves the editor selection, reads the resulting
 * range from the document's Selection, and by default puts the old selection back.
 */
package vba.word;

import vba.office.SmartTags;
import app.ribbon.state.AttributeUtils;
import app.drop.ShapeHandle;
import app.util.text.ParagraphLocator;
import app.model.attribute.FontData;
import app.model.attribute.ParagraphAttributes;
import core.word.document.SentenceList;
import app.model.text.ParagraphCollection;
import engine.word.layout.PageSetupInfo;
import engine.word.model.SectionTable;
import engine.writer.model.CellRange;
import app.writer.textrange.TextRange2;
import app.writer.textrange.FileFetcher;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;
import vba.office.Scripts;
import vba.office.Utilities;

/**
 * The TextRange2 is assigned only in the constructor. The parent decides how getDocument finds the
 * owning document, and therefore which section table, bookmarks and tables later calls reach.
 */
public class Range extends OfficeBaseImpl {
    /**
     * The model range that every position, text and formatting call is forwarded to.
     */
    private TextRange2 mrange;

    public Range(Object application, Object parent, TextRange2 mrange) {
        super(application, parent);
        this.mrange = mrange;
    }

    /**
     * Protected so that isEqual can read the story type of the other Range's model range.
     */
    protected TextRange2 getMRange() {
        return mrange;
    }

    /*********************************只读属性***********************************/
    //BookmarkID
    public int getBookmarkID() {
        // getBookmarks fills the bookmarks field as a side effect, so after this check the field
        // is never null.
        if(this.bookmarks == null){
            this.getBookmarks();
        }
        // The count comes from the document-wide bookmark data that getBookmarks is built on, not
        // from bookmarks inside this range. With three bookmarks in the document the result is 3.
        Bookmark[] bookmarks = this.bookmarks.getAllBookmarks();
        return bookmarks.length;
    }
    //Bookmarks
    private Bookmarks bookmarks;
    public Bookmarks getBookmarks() {
        if(bookmarks == null){
            // Built from the owning document's section table. If getDocument returns null because
            // the parent is neither a Document nor a Range, this line throws NullPointerException.
            bookmarks = new Bookmarks(getApplication(),this, this,getDocument().getMDocument().getSectionTable().getBookmarkData());
        }
        return bookmarks;
    }
    //Cells
    public Cells getCells() {
        // Fails fast with NullPointerException when there is no model range, before the cell
        // lookup is attempted.
        checkIsNull();
        CellRange cells = mrange.getCells();
        // A range outside any table has no cell range, and the caller gets null instead of an
        // empty collection.
        if(cells==null)
            return null;
        return new Cells(getApplication(),this,cells,getTable());
    }

    /**
     * Resolves the Table wrapper for the cell under this range through the parent Document's table
     * collection. It returns null when the range is not in a cell, or when the parent is a Range
     * rather than a Document.
     */
    private Table getTable(){
        CellRange cell = mrange.getCell();
        if(cell==null)
            return null;
        Object parent = getParent();
        if(parent instanceof Document){
            // The model table's index is passed directly to Tables.item to pick the matching
            // wrapper.
            return ((Document)parent).getTables().item(cell.getTable().getIndex());
        }
        return null;
    }
    //Characters
    public Characters getCharacters() {
        // A new Characters wrapper is created on each call, with this range as both parent and
        // source.
        return new Characters((Application) getApplication(),this,this);
    }
    //Columns
    private Columns columns;
    public Columns getColumns() {
        // Built once from the table, cells and Table wrapper present at the first call, then
        // reused on later calls.
        if(columns == null)
            columns = new Columns(getApplication(),mrange.getTable(),mrange.getCells(),
                    getTable());
        return columns;
    }
    //Comments
    private Comments comments;
    public Comments getComments() {
        return comments;
    }
    //Document
    public Document getDocument() {
        // Resolves the owner through at most one level of nesting: a Document parent is returned
        // as is, and a Range parent is asked for its own parent.
        Object parent=getParent();
        if(parent instanceof Document){
            return (Document) parent;
        }else if(parent instanceof Range){
            // The grandparent is cast to Document. A Range nested two levels deep would fail here
            // with ClassCastException, and a null grandparent gives null.
            return (Document) ((Range)parent).getParent();
        }
        return null;
    }
    //Duplicate
    private Range duplicate;
    public Range getDuplicate() {
        return duplicate;//todo
    }
    //Editors
    private Editors editors;
    public Editors getEditors() {
        return editors; //todo
    }
    //EndnoteOptions
    private EndnoteOptions endnoteOptions;
    public EndnoteOptions getEndnoteOptions() {
        return endnoteOptions;//todo
    }
    //Endnotes
    private Endnotes endnotes;
    public Endnotes getEndnotes() {
        // Cached on first request, so every call on the same Range returns the same Endnotes
        // instance.
        if(endnotes == null){
            endnotes = new Endnotes((Application) getApplication(),this,this);
        }
        return endnotes;
    }
    //EnhMetaFileBits
    private Object enhMetaFileBits;
    public Object getEnhMetaFileBits() {
        return enhMetaFileBits;//todo
    }
    //Fields
    private Fields fields;
    public Fields getFields() {
        if(fields == null)
            fields = new Fields((Application)getApplication(),this,mrange.getFields());
        return fields;
    }
    //Find
    private Find find;
    public Find getFind() {
        if(find == null)
            find = new Find((Application)getApplication(), this,
                    mrange.getFind(false));
        return find;
    }
    //FootnoteOptions
    private FootnoteOptions footnoteOptions;
    public FootnoteOptions getFootnoteOptions() {
        return footnoteOptions; //todo
    }
    //Footnotes
    private Footnotes footnotes;
    public Footnotes getFootnotes() {
        if(footnotes == null){
            footnotes = new Footnotes((Application) getApplication(),this,this);
        }
        return footnotes;
    }
    //FormFields
    private FormFields formFields;
    public FormFields getFormFields() {
        if(formFields == null){
            // Cached like Fields: the model's form-field list is read only on the first call.
            formFields = new FormFields((Application) getApplication(),this,mrange.getFormFields());
        }
        return formFields;
    }
    //Frames
    private Frames frames;
    public Frames getFrames() {
        return frames;//todo
    }
    //GrammaticalErrors
    private ProofreadingErrors grammaticalErrors;
    public ProofreadingErrors getGrammaticalErrors() {
        return grammaticalErrors;   //todo
    }
    //HTMLDivisions
    private HTMLDivisions HTMLDivisions;
    public HTMLDivisions getHTMLDivisions() {
        return HTMLDivisions;   //todo
    }
    //Hyperlinks
    private Hyperlinks hyperlinks;
    public Hyperlinks getHyperlinks() {
        return hyperlinks;  //todo
    }
    //Information
    public Object getInformation(int type) {
        // Both bounds are read up front. Several cases use only the end position, so a
        // non-collapsed range is reported at its end.
        long start = mrange.getStartPos();
        long end = mrange.getEndPos();
        switch(type) {
            case 14:
            case 17:
                // Outside a table both codes return -1. Inside one, the zero-based model row or
                // column is made one-based, so row 0 is returned as 1.
                if (mrange.getCell() == null) return -1;
                if (type == 14)
                    return mrange.getCell().getRow() + 1;
                else return mrange.getCell().getColumn() + 1;
            case 3:
                // The layout must be computed before the page lookup. The page number is then read
                // as a string and parsed to an int.
                FileFetcher.ensureLayout(mrange.getDocument().getView());
                return Integer.parseInt(FileFetcher.getPageNumber(mrange.getDocument().getView(), mrange.getEndPos()));
            case 10:
                // The line number is looked up at the end position in the document's view.
                return FileFetcher.getLineNumber(mrange.getDocument().getView(), mrange.getEndPos()) ;
            case 2:
                SectionTable sectionTable = mrange.getDocument().getSectionTable();
                // The end offset is first mapped to a section index, and that index is then turned
                // into the section number returned to the macro.
                return sectionTable.getSectionNumber(sectionTable.getSectionIndex(end));

            case 31:
                // Only a collapsed range is tested against the row-end locator; any range with
                // start different from end returns false.
                if(start!=end)
                    return false;
                return ParagraphLocator.isEndOfRow(end, mrange.getEditor().getLocator());
            case 21:
                return ((Application)getApplication()).isCapsLock();
            case 28:
                int storyType = mrange.getStoryType();
                // True exactly when the model range's story type is 1 or 2, false for every other
                // value.
                if(storyType!=1&&storyType!=2){
                    return false;
                }else{
                    return true;
                }
            default:
                // Any code not listed above is rejected with MacroRunException rather than
                // returning a default value.
                throw new MacroRunException("not yet implement");
        }
    }
    //InlineShapes
    private InlineShapes inlineShapes;
    public InlineShapes getInlineShapes(){
        if(inlineShapes == null){
            // This range is passed as both parent and owner, together with the model's
            // inline-shape list read at the first call.
            inlineShapes = new InlineShapes(getApplication(), this,this,mrange.getInlineShapes());
        }
        return inlineShapes;
    }
    //IsEndOfRowMark
    private boolean isEndOfRowMark;
    public boolean isEndOfRowMark() {
        return isEndOfRowMark;    //todo
    }
    //ListFormat
    private ListFormat listFormat;
    public ListFormat getListFormat() {
        return listFormat;  //todo
    }
    //ListParagraphs
    public ListParagraphs getListParagraphs() {
        ParagraphCollection mparagraphs = mrange.getTableModel();
        return new ListParagraphs((Application) getApplication(), this, mparagraphs);  //todo
    }
    //NextStoryRange
    private Range nextStoryRange;
    public Range getNextStoryRange() {
        return nextStoryRange;  //todo
    }
    //Paragraphs
    public Paragraphs getParagraphs() {
        // Paragraphs come from the model's paragraph collection for this range, and null is
        // returned when the model has none.
        ParagraphCollection mparagraphs = mrange.getTableModel();
        if(mparagraphs != null)
            return new Paragraphs((Application) getApplication(), this, mparagraphs);
        else return null;
    }
    //PreviousBookmarkID
    private int previousBookmarkID;
    public int getPreviousBookmarkID() {
        return previousBookmarkID;  // todo
    }
    //ReadabilityStatistics
    private ReadabilityStatistics readabilityStatistics;
    public ReadabilityStatistics getReadabilityStatistics() {
        return readabilityStatistics;   //todo
    }
    //Revisions
    private Revisions revisions;
    public Revisions getRevisions() {
        return revisions;   //todo
    }
    //Rows
    private Rows rows;
    public Rows getRows() {
        return rows;    //todo
    }
    //Scripts
    private Scripts scripts;
    public Scripts getScripts() {
        return scripts; //todo
    }
    //Sections
    public Sections getSections() {
        return new Sections((Application)getApplication(),this, this);
    }
    //Sentences
    public Sentences getSentences() {
        SentenceList sentences = mrange.getSentences();
        if(sentences == null) return null;
        // The Sentences wrapper gets this range's parent, not this range, as its parent.
        return new Sentences((Application) getApplication(), getParent(), sentences);  //todo
    }
    //Shading
    private Shading shading;
    public Shading getShading() {
        // A new Shading is built on each call from the model fill; the shading field is not
        // involved.
        return new Shading(getApplication(), getParent(), mrange.getFill());
    }
    //ShapeRange
    public ShapeRange getShapeRange() {
        // The ShapeRange is attached to the owning document and wraps the shape the model range
        // currently reports.
        return new ShapeRange((Application) getApplication(), getDocument(),
                getMRange().getShape());
    }
    //SmartTags
    private SmartTags smartTags;
    public SmartTags getSmartTags() {
        return smartTags;  //todo
    }
    //SpellingErrors
    private ProofreadingErrors spellingErrors;
    public ProofreadingErrors getSpellingErrors() {
        return spellingErrors;  //todo
    }
    //StoryLength
    private int storyLength;
    public int getStoryLength() {
        return storyLength; //todo
    }
    //StoryType
    private int storyType;
    public int getStoryType() {
        return storyType;   //todo
    }
    //Subdocuments
    private Subdocuments subdocuments;
    public Subdocuments getSubdocuments() {
        return subdocuments;    //todo
    }
    //SynonymInfo
    private SynonymInfo synonymInfo;
    public SynonymInfo getSynonymInfo() {
        return synonymInfo; //todo
    }
    //Tables
    private Tables tables;
    public Tables getTables() {
        if(tables == null) {
            // todo Tables的作用是什么，name有什么用？
            Document document = getDocument();
            // The Tables wrapper is parented to the document, not to this range, although its
            // contents come from this range's model tables.
            tables = new Tables(getApplication(),document, mrange.getTables());
        }
        return tables;
    }
    //TopLevelTables
    private Tables topLevelTables;
    public Tables getTopLevelTables() {
        return topLevelTables;    //todo
    }
    //Words
    private Words words;
    public Words getWords() {
        return words; //todo
    }
    //XML
    private String XML;
    public String getXML(boolean applyTran) {
        return XML; //todo
    }
    //XMLNodes
    private XMLNodes XMLNodes;
    public XMLNodes getXMLNodes() {
        return XMLNodes;    //todo
    }
    //XMLParentNode
    private XMLNodes XMLParentNode;
    public XMLNodes getXMLParentNode() {
        return XMLParentNode;   //todo
    }

    /*********************************可写入属性***********************************/
    //Bold
    public int getBold() {
        // Reads through the cached Font, so this getter and Font.getBold always agree.
        return getFont().getBold();
    }
    public void setBold(int val) {
        getFont().setBold(val);
    }
    //BoldBi
    public int getBoldBi() {//todo 是否合理？
        return getFont().getBoldBi();
    }
    public void setBoldBi(int val) {
        getFont().setBoldBi(val);
    }
    //Borders
    public Borders getBorders() {
        return new Borders((Application) getApplication(),this, mrange.getBorder());
    }
    /**
     * A null argument is rejected before the protection check, so it throws NullPointerException
     * even on a protected document.
     */
    public void setBorders(Borders val){
        if(val==null)
            throw new NullPointerException();
        isProtect();
        stopScreenUpdating();
        // Only the model border attribute taken from the argument is applied; the Borders wrapper
        // itself is not kept.
        mrange.setBorder(val.getMBorderAttribute());
        startScreenUpdating();
    }
    //Case
    public int getCase() {
        return Case;
    }

    public void setCase(int aCase) {
        Case = aCase;
    }

    /**
     * This value and the other plain fields with simple accessors below, such as characterWidth,
     * orientation and style, are kept only in this wrapper and never reach the model range.
     */
    private int Case;
    //CharacterWidth
    public int getCharacterWidth() {
        return characterWidth;
    }

    public void setCharacterWidth(int characterWidth) {
        this.characterWidth = characterWidth;
    }

    private int characterWidth;
    //CombineCharacters
    public boolean isCombineCharacters() {
        return combineCharacters;
    }

    public void setCombineCharacters(boolean combineCharacters) {
        this.combineCharacters = combineCharacters;
    }

    private boolean combineCharacters;
    //DisableCharacterSpaceGrid
    public boolean isDisableCharacterSpaceGrid() {
        return disableCharacterSpaceGrid;
    }

    public void setDisableCharacterSpaceGrid(boolean disableCharacterSpaceGrid) {
        this.disableCharacterSpaceGrid = disableCharacterSpaceGrid;
    }

    private boolean disableCharacterSpaceGrid;
    //EmphasisMark
    public int getEmphasisMark() {
        return emphasisMark;
    }
    public void setEmphasisMark(int emphasisMark) {
        this.emphasisMark = emphasisMark;
    }
    private int emphasisMark;
    //End
    public long getEnd() {
        // The end is read with getEnd but written with setEndOffset, so both go straight to the
        // model range.
        return mrange.getEnd();
    }
    public void setEnd(long value) {
        mrange.setEndOffset(value);
    }
    //FitTextWidth
    public float getFitTextWidth() {
        return fitTextWidth;
    }

    public void setFitTextWidth(float fitTextWidth) {
        this.fitTextWidth = fitTextWidth;
    }

    private float fitTextWidth;
    //Font
    private Font font;

    /**
     * Created once with the model range and a true flag, and shared by every character-format
     * accessor of this Range.
     */
    public Font getFont() {
        if(font == null){
            font = new Font((Application) getApplication(),this, mrange, true);
        }
        return font;
    }

    /**
     * The model font attribute of the given Font is applied to this range's content. The cached
     * font field is not replaced.
     */
    public void setFont(Font font) {
        isProtect();
        stopScreenUpdating();
        mrange.setContent(font.getMFontAttribute(), true);// todo
        startScreenUpdating();
    }
    //FormattedText
    public Range getFormattedText() {
        return formattedText;
    }

    public void setFormattedText(Range formattedText) {
        this.formattedText = formattedText;
    }

    private Range formattedText;
    //GrammarChecked
    public boolean isGrammarChecked() {
        return grammarChecked;
    }

    public void setGrammarChecked(boolean grammarChecked) {
        this.grammarChecked = grammarChecked;
    }

    private boolean grammarChecked;
    //HighlightColorIndex
    public int getHighlightColorIndex() {
        return highlightColorIndex;
    }
    //只保存，不影响实际
    public void setHighlightColorIndex(int highlightColorIndex) {
        this.highlightColorIndex = highlightColorIndex;
    }
    private int highlightColorIndex;
    //HorizontalInVertical
    public int getHorizontalInVertical() {
        return horizontalInVertical;
    }

    public void setHorizontalInVertical(int horizontalInVertical) {
        this.horizontalInVertical = horizontalInVertical;
    }

    private int horizontalInVertical;
    //ID
    public String getID() {
        return "";//目前无效
    }

    public void setID(String ID) {

    }
    //Italic
    public int getItalic() {
        return getFont().getItalic();
    }

    public void setItalic(int italic) {
        getFont().setItalic(italic);
    }
    //ItalicBi
    public int getItalicBi() {//todo 是否合理
        return getFont().getItalicBi();
    }
    public void setItalicBi(int val) {
        getFont().setItalicBi(val);
    }
    //Kana
    public int getKana() {
        return kana;
    }

    public void setKana(int kana) {
        this.kana = kana;
    }

    private int kana;
    //LanguageDetected
    public boolean isLanguageDetected() {
        return languageDetected;
    }

    public void setLanguageDetected(boolean languageDetected) {
        this.languageDetected = languageDetected;
    }

    private boolean languageDetected;
    //LanguageID
    public int getLanguageID() {
        return languageID;
    }

    public void setLanguageID(int languageID) {
        this.languageID = languageID;
    }

    private int languageID;
    //LanguageIDFarEast
    public int getLanguageIDFarEast() {
        return languageIDFarEast;
    }

    public void setLanguageIDFarEast(int languageIDFarEast) {
        this.languageIDFarEast = languageIDFarEast;
    }

    private int languageIDFarEast;
    //LanguageIDOther
    public int getLanguageIDOther() {
        return languageIDOther;
    }

    public void setLanguageIDOther(int languageIDOther) {
        this.languageIDOther = languageIDOther;
    }

    private int languageIDOther;
    //NoProofing
    public int getNoProofing() {
        return noProofing;
    }

    public void setNoProofing(int noProofing) {
        this.noProofing = noProofing;
    }

    private int noProofing;
    //Orientation
    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    private int orientation;
    //PageSetup
    public PageSetup getPageSetup() {
        PageSetupInfo pageSetup = mrange.getPageSetup();
        return new PageSetup((Application)getApplication(), this, pageSetup);
    }
    //ParagraphFormat
    public ParagraphFormat getParagraphFormat() {
        // When the model returns no paragraph attributes, null is returned and no ParagraphFormat
        // is built.
        ParagraphAttributes tmp = mrange.getBounds();
        if(tmp == null)return null;
        return new ParagraphFormat(getApplication(),this, mrange,tmp);//todo
    }
    public void setParagraphFormat(ParagraphFormat paragraphFormat) {
        // A null argument is ignored without error and without a protection check.
        if(paragraphFormat == null) return;
        isProtect();
        // Unlike most setters here, this one does not switch screen updating off around the
        // change.
        mrange.setBounds(paragraphFormat.getMParagraphFormat(), false );//todo
    }
    //ShowAll
    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    private boolean showAll;
    //SpellingChecked
    public boolean isSpellingChecked() {
        return spellingChecked;
    }

    public void setSpellingChecked(boolean spellingChecked) {
        this.spellingChecked = spellingChecked;
    }

    private boolean spellingChecked;
    //Start
    public long getStart() {
        return mrange.getStart();
    }

    public void setStart(long value) {
        // Protection is checked before the model start offset changes.
        isProtect();
        mrange.setStartOffset(value);
    }

    //Style
    public Object getStyle() {
        return style;
    }

    public void setStyle(Object style) {
        this.style = style;
    }

    private Object style;//todo Style类
    //Text
    public String getText() {
        // For ranges whose parent is not a Note, the model text is returned unchanged.
        String text = mrange.getText();
        if(this.getParent() instanceof Note){//只要脚注和尾注文本，不获取引用信息
            int index = 0;
            char[] ch = text.toCharArray();
            // At most two leading characters are examined, or three when the parent is a Footnote.
            // Any character at or below the space character in that window is dropped.
            int size=2;
            if (this.getParent() instanceof vba.word.Footnote)
                size=3;
            // The scan stops at the first character above space. For example, "  abc\r" under a
            // Footnote stops at index 2 and becomes "abc\r".
            for(;index < size && index < ch.length;index++){
                char charAt = ch[index];
                if(charAt>' ')
                    break;
            }
            text = index>0 ? text.substring(index,text.length()) : text;//该文本后面会多一个换行或者回车
            // Only one trailing carriage return or line feed is removed, so "abc\r" becomes "abc"
            // while "abc\r\n" keeps its "\r".
            if(text.endsWith("\r") || text.endsWith("\n")){
                text = text.substring(0,text.length() - "\r".length());
            }
        }
        return text;
    }
    public void setText(String val) {
        isProtect();
        stopScreenUpdating();
        // 新文本沿用当前范围的字体属性
        FontData attr = getFont().getMFontAttribute();
        // The whole range is removed first; the new string is then inserted at the cursor with the
        // captured attributes.
        mrange.delete();
        mrange.insertAtCursor(val, attr);
        startScreenUpdating();
    }
    //TextRetrievalMode
    private TextRetrievalMode textRetrievalMode;
    public TextRetrievalMode getTextRetrievalMode() {
        return textRetrievalMode; //todo
    }

    public void setTextRetrievalMode(TextRetrievalMode textRetrievalMode) {
        this.textRetrievalMode = textRetrievalMode;
    }

    //TwoLinesInOne
    public int getTwoLinesInOne() {
        return twoLinesInOne;
    }

    public void setTwoLinesInOne(int twoLinesInOne) {
        this.twoLinesInOne = twoLinesInOne;
        //todo
    }

    private int twoLinesInOne;
    //Underline
    public int getUnderline() {
        return getFont().getUnderline();
    }
    public void setUnderline(int val) {
        // Unlike setBold and setItalic, this setter switches screen updating off around the font
        // change.
        stopScreenUpdating();
        getFont().setUnderline(val);
        startScreenUpdating();
    }

    /*********************************函数***********************************/
    //AutoFormat
    public void autoFormat(){ // todo
    }
    //Calculate
    public float calculate(){ // todo
        return 0;
    }
    //CheckGrammar
    public void checkGrammar(){ // todo
    }
    //CheckSpelling
    public void checkSpelling(Object customDictionary, boolean ignoreUppercase, boolean mainDictionary,
                              Object customDictionary1, Object customDictionary2, Object customDictionary3,
                              Object customDictionary4, Object customDictionary5, Object customDictionary6,
                              Object customDictionary7, Object customDictionary8, Object customDictionary9){ // todo
    }
    //CheckSynonyms
    public void checkSynonyms(){ // todo
    }
    //Collapse
    public void collapse(int direction){ // todo
    }
    //ComputeStatistics
    public int computeStatistics(int statisticType){ // todo
        return 0;
    }
    //ConvertHangulAndHanja
    public void convertHangulAndHanja(int conversionsMode, boolean conversionType,
                                      boolean sourceLanguage, boolean useDefault, String userDictionary){ // todo
    }
    //ConvertToTable
    public Table convertToTable(int separator, int numRows, int numColumns, int numColumns1, int autoFitBehavior,
                                boolean defaultTableBehavior, boolean parse, boolean tableFormatApply, boolean tabFormatFrom,
                                boolean applyFormatToCellsFrom, boolean applyFormatToRowsFrom, boolean applyFormatToBordersFrom,
                                boolean applyFormatToShadingFrom, boolean applyFormatToFontFrom, int applyFormatToColorFrom,
                                int propertiesTo){ // todo
        return null;
    }
    //Copy
    public void copy(){
        // Copy, cut and paste each run the same guard sequence and delegate the clipboard work to
        // the model range.
        isProtect();
        stopScreenUpdating();
        mrange.copy();
        startScreenUpdating();
    }
    //CopyAsPicture
    public void copyAsPicture(){
        copy();
    }
    //CreatePublisher
    public void createPublisher(Object object, boolean asLink, boolean directPublish, boolean docked){ // todo
    }
    //Cut
    public void cut(){
        isProtect();
        stopScreenUpdating();
        mrange.cut();
        startScreenUpdating();
    }
    //Delete
    public int delete(Object unit, Object count){ // todo
        // The model range is always deleted as a whole, and 0 is returned.
        isProtect();
        stopScreenUpdating();
        if(unit instanceof Integer) {
            int what = (int) unit;
        }
        if(count instanceof Integer) {
            int num = (int) count;
        }
        mrange.delete();
        startScreenUpdating();
        return 0;
    }
    //DetectLanguage
    public void detectLanguage(){ // todo
    }
    //EndOf
    public int endOf(int unit, int extend){ // todo
        return 0;
    }
    //Expand
    public int expand(int appropriateUnit){ //todo
        return 0;
    }
    //GetSpellingSuggestions
    public SpellingSuggestions getSpellingSuggestions(Object suggestionMode, boolean languageSpecified,
                                                      Object customDict, int userDict, Object
                                                              dictLanguage, Object compatible, Object
                                                              addUserDic, Object removeUserDic, Object
                                                              validationMode, Object useTransliteration, Object
                                                              allowCompoundNoun, Object extendAnsiCharSet, Object
                                                              exactMatch){ // todo
        return null;
    }
    //GoTo
    public Range goTo(int what, int which, int count, String name){
        return goTo(what, which, count, name, false);
    }
    //将插入点跳到指定对象，keepSelection为false时恢复原来的选区
    protected Range goTo(int what, int which, int count, String name, boolean keepSelection){
        isProtect();
        stopScreenUpdating();
        // The selection anchor is saved before moving; elements 2 and 3 are used later to restore
        // the old selection.
        long[] saveAnchor = mrange.getDocument().getSectionTable().getSelectionAnchor();
        // Kinds not listed, including -1, keep the fallback code 3.
        int goTo = 3;
        switch (what){
            case 0:
                goTo = 1;
                break;
            case 1:
                goTo = 0;
                break;
            case 2:
                goTo = 8;
                break;
            case 3:
                goTo = 2;
                break;
            case 4:
                goTo = 5;
                break;
            case 5:
                goTo = 6;
                break;
            case 6:
                goTo = 4;
                break;
            case 7:
                goTo = 7;
                break;
            case 8:
                goTo = 9;
                break;
            case 9:
                goTo = 11;
                break;
            case 10:
                goTo = 14;
                break;
            case 11:
                goTo = 10;
                break;
            case 12:
                // Screen updating is switched back on before each throw, so an unsupported kind
                // does not leave it off.
                startScreenUpdating();
                throw new MacroRunException("Not yet implemented");
            case 13:
                startScreenUpdating();
                throw new MacroRunException("Not yet implemented");
            case 14:
                startScreenUpdating();
                throw new MacroRunException("Not yet implemented");
            case 15:
                startScreenUpdating();
                throw new MacroRunException("Not yet implemented");
            default:
                break;
        }
        // For most kinds the move is made in single steps, count times. For kinds 6, 7 and -1,
        // count goes to the model in one call.
        if(!(what == 6 || what == 7 || what == -1)){
            // With count 0 or negative, this loop makes no move. Example: what 3, which 2, count 2
            // gives two goToForward calls with code 2 and step 1.
            for(int i=1;i<=count;i++) {
                // which 0 or 2 moves forward; every other value moves backward.
                if (which == 0 || which == 2) {
                    mrange.goToForward(goTo, 1, name);
                } else {
                    mrange.goToBackward(goTo, 1, name);
                }
            }
        }else{
            if (which == 0 || which == 2) {
                mrange.goToForward(goTo, count, name);
            } else {
                mrange.goToBackward(goTo, count, name);
            }
        }
        // The result is taken from the Selection after the move and before any restore, so it
        // describes the target even when the selection is put back.
        Range range = getDocument().getSelection().getRange();
        if(!keepSelection) {
            // With keepSelection false, the selection is reset to the saved anchor positions, so
            // the visible caret returns to where it was.
            AttributeUtils.restoreSelection(mrange.getEditor(), saveAnchor[2], saveAnchor[3], false);
        }
        startScreenUpdating();
        return range;
    }
    //GoToEditableRange
    public Range goToEditableRange(Object EditorID){ // todo
        return null;
    }
    //GoToNext
    public Range goToNext(int what){
        // Moves forward once, because which 2 counts as forward in goTo.
        return goTo(what, 2, 1, "", false);
    }
    //GoToPrevious
    public Range goToPrevious(int what){ // todo
        return goTo(what, 3, 1, "", false);
    }
    //InRange
    public boolean inRange(Range range){
        // Containment includes both boundaries. With range 5..20, this range 5..20 is in range,
        // but 4..20 and 5..21 are not.
        long start = range.mrange.getStartPos();
        long end = range.mrange.getEndPos();
        if(start <= mrange.getStartPos() && mrange.getEndPos() <= end){
            return true;
        }else {
            return false;
        }
    }
    //InStory
    public boolean inStory(Range range){ // todo
        return false;
    }
    //InsertAfter
    public void insertAfter(String insertText){
        isProtect();
        stopScreenUpdating();
        // The start is taken before inserting so that the section table can be refreshed from the
        // unchanged starting offset.
        long start = mrange.getStartPos();
        // No attributes are passed, so the model decides the formatting of the appended text.
        mrange.insertAfter(insertText, null);
        mrange.getDocument().getSectionTable().refresh(start);
        startScreenUpdating();
    }
    //InsertAutoText
    public void insertAutoText(){ // todo
    }
    //InsertBefore
    public void insertBefore(String insertText){
        isProtect();
        stopScreenUpdating();
        // The start is recorded before and the end read after the insertion, so the refresh covers
        // end minus start characters.
        long start = mrange.getStartPos();
        mrange.insertAtCursor(insertText, null);
        long end = mrange.getEndPos();
        // For example, a range at 10 that ends at 15 after inserting five characters refreshes
        // offsets 10 to 15.
        mrange.getDocument().getSectionTable().refreshRange(start, end - start, true);
        startScreenUpdating();
    }
    //InsertBreak
    public void insertBreak(int typeIndex){ // todo
        isProtect();
        stopScreenUpdating();
        int unused = -1;
        // pageBreak stays -1 for line, page and column breaks; it is set only for the four
        // section-break kinds.
        int pageBreak = -1;
        int type;
        switch (typeIndex){
            case 2://wdSectionBreakNextPage
                type = 3;
                pageBreak = 0;
                break;
            case 3://wdSectionBreakContinuous
                type = 3;
                pageBreak = 1;
                break;
            case 4://wdSectionBreakEvenPage
                type = 3;
                pageBreak = 2;
                break;
            case 5://wdSectionBreakOddPage
                type = 3;
                pageBreak = 3;
                break;
            case 6://wdLineBreak
                type = 2;
                break;
            case 7://wdPageBreak
                type = 0;
                break;
            case 8://wdColumnBreak
                type = 1;
                break;
            default:
                // Updating is switched back on before an unknown constant is rejected.
                startScreenUpdating();
                throw new MacroRunException("常量不存在: "+typeIndex);
        }
        Object parent = getParent();
        // A break is inserted only when the parent is a Document. With a Range parent, nothing is
        // inserted and no error is raised.
        if(parent instanceof Document) {
            ((Document) parent).getMDocument().getSectionTable().insertBreak(getStart(), type, pageBreak, mrange.getAttributes());
        }
        startScreenUpdating();
    }

    //InsertCaption
    public void insertCaption(int label, String title, String tittleAutoText, int npsition, boolean excludeLabel){ // todo
    }
    //InsertCrossReference
    public void insertCrossReference(int referenceType, int ReferenceKind, String ReferenceItem,
                                     boolean InsertAsHyperLink, boolean IncludePosition, boolean SeparateNumbers,
                                     boolean SeparatorString){ // todo
    }
    //InsertDatabase
    public void insertDatabase(int destination, int upadte,
                               boolean prompt, Object dataSource, String dataBase, String user,
                               String passwork, String intiialFile, String format,
                               String style, String formatItemAsFiedName, int startMergeCell,
                               int starDataCell, boolean locateFieldNames){ // todo
    }
    //InsertDateTime
    public void insertDateTime(Object dateTimeFormat, boolean insertAsField, boolean insertAsFullWidth,
                               int dateLanguage, int dataCalendareType){ // todo
    }
    //InsertFile
    public void insertFile(String fileName, String range, boolean confirmConversation,
                           boolean link, boolean attachedSource){
        // A null file name returns before the protection check, so nothing is downloaded or
        // selected.
        if (fileName == null)
            return;
        isProtect();
        // The file is fetched to a local path before screen updating is switched off, so a missing
        // file throws with updating still on.
        String text = Utilities.download(fileName);
        stopScreenUpdating();
        // A non-null range argument is treated as a bookmark name. When no bookmark has that name,
        // the selection is left unchanged.
        if (range != null) {//todo 书签
            Bookmarks bookmarks = getDocument().getBookmarks();
            Bookmark bk = bookmarks.item(range);
            if(bk != null)
                bk.getRange().select();
        }else {
            select();
        }
        // The file's text is inserted at this range.
        try {
            mrange.insertFile(text);
        } catch (java.io.IOException e) {
            startScreenUpdating();
            throw new MacroRunException(e.getMessage());
        }
        startScreenUpdating();
    }

    //InsertParagraph
    public void insertParagraph(){
        isProtect();
        stopScreenUpdating();
        // insertParagraph and insertParagraphAfter both insert a newline through the model.
        mrange.insertNewline();
        startScreenUpdating();
    }
    //InsertParagraphAfter
    public void insertParagraphAfter(){
        isProtect();
        stopScreenUpdating();
        mrange.insertNewline();
        startScreenUpdating();
    }
    //InsertParagraphBefore
    public void insertParagraphBefore(){
        isProtect();
        stopScreenUpdating();
        // The Before variant inserts a line break instead of a newline.
        mrange.insertLineBreak();
        startScreenUpdating();
    }
    //InsertSymbol
    public void insertSymbol(int unicodeFont, String altFont, boolean unicode,
                             int bold){
    }

    public void insertXML(String XMLstream, Object transformType){ // todo
    }
    //IsEqual
    public boolean isEqual(Range range){
        // Ranges in different stories are never equal, even when their offsets match.
        if(getMRange().getStoryType() != range.getMRange().getStoryType()){
            return false;
        }
        // Within one story, equality requires the same start and the same end.
        if(this.getStart() == range.getStart() && getEnd() == range.getEnd()){
            return true;
        }else{
            return false;
        }
    }
    //LookupNameProperties
    public void lookupNameProperties(){ // todo
    }
    //ModifyEnclosure
    public void modifyEnclosure(int enclosureType, int symbol, String enclosureText){ // todo
    }
    //Move
    public int move(int unit, int appropriateUnit){ // todo
        return 0;
    }

    public int moveEnd(int unit, int appropriateUnit){ // todo
        return 0;
    }
    //MoveEndUntil
    public int moveEndUntil(char[] characters, int appropriateUnit){ // todo
        return 0;
    }
    //MoveEndWhile
    public int moveEndWhile(char[] characters, int appropriateUnit){ // todo
        return 0;
    }
    //MoveStart
    public int moveStart(int unit, int appropriateUnit){
        return 0;
    }
    //MoveStartUntil
    public int moveStartUntil(char[] characters, int appropriateUnit){ // todo
        return 0;
    }

    public int moveStartWhile(char[] characters, int appropriateUnit){ // todo
        return 0;
    }

    //MoveUntil
    public int moveUntil(char[] characters, int appropriateUnit){ // todo
        return 0;
    }
    //MoveWhile
    public int moveWhile(char[] characters, int appropriateUnit){ // todo
        return 0;
    }

    //Next
    public Range next(int unit, int count){ // todo
        return null;
    }
    //nextSubdocument
    public void nextSubdocument(){ // todo
    }
    //Paste
    public void paste(){
        isProtect();
        stopScreenUpdating();
        mrange.paste();
        startScreenUpdating();
    }
    //PasteAndFormat
    public void pasteAndFormat(int subType){ // todo
    }
    //PasteAppendTable
    public void pasteAppendTable(){ // todo
    }
    //PasteAsNestedTable
    public void pasteAsNestedTable(){ // todo
    }
    //PasteExcelTable
    public void pasteExcelTable(boolean valueInCells, boolean replaceBorders, boolean matchDestinationStyle){ // todo
    }
    //PasteSpecial
    public void pasteSpecial(int iconIndex, boolean link, int placement, boolean floating, int dataType,
                             String iconFileName, String iconLabel){ // todo
        isProtect();
        stopScreenUpdating();
        // The macro's boolean link is passed to the model as 1 or 0.
        int link1 = link ? 1 : 0;
        // A data type not listed below keeps fragment index 4, which is also the index used for
        // types 8 and 10.
        int clipboardFragmentIndex = 4;
        switch (dataType){
            case 0:
                clipboardFragmentIndex = 12;
                break;
            case 1:
                clipboardFragmentIndex = 1;
                break;
            case 2:
                clipboardFragmentIndex = 0;
                break;
            case 4:
                clipboardFragmentIndex = 3;//todo
                break;
            case 8:
                clipboardFragmentIndex = 4;
                break;
            case 10:
                clipboardFragmentIndex = 4;//todo
                break;
        }
        mrange.pasteSpecial(link1, clipboardFragmentIndex);
        startScreenUpdating();
    }
    //PhoneticGuide
    public void phoneticGuide(String text, int hirakanaKatakana, int offset,
                              int fontAlignment, String FontName){ // todo
    }
    //Previous
    public Range previous(int unit, int appropriateUnit){ // todo
        return null;
    }
    //PreviousSubdocument
    public void previousSubdocument(){ // todo
    }
    //Relocate
    public void relocate(int direction){ // todo
    }
    //Select
    public void select(){
        isProtect();
        // Selecting checks protection, so on a protected document even selection throws.
        mrange.select();
    }
    //SetRange
    public void setRange(int beginningPosition, int endPosition){
        // Only a negative start is rejected here. The end is checked against the length of this
        // range's document.
        if(beginningPosition < 0)
            throw new MacroRunException("参数越界: "+beginningPosition);

        if(endPosition > mrange.getDocument().getSectionTable().getLength())
            throw new MacroRunException("参数越界: "+endPosition);
        isProtect();
        // The start is set before the end. setStart repeats the protection check, and setEnd
        // writes the end offset directly.
        setStart(beginningPosition);
        setEnd(endPosition);
    }
    //Sort
    public void sort(boolean excludeHeader, Object fieldNumber, int sortFieldType,
                     int sortOrder, Object fieldNumber2, int sortFieldType2,
                     int sortOrder2, Object fieldNumber3, int sortFieldType3,
                     int sortOrder3, boolean sortColumn, int separator,
                     boolean caseSensitive, boolean bidiSort, boolean ignoreThe,
                     boolean ignoreKashida, boolean ignoreDiacritics, boolean ignoreHe, int languageID){ // todo
    }
    //SortAscending
    public void sortAscending(){ // todo
    }
    //SortDescending
    public void sortDescending(){ // todo
    }
    //StartOf
    public int startOf(int unit, int appropriateUnit){ // todo
        return 0;
    }
    //SubscribeTo
    public void subscribeTo(String fileName, int itemType){ // todo
    }
    //TcscConverter
    public void tcscConverter(int conversionType, boolean language, boolean direction){ // todo
    }
    //WholeStory
    public void wholeStory(){
        isProtect();
        // The range is widened to the current story: the bounds go from offset 0 to that story's
        // length, as reported by the section table.
        int storyType = mrange.getStoryType();
        // The long story length is cast to int because setRange takes int bounds; the end is then
        // checked against the whole document length.
        setRange(0,(int) mrange.getDocument().getSectionTable().getStoryLength(storyType));
        // After the range is set, the editor selection is moved onto it.
        select();
    }
    private void checkIsNull(){
        // Guard for getCells: a missing model range raises NullPointerException here rather than
        // deeper in the call.
        if (mrange == null ) throw new NullPointerException();
    }

    protected void isProtect(){
        // Every editing method calls this first. A protected model range raises MacroRunException
        // before any change or screen-updating toggle.
        if(mrange.isProtected())
            throw new MacroRunException("该文档处于保护状态，请先取消文档保护");
    }

    /**
     * These helpers switch the application's screen updating off and on around edits, and they
     * must be called in pairs.
     */
    private void stopScreenUpdating(){
        ((Application) getApplication()).setScreenUpdating(false);
    }
    private void startScreenUpdating(){
        ((Application) getApplication()).setScreenUpdating(true);
    }

}
