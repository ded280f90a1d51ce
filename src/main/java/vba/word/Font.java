/*
 * Wraps a FontData attribute record so macros can read and change font properties with VBA
 * tri-state integers: -1 is on, 0 is off, 9999999 is mixed and 9999998 is toggle. Each working
 * setter first changes mfont and then calls apply. apply writes the whole record back to the
 * TextRange2 only when the object was built from a range with isApply true; otherwise the change
 * stays in the FontData. Getters turn FontData state codes back into VBA values and report 9999999
 * where the state reads as mixed. grow, shrink, reset and getShading work on the range itself
 * rather than on mfont, and several properties have empty setters and fixed getter results.
 */
package vba.word;

import app.model.attribute.FontData;
import app.doc.model.FontSnapshot;
import app.writer.textrange.TextRange2;
import app.ribbon.state.FontUtils;
import app.document.view.DocumentView;

import java.awt.Color;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;
import vba.office.Utilities;
import vba.word.constants.YwColor;

/**
 * 字体对象
 *
 */
public class Font extends OfficeBaseImpl {
    /**
     * The record that every getter reads and every setter changes; for a range-built Font it is
     * whatever TextRange2.getContent returned when the object was made.
     */
    private FontData mfont;//字体属性
    private TextRange2 range;//如果这个字体是范围内的这个应用到该范围

    /**
     * Only has effect together with a non-null range; the FontData constructor leaves range null,
     * so its objects never write anywhere.
     */
    private boolean isApply;//为true时修改会应用到range

    /**
     * Takes the attribute record from the range once, at construction; duplicate also uses this
     * path, passing isApply false.
     */
    public Font(Object app, Object parent, TextRange2 r, boolean isApply) {
        super(app, parent);
        this.mfont=r.getContent();
        this.range=r;
        this.isApply=isApply;
    }

    /**
     * range stays null here, so apply does nothing and the range-based operations (grow, shrink,
     * reset) cannot be used on such an object.
     */
    public Font(Object app, Object parent, FontData fd,boolean isApply) {
        super(app, parent);
        this.mfont=fd;
        this.isApply=isApply;
    }

    /**
     * Every working setter ends here; it pushes the entire FontData to the range in one call, not
     * just the property that changed.
     */
    private void apply(){
        if(isApply&&range!=null){
            range.setContent(mfont,false);
        }
    }

    public FontData getMFontAttribute(){
        return mfont;
    }


    /**
     * The mixed marker returns without changing anything or calling apply. For toggle, state -1
     * turns caps off, 0 turns it on, and any other state is left as is, but apply still runs. -1
     * turns caps on, and every other value, including 0 and 1, turns it off.
     */
    public void setAllCaps(int b) {
        //9999999 表示混合状态，9999998 表示切换
        if(b==9999999){
            //TextRange2不支持混合状态。
            return;
        }else if(b==9999998){
            int state=mfont.allCapsState();
            if(state==-1){
                mfont.setAllCapsEnabled(false);
            }else if(state==0){
                mfont.setAllCapsEnabled(true);
            }
        }else if(b==-1){
            mfont.setAllCapsEnabled(true);
        }else{
            mfont.setAllCapsEnabled(false);
        }
        apply();
    }

    /**
     * State 1 is reported as mixed (9999999), state 2 as on (-1), and any other state as off (0).
     */
    public int getAllCaps() {
        int state=mfont.allCapsState();
        if(state==1){
            return 9999999;
        }else{
            return state==2?-1:0;
        }
    }

    /**
     * Animation is not stored: the setter ignores its argument and the getter always reports 0.
     */
    public void setAnimation(int animation) {

    }

    public int getAnimation() {
        return 0;
    }

    /**
     * Style codes as used here are 0 plain, 1 bold, 2 italic, 3 bold italic and -1 mixed. Setting
     * bold keeps italic: style 2 becomes 3, and any other style, including mixed, becomes 1.
     * Clearing bold maps 3 to 2 and 1 to 0 and leaves 0 and 2 alone, though apply still runs.
     */
    public void setBold(int b) {
        int style=mfont.styleState();
        if (b==9999998){
            // Toggle turns into an explicit call, 0 when bold is present and -1 when it is not.
            // That call applies itself, and apply runs once more after it returns.
            setBold(style==1||style==3?0:-1);
        }else if(b==-1){
            if(style==2||style==3) {//原来没有粗体，有斜体
                mfont.setStyle(3);
            }else{
                mfont.setStyle(1);
            }
        }else{
            if(style==3) {
                mfont.setStyle(2);
            }else if(style==1){
                mfont.setStyle(0);
            }
        }
        apply();
    }

    /**
     * Bold counts as on for style 1 or 3, so a bold italic run also reports -1.
     */
    public int getBold() {
        int style=mfont.styleState();
        if(style==-1){
            return 9999999;
        }else{
            return (style==1||style==3)?-1:0;
        }
    }

    /**
     * Uses the same style field and the same transitions as setBold, so the two properties cannot
     * differ; the toggle case calls setBold directly.
     */
    public void setBoldBi(int b) {
        int style=mfont.styleState();
        if (b==9999998){
            setBold(style==1||style==3?0:-1);
        }else if(b==-1){
            if(style==2||style==3) {//原来没有粗体，有斜体
                mfont.setStyle(3);
            }else{
                mfont.setStyle(1);
            }
        }else{
            if(style==3) {
                mfont.setStyle(2);
            }else if(style==1){
                mfont.setStyle(0);
            }
        }
        apply();
    }

    /**
     * Computed exactly as getBold, so it always returns the same value.
     */
    public int getBoldBi() {
        int style=mfont.styleState();
        if(style==-1){
            return 9999999;
        }else{
            return (style==1||style==3)?-1:0;
        }
    }

    /**
     * Borders are not kept: the setter does nothing and getBorders returns null.
     */
    public void setBorders(Borders borders) {

    }

    public Borders getBorders() {
        return null;
    }

    /**
     * 9999999 marks the FontData as automatic; either way the change is applied.
     */
    public void setColor(int color) {
        // The marker only sets the automatic flag and leaves the stored colour value as it is.
        // Other values go through Utilities to a Java RGB int; new Color(int) keeps the low 24
        // bits and makes the colour opaque.
        if(color==9999999){
            mfont.setAutoColor(true);
            apply();
        }else{
            int argb=Utilities.translateToJavaColor(color);
            mfont.setColorValue(new Color(argb));
            apply();
        }

    }

    /**
     * An automatic colour reports 9999999 whatever colour is stored; with no colour stored at all
     * the black constant is returned; otherwise the RGB value is converted back to a VB colour.
     */
    public int getColor() {
        if(mfont.isAutoColor()){
            return 9999999;
        }else{
            Color c = mfont.getColorValue();
            if(c==null){
                return YwColor.ywColorBlack;//VB默认是黑色
            }
            int value=c.getRGB();
            return Utilities.translateToVBColor(value);
        }

    }

    /**
     * The index is resolved to a concrete Color through Utilities and stored apart from the main
     * colour value; getColorIndex reverses this through Utilities.
     */
    public void setColorIndex(int colorIndex) {
        Color c=Utilities.getJavaColorFromVBColorIndex(colorIndex);
        mfont.setColorIndexValue(c);
        apply();
    }

    public int getColorIndex() {
        Color c = mfont.getColorIndexValue();
        if(c==null){
            return 1;//黑色
        }
        return Utilities.getVBColorIndexFromJavaColor(c);
    }

    /**
     * ColorIndexBi, DiacriticColor and DisableCharacterSpaceGrid are not stored: their setters
     * ignore input and their getters return 0 or false.
     */
    public void setColorIndexBi(int colorIndex) {

    }

    public int getColorIndexBi() {
        return 0;
    }

    public void setDiacriticColor(int diacriticColor) {

    }

    public int getDiacriticColor() {
        return 0;
    }

    public boolean isDisableCharacterSpaceGrid() {
        return false;
    }

    public void setDisableCharacterSpaceGrid(boolean disableCharacterSpaceGrid) {

    }

    /**
     * Same tri-state pattern as setAllCaps: mixed is ignored, toggle flips only state -1 or 0, -1
     * turns it on, and any other value turns it off.
     */
    public void setDoubleStrikeThrough(int doubleStrikeThrough) {
        if (doubleStrikeThrough==9999999){
            //混合效果,TextRange2不支持混合状态
            return;
        }else if(doubleStrikeThrough==9999998){
            int emboss=mfont.doubleStrikeState();
            if(emboss==-1){
                mfont.setDoubleStrike(false);
            }else if(emboss==0){
                mfont.setDoubleStrike(true);
            }
        }else if(doubleStrikeThrough==-1){
            mfont.setDoubleStrike(true);
        }else{
            mfont.setDoubleStrike(false);
        }
        apply();
    }

    /**
     * State 1 reports mixed, state 2 reports -1, and any other state reports 0.
     */
    public int getDoubleStrikeThrough() {
        int emboss=mfont.doubleStrikeState();
        if(emboss==1){
            return 9999999;
        }else{
            return emboss==2?-1:0;
        }
    }

    /*
    * 返回对象不保持对字体对象修改的接口，是作为拷贝
    * */
    public Font duplicate() {
        // The new object has isApply false, so its setters never write to the range. A range-based
        // duplicate still holds the range, so grow, shrink, reset and getShading on it still act
        // on the document.
        if(range!=null){
            return new Font(getApplication(),getParent(),range,false);
        }else{
            return new Font(getApplication(),getParent(),mfont,false);
        }

    }

    /**
     * Turning emboss on, directly or by toggle, also clears engrave when its state is positive, so
     * the two effects are kept exclusive. Turning emboss off leaves engrave unchanged.
     */
    public void setEmboss(int value) {
        if (value==9999999){
            //混合效果,TextRange2不支持混合状态
            return;
        }else if(value==9999998){
            int emboss=mfont.embossState();
            if(emboss==-1){
                mfont.setEmboss(false);
            }else if(emboss==0){
                mfont.setEmboss(true);
                if(mfont.engraveState()>0){
                    mfont.setEngrave(false);
                }
            }
        }else if(value==-1){
            mfont.setEmboss(true);
            if(mfont.engraveState()>0){
                mfont.setEngrave(false);
            }
        } else { ;
            mfont.setEmboss(false);
        }
        apply();
    }

    public int getEmboss() {
        int emboss=mfont.embossState();
        if(emboss==1){
            return 9999999;
        }else{
            return emboss==2?-1:0;
        }
    }

    /**
     * No toggle handling: only 9999999 is ignored, 0 turns the mark off, and any other value,
     * 9999998 included, turns it on.
     */
    public void setEmphasisMark(int emphasisMark) {
        if(emphasisMark==9999999){
            return;
        }
        if(emphasisMark==0){
            mfont.setEmphasisMark(false);
        }else{
            mfont.setEmphasisMark(true);
        }
        apply();
    }



    /**
     * Here state -1 is reported as mixed, state 1 returns 1, and anything else returns 0.
     */
    public int getEmphasisMark() {
        int mark = mfont.emphasisMarkState();
        if(mark==-1){
            return 9999999;
        }if(mark==1){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * Mirror of setEmboss: turning engrave on clears a positive emboss state, and turning it off
     * leaves emboss alone.
     */
    public void setEngrave(int engrave) {
        if (engrave==9999999){
            //混合效果,TextRange2不支持混合状态
            return;
        }else if(engrave==9999998){
            int engraveState=mfont.engraveState();
            if(engraveState==-1){
                mfont.setEngrave(false);
            }else if(engraveState==0){
                mfont.setEngrave(true);
                if(mfont.embossState()>0){
                    mfont.setEmboss(false);
                }
            }
        }else if(engrave==-1){
            mfont.setEngrave(true);
            if(mfont.embossState()>0) {
                mfont.setEmboss(false);
            }
        } else { ;
            mfont.setEngrave(false);
        }
        apply();
    }

    public int getEngrave() {
        int engraveState=mfont.engraveState();
        if(engraveState==1){
            return 9999999;
        }else{
            return engraveState==2?-1:0;
        }
    }

    /**
     * Acts on the text of the range through FontUtils instead of going through mfont and apply, so
     * isApply makes no difference here.
     */
    public void grow() {
        changeFontSize(true);
    }
    /**
     * Needs range, because the document view and the start and end offsets all come from it. Both
     * grow and shrink share this path and differ only in the flag and the undo label.
     */
    private void changeFontSize(boolean grow){
        DocumentView view = range.getDocumentApp();
        // The resize sits between beginUndo and endUndo so it becomes a single undo step; the
        // label ("grow font" or "shrink font") is set after the step is closed.
        view.beginUndo();
        long start=range.getStart();
        long end=range.getEnd();
        //应该改这个文档对应的，而不是当前激活窗口的
        FontUtils.resizeFont(view, start, end, grow);
        view.endUndo();
        if(grow){
            view.setUndoLabel("增大字体");
        }else{
            view.setUndoLabel("缩小字体");
        }

        // Refreshes the font state shown by the application once the text has been resized.
        FontUtils.refreshFontState(view);
        view.getCommands().execute(view,15);

    }



    /**
     * Same tri-state pattern: mixed is ignored, toggle flips only states -1 and 0, -1 hides, and
     * any other value shows.
     */
    public void setHidden(int b) {
        if (b==9999999){
            //混合效果,TextRange2不支持混合状态
            return;
        }else if(b==9999998){
            int hidden=mfont.hiddenState();
            if(hidden==-1){
                mfont.setHidden(false);
            }else if(hidden==0){
                mfont.setHidden(true);
            }
        }else if(b==-1){
            mfont.setHidden(true);
        }else{
            mfont.setHidden(false);
        }
        apply();
    }

    public int getHidden() {
        int hiddenState=mfont.hiddenState();
        if(hiddenState==1){
            return 9999999;
        }else{
            return hiddenState==2?-1:0;
        }
    }

    /**
     * Mirror of setBold with the bits swapped: setting italic maps 1 or 3 to 3 and anything else
     * to 2; clearing maps 3 to 1 and 2 to 0. For example, a bold run (1) with -1 becomes 3.
     */
    public void setItalic(int b) {
        int style=mfont.styleState();
        if (b== 9999998){
            // Toggle recurses with an explicit value; the inner call applies itself, and apply
            // runs again after it returns.
            setItalic((style==2||style==3)?0:-1);
        }else if(b==-1){
            if(style==1||style==3) {//原来没有斜体，有粗体
                mfont.setStyle(3);
            }else{
                mfont.setStyle(2);
            }
        }else{
            if(style==3) {
                mfont.setStyle(1);
            }else if(style==2){
                mfont.setStyle(0);
            }
        }
        apply();
    }

    public int getItalic() {
        int style=mfont.styleState();
        if(style==-1){
            return 9999999;
        }else{
            return (style==2||style==3)?-1:0;
        }
    }

    /**
     * Same transitions as setItalic on the same style field; the toggle case calls setItalic, so
     * ItalicBi and Italic always read alike.
     */
    public void setItalicBi(int b) {
        int style=mfont.styleState();
        if (b== 9999998){
            setItalic((style==2||style==3)?0:-1);
        }else if(b==-1){
            if(style==1||style==3) {//原来没有斜体，有粗体
                mfont.setStyle(3);
            }else{
                mfont.setStyle(2);
            }
        }else{
            if(style==3) {
                mfont.setStyle(1);
            }else if(style==2){
                mfont.setStyle(0);
            }
        }
        apply();
    }

    public int getItalicBi() {
        int style=mfont.styleState();
        if(style==-1){
            return 9999999;
        }else{
            return (style==2||style==3)?-1:0;
        }
    }

    /**
     * Stored without a range check, unlike setSpacing and setPosition.
     */
    public void setKerning(float kerning) {
        mfont.setKerningValue(kerning);
        apply();
    }

    public float getKerning() {
        return mfont.getKerningValue();
    }

    /**
     * The name is stored without any check and applies to the whole record; the script-specific
     * name properties below are not kept.
     */
    public void setName(String name) {
        mfont.setNameValue(name);
        apply();
    }
    /*
    * 暂时不支持混合状态或特定编码对应的名称
    * */
    public String getName() {
        String name = mfont.getNameValue();
        return name;
    }

    /**
     * NameAscii, NameBi, NameFarEast and NameOther setters do nothing, and their getters return an
     * empty string.
     */
    public void setNameAscii(String nameAscii) {

    }

    public String getNameAscii() {
        return "";
    }

    public void setNameBi(String nameBi) {

    }

    public String getNameBi() {
        return "";
    }

    public void setNameFarEast(String nameFarEast) {

    }

    public String getNameFarEast() {
        return "";
    }

    public void setNameOther(String nameOther) {

    }

    public String getNameOther() {
        return "";
    }

    /**
     * Same tri-state pattern: mixed is ignored, toggle flips only states -1 and 0, -1 turns
     * outline on, and any other value turns it off.
     */
    public void setOutline(int b) {
        if (b==9999999){
            //混合效果,TextRange2不支持混合状态
            return;
        }else if(b==9999998){
            int hidden=mfont.outlineState();
            if(hidden==-1){
                mfont.setOutline(false);
            }else if(hidden==0){
                mfont.setOutline(true);
            }
        }else if(b==-1){
            mfont.setOutline(true);
        }else{
            mfont.setOutline(false);
        }
        apply();

    }

    public int getOutline() {
        int hiddenState=mfont.outlineState();
        if(hiddenState==1){
            return 9999999;
        }else{
            return hiddenState==2?-1:0;
        }
    }

    /**
     * Bounds are inclusive, and an out-of-range value throws before anything changes. The sign is
     * kept as a type and the size as a separate value: -6 stores type 2 with value 6, 6 stores
     * type 1 with value 6, and 0 stores type 0 with value 0.
     */
    public void setPosition(int position) {
        //检查范围
        if(position<-1584||position>1584){
            throw new MacroRunException("参数越界: "+position);
        }else if(position==0){
            mfont.setPositionType(0);
        }else if(position>0){
            mfont.setPositionType(1);
        }else{ //position<0
            mfont.setPositionType(2);
        }
        mfont.setPositionValue(Math.abs(position));
        apply();
    }

    /**
     * Rebuilds the signed position from type and value; the int cast truncates, so a stored 2.7
     * comes back as 2, and a type-2 value of 2.7 comes back as -2.
     */
    public int getPosition() {
        int type=mfont.positionTypeState();
        float value=mfont.positionValue();
        if(type==-1){
            return 9999999;
        }
        if(type==1){
            return (int) value;
        }else if(type==2){
            return (int)(-1*value);
        }else{
            return 0;
        }
    }

    /**
     * Needs range; it sets a copy of the range's own font snapshot back on the range and does not
     * touch mfont or call apply.
     */
    public void reset() {
        FontSnapshot snapshot = range.getFontSnapshot();
        FontSnapshot newSnapshot=snapshot.copy();
        range.setFontSnapshot(newSnapshot);
    }

    /**
     * Scaling and setAsTemplateDefault are not kept; getScaling always returns 0.
     */
    public void setScaling(int scaling) {

    }

    public int getScaling() {
        return 0;
    }

    public void setAsTemplateDefault() {

    }

    /**
     * Only a range-based Font can give shading; it wraps the range's fill in a new Shading on each
     * call.
     */
    public Shading getShading() {
        if(range!=null){
            return new Shading(getApplication(),getParent(),range.getFill());
        }else{
            return null;
        }

    }

    /**
     * Same tri-state pattern: mixed is ignored, toggle flips only states -1 and 0, -1 turns shadow
     * on, and any other value turns it off.
     */
    public void setShadow(int value) {
        if (value==9999999){
            //混合效果,TextRange2不支持混合状态
            return;
        }else if(value==9999998){
            int shadow=mfont.shadowState();
            if(shadow==-1){
                mfont.setShadow(false);
            }else if(shadow==0){
                mfont.setShadow(true);
            }
        }else if(value==-1){
            mfont.setShadow(true);
        }else{
            mfont.setShadow(false);
        }
        apply();
    }

    public int getShadow() {
        int shadowState=mfont.shadowState();
        if(shadowState==1){
            return 9999999;
        }else{
            return shadowState==2?-1:0;
        }
    }

    public void shrink() {
        changeFontSize(false);
    }

    /**
     * Stored without a range check; SizeBi is not kept, and getSizeBi returns 0.
     */
    public void setSize(float size) {
        mfont.setSizeValue(size);
        apply();
    }

    public float getSize() {
        return mfont.getSizeValue();
    }

    public void setSizeBi(float sizeBi) {

    }

    public float getSizeBi() {
        return 0;
    }

    /**
     * Same tri-state pattern: mixed is ignored, toggle flips only states -1 and 0, -1 turns small
     * caps on, and any other value turns it off.
     */
    public void setSmallCaps(int b) {
        if (b==9999999){
            //混合效果,TextRange2不支持混合状态
            return;
        }else if(b==9999998){
            int smallCaps=mfont.smallCapsState();
            if(smallCaps==-1){
                mfont.setSmallCaps(false);
            }else if(smallCaps==0){
                mfont.setSmallCaps(true);
            }
        }else if(b==-1){
            mfont.setSmallCaps(true);
        }else{
            mfont.setSmallCaps(false);
        }
        apply();
    }

    public int getSmallCaps() {
        int smallCapsState=mfont.smallCapsState();
        if(smallCapsState==1){
            return 9999999;
        }else{
            return smallCapsState==2?-1:0;
        }
    }

    /**
     * Accepts 0 to 1584 inclusive and throws for negative values, unlike setPosition. Spacing rule
     * 1 is set before the value on every call.
     */
    public void setSpacing(float spacing) {
        if(spacing<0||spacing>1584){
            throw new MacroRunException("参数越界: "+spacing);
        }
        mfont.setSpacingRule(1);
        mfont.setSpacingValue(spacing);
        apply();
    }

    /**
     * A mixed rule returns 9999999 as a float; otherwise the stored value is returned whatever the
     * rule is.
     */
    public float getSpacing() {
        int spaceState=mfont.spacingRuleState();
        if(spaceState==-1){
            return 9999999;
        }else {
            return mfont.spacingValue();
        }
    }

    /**
     * Same tri-state pattern as the other boolean effects; double strikethrough is kept separately
     * and is not changed here.
     */
    public void setStrikeThrough(int b) {
        if (b==9999999){
            //混合效果,TextRange2不支持混合状态
            return;
        }else if(b==9999998){
            int strikeThrough=mfont.strikeThroughState();
            if(strikeThrough==-1){
                mfont.setStrikeThrough(false);
            }else if(strikeThrough==0){
                mfont.setStrikeThrough(true);
            }
        }else if(b==-1){
            mfont.setStrikeThrough(true);
        }else{
            mfont.setStrikeThrough(false);
        }
        apply();
    }

    public int getStrikeThrough() {
        int strikeThrough=mfont.strikeThroughState();
        if(strikeThrough==1){
            return 9999999;
        }else{
            return strikeThrough==2?-1:0;
        }
    }

    /**
     * Subscript and superscript are set on their own here; turning one on does not clear the
     * other.
     */
    public void setSubscript(int b) {
        if (b==9999999){
            //混合效果,TextRange2不支持混合状态
            return;
        }else if(b==9999998){
            int subscript=mfont.subscriptState();
            if(subscript==-1){
                mfont.setSubscript(false);
            }else if(subscript==0){
                mfont.setSubscript(true);
            }
        }else if(b==-1){
            mfont.setSubscript(true);
        }else{
            mfont.setSubscript(false);
        }
        apply();
    }

    public int getSubscript() {
        int subscript=mfont.subscriptState();
        if(subscript==1){
            return 9999999;
        }else{
            return subscript==2?-1:0;
        }
    }

    /**
     * The state is read before the marker checks but is only used by the toggle branch.
     */
    public void setSuperscript(int b) {
        int superscript=mfont.superscriptState();
        if (b==9999999){
            //混合效果,TextRange2不支持混合状态
            return;
        }else if(b==9999998){

            if(superscript==-1){
                mfont.setSuperscript(false);
            }else if(superscript==0){
                mfont.setSuperscript(true);
            }
        }else if(b==-1){
            mfont.setSuperscript(true);
        }else{
            mfont.setSuperscript(false);
        }
        apply();
    }

    public int getSuperscript() {
        int superscript=mfont.superscriptState();
        if(superscript==1){
            return 9999999;
        }else{
            return superscript==2?-1:0;
        }
    }

    //VBA下划线类型转换为内部下划线样式，未知类型按无下划线处理
    public void setUnderline(int value) {
        // s starts at 0, so any VBA value without a case, such as 5 or 8, is stored as internal
        // style 0. The table is not the identity: VBA 1 is stored as 2 and VBA 2 as 1.
        int s=0;
        switch (value) {
            case 0:
                s = 0;
                break;
            case 1:
                s = 2;
                break;
            case 2:
                s = 1;
                break;
            case 3:
                s = 3;
                break;
            case 4:
                s = 5;
                break;
            case 6:
                s = 4;
                break;
            case 7:
                s = 7;
                break;
            case 9:
                s = 11;
                break;
            case 10:
                s = 13;
                break;
            case 11:
                s = 15;
                break;
            case 20:
                s = 6;
                break;
            case 23:
                s = 8;
                break;
            case 25:
                s = 12;
                break;
            case 26:
                s = 14;
                break;
            case 27:
                s = 16;
                break;
            case 39:
                s = 9;
                break;
            case 43:
                s = 17;
                break;
            case 55:
                s = 10;
                break;
        }
        mfont.setUnderlineStyle(s);
        apply();
    }

    //内部下划线样式转换为VBA下划线类型
    public int getUnderline() {
        // Reverses setUnderline case by case, so each VBA value listed there reads back unchanged;
        // for example, internal 2 returns 1 and internal 4 returns 6.
        int us=mfont.underlineStyleState();
        switch (us){
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 6;
            case 5:
                return 4;
            case 6:
                return 20;
            case 7:
                return 7;
            case 8:
                return 23;
            case 9:
                return 39;
            case 10:
                return 55;
            case 11:
                return 9;
            case 12:
                return 25;
            case 13:
                return 10;
            case 14:
                return 26;
            case 15:
                return 11;
            case 16:
                return 27;
            case 17:
                return 43;
        }
        // Any state outside 0 to 17 is reported as 1.
        return 1;
    }

    /**
     * There is no automatic marker here, unlike setColor: every value is converted through
     * Utilities as an explicit colour.
     */
    public void setUnderlineColor(int underlineColor) {
        int argb=Utilities.translateToJavaColor(underlineColor);
        mfont.setUnderlineColorValue(new Color(argb));
        apply();
    }

    public int getUnderlineColor() {
        Color color=mfont.underlineColorValue();
        int argb=color.getRGB();
        return Utilities.translateToVBColor(argb);
    }

    /**
     * Fill is not supported and is always null.
     */
    public FillFormat getFill() {
        return null;
    }

}
