/*
 * Wraps a StyleData object for macro access. Base style, font, paragraph format and shading are
 * read from and written to that data, and the object getters wrap non-null values in Font,
 * ParagraphFormat or Shading with the same application and parent. Both getDescription and
 * getNameLocal return the data's name. Many other properties return fixed values, and their
 * setters leave the data unchanged.
 */
package vba.word;

import app.model.attribute.FontData;
import app.model.attribute.ParagraphAttributes;
import app.model.attribute.ShadingData;
import core.doc.model.StyleData;

import vba.office.OfficeBaseImpl;

public class Style extends OfficeBaseImpl {
	private StyleData mStyle;

	public Style(Object application, Object parent, StyleData Style) {
		super(application, parent);
		this.mStyle = Style;
	}

	protected StyleData getMStyle() {
		return this.mStyle;
	}

	public boolean isAutomaticallyUpdate() {
		return true;
	}

	public Object getBaseStyle() {
		// Returns the base style as a name string, not as a Style wrapper.
		return this.mStyle.getBaseStyleName();
	}

	public Borders getBorders() {
		return null;
	}

	public boolean isBuiltIn() {
		return true;
	}

	public String getDescription() {
		return this.mStyle.getName();
	}

	public Font getFont() {
		FontData data = this.mStyle.getFontData();
		// Null font data yields null rather than an empty Font.
		if (data == null) {
			return null;
		}
		return new Font((Application) getApplication(), getParent(), data, false);
	}

	public Frame getFrame() {
		return null;
	}

	public boolean isInUse() {
		return true;
	}

	public int getLanguageID() {
		return 0;
	}

	public int getLanguageIDFarEast() {
		return 0;
	}

	public Object getLinkStyle() {
		return null;
	}

	public int getListLevelNumber() {
		return 0;
	}

	public ListTemplate getListTemplate() {
		return null;
	}

	public boolean isLocked() {
		return true;
	}

	public String getNameLocal() {
		return this.mStyle.getName();
	}

	public Object getNextParagraphStyle() {
		return null;
	}

	public int getNoProofing() {
		return 0;
	}

	public boolean isNoSpaceBetweenParagraphsOfSameStyle() {
		return true;
	}

	public ParagraphFormat getParagraphFormat() {
		ParagraphAttributes attr = this.mStyle.getParagraphAttributes();
		// Null paragraph attributes yield null; the wrapper gets null as its third argument.
		if (attr == null) {
			return null;
		}
		return new ParagraphFormat((Application) getApplication(), getParent(), null, attr);
	}

	public Shading getShading() {
		ShadingData data = this.mStyle.getShadingData();
		if (data == null) {
			return null;
		}
		return new Shading((Application) getApplication(), getParent(), data);
	}

	public vba.word.TableStyle getTable() {
		return null;
	}

	public int getType() {
		return 0;
	}

	public void setAutomaticallyUpdate(boolean autoUpdate) {
	}

	public void setBaseStyle(Object baseStyle) {
		// The argument is cast to String, so a Style object or any other non-String value throws
		// ClassCastException.
		this.mStyle.setBaseStyleName((String) baseStyle);
	}

	public void setBorders(Borders borders) {
	}

	public void setFont(Font font) {
		// Stores the font's underlying attribute in the style; a null font throws
		// NullPointerException.
		this.mStyle.setFontAttribute(font.getMFontAttribute());
	}

	public void setLanguageID(int languageID) {
	}

	public void setLanguageIDFarEast(int languageIDFarEast) {
	}

	public void setLinkStyle(Object linkStyle) {
	}

	public void setLocked(boolean locked2) {
	}

	public void setNameLocal(String nameLocal) {
	}

	public void setNextParagraphStyle(Object nextParagraphStyle) {
	}

	public void setNoProofing(int noProofing) {
	}

	public void setNoSpaceBetweenParagraphsOfSameStyle(
			boolean noSpaceBetweenParagraphsOfSameStyle) {
	}

	public void setParagraphFormat(ParagraphFormat paragraphFormat) {
		// Stores the paragraph format's underlying attributes; a null argument throws
		// NullPointerException.
		this.mStyle.setParagraphAttributes(paragraphFormat.getMParagraphFormat());
	}

	public void delete() {
	}

	public void LinkToListTemplate(ListTemplate listTemplate,
			Object listLevelNumber) {
	}
}
