package vba.word;

import engine.api.find.FindOptions;
import app.writer.textrange.TextRange2;
import app.writer.textrange.FileFetcher;
import app.document.view.DocumentView;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

/**
 * The Find object refers to the Find tab in the Find and Replace dialog box
 * (Edit menu).
 */
public class Find extends OfficeBaseImpl {
    /**
     * One shared options object. Every setter changes it, so settings carry over between execute
     * calls.
     */
    private FindOptions mFind;
    private Font font = null;
    private Application app;
    /**
     * True when the next replace-one call starts a new sequence. It is set again by replace modes
     * 0 and 2.
     */
    private transient boolean first = true;
    /**
     * Constructor with parameter
     * 
     * @param app
     *            Application
     * @param parent
     *            Object
     * @param _find
     *            FindOptions
     */
    public Find(Application app, Object parent, FindOptions _find) {
        super(app, parent);
        mFind = _find;
        this.app = app;
    }

    /**
     * Clears all specified formatting criteria for the Find object.
     */
    public void clearFormatting() {
        mFind.clearFormatting();
    }

    /**
     * Sets a Boolean value that indicates whether the Find object
     * makes a distinction between uppercase and lowercase characters.
     * 
     * @param _case
     *            boolean
     */
    public void setMatchCase(boolean _case) {
        mFind.setMatchCase(_case);
    }

    /**
     * Returns a Boolean value that indicates whether the Find object
     * makes a distinction between uppercase and lowercase characters.
     * 
     * @return boolean
     */
    public boolean isMatchCase() {
        return mFind.isMatchCase();
    }

    /**
     * Sets the text to search for.
     * 
     * @param _text
     *            String
     */
    public void setText(String _text) {
        mFind.setText(_text);
    }

    /**
     * Returns the text to search for.
     * 
     * @return String
     */
    public String getText() {
        return mFind.getText();
    }

    /**
     * Sets a Boolean value that determines whether the Find object
     * finds only those occurrences of the search text that are whole words.
     * 
     * @param whole
     *            boolean
     */
    public void setWholeWord(boolean whole) {
        mFind.setWholeWord(whole);
    }

    /**
     * Returns a Boolean value that determines whether the Find object
     * finds only those occurrences of the search text that are whole words.
     * 
     * @return boolean
     */
    public boolean isWholeWord() {
        return mFind.isWholeWord();
    }

    /**
     * Executes a find-and-replace operation.
     * 
     * @param findText
     *            String
     * @param replaceWith String
     * @return boolean
     */
    public boolean execute(String findText, String replaceWith) {
        // Defaults: direction 0 (forward), wrap 1 (on), replace 1 (one occurrence).
        return execute(findText, false, false, false, false, false,
                0, 1, false, replaceWith,
                1, false, false, false, false);
    }

    /**
     * Executes a find-and-replace operation
     * 
     * @param findText
     *            String
     * @param matchCase
     *            boolean
     * @param matchWholeWord
     *            boolean
     * @param matchWildcards
     *            boolean
     * @param matchSoundsLike
     *            boolean
     * @param matchAllWordForms
     *            boolean
     * @param forward
     *            int
     * @param wrap
     *            int
     * @param format
     *            boolean
     * @param replaceWith
     *            String
     * @param replace
     *            int
     * @param matchKashida
     *            boolean
     * @param matchDiacritics
     *            boolean
     * @param matchAlefHamza
     *            boolean
     * @param matchControl
     *            boolean
     * @return boolean
     */
    public boolean execute(String findText, boolean matchCase,
            boolean matchWholeWord, boolean matchWildcards,
            boolean matchSoundsLike, boolean matchAllWordForms, int forward,
            int wrap, boolean format, String replaceWith, int replace,
            boolean matchKashida, boolean matchDiacritics,
            boolean matchAlefHamza, boolean matchControl) {
        // These options are written before the branch, so even a plain search leaves the new text,
        // case, whole-word, wildcard, wrap and direction on the shared options.
        mFind.setText(findText);
        mFind.setMatchCase(matchCase);
        mFind.setWholeWord(matchWholeWord);
        mFind.setWildcards(matchWildcards);
        // Only 1 turns wrap on, which matches getWrap returning 1 or 2.
        mFind.setWrap(wrap == 1);
        // The raw direction code is passed through: 0 is forward and 1 is backward, as in
        // setForward.
        mFind.setDirection(forward);
        if (replaceWith != null) {
            // The replace path casts the parent to Range. Any other parent throws
            // ClassCastException.
            TextRange2 range = ((Range)this.getParent()).getMRange();
            mFind.getReplacementOptions().setText(replaceWith);
            // Only 0, 1 and 2 are accepted. The search text and replacement text are already set
            // when this throws.
            if(replace <0 || replace >2){
                throw new MacroRunException("常量不存在: "+replace);
            }
            // Mode 0 replaces nothing. It reports whether a first match exists and restarts the
            // replace-one sequence.
            if(replace == 0){
                first = true;
                return mFind.getFirstMatch()!=null;
            }else if(replace == 1){
                // The first call of a sequence collapses the selection to the range start, calls
                // findNext twice and returns the second result. Later calls use a single findNext.
                if(first){
                    long pos = range.getStart();
                    range.subRange(pos, pos).select();
                    mFind.findNext();
                    first = false;
                    return mFind.findNext();
                }
                return mFind.findNext();
            }else{
                first = true;
                // The selection bounds are captured before the backward search. Elements 2 and 3
                // are reselected afterwards, before the view command runs.
                long[] sel = range.getEditor().getSelectionAnchor();
                boolean rs = mFind.findBackward();
                DocumentView docPanel = range.getView().getDocumentView();
                FileFetcher.selectRange(docPanel,sel[2],sel[3],false);
                docPanel.getCommandSet().run(docPanel,15);
                return rs;
            }
        } else {
            // With no replacement text this is a plain search, and the first flag is left as it
            // is.
            boolean result = mFind.search();
            return result;
        }
    }

    /**
     * Not supported; does nothing.
     */
    public void clearAllFuzzyOptions() {
    }

    /**
     * Not supported; does nothing.
     * 
     * @param cor
     *            boolean
     */
    public void setCorrectHangulEndings(boolean cor) {
    }

    /**
     * Not supported; always returns false.
     * 
     * @return boolean
     */
    public boolean isCorrectHangulEndings() {
        return false;
    }

    /**
     * Sets the font formatting to search for.
     * 
     * @param font
     *            Font
     */
    public void setFont(Font font) {
        // A null font is ignored, so the earlier font criteria stay.
        if(font != null)
            mFind.setFont(font.getMFontAttribute());
    }

    /**
     * Returns the font formatting to search for.
     * 
     * @return Font
     */
    public Font getFont() {
        // Builds a new Font on each call around the current find font attribute. Its parent is the
        // application's parent, not this object.
        return new Font(app,app.getParent(),mFind.getFont(),true);
    }

    /**
     * Clears the formatting criteria when set to false.
     * 
     * @param format
     *            boolean
     */
    public void setFormat(boolean format) {
        // Passing true does nothing. Format criteria come only from setFont, setParagraphFormat
        // and setStyle.
        if(!format) mFind.clearFormatting();
    }

    /**
     * Returns a Boolean value that indicates whether the Find object
     * searches for a range of text with both specified text and formatting.
     * 
     * @return boolean
     */
    public boolean isFormat() {
        return mFind.isFormat();
    }

    /**
     * Sets whether the Find object searches forward or backward.
     * 
     * @param forward
     *            boolean
     */
    public void setForward(boolean forward) {
        // Direction code 0 is forward and 1 is backward.
        if(forward)mFind.setDirection(0);
        else mFind.setDirection(1);
    }

    /**
     * Returns whether the Find object searches forward.
     * 
     * @return boolean
     */
    public boolean isForward() {
        boolean forward = false;
        // Codes 0 and 2 report forward. Any other code reports false.
        int direction = mFind.getDirection();
        switch(direction){
        case 0:
            forward = true;
            break;
        case 1:
            forward = false;
            break;
        case 2:
            forward = true;
            break;
        }
        return forward;
    }

    /**
     * Not supported; always returns false.
     * 
     * @return boolean
     */
    public boolean isFound() {
        return false;
    }

    /**
     * Not supported; always returns null.
     * 
     * @return Frame
     */
    public Frame isFrame() {
        return null;
    }

    /**
     * Returns a value that indicates whether the Find object
     * highlights the search text in the document.
     * 
     * @return int
     */
    public int getHighlight() {
        int highlight = 0;
        int mode = mFind.getHighlight();
        // Mode 2 maps to -1 (the macro true value). Unknown modes give 0.
        switch(mode){
        case 0:
            highlight = 0;
            break;
        case 1:
            highlight = 1;
            break;
        case 2:
            highlight = -1;
            break;
        }
        return highlight;
    }

    /**
     * Sets a value that indicates whether the Find object
     * highlights the search text in the document.
     * 
     * @param highlight
     *            int
     */
    public void setHighlight(int highlight) {
        // Only -1, 0 and 1 are accepted. Anything else throws before the mode changes.
        if(highlight < -1 || highlight > 1){
            throw new MacroRunException("参数越界: ");
        }
        int mode = 0;
        switch(highlight){
        case -1:
            mode = 2;
            break;
        case 0:
            mode = 0;
            break;
        case 1:
            mode = 1;
            break;
        }
        mFind.setHighlight(mode);
    }

    /**
     * Not supported; always returns 0.
     * 
     * @return int
     */
    public int getLanguageID() {
        return 0;
    }

    /**
     * Not supported; does nothing.
     * 
     * @param languageID
     *            int
     */
    public void setLanguageID(int languageID) {
    }

    /**
     * Not supported; always returns 0.
     * 
     * @return int
     */
    public int getLanguageIDFarEast() {
        return 0;
    }

    /**
     * Not supported; does nothing.
     * 
     * @param languageID
     *            int
     */
    public void setLanguageIDFarEast(int languageID) {
    }

    /**
     * Not supported; always returns 0.
     * 
     * @return int
     */
    public int getLanguageIDOther() {
        return 0;
    }

    /**
     * Not supported; does nothing.
     * 
     * @param languageID
     *            int
     */
    public void setLanguageIDOther(int languageID) {
    }

    /**
     * Not supported; always returns false.
     * 
     * @return boolean
     */
    public boolean isMatchAlefHamza() {
        return false;
    }

    /**
     * Not supported; does nothing.
     * 
     * @param alefHamza
     *            boolean
     */
    public void setMatchAlefHamza(boolean alefHamza) {
    }

    /**
     * Not supported; always returns false.
     * 
     * @return boolean
     */
    public boolean isMatchAllWordForms() {
        return false;
    }

    /**
     * Not supported; does nothing.
     * 
     * @param allWordForms
     *            boolean
     */
    public void setMatchAllWordForms(boolean allWordForms) {
    }

    /**
     * Returns a value that indicates whether the Find object finds only
     * blocks of double-byte characters corresponding to those blocks in the
     * search text.
     * 
     * @return boolean
     */
    public boolean isMatchByte() {
        return mFind.isMatchByte();
    }

    /**
     * Sets a value that indicates whether the Find object finds only
     * blocks of double-byte characters corresponding to those blocks in the
     * search text.
     * 
     * @param matchByte
     *            boolean
     */
    public void setMatchByte(boolean matchByte) {
        mFind.setMatchByte(matchByte);
    }

    /**
     * Not supported; always returns false.
     * 
     * @return boolean
     */
    public boolean isMatchControl() {
        return false;
    }

    /**
     * Not supported; does nothing.
     * 
     * @param matchControl
     *            boolean
     */
    public void setMatchControl(boolean matchControl) {
    }

    /**
     * Not supported; always returns false.
     * 
     * @return boolean
     */
    public boolean isMatchDiacritics() {
        return false;
    }

    /**
     * Not supported; does nothing.
     * 
     * @param matchDiacritics
     *            boolean
     */
    public void setMatchDiacritics(boolean matchDiacritics) {
    }

    /**
     * Not supported; always returns false.
     * 
     * @return boolean
     */
    public boolean isMatchFuzzy() {
        return false;
    }

    /**
     * Not supported; does nothing.
     * 
     * @param fuzzy
     *            boolean
     */
    public void setMatchFuzzy(boolean fuzzy) {
    }

    /**
     * Not supported; always returns false.
     * 
     * @return boolean
     */
    public boolean isMatchKashida() {
        return false;
    }

    /**
     * Not supported; does nothing.
     * 
     * @param matchKashida
     *            boolean
     */
    public void setMatchKashida(boolean matchKashida) {
    }

    /**
     * Not supported; always returns false.
     * 
     * @return boolean
     */
    public boolean isMatchSoundsLike() {
        return false;
    }

    /**
     * Not supported; does nothing.
     * 
     * @param matchSoundsLike
     *            boolean
     */
    public void setMatchSoundsLike(boolean matchSoundsLike) {
    }

    /**
     * Returns a Boolean value that indicates whether the Find object
     * matches the search text only if it occurs as a whole word, rather than
     * also matching within a larger word.
     * 
     * @return boolean
     */
    public boolean isMatchWholeWord() {
        return mFind.isWholeWord();
    }

    /**
     * Sets a Boolean value that indicates whether the Find object
     * matches the search text only if it occurs as a whole word, rather than
     * also matching within a larger word.
     * 
     * @param value
     *            boolean
     */
    public void setMatchWholeWord(boolean value) {
        mFind.setWholeWord(value);
    }

    /**
     * Returns a Boolean value that indicates whether special search
     * operators are used in the search text.
     * 
     * @return boolean
     */
    public boolean isMatchWildcards() {
        return mFind.isWildcards();
    }

    /**
     * Sets a Boolean value that indicates whether special search
     * operators are used in the search text.
     * 
     * @param value
     *            boolean
     */
    public void setMatchWildcards(boolean value) {
        mFind.setWildcards(value);
    }

    /**
     * Not supported; always returns false.
     * 
     * @return boolean
     */
    public boolean getNoProofing() {
        return false;
    }

    /**
     * Not supported; does nothing.
     * 
     * @param noProofing
     *            boolean
     */
    public void setNoProofing(boolean noProofing) {
    }

    /**
     * getParagraphFormat
     * 
     * @return ParagraphFormat
     */
    public ParagraphFormat getParagraphFormat() {
        return new ParagraphFormat(app,app.getParent(),null,mFind.getParagraphAttributes());
    }

    /**
     * Sets the paragraph formatting to search for.
     * 
     * @param format
     *            ParagraphFormat
     */
    public void setParagraphFormat(ParagraphFormat format) {
        if(format != null)
            mFind.setParagraphAttributes(format.getMParagraphFormat());
    }

    /**
     * Returns the Replacement object associated with the Find object.
     * 
     * @return Replacement
     */
    public Replacement getReplacement() {
        // The Replacement gets the same options object, so its changes affect this Find.
        return new Replacement(app,app.getParent(),mFind);
    }

    /**
     * Not supported; does nothing.
     */
    public void setAllFuzzyOptions() {
    }

    /**
     * Not supported; always returns null.
     * 
     * @return Object
     */
    public Object getStyle() {
        return null;
    }

    /**
     * Sets the style used to format the found text; only style names are
     * applied.
     * 
     * @param style
     *            Object
     */
    public void setStyle(Object style) {
        // Only a style name is applied. Any other object, including null, is ignored.
        if(style instanceof String){
            mFind.setStyle((String)style);
        }
    }

    /**
     * Returns a constant that specifies what action to take if the
     * search string isn't found or when the end of the search range is reached.
     * 
     * @return int
     */
    public int getWrap() {
        // Reports 1 when wrap is on and 2 otherwise.
        if(mFind.isWrap()){
            return 1;
        }
        return 2;
    }

    /**
     * Sets a constant that specifies what action to take if the
     * search string isn't found or when the end of the search range is reached.
     * 
     * @param wrap
     *            int
     */
    public void setWrap(int wrap) {
        // Only 1 turns wrap on. Every other constant turns it off.
        if(wrap == 1){
            mFind.setWrap(true);
        }else{
            mFind.setWrap(false);
        }
    }

}
