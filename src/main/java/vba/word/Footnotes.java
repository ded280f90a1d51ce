/*
 * Footnote collection over a Range: the constructor tells Notes to work with footnotes, and every
 * member delegates to Notes. Only add and item wrap or cast their results as Footnote.
 */
package vba.word;

public class Footnotes extends Notes {

    public Footnotes(Application application, Object parent, Range r) {
        super(application, parent, r, 1);//脚注类型
    }

    /**
     * 在指定点添加一条脚注（对 Range 对象）。
     */
    @Override
    public Footnote add(Range r, String initialText, String userNumber){
        // Notes creates the note; its underlying NoteData is then wrapped in a new Footnote, so
        // the caller gets a new wrapper rather than the object super returned.
        Note note = super.add(r, initialText, userNumber);
        return  new Footnote((Application) getApplication(), getParent(), note.getMNote());
    }

    /**
     * 返回脚注“续页”注释的 Range 对象。
     */
    @Override
    public Range getContinuationNotice(){
        return super.getContinuationNotice();
    }

    /**
     * 返回脚注“续页”分隔符的 Range 对象。
     */
    @Override
    public Range getContinuationSeparator(){
        return super.getContinuationSeparator();
    }

    /**
     * 转换脚注。
     */
    @Override
    public void convert(){
        super.convert();
    }

    @Override
    public int getCount() {
        return  super.getCount();
    }

    @Override
    public Footnote item(int i) {
        // Returns null when Notes finds nothing; otherwise the cast needs Notes.item to have
        // produced a Footnote for this collection.
        Note n =super.item(i);
        if(n==null) return null;
        return (Footnote)n;
    }

    @Override
    public int getLocation() {
        return super.getLocation();
    }

    @Override
    public void setLocation(int location) {
        super.setLocation(location);
    }

    @Override
    public int getNumberingRule() {
        return super.getNumberingRule();
    }

    @Override
    public void setNumberingRule(int numberingRule) {
        super.setNumberingRule(numberingRule);
    }

    @Override
    public int getNumberStyle() {
        return super.getNumberStyle();
    }

    @Override
    public void setNumberStyle(int numberStyle) {
        super.setNumberStyle(numberStyle);
    }

    @Override
    public void resetContinuationNotice() {
        super.resetContinuationNotice();
    }

    @Override
    public void resetContinuationSeparator() {
        super.resetContinuationSeparator();
    }

    @Override
    public void resetSeparator() {
        super.resetSeparator();
    }
    @Override
    public Range getSeparator() {
        return super.getSeparator();
    }
    @Override
    public int getStartingNumber() {
        return super.getStartingNumber();
    }

    @Override
    public void setStartingNumber(int startingNumber) {
        super.setStartingNumber(startingNumber);
    }
    /**
     * Delegates to the Notes method with the longer name.
     */
    public void swapWithEndnotes() {
        super.swapWithEndnotesAndFootnotes();
    }
}
