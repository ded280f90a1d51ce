/*
 * Gives macros the footnote placement and numbering settings by reading and writing one
 * NoteSettings object. Each setter passes its integer straight through with no range check, and
 * each getter returns the stored value. Because the object is held by reference, changes reach
 * every holder of the same NoteSettings.
 */
package vba.word;

import app.doc.model.NoteSettings;

import vba.office.OfficeBaseImpl;

public class FootnoteOptions extends OfficeBaseImpl {
    /**
     * Shared settings object; this wrapper keeps no values of its own.
     */
    private NoteSettings mNotes;

    public FootnoteOptions(Application application, Object parent, NoteSettings options) {
        super(application, parent);
        mNotes = options;
    }

    /**
     * 指定脚注或尾注的位置。可读写 Long 类型。
     */
    public void setLocation(int location){
        mNotes.setLocation(location);
    }
    public int getLocation(){
        return mNotes.getLocation();
    }

    /**
     * 确定如何对脚注进行编号。可读写 Long 类型。
     */
    public void setNumberingRule(int numberingRule){
        mNotes.setNumberingRule(numberingRule);
    }

    public int getNumberingRule(){
        return mNotes.getNumberingRule();
    }

    /**
     * 指定脚注的编号样式。可读写 Long 类型。
     */
    public void setNumberStyle(int numberStyle){
        mNotes.setNumberStyle(numberStyle);
    }
    public int getNumberStyle(){
        return mNotes.getNumberStyle();
    }

    /**
     * 指定脚注的起始编号。可读写 Long 类型。
     */
    public void setStartingNumber(int startingNumber){
        mNotes.setStartingNumber(startingNumber);
    }
    public int getStartingNumber(){
        return mNotes.getStartingNumber();
    }


}
