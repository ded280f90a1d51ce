/*
 * Exposes the replacement side of a find operation, keeping its text, font, paragraph attributes,
 * style and highlight in a FindOptions object. The font and paragraph-format getters build a new
 * wrapper over the stored data on each call. The font and paragraph-format setters ignore null,
 * and setStyle ignores anything but a string, so none of these clear stored values.
 */
package vba.word;

import engine.api.find.FindOptions;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

public class Replacement extends OfficeBaseImpl {

  private Application app;
  private FindOptions mFind;


  public Replacement(Application application, Object parent,FindOptions mFind) {
    super(application, parent);
    this.app = application;
    this.mFind = mFind;

  }


  public Font getFont() {
    // Returns a new Font on each call, parented to the application's parent and built with the
    // extra flag set to true.
    return new Font(app, app.getParent(), mFind.getFont(), true);
  }

  public Frame getFrame() {
    return null;
  }

  /**
   * Maps stored codes 0, 1 and 2 to 0, 1 and -1; any other code gives 0.
   */
  public int getHighlight() {
    int highlight =0;
    switch (mFind.getHighlight()) {
    case 0:
      highlight = 0;
      break;
    case 1:
      highlight = 1;
      break;
    case 2:
      highlight = -1;
    }
    return highlight;
  }

  public int getLanguageID() {
    return 0;
  }

  public int getLanguageIDFarEast() {
    return 0;
  }

  public int getNoProofing() {
    return 0;
  }

  public ParagraphFormat getParagraphFormat() {
    // Builds the wrapper with no range, over the find options' paragraph attributes.
    return new ParagraphFormat(app, app.getParent(), null, mFind.getParagraphAttributes());
  }

  public Object getStyle() {
    return null;
  }

  public String getText() {
    return mFind.getText();
  }

  public void setFont(Font font) {
    if(font != null)mFind.setFont(font.getMFontAttribute());
  }

  public void setHighlight(int highlight) {
    // Only -1, 0 and 1 are accepted, and anything else throws MacroRunException. -1 is stored as
    // 2, so setHighlight(-1) followed by getHighlight() gives -1 again.
    if(highlight <-1 || highlight > 1)throw new MacroRunException("参数越界: ");

    int code =0;
    switch (highlight) {
    case 0:
      code =0;
      break;
    case 1:
      code =1;
      break;
    case -1:
      code =2;
      break;
    }
    mFind.setHighlight(code);
  }

  public void setLanguageID(int languageID) {

  }

  public void setLanguageIDFarEast(int languageIDFarEast) {

  }

  public void setNoProofing(int noProofing) {

  }

  public void setParagraphFormat(ParagraphFormat paragraphFormat) {
    if(paragraphFormat != null)mFind.setParagraphAttributes(paragraphFormat.getMParagraphFormat());
  }

  public void setStyle(Object style) {
    // Only a style name given as a String is stored; Style objects and other types change nothing.
    if(style instanceof String)mFind.setStyle((String)style);
  }

  public void setText(String text) {
    mFind.setText(text);
  }



  public void clearFormatting() {
    mFind.clearFormatting();
  }
  
  

}
