/*
 * Adapts a shape's shadow to the macro-style ShadowFormat interface, converting units and type
 * codes in both directions. Type, transparency, blur, size and offsets are read from or written to
 * the LayoutNode taken from the shape handle at construction, and the color is delegated to a
 * ColorFormat bound to the shape. Several members return fixed values or do nothing. The size
 * getter calls getType, so the preset type decides whether the stored ratio is reported at all.
 */
package vba.word;

import app.drop.ShapeHandle;
import app.editor.UnitConverter;
import core.word.shape.LayoutNode;

import vba.office.OfficeBaseImpl;

/**
 * <b>获取阴影效果的分类属性</b>
 */
public  class ShadowFormat extends OfficeBaseImpl {
    private ShapeHandle shape;
    /**
     * The shadow node captured once in the constructor; all later reads and writes go to this same
     * object.
     */
    private LayoutNode shadow;
    private int tempType = -2;

    public ShadowFormat(Application application, Object parent, ShapeHandle shape){
        super(application, parent);
        this.shape=shape;
        this.shadow=shape.getShadow();
    }
    /**
     * <p>ColorFormat. 阴影的前景色</p>
     */
    public ColorFormat getForeColor(){
        return new ColorFormat((Application)getApplication(), this, shape, 3, 0);
    }
    /**
     * <p>[不支持]Boolean. 如果阴影模糊，则为 True</p>
     */
    public int getObscured(){
        return 0;
    }
    /**
     * <p>[不支持]Single. 偏移阴影的水平距离（以磅为单位）</p>
     */
    public float getOffsetX(){
        return 0;
    }
    /**
     * <p>[不支持]Single. 偏移阴影的垂直距离（以磅为单位）</p>
     */
    public float getOffsetY(){
        return 0;
    }
    /**
     * <p>Single. 0.0（不透明）和 1.0（透明）之间的值，其中 0.5 表示半透明，完全由形状的后代继承。 影响阴影透明度的属性</p>
     */
    public float getTransparency(){
        // The stored transparency is a whole percentage. A value of -1 is returned unchanged; any
        // other value is divided by 100, so 35 gives 0.35.
        int value = shadow.getTransparency();
        if(value == -1) {
            return value;
        } else {
            return (float)value / 100;
        }
    }
    /**
     * MsoPresetShadowType 阴影。 阴影类型
     */
    public int getType(){
        // Node types 1 to 23 map to 21 to 43 by adding 20, so node type 5 returns 25. Type 0 and
        // any unknown value give -2.
        int value = shadow.getType();
        switch(value) {
            case 0:
                return -2;
            case 1:
                return 21;
            case 2:
                return 22;
            case 3:
                return 23;
            case 4:
                return 24;
            case 5:
                return 25;
            case 6:
                return 26;
            case 7:
                return 27;
            case 8:
                return 28;
            case 9:
                return 29;
            case 10:
                return 30;
            case 11:
                return 31;
            case 12:
                return 32;
            case 13:
                return 33;
            case 14:
                return 34;
            case 15:
                return 35;
            case 16:
                return 36;
            case 17:
                return 37;
            case 18:
                return 38;
            case 19:
                return 39;
            case 20:
                return 40;
            case 21:
                return 41;
            case 22:
                return 42;
            case 23:
                return 43;
            default:
                return -2;
        }
    }
    /**
     * <p>[不支持]Boolean. 如果阴影可见，则为 True</p>
     */
    public int getVisible(){
        return -1;
    }
    /**
     * <p>[不支持]Boolean. 如果阴影模糊，则为 True</p>
     */
    public void  setObscured(int value){
    }
    /**
     * <p>Single. 偏移阴影的水平距离（以磅为单位）</p>
     */
    public void   setOffsetX(float value){
        // The point value is converted to EMU before it is stored; the current Y offset is passed
        // back so that only X changes.
        int x_emu = UnitConverter.pointToEmu(value);
        shadow.setOffset(x_emu, shadow.getOffsetY());
    }
    /**
     * <p>Single. 偏移阴影的垂直距离（以磅为单位）</p>
     */
    public void   setOffsetY(float value){
        // Mirrors setOffsetX: the current X offset is kept and only Y is replaced with the EMU
        // value.
        int y_emu = UnitConverter.pointToEmu(value);
        shadow.setOffset(shadow.getOffsetX(), y_emu);
    }
    /**
     * <p>Single. 0.0（不透明）和 1.0（透明）之间的值，其中 0.5 表示半透明，完全由形状的后代继承。 影响阴影透明度的属性</p>
     */
    public void   setTransparency(float value){
        // The value is clamped to 0..1 and then stored as a truncated percentage, so 0.257 becomes
        // 25 and 1.5 becomes 100.
        if(value <0) {
            value = 0;
        }
        if(value>1) {
            value = 1;
        }
        shadow.setTransparency((int)(100 * value));
    }
    /**
     * <b>阴影的风格</b>
     *            MsoPresetShadowType.msoShadowMixed:无阴影
     *            MsoPresetShadowType.msoShadow1
     *            MsoPresetShadowType.msoShadow2
     *            MsoPresetShadowType.msoShadow3
     *            MsoPresetShadowType.msoShadow4
     *            MsoPresetShadowType.msoShadow5
     *            MsoPresetShadowType.msoShadow6
     *            MsoPresetShadowType.msoShadow7
     *            MsoPresetShadowType.msoShadow8
     *            MsoPresetShadowType.msoShadow9
     *            MsoPresetShadowType.msoShadow10
     *            MsoPresetShadowType.msoShadow11
     *            MsoPresetShadowType.msoShadow12
     *            MsoPresetShadowType.msoShadow13
     *            MsoPresetShadowType.msoShadow14
     *            MsoPresetShadowType.msoShadow15
     *            MsoPresetShadowType.msoShadow16
     *            MsoPresetShadowType.msoShadow17
     *            MsoPresetShadowType.msoShadow18
     *            MsoPresetShadowType.msoShadow19
     *            MsoPresetShadowType.msoShadow20
     *            MsoPresetShadowType.msoShadow21
     *            MsoPresetShadowType.msoShadow22
     *            MsoPresetShadowType.msoShadow23
     */
    public void setType(int value){
        // The inverse of getType: codes 21 to 43 map to 1 to 23 by subtracting 20. Both -2 and any
        // unmatched code store 0, so setType(44) has the same effect as setType(-2).
        int type = 0;
        switch(value) {
            case -2:
                type = 0;
                break;
            case 21:
                type = 1;
                break;
            case 22:
                type = 2;
                break;
            case 23:
                type = 3;
                break;
            case 24:
                type = 4;
                break;
            case 25:
                type = 5;
                break;
            case 26:
                type = 6;
                break;
            case 27:
                type = 7;
                break;
            case 28:
                type = 8;
                break;
            case 29:
                type = 9;
                break;
            case 30:
                type = 10;
                break;
            case 31:
                type = 11;
                break;
            case 32:
                type = 12;
                break;
            case 33:
                type = 13;
                break;
            case 34:
                type = 14;
                break;
            case 35:
                type = 15;
                break;
            case 36:
                type = 16;
                break;
            case 37:
                type = 17;
                break;
            case 38:
                type = 18;
                break;
            case 39:
                type = 19;
                break;
            case 40:
                type = 20;
                break;
            case 41:
                type = 21;
                break;
            case 42:
                type = 22;
                break;
            case 43:
                type = 23;
                break;
            default:
                type = 0;
        }
        shadow.setType(type);
    }
    /**
     * <p>[不支持]Boolean. 如果阴影可见，则为 True</p>
     */
    public void   setVisible(int value){
    }
    ///<U><B>方法</B></U>
    /**
     * <p>[不支持]Single. 偏移阴影的水平距离（以磅为单位）</p>
     */
    public boolean incrementOffsetX(float increment){
        return true;
    }
    /**
     * <p>[不支持]Single. 偏移阴影的垂直距离（以磅为单位）</p>
     */
    public boolean incrementOffsetY(float increment){
        return true;
    }

    public float getBlur() {
        return shadow.getBlur();
    }

    public void setBlur(float blur) {
        // Blur is clamped to 1..100 before it is stored, so 0 becomes 1 and 250 becomes 100.
        if(blur < 1) {
            blur = 1;
        }
        if(blur > 100) {
            blur = 100;
        }
        shadow.setBlur(blur);
    }

    /**
     * <p>Single. 阴影相对于原始形状的大小</p>
     */
    public float getSize() {
        // Presets 25 and 41 report fixed sizes of 102 and 90, and every other preset reports 100.
        // Only type -2 reads the stored ratio.
        int type = getType();
        if(type == 25) {
            return 102;
        } else if(type ==41) {
            return 90;
        }
        if(type != -2) {
            return 100;
        }
        // The ratio is stored as a fraction, so 0.85 reports 85; a computed size not above 0.001
        // reports 100 instead.
        float size = shadow.getSizeRatio() *100;
        float delta = size - 0.0f;
        //容忍误差
        if(delta < 0.001) {
            return 100;
        }
        return size;
    }

    /**
     * <p>Single. 阴影相对于原始形状的大小</p>
     */
    public void setSize(float size) {
        // The size is clamped to 1..200 percent and stored as a fraction, so 150 is stored as 1.5,
        // and 0.5 becomes 1 and is stored as 0.01.
        if(size < 1) {
            size = 1;
        }
        if(size > 200) {
            size = 200;
        }
        shadow.setSizeRatio(size / 100);
    }
}
