/*
 * Wraps a ParagraphCollection as a macro-facing collection of paragraphs. Most formatting
 * properties are forwarded to one ParagraphFormat that getFormat builds on first use and caches.
 * It is built over the document range running from the start of the first paragraph to the end of
 * the last, so all those getters and setters act on that one cached format. Borders are cached in
 * the same way and dropped after setBorders. Paragraphs, shading, style and tab stops are read
 * from the collection on each call and wrapped in new objects. The East Asian spacing, baseline,
 * grid, line-break and reading-order values live only in fields of this object and never reach the
 * collection.
 */
package vba.word;

import core.text.attr.BorderData;
import app.model.attribute.ParagraphAttributes;
import app.model.attribute.ShadingData;
import app.model.text.ParagraphCollection;
import app.model.text.ParagraphIndent;
import core.doc.model.StyleData;
import engine.word.model.TabStopList;

import vba.office.OfficeBaseImpl;

public class Paragraphs extends OfficeBaseImpl {

  /**
   * The model that every count, lookup, insertion, border, style and tab-stop change goes through;
   * it is set once by the constructor.
   */
  private ParagraphCollection paragraphCollection;

  /**
   * This field and the other int fields beside it are held only here: each getter returns what its
   * setter last stored, and the value starts at 0.
   */
  private int addSpaceBetweenFarEastAndAlpha;
  private int addSpaceBetweenFarEastAndDigit;
  private int baseLineAlignment;
  private Borders borders;
  private int disableLineHeightGrid;
  private int farEastLineBreakControl;
  /**
   * Cache filled by getFormat; setFormat may replace it, and a null here makes the next getFormat
   * build it again.
   */
  private ParagraphFormat format;
  private int readingOrder;

  public Paragraphs(Object application, Object parent, ParagraphCollection paragraphCollection) {
    super(application, parent);
    this.paragraphCollection = paragraphCollection;
  }



  public int getAddSpaceBetweenFarEastAndAlpha() {
    return addSpaceBetweenFarEastAndAlpha;
  }

  public void setAddSpaceBetweenFarEastAndAlpha(int addSpaceBetweenFarEastAndAlpha) {
    this.addSpaceBetweenFarEastAndAlpha = addSpaceBetweenFarEastAndAlpha;
  }

  public int getAddSpaceBetweenFarEastAndDigit() {
    return addSpaceBetweenFarEastAndDigit;
  }

  public void setAddSpaceBetweenFarEastAndDigit(int addSpaceBetweenFarEastAndDigit) {
    this.addSpaceBetweenFarEastAndDigit = addSpaceBetweenFarEastAndDigit;
  }


  /**
   * Like each accessor that calls getFormat, the first call builds the cached format. It relies on
   * the collection reporting paragraph attributes, since otherwise getFormat returns null.
   */
  public int getAlignment() {
    return getFormat().getAlignment();
  }

  public void setAlignment(int alignment) {
    getFormat().setAlignment(alignment);
  }

  public int getAutoAdjustRightIndent() {
    return getFormat().getAutoAdjustRightIndent();
  }

  public void setAutoAdjustRightIndent(int autoAdjustRightIndent) {
    getFormat().setAutoAdjustRightIndent(autoAdjustRightIndent);
  }

  public int getBaseLineAlignment() {
    return baseLineAlignment;
  }

  public void setBaseLineAlignment(int baseLineAlignment) {
    this.baseLineAlignment = baseLineAlignment;
  }

  /**
   * Built on first use and cached, so later calls return the same Borders object until
   * setBorders applies other borders.
   */
  public Borders getBorders() {
    if (borders == null) {
      // The wrapper is parented to this collection and built over the collection's own border
      // data.
      borders = new Borders((Application) getApplication(), this, paragraphCollection.getBorders());
    }
    return borders;
  }

  /**
   * Takes the border attribute from the given Borders and sets its line style to 0 and its enabled
   * flag to false. It gives the attribute the default width when its width is 0, then applies it
   * to every paragraph index of the collection. A null argument throws NullPointerException before
   * anything changes.
   */
  public void setBorders(Borders borders) {
    if (borders == null)throw new NullPointerException();

    BorderData border = borders.getMBorderAttribute();

    border.setLineStyle(0);
    border.setEnabled(false);

    if(border.getLineWidth()==0)border.setDefaultWidth();
    border.setColor(border.getColor());

    // The index span is 0 to getCount()-1, e.g. 0..2 for three paragraphs.
    paragraphCollection.applyBorders(0,getCount() -1,border);
    // Clearing the cache makes the next getBorders wrap the collection's updated border data
    // instead of the old object.
    this.borders = null;
  }

  public float getCharacterUnitFirstLineIndent() {
    return getFormat().getCharacterUnitFirstLineIndent();
  }

  public void setCharacterUnitFirstLineIndent(float characterUnitFirstLineIndent) {
    getFormat().setCharacterUnitFirstLineIndent(characterUnitFirstLineIndent);
  }

  public float getCharacterUnitLeftIndent() {
    return  getFormat().getCharacterUnitLeftIndent();
  }

  public void setCharacterUnitLeftIndent(float characterUnitLeftIndent) {
    getFormat().setCharacterUnitLeftIndent(characterUnitLeftIndent);
  }

  public float getCharacterUnitRightIndent() {
    return getFormat().getCharacterUnitRightIndent();
  }

  public void setCharacterUnitRightIndent(float characterUnitRightIndent) {
    getFormat().setCharacterUnitRightIndent(characterUnitRightIndent);
  }

  /**
   * Read live from the collection on each call, so it follows insertions made through add.
   */
  public int getCount() {
    return paragraphCollection.getCount();
  }

  public int getDisableLineHeightGrid() {
    return disableLineHeightGrid;
  }

  public void setDisableLineHeightGrid(int disableLineHeightGrid) {
    this.disableLineHeightGrid = disableLineHeightGrid;
  }

  public int getFarEastLineBreakControl() {
    return farEastLineBreakControl;
  }

  public void setFarEastLineBreakControl(int farEastLineBreakControl) {
    this.farEastLineBreakControl = farEastLineBreakControl;
  }

  /**
   * Builds a new Paragraph on each call, or returns null when the collection has no first
   * paragraph. The wrapper is parented to this object's parent, not to this collection.
   */
  public Paragraph getFirst() {
    ParagraphIndent paragraph  = paragraphCollection.getFirstParagraph();
    if (paragraph == null)return null;
    return new Paragraph((Application)getApplication(), getParent(), paragraph);
  }

  public float getFirstLineIndent() {
    return getFormat().getFirstLineIndent();
  }

  public void setFirstLineIndent(float firstLineIndent) {
    getFormat().setFirstLineIndent(firstLineIndent);
  }

  /**
   * Builds the format only once, and only when the collection reports combined paragraph
   * attributes; until then each call tries again and returns null. Building it needs a first and a
   * last paragraph, and a parent that is a Selection, Range or Document.
   */
  public ParagraphFormat getFormat() {
    if (format == null) {
      ParagraphAttributes attr = paragraphCollection.getParagraphAttributes();
      if(attr!=null){
        // The format's range runs from the first paragraph's start offset to the last paragraph's
        // end offset. For example, paragraphs spanning 10–25 and 25–60 give the range 10..60.
        long min = getFirst().getMParagraph().getAttributes().getStart();
        long max = getLast().getMParagraph().getAttributes().getEnd();

        Document document = null;
        Object parent = getParent();

        // The document is chosen by the parent's type: a Selection or Range gives its document,
        // and a Document is used as it is.
        if (parent instanceof Selection) document = ((Selection) parent).getDocument();
        else if(parent instanceof Range) document = ((Range)parent).getDocument();
        else if(parent instanceof Document) document = (Document)parent;

        // The new format is parented to this collection and holds both the model range and the
        // collection's combined attributes.
        format = new ParagraphFormat(getApplication(), this,document.getRange(min, max).getMRange(), attr);
      }
    }
    return format;
  }

  /**
   * Replaces the cached format used by every delegating accessor. Passing null makes the next
   * getFormat rebuild it from the collection.
   */
  public void setFormat(ParagraphFormat format) {
    this.format = format;
  }

  public int getHalfWidthPunctuationOnTopOfLine() {
    return getFormat().getHalfWidthPunctuationOnTopOfLine();
  }

  public void setHalfWidthPunctuationOnTopOfLine(int value) {
    getFormat().setHalfWidthPunctuationOnTopOfLine(value);
  }

  public int getHangingPunctuation() {
    return getFormat().getHangingPunctuation();
  }

  public void setHangingPunctuation(int value) {
    getFormat().setHangingPunctuation(value);
  }

  public int getHyphenation() {
    return getFormat().getHyphenation();
  }

  public void setHyphenation(int value) {
    getFormat().setHyphenation(value);
  }

  public long getKeepTogether() {
    return getFormat().getKeepTogether();
  }

  public void setKeepTogether(long value) {
    getFormat().setKeepTogether(value);
  }

  public long getKeepWithNext() {
    return getFormat().getKeepWithNext();
  }

  public void setKeepWithNext(long value) {
    getFormat().setKeepWithNext(value);
  }

  public Paragraph getLast() {
    ParagraphIndent paragraph  = paragraphCollection.getLastParagraph();
    if (paragraph == null)return null;
    return new Paragraph((Application)getApplication(), getParent(), paragraph);
  }

  public float getLeftIndent() {
    return getFormat().getLeftIndent();
  }

  public void setLeftIndent(float leftIndent) {
    getFormat().setLeftIndent(leftIndent);
  }

  public float getLineSpacing() {
    return getFormat().getLineSpacing();
  }

  public void setLineSpacing(float lineSpacing) {
    getFormat().setLineSpacing(lineSpacing);
  }


  public int getLineSpacingRule() {
    return getFormat().getLineSpacingRule();
  }

  public void setLineSpacingRule(int lineSpacingRule) {
    getFormat().setLineSpacingRule(lineSpacingRule);
  }

  public float getLineUnitAfter() {
    return getFormat().getLineUnitAfter();
  }

  public void setLineUnitAfter(float value) {
    getFormat().setLineUnitAfter(value);
  }

  public float getLineUnitBefore() {
    return getFormat().getLineUnitBefore();
  }

  public void setLineUnitBefore(float value) {
    getFormat().setLineUnitBefore(value);
  }

  public int getNoLineNumber() {
    return getFormat().getNoLineNumber();
  }

  public void setNoLineNumber(int value) {
    getFormat().setNoLineNumber(value);
  }

  public int getOutlineLevel() {
    return getFormat().getOutlineLevel();
  }

  public void setOutlineLevel(int outlineLevel) {
    getFormat().setOutlineLevel(outlineLevel);
  }

  public int getPageBreakBefore() {
    return getFormat().getPageBreakBefore();
  }

  public void setPageBreakBefore(int value) {
    getFormat().setPageBreakBefore(value);
  }

  public int getReadingOrder() {
    return readingOrder;
  }

  public void setReadingOrder(int readingOrder) {
    this.readingOrder = readingOrder;
  }

  public float getRightIndent() {
    return getFormat().getRightIndent();
  }

  public void setRightIndent(float rightIndent) {
    getFormat().setRightIndent(rightIndent);
  }

  /**
   * Wraps the collection's shading data in a new Shading on each call, or returns null when the
   * collection has none.
   */
  public Shading getShading() {
    ShadingData shading = paragraphCollection.getShadingData();
    if(shading != null){
      return new Shading(getApplication(), this, shading);
    }
    return null;
  }


  public float getSpaceAfter() {
    return getFormat().getSpaceAfter();
  }

  public void setSpaceAfter(float spaceAfter) {
    getFormat().setSpaceAfter(spaceAfter);
  }

  public int getSpaceAfterAuto() {
    return getFormat().getSpaceAfterAuto();
  }

  public void setSpaceAfterAuto(int spaceAfterAuto) {
    getFormat().setSpaceAfterAuto(spaceAfterAuto);
  }

  public float getSpaceBefore() {
    return getFormat().getSpaceBefore();
  }

  public void setSpaceBefore(float spaceBefore) {
    getFormat().setSpaceBefore(spaceBefore);
  }

  public int getSpaceBeforeAuto() {
    return getFormat().getSpaceBeforeAuto();
  }

  public void setSpaceBeforeAuto(int spaceBeforeAuto) {
    getFormat().setSpaceBeforeAuto(spaceBeforeAuto);
  }

  /**
   * Only the first paragraph's style is read, so a collection with mixed styles reports the first
   * one. The paragraph array must hold at least one element.
   */
  public Object getStyle() {
    ParagraphIndent ps[] = paragraphCollection.getParagraphArray();

    StyleData style = ps[0].getStyleData();
    if(style!=null){
      return new Style(getApplication(), getParent(), style);
    }

    return null;
  }

  /**
   * Applies a style to each paragraph in the collection array. A Style or String sets the style by
   * name. A non-negative Integer sets the index directly, and a negative one is converted first.
   * Any other type changes nothing, and null throws NullPointerException.
   */
  public void setStyle(Object style) {
    if (style == null)throw new NullPointerException();

    ParagraphIndent ps[] = paragraphCollection.getParagraphArray();
    if (style instanceof Style) {
      StyleData data = ((Style) style).getMStyle();
      for (ParagraphIndent p : ps) {
        p.setStyleName(data.getName());
      }
    } else if (style instanceof String) {
      for (ParagraphIndent p : ps) {
        p.setStyleName((String) style);
      }
    } else if (style instanceof Integer) {
      int code = (Integer) style;
      if (code >= 0) {
        for (ParagraphIndent p : ps) {
          p.setStyleIndex(code);
        }
      } else {
        // negative values are MS built-in style constants
        code = WPUtil.convertStyleIndexFormMs2Yozo(code);
        // Converted codes go through setConvertedStyleIndex, which keeps them apart from the
        // non-negative indices set above.
        for (ParagraphIndent p : ps) {
          p.setConvertedStyleIndex(code);
        }
      }
    }
  }

  /**
   * Returns a new TabStops over the collection's list, or null when the collection has no tab-stop
   * list.
   */
  public TabStops getTabStops() {
    TabStopList tabStopList = paragraphCollection.getTabStopList();
    if(tabStopList ==null)return null;

    return new TabStops(getApplication(), this, tabStopList);
  }

  /**
   * Replaces the collection's tab-stop list with the one the argument holds, so the argument must
   * not be null.
   */
  public void setTabStops(TabStops tabstps) {
    paragraphCollection.setTabStopList(tabstps.getMtabs());
  }

  public int getWidowControl() {
    return getFormat().getWidowControl();
  }

  public void setWidowControl(int value) {
    getFormat().setWidowControl(value);
  }



  public int getWordWrap() {
    return getFormat().getWordWrap();
  }

  public void setWordWrap(int value) {
    getFormat().setWordWrap(value);
  }





  //method


  public Paragraph add(Range range) {
    // With a null range, a paragraph holding a single newline is inserted into this collection.
    // Otherwise the range's text is inserted at offset 0 of the range's own paragraph collection,
    // not this one. Either way the returned Paragraph wraps the inserted paragraph.
    ParagraphIndent para =null;
    if(range == null)para = paragraphCollection.insertParagraph("\n");
    else para = range.getParagraphs().paragraphCollection.insertTextAt(0, range.getText());
    return new Paragraph(getApplication(), getParent(), para);
  }

  public void closeUp() {

  }

  public void decreaseSpacing() {

  }

  public void increaseSpacing() {

  }

  public void indent() {

  }

  /**
   * Goes through getFormat, so the indent applies to the cached format's range of first-to-last
   * paragraphs.
   */
  public void indentCharWidth(int count) {
    getFormat().indentCharWidth(count);
  }

  public void indentFirstLineCharWidth(int count) {
    getFormat().indentFirstLineCharWidth(count);
  }

  /**
   * Converts the 1-based index to 0-based and clamps values below 1 to the first paragraph. For
   * example, item(0) and item(1) both read index 0, and item(3) reads index 2. Returns null when
   * the collection has no paragraph at that index.
   */
  public Paragraph item(int index) {
    if(--index<0)index =0;
    ParagraphIndent para = paragraphCollection.getParagraphAt(index);
    if(para == null)return null;
    return new Paragraph(getApplication(), getParent(), para);
  }

  public void openOrCloseUp() {

  }

  public void openUp() {

  }

  public void outdent() {

  }

  public void outlineDemote() {

  }

  public void outlineDemoteToBody() {

  }

  public void outlinePromote() {

  }

  /**
   * Goes through getFormat like the spacing and tab-indent methods below, so each acts on the
   * cached format.
   */
  public void reset() {
    getFormat().reset();
  }

  public void space1() {
    getFormat().space1();
  }

  public void space15() {
    getFormat().space15();
  }

  public void space2() {
    getFormat().space2();
  }


  public void tabHangingIndent(int index) {
    getFormat().tabHangingIndent(index);
  }

  public void tabIndent(int count) {
    getFormat().tabIndent(count);
  }

}
