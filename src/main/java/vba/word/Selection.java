/*
 * Exposes a Word-style macro Selection whose only state is one Range, plus a cached Borders
 * wrapper. Most getters and setters forward straight to that Range, and many members return fixed
 * values or do nothing. The caret methods (homeKey, endKey, endOf, moveLeft, moveRight, moveUp,
 * moveDown, moveEnd, moveStart) read loosely typed Unit, Count and Extend arguments and treat
 * non-Integer values as 0. They pick a FormatDefinition from the unit and the extend flag, run it
 * against the document's view, and then refresh that view. Several editing and movement methods
 * call isProtect first, which throws before anything changes when the range is protected.
 */
package vba.word;

import vba.office.SmartTags;
import app.document.view.DocumentView;
import app.ribbon.state.FormatDefinition;
import app.ribbon.state.FontUtils;
import app.drop.ShapeHandle;
import app.core.layout.table.TableBlock;

import javax.swing.JOptionPane;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

/**
 * Keeps no offsets of its own. Changing what is selected goes through the wrapped Range (setRange,
 * setStart, setEnd, select) rather than through a new Selection object.
 */
public class Selection
  extends OfficeBaseImpl
{
  /**
   * The wrapped Range, which the constructor accepts without checking. Nearly every member
   * dereferences it, so it must be non-null.
   */
  private Range range;
  /**
   * Built lazily by getBorders and reset to null by setBorders. Null means "not built yet".
   */
  private Borders borders;
  /**
   * Kept typed as Application so isActive can ask for the active document without a cast. The same
   * object is also handed to the base class.
   */
  private Application app;
  
  /**
   * The parent goes only to the base class, where getParent returns it later. getHeaderFooter
   * passes that parent on.
   */
  public Selection(Application app, Object parent, Range range)
  {
    super(app, parent);
    this.app = app;
    this.range = range;
  }
  
  /**
   * Compares by identity. It is true only when the range has a document and that document is the
   * very object the application reports as active.
   */
  public boolean isActive()
  {
    Document activeDoc = this.app.getActiveDocument();
    Document rangeDoc = this.range.getDocument();
    if ((rangeDoc != null) && (activeDoc == rangeDoc)) {
      return true;
    }
    return false;
  }
  
  /**
   * Returns a constant 0 whatever the range holds.
   */
  public int getBookmarkID()
  {
    return 0;
  }
  
  public Bookmarks getBookmarks()
  {
    return this.range.getBookmarks();
  }
  
  public Borders getBorders()
  {
    // Built on first use from the range's borders attribute and cached, so later calls return that
    // same instance until setBorders applies other borders.
    if (this.borders == null) {
      // getRange() returns the same field, so the borders are read from this selection's own
      // range. This Selection becomes the parent of the Borders.
      this.borders = new Borders((Application)getApplication(), this, getRange().getMRange().getBorder());
    }
    return this.borders;
  }
  
  public Cells getCells()
  {
    return this.range.getCells();
  }
  
  public Characters getCharacters()
  {
    return this.range.getCharacters();
  }
  
  public ShapeRange getChildShapeRange()
  {
    return this.range.getShapeRange();
  }
  
  public Columns getColumns()
  {
    return this.range.getColumns();
  }
  
  /**
   * Constant true, and setColumnSelectMode ignores its argument, so this never changes.
   */
  public boolean isColumnSelectMode()
  {
    return true;
  }
  
  public Comments getComments()
  {
    return this.range.getComments();
  }
  
  public Document getDocument()
  {
    return this.range.getDocument();
  }
  
  public Editors getEditors()
  {
    return this.range.getEditors();
  }
  
  /**
   * Range keeps offsets as long, and the cast narrows them to int. getStart does the same.
   */
  public int getEnd()
  {
    return (int)this.range.getEnd();
  }
  
  public EndnoteOptions getEndnoteOptions()
  {
    return this.range.getEndnoteOptions();
  }
  
  public Endnotes getEndnotes()
  {
    return this.range.getEndnotes();
  }
  
  /**
   * Casts whatever the range returns to String, so a result of another type raises
   * ClassCastException here.
   */
  public String getEnhMetaFileBits()
  {
    return (String)this.range.getEnhMetaFileBits();
  }
  
  /**
   * Constant true, and setExtendMode ignores its argument.
   */
  public boolean isExtendMode()
  {
    return true;
  }
  
  public Fields getFields()
  {
    return this.range.getFields();
  }
  
  public Find getFind()
  {
    return this.range.getFind();
  }
  
  public float getFitTextWidth()
  {
    return this.range.getFitTextWidth();
  }
  
  public int getFlags()
  {
    return 0;
  }
  
  /**
   * A new Font wrapper is created over the range's underlying mRange on every call, so two calls
   * give distinct objects. setFont writes a Font's attribute back onto that same mRange.
   */
  public Font getFont()
  {
    return new Font(getApplication(), this, this.range.getMRange(), true);
  }
  
  public FootnoteOptions getFootnoteOptions()
  {
    return this.range.getFootnoteOptions();
  }
  
  public Footnotes getFootnotes()
  {
    return this.range.getFootnotes();
  }
  
  public Range getFormattedText()
  {
    return this.range.getFormattedText();
  }
  
  public FormFields getFormFields()
  {
    return this.range.getFormFields();
  }
  
  public Frames getFrames()
  {
    return this.range.getFrames();
  }
  
  public boolean hasChildShapeRange()
  {
    return true;
  }
  
  /**
   * Only story types 1 and 2 are accepted. Any other type throws a MacroRunException before
   * anything is built. The HeaderFooter receives this selection's parent and the range's document,
   * not the story itself.
   */
  public HeaderFooter getHeaderFooter()
  {
    this.range.getMRange();
    int index = this.range.getMRange().getStoryType();
    if ((index != 1) && (index != 2)) {
      throw new MacroRunException("非页眉页脚");
    }
    return new HeaderFooter((Application)getApplication(), getParent(), this.range.getDocument());
  }
  
  /**
   * Asks the document rather than the range, so the result is not limited to the selected text.
   */
  public HTMLDivisions getHTMLDivisions()
  {
    return this.range.getDocument().getHTMLDivisions();
  }
  
  public Hyperlinks getHyperlinks()
  {
    return this.range.getHyperlinks();
  }
  
  public Object getInformation(int Type)
  {
    return this.range.getInformation(Type);
  }
  
  public InlineShapes getInlineShapes()
  {
    return this.range.getInlineShapes();
  }
  
  public boolean isIPAtEndOfLine()
  {
    return true;
  }
  
  public boolean IsEndOfRowMark()
  {
    return true;
  }
  
  public boolean isLanguageDetected()
  {
    return true;
  }
  
  public int getLanguageID()
  {
    return this.range.getLanguageID();
  }
  
  public int getLanguageIDFarEast()
  {
    return this.range.getLanguageIDFarEast();
  }
  
  public int getLanguageIDOther()
  {
    return this.range.getLanguageIDOther();
  }
  
  public int getNoProofing()
  {
    return 0;
  }
  
  public int getOrientation()
  {
    return this.range.getOrientation();
  }
  
  public PageSetup getPageSetup()
  {
    return this.range.getPageSetup();
  }
  
  public ParagraphFormat getParagraphFormat()
  {
    return this.range.getParagraphFormat();
  }
  
  public Paragraphs getParagraphs()
  {
    return this.range.getParagraphs();
  }
  
  public int getPreviousBookmarkID()
  {
    return this.range.getPreviousBookmarkID();
  }
  
  public Range getRange()
  {
    return this.range;
  }
  
  public Rows getRows()
  {
    return this.range.getRows();
  }
  
  /**
   * Builds a new Sections wrapper on each call, over this selection's range and with this
   * Selection as parent. The other collection getters take their objects from the range instead.
   */
  public Sections getSections()
  {
    return new Sections((Application)getApplication(), this, this.range);
  }
  
  public Sentences getSentences()
  {
    return this.range.getSentences();
  }
  
  public Shading getShading()
  {
    return this.range.getShading();
  }
  
  /**
   * Reads the shapes currently selected in the document's shape layer, not the shapes inside the
   * range. When nothing is selected it returns null, so callers must check.
   */
  public ShapeRange getShapeRange()
  {
    Document document = this.range.getDocument();
    ShapeHandle shapeList = document.getShapes().getMShapes().getSelectedShapes();
    if (shapeList != null) {
      return new ShapeRange((Application)getApplication(), this.range.getDocument(), shapeList);
    }
    return null;
  }
  
  public SmartTags getSmartTags()
  {
    return this.range.getSmartTags();
  }
  
  public int getStart()
  {
    return (int)this.range.getStart();
  }
  
  public boolean isStartIsActive()
  {
    return true;
  }
  
  public int getStoryLength()
  {
    return this.range.getStoryLength();
  }
  
  public int getStoryType()
  {
    return this.range.getStoryType();
  }
  
  /**
   * Assumes the range's style object is a Style. The returned name is the localized name, not a
   * built-in identifier.
   */
  public String getStyle()
  {
    Style style = (Style)this.range.getStyle();
    return style.getNameLocal();
  }
  
  public Tables getTables()
  {
    return this.range.getTables();
  }
  
  public String getText()
  {
    return this.range.getText();
  }
  
  public Tables getTopLevelTables()
  {
    return this.range.getTopLevelTables();
  }
  
  /**
   * Constant 0 regardless of what is selected.
   */
  public int getType()
  {
    return 0;
  }
  
  /**
   * Always returns null, so a caller must not dereference the result.
   */
  public Words getWords()
  {
    return null;
  }
  
  public String getXML(boolean OrganizeInline)
  {
    return this.range.getXML(OrganizeInline);
  }
  
  public XMLNodes getXMLNodes()
  {
    return this.range.getXMLNodes();
  }
  
  /**
   * Always returns null.
   */
  public XMLNode getXMLParentNode()
  {
    return null;
  }
  
  /**
   * Clearing the cache makes the next getBorders rebuild from the range's new borders attribute
   * instead of returning the wrapper built before.
   */
  public void setBorders(Borders newBorders)
  {
    this.range.setBorders(newBorders);
    this.borders = null;
  }
  
  /**
   * Accepts the value and ignores it.
   */
  public void setColumnSelectMode(boolean paramBoolean) {}
  
  public void setEnd(int end)
  {
    this.range.setEnd(end);
  }
  
  public void setExtendMode(boolean paramBoolean) {}
  
  public void setFitTextWidth(float width)
  {
    this.range.setFitTextWidth(width);
  }
  
  public void setFlags(int paramInt) {}
  
  /**
   * Writes the Font's attribute directly onto the underlying mRange with the flag true, rather
   * than going through a Range setter.
   */
  public void setFont(Font font)
  {
    this.range.getMRange().setContent(font.getMFontAttribute(), true);
  }
  
  public void setFormattedText(Range formattedText)
  {
    this.range.setFormattedText(formattedText);
  }
  
  public void setLanguageDetected(boolean detected)
  {
    this.range.setLanguageDetected(detected);
  }
  
  public void setLanguageID(int languageId)
  {
    this.range.setLanguageID(languageId);
  }
  
  public void setLanguageIDFarEast(int languageId)
  {
    this.range.setLanguageIDFarEast(languageId);
  }
  
  public void setLanguageIDOther(int languageId)
  {
    this.range.setLanguageIDOther(languageId);
  }
  
  public void setNoProofing(int paramInt) {}
  
  public void setOrientation(int orientation)
  {
    this.range.setOrientation(orientation);
  }
  
  public void setPageSetup(PageSetup paramPageSetup) {}
  
  public void setParagraphFormat(ParagraphFormat paragraphFormat)
  {
    this.range.setParagraphFormat(paragraphFormat);
  }
  
  public void setStart(int start)
  {
    this.range.setStart(start);
  }
  
  public void setStartIsActive(boolean paramBoolean) {}
  
  /**
   * Ignores the name, so getStyle keeps reporting the range's current style.
   */
  public void setStyle(String paramString) {}
  
  public void setText(String text)
  {
    this.range.setText(text);
  }
  
  public void boldRun() {}
  
  public float calculate()
  {
    return this.range.calculate();
  }
  
  /**
   * The protection check comes first, so a protected range throws before any formatting is
   * removed.
   */
  public void clearFormatting()
  {
    isProtect();
    this.range.getMRange().clearFormat();
  }
  
  public void clearParagraphStyle() {}
  
  /**
   * Clears paragraph formatting between the range's start and end, both narrowed to int, through
   * the paragraph handler. No protection check is made here.
   */
  public void clearParagraphAllFormatting()
  {
    this.range.getMRange().getParagraphHandler().clearFormatting((int)this.range.getStart(), (int)this.range.getEnd());
  }
  
  /**
   * Works only through the ParagraphFormat object the range returns, by calling reset on it.
   */
  public void clearParagraphDirectFormatting()
  {
    ParagraphFormat paragraphFormat = this.range.getParagraphFormat();
    paragraphFormat.reset();
  }
  
  public void collapse(Object Direction) {}
  
  public Table convertToTable(Object Separator, Object NumRows, Object NumColumns, Object InitialColumnWidth, Object Format, Object ApplyBorders, Object ApplyShading, Object ApplyFont, Object ApplyColor, Object ApplyHeadingRows, Object ApplyLastRow, Object ApplyFirstColumn, Object ApplyLastColumn, Object AutoFit, Object SeparateByCommas, Object DefaultTableBehavior)
  {
    return null;
  }
  
  /**
   * Checks protection on the range, then copies through the view's controller. The controller
   * receives the view itself, not this range's offsets.
   */
  public void copy()
  {
    this.range.isProtect();
    Document doc = this.range.getDocument();
    DocumentView dl = doc.getMDocument().getView();
    dl.getController().copy(dl);
  }
  
  public void copyAsPicture()
  {
    this.range.copyAsPicture();
  }
  
  public void copyFormat()
  {
    this.range.getMRange().copyFormat();
  }
  
  public AutoTextEntry createAutoTextEntry(String paramString1, String paramString2)
  {
    return null;
  }
  
  public void createTextbox() {}
  
  /**
   * Delegates to the range with no isProtect call in this class, unlike copy.
   */
  public void cut()
  {
    this.range.cut();
  }
  
  /**
   * Count and Unit are passed to the range untouched, and its result is returned.
   */
  public int delete(Object Count, Object Unit)
  {
    return this.range.delete(Count, Unit);
  }
  
  public void detectLanguage() {}
  
  /**
   * Unit and Extend values that are not Integer count as 0. Unit 10 requires the editor's current
   * selection to be in a table and otherwise throws. Any unit other than 5, 6 or 10 returns 0
   * without moving or refreshing. Extend 1 picks the odd first argument (1, 3 or 9) and any other
   * value picks the even one (0, 2 or 8); every action gets 35 as its second argument.
   */
  public int endKey(Object Unit, Object Extend)
  {
    isProtect();
    int unitValue = 0;
    if ((Unit instanceof Integer)) {
      unitValue = ((Integer)Unit).intValue();
    }
    int extendValue = 0;
    if ((Extend instanceof Integer)) {
      extendValue = ((Integer)Extend).intValue();
    }
    // The range's parent must be a Document, or this cast throws ClassCastException. The table is
    // looked up from the editor's live selection, not from this range.
    DocumentView mDocument = ((Document)this.range.getParent()).getMDocument();
    DocumentView dl = mDocument.getView();
    TableBlock mTable = mDocument.getEditor().getSelection().getTable();
    
    Object action = null;
    switch (unitValue)
    {
    case 5: 
      if (extendValue == 1) {
        action = new FormatDefinition(1, 35, dl);
      } else {
        action = new FormatDefinition(0, 35, dl);
      }
      break;
    case 10: 
      if (mTable != null)
      {
        if (extendValue == 1) {
          action = new FormatDefinition(9, 35, dl);
        } else {
          action = new FormatDefinition(8, 35, dl);
        }
      }
      else {
        throw new MacroRunException("不在表格内!");
      }
      break;
    case 6: 
      if (extendValue == 1)
      {
        action = new FormatDefinition(3, 35, dl);
        
        break;
      }
      action = new FormatDefinition(2, 35, dl);
      
      break;
    default: 
      return 0;
    }
    // Caret updating is switched on before the action runs, and the view is refreshed with 15
    // afterwards. The other movement methods use the same sequence.
    dl.getCaret().setUpdating(true);
    ((FormatDefinition)action).actionPerformed(null);
    dl.getController().refresh(dl, 15);
    
    // Returns 0 whether or not the caret moved.
    return 0;
  }
  
  /**
   * Units 5, 6 and 10 build the same actions as endKey. Units 3, 4 and 8 instead compute an end
   * offset themselves, then either select from the original start to it (Extend 1) or place the
   * caret there. They return 0 without the refresh. Units 7, 9 and any other unit return 0 and
   * change nothing.
   */
  public int endOf(Object Unit, Object Extend)
  {
    isProtect();
    long stTmpOffset = 0L;
    long stOffset = 0L;
    long endOffset = 0L;
    int unitValue = 0;
    if ((Unit instanceof Integer)) {
      unitValue = ((Integer)Unit).intValue();
    }
    int extendValue = 0;
    if ((Extend instanceof Integer)) {
      extendValue = ((Integer)Extend).intValue();
    }
    DocumentView mDocument = ((Document)this.range.getParent()).getMDocument();
    DocumentView dl = mDocument.getView();
    TableBlock mTable = mDocument.getEditor().getSelection().getTable();
    
    // Captured before anything moves, so an extended selection is anchored at the range's original
    // start.
    stTmpOffset = this.range.getMRange().getStartPos();
    Object action = null;
    switch (unitValue)
    {
    case 5: 
      if (extendValue == 1) {
        action = new FormatDefinition(1, 35, dl);
      } else {
        action = new FormatDefinition(0, 35, dl);
      }
      break;
    case 10: 
      if (mTable != null)
      {
        if (extendValue == 1) {
          action = new FormatDefinition(9, 35, dl);
        } else {
          action = new FormatDefinition(8, 35, dl);
        }
      }
      else {
        throw new MacroRunException("不在表格内!");
      }
      break;
    case 6: 
      if (extendValue == 1)
      {
        action = new FormatDefinition(3, 35, dl);
        
        break;
      }
      action = new FormatDefinition(2, 35, dl);
      
      break;
    case 3: 
    {
      Sentences sens = this.range.getSentences();
      // The target is the end of the range's last sentence. For example, with the start at 40 and
      // that end at 120, Extend 1 selects 40..120 and Extend 0 puts the caret at 120.
      endOffset = sens.getLast().getMRange().getEndPos();
      if (extendValue == 1)
      {
        mDocument.getEditor().createRange(stTmpOffset, endOffset).select();
      }
      else
      {
        mDocument.getEditor().setCaretOffset(endOffset);
      }
      return 0;
    }
    case 4: 
    {
      Paragraphs paras = this.range.getParagraphs();
      // Same pattern as the sentence case, but the target is the end of the last paragraph in the
      // range.
      endOffset = paras.getLast().getRange().getMRange().getEndPos();
      if (extendValue == 1)
      {
        mDocument.getEditor().createRange(stTmpOffset, endOffset).select();
      }
      else
      {
        mDocument.getEditor().setCaretOffset(endOffset);
      }
      return 0;
    }
    case 8: 
      // Only story type 0 is accepted; any other throws. The section is found from the range's end
      // offset, and its end becomes the target.
      if (this.range.getMRange().getStoryType() == 0)
      {
        long offset = this.range.getEnd();
        
        int index = mDocument.getEditor().getSectionIndex(offset);
        endOffset = mDocument.getEditor().getSection(index).getRange().getEndPos();
        if (extendValue == 1)
        {
          mDocument.getEditor().createRange(stTmpOffset, endOffset).select();
        }
        else
        {
          mDocument.getEditor().setCaretOffset(endOffset);
        }
      }
      else
      {
        throw new MacroRunException("非正文");
      }
      return 0;
    case 7: 
    case 9: 
      
    default: 
      return 0;
    }
    dl.getCaret().setUpdating(true);
    ((FormatDefinition)action).actionPerformed(null);
    dl.getController().refresh(dl, 15);
    
    return 0;
  }
  
  public void escapeKey() {}
  
  /**
   * Returns 0 and leaves the range unchanged.
   */
  public int expand(Object Unit)
  {
    return 0;
  }
  
  public boolean extend(Object Character)
  {
    return true;
  }
  
  /**
   * Forwards the four arguments and adds true as a fifth. goToNext and goToPrevious reuse the same
   * call with which set to 2 and 3, count 1 and an empty name.
   */
  public Range goTo(int what, int which, int count, String name)
  {
    return this.range.goTo(what, which, count, name, true);
  }
  
  public Range goToEditableRange(Object EditorID)
  {
    return null;
  }
  
  
  public Range goToEditableRange()
  {
    return null;
  }
  
  public Range goToNext(int what)
  {
    return this.range.goTo(what, 2, 1, "", true);
  }
  
  public Range goToPrevious(int what)
  {
    return this.range.goTo(what, 3, 1, "", true);
  }
  
  /**
   * Same Unit, Extend and table handling as endKey, except that every action gets 36 as its second
   * argument. Units 7 and any other unit return 0 without moving or refreshing.
   */
  public int homeKey(Object Unit, Object Extend)
  {
    isProtect();
    int unitValue = 0;
    if ((Unit instanceof Integer)) {
      unitValue = ((Integer)Unit).intValue();
    }
    int extendValue = 0;
    if ((Extend instanceof Integer)) {
      extendValue = ((Integer)Extend).intValue();
    }
    DocumentView mDocument = ((Document)this.range.getParent()).getMDocument();
    DocumentView dl = mDocument.getView();
    TableBlock mTable = mDocument.getEditor().getSelection().getTable();
    FormatDefinition action = null;
    switch (unitValue)
    {
    case 5: 
      if (extendValue == 1) {
        action = new FormatDefinition(1, 36, dl);
      } else {
        action = new FormatDefinition(0, 36, dl);
      }
      break;
    case 10: 
      if (mTable == null) {
        throw new MacroRunException("不在表格内!");
      }
      if (extendValue == 1) {
        action = new FormatDefinition(9, 36, dl);
      } else {
        action = new FormatDefinition(8, 36, dl);
      }
      break;
    case 6: 
      if (extendValue == 1) {
        action = new FormatDefinition(3, 36, dl);
      } else {
        action = new FormatDefinition(2, 36, dl);
      }
      break;
    case 7: 
      
    default: 
      return 0;
    }
    dl.getCaret().setUpdating(true);
    action.actionPerformed(null);
    dl.getController().refresh(dl, 15);
    
    return 0;
  }
  
  public boolean inRange(Range docRange)
  {
    return this.range.inRange(docRange);
  }
  
  /**
   * Checks protection first, so a protected range throws and nothing is inserted.
   */
  public void insertAfter(String text)
  {
    isProtect();
    this.range.insertAfter(text);
  }
  
  public void insertBefore(String text)
  {
    isProtect();
    this.range.insertBefore(text);
  }
  
  public void insertBreak(int _Type)
  {
    this.range.insertBreak(_Type);
  }
  
  public void insertCaption(Object Label, Object Title, Object TitleAutoText, Object Position, Object ExcludeLabel) {}
  
  /**
   * A config outside 0..3 throws before the table is read. The table comes from the range's own
   * mRange, and each case passes its config value through unchanged.
   */
  public void insertCells(int config)
  {
    if ((config < 0) || (config > 3)) {
      throw new MacroRunException("参数越界: ");
    }
    TableBlock mTable = this.range.getMRange().getTable();
    switch (config)
    {
    case 0: 
      mTable.insertCells(0);
      
      break;
    case 1: 
      mTable.insertCells(1);
      
      break;
    case 2: 
      mTable.insertCells(2);
      
      break;
    case 3: 
      mTable.insertCells(3);
    }
  }
  
  public void insertColumns() {}
  
  public void insertColumnsRight() {}
  
  public void insertCrossReference(Object ReferenceType, int ReferenceKind, Object ReferenceItem, Object InsertAsHyperlink, Object IncludePosition, Object SeparatorString, Object PreserveFormatting) {}
  
  public void insertDateTime(Object DateTimeFormat, Object InsertAsField, Object InsertAsFullWidth, Object DateLanguage, Object CalendarType)
  {
  }
  
  public void insertFile(String fileName, String range, boolean confirmConversions, boolean link, boolean attachment)
  {
    this.range.insertFile(fileName, range, confirmConversions, link, attachment);
  }
  
  public void insertFormula(Object Formula, Object NumberFormat) {}
  
  public void insertNewPage()
  {
    // Delegates to insertBreak with break type 7.
    this.range.insertBreak(7);
  }
  
  public void insertParagraph()
  {
    this.range.insertParagraph();
  }
  
  public void insertParagraphAfter()
  {
    this.range.insertParagraphAfter();
  }
  
  public void insertParagraphBefore()
  {
    this.range.insertParagraphBefore();
  }
  
  public void insertRows(Object NumRows) {}
  
  public void insertRowsAbove() {}
  
  public void insertRowsBelow() {}
  
  public void insertStyleSeparator() {}
  
  public void insertSymbol(int CharacterNumber, Object Font, Object Unicode, Object Bias) {}
  
  /**
   * Hands the XMLText string to insertAfter unchanged. Transform is not used.
   */
  public void insertXML(String XMLText, Object Transform)
  {
    this.range.insertAfter(XMLText);
  }
  
  /**
   * Compares only the story types of the two underlying ranges; offsets and documents are not
   * compared. A null argument gives false.
   */
  public boolean inStory(Range docRange)
  {
    if (docRange == null) {
      return false;
    }
    if (this.range.getMRange().getStoryType() == docRange.getMRange().getStoryType()) {
      return true;
    }
    return false;
  }
  
  
  /**
   * Equal only when start, end and text all match. For example, 10..15 against 10..15 with the
   * same text is equal, while 10..15 against 10..16 is not. A null argument gives false.
   */
  public boolean isEqual(Range docRange)
  {
    if (docRange == null) {
      return false;
    }
    long start = this.range.getStart();
    long end = this.range.getEnd();
    String text = this.range.getText();
    if ((start == docRange.getStart()) && (end == docRange.getEnd()) && (text.equals(docRange.getText()))) {
      return true;
    }
    return false;
  }
  
  public void italicRun() {}
  
  public void ltrPara() {}
  
  public void ltrRun() {}
  
  /**
   * A positive Count moves right. Zero or a negative Count moves left by the absolute value.
   * Neither extends. For example, move(1, -3) calls moveLeft(1, 3, 0). A Count of 0 runs no steps
   * but still refreshes the view.
   */
  public int move(int unitType, int Count)
  {
    if (Count > 0) {
      return moveRight(unitType, Count, Integer.valueOf(0));
    }
    return moveLeft(unitType, Math.abs(Count), Integer.valueOf(0));
  }
  
  
  /**
   * Negative counts are clamped to 0, and an Extend other than 0 or 1 is treated as 0. Only units
   * 4 and 5 are accepted; any other throws. The action, built with 40 as its second argument, runs
   * once per step up to Count. The return value is the number of steps taken.
   */
  public int moveDown(int Unit, Object Count, Object Extend)
  {
    isProtect();
    int countValue = 0;
    if ((Count instanceof Integer)) {
      countValue = ((Integer)Count).intValue();
    }
    int extendValue = 0;
    if ((Extend instanceof Integer)) {
      extendValue = ((Integer)Extend).intValue();
    }
    Document doc = (Document)this.range.getParent();
    DocumentView mDocument = doc.getMDocument().getView();
    
    FormatDefinition action = null;
    if (countValue < 0) {
      countValue = 0;
    }
    if ((extendValue < 0) || (extendValue > 1)) {
      extendValue = 0;
    }
    if (extendValue == 0) {
      switch (Unit)
      {
      case 5: 
        action = new FormatDefinition(0, 40, mDocument);
        
        break;
      case 4: 
        action = new FormatDefinition(2, 40, mDocument);
        
        break;
      default: 
        throw new MacroRunException("常量不存在: " + Unit);
      }
    } else if (extendValue == 1) {
      switch (Unit)
      {
      case 4: 
        action = new FormatDefinition(3, 40, mDocument);
        
        break;
      case 5: 
        action = new FormatDefinition(1, 40, mDocument);
        
        break;
      default: 
        throw new MacroRunException("常量不存在: " + Unit);
      }
    }
    int moveOffset = 0;
    // From the second step on, the loop stops as soon as checkUpOffset reports the caret at a
    // boundary. For example, with Count 3 and a boundary reached after one move: step 0 runs, step
    // 1 sees the boundary and breaks, so 1 is returned.
    for (int idx = 0; idx < countValue; idx++)
    {
      if ((idx != 0) && 
        (checkUpOffset(mDocument))) {
        break;
      }
      if (action != null)
      {
        mDocument.getCaret().setUpdating(true);
        action.actionPerformed(null);
      }
      moveOffset++;
    }
    // The refresh runs even when Count is 0 and no step was taken.
    mDocument.getController().refresh(mDocument, 15);
    
    return moveOffset;
  }
  
  // True when the caret offset equals the boundary offset, so it cannot move any further.
  private static boolean checkUpOffset(DocumentView doc)
  {
    long offsetBegin = doc.getCaret().getOffset();
    long offsetEnd = FontUtils.getBoundaryOffset(doc.getModel(), offsetBegin);
    if (offsetBegin == offsetEnd) {
      return true;
    }
    return false;
  }
  
  /**
   * The action starts as a default one. Units 8, 3 and 5 call moveEndBy on it and return 0 at
   * once, skipping the loop and the refresh.
   */
  public int moveEnd(int Unit, Object Count)
  {
    isProtect();
    int countValue = 0;
    if ((Count instanceof Integer)) {
      countValue = ((Integer)Count).intValue();
    }
    Document doc = (Document)this.range.getParent();
    DocumentView mDocument = doc.getMDocument().getView();
    FormatDefinition action = new FormatDefinition(1, 39, mDocument);
    switch (Unit)
    {
    case 2: 
      // For units 1 and 2, a negative count is handed to moveLeft with its absolute value and no
      // extension. The loop below then runs zero times, because it counts up to the negative
      // countValue.
      if (countValue >= 0) {
        action = new FormatDefinition(3, 39, mDocument);
      } else {
        moveLeft(2, Math.abs(countValue), Integer.valueOf(0));
      }
      break;
    case 1: 
      if (countValue >= 0) {
        action = new FormatDefinition(1, 39, mDocument);
      } else {
        moveLeft(1, Math.abs(countValue), Integer.valueOf(0));
      }
      break;
    case 8: 
      // The unit is translated before moveEndBy: 8 becomes 5, 3 stays 3 and 5 becomes 0. The
      // count, which may be negative, is passed as is.
      action.moveEndBy(5, countValue);
      return 0;
    case 3: 
      action.moveEndBy(3, countValue);
      return 0;
    case 5: 
      action.moveEndBy(0, countValue);
      return 0;
    // Unit 12 keeps the default action, which is the same one unit 1 builds for a non-negative
    // count, so both run identical steps.
    case 12: 
      break;
    case 4: 
    case 6: 
    case 7: 
    case 9: 
    case 10: 
    case 11: 
    default: 
      throw new MacroRunException("常量不存在: " + Unit);
    }
    Integer absCount = Integer.valueOf(Math.abs(countValue));
    int moveOffset = 0;
    if (action != null)
    {
      for (int idx = 0; idx < countValue; idx++)
      {
        if ((idx != 0) && 
          (checkUpOffset(mDocument))) {
          break;
        }
        mDocument.getCaret().setUpdating(true);
        action.actionPerformed(null);
        moveOffset++;
      }
      mDocument.getController().refresh(mDocument, 15);
    }
    // Returns the number of steps actually run. That is 0 for a negative count, even when moveLeft
    // did move.
    return moveOffset;
  }
  
  public int moveEndUntil(Object Cset, Object Count)
  {
    return 0;
  }
  
  public int moveEndWhile(Object Cset, Object Count)
  {
    return 0;
  }
  
  /**
   * Uses the same clamping as moveDown. Units 1 and 2 build an action with 37 as its second
   * argument, while units 3 and 12 build none. Unit 3 therefore moves nothing but still counts
   * each step: moveLeft(3, 4, 0) returns 4 unless the boundary check stops the loop earlier.
   */
  public int moveLeft(int unitType, Object count, Object extend)
  {
    isProtect();
    int countValue = 0;
    if ((count instanceof Integer)) {
      countValue = ((Integer)count).intValue();
    }
    int extendValue = 0;
    if ((extend instanceof Integer)) {
      extendValue = ((Integer)extend).intValue();
    }
    Document doc = (Document)this.range.getParent();
    DocumentView dl = doc.getMDocument().getView();
    
    FormatDefinition action = null;
    if (countValue < 0) {
      countValue = 0;
    }
    if ((extendValue < 0) || (extendValue > 1)) {
      extendValue = 0;
    }
    if (extendValue == 0) {
      switch (unitType)
      {
      case 1: 
        action = new FormatDefinition(0, 37, dl);
        
        break;
      case 2: 
        action = new FormatDefinition(2, 37, dl);
        
        break;
      case 12: 
        
      case 3: 
        break;
      default: 
        throw new MacroRunException("常量不存在: " + unitType);
      }
    } else if (extendValue == 1) {
      switch (unitType)
      {
      case 1: 
        action = new FormatDefinition(1, 37, dl);
        
        break;
      case 2: 
        action = new FormatDefinition(3, 37, dl);
        
        break;
      case 12: 
        
      case 3: 
        break;
      default: 
        throw new MacroRunException("常量不存在: " + unitType);
      }
    }
    int moveOffset = 0;
    for (int idx = 0; idx < countValue; idx++)
    {
      if ((idx != 0) && 
        (checkUpOffset(dl))) {
        break;
      }
      // Unit 12 bypasses the action entirely, so it moves even though no FormatDefinition was built
      // for it.
      if (unitType == 12)
      {
        // Passing true here, against false in moveRight, is the only difference between the two
        // table-cell moves.
        FontUtils.moveToCell(dl, true);
      }
      else if (action != null)
      {
        dl.getCaret().setUpdating(true);
        action.actionPerformed(null);
      }
      moveOffset++;
    }
    dl.getController().refresh(dl, 15);
    
    return moveOffset;
  }
  
  /**
   * Mirrors moveLeft, but the actions get 39 as their second argument and unit 12 calls moveToCell
   * with false. Unit 3 likewise counts steps without running any action.
   */
  public int moveRight(int Unit, Object Count, Object Extend)
  {
    isProtect();
    int countValue = 0;
    if ((Count instanceof Integer)) {
      countValue = ((Integer)Count).intValue();
    }
    int extendValue = 0;
    if ((Extend instanceof Integer)) {
      extendValue = ((Integer)Extend).intValue();
    }
    Document doc = (Document)this.range.getParent();
    DocumentView mDocument = doc.getMDocument().getView();
    
    FormatDefinition action = null;
    if (countValue < 0) {
      countValue = 0;
    }
    if ((extendValue < 0) || (extendValue > 1)) {
      extendValue = 0;
    }
    if (extendValue == 0) {
      switch (Unit)
      {
      case 1: 
        action = new FormatDefinition(0, 39, mDocument);
        
        break;
      case 2: 
        action = new FormatDefinition(2, 39, mDocument);
        
        break;
      case 12: 
        
      case 3: 
        break;
      default: 
        throw new MacroRunException("常量不存在: " + Unit);
      }
    } else if (extendValue == 1) {
      switch (Unit)
      {
      case 1: 
        action = new FormatDefinition(1, 39, mDocument);
        
        break;
      case 2: 
        action = new FormatDefinition(3, 39, mDocument);
        
        break;
      case 12: 
        
      case 3: 
        break;
      default: 
        throw new MacroRunException("常量不存在: " + Unit);
      }
    }
    int moveOffset = 0;
    for (int idx = 0; idx < countValue; idx++)
    {
      if ((idx != 0) && 
        (checkUpOffset(mDocument))) {
        break;
      }
      if (Unit == 12)
      {
        FontUtils.moveToCell(mDocument, false);
      }
      else if (action != null)
      {
        mDocument.getCaret().setUpdating(true);
        action.actionPerformed(null);
      }
      moveOffset++;
    }
    mDocument.getController().refresh(mDocument, 15);
    
    return moveOffset;
  }
  
  /**
   * Maps units 3, 5, 4, 2, 1 and 8 to moveStartBy arguments 3, 0, 4, 2, 1 and 5. Unit 12 is left
   * untouched and any other unit throws. The action's actionPerformed is never called; only caret
   * updating and a refresh follow.
   */
  public int moveStart(int Unit, Object Count)
  {
    isProtect();
    int countValue = 0;
    if ((Count instanceof Integer)) {
      countValue = ((Integer)Count).intValue();
    }
    Document doc = (Document)this.range.getParent();
    DocumentView mDocument = doc.getMDocument().getView();
    FormatDefinition action = new FormatDefinition(1, 39, mDocument);
    switch (Unit)
    {
    case 12: 
      break;
    case 3: 
      action.moveStartBy(3, countValue); break;
    case 5: 
      action.moveStartBy(0, countValue); break;
    case 4: 
      action.moveStartBy(4, countValue); break;
    case 2: 
      action.moveStartBy(2, countValue); break;
    case 1: 
      action.moveStartBy(1, countValue); break;
    case 8: 
      action.moveStartBy(5, countValue);
      
      break;
    default: 
      throw new MacroRunException("常量不存在: " + Unit);
    }
    mDocument.getCaret().setUpdating(true);
    mDocument.getController().refresh(mDocument, 15);
    
    // Returns the requested count as given, not a measured one. For example, moveStart(1, 5)
    // returns 5 whatever moveStartBy achieved.
    return countValue;
  }
  
  public int moveStartUntil(Object Cset, Object Count)
  {
    return 0;
  }
  
  public int moveStartWhile(Object Cset, Object Count)
  {
    return 0;
  }
  
  public int moveUntil(Object Cset, Object Count)
  {
    return 0;
  }
  
  public int moveUp(int Unit, Object Count, Object Extend)
  {
    isProtect();
    int countValue = 0;
    if ((Count instanceof Integer)) {
      countValue = ((Integer)Count).intValue();
    }
    int extendValue = 0;
    if ((Extend instanceof Integer)) {
      extendValue = ((Integer)Extend).intValue();
    }
    FormatDefinition action = null;
    Document doc = (Document)this.range.getParent();
    DocumentView mDocument = doc.getMDocument().getView();
    if (countValue < 0) {
      countValue = 0;
    }
    if ((extendValue < 0) || (extendValue > 1)) {
      extendValue = 0;
    }
    if (extendValue == 0) {
      switch (Unit)
      {
      case 5: 
        action = new FormatDefinition(0, 38, mDocument);
        
        break;
      case 4: 
        action = new FormatDefinition(2, 38, mDocument);
        
        break;
      default: 
        throw new MacroRunException("常量不存在: " + Unit);
      }
    } else if (extendValue == 1) {
      switch (Unit)
      {
      case 5: 
        action = new FormatDefinition(1, 38, mDocument);
        
        break;
      case 4: 
        action = new FormatDefinition(3, 38, mDocument);
        
        break;
      default: 
        throw new MacroRunException("常量不存在: " + Unit);
      }
    }
    int moveOffset = 0;
    for (int idx = 0; idx < countValue; idx++)
    {
      if ((idx != 0) && 
        (checkUpOffset(mDocument))) {
        break;
      }
      if (action != null)
      {
        mDocument.getCaret().setUpdating(true);
        action.actionPerformed(null);
      }
      moveOffset++;
    }
    mDocument.getController().refresh(mDocument, 15);
    
    return moveOffset;
  }
  
  public int moveWhile(Object Cset, Object Count)
  {
    return 0;
  }
  
  public Range next(int _Unit, Object Count)
  {
    return null;
  }
  
  public Field nextField()
  {
    return null;
  }
  
  public Revision nextRevision(Object Wrap)
  {
    return null;
  }
  
  public void nextSubdocument() {}
  
  /**
   * Checks protection first, then lets the range paste.
   */
  public void paste()
  {
    isProtect();
    this.range.paste();
  }
  
  public void pasteAndFormat(int _Type) {}
  
  public void pasteAppendTable() {}
  
  public void pasteAsNestedTable() {}
  
  public void pasteExcelTable(boolean MergeCells, boolean DisableRTF, boolean FitText) {}
  
  public void pasteFormat() {}
  
  /**
   * Every argument is forwarded to the range unchanged.
   */
  public void pasteSpecial(int IconIndex, boolean Link, int Placement, boolean DisplayAsIcon, int DataType, String ProgID, String IconFileName)
  {
    this.range.pasteSpecial(IconIndex, Link, Placement, DisplayAsIcon, DataType, ProgID, IconFileName);
  }
  
  public Range previous(int _Unit, Object Count)
  {
    return null;
  }
  
  public Field previousField()
  {
    return null;
  }
  
  public Revision previousRevision(Object Wrap)
  {
    return null;
  }
  
  public void previousSubdocument() {}
  
  public void rtlPara() {}
  
  public void rtlRun() {}
  
  /**
   * Makes the wrapped range the document's visible selection.
   */
  public void select()
  {
    this.range.select();
  }
  
  public void selectCell() {}
  
  public void selectColumn() {}
  
  public void selectCurrentAlignment() {}
  
  public void selectCurrentColor() {}
  
  public void selectCurrentFont() {}
  
  public void selectCurrentIndent() {}
  
  public void selectCurrentSpacing() {}
  
  public void selectCurrentTabs() {}
  
  public void selectRow() {}
  
  /**
   * The offsets are passed through unchanged. Any check on their order or range is left to Range.
   */
  public void setRange(int newStart, int newEnd)
  {
    this.range.setRange(newStart, newEnd);
  }
  
  /**
   * Shrinks the selection by one level, and the start never changes. One character collapses to
   * the start. One sentence ends at the first character's end, one paragraph at the first
   * sentence's end, one section at the first paragraph's end, and anything larger at the first
   * section's end. For example, a range 0..50 holding two sentences of one paragraph, with the
   * first sentence ending at 20, becomes 0..20.
   */
  public void shrink()
  {
    long newStart = this.range.getStart();
    long newEnd = this.range.getEnd();
    String selectedText = this.range.getText();
    if (newStart == newEnd) {
      // With a null parent, Swing centres this modal dialog on the screen and blocks until it is
      // dismissed. The range is then reset to its own offsets and reselected.
      JOptionPane.showMessageDialog(null, "You need to select some text", "", 0);
    } else if (this.range.getCharacters().getCount() == 1) {
      newEnd = newStart;
    } else if (this.range.getSentences().getCount() == 1) {
      newEnd = this.range.getCharacters().getFirst().getEnd();
    } else if (this.range.getParagraphs().getCount() == 1) {
      newEnd = this.range.getSentences().getFirst().getEnd();
    } else if (this.range.getSections().getCount() == 1) {
      newEnd = this.range.getParagraphs().getFirst().getRange().getEnd();
    } else {
      newEnd = this.range.getSections().getFirst().getRange().getEnd();
    }
    // The long offsets are narrowed to int for setRange, then the result is reselected so the view
    // shows it.
    this.range.setRange((int)newStart, (int)newEnd);
    this.range.select();
  }
  
  public void shrinkDiscontiguousSelection() {}
  
  public void sort(Object ExcludeHeader, Object FieldNumber, Object SortFieldType, Object SortOrder, Object FieldNumber2, Object SortFieldType2, Object SortOrder2, Object FieldNumber3, Object SortFieldType3, Object SortOrder3, Object FieldSeparator, Object SortColumn, Object Separator, Object CaseSensitive, Object LanguageID, Object Field1, Object SortOrder1, Object Field2, Object SortOrder4, Object Field3, Object SortOrder5, Object IgnoreThe) {}
  
  public void sortAscending() {}
  
  public void sortDescending() {}
  
  public void splitTable() {}
  
  /**
   * Returns 0 and moves nothing, whatever the unit or extend value.
   */
  public int startOf(int unitType, int extend)
  {
    return 0;
  }
  
  public void toggleCharacterCode() {}
  
  public void typeBackspace() {}
  
  /**
   * Does the same as insertParagraph.
   */
  public void typeParagraph()
  {
    this.range.insertParagraph();
  }
  
  /**
   * The application's ReplaceSelection option decides the behaviour. When it is on, the underlying
   * range's content is deleted and the text is inserted after it. When it is off, the text goes
   * before the range and a collapsed range just past the typed text is selected.
   */
  public void typeText(String Text)
  {
    boolean replaceSelection = ((Application)this.range.getApplication()).getOptions().isReplaceSelection();
    if (replaceSelection)
    {
      this.range.getMRange().delete();
      this.range.insertAfter(Text);
    }
    else
    {
      // The position is computed before inserting, from the current start. For example, start 10
      // and Text "abc" give 13, which becomes the caret position after the insert.
      int startPosi = (int)this.range.getStart() + Text.length();
      this.range.insertBefore(Text);
      Document doc = this.range.getDocument();
      Range newRange = doc.getRange(startPosi, startPosi);
      newRange.select();
    }
  }
  
  /**
   * Delegates to the range, which does the expansion.
   */
  public void wholeStory()
  {
    this.range.wholeStory();
  }
  
  /**
   * Throws a MacroRunException when the underlying mRange reports itself protected. Callers invoke
   * it first so that they abort before moving or changing anything.
   */
  private void isProtect()
  {
    boolean protectType = this.range.getMRange().isProtected();
    if (protectType) {
      throw new MacroRunException("该文档处于保护状态，请先取消文档保护");
    }
  }
}
