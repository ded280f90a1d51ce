/*
 * Holds the replacement side of a find-and-replace as a FindOptions object: text, font, paragraph
 * attributes, style name and highlight, each passed straight through. The font and paragraph
 * setters ignore a null argument instead of throwing, and the getters wrap the stored data in new
 * attribute objects on each call.
 */
package application.workbooks.workbook.documents.document;

import application.workbooks.workbook.style.font.FontAttribute;
import application.workbooks.workbook.style.paragraph.ParagraphAttribute;

import engine.api.find.FindOptions;

import app.model.attribute.FontData;
import app.model.attribute.ParagraphAttributes;
import app.model.text.AbstractTextCore;

public class Replacement {
	private FindOptions mReplace;
	private AbstractTextCore mabstractText;
	/**
	 * Starts from fresh replace settings. The other constructor keeps the given FindOptions
	 * reference.
	 */
	public Replacement(){
		mReplace = new FindOptions();
	}
	public Replacement(FindOptions replace){
		mReplace = replace;
	}
	/**
	 * Returns the held FindOptions object itself, so changes made through it show in this wrapper.
	 */
	public FindOptions getMReplacement(){
		return mReplace;
	}
	public void clearFormat(){
		mReplace.clearFormatting();
	}
	/**
	 * Does the same as clearFormat.
	 */
	public void clear(){
		this.clearFormat();
	}
	public void setText(String text){
		mReplace.setText(text);
	}
	public String getText(){
		return mReplace.getText();
	}
	public void setFormat(boolean format){

	}
	public boolean getFormat(){
		return mReplace.isFormat();
	}
	/**
	 * A null argument leaves the current font unchanged.
	 */
	public void setFontAttribute(FontAttribute fontAttribute){
		if (fontAttribute == null) {
			return;
		}
		FontData fontData = fontAttribute.getMFontAttribute();
		mReplace.setFont(fontData);
	}
	
	public void setFont(FontAttribute fontAttribute){
		this.setFontAttribute(fontAttribute);
	}
	/**
	 * Builds a new FontAttribute around the stored font on every call, so two calls return
	 * distinct objects.
	 */
	public FontAttribute getFontAttribute(){
		return new FontAttribute(mReplace.getFont());
	}
	public FontAttribute getFont(){
		return this.getFontAttribute();
	}
	/**
	 * A null argument leaves the stored paragraph attributes unchanged.
	 */
	public void setParagraphAttribute(ParagraphAttribute paragraphAttribute){
		if(paragraphAttribute == null){
			return ;
		}
		ParagraphAttributes mParagrphAttrs = paragraphAttribute.getMParagraphAttribute();
		mReplace.setParagraphAttributes(mParagrphAttrs);
	}
	public void setParagraph(ParagraphAttribute paragraphAttribute){
		this.setParagraphAttribute(paragraphAttribute);
	}
	public ParagraphAttribute getParagraphAttribute(){
		// Start offset and protection come from mabstractText, not from the replace data; settings
		// kept apart from any text are unprotected and start at 0.
		long start = mabstractText == null ? 0 : mabstractText.getOffset();
		return new ParagraphAttribute(mReplace.getParagraphAttributes() , mabstractText != null && mabstractText.getProtection() , start);
	}
	public ParagraphAttribute getParagraph(){
		return this.getParagraphAttribute();
	}
	public void setStyle(String style){
		mReplace.setStyle(style);
	}
	public String getStyle(){
		return mReplace.getStyle();
	}
	public void setHighlight(int hightlight){
		mReplace.setHighlight(hightlight);
	}
	public int getHighlight(){
		return mReplace.getHighlight();
	}
}
