/*
 * Exposes the endnotes (type 0) or footnotes (type 1) reached from a range as a macro collection.
 * The constructor fetches the matching note settings from the range's model. Count, item, add,
 * location, numbering and starting-number calls all go through that one settings object.
 * Conversion between the two kinds instead uses the note settings of the range's document.
 */
package vba.word;

import app.doc.model.NoteSettings;
import app.document.view.DocumentView;
import app.doc.model.NoteData;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

public class Notes extends OfficeBaseImpl {
    protected int type;//0尾注1脚注
    protected Range range;
    private NoteSettings notes;

    protected Notes(Object application, Object parent, Range range, int type) {
        super(application, parent);
        this.range = range;
        this.type = type;
        // A type of 0 asks the model for kind 0; 1 or any other value asks for kind 1.
        if (this.type == 0)
            notes = this.range.getMRange().getNotes(0);
        else
            notes = this.range.getMRange().getNotes(1);
    }

    /**
     * 在指定范围添加尾注或脚注
     */
    protected Note add(Range range, String noteText, String noteRef) {
        // The new note is wrapped as a plain Note whose parent is this collection's parent, not
        // the collection itself.
        NoteData noteData = notes.addNote(range.getMRange(), noteText, noteRef);
        return new Note(getApplication(), getParent(), noteData);
    }

    protected Range getContinuationNotice() {
        return null;
    }

    protected void resetContinuationNotice() {
    }

    protected Range getContinuationSeparator() {
        return null;
    }

    protected void resetContinuationSeparator() {
    }

    /**
     * 将全部尾注转为脚注或将全部脚注转为尾注
     */
    protected void convert() {
        // Asks the document's note settings to convert to the other kind: type 0 passes 1, and any
        // other type passes 0.
        DocumentView document = range.getDocument().getMDocument();
        if (type == 0) {
            document.getNoteSettings().convertNotes(1);
        } else {
            document.getNoteSettings().convertNotes(0);
        }
    }

    /**
     * 注集合中的Endnote 对象或Footnote 对象的数量
     */
    protected int getCount() {
        return notes.getCount();
    }

    /**
     * (Index) eg1:ActiveDocument.Endnotes.Item(5).Delete
     */
    protected Note item(int index) {
        // Both type branches read the same count, so the bound is the size of the one settings
        // object.
        int count = 0;
        if (type == 0) {
            count = notes.getCount();
        } else {
            count = notes.getCount();
        }
        // Indices are one-based: with three notes, item(3) maps to model position 2, and item(0)
        // or item(4) throws.
        if (index < 1 || index > count) {
            throw new MacroRunException("参数越界: " + index);
        }
        if (type == 0) {
            return new Endnote((Application) getApplication(), getParent(), notes.getItem(index - 1));
        } else {
            return new Footnote((Application) getApplication(), getParent(), notes.getItem(index - 1));
        }

    }

    /**
     * Endnotes 集合中尾注区域的位置
     */
    protected int getLocation() {
        return notes.getLocation();
    }

    protected void setLocation(int wdNoteLocation) {
        notes.setLocation(wdNoteLocation);
    }

    /**
     * Endnotes 集合中尾注或Footnotes 集合中脚注的编号规则
     */
    protected int getNumberingRule() {
        // Stored rules 0, 1 and 2 pass through unchanged; any other stored value reads as 0.
        int storedRule = notes.getNumberingRule();
        int index = 0;
        switch (storedRule) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 1;
                break;
            case 2:
                index = 2;
                break;
        }
        return index;
    }

    /**
     * Only 0, 1 and 2 are accepted; anything else throws before the settings change.
     */
    protected void setNumberingRule(int wdRuleNumbering) {
        int index = 0;
        switch (wdRuleNumbering) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 1;
                break;
            case 2:
                index = 2;
                break;
            default:
                throw new MacroRunException("参数越界: " + wdRuleNumbering);

        }
        notes.setNumberingRule(index);
    }

    /**
     * Endnotes 集合中尾注或Footnotes 集合中脚注的引用标记的样式
     */
    protected int getNumberStyle() {
        return notes.getNumberStyle();

    }

    /**
     * Passed to the settings unchecked, as are location values, unlike the numbering rule and
     * starting number.
     */
    protected void setNumberStyle(int wdNoteNumberStyle) {
        notes.setNumberStyle(wdNoteNumberStyle);
    }

    protected void resetSeparator() {

    }

    /**
     * 分隔符
     */
    protected Range getSeparator() {

        return null;
    }

    /**
     * 返回或设置尾注或脚注中的首个引用标记时采用的编号值
     */
    protected int getStartingNumber() {
        return notes.getStartingNumber();
    }

    protected void setStartingNumber(int number) {

        // Accepts 1 to 16383 inclusive; zero or negative numbers throw before the settings change.
        if (number < 1 || number > 16383) {
            throw new MacroRunException("参数越界: " + number);
        }
        notes.setStartingNumber(number);
    }

    protected void swapWithEndnotesAndFootnotes() {
        DocumentView document = range.getDocument().getMDocument();
        // Performs the same conversion as convert, choosing the opposite kind from type.
        document.getNoteSettings().convertNotes(type == 0 ? 1 : 0);
    }
}
