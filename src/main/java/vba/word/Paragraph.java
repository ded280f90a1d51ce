package vba.word;

import app.writer.textrange.TextRange2;
import core.text.attr.BorderData;
import app.model.attribute.ParagraphAttributes;
import app.model.attribute.ShadingData;
import app.model.text.ParagraphCollection;
import app.model.text.ParagraphIndent;
import core.doc.model.StyleData;
import engine.word.model.TabStopList;
import core.wp.model.DropCapModel;

import vba.office.OfficeBaseImpl;

/**
 * Paragraph object wrapping one ParagraphIndent from the document model. Most formatting
 * properties are forwarded to a lazily built ParagraphFormat over the paragraph's attributes.
 * Borders are cached, while drop cap, style, tab stops and shading are wrapped afresh on each
 * call.
 */
public class Paragraph extends OfficeBaseImpl{
	
	private ParagraphIndent mpara;
	private ParagraphFormat format;
	private DropCap dropCap;
	private boolean isStyleSeparator;
	private Borders borders;
	
	/**
	 * The model paragraph is dereferenced by almost every method, so it must not be null.
	 */
	public Paragraph(Object app, Object parent, ParagraphIndent paragraph) {
		super(app, parent);
		mpara = paragraph;
	}
	
	
	/**
	 * Gives access to the wrapped model paragraph itself, not a copy.
	 */
	protected ParagraphIndent getMParagraph(){
		return mpara;
	}
	/**
	 * Specifies the total unit of width between characters of different character sets
	 * @return the add space between Far East and alpha
	 */
	public int getAddSpaceBetweenFarEastAndAlpha() {
		return getFormat().getAddSpaceBetweenFarEastAndAlpha();
	}
	/**
	 * Specifies the total unit of width between characters of different character sets
	 * @param value the add space between Far East and alpha
	 */
	public void setAddSpaceBetweenFarEastAndAlpha(int value) {
		getFormat().setAddSpaceBetweenFarEastAndAlpha(value);
	}
	/**
	 * Determines whether Microsoft Word automatically adjusts spacing between Far East characters and numeric characters in a paragraph
	 * @return the add space between Far East and digit
	 */
	public int getAddSpaceBetweenFarEastAndDigit() {
		return getFormat().getAddSpaceBetweenFarEastAndDigit();
	}
	/**
	 * Determines whether Microsoft Word automatically adjusts spacing between Far East characters and numeric characters in a paragraph
	 * @param value the add space between Far East and digit
	 */
	public void setAddSpaceBetweenFarEastAndDigit(int value) {
		getFormat().setAddSpaceBetweenFarEastAndDigit(value);
	}
	/**
	 * Specifies the text alignment for the specified paragraphs
	 * @return  	the alignment
	 */
	public int getAlignment() {
		return getFormat().getAlignment();
	}
	/**
	 * Specifies the text alignment for the specified paragraphs
	 * @param value the alignment
	 */
	public void setAlignment(int value) {
		getFormat().setAlignment(value);
	}
	/**
	 * Determines whether the size of the right indent is adjusted automatically if the size is predefined with a document grid
	 * @return the auto adjust right indent setting
	 */
	public int getAutoAdjustRightIndent() {
		return getFormat().getAutoAdjustRightIndent();
	}
	/**
	 * Determines whether the size of the right indent is adjusted automatically if the size is predefined with a document grid
	 * @param value the auto adjust right indent setting
	 */
	public void setAutoAdjustRightIndent(int value) {
		getFormat().setAutoAdjustRightIndent(value);
	}
	/**
	 *  Specifies the baseline alignment of characters on a line
	 * @return the baseline alignment
	 */
	public int getBaseLineAlignment() {
		return getFormat().getBaseLineAlignment();
	}
	/**
	 *   Specifies the baseline alignment of characters on a line
	 * @param value the baseline alignment
	 */
	public void setBaseLineAlignment(int value) {
		getFormat().setBaseLineAlignment(value);
	}
	/**
	 *    Borders applied to the paragraph or the specified style
	 * @return a Border collection representing the borders for the paragraph
	 */
	public Borders getBorders() {
		// Built from the border data present at the first call and then cached. Later calls
		// return the same wrapper until setBorders attaches other border data.
		if(borders==null){
			borders=new Borders((Application)getApplication(),this, mpara.getBorderData());
		}
		return borders;
	}
	/**
	  *    Borders applied to the paragraph or the specified style
	 * @param value a Border collection representing the borders for the paragraph
	 */
	public void setBorders(Borders value) {
		// The passed collection's own BorderData is edited in place and then attached to this
		// paragraph, so the caller's Borders object sees the reset flags, the cleared shadow and
		// any default line style. A null argument throws NullPointerException before anything is
		// changed.
		if(value!=null){
			BorderData data=value.getMBorderAttribute();
			data.setFlags(0);
			data.setShadow(false);
			// A line style of 0 is replaced by the default line style, so borders attached here
			// never keep style 0.
			if(data.getLineStyle()==0){
				data.applyDefaultLineStyle();
			}
			// The current sides are read back and written again through setSides, so the setter
			// runs on the sides that are already stored.
			data.setSides(data.getSides());
			mpara.setBorderData(data);
			borders=null;
			
		}else{
			throw new NullPointerException();
		}
	}
	/**
	 *      First-line indent in character units
	 * @return the first-line indent
	 */
	public float getCharacterUnitFirstLineIndent() {
		return getFormat().getCharacterUnitFirstLineIndent();
	}
	/**
	 *     First-line indent in character units
	 * @param value the first-line indent
	 */
	public void setCharacterUnitFirstLineIndent(float value) {
		getFormat().setCharacterUnitFirstLineIndent(value);
	}
	/**
	 *   Left indent in character units
	 * @return the left indent
	 */
	public float getCharacterUnitLeftIndent() {
		return getFormat().getCharacterUnitLeftIndent();
	}
	/**
	 *   Left indent in character units
	 * @param value the left indent
	 */
	public void setCharacterUnitLeftIndent(float value) {
		getFormat().setCharacterUnitLeftIndent(value);
	}
	/**
	 *   Right indent in character units
	 * @return the right indent
	 */
	public float getCharacterUnitRightIndent() {
		return getFormat().getCharacterUnitRightIndent();
	}
	/**
	  *   Right indent in character units
	 * @param value the right indent
	 */
	public void setCharacterUnitRightIndent(float value){
		getFormat().setCharacterUnitRightIndent(value);
	}
	/**
	 *  Specifies whether to prevent Microsoft Word from adjusting line heights when the document grid is active
	 * @return the disable line height grid setting
	 */
	public int getDisableLineHeightGrid() {
		return getFormat().getDisableLineHeightGrid();
	}
	/**
	 *   Specifies whether to prevent Microsoft Word from adjusting line heights when the document grid is active
	 * @param value the disable line height grid setting
	 */
	public void setDisableLineHeightGrid(int value) {
		getFormat().setDisableLineHeightGrid(value);
	}
	/**
	 *  Returns a DropCap object that represents the drop cap, if any, in the specified paragraph. 
	 * @return the DropCap
	 */
	public DropCap getDropCap() {
		// When drop cap data exists, a new wrapper is created on every call. Otherwise the dropCap
		// field is returned.
		DropCapModel dropCapData=mpara.getDropCapData();
		if(dropCapData!=null){
			return new DropCap(getApplication(),this,dropCapData);
		}
		return dropCap;
	}
	/**
	 *   Specifies whether Microsoft Word allows East Asian text to break at any character.
	 * @return the Far East line break control setting
	 */
	public int getFarEastLineBreakControl() {
		return getFormat().getFarEastLineBreakControl();
	}
	/**
	 *  Specifies whether Microsoft Word allows East Asian text to break at any character.
	 * @param value the Far East line break control setting
	 */
	public void setFarEastLineBreakControl(int value) {
		getFormat().setFarEastLineBreakControl(value);
	}
	/**
	 *    First-line indent (in points)
	 * @return the first-line indent
	 */
	public float getFirstLineIndent() {
		return getFormat().getFirstLineIndent();
	}
	/**
	 *   First-line indent (in points)
	 * @param value the first-line indent
	 */
	public void setFirstLineIndent(float value) {
		getFormat().setFirstLineIndent(value);
	}
	/**
	 *  Paragraph formatting of this paragraph
	 * @return the ParagraphFormat object associated with a paragraph
	 */
	public ParagraphFormat getFormat() {
		// The wrapper is built on first use and cached. If the paragraph has no attributes, null
		// is returned and nothing is cached, so the next call tries again. Every formatting getter
		// and setter that delegates here then throws NullPointerException.
		if(format==null){
			ParagraphAttributes attributes=new TextRange2(mpara.getDocument(), mpara.getStart(), mpara.getEnd()).getBounds();
			if(attributes!=null){
				format = new ParagraphFormat(getApplication(),this,new TextRange2(mpara.getDocument(), mpara.getStart(), mpara.getEnd()),attributes);
			}
		}
		return format;
	}
	/**
	 * Paragraph formatting of this paragraph
	 * @param value the ParagraphFormat object associated with a paragraph
	 */
	public void setFormat(ParagraphFormat value) {
		// The cached format wrapper is not replaced, so getFormat keeps returning the wrapper
		// built before this call. A null value throws NullPointerException.
		mpara.setAttributes(value.getMParagraphFormat(), false);
	}
	/**
	 *  Specifies whether punctuation at the start of a line is set to half width
	 * @return the half width punctuation setting
	 */
	public int getHalfWidthPunctuationOnTopOfLine() {
		return getFormat().getHalfWidthPunctuationOnTopOfLine();
	}
	/**
	 *  Specifies whether punctuation at the start of a line is set to half width
	 * @param value the half width punctuation setting
	 */
	public void setHalfWidthPunctuationOnTopOfLine(int value) {
		getFormat().setHalfWidthPunctuationOnTopOfLine(value);
	}
	/**
	 *  Specifies whether punctuation may hang outside the text boundary
	 * @return the hanging punctuation setting
	 */
	public int getHangingPunctuation() {
		return getFormat().getHangingPunctuation();
	}
	/**
	 *    Specifies whether punctuation may hang outside the text boundary
	 * @param value the hanging punctuation setting
	 */
	public void setHangingPunctuation(int value) {
		getFormat().setHangingPunctuation(value);
	}
	/**
	 *    Specifies whether a paragraph  or its specified style is hyphenated
	 * @return the hyphenation setting
	 */
	public int getHyphenation() {
		return getFormat().getHyphenation();
	}
	/**
	 *  Specifies whether a paragraph  or its specified style is hyphenated
	 * @param value the hyphenation setting
	 */
	public void setHyphenation(int value) {
		getFormat().setHyphenation(value);
	}
	/**
	 * Identifier of the paragraph; always empty
	 * @return an empty string
	 */
	public String getID() {
		return "";
	}
	/**
	 *   Identifier of the paragraph; the value is ignored
	 * @param value the identifier
	 */
	public void setID(String value) {
		
	}
	/**
	 *      Specifies whether all lines of the specified paragraphs are kept together on the same page
	 * @return the keep together setting
	 */
	public long getKeepTogether() {
		// Returned as long although the setter takes an int.
		return getFormat().getKeepTogether();
	}
	/**
	 *      Specifies whether all lines of the specified paragraphs are kept together on the same page
	 * @param value the keep together setting
	 */
	public void setKeepTogether(int value) {
		getFormat().setKeepTogether(value);
	}
	/**
	 *  Specifies whether a page is broken between the current paragraph and the next one
	 * @return the keep with next setting
	 */
	public long getKeepWithNext() {
		// Returned as long although the setter takes an int.
		return getFormat().getKeepWithNext();
	}
	/**
	 *    Specifies whether a page is broken between the current paragraph and the next one
	 * @param value the keep with next setting
	 */
	public void setKeepWithNext(int value) {
		getFormat().setKeepWithNext(value);
	}
	/**
	 *  Left indent distance (in points) for the specified paragraphs
	 * @return the left indent
	 */
	public float getLeftIndent() {
		return getFormat().getLeftIndent();
	}
	/**
	 *     Left indent distance (in points) for the specified paragraphs
	 * @param value the left indent
	 */
	public void setLeftIndent(float value) {
		getFormat().setLeftIndent(value);
	}
	/**
	 *   Line spacing (leading), in points, for the specified paragraph or style
	 * @return the line spacing
	 */
	public float getLineSpacing() {
		return getFormat().getLineSpacing();
	}
	/**
	 *   Line spacing (leading), in points, for the specified paragraph or style
	 * @param value the line spacing
	 */
	public void setLineSpacing(float value) {
		getFormat().setLineSpacing(value);
	}
	/**
	 *  Line spacing rule for the specified paragraph or style
	 * @return the line spacing rule
	 */
	public int getLineSpacingRule() {
		return getFormat().getLineSpacingRule();
	}
	/**
	 *  Line spacing rule for the specified paragraph or style
	 * @param value the line spacing rule
	 */
	public void setLineSpacingRule(int value) {
		getFormat().setLineSpacingRule(value);
	}
	/**
	 *    Spacing after the paragraph, in grid lines
	 * @return the spacing after
	 */
	public float getLineUnitAfter() {
		return getFormat().getLineUnitAfter();
	}
	/**
	 *  Spacing after the paragraph, in grid lines
	 * @param value the spacing after
	 */
	public void setLineUnitAfter(float value) {
		getFormat().setLineUnitAfter(value);
	}
	/**
	 *   Spacing before the paragraph, in grid lines
	 * @return the spacing before
	 */
	public float getLineUnitBefore() {
		return getFormat().getLineUnitBefore();
	}
	/**
	 *      Spacing before the paragraph, in grid lines
	 * @param value the spacing before
	 */
	public void setLineUnitBefore(float value) {
		getFormat().setLineUnitBefore(value);
	}
	/**
	 *     Specifies whether line numbers are suppressed for the specified paragraphs
	 * @return the no line number setting
	 */
	public int getNoLineNumber() {
		return getFormat().getNoLineNumber();
	}
	/**
	 *     Specifies whether line numbers are suppressed for the specified paragraphs
	 * @param value the no line number setting
	 */
	public void setNoLineNumber(int value) {
		getFormat().setNoLineNumber(value);
	}
	/**
	 *      Specifies the outline level to be applied to the specified paragraphs or style
	 * @return the outline level
	 */
	public int getOutlineLevel() {
		return getFormat().getOutlineLevel();
	}
	/**
	 *     Specifies the outline level to be applied to the specified paragraphs or style
	 * @param value the outline level
	 */
	public void setOutlineLevel(int value) {
		getFormat().setOutlineLevel(value);
	}
	/**
	 *      Specifies the page break before setting for the specified paragraph or style
	 * @return a PageBreakBefore setting
	 */
	public int getPageBreakBefore() {
		return getFormat().getPageBreakBefore();
	}
	/**
	 *      Specifies the page break before setting for the specified paragraph or style
	 * @param value a PageBreakBefore setting
	 */
	public void setPageBreakBefore(int value) {
		getFormat().setPageBreakBefore(value);
	}
	/**
	 *   Specifies the reading order for the paragraph
	 * @return the reading order
	 */
	public int getReadingOrder() {
		return getFormat().getReadingOrder();
	}
	/**
	 *     Specifies the reading order for the paragraph
	 * @param value the reading order
	 */
	public void setReadingOrder(int value) {
		getFormat().setReadingOrder(value);
	}
	/**
	 *  Right indent distance, in points, for the specified paragraphs
	 * @return the right indent
	 */
	public float getRightIndent() {
		return getFormat().getRightIndent();
	}
	/**
	 *    Right indent distance, in points, for the specified paragraphs
	 * @param value the right indent
	 */
	public void setRightIndent(float value) {
		getFormat().setRightIndent(value);
	}
	/**
	 *      Amount of spacing, in points, after the specified paragraphs
	 * @return the spacing after
	 */
	public float getSpaceAfter() {
		return getFormat().getSpaceAfter();
	}
	/**
	 *     Amount of spacing, in points, after the specified paragraphs
	 * @param value the spacing after
	 */
	public void setSpaceAfter(float value) {
		getFormat().setSpaceAfter(value);
	}
	/**
	 *     Specifies whether paragraph spacing after the specified paragraphs or style is adjusted automatically
	 * @return the space after auto setting
	 */
	public int getSpaceAfterAuto() {
		return getFormat().getSpaceAfterAuto();
	}
	/**
	 *      Specifies whether paragraph spacing after the specified paragraphs or style is adjusted automatically
	 * @param value the space after auto setting
	 */
	public void setSpaceAfterAuto(int value) {
		getFormat().setSpaceAfterAuto(value);
	}
	/**
	 *    Amount of spacing in points before the specified paragraphs or style
	 * @return the spacing before
	 */
	public float getSpaceBefore() {
		return getFormat().getSpaceBefore();
	}
	/**
	 *     Amount of spacing in points before the specified paragraphs or style
	 * @param value the spacing before
	 */
	public void setSpaceBefore(float value) {
		getFormat().setSpaceBefore(value);
	}
	/**
	 *     Specifies whether paragraph spacing before the specified paragraphs or style is adjusted automatically
	 * @return the space before auto setting
	 */
	public int getSpaceBeforeAuto() {
		return getFormat().getSpaceBeforeAuto();
	}
	/**
	 *     Specifies whether paragraph spacing before the specified paragraphs or style is adjusted automatically
	 * @param value the space before auto setting
	 */
	public void setSpaceBeforeAuto(int value) {
		getFormat().setSpaceBeforeAuto(value);
	}
	/**
	 *       Style associated with the specified paragraphs or range
	 * @return  the Style
	 */
	public Object getStyle() {
		// A new Style is created on every call, with this paragraph's parent as its parent rather
		// than this paragraph. Returns null when the paragraph has no style data.
		StyleData styleData = mpara.getStyleData();
		if(styleData!=null){
			return new Style(getApplication(),getParent(), styleData);
		}
		return null;
	}
	
	/**
	 * Accepts a Style, which is applied by its name, a String style name, or an Integer index. Any
	 * other type is ignored without error, and null throws NullPointerException.
	 */
	public void setStyle(Object value){
		if(value==null){
			throw new NullPointerException();
		}
		if(value instanceof Style){
			StyleData styleData=((Style) value).getMStyle();
			mpara.setStyleName(styleData.getName());
		}else if(value instanceof String){
			mpara.setStyleName((String) value);
		}else if(value instanceof Integer){
			int val = (Integer) value;
			// Non-negative integers are used as indexes as they stand. Negative integers are first
			// converted by WPUtil and the result is used as the index.
			if(val>=0){//native index
				mpara.setStyleIndex(val);
			}else{
				val = WPUtil.convertStyleIndexFormMs2Yozo(val);
				mpara.setStyleIndex(val);
			}
		}
	}
	/**
	 *    Tab stop formatting settings for the specified paragraphs
	 * @return  the TabStops
	 */
	public TabStops getTabStops() {
		// Returns null when the paragraph has no tab stop data. Otherwise a new wrapper is created
		// on every call.
		TabStopList tabs= mpara.getTabStopData();
		if(tabs==null){
			return null;
		}else{
			return new TabStops(getApplication(),this, tabs);
		}
	}
	/**
	 *     Tab stop formatting settings for the specified paragraphs
	 * @param value the TabStops
	 */
	public void setTabStops(TabStops value) {
		// A null value throws NullPointerException.
		mpara.setTabStopData(value.getMtabs());
	}
	/**
	 *    Specifies whether Microsoft Word prevents the last line of a paragraph from being printed by itself at the top or bottom of a page
	 * @return the widow control setting
	 */
	public int getWidowControl() {
		return getFormat().getWidowControl();
	}
	/**
	 *    Specifies whether Microsoft Word prevents the last line of a paragraph from being printed by itself at the top or bottom of a page
	 * @param value the widow control setting
	 */
	public void setWidowControl(int value) {
		getFormat().setWidowControl(value);
	}
	/**
	 *  Specifies whether Microsoft Word wraps words
	 * @return the word wrap setting
	 */
	public int getWordWrap() {
		return getFormat().getWordWrap();
	}
	/**
	 *      Specifies whether Microsoft Word wraps words
	 * @param value the word wrap setting
	 */
	public void setWordWrap(int value) {
		getFormat().setWordWrap(value);
	}
	/**
	 *   Returns the style separator flag of the paragraph
	 * @return whether the paragraph is a style separator
	 */
	public boolean isStyleSeparator() {
		return isStyleSeparator;
	}
	/**
	 * Returns a Range object that represents the portion of the document that's contained in the specified paragraph
	 * @return a Range object that represents the paragraph
	 */
	public Range getRange(){
		// A new Range is created on every call from the document that holds this paragraph.
		return new Range((Application)getApplication(),getParent(),new TextRange2(mpara.getDocument(), mpara.getStart(), mpara.getEnd()));
	}
	/**
	 * Returns the shading formatting for the specified paragraphs or style
	 * @return the shading
	 */
	public Shading getShading(){
		// Returns null when the paragraph has no shading data. Otherwise a new wrapper is created
		// on every call.
		ShadingData shadingData=mpara.getShadingData();
		if(shadingData!=null){
			return new Shading(getApplication(),this, shadingData);
		}
		return null;
	}
	public void closeUp(){
		// Forwarded to the format wrapper, so it needs paragraph attributes like the other
		// formatting calls.
		getFormat().closeUp();
	}
	/**
	 *  Indents the specified paragraphs to the next tab stop 
	 */
	public void indent(){
		// Works on the model paragraph directly rather than through the format wrapper, so it does
		// not depend on paragraph attributes being present.
		mpara.indent();
	}
	/**
	 *  Increases the indent distance of the specified paragraphs by the value specified
	 * @param charWidth the number of characters to indent by
	 */
	public void indentCharWidth(int charWidth){
		// Unlike indent, this goes through the format wrapper and so needs paragraph attributes.
		getFormat().indentCharWidth(charWidth);
	}
	/**
	 * Increases the first-line indent distance of the specified paragraphs by the value specified
	 * @param charWidth the number of characters to indent by
	 */
	public void indentFirstLineCharWidth(int charWidth){
		getFormat().indentFirstLineCharWidth(charWidth);
	}
	/**
	 *   Returns a Paragraph object that represents a specified paragraph following the specified paragraph
	 * @param offset number of paragraphs to count forward
	 * @return the Paragraph object, or null if there is none
	 */
	public Paragraph next(int offset){
		// The target position is index + offset. For example, index 3 with offset 2 gives
		// paragraph 5. Only the lower bound is checked here. Past the end, a null result from get
		// yields null. An offset of 0 returns a new wrapper for this same paragraph.
		ParagraphCollection paragraphs=mpara.getDocument().getParagraphs();
		int index=paragraphs.indexOf(mpara);
		if((index+offset)>=0){
			ParagraphIndent para=paragraphs.get(index+offset);
			if(para!=null){
				// Each call creates a new wrapper with the same parent, so cached format and
				// borders are not shared with this object.
				return new Paragraph(getApplication(), getParent(), para);
			}
		}
		return null;
	}
	/**
	 *    Toggles space before the specified paragraph
	 */
	public void openOrCloseUp(){
		getFormat().openOrCloseUp();
	}
	/**
	 * Adds space before the specified paragraph equal to the current line height
	 */
	public void openUp(){
		getFormat().openUp();
	}
	/**
	 * Reduces the indent distance of the specified paragraphs by one tab stop.
	 */
	public void outdent(){
		// Works on the model paragraph directly, as indent does.
		mpara.outdent();
	}
	/**
	 *  Demotes the specified paragraphs by one outline level
	 */
	public void outlineDemote(){
		// The outline calls act on the model paragraph, not on the format wrapper.
		mpara.outlineDemote();
	}
	/**
	 *    Moves the specified heading paragraphs to the body text level
	 */
	public void outlineDemoteToBody(){
		mpara.outlineDemoteToBody();
	}
	/**
	 *promotes the specified heading paragraphs by one level
	 */
	public void outlinePromote(){
		mpara.outlinePromote();
	}
	/**
	 * Returns the paragraph preceding the specified paragraph
	 * @param offset number of paragraphs to count back
	 * @return the Paragraph object, or null if there is none
	 */
	public Paragraph previous(int offset){
		// The target position is index - offset. For example, index 3 with offset 1 gives
		// paragraph 2, and offset 4 gives -1, which returns null. A negative offset moves forward
		// instead.
		ParagraphCollection pcs=mpara.getDocument().getParagraphs();
		int index=pcs.indexOf(mpara);
		if((index-offset)>=0){
			ParagraphIndent para=pcs.get(index-offset);
			if(para!=null){
				return new Paragraph(getApplication(), getParent(), para);
			}
		}
		return null;
	}
	/**
	 * Resets the paragraph formatting of this paragraph
	 */
	public void reset(){
		getFormat().reset();
	}
	public void resetAdvanceTo(){
		
	}
	
	public void selectNumber(){
		
	}
	/**
	 * Changes line spacing for the specified paragraphs to single spacing
	 */
	public void space1(){
		getFormat().space1();
	}
	/**
	 * Changes line spacing for the specified paragraphs to 1.5 lines in height
	 */
	public void space15(){
		getFormat().space15();
	}
	/**
	 * Changes line spacing for the specified paragraphs to double spacing
	 */
	public void space2(){
		getFormat().space2();
	}
	/**
	 * Increases the hanging indent distance of the specified paragraphs by tab stop lengths.
	 * @param count number of tab stops
	 */
	public void tabHangingIndent(int count){
		getFormat().tabHangingIndent(count);
	}
	/**
	 * Increases the indent distance of the specified paragraphs by tab stop lengths.
	 * @param count number of tab stops
	 */
	public void tabIndent(int count){
		getFormat().tabIndent(count);
	}
}
